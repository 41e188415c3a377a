/*
 * Estimates the electric motor power needed for a fan from four entered values, then rounds it up
 * to a standard rating read from the pEldvig string array. onClick parses the fields, rejects
 * unparsable or zero input with a toast, applies the formula, picks the rating and shows it in
 * tVrez. The banner layout starts hidden and is shown only from the ad listener once an ad loads,
 * and loading is requested only outside the EEA according to the consent check. The banner field
 * is set to false on certain load errors and reset to true on resume.
 */
package welravia;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

public class Ventilytor extends AppCompatActivity implements View.OnClickListener{
    EditText eQvent, eTp, eTkpd, eTkpdKompress;
    TextView tVrez;
    Button btRezultat;
    String [] PDvig;

    /**
     * Set anew on every click; it is true only when all four fields parsed and none of them is
     * zero.
     */
    private boolean status = false;

    PreferencesReklama preferencesReklama;
    AdView mAdView;
    AdRequest adRequest;
    LinearLayout linearLayoutMob;
    private boolean banner  = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ventilytor_r);
        // прячем клавиатуру при активити
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mAdView = findViewById(R.id.adView);
        //Чтение IDs из строк
        String publisherIds = this.getString(R.string.publisherIds);

        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherIds, mAdView, false);
        if (myConsentInformation.isRequestLocationInEeaOrUnknown()){
        }else {
            // Загрузка баннера
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Получаем экземпляр класса настроек
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        PDvig = getResources().getStringArray ( R.array.pEldvig );


        eQvent = (EditText)findViewById(R.id.eQvent);
        eTp = (EditText)findViewById(R.id.eTp);
        eTkpd = (EditText)findViewById(R.id.eTkpd);
        // The same filter instance limits both efficiency fields, which are later used as
        // divisors.
        NumberInputFilter number1 = new NumberInputFilter(1, 4, 0.0f, 1.0f);
        eTkpd.setFilters(new InputFilter[]{number1});
        eTkpdKompress = (EditText)findViewById(R.id.eTkpdKompress);
        eTkpdKompress.setFilters(new InputFilter[]{number1});
        tVrez = (TextView)findViewById(R.id.tVrez);
        btRezultat = (Button)findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);

        linearLayoutMob = findViewById(R.id.linearLayoutMob);
        // Сокрытие банера
        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Отображение банера
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // Only these four error codes clear the banner flag; any other code leaves it
                // unchanged.
                if(i == AdRequest.ERROR_CODE_NETWORK_ERROR || i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_INTERNAL_ERROR  || i == AdRequest.ERROR_CODE_INVALID_REQUEST){
                    banner = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Парсинг значений; неразобранные поля остаются равными 0.1
        double pEldvig, Qvent=0.1, Tp=0.1, Tkpd=0.1, TkpdKompress=0.1;
        // Fields are parsed in the order Qvent, Tp, TkpdKompress, Tkpd; an empty or non-numeric
        // field throws, leaving the values parsed before it and 0.1 in the rest, but status false
        // stops the calculation.
        try {
            Qvent = Double.valueOf(String.valueOf(eQvent.getText()));
            Tp = Double.valueOf(String.valueOf(eTp.getText()));
            TkpdKompress = Double.valueOf(String.valueOf(eTkpdKompress.getText()));
            Tkpd = Double.valueOf(String.valueOf(eTkpd.getText()));

            status = true;
        } catch (NumberFormatException ex) {
            Toast.makeText(this,getString(R.string.zapolniteVsePolya),Toast.LENGTH_SHORT).show();
            status = false;
        }
        // TkpdKompress and Tkpd are divisors and a zero Qvent or Tp gives zero power, so all four
        // must be non-zero; after a parse failure this can show a second toast.
        if (Qvent == 0 || TkpdKompress == 0 || Tkpd == 0| Tp == 0){
            status=false;
            Toast.makeText(this,getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
        }

        if(status){

            // Example: Qvent 2, Tp 1000, TkpdKompress 0.8 and Tkpd 0.5 give 2000 / 0.4 = 5000,
            // times 1.2 = 6000, times 0.001 = 6.0.
            pEldvig=(((Qvent * Tp) / (TkpdKompress * Tkpd)) * 1.2) * 0.001;
            // These out-of-range messages are written before rounding, and the final check below
            // overwrites the minimum message if rounding lifts the value to 0.06 or more.
            if (pEldvig < 0.06) tVrez.setText("\n"+getString(R.string.moshnostNavaluMin)+"\n");
            if (pEldvig > 900) tVrez.setText("\n"+getString(R.string.moshnostNavaluMax)+"\n");

            // Подбор ближайшей стандартной мощности двигателя
            for (String s : PDvig) {
                if (pEldvig <= Float.valueOf(s)) {
                    pEldvig = Double.valueOf(s);
                    break;
                }
            }
            // The result is shown with two decimals, and only when it lies in the range 0.06 to
            // 900.
            if (pEldvig >= 0.06 && pEldvig <= 900) {tVrez.setText(Html.fromHtml("<br>" + getString(R.string.ElectricMotor) + "= "
                    + String.format("%.2f",pEldvig)+" "+ getString(R.string.kWelDvig) + "<br>"));}
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Resuming always leaves banner true, which clears any failure recorded while the screen
        // was paused.
        if(banner == false) banner = true;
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
