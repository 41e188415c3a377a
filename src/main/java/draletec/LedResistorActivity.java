/*
 * Computes the resistor for driving LEDs from the supply voltage, LED voltage, LED current and,
 * for LEDs in series, their count, then shows the resistance, the resistor's power and a standard
 * value. The four input fields share this activity as their TextWatcher, so every edit reruns
 * afterTextChanged. That method reads all fields, picks the formula from the checked radio button
 * and writes tvResult. Switching the radio button swaps the picture in resistor_view, shows or
 * hides the count field and clears the inputs. A banner ad is requested only when the consent
 * check returns false, and it stays hidden until it loads.
 */
package draletec;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import convert.Convert;

import quanerel.PreferencesReklama;

public class LedResistorActivity extends AppCompatActivity implements TextWatcher {

    private EditText etPowerLed;
    private EditText etU_led;
    private EditText etI_led;
    private EditText etNumber_led;
    private EditText etNumberLed;
    private AdView mAdView;
    private LinearLayout linLayAdview;
    private AdRequest adRequest;
    private boolean banner;
    private RadioGroup radioGroup;
    private RadioButton rb_U_power;
    private RadioButton rb_U_led;
    private RadioButton rb_I_led;
    private TextView tvNumber;
    private TextView tvNumberLed;
    private TextView tvResult;
    private Resistor_view resistor_view;
    private float powerLed;
    private float uLed;
    private float iLed;
    /**
     * Parsed only while rb_U_led is checked; in the other modes it keeps its last value, which is
     * 0 before the first parse.
     */
    private int numberLed;
    private float resultResistor = 0;
    /**
     * Reused for every result: it is filled, shown and then emptied at the end of
     * afterTextChanged.
     */
    private StringBuffer sbResult;
    private Convert convert;
    private final String TAG = "LedResistor";
    private PreferencesReklama preferencesReklama;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.led_res_layout);

        //клавиатура скрыта при открытии экрана
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        linLayAdview = findViewById(R.id.LinLayAdview);
        mAdView = findViewById(R.id.adView);
        String adUnit = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, adUnit, mAdView, false);
        // The ad is built and loaded only when isRequestLocationInEeaOrUnknown returns false;
        // otherwise no request is made here.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        // The banner starts hidden and onAdLoaded below shows it, so a failed load leaves no empty
        // space in the layout.
        linLayAdview.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);


        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // если код дошел до этого метода, значит реклама успешно загружается
                linLayAdview.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Код будет выполнен при ошибки загрузики рекламы
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL ||
                        errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST ||
                        errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    // Cleared for these four codes; onResume sets it back to true.
                    banner = false;
                }
            }
        });


        convert = new Convert(this);
        sbResult = new StringBuffer();


        resistor_view = findViewById(R.id.resistor_view);

        radioGroup = findViewById(R.id.radioGroup);
        rb_U_power = findViewById(R.id.rbZvezda);
        rb_U_led = findViewById(R.id.rbTreugoln);
        rb_I_led = findViewById(R.id.rbLed);
        tvNumberLed = findViewById(R.id.textView15);
        tvNumber = findViewById(R.id.spinner6);
        etNumberLed = findViewById(R.id.editText8);
        tvResult = findViewById(R.id.tv_result);


        etPowerLed = findViewById(R.id.editText5);
        etPowerLed.addTextChangedListener(this);

        etU_led = findViewById(R.id.editText6);
        etU_led.addTextChangedListener(this);

        etI_led = findViewById(R.id.editText7);
        etI_led.addTextChangedListener(this);

        // Same id as etNumberLed, so both fields refer to one view: etNumberLed is used for
        // visibility, and this one for its text and the listener.
        etNumber_led = findViewById(R.id.editText8);
        etNumber_led.addTextChangedListener(this);


        // Matches the count field to the button checked at start, because the change listener
        // fires only on later changes.
        if (rb_U_power.isChecked()) {
            tvNumberLed.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            etNumberLed.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (rb_U_power.isChecked()) {
                    tvNumberLed.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.GONE);
                    etNumberLed.setVisibility(View.GONE);
                    // Emptying the texts fires afterTextChanged with an empty string, which it
                    // skips, so no result is computed during the switch.
                    resistor_view.setA(LedResistorActivity.this, 5);
                    resistor_view.invalidate();
                    etPowerLed.setText("");
                    etU_led.setText("");
                    etI_led.setText("");
                    tvResult.setText("");
                }

                if (rb_U_led.isChecked() || rb_I_led.isChecked()) {
                    tvNumberLed.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    etNumberLed.setVisibility(View.VISIBLE);
                    // rb_U_led selects picture 7 and rb_I_led picture 6. Setting the count to 2
                    // fires afterTextChanged, and with the other fields just emptied, parsing
                    // fails and the NumberFormatException branch clears the result.
                    resistor_view.setA(LedResistorActivity.this, rb_U_led.isChecked() ? 7 : 6);
                    resistor_view.invalidate();
                    etPowerLed.setText("");
                    etU_led.setText("");
                    etI_led.setText("");
                    etNumber_led.setText("2");
                    tvResult.setText("");
                }
            }
        });

    }


    /*Расчет сопротивления для Led */
    private float calculationLed(float u_led, float PowerLed_line, float I_led, int number_led) {
        float res = 0;
        // The first branch holds only when neither of the other two buttons is checked, and it
        // multiplies the LED drop by number_led. Example with supply 12, LED 3, current 20 and two
        // LEDs: (12 − 3·2) / 20 · 1000 = 300. Otherwise a single drop is used: (12 − 3) / 20 ·
        // 1000 = 450.
        if(! (rb_U_power.isChecked()) && !(rb_I_led.isChecked())) {
             res = (PowerLed_line - (u_led * number_led)) / I_led * 1000;
        } else {
             res = (PowerLed_line - u_led) / I_led * 1000;
        }
        // A current of 0 makes the quotient infinite, or NaN when the numerator is also 0. The
        // method returns 0 instead, so 0 is shown.
        if (Float.isNaN(res) || Float.isInfinite(res)) {
            return 0;
        } else {
            return res;
        }
    }

    /*Расчет мощности резистора для Led */
    private float calculationPowerR(float u_led, float PowerLed_line, float I_led) {
        // Uses the same drop as calculationLed, with the current scaled by 1/1000. For example,
        // two LEDs in series: (12 − 3·2) · (20 / 1000) = 0.12.
        float res = (PowerLed_line - u_led * (rb_U_led.isChecked() ? numberLed : 1)) * (I_led / 1000);
        // The series count comes from the numberLed field rather than a parameter, so it is the
        // value last parsed in afterTextChanged. Non-finite products become 0, as in
        // calculationLed.
        if (Float.isNaN(res) || Float.isInfinite(res)) {
            return 0;
        } else {
            return res;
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
        // s is only the edited field, so when it is empty nothing is recalculated and the old
        // result stays. The other fields are still parsed, and an empty or malformed one throws
        // into the catch below.
        if (s.toString().length() > 0) {
            try {
                powerLed = Float.valueOf(etPowerLed.getText().toString());
                uLed = Float.valueOf(etU_led.getText().toString());
                iLed = Float.valueOf(etI_led.getText().toString());
                if (rb_U_led.isChecked()) {
                    numberLed = Integer.valueOf(etNumber_led.getText().toString());
                }
                // The supply must exceed the LED voltage, times the count for LEDs in series.
                // Otherwise only a toast is shown and the old result stays.
                if (powerLed > uLed * (rb_U_led.isChecked() ? numberLed : 1)) {
                    if (!(rb_U_power.isChecked()) && !(rb_I_led.isChecked())) {
                         resultResistor = calculationLed(uLed, powerLed, iLed, numberLed);
                    } else {
                         // The count 0 passed here is ignored, because calculationLed uses it only
                         // in the rb_U_led branch.
                         resultResistor = calculationLed(uLed, powerLed, iLed, 0);
                    }
                    // This text is replaced a few lines below by the three-line summary.
                    tvResult.setText(convert.konvetOm(resultResistor, "##0.00"));
                    sbResult.append(getString(R.string.calculated_value)).append(" ")
                            .append(convert.konvetOm(resultResistor, "##0.00")).append('\n')
                            .append(getString(R.string.power_resistor)).append(" ")
                            .append(convert.convertWatt(calculationPowerR(uLed, powerLed, iLed))).append(getString(R.string.W)).append('\n')
                            .append(getString(R.string.Standard_value)).append(" ")
                            .append(convert.resistorE24(resultResistor));
                    tvResult.setText(sbResult.toString());
                    // Emptied here so the next calculation does not append to this text.
                    sbResult.delete(0, sbResult.length());
                } else {
                    Toast.makeText(this, getString(R.string.u_power_u_led), Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                // A parse failure resets the three stored inputs and clears the shown result;
                // numberLed is left unchanged.
                powerLed = 0;
                uLed = 0;
                iLed = 0;
                tvResult.setText("");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            mAdView.resume();
        if (!banner) banner = true;
    }

    @Override
    protected void onPause() {
        // The ad view is paused here, and destroyed in onDestroy, before the activity's own super
        // call.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

}
