/*
 * Builds a list screen from the string array R.array.OmaList, pairing each entry with an icon, and
 * opens one of two calculator activities when a row is tapped. onCreate does everything in one
 * pass: it sets up consent and the banner request, fills one map per row, and hands the maps to a
 * SimpleAdapter. A PreferencesReklama instance is flagged at creation and again on restart, and
 * its display method runs on each tap before navigation. The AdView's pause, resume and destroy
 * calls are tied to the activity's own lifecycle callbacks.
 */
package alrifen;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import tordano.ZakonOmaPeremen;
import tordano.ZakonOmaoPost;

public class ZakonOmaList extends Activity {
    /**
     * These two keys appear both in each row map and in the from array, so the adapter can find
     * each row's values by key.
     */
    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    final String LOG_TAG = "ListZakonOma";
    ListView lVzakonoma;
    ArrayAdapter<?> zakonOma;
    Intent intent1;
    PreferencesReklama preferencesReklama;
    private AdView mAdView;
    private boolean banner = true;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakonomalist);
        mAdView = findViewById(R.id.adView);
        String string = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, string, mAdView, false);
        // Outside the EEA (or when the location is known) the ad is requested right away
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        // onRestart calls flag again with the two arguments swapped, as (true, false).
        preferencesReklama.flag(false, true);
        // МАССИВ
        String[] Vediniza = getResources().getStringArray(R.array.OmaList);// СПИСОК
        // img is indexed with the same i as the string array, so R.array.OmaList must hold at most
        // two entries or the loop throws ArrayIndexOutOfBoundsException; with two entries, row 0
        // gets dc and row 1 gets ac.
        int[] img = {
                R.drawable.dc, R.drawable.ac
        };
        lVzakonoma = (ListView) findViewById(R.id.lVzakonoma);
        // The list is sized to the entry count up front; it is only a capacity hint.
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
                Vediniza.length);
        Map<String, Object> m;
        for (int i = 0; i < Vediniza.length; i++) {
            m = new HashMap<String, Object>();
            m.put(ATTRIBUTE_NAME_TEXT, Vediniza[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
            data.add(m);
        }
        String[] from = {
                ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE
        };
        int[] to = {
                R.id.tvOm, R.id.ivImgOm
        };
        // from[k] is bound to to[k], so the text goes to tvOm and the drawable id goes to ivImgOm
        // in each mylistviewzakonoma row.
        SimpleAdapter sAdapter = new SimpleAdapter(this, data,
                R.layout.mylistviewzakonoma, from, to);
        lVzakonoma.setAdapter(sAdapter);
        lVzakonoma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // display runs on every tap, before the id checks, so it also runs for a row that
                // matches no branch.
                preferencesReklama.display();
                // SimpleAdapter reports a row's position as its id, so id 0 is the first OmaList
                // entry and opens ZakonOmaoPost, and id 1 opens ZakonOmaPeremen.
                if (id == 0) {
                    intent1 = new Intent(ZakonOmaList.this, ZakonOmaoPost.class);
                    startActivity(intent1);
                }
                if (id == 1) {
                    intent1 = new Intent(ZakonOmaList.this,
                            ZakonOmaPeremen.class);
                    startActivity(intent1);
                }
            }
        });
        // BANNER
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                // Only these four codes clear banner; any other code leaves it unchanged, and
                // onResume sets it back to true.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NO_FILL:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: // проблема с сетью
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        banner = false;
                        break;
                }
            }
        });
    }

    // BANNER
    @Override
    protected void onResume() {
        super.onResume();
        // The resume call is guarded here but not in onPause or onDestroy, which call mAdView
        // directly.
        if (mAdView != null) {
            mAdView.resume();
        }
        if (!banner) {
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause; onDestroy likewise destroys it before
        // super.onDestroy.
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
