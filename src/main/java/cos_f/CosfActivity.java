/*
 * Recomputes p·(tan(acos f1) − tan(acos f2)) from a power field and two cos fields on every text
 * change, and shows the whole-number result. The activity is the TextWatcher of all three fields
 * and the spinner's listener. Picking a spinner item writes the matching cos_f_2 value into
 * eTcosf, which in turn fires afterTextChanged. The activity also drives an ad banner: the banner
 * stays hidden until onAdLoaded, a failed load with certain error codes clears banner, and
 * onResume then reloads it. The ad view is resumed, paused and destroyed along with the activity.
 */
package cos_f;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import java.text.DecimalFormat;

import quanerel.PreferencesReklama;

public class CosfActivity extends AppCompatActivity implements TextWatcher, AdapterView.OnItemSelectedListener {
    private final String PATTERN_2 = "##0.0";
    private final String PATTERN_3 = "##0.000";
    private final String PATTERN_4 = "##0.00000";
    private DecimalFormat decimalFormat_3;
    private ArrayAdapter<?> spinnerAdapter;
    private EditText eTcosf;
    private EditText eTipZnach;
    private EditText eTpower;
    private TextView tVrezultat;
    /**
     * Last parsed inputs: p from eTpower, f1 from eTcosf and f2 from eTipZnach. afterTextChanged
     * rewrites them before each calculation.
     */
    private float p;
    private float f1;
    private float f2;
    private Spinner spinnerVidPower;
    /**
     * Stays true unless the last load failed with one of the codes checked in onAdFailedToLoad.
     * onResume then reloads and sets it back to true.
     */
    private boolean banner = true;
    private String[] cos_f_2;
    private LinearLayout linearLayoutMob;
    private AdView mAdView;
    private AdRequest adRequest;

    private PreferencesReklama preferencesReklama;
     /**
      * Reused for every result. afterTextChanged empties it first, so old text never accumulates.
      */
     private StringBuffer sbResult;
    private final String TAG = "COS";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cos_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // One filter instance serves both cos fields; the power field gets none.
        InputFilter fil = new NumberInputFilter(1, 4, 0.0f, 1.0f);

        mAdView = findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(CosfActivity.this, publisherId, mAdView, false);

        //реклама
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()){        // если приложение запущено не на территории ЕЭЗ
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        preferencesReklama = new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);

        sbResult = new StringBuffer();

        decimalFormat_3 = new DecimalFormat(PATTERN_3);
        decimalFormat_3.setDecimalSeparatorAlwaysShown(true);

        //значения cos f для списка
        cos_f_2 = getResources().getStringArray(R.array.spisokCosZnach);

        // коэф мощности
        eTcosf = findViewById(R.id.eTcosf);
        eTcosf.setFilters(new InputFilter[]{fil});
        eTcosf.addTextChangedListener(this);
        // The watcher is attached before this call, so setting the first list value already runs
        // afterTextChanged. With the other fields still empty, parsing fails and the result stays
        // blank.
        eTcosf.setText(cos_f_2[0]);
        //Select cursor end line
        eTcosf.setSelection(eTcosf.getText().length());

        //current cos
        eTipZnach = findViewById(R.id.eTipZnach);
        eTipZnach.setFilters(new InputFilter[]{fil});
        eTipZnach.addTextChangedListener(this);

        //P
        eTpower = findViewById(R.id.eTpower);
        eTpower.addTextChangedListener(this);


        //результат
        tVrezultat = findViewById(R.id.tVrezultat);

        //выбор cos f
        spinnerVidPower = findViewById(R.id.sechenieS);
        // Entries come from spisokCos, while onItemSelected reads cos_f_2 at the same position, so
        // both arrays must keep the same order and length.
        spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.spisokCos, R.layout.spinner_1);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_1);
        spinnerVidPower.setAdapter(spinnerAdapter);
        spinnerVidPower.setOnItemSelectedListener(this);

        //Баннер
        linearLayoutMob = findViewById(R.id.linearLayoutMob);
        // Hide the banner until an ad is loaded.
        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        // Event AdMob
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Show the banner.
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Any of these codes marks the banner for a reload in onResume.
                if(i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        i == AdRequest.ERROR_CODE_INVALID_REQUEST || i == AdRequest.ERROR_CODE_INTERNAL_ERROR){
                    banner = false;
                }
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // setText fires afterTextChanged, so choosing an item recomputes the result with the new
        // cos.
        eTcosf.setText(cos_f_2[position]);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared before parsing, so a failed parse leaves it empty for the next change.
        sbResult.delete(0, sbResult.length());

        // On a parse failure, such as an empty field, the result is cleared and nothing is
        // computed.
        try {
            p =  Float.parseFloat(eTpower.getText().toString());
            f1 =  Float.parseFloat(eTcosf.getText().toString());
            f2 =  Float.parseFloat(eTipZnach.getText().toString());
        }catch (NullPointerException e){
            return;
        }catch (NumberFormatException e){
            tVrezultat.setText("");
            return;
        }

        try {
            // Builds a blank line, the result label, the integer from resultatQ and the unit
            // label. Example: p=10.9, f1=0.8, f2=0.95 shows 4 followed by the power_q text.
            sbResult.append('\n').append(getString(R.string.result_q)).append('\n').
                    append(resultatQ(p, f1, f2)).append(" ").append(getString(R.string.power_q)).append('\n');
            tVrezultat.setText(sbResult);
        }catch (NullPointerException e){
        }
    }
    private int resultatQ(float p, float f1, float f2) {
        // Only the product is truncated to int. Example: p=10.9, f1=0.8, f2=0.95 gives
        // 10.9*(0.75-0.329)=4.59, returned as 4. A cos above 1 makes acos NaN,
        // and the result becomes 0. f1 of 0 gives a huge tangent that saturates to
        // Integer.MAX_VALUE. f1 above f2 gives a negative result.
        return (int) (p * (Math.tan(Math.acos(f1)) - Math.tan(Math.acos(f2))));
    }

    /**
     * Called when the activity resumes
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Reloads only when the last load failed with a tracked error code, reusing adRequest from
        // onCreate.
        if (!banner) {
            mAdView.loadAd(adRequest);
            banner = true;
       }
    }

    @Override
    protected void onPause() {
        // The ad view is paused before super.onPause and destroyed before super.onDestroy. Both
        // steps are skipped when no view was found.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
