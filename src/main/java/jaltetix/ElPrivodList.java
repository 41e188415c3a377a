/*
 * Shows a menu of seven electric-drive calculators as an icon-and-text list, and opens the
 * matching calculator activity when a row is tapped. onCreate builds the rows from two parallel
 * arrays, binds them through a SimpleAdapter and registers the activity as the click listener. A
 * banner ad is requested only when the consent check reports a location outside the EEA, and the
 * AdView is paused and destroyed along with the activity. The PreferencesReklama instance is
 * created in onCreate and then used from onItemClick and onRestart, so those calls depend on
 * onCreate having run first.
 */
package jaltetix;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import welravia.ChastotaVrash;
import welravia.Kompressor;
import welravia.Moment;
import welravia.Nasos;
import welravia.PowerCurrent;
import welravia.RaschetKondensatora;
import welravia.Ventilytor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quanerel.PreferencesReklama;

public class ElPrivodList extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Keys used both when filling each row map and in the adapter's from array, so the two must
     * stay identical.
     */
    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    private ListView lVprivod;

    private AdView mAdView;
    private AdRequest adRequest;
    private PreferencesReklama preferencesReklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elprivodlist);

        mAdView = findViewById(R.id.adView);
        //Чтение IDs из строк
        String publisherIds = this.getString(R.string.publisherIds);

        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherIds, mAdView, false);
        // When the location is in the EEA or unknown, no request is built, so this screen never
        // calls loadAd in that case.
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            // Загрузка баннера
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Получаем экземпляр класса настроек
        preferencesReklama = new PreferencesReklama( this, false );
        preferencesReklama.flag( false, true );

        // массивы данных
        String[] privod = { getResources().getString(R.string.nasos),
                getResources().getString(R.string.kompressor),
                getResources().getString(R.string.ventilytor),
                getResources().getString(R.string.raschetPuskKon),
                getResources().getString(R.string.chastota),
                getResources().getString(R.string.moment),
                getResources().getString(R.string.pi_el_dvig)};

        // Parallel to privod: entry i is the icon for label i, and the loop below reads img[i] for
        // every label, so a shorter array would throw ArrayIndexOutOfBoundsException.
        int img[] = {R.drawable.nasos,
                R.drawable.kompressor,
                R.drawable.ventylytor,
                R.drawable.c,
                R.drawable.chastota,
                R.drawable.moment,
                R.drawable.privod_pi};

        // упаковываем данные в понятную для адаптера структуру
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
                privod.length);
        Map<String, Object> m;
        // Builds one map per row; for example, row 0 holds the nasos label under "text" and
        // R.drawable.nasos under "image".
        for (int i = 0; i < privod.length; i++) {
            m = new HashMap<String, Object>();
            m.put(ATTRIBUTE_NAME_TEXT, privod[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
            data.add(m);
        }

        // массив имен атрибутов, из которых будут читаться данные
        String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE };

        // массив ID View-компонентов, в которые будут вставлять данные
        int[] to = { R.id.tvStart, R.id.ivImgStart };

        // создаем адаптер
        SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.itemstart, from, to);

        lVprivod = (ListView) findViewById(R.id.lVprivod);

        lVprivod.setAdapter(sAdapter);
        lVprivod.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Runs on every tap before any branch is checked, including for an id that no branch
        // handles.
        preferencesReklama.display();

        // SimpleAdapter reports a row's position as its id, so ids 0 to 6 follow the order of
        // privod; reordering that array without changing these branches opens the wrong
        // calculator, and the last row, labelled pi_el_dvig, opens PowerCurrent.
        if (id == 0) {
            startActivity(new Intent(this, Nasos.class));
        }
        if (id == 1) {
            startActivity(new Intent(this, Kompressor.class));
        }
        if (id == 2) {
            startActivity(new Intent(this, Ventilytor.class));
        }
        if (id == 3) {
            startActivity(new Intent(this, RaschetKondensatora.class));
        }
        if (id == 4) {
            startActivity(new Intent(this, ChastotaVrash.class));
        }
        if (id == 5) {
            startActivity(new Intent(this, Moment.class));
        }
        if (id == 6) {
            startActivity(new Intent(this, PowerCurrent.class));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this list from another screen, with the two arguments
        // reversed from the call in onCreate.
        preferencesReklama.flag( true, false );
    }

    @Override
    protected void onPause() {
        // The ad view is paused before the superclass call here, and destroyed in onDestroy, so
        // its work stops along with the activity.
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
