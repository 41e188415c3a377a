/*
 * Shows a two-item list, one entry for parallel and one for series connection, each with a text
 * and an image. A click opens CalculateCapacitors with the "res" extra set to 1 or 0. The rows are
 * plain maps given to a SimpleAdapter, which copies each map's text and image into the row
 * layout's views by key. The screen also loads a banner ad when the consent check allows it and
 * keeps the ad in step with the activity's lifecycle. It calls PreferencesReklama on each list
 * click and again when the activity restarts.
 */
package mellenix;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanerel.PreferencesReklama;

public class ConnectCapacitorList extends AppCompatActivity {

    /**
     * These match the list positions: the parallel text comes first and the series text second.
     */
    private final int PARALLEL = 0, POSLED = 1;

    private ListView lVzakonoma;
    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    private boolean banner = true;
    private AdView mAdView ;
    PreferencesReklama preferencesReklama;
    private AdRequest adRequest;
    final String LOG_TAG = "ListZakonOma";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zakonomalist);

// рекл---------------------------------------
        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        final boolean isRequestInEeaOrUnknown = new MyConsentInformation(this,publisherId,
                mAdView,false).isRequestLocationInEeaOrUnknown();
        if (!isRequestInEeaOrUnknown) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);
//---------------------------------------------------------------------
        String[] text = new String[]{
                getString(R.string.parallel_resistors),
                getString(R.string.series_resistors)
        };
        // подготовка картинок
        int[] img = new int[]{
                R.drawable.list_image_parallel,
                R.drawable.list_image_posled
        };
        lVzakonoma = (ListView) findViewById(R.id.lVzakonoma);
        //заполняем масив мап различия имен ресурса-----------------------------------------------

        List<Map<String, Object>> data = new ArrayList<>(text.length);
        Map<String, Object> m = null;

        // text and img must keep the same length and order, because the loop pairs them by index.
        for (int i = 0; i < text.length; i++) {
            m = new HashMap<>();
            m.put(ATTRIBUTE_NAME_TEXT, text[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
            data.add(m);
        }
        // массив имен переменных из мап данных
        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE};
        // массив ID изображения текста и картинки
        int[] to = {R.id.tvOm, R.id.ivImgOm};

//------------------------------------------------------------------------
        SimpleAdapter sAdapter;
        // from and to are matched by position: the text key goes to tvOm and the image key to
        // ivImgOm.
        sAdapter = new SimpleAdapter(this, data, R.layout.mylistviewzakonoma, from, to);
        lVzakonoma.setAdapter(sAdapter);
//----------------------
        lVzakonoma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConnectCapacitorList.this, CalculateCapacitors.class);
                // Runs on every click, before the target screen is started.
                preferencesReklama.display();
                // Parallel sends 1, the summing mode, and series sends 0, the reciprocal mode; any
                // other position starts nothing.
                switch (position) {
                    case PARALLEL:
                        intent.putExtra("res", 1);
                        startActivity(intent);
                        break;
                    case POSLED:
                        intent.putExtra("res", 0);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Реклама
        mAdView.setVisibility(View.GONE);
        // The banner stays hidden until an ad loads, and then it is shown.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(int errorCode) {
                // Код для загрузки рекламы не удалось.
                if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST||
                        errorCode == AdRequest.ERROR_CODE_NO_FILL||
                        errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    banner = false;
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
        if (!banner) {
            banner = true;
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
        // Runs when the activity comes back after being stopped, for example when the user returns
        // from CalculateCapacitors.
        preferencesReklama.flag(true,false);
    }
}
