/*
 * Screen that computes a result from a typed value Q, two efficiency fields and a base value
 * chosen by spinner position. It rounds that result up to the first fitting entry of a
 * string-array resource and shows it with two decimals. Ad handling matches the other screens: a
 * request is built and loaded only when isRequestLocationInEeaOrUnknown returns false, and the
 * banner stays hidden until onAdLoaded. A failed load clears the banner flag, and onResume only
 * sets it back to true without sending any request. onClick does all parsing, checking and output
 * on each button press.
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

public class Kompressor extends AppCompatActivity implements View.OnClickListener {
    EditText eTQ;
    EditText eTkpdKompress;
    EditText eTkpd;
    TextView tVrez;
    Spinner PS;
    Button btRezultat;
    LinearLayout linearLayoutMob;
    AdView mAdView;
    AdRequest adRequest;
    PreferencesReklama preferencesReklama;
    private ArrayAdapter<?> bar;
    String []Pdvig;
    /**
     * Every onClick run sets status before it is read, so a value left from an earlier click never
     * decides a later result.
     */
    private boolean status =false, banner = true;
    /**
     * Base values chosen by spinner position in onClick: position 0 gives 132, position 7 gives
     * 275.
     */
    private float [] motorPowers={132,164,190,213,230,245,260,275};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kompressor_r);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //реклама

        mAdView=(AdView)findViewById(R.id.adView);
        String publisherIdMy=getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation=new MyConsentInformation(this,publisherIdMy, mAdView,false);
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //объявляем запрос
            adRequest = new AdRequest.Builder()
                    .build();
            //////////////////////// Рекламный запрос
            mAdView.loadAd(adRequest);
        }

        preferencesReklama=new PreferencesReklama(Kompressor.this,false);
        preferencesReklama.flag(false,true);

        //конецРеклама

        //стандартные значения для мощностей электродвигателей
        Pdvig=getResources().getStringArray(R.array.pEldvig);
        PS=(Spinner)findViewById(R.id.PS);
        btRezultat=(Button)findViewById(R.id.btRezultat);

        eTQ=(EditText)findViewById(R.id.eTQ);
        eTkpd=(EditText)findViewById(R.id.eTkpd);
        //числовой фильтр
        NumberInputFilter numberInputFilterkpd = new NumberInputFilter(1, 4, 0f, 1f);
        eTkpd.setFilters(new InputFilter[]{numberInputFilterkpd});

        eTkpdKompress=(EditText)findViewById(R.id.eTkpdKompress);
        //числовой фильтр
        eTkpdKompress.setFilters(new InputFilter[]{numberInputFilterkpd});

        tVrez=(TextView)findViewById(R.id.tVrez) ;

        btRezultat=(Button)findViewById(R.id.btRezultat) ;
        btRezultat.setOnClickListener(this);

        linearLayoutMob=(LinearLayout)findViewById(R.id.linearLayoutMob) ;



        // The entry texts come from R.array.p2. Only the selected index is used, to index
        // motorPowers.
        bar = ArrayAdapter.createFromResource(this, R.array.p2, R.layout.spinner_1);
        bar.setDropDownViewResource(R.layout.spinner_1);
        PS.setAdapter(bar);


        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // При неудачной загрузке баннера
                switch (errorCode)
                {
                    // These codes set the failure flag. Other codes leave it unchanged.
                    case AdRequest.ERROR_CODE_NO_FILL: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR: banner=false;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each starts at 0.1, so a value whose parse failed does not also trip the zero check
        // below.
        double Q=0.1,kpdKompress=0.1,kpd=0.1,Pkompress=0.1,Prash=0.1,Prash1=0.1;
        try {
            Q=Double.valueOf(String.valueOf(eTQ.getText()));
            kpdKompress=Double.valueOf(String.valueOf(eTkpdKompress.getText()));

            kpd=Double.valueOf(String.valueOf(eTkpd.getText()));

            // This runs last in the try, so it is skipped whenever one of the three text fields
            // fails to parse.
            Prash =Double.valueOf(motorPowers[PS.getSelectedItemPosition()]);
            status=true;
        } catch (NumberFormatException ex2)
        {
            Toast.makeText(this, getString(R.string.zapolniteVsePolya),Toast.LENGTH_SHORT).show();
            status=false;
        }

            //Делаем проверку на пустые значения с КПД и зануляем ноль
            if(Q == 0 || kpdKompress == 0 || kpd == 0)
            {
                // The two efficiencies are divisors and a zero Q gives a zero result, so all three
                // are rejected here.
                status = false;
                Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
            }
        //Делаем расчёт при условии заполненности всех полей

        if(status==true) {

        // Example: Q = 2, position 0 (132), efficiencies 0.8 and 0.9. 2·132 = 264, 264/0.72 =
        // 366.67, and times 1.1 that is 403.33. Scaled by 0.001 below, it gives 0.40333.
        Prash = 1.1 * ((Q * Prash) / (kpdKompress* kpd));

        Prash1= Prash*0.001;

        // The min and max messages set here survive only when the range check below returns.
        // Otherwise the final result text overwrites them.
        if(Prash1<0.06){
            tVrez.setText("\n"+getString(R.string.moshnostNavaluMin) +"\n");
        }
        if(Prash1>900){
            tVrez.setText("\n"+getString(R.string.moshnostNavaluMax)+"\n");
        }

            //Задействуем стандартный ряд мощностей ЭД из массива
            for(String s:Pdvig){
                //конвертируем полученные данные в стандартное значение
                if(Prash1<=Float.valueOf(s))
                {
                    //выводим полученное выше стандартное значение для привода
                    Prash1=Double.valueOf(s);
                    // The loop walks Pdvig in array order and takes the first entry not smaller
                    // than the value. If no entry is large enough, the value keeps its computed
                    // size. Each entry is parsed with Float.valueOf, so the array must hold plain
                    // numbers.
                    break;
                }
            }

            // Values still outside 0.06–900 after snapping stop here, leaving whichever min or max
            // message was set above.
            if(!(Prash1>=0.06 && Prash1<=900)){
                return;
            }

        //округляем до сотых double
        Prash=Prash1;
        // %.2f follows the default locale, so the decimal separator may be a comma.
        String rez=String.format("%.2f", Prash);
        // Html.fromHtml turns the br tags into line breaks around the result line.
        tVrez.setText(Html.fromHtml("<br>"+getString(R.string.ElectricMotor)+"= "+rez + " "+getString(R.string.kWelDvig)+"<br>"));
    }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        // Only the failure flag is reset here. This method sends no ad request.
        if (banner==false){
            banner=true;
        }
    }

    @Override
    protected void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
