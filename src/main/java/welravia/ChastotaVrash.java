/*
 * Screen that turns two typed numbers into one rounded result, n = 60·f/p, and shows an ad banner
 * under it. onCreate binds the views and builds and loads an ad request only when
 * isRequestLocationInEeaOrUnknown returns false. It keeps the banner and its container hidden
 * until onAdLoaded shows them. A failed load clears the banner flag, and onResume then sends the
 * stored request again. onClick parses, checks and calculates each time the result button is
 * pressed.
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

public class ChastotaVrash extends AppCompatActivity implements View.OnClickListener {
    EditText eTp;
    EditText eTf;
    TextView tVrez;
    Button btRezultat;
    LinearLayout linearLayoutMob;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Every onClick run sets this. It is true only when both fields parsed and neither is zero,
     * and it gates the calculation.
     */
    boolean status = false;
    PreferencesReklama preferencesReklama;
    /**
     * onAdFailedToLoad clears this for the four listed error codes. onResume sets it back after
     * sending the request again.
     */
    private boolean banner = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chastota_vrash_r);


        // Keeps the soft keyboard hidden when the screen opens, so it appears only once the user
        // taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //реклама

        mAdView=(AdView)findViewById(R.id.adView);
        String publisherIdMy=getString(R.string.publisherIds);

        MyConsentInformation myConsentInformation=new MyConsentInformation(this,publisherIdMy, mAdView,false);
        // When the helper returns true, no request is built here and adRequest stays null.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //объявляем запрос
            adRequest = new AdRequest.Builder()
                    .build();
            //////////////////////// Рекламный запрос
            mAdView.loadAd(adRequest);
        }

        preferencesReklama=new PreferencesReklama(ChastotaVrash.this,false);
        preferencesReklama.flag(false,true);

        //конецРеклама



        linearLayoutMob=(LinearLayout)findViewById(R.id.linearLayoutMob) ;
        eTp=(EditText)findViewById(R.id.eTp) ;
        eTf=(EditText)findViewById(R.id.eTf) ;
        tVrez=(TextView)findViewById(R.id.tVrez) ;
        btRezultat=(Button)findViewById(R.id.btRezultat) ;
        btRezultat.setOnClickListener(this);



        // Both start hidden so no empty ad space shows before an ad has loaded.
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
        // The 0.1 defaults stop a field that failed to parse from also counting as zero. If eTp is
        // empty, only the fill-all-fields toast appears. If eTp holds 0 and eTf is empty, both
        // toasts appear.
        float  p=0.1f,f=0.1f;
        //Чтение и проверка данных из EditText
        try {
            p=Float.valueOf(String.valueOf(eTp.getText()));
            f=Float.valueOf(String.valueOf(eTf.getText()));
            status=true;
        }catch(NumberFormatException ex2){
            Toast.makeText(this, getString(R.string.zapolniteVsePolya),Toast.LENGTH_SHORT).show();
            status=false;
        }

        //зануляем ноль
        if(f==0 || p==0)
        {
            Toast.makeText(this, getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
            status=false;
        }



        if(status==true)
        {
            // Example: f = 50 and p = 2 give 60·50/2 = 1500. A zero p is rejected above, so this
            // never divides by zero.
            float n=(60*f)/p;

            // %.0f rounds to a whole number, so 1499.6 shows as 1500.
            String nRez=String.format("%.0f", n);

            //выводим результат
            tVrez.setText("\n"+"n= "+nRez+" "+getString(R.string.velocity)+"\n");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        // The stored request is sent again only after a failed load. Resetting the flag means the
        // next resume does not repeat it unless another failure comes in.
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
