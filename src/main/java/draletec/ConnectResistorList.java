/*
 * Shows a menu of five resistor calculations, each a text label with an icon, and opens the
 * matching screen when an entry is tapped. Series, parallel and star/triangle all start
 * CalculateResistors with a "res" extra of 0, 1 or 3, while the divider and LED entries start
 * their own activities. A banner ad is requested under the same consent check the calculator uses
 * and stays hidden until it loads.
 */
package draletec;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quanerel.PreferencesReklama;

public class ConnectResistorList extends Activity {

    /**
     * These are list positions: each constant must equal the index of its entry in formOf and
     * bigIcon, because onItemClick switches on the tapped position.
     */
    private final int PARALLEL = 0, POSLED = 1,
            ZVEZDA = 2, DIVIDER = 3, LEDRESISTOR = 4;

    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    private ListView lVzakonoma;

    private AdView mAdView;
    /**
     * Cleared when the ad fails with one of the listed codes; onResume sets it back to true.
     */
    private boolean banner = true;
    private AdRequest adRequest;
    PreferencesReklama preferencesReklama;

    final String LOG_TAG = "ListZakonOma";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakonomalist);

        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation cI = new MyConsentInformation(this, publisherId,
                mAdView, false);

        if (!cI.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        // Labels and icons are paired by index, so both arrays need the same length and order; the
        // loop reads bigIcon with formOf's index.
        String[] formOf = new String[]{getString(R.string.parallel_resistors),
                getString(R.string.series_resistors),
                getString(R.string.star_triangle), getString(R.string.divider), getString(R.string.res_led)};
        int bigIcon[] = {R.drawable.resistor_parallel, R.drawable.resistors_posled, R.drawable.zvezda_preobr,
        R.drawable.divider_ic, R.drawable.res_led};

        lVzakonoma = (ListView) findViewById(R.id.lVzakonoma);

        ArrayList<Map<String, Object>> data = new ArrayList<>(formOf.length);
        Map<String, Object> m;
        for (int i = 0; i < formOf.length; i++) {
            m = new HashMap<>();
            m.put(ATTRIBUTE_NAME_TEXT, formOf[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, bigIcon[i]);
            data.add(m);
        }

        // SimpleAdapter puts the "text" entry into tvOm and binds the drawable resource id stored
        // under "image" to ivImgOm.
        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE};
        int[] to = {R.id.tvOm, R.id.ivImgOm};

        SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.mylistviewzakonoma, from, to);
        lVzakonoma.setAdapter(sAdapter);

        lVzakonoma.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                // Built up front for the three calculator entries; the divider and LED cases
                // ignore it and start a separate intent.
                Intent intent = new Intent(ConnectResistorList.this, CalculateResistors.class);
                // Runs on every tap, before the switch, whichever screen follows.
                preferencesReklama.display();

                switch (position) {
                    case DIVIDER:
                        Intent intent1 = new Intent(ConnectResistorList.this, ActivityDivider.class);
                        startActivity(intent1);
                        break;
                    case PARALLEL:
                        // Parallel opens the calculator in mode 1 and series in mode 0, which
                        // summArray treats as the reciprocal sum and the plain sum.
                        intent.putExtra("res", 1);
                        startActivity(intent);
                        break;
                    case POSLED:
                        intent.putExtra("res", 0);
                        startActivity(intent);
                        break;

                    case ZVEZDA:
                        // Mode 3 selects the three-row star/triangle layout.
                        intent.putExtra("res", 3);
                        startActivity(intent);
                        break;

                    case LEDRESISTOR:
                        intent1 = new Intent(ConnectResistorList.this, LedResistorActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });

        // Hidden from the start so no empty banner space shows; onAdLoaded makes it visible.
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                if (error == AdRequest.ERROR_CODE_NETWORK_ERROR || error == AdRequest.ERROR_CODE_INVALID_REQUEST ||
                        error == AdRequest.ERROR_CODE_INTERNAL_ERROR || error == AdRequest.ERROR_CODE_NO_FILL) {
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
        // banner is always true again after a resume.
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
        preferencesReklama.flag(true, false);
    }
}
