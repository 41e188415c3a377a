/*
 * Screen that computes M = 9554·p/n from two typed numbers and shows it rounded to a whole number.
 * onCreate builds and loads an ad request only when isRequestLocationInEeaOrUnknown returns false,
 * and it keeps the banner hidden until onAdLoaded shows it. A failed load clears the banner flag,
 * so onResume sends the stored request again. onClick parses, checks and calculates on each press
 * of the result button.
 */
package welravia;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import quanerel.PreferencesReklama;

public class Moment extends AppCompatActivity implements View.OnClickListener {
    EditText eTp;
    EditText eTn;
    TextView tVrez;
    Button btRezultat;
    LinearLayout linearLayoutMob;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Every onClick run sets this. It is true only when both fields parsed and neither is zero.
     */
    boolean status = false;
    PreferencesReklama preferencesReklama;
    /**
     * Cleared by the four error codes in onAdFailedToLoad and set back in onResume after the
     * reload.
     */
    private boolean banner = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.moment_r);


        // The soft keyboard stays hidden on open until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //реклама

        mAdView=(AdView)findViewById(R.id.adView);
        String publisherIdMy=getString(R.string.publisherIds);

        MyConsentInformation myConsentInformation=new MyConsentInformation(this,publisherIdMy, mAdView,false);
        // When the helper returns true, no request is built and adRequest stays null.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //объявляем запрос
            adRequest = new AdRequest.Builder()
                    .build();
            //////////////////////// Рекламный запрос
            mAdView.loadAd(adRequest);
        }

        preferencesReklama=new PreferencesReklama(Moment.this,false);
        preferencesReklama.flag(false,true);

        //конецРеклама

        eTp=(EditText)findViewById(R.id.eTp) ;
        eTn=(EditText)findViewById(R.id.eTn) ;
        tVrez=(TextView)findViewById(R.id.tVrez) ;
        btRezultat=(Button)findViewById(R.id.btRezultat) ;
        btRezultat.setOnClickListener(this);


        linearLayoutMob=(LinearLayout)findViewById(R.id.linearLayoutMob) ;
        // Container and banner both start hidden so no empty ad space shows.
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
                    // These codes mark the banner as failed for onResume. Any other code leaves
                    // the flag unchanged.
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
        // The 0.1 defaults stop an unparsed field from also counting as zero. An empty eTp gives
        // only the fill-all-fields toast, while eTp = 0 with an empty eTn gives both toasts.
        float  p=0.1f,n=0.1f;
        //Чтение и проверка данных из EditText
        try {
            // An empty or non-numeric field makes Float.valueOf throw, which skips the status =
            // true line.
            p=Float.valueOf(String.valueOf(eTp.getText()));
            n=Float.valueOf(String.valueOf(eTn.getText()));
            status=true;
        }catch(NumberFormatException ex2){
            Toast.makeText(this, getString(R.string.zapolniteVsePolya),Toast.LENGTH_SHORT).show();
            status=false;
        }

        //зануляем ноль
        if(n==0 || p==0)
        {
            Toast.makeText(this, getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
            status=false;
        }



        if(status==true)
        {
            // Example: p = 10 and n = 1000 give 9554·10/1000 = 95.54. A zero n is rejected above,
            // so this never divides by zero.
            float m=(9554*p)/(n);

            // %.0f rounds, so 95.54 shows as 96.
            String mRez=String.format("%.0f", m);

            //выводим результат
            tVrez.setText("\n"+"M= "+mRez+" "+getString(R.string.momentEl)+"\n");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        // The stored request is sent again only after a failed load. The flag is then reset so the
        // next resume skips it unless another failure arrives.
        if (banner==false){
            mAdView.loadAd(adRequest);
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
