/*
 * Voltage-divider screen: it sets up the banner, then wires three number fields and two unit
 * spinners so that any change reruns calculation, which pushes seven labels into the
 * Resistor_view. The activity is itself the TextWatcher and the spinner listener, and both
 * spinners share one adapter over the same unit list. calculation reads the fields and spinners
 * afresh on each call and keeps no result between calls, so the picture shows the inputs as of the
 * last change. The banner is resumed, paused and destroyed along with the activity.
 */
package draletec;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import convert.Convert;

import quanerel.PreferencesReklama;

/**
 * Voltage divider: Uout = Uin·R2 / (R1 + R2). Every edit and every unit change recalculates and
 * puts the names and values of Uin, R1, R2 and Uout on the divider picture as its seven labels.
 */
public class ActivityDivider extends AppCompatActivity implements TextWatcher,
        AdapterView.OnItemSelectedListener {

    private EditText etUin;
    private EditText etR1;
    private EditText etR2;
    private Spinner spinnerR1;
    private Spinner spinnerR2;
    private AdView mAdView;
    private LinearLayout linLayAdview;
    private Resistor_view resistor_view;
    private Convert convert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divider);

        //клавиатура скрыта при открытии экрана
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        linLayAdview = findViewById(R.id.LinLayAdview);
        mAdView = findViewById(R.id.adView);
        String adUnit = getString(R.string.publisherIds);
        // MyConsentInformation is given the banner and the ad unit; only when it reports the
        // location as outside the EEA and known is a plain request loaded here, otherwise this
        // method loads nothing itself.
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, adUnit, mAdView, false);
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        new PreferencesReklama(this, false).flag(false, true);

        // The banner stays hidden until onAdLoaded fires.
        linLayAdview.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linLayAdview.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        convert = new Convert(this);
        resistor_view = findViewById(R.id.resistor_view);

        // One adapter backs both spinners, so R1 and R2 offer the same unit list and a position
        // means the same factor for either.
        ArrayAdapter<?> units = ArrayAdapter.createFromResource(this, R.array.ediniciR, R.layout.text_view_spinner);
        units.setDropDownViewResource(R.layout.text_view_spinner);

        spinnerR1 = findViewById(R.id.spinnerR1);
        spinnerR1.setAdapter(units);
        spinnerR1.setOnItemSelectedListener(this);

        spinnerR2 = findViewById(R.id.spinnerR2);
        spinnerR2.setAdapter(units);
        spinnerR2.setOnItemSelectedListener(this);

        etUin = findViewById(R.id.etUin);
        etUin.addTextChangedListener(this);

        etR1 = findViewById(R.id.etR1);
        etR1.addTextChangedListener(this);

        etR2 = findViewById(R.id.etR2);
        etR2.addTextChangedListener(this);

        // The picture draws seven labels, so they are given before its first draw.
        calculation();
    }

    /**
     * Example: 12 V over R1 = 1 kOm and R2 = 3 kOm gives 12 · 3000 / 4000 = 9 V. An empty or
     * unparsable field leaves only the names on the picture.
     */
    private void calculation() {
        // Four empty strings are the fallback: if any parse fails, each value label stays empty,
        // which the picture draws as Uвх||R1||R2||Uвых=.
        String[] values = {"", "", "", ""};
        try {
            float uIn = Float.valueOf(etUin.getText().toString());
            // Each resistance is multiplied by the factor convert.setKoef gives for its spinner
            // position; in the divider test, position 0 keeps 3000 as 3.00 KOm and position 1
            // turns 1 into 1.00 KOm.
            float r1 = Float.valueOf(etR1.getText().toString()) * convert.setKoef(spinnerR1.getSelectedItemPosition());
            float r2 = Float.valueOf(etR2.getText().toString()) * convert.setKoef(spinnerR2.getSelectedItemPosition());
            // Example with R1 = 1 Om and R2 = 3000 Om: 12 · 3000 / 3001 ≈ 11.996, which is shown
            // as 12.0B.
            values = new String[]{convert.convertVolt(uIn), convert.konvetOm(r1, Convert.PATTERN),
                    convert.konvetOm(r2, Convert.PATTERN), convert.convertVolt(uIn * r2 / (r1 + r2))};
        } catch (NumberFormatException e) {
            // Names only until every field holds a number.
        }
        // The buffers alternate name and value for Uin, R1 and R2, and the seventh joins the Uout
        // name and its value in one label.
        resistor_view.setValueDivider(new StringBuffer[]{new StringBuffer("Uвх"), new StringBuffer(values[0]),
                new StringBuffer("R1"), new StringBuffer(values[1]), new StringBuffer("R2"),
                new StringBuffer(values[2]), new StringBuffer("Uвых=").append(values[3])});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit of any of the three fields, including a partial entry such as "."
        // that fails to parse and so clears the values.
        calculation();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A unit change rescales only that resistance, but the whole result is recomputed.
        calculation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner follows the activity: it resumes after super.onResume, and is paused or
        // destroyed before the activity's own pause or destroy.
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
