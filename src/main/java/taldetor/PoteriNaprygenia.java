/*
 * Calculates the voltage drop along a copper or aluminium line and shows it in volts and as a
 * percentage of 220 V or 380 V. onCreate wires the spinners, input fields and the cos φ filter,
 * then loads the banner ad, which stays hidden until it arrives. onItemSelected relabels the input
 * as current or power. onClick reads the fields, turns power into current if needed, and builds
 * resistance and reactance from the RX/XX tables indexed by the chosen cross-section. The status
 * field records whether the inputs were usable, and the result text is written only when it is
 * true.
 */
package taldetor;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

/**
 * Калькулятор расчета потерь напряжения в проводах.
 */

public class PoteriNaprygenia extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //  Reference to the adBannerMobile.
    AdView mAdView;

    Button btRezultat;

    Spinner sechenieS, setiS, tokWattS;
    TextView tVrezultat, tVIP, tVAW, tVCos, tVcels;
    EditText eTCos, eTipZnach, eTdlina, eTpoteri, eTtemp;
    RadioButton cu, al;
    RadioGroup material;

    // При благополучных расчетах равным true.
    private boolean status = false;
    // Таблицы активных и реактивных сопротивлений по сечениям.
    String[] XX, RX;

    /**
     * Display density, used in onItemSelected to turn dp padding into pixels.
     */
    private float scale;
    LinearLayout linearLeyoutCos,linearLeyoutIP;
    /**
     * The two cross-section adapters are swapped into sechenieS by the material RadioGroup
     * listener.
     */
    private ArrayAdapter<?> sechenie_cu,sechenie_al,seti,tokWatt;


    /**
     * Set to false when the banner fails with one of the four listed error codes; onResume sets it
     * back to true.
     */
    private boolean banner = true;


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private final String TAG = "PoteryNapr";

    LinearLayout linearLayoutMob;

    // Настройки рекламы
    PreferencesReklama preferencesReklama;

    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taldetor_r);
        mAdView = (AdView) findViewById(R.id.adView);
        String idPub = getString(R.string.publisherIds);


        MyConsentInformation myConsentInformation = new MyConsentInformation(this,idPub,mAdView,false);

        // An ad request is built and loaded only when isRequestLocationInEeaOrUnknown returns
        // false; otherwise the AdView gets no request here.
        if(!(myConsentInformation.isRequestLocationInEeaOrUnknown()))
        {
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        // Настройки рекламы
        preferencesReklama = new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);

        // Получаем массивы данных RX,XX
        RX = getResources().getStringArray(R.array.Rp);
        // onClick indexes RX and XX by the sechenieS position, so each array needs at least as
        // many entries as the cross-section list, and each entry must parse as a number.
        XX = getResources().getStringArray(R.array.Xp);

        scale = getResources().getDisplayMetrics().density;

        // Скрытие экранной клавиатуры.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        sechenieS = (Spinner) findViewById(R.id.sechenieS); // сечение провода
        setiS = (Spinner) findViewById(R.id.setiS);
        tokWattS = (Spinner) findViewById(R.id.tokWattS);
        material = (RadioGroup) findViewById(R.id.material);
        cu = (RadioButton) findViewById(R.id.cu);
        al = (RadioButton) findViewById(R.id.al);

        btRezultat = (Button) findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);

        // layout Cos
        linearLeyoutCos = (LinearLayout)findViewById(R.id.linearLeyoutCos);
        // layout I, P
        linearLeyoutIP = (LinearLayout)findViewById(R.id.linearLeyoutIP);
        // IP
        tVIP = (TextView)findViewById(R.id.tVIP);
        tVAW = (TextView)findViewById(R.id.tVAW);
        tVCos = (TextView)findViewById(R.id.tVCos);


        tVcels = (TextView)findViewById(R.id.tVcels);
        tVrezultat = (TextView)findViewById(R.id.tVrezultat);

        eTCos = (EditText)findViewById(R.id.eTCos);
        // Cos φ input allows one digit before the dot and up to four after it, with a value from 0
        // to 1 whenever the text parses.
        eTCos.setFilters(new InputFilter[] {new NumberInputFilter(1, 4,
                0f, 1f)});
        eTipZnach = (EditText)findViewById(R.id.eTipZnach);
        eTpoteri = (EditText)findViewById(R.id.eTpoteri);
        eTdlina = (EditText)findViewById(R.id.eTdlina);
        eTtemp = (EditText)findViewById(R.id.eTtemp);


        tVcels.setText(Character.toString((char) 0xB0)+getString(R.string.C));


        material = (RadioGroup)findViewById(R.id.material); // id Материал

        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);

        sechenie_cu = ArrayAdapter.createFromResource(this,R.array.sechenieKabely_cu,R.layout.spinner_1);
        sechenie_cu.setDropDownViewResource(R.layout.spinner_1);

        sechenie_al = ArrayAdapter.createFromResource(this,R.array.sechenieKabely_cu,R.layout.spinner_1);
        sechenie_al.setDropDownViewResource(R.layout.spinner_1);

        seti = ArrayAdapter.createFromResource(this,R.array.napr,R.layout.spinner_1);
        seti.setDropDownViewResource(R.layout.spinner_1);

        tokWatt = ArrayAdapter.createFromResource(this,R.array.rasch,R.layout.spinner_1);
        tokWatt.setDropDownViewResource(R.layout.spinner_1);

        // Only tokWattS gets this listener, so onItemSelected reacts to the current/power choice
        // alone.
        tokWattS.setOnItemSelectedListener(this);


        setiS.setAdapter(seti);
        tokWattS.setAdapter(tokWatt);
        // The copper list is shown first; the listener below swaps adapters when the material
        // changes.
        sechenieS.setAdapter(sechenie_cu);

        // Установка слушателя Материал провода на RadioGroup.
        material.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectmaterialId = material.getCheckedRadioButtonId();
                switch (selectmaterialId)
                {
                    case R.id.cu:
                        sechenieS.setAdapter(sechenie_cu);
                        break;
                    case R.id.al:
                        sechenieS.setAdapter(sechenie_al);
                        break;
                }
            }
        });



        /**
         * Banner block
         */

        linearLayoutMob.setVisibility(View.GONE);
        // The banner area stays hidden until onAdLoaded makes it visible, so a load that never
        // succeeds leaves no empty space.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                if((i == AdRequest.ERROR_CODE_NETWORK_ERROR) ||
                        (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) ||
                        (i == AdRequest.ERROR_CODE_INVALID_REQUEST) ||
                        (i == AdRequest.ERROR_CODE_NO_FILL))
                {
                    banner = false;
                }
            }
        });
    }

    // Расчеты потерь напряжения
    @Override
    public void onClick(View v)
    {

        // Значение тока или мощности
        double tok = 0.1, dlina = 0.1, potereNapr = 0, kT = 0, temp = 0.0;
        double cos = 0.1;

        // An empty or non-numeric field throws at its own parse and leaves the later fields at
        // their defaults. status is then false, so no result is written.
        try
        {
            tok = Double.valueOf(String.valueOf(eTipZnach.getText()));
            dlina = Double.valueOf(String.valueOf(eTdlina.getText()));
            temp = Double.valueOf(String.valueOf(eTtemp.getText()));
            cos = Double.valueOf(String.valueOf(eTCos.getText()));
            status = true;
        }
        catch(NumberFormatException e)
        {
            // Предупреждение
            Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
            status = false;
        }

        // Коэфициент пересчета сопротивления и Температурный коэф. в завимости от проводника
        double k = 0, koeffTemp = 0.0;
        // k scales the tabulated resistance (1 for copper, 1.58 for aluminium), and koeffTemp is
        // the change per degree. If neither button is checked, both stay 0.
        if (cu.isChecked()) {
            k = 1.0;
            koeffTemp = 0.00428;
        }
        if (al.isChecked()) {
            k = 1.58;// Коэфициент пересчета сопротивления
            koeffTemp = 0.0038;// Температурный коэф.
        }
        // Узнаем что считать. АМПЕРЫ ИЛИ ВАТТЫ.
        if(tokWattS.getSelectedItemPosition() == 1 && status)
        {
            try
            {
                // Position 1 means the input is power in kW. Single-phase current is I =
                // 1000·P/(220·cos φ), so 2.2 kW at cos φ 1 gives 10 A. Three-phase divides by
                // √3·380·cos φ instead.
                if(setiS.getSelectedItemPosition() == 0 )
                {
                    kT = 220.0;
                    // Вычисляем ток
                    tok = (1000 * tok) / (kT * cos);
                }
                else
                {
                    kT = 380.0;
                    tok = (1000 * tok) / (Math.sqrt(3) * (kT * cos));
                }
                status = true;
            }
            catch(NumberFormatException e)
            {
                // Предупреждение
                Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
                status = false;
            }

        }

        // Проверка на нулевые значения.
        if(tokWattS.getSelectedItemPosition() == 0)
            if((tok == 0.0) || (dlina == 0.0))
            {
                // This check runs only in current mode; a zero current or zero length cancels the
                // result.
                status = false;
                // Предупреждение
                Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
            }

        // Итоговый расчет сопротивления
        potereNapr = ((Double.valueOf(RX[sechenieS.getSelectedItemPosition()]) * dlina) * k * (1 + (temp - 20.0) * koeffTemp));

        // potereNapr above is the resistance: RX entry × length × k × (1 + (temp − 20)·koeffTemp),
        // so copper at 30 °C gets the factor 1.0428. potereNaprT is the reactance, XX entry ×
        // length, with no material or temperature correction.
        double potereNaprT = (Double.valueOf(XX[sechenieS.getSelectedItemPosition()]) * dlina);

        // In these debug lines, "temp" logs the temperature factor, not the entered temperature.
        Log.d(TAG, "r= "+String.valueOf(potereNapr));
        Log.d(TAG, "dlina= "+String.valueOf(dlina));
        Log.d(TAG, "k= "+String.valueOf(k));
        Log.d(TAG, "temp= "+String.valueOf(1 + (temp - 20.0) * koeffTemp));
        Log.d(TAG, "RX= "+RX[sechenieS.getSelectedItemPosition()]);

        // Если расчеты прошли. Продолжаем.
        if(status)
        {
            // Only the variable for the selected network is filled; the other stays 0 and is never
            // shown.
            double phah1 = 0, phah3 = 0;

            // 1-фазы
            if(setiS.getSelectedItemPosition() == 0)
            {

                // Single-phase drop is ΔU = 2·I·(R·cos φ + X·sin φ), with sin φ taken as √(1 −
                // cos²φ). The factor 2 counts the outgoing and the return conductor.
                phah1 = (2 * tok * ((potereNapr * cos) + (Math.pow(1 - Math.pow(cos,2),0.5) * potereNaprT)));
            }
            // 3-фазы
            if(setiS.getSelectedItemPosition() == 1)
            {
                //   (3^(1/2)*i*(r*cosф+x*(1-cosф^2)^(1/2)))
                phah3 = (Math.sqrt(3) * tok * ((potereNapr * cos) + (potereNaprT * Math.pow(1 - Math.pow(cos,2),0.5))));
            }
            if(setiS.getSelectedItemPosition() == 0)
            {
                // A drop at or above 220 V shows the boleeSta message instead of numbers.
                // Otherwise the percentage is ΔU·100/220, so 11 V gives 5.00 %.
                if(phah1 >= 220)
                {
                    tVrezultat.setText("\n" + getString(R.string.poteriNapr) + " "+ getString(R.string.boleeSta) + "\n");
                } else {
                    tVrezultat.setText("\n" + getString(R.string.poteriNapr)+" "
                            + "U= " + String.format("%.2f",phah1) + ""
                            + " " + getString(R.string.voltV)
                            + "\n"
                            + getString(R.string.poteriNapr) + " "
                            + String.format("%.2f",100 * phah1 / 220.0) + " %" + "\n"
                    );
                }
            }
            if(setiS.getSelectedItemPosition() == 1)
            {
                // Three-phase follows the same rule against 380 V, so 19 V gives 5.00 %.
                if(phah3 >= 380)
                {
                    tVrezultat.setText("\n" + getString(R.string.poteriNapr) + " " + getString(R.string.boleeSta) + "\n");
                } else {
                    tVrezultat.setText("\n" + getString(R.string.poteriNapr) + " U= " + String.format("%.2f", phah3) + "" + " " + getString(R.string.voltV) + "\n" + getString(R.string.poteriNapr) + " " + String.format("%.2f", phah3 * 100 / 380.0) + "  %" + "\n");
                }
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 labels the input as current in amperes, position 1 as power in kW. Padding
        // converts dp to pixels with rounding, so 58 dp at density 2 gives 116 px.
        if(tokWattS.getSelectedItemPosition() == 0) {

            tVAW.setText(R.string.a);
            tVIP.setText(R.string.I);
            tVIP.setPadding(0,0,(int) (58 * scale + 0.5f),0);
        }
        if(tokWattS.getSelectedItemPosition() == 1) {
            tVIP.setPadding(0,0,(int) (52 * scale + 0.5f),0);
            tVAW.setText(R.string.kW);
            tVIP.setText(R.string.P);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Clears a failure mark left by onAdFailedToLoad.
        if(!banner)
        {
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (mAdView != null) {
            // Releases the AdView when the activity is destroyed.
            mAdView.destroy();
        }
    }


}
