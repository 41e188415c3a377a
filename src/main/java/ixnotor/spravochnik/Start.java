/*
 * Shows the app's main menu, a list of fourteen entries that each start their own activity, above
 * a banner ad under consent control. onCreate sets the static localize flag and starts the consent
 * flow with a form. It makes a close of that form with UNKNOWN status finish this screen. Outside
 * the EEA the banner loads at once, and in every case it stays hidden until an ad actually loads.
 * Rows come from parallel text and icon arrays and are shown through StartAdapter, which hides
 * some rows when localize is true.
 */
package ixnotor.spravochnik;

import ConsentInformation.MyConsentInformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dranedex.DraneDex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import conditioning.Conditioning;

import mellenix.ConnectCapacitorList;

import draletec.ConnectResistorList;

import cos_f.CosfActivity;

import jaltetix.ElPrivodList;

import fuse.Fuse;

import gnd.Gnd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import o_programe.Oprogramme;

import taldetor.PoteriNaprygenia;

import power.PowerList;

import quanerel.PreferencesReklama;

import galverix.RaschetSechenia;

import shemi.PoleznieShemi;

import zaldario.SpravDannie;

import alrifen.ZakonOmaList;

public class Start extends Activity implements AdapterView.OnItemClickListener {
    ListView lVstart;
    final String ATTRIBUTE_NAME_TEXT = "text";
    final String ATTRIBUTE_NAME_IMAGE = "image";
    public static boolean localize;
    AdView mAdView;
    AdRequest adRequest;
    PreferencesReklama preferencesReklama;

    private boolean banner=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        mAdView = (AdView) findViewById(R.id.adView);

        // This is static and follows the language each time Start is created.
        localize = Locale.getDefault().getLanguage().equals("en");
        final String publisherIds = getString(R.string.publisherIds);
        // Passing true selects the form path, so in the EEA or an unknown region the user gets a
        // consent form instead of a direct ad load.
        final MyConsentInformation myConsentInformation= new MyConsentInformation(this, publisherIds, mAdView, true);

        // Finishing Start on an UNKNOWN close takes the menu off the back stack once the store
        // listing has been opened.
        myConsentInformation.setConsentInformIntface(() -> finish());


