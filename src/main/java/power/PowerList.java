/*
 * Shows the menu of power calculators as a list of text and icon rows and opens the chosen
 * calculator. Titles come from the powerList string array and are paired by index with four icons
 * into maps for a SimpleAdapter. Rows 0–2 start ActivePower with the "power" extra set to the row
 * number, and row 3 starts Energy. A banner is loaded when the consent check allows it and stays
 * hidden until it loads. PreferencesReklama.flag is called in onCreate and again with swapped
 * arguments in onRestart.
 */
package power;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quanerel.PreferencesReklama;

public class PowerList extends Activity {

    ListView lVzakonoma;
    ArrayAdapter<?> zakonOma;
    Intent intent;

    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    //BANNER
    private AdView mAdView;
    private AdRequest adRequest;
    PreferencesReklama preferencesReklama;
    private boolean banner = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakonomalist);

        mAdView = findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherId,mAdView,false );
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //PERSONALISED
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        String[] nazvaniaOma = getResources().getStringArray(R.array.powerList);

        // Titles and icons are paired by index, so the powerList array must not have more than
        // these four entries; otherwise the loop throws ArrayIndexOutOfBoundsException.
        int[] nazvaniaImage = {
                R.drawable.p,
                R.drawable.q,
                R.drawable.spower,
                R.drawable.kwh

        };

        lVzakonoma =  findViewById(R.id.lVzakonoma);

        // Each row is a map holding its title under "text" and its drawable id under "image".
        ArrayList<Map<String, Object>> data = new ArrayList<>(nazvaniaOma.length);
        Map<String, Object> m;
        for (int i = 0; i < nazvaniaOma.length; i++) {
            m = new HashMap<>();
            m.put(ATTRIBUTE_NAME_TEXT, nazvaniaOma[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, nazvaniaImage[i]);
            data.add(m);
        }
        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE};
        int[] to = {R.id.tvOm, R.id.ivImgOm};
        // The from and to arrays map the "text" key to tvOm and the "image" key to ivImgOm in
        // order. SimpleAdapter sets the image from the int drawable id.
        SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.mylistviewzakonoma, from, to);
        lVzakonoma.setAdapter(sAdapter);

        lVzakonoma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(PowerList.this, ActivePower.class);
                // SimpleAdapter reports each row's position as its id, so ids 0, 1 and 2 become
                // the "power" extra ActivePower reads: active, reactive and apparent power.
                if (id == 0) {
                    intent.putExtra("power", 0);
                    startActivity(intent);
                }
                if (id == 1) {
                    intent.putExtra("power", 1);
                    startActivity(intent);
                }
                if (id == 2) {
                    intent.putExtra("power", 2);
                    startActivity(intent);
                }
                if (id == 3) {
                    // The energy calculator takes no extras, and this local Intent shadows the
                    // field.
                    Intent intent = new Intent(PowerList.this, Energy.class);
                    startActivity(intent);
                }
            }
        });
        // Only the AdView itself is hidden here; it becomes visible once onAdLoaded fires.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Error codes other than these four leave banner unchanged.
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
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if(banner==false){
            banner=true;
        }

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
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the list from a calculator calls flag with (true, false), the reverse of
        // the (false, true) used in onCreate.
        preferencesReklama.flag(true, false);
    }
}
