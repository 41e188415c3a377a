/*
 * Lets the user enter a list of capacitor values with units and shows their combined capacitance.
 * The mode comes from the "res" extra: 1 adds the values, and 0 adds their reciprocals and inverts
 * the sum, the rule for capacitors in series. Rows are Bean objects in arrayList shown through
 * ItemListAdapter. Whenever the adapter fires its text listener, summArray recomputes the total
 * with ConvertCapacitor and passes the text to the Resistor_view. A banner ad is loaded when the
 * consent check allows it and follows the activity's lifecycle.
 */
package mellenix;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import draletec.Bean;
import draletec.ItemListAdapter;
import draletec.Resistor_view;

import java.util.ArrayList;

import quanerel.PreferencesReklama;

public class CalculateCapacitors extends AppCompatActivity {
    Resistor_view resistor_view;
    private LinearLayout linLayAdview;
    Bean newRow;
    /**
     * Backing list shared with the adapter; add rows here, then call notifyDataSetChanged.
     */
    ArrayList<Bean>arrayList = new ArrayList<Bean>();
    private ItemListAdapter adapter;
    private ListView listView;
    // реклама АдМоб---------------------------
    private boolean banner;
    private AdView mAdView;
    private PreferencesReklama preferencesReklama;
    private AdRequest adRequest;
    /**
     * Mode taken from the launching intent; it is 0 when the extra is absent.
     */
    int res = 0;
    private ConvertCapacitor convert;
    private boolean zero = false;
    private  final String TAG= "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        res = getIntent().getIntExtra("res", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 55 percent of the screen height in pixels, used for both the top layout and the list; a
        // 2000 px screen gives 1100.
        double d = dm.heightPixels * 0.55;
        int heigth = (int) d;
        convert = new ConvertCapacitor();
        setContentView(R.layout.resistor_calculate_activity);
        Resistor_view resistor = (Resistor_view) findViewById(R.id.resistor);
        resistor.setSymbol("capacitors");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        ConstraintLayout.LayoutParams linearLayoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
        // Set during onCreate, before the first layout pass, so the new height takes effect at
        // that first layout.
        linearLayoutParams.height =heigth;

        listView = (ListView)findViewById(R.id.listview);
        LinearLayout.LayoutParams linLayList = (LinearLayout.LayoutParams) listView.getLayoutParams();
        linLayList.height =heigth;

        final FloatingActionButton button = (FloatingActionButton)findViewById(R.id.fab);
        button.setImageDrawable(getResources().getDrawable(R.drawable.fab_c));
        button.setOnClickListener(view -> {
            // New rows start at unit index 1, which setKoef reads as 1e-6, and the list scrolls to
            // the row just added.
            newRow = new Bean();
            newRow.setStatusSpinner(1);

            arrayList.add(newRow);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(arrayList.size()-1);

        });

        resistor_view = (Resistor_view)findViewById(R.id.resistor);
        linLayAdview =(LinearLayout)findViewById(R.id.LinLayAdview);

        // Реклама Admob---------------------------------------------------

        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        final boolean isRequestInEeaOrUnknown = new MyConsentInformation(this,publisherId,mAdView,false)
                .isRequestLocationInEeaOrUnknown();
        if (!isRequestInEeaOrUnknown) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);
        linLayAdview.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linLayAdview.setVisibility(View.VISIBLE);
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
//-------------------------------------------------------------
        if(res ==0) {
            resistor_view.setA(this,0);
        }
        if (res == 1){
            resistor_view.setA(this,2);
        }
        adapter = new ItemListAdapter(this,R.layout.list_view_spinner,
                arrayList,res,"capacitors");
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // The two starting rows are added before the adapter is attached, so the list opens with
        // them.
        fillData();
        listView.setAdapter(adapter);
        // On each text change the adapter reports, the total is rebuilt from every row and
        // appended to the view.
        adapter.setTextListener(new ItemListAdapter.TextListener() {
            @Override
            public void textWatcher() {
                resistor_view.setSymbol("capacitor");
                resistor_view.stringBufferAppend(summArray(res));
            }
        });

    }
    /**
     * Expects the clicked view's tag to hold the row's Bean, which the adapter then removes.
     */
    public void itemDeleteListner(View v) {
        Bean bean = (Bean) v.getTag();
        adapter.remove(bean);
    }


    void fillData() {
        for (int i = 0; i < 2; i++) {
            newRow = new Bean();
            newRow.setStatusSpinner(1);

            arrayList.add(newRow);
        }
    }

    // Вывод данных
    private void outputData() {
        String resultVal = "Значения:";
        String resultSpiner = "";

        for (Bean bean : adapter.getValueResistor()) {
            resultVal += "\n" + bean.getVal1();
            resultSpiner += "\n" +bean.getStatusSpinner();
        }
    }

    public void addClick(View view) {
        newRow = new Bean();


        arrayList.add(newRow);
        adapter.notifyDataSetChanged();
    }

    /**
     * Method 1 sums value times unit factor and returns the formatted zero as soon as it meets a
     * zero value, after adding that row. Method 0 skips zero values and inverts the sum of
     * reciprocals. Example: 10 and 22 at unit index 1 give 32.00 μF in mode 1 and about 6.88 μF in
     * mode 0.
     */
    private String summArray(int method) {

        double res = 0d;

            for (Bean bean : adapter.getValueResistor()) {
                if (method == 1){
                    res += bean.getVal1() * convert.setKoef(bean.getStatusSpinner());
                    if (bean.getVal1() == 0d) {
                        return convert.konvetOm(0, "##0.00");
                    }

                }
                if(method == 0&& bean.getVal1() != 0d){
                    res += (1d/(bean.getVal1() * convert.setKoef(bean.getStatusSpinner())));
                }
            }
            if (method == 0){
                res = 1d/res;

            }
            return convert.konvetOm(res,"##0.00") ;
        }

@Override
protected void onResume() {
    super.onResume();
    mAdView.resume();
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
}