        // Outside the EEA no form is shown, so the banner is loaded here with a default request;
        // inside, ad handling goes through the form's close callback. The check reads the SDK's
        // current state, which the update request started above may not have filled yet.
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {

            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        preferencesReklama = new PreferencesReklama(this, false);
        // Called with (true, true) here on creation; onRestart calls it with (true, false).
        preferencesReklama.flag(true,true);

        String[] menu_text = {getResources().getString(R.string.viborsecyenia), getResources().getString(R.string.poteriU),
                getResources().getString(R.string.Raschet_avtomata), getResources().getString(R.string.raschetPlavk),
                getResources().getString(R.string.elprivod), getResources().getString(R.string.spravocnmaterial),
                getResources().getString(R.string.zakonOma), getResources().getString(R.string.poleznShem),
                getResources().getString(R.string.gnd), getString(R.string.soed_resistors),
                getString(R.string.cosf_ust), getString(R.string.capacitor_connect),
                getString(R.string.cooling_cond), getString(R.string.power_list)};
        // Must stay index-aligned with menu_text: row i pairs menu_text[i] with menu_image[i], and
        // a shorter array would throw in the loop below.
        final int[] menu_image = {R.drawable.s, R.drawable.poteriu, R.drawable.qf, R.drawable.fu, R.drawable.privod,
                R.drawable.spr, R.drawable.r, R.drawable.chema,R.drawable.gnd, R.drawable.resistor_parallel,
                R.drawable.c, R.drawable.mellenix, R.drawable.cool,R.drawable.power};
        // Row indexes that StartAdapter hides when localize is true; in this order they are the
        // rows that open SpravDannie, PoleznieShemi and Gnd in onItemClick.
        int[] pos= new int[]{5, 7, 8};
        ArrayList<Map<String, Object>> data = new ArrayList<>(
                menu_text.length);
        Map<String, Object> m;
        for (int i = 0; i < menu_text.length; i++) {
            m = new HashMap<>();
            m.put(ATTRIBUTE_NAME_TEXT, menu_text[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, menu_image[i]);
            data.add(m);
        }
        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE};
        // from[k] is bound to to[k]: the text goes into tvStart and the image resource into
        // ivImgStart.
        int[] to = {R.id.tvStart, R.id.ivImgStart};
        StartAdapter sAdapter = new StartAdapter(this, data, R.layout.itemstart, from, to, pos, localize);
        lVstart = (ListView) findViewById(R.id.lVstart);
        lVstart.setAdapter(sAdapter);
        lVstart.setOnItemClickListener(this);

        // Hidden until onAdLoaded makes it visible, so a failed or never-sent request leaves no
        // empty ad area.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // Any of these error codes clears banner. The only other use of banner is the
                // reset in onResume.
                if(i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        i == AdRequest.ERROR_CODE_INVALID_REQUEST || i == AdRequest.ERROR_CODE_INTERNAL_ERROR){
                    banner=false;
                }
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one that onOptionsItemSelected handles to open Oprogramme.
        menu.add(0, 1, 0, "О программе");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {
            Intent intent = new Intent (this, Oprogramme.class);
            startActivity(intent);
        }
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // Runs on every row click, before the target activity starts.
            preferencesReklama.display();
            // id equals the row position because SimpleAdapter returns the position as the item
            // id, so each index 0 to 13 opens the activity for the matching menu_text entry.
            if (id == 0) {
                Intent intent = new Intent(this, RaschetSechenia.class);
                startActivity(intent);
            }
            if (id == 1) {
                Intent intent = new Intent(this, PoteriNaprygenia.class);
                startActivity(intent);
            }
            if (id == 2) {
                Intent intent = new Intent(this, DraneDex.class);
                startActivity(intent);
            }
            if (id == 3) {
                Intent intent = new Intent(this, Fuse.class);
                startActivity(intent);
            }
            if (id == 4) {
                Intent intent = new Intent(this, ElPrivodList.class);
                startActivity(intent);
            }
            if (id == 5) {
                Intent intent = new Intent(this, SpravDannie.class);
                startActivity(intent);
            }
            if (id == 6) {
                Intent intent = new Intent(this, ZakonOmaList.class);
                startActivity(intent);
            }
            if (id == 7) {
                Intent intent = new Intent(this, PoleznieShemi.class);
                startActivity(intent);
            }
            if (id == 8) {
                Intent intent = new Intent(this, Gnd.class);
                startActivity(intent);
            }
            if (id == 9) {
                Intent intent = new Intent(this, ConnectResistorList.class);
                startActivity(intent);
            }
            if (id == 10) {
                Intent intent = new Intent(this, CosfActivity.class);
                startActivity(intent);
            }
            if (id == 11) {
                Intent intent = new Intent(this, ConnectCapacitorList.class);
                startActivity(intent);
            }
            if (id == 12) {
                Intent intent = new Intent(this, Conditioning.class);
                startActivity(intent);
            }
        if (id == 13) {
            Intent intent = new Intent(this, PowerList.class);
            startActivity(intent);
        }

    }

    private final String TAG="start";
    @Override
    protected void onResume() {
        super.onResume();
        // The AdView follows the activity lifecycle: it is resumed here, paused before
        // super.onPause and destroyed before super.onDestroy.
        mAdView.resume();
        // Only resets the flag after a failed load; no new ad request is started here.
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
        // Uses false as the second argument, unlike the (true, true) call in onCreate, so a return
        // to this screen is reported differently from the first creation.
        preferencesReklama.flag(true, false);
    }
}
