/*
 * Converts between a current and a wire's diameter and cross-section on an Android screen, using
 * per-material coefficient arrays chosen by the spinner position. The radioRaschet group picks the
 * direction (current in, or diameter or section in) and swaps the spinner adapter and unit label,
 * while radioMaterial picks the formula in current mode. Every edit of etTok and every spinner
 * selection runs calculate, which hands off to one of two calculators that fill the shared
 * sbResult buffer, write it to textView and empty it. A banner ad is shown only after it loads,
 * and a failed load is retried on the next onResume.
 */
package fuse;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import quanerel.PreferencesReklama;

public class Fuse extends AppCompatActivity implements TextWatcher, AdapterView.OnItemSelectedListener {

    AdRequest adRequest;
    private static final String TAG = "myLogs";
    /**
     * Scratch buffer shared by both calculators; each appends a full result and then clears it, so
     * a result never carries text from an earlier one.
     */
    private StringBuffer sbResult;
    /**
     * Reassigned with a new pattern before each number is formatted, so its pattern at any moment
     * depends on the last formatting step that ran.
     */
    private DecimalFormat decimalFormat_3;
    /**
     * Cleared by the ad listener on the listed load failures and set back to true in onResume
     * after one retry.
     */
    private boolean banner = true;
    Spinner spinner;
    private final String PATTERN_2 = "##0.0";
    private final String PATTERN_3 = "##0.000";
    private final String PATTERN_4 = "##0.00000";
    AdView mAdView;
    LinearLayout linearLayoutMob;
    TextView textView, textView4;
    /**
     * Indexed by spinner position; do_5 and bol_5 serve current mode for the two material buttons,
     * while do_5_diam and bol_5_diam serve diameter and section modes, split by the 0.2 diameter
     * threshold.
     */
    private float[] do_5 = {0.034f, 0.07f, 0.127f, 0.06f};
    private float[] bol_5 = {59.2f, 24.6f, 80, 40.8f, 12.8f};
    private float[] do_5_diam = {0.127f, 0.034f, 0.06f};
    private float[] bol_5_diam = {24.6f, 80, 40.8f};
    RadioButton bolee5A, do5A, rbCurrent, rbDiametr, rbSechenie;
    EditText etTok;
    RadioGroup radioMaterial, radioRaschet;
    private ArrayAdapter<?> adapter_do_5;
    private ArrayAdapter<?> adapter_bol_5;
    private ArrayAdapter<?> adapter_do_5_diam;
    private ArrayAdapter<?> adapter_bol_5_diam;
    PreferencesReklama preferencesReklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mAdView = (AdView) findViewById(R.id.adView);
        String publisherIds = getString(R.string.publisherIds);
        // The request below is built and loaded only when isRequestLocationInEeaOrUnknown returns
        // false; otherwise adRequest stays null here.
        MyConsentInformation myConsentInformation = new MyConsentInformation(Fuse.this, publisherIds, mAdView, false);
        boolean requestLocationInEeaOrUnknown = myConsentInformation.isRequestLocationInEeaOrUnknown();
        if (!requestLocationInEeaOrUnknown) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(Fuse.this, false);
        preferencesReklama.flag(false, true);
        sbResult = new StringBuffer();
        decimalFormat_3 = new DecimalFormat(PATTERN_3);
        decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
        radioMaterial = (RadioGroup) findViewById(R.id.radioMaterial);
        do5A = (RadioButton) findViewById(R.id.do5A);
        bolee5A = (RadioButton) findViewById(R.id.bolee5A);
        radioRaschet = (RadioGroup) findViewById(R.id.radioRaschet);
        rbCurrent = (RadioButton) findViewById(R.id.rbCurrent);
        rbDiametr = (RadioButton) findViewById(R.id.rbDiametr);
        rbSechenie = (RadioButton) findViewById(R.id.rbSechenie);
        etTok = (EditText) findViewById(R.id.etTok);
        // The activity itself is the TextWatcher, so each edit reaches afterTextChanged and
        // recomputes.
        etTok.addTextChangedListener(this);
        textView = (TextView) findViewById(R.id.editText2);
        textView4 = (TextView) findViewById(R.id.textView4);
        spinner = (Spinner) findViewById(R.id.spinner);
        adapter_do_5 = ArrayAdapter.createFromResource(this,
                R.array.material_do_5, R.layout.spinner_1);
        adapter_do_5.setDropDownViewResource(R.layout.spinner_1);
        // Current mode with do5A is the starting state, so the spinner starts on the do_5 list.
        spinner.setAdapter(adapter_do_5);
        spinner.setOnItemSelectedListener(this);
        adapter_bol_5 = ArrayAdapter.createFromResource(this,
                R.array.material_bolee_5, R.layout.spinner_1);
        adapter_bol_5.setDropDownViewResource(R.layout.spinner_1);
        // Both diameter adapters read the same array resource.
        adapter_do_5_diam = ArrayAdapter.createFromResource(this,
                R.array.material_diam, R.layout.spinner_1);
        adapter_do_5_diam.setDropDownViewResource(R.layout.spinner_1);
        adapter_bol_5_diam = ArrayAdapter.createFromResource(this,
                R.array.material_diam, R.layout.spinner_1);
        adapter_bol_5_diam.setDropDownViewResource(R.layout.spinner_1);
        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);
        // Container and banner stay hidden until onAdLoaded shows them, so a failed load leaves no
        // empty space.
        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // These error codes set banner to false, so onResume requests a fresh ad.
                if (AdRequest.ERROR_CODE_NO_FILL == i || AdRequest.ERROR_CODE_NETWORK_ERROR == i ||
                        AdRequest.ERROR_CODE_INVALID_REQUEST == i || AdRequest.ERROR_CODE_INTERNAL_ERROR == i) {
                    banner = false;
                }
            }
        });

        radioMaterial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Swapping the adapter resets the spinner; the bolee5A list then preselects
                // position 2 to index bol_5.
                switch (radioMaterial.getCheckedRadioButtonId()) {
                    case R.id.bolee5A:
                        spinner.setAdapter(adapter_bol_5);
                        spinner.setSelection(2);
                        break;
                    case R.id.do5A:
                        spinner.setAdapter(adapter_do_5);
                        break;
                }
            }
        });

        radioRaschet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (radioRaschet.getCheckedRadioButtonId()) {
                    case R.id.rbCurrent:
                        // Restores the adapter that matches the checked material button, since
                        // diameter and section modes replaced it.
                        if (do5A.isChecked()) spinner.setAdapter(adapter_do_5);
                        else {
                            spinner.setAdapter(adapter_bol_5);
                            spinner.setSelection(2);
                        }
                        radioMaterial.setVisibility(View.VISIBLE);
                        textView.setText("");
                        // Clearing etTok fires the TextWatcher, so calculate runs on an empty
                        // field and shows the entry prompt for the newly chosen mode.
                        etTok.setText("");
                        textView4.setText(getString(R.string.A));
                        break;
                    case R.id.rbDiametr:
                        // Material buttons are hidden because these modes take their formula from
                        // the 0.2 diameter threshold instead of radioMaterial.
                        radioMaterial.setVisibility(View.GONE);
                        spinner.setAdapter(adapter_do_5_diam);
                        spinner.setSelection(1);
                        textView.setText("");
                        etTok.setText("");
                        textView4.setText(getString(R.string.mm));
                        break;
                    case R.id.rbSechenie:
                        radioMaterial.setVisibility(View.GONE);
                        spinner.setAdapter(adapter_do_5_diam);
                        spinner.setSelection(1);
                        textView.setText("");
                        etTok.setText("");
                        textView4.setText(getString(R.string.mm_sqvare));
                        break;
                }
            }
        });
    }

    //  расчет диаметра провода и площади сечения по значению тока
    private void calculatingCurrent() {
        double s;
        double i;
        String a;

        // Empty input only shows a prompt; Double.valueOf on non-numeric text such as "-" throws
        // NumberFormatException, which calculate swallows, leaving the previous result on screen.
        if (TextUtils.isEmpty(etTok.getText().toString())) {
            Toast.makeText(this, R.string.Vvedite, Toast.LENGTH_SHORT).show();
        } else {
            i = Double.valueOf(etTok.getText().toString());
            int tag_spinner = spinner.getSelectedItemPosition();
            int tag_radioMaterial = radioMaterial.getCheckedRadioButtonId();

            switch (tag_radioMaterial) {
                case R.id.do5A:
                    // Each material button accepts only its own range: do5A rejects currents above
                    // 5, bolee5A rejects 5 and below, and both blank the result before returning.
                    if (i > 5) {
                        Toast.makeText(this, R.string.nebolee_5, Toast.LENGTH_SHORT).show();
                        textView.setText(" ");
                        return;
                    }
                    // Linear rule: for 2 A and do_5[0] = 0.034 the diameter is 2 * 0.034 + 0.005 =
                    // 0.073.
                    i = i * do_5[tag_spinner] + 0.005;
                    break;

                case R.id.bolee5A:
                    if (i <= 5) {
                        Toast.makeText(this, R.string.nemenee_5, Toast.LENGTH_SHORT).show();

                        textView.setText(" ");
                        return;
                    }
                    // Cube-root rule d = cbrt(I^2 / k^2): for 10 A and bol_5[0] = 59.2, 100 /
                    // 3504.64 = 0.02853, whose cube root is about 0.3056.
                    i = i * i / (bol_5[tag_spinner] * bol_5[tag_spinner]);
                    i = Math.cbrt(i);
                    break;

                default:
                    // Reached only when no material button is checked, giving zero diameter and
                    // section.
                    i = 0.0;
                    break;
            }

            a = spinner.getSelectedItem().toString();
            // Cross-section of a circle from its diameter: 0.3056 gives pi * 0.0934 / 4, about
            // 0.0734.
            s = Math.PI * Math.pow(i, 2) / 4;
            sbResult.append(getString(R.string.current)).append(" ").append(etTok.getText().toString())
                    .append(" ").append(getString(R.string.A)).append('\n');
            sbResult.append(getString(R.string.metall)).append(" ").append(a).append('\n');
            // Diameter is shown with three decimals and section with five, so the field is rebuilt
            // for each pattern.
            decimalFormat_3 = new DecimalFormat(PATTERN_3);
            decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
            sbResult.append(getString(R.string.diametr)).append(" ").append(decimalFormat_3.format(i))
                    .append(" mm").append('\n');
            decimalFormat_3 = new DecimalFormat(PATTERN_4);
            decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
            sbResult.append(getString(R.string.section)).append(" ").append(decimalFormat_3.format(s))
                    .append(" mm").append(getString(R.string.sqvare));
            textView.setText(sbResult.toString());
            sbResult.delete(0, sbResult.length());
        }
    }

    //  расчет тока плавкого предохранителя (D, S)
    private void calculatingDiametrSechenie() {
        double i;
        double d, s;
        int tag_spinner;
        String a;

        if (TextUtils.isEmpty(etTok.getText().toString())) {
            if (rbDiametr.isChecked()) Toast.makeText(this, R.string.VvediteDiam, Toast.LENGTH_SHORT).show();
            else  Toast.makeText(this, R.string.VvediteSechenie, Toast.LENGTH_SHORT).show();
        } else {
            d = Double.valueOf(etTok.getText().toString());
            tag_spinner = spinner.getSelectedItemPosition();

            // i - диаметр, s - сечение, d - ток
            if ((rbDiametr.isChecked() ? d : Math.sqrt(4 * d / Math.PI)) <= 0.2) {
                if (rbDiametr.isChecked()) {
                    s = Math.PI * Math.pow(d, 2) / 4;
                    i = d;
                    // Inverts the linear current rule: 0.1 with do_5_diam[0] = 0.127 gives (0.1 -
                    // 0.005) / 0.127, about 0.748; an input under 0.005 makes this negative.
                    d = (d - 0.005f) / do_5_diam[tag_spinner];
                } else {
                    s = d;
                    i = Math.sqrt(4 * s / Math.PI);
                    d = (i - 0.005f) / do_5_diam[tag_spinner];
                }
            } else {
                if (rbDiametr.isChecked()) {
                    s = Math.PI * Math.pow(d, 2) / 4;
                    i = d;
                    // Inverts the cube-root rule as I = sqrt(d^3 * k^2): 0.3 with bol_5_diam[0] =
                    // 24.6 gives sqrt(0.027 * 605.16), about 4.042.
                    d = Math.sqrt(Math.pow(d, 3) * Math.pow(bol_5_diam[tag_spinner], 2));
                } else {
                    s = d;
                    i = Math.sqrt(4 * s / Math.PI);
                    d = Math.sqrt(Math.pow(i, 3) * Math.pow(bol_5_diam[tag_spinner], 2));
                }
            }

            a = spinner.getSelectedItem().toString();
            decimalFormat_3 = new DecimalFormat(PATTERN_2);
            decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
            // Every value is printed through Math.abs, so a negative result appears as its
            // magnitude; current uses one decimal.
            sbResult.append(getString(R.string.current)).append(" ").append(decimalFormat_3.format(Math.abs(d)))
                    .append(" ").append(getString(R.string.A)).append('\n');
            sbResult.append(getString(R.string.metall)).append(" ").append(a).append('\n');
            decimalFormat_3 = new DecimalFormat(PATTERN_3);
            decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
            sbResult.append(getString(R.string.diametr)).append(" ").append(decimalFormat_3.format(Math.abs(i)))
                    .append(" mm").append('\n');
            decimalFormat_3 = new DecimalFormat(PATTERN_4);
            decimalFormat_3.setDecimalSeparatorAlwaysShown(true);
            sbResult.append(getString(R.string.section)).append(" ").append(decimalFormat_3.format(Math.abs(s)))
                    .append(" mm").append(getString(R.string.sqvare));

            textView.setText(sbResult.toString());
            sbResult.delete(0, sbResult.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the programmatic clears when the calculation mode
        // changes.
        calculate();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking another material recomputes with the present input.
        calculate();
    }

    private void calculate() {
        // Mode is read from rbCurrent; diameter and section both go to the second calculator,
        // which tells them apart by rbDiametr.
        try {
            if (rbCurrent.isChecked()) {
                calculatingCurrent();
            } else {
                calculatingDiametrSechenie();
            }
        } catch (NumberFormatException nfe) {}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Reloads once after a failure flagged by the ad listener, then resets the flag so later
        // resumes do not reload unless another failure occurs.
        if (!banner) {
            mAdView.loadAd(adRequest);
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call here and destroyed before it in onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
