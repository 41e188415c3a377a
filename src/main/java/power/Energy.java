/*
 * Estimates energy use per day, per week and per month from a power value and a running time in
 * hours and minutes. The power unit comes from the edinici spinner (index 1 multiplies by 1000).
 * The edDen spinner sets whether the time entered covers one day (index 0) or one week. Both
 * spinners and the button feed the same energy() routine, which writes a three-line result into
 * tVrezultat. A counter skips the first two spinner callbacks so that no result is computed while
 * the screen is still being set up.
 */
package power;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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

import quanerel.PreferencesReklama;

public class Energy extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final String TAG = "Energy";
    private Button btRezultat;
    private EditText eTHour, eTMin, eTpoteri;
    private TextView tVrezultat;
    private Spinner edinici, edDen;
    /**
     * kw is the edinici index, where 1 means the value was entered in kilo units. day is the edDen
     * index, where 0 means a daily figure and any other index means a weekly figure. Both start at
     * 0.
     */
    private int kw, day;
    private ArrayAdapter<?> ediniciAdapter, edDenAdapter;
    /**
     * Counts onItemSelected calls. The two initial selections that the spinners report after their
     * adapters are set bring it to 2, and later changes cause a recalculation.
     */
    private int triger=0;

    //BANNER
    private LinearLayout linearLayoutMob;
    private AdView mAdView;
    private AdRequest adRequest;
    PreferencesReklama preferencesReklama;
    private boolean banner = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.energy);

        mAdView = findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherId,mAdView,false );
        // An ad request is built and loaded here only when the consent check returns false.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //PERSONALISED
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        linearLayoutMob = findViewById(R.id.linearLayoutMob);
        // The banner container stays GONE until onAdLoaded, so a failed load takes no space.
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

        //расчет потерь энергии
        btRezultat = findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);

        eTpoteri = findViewById(R.id.eTpoteri);
        eTHour = findViewById(R.id.eTHour);
        eTMin = findViewById(R.id.eTMin);
        tVrezultat = findViewById(R.id.tVrezultat);

        // Spinner для выбора единиц мощности
        edinici = findViewById(R.id.edinici);
        ediniciAdapter = ArrayAdapter.createFromResource(Energy.this, R.array.edinici, R.layout.spinner_1);
        ediniciAdapter.setDropDownViewResource(R.layout.spinner_1);
        edinici.setAdapter(ediniciAdapter);
        edinici.setOnItemSelectedListener(this);

        edDen = findViewById(R.id.edDen);
        edDenAdapter = ArrayAdapter.createFromResource(Energy.this, R.array.den, R.layout.spinner_1);
        edDenAdapter.setDropDownViewResource(R.layout.spinner_1);
        edDen.setAdapter(edDenAdapter);
        edDen.setOnItemSelectedListener(this);

    }

    @Override
    public void onClick(View v) {
        energy();
    }

    /**
     * Reads power, hours and minutes, converts everything to watt-hours, and writes day, week and
     * month totals. It runs on a button click, on spinner changes after setup, and on
     * onNothingSelected.
     */
    private void energy(){
        double h=0;
        double min=0;
        double pot=0;
        StringBuffer rezultat;
        // Minutes are parsed last. If only the minutes field is empty or invalid, power and hours
        // are already set, so the result is still shown next to the "fill all fields" toast.
        try {
            pot = Double.valueOf(String.valueOf(eTpoteri.getText()));
            h = Double.valueOf(String.valueOf(eTHour.getText()));
            min = Double.valueOf(String.valueOf(eTMin.getText()));

        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
        }

        // Minutes may be 0, but power and hours must both be nonzero.
        if (pot != 0 && h != 0) {
            rezultat = new StringBuffer("\n  \n  \n");
            // Converts kilo units to base units, so every later step works in watts and
            // watt-hours.
            if(kw==1) {
                pot = pot * 1000;
            }
            // Minutes become a fraction of an hour, for example 30 → 0.5.
            if(min!=0){
                min=min/60;
            }
            // Example: 2 kW (kw = 1) becomes 2000, and 3 h 30 min gives 2000 × 3.5 = 7000 Wh for
            // the period entered.
            double dennITole = pot * (h + min);
            // One threshold on the entered period's total picks the unit for all three lines. With
            // 7000 Wh and day = 0, the lines read 7.00, 49.00 and 210.00 kWh.
            if (dennITole >= 1000) {
                double denIkwH = dennITole / 1000;
                rezultat.delete(0, rezultat.length());
                rezultat.append("\n");
                rezultat.append(getString(R.string.one_day)+" ");
                rezultat.append("P= ");
                // With a weekly entry (day ≠ 0), the daily figure is the week divided by 7.
                // Example: 7000 Wh per week gives 1.00 kWh per day.
                rezultat.append(String.format("%.2f", (day==0)?denIkwH:denIkwH/7));
                rezultat.append(getString(R.string.kWh));
                rezultat.append("\n");
                rezultat.append(getString(R.string.week)+" ");
                rezultat.append("P= ");
                rezultat.append(String.format("%.2f", (day==0)?denIkwH*7:denIkwH));
                rezultat.append(getString(R.string.kWh));
                rezultat.append("\n");
                rezultat.append(getString(R.string.month)+" ");
                rezultat.append("P= ");
                // A month counts as 30 days for a daily entry but as 4 weeks for a weekly one, so
                // the two paths can differ. A weekly 7000 Wh gives 28.00 kWh, while a daily 1000
                // Wh gives 30.00 kWh.
                rezultat.append(String.format("%.2f", (day==0)?denIkwH*30:denIkwH*4));
                rezultat.append(getString(R.string.kWh));
                rezultat.append("\n");
            }else{
                rezultat.delete(0, rezultat.length());
                rezultat.append("\n");
                rezultat.append(getString(R.string.one_day)+" ");
                rezultat.append("P= ");
                rezultat.append(String.format("%.2f", (day==0)?dennITole:dennITole/7));
                rezultat.append(getString(R.string.wh));
                rezultat.append("\n");
                rezultat.append(getString(R.string.week)+" ");
                rezultat.append("P= ");
                rezultat.append(String.format("%.2f", (day==0)?dennITole*7:dennITole));
                rezultat.append(getString(R.string.wh));
                rezultat.append("\n");
                rezultat.append(getString(R.string.month)+" ");
                rezultat.append("P= ");
                rezultat.append(String.format("%.2f", (day==0)?dennITole*30:dennITole*4));
                rezultat.append(getString(R.string.wh));
                rezultat.append("\n");
            }
            tVrezultat.setText(String.valueOf(rezultat));
        }else {
            Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
        }
    }


    // присвоение значения выбраного с пиннера
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners, so the view id decides which field gets the new
        // position.
        switch (parent.getId()) {
            case R.id.edinici:
                kw = position;
                break;
            case R.id.edDen:
                day = position;
                break;

        }
        // The first two callbacks only store positions; from the third onward, each selection
        // recomputes using the current fields.
        triger++;
        if(triger>2){
            energy();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Recomputes with the stored positions, which shows a toast if the fields are not yet
        // filled.
        energy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Each resume clears any banner failure recorded by the listener.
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
