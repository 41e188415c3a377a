/*
 * Works out single-phase or three-phase electric power from voltage, current and power factor, and
 * shows it with a unit suffix. The "power" extra in the launching Intent selects the kind: 0
 * active, 1 reactive, 2 apparent. onCreate wires the views and the banner. onItemSelected stores
 * the phase choice, and onClick parses the three fields and passes them with that choice and the
 * extra to powerActive. powerActive returns the formatted line shown in tVrezultat.
 */
package power;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

public class ActivePower extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText eTuZnach, eTipZnach, eTCos, eTpoteri, eTtemp, eTkpd;
    private Intent intent;
    private Button btRezultat;
    private Spinner odnoTrehFaz;
    private ArrayAdapter<?> odnoTreh;
    /**
     * Index chosen in the phase spinner, where 0 means single-phase and any other index means
     * three-phase. It starts at 0, is updated by onItemSelected and is read only when the button
     * is clicked.
     */
    private int positionSpinner;
    private TextView tVAW, tVCos, tVrezultat,tVIP,tVkpd, tVcels;
    private boolean status = false;
    private LinearLayout linearLeyoutCos, linearLayoutMob;

    //BANNER
    private AdView mAdView;
    private AdRequest adRequest;
    PreferencesReklama preferencesReklama;
    /**
     * Set to false by the failure callback for the four listed error codes, and set back to true
     * in onResume.
     */
    private boolean banner = true;

    @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power);

        mAdView = findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherId,mAdView,false );
        // This method builds and loads an ad request itself only when the consent check returns
        // false.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //PERSONALISED
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        intent = getIntent();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        linearLayoutMob = findViewById(R.id.linearLayoutMob);
        linearLeyoutCos = findViewById(R.id.linearLeyoutCos);
        eTuZnach = findViewById(R.id.eTuZnach);
        tVIP= findViewById(R.id.tVIP);
        tVAW= findViewById(R.id.tVAW);
        tVCos = findViewById(R.id.tVCos);
        tVcels =findViewById(R.id.tVcels);
        tVrezultat =findViewById(R.id.tVrezultat);
        tVkpd = findViewById(R.id.tVkpd);

        //CosFi для расчета мощности
        eTCos= findViewById(R.id.eTCos);
        // The cos field starts at 0.8. For apparent power this row is hidden, but onClick still
        // parses it and requires it to be nonzero, so the default is what lets that case pass.
        eTCos.setText("0.8");
        NumberInputFilter numberFilterTokFase= new NumberInputFilter(1,4,0f,1f);
        eTCos.setFilters(new InputFilter[]{numberFilterTokFase});

        eTipZnach = findViewById(R.id.eTipZnach);
        eTpoteri = findViewById(R.id.eTpoteri);
        btRezultat = findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);

        // Spinner для определения мощности одно или треми фазная
        odnoTrehFaz = findViewById(R.id.tokWattS);
        odnoTreh = ArrayAdapter.createFromResource(this, R.array.odno_treh, R.layout.spinner_1);
        odnoTreh.setDropDownViewResource(R.layout.spinner_1);
        odnoTrehFaz.setAdapter(odnoTreh);
        odnoTrehFaz.setOnItemSelectedListener(this);


        //для полной мощности коэффициент мощности не нужен
        if(intent.getIntExtra("power",0)==2){
            linearLeyoutCos.setVisibility(View.GONE);
        }
        // The banner and its container stay GONE until onAdLoaded makes both visible, so a failed
        // load leaves no empty space.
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
            public void onAdFailedToLoad(int errorCode) {
                // Any error code other than these four leaves banner unchanged.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        banner = false;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The kind of power is read from the Intent on every click rather than cached, with 0 as
        // the default.
        int checkP = intent.getIntExtra("power",0);
        double uZnach = 0;
        double iZnach = 0;
        double cos = 0;
        // Fields are parsed in order, and whichever one fails keeps its initial 0. The zero check
        // below therefore also rejects the input, so a second toast follows the first.
        try {
            uZnach = Double.valueOf(String.valueOf(eTuZnach.getText()));
            iZnach = Double.valueOf(String.valueOf(eTipZnach.getText()));
            cos = Double.valueOf(String.valueOf(eTCos.getText()));

        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
        }

        // Only zero is rejected here; negative values pass through to the calculation.
        if (uZnach != 0 && iZnach != 0&&cos!=0) {
            tVrezultat.setText(String.valueOf(powerActive(positionSpinner, iZnach, uZnach, cos, checkP)));
    } else {
            status=false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
        }
    }

    // присвоение значения выбраного с пиннера
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        positionSpinner = position;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // расчет мощности (p: 0 - активная, 1 - реактивная, 2 - полная)
    private StringBuffer powerActive(int pos, double i, double u, double z, int p) {
        // w holds watts, vars or volt-amperes, depending on p.
        double w = 0;
        StringBuffer  rez = new StringBuffer("\n  \n  \n");
        String pW="";
        String wP="";
        //для реактивной мощности sin(fi) из cos(fi)
        if(p==1){
            // Reactive power needs sin(φ), taken as √(1 − cos²φ). For example, cos 0.8 gives 0.6.
            // The rule |z| ≤ 1 must hold, otherwise Math.sqrt returns NaN.
            z=Math.sqrt(1-Math.pow(z,2));
        }
        // проверка что выбрано (0 - однофазная, иначе трехфазная)
        if (pos == 0) {
            // For p 0 and 1, z is the factor (cos or sin); for p 2, the plain product u·i is used.
            // Example: 230 V, 10 A, cos 0.8, active power gives 1840 W.
            if(p<2){
                w = u * i*z;
            }else {
                w = u * i;
            }
        }else {
            if(p<2){
                // Three-phase power uses the line voltage times √3. Example: 400 V and 10 A give
                // apparent power of about 6928.2 VA.
                w = Math.sqrt(3) * u * i* z;
            }else {
                w = Math.sqrt(3) * u * i;
            }
        }
        // This picks the symbol and unit label. The kilo label is chosen by the same w ≥ 1000 test
        // that the scaling below uses, so number and unit always agree.
        switch (p){
            case 0:
                pW = "P= ";
                if(w>=1000){
                    wP =" "+getString(R.string.kW);
                }else {
                    wP =" "+ getString(R.string.w);
                }
                break;
            case 1:
                pW= "Q= ";
                if(w>=1000){
                    wP =" кVAR";
                }else {
                    wP =" VAR";
                }
                break;
            case 2:
                pW= "S= ";
                if(w>=1000){
                    wP =" кVA";
                }else {
                    wP =" VA";
                }
                break;
        }

        // Values from 1000 up are divided by 1000. For example, 1840 W becomes "P= 1.84" with the
        // kW label, and 1380 var (reactive, sin 0.6) becomes "Q= 1.38".
        if (w >= 1000) {
            double kw = w / 1000;
            rez.delete(0, rez.length());
            rez.append("\n");
            rez.append( pW);
            // String.format without a Locale uses the device's default locale, so the decimal
            // separator can be a comma.
            rez.append(String.format("%.2f", kw));
            rez.append( wP);
            rez.append("\n");
        } else {
            rez.delete(0, rez.length());
            rez.append("\n");
            rez.append( pW);
            rez.append(String.format("%.2f", w));
            rez.append( wP);
            rez.append("\n");
        }
        return rez;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Each resume resets banner to true, clearing any failure recorded earlier.
        if(banner==false){
            banner=true;
        }

    }
    @Override
    protected void onPause() {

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
