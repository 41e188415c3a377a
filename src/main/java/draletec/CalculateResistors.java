/*
 * Computes the equivalent resistance of resistors typed into a list and passes the formatted
 * result to a Resistor_view. The launching intent's "res" extra picks the mode. Values below 3
 * show an expandable list that starts with two rows and is summed in series or parallel. A value
 * of 3 shows a fixed three-row list that is converted between star and triangle. Rows are Bean
 * objects in arrayList, which ItemListAdapter renders and edits in place, and each edit or unit
 * change calls back through the adapter's TextListener so the result is recomputed from the
 * current Beans.
 */
package draletec;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import quanerel.PreferencesReklama;

@SuppressWarnings("ALL")
public class CalculateResistors extends AppCompatActivity {

    /**
     * Holds the most recently added row; every add step overwrites it, and the rows themselves
     * live in arrayList.
     */
    Bean newRow;
    /**
     * Backing list shared with the adapter: rows are appended here and notifyDataSetChanged is
     * then called so the ListView picks them up.
     */
    ArrayList<Bean> arrayList = new ArrayList<>();
    /**
     * Read from the "res" extra in onCreate; below 3 selects the list layout and the
     * series/parallel sum, 3 or more the star/triangle layout.
     */
    int mode = 0;
    private DecimalFormat decimalFormat;
    private RadioButton rbZvezda, rbTreugoln;
    private RadioGroup radioGroup;
    private ListView listView;
    private ItemListAdapter adapter;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Set to false when the ad fails with one of the four listed error codes, and set back to true
     * in onResume.
     */
    private boolean banner;
    PreferencesReklama preferencesReklama;
    private LinearLayout linLayAdview;
    Resistor_view resistor_view;
    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // A missing extra gives 0, the series mode.
        mode = i.getIntExtra("res", 0);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Both the list container and the ListView get 55% of the screen height, e.g. 1056 px on a
        // 1920 px display.
        final int listHeight = (int) (dm.heightPixels * 0.55);

        if (mode < 3) {
            setContentView(R.layout.resistor_calculate_activity);

            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLinearLayout.getLayoutParams();
            params.height = listHeight;

            listView = (ListView) findViewById(R.id.listview);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();

            layoutParams.height = listHeight;

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            // Appends an empty row and scrolls to it; the new row's index is size minus 1.
            fab.setOnClickListener(view -> {
                newRow = new Bean();
                arrayList.add(newRow);
                adapter.notifyDataSetChanged();
                listView.smoothScrollToPosition(arrayList.size() - 1);

            });
        } else {
            setContentView(R.layout.activity_main_zvezda);

            listView = (ListView) findViewById(R.id.listview);
            radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
            rbZvezda = (RadioButton) findViewById(R.id.rbZvezda);
            rbTreugoln = (RadioButton) findViewById(R.id.rbTreugoln);

            // Toggling star/triangle recomputes all three results and relabels the rows (numbered
            // or 12/23/31), so notifyDataSetChanged is needed to redraw the labels. resistor_view
            // is assigned further down, but this listener only fires on user input after onCreate
            // has finished.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

                resistor_view.stringBufferAppendZvezda(summArrayReultZvezda()[0], summArrayReultZvezda()[1],
                        summArrayReultZvezda()[2], rbZvezda.isChecked());
                adapter.setZvezda_treug(rbZvezda.isChecked());
                adapter.notifyDataSetChanged();
            });

        }

        // Looked up after both branches because both layouts contain it.
        resistor_view = (Resistor_view) findViewById(R.id.resistor);
        resistor_view.setSymbolBitmap("resistor");

        linLayAdview = (LinearLayout) findViewById(R.id.LinLayAdview);
        mAdView = (AdView) findViewById(R.id.adView);

        String publisherId = getString(R.string.publisherIds);
        MyConsentInformation cI = new MyConsentInformation(this, publisherId, mAdView, false);

        // An ad is requested only when the consent helper reports the location as neither in the
        // EEA nor unknown; otherwise the view gets no request.
        if (!cI.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The ad container and view are shown only once an ad has actually loaded.
                linLayAdview.setVisibility(View.VISIBLE);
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

        // Two fixed decimals with the separator always printed, so 4.7 becomes "4.70" and 50
        // becomes "50.00".
        decimalFormat = new DecimalFormat("##0.00");
        decimalFormat.setDecimalSeparatorAlwaysShown(true);

        if (mode == 0) resistor_view.setA(this, 0);
        if (mode == 1) resistor_view.setA(this, 2);
        if (mode == 3) resistor_view.setA(this, 3);

        // The adapter keeps arrayList itself, so the rows that fillData adds on the following line
        // appear once the adapter is attached.
        adapter = new ItemListAdapter(this, R.layout.list_view_spinner, arrayList, mode, "resistor");
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        fillData();
        listView.setAdapter(adapter);

        // The adapter calls this after each parsed edit or unit selection; the result is rebuilt
        // from every row each time rather than updated incrementally.
        adapter.setTextListener(new ItemListAdapter.TextListener() {
            @Override
            public void textWatcher() {

                if (mode < 3) {
                    resistor_view.stringBufferAppend(summArray(mode));
                } else {
                    resistor_view.stringBufferAppendZvezda(summArrayReultZvezda()[0], summArrayReultZvezda()[1],
                            summArrayReultZvezda()[2], rbZvezda.isChecked());
                }
            }
        });

    }

    /**
     * Bound to the row's delete button. The adapter tags that button with its Bean, and
     * ArrayAdapter.remove drops that Bean from arrayList and refreshes the list. The star layout
     * hides the button, so its three rows stay in place.
     */
    public void itemDeleteListner(View view) {

        Bean b = (Bean) view.getTag();
        adapter.remove(b);
    }

    /**
     * Seeds two empty rows for series/parallel and exactly three for star/triangle, which is the
     * count summArrayReultZvezda reads by index.
     */
    void fillData() {

        if (mode < 3) {
            for (int i = 0; i < 2; i++) {
                newRow = new Bean();
                arrayList.add(newRow);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                newRow = new Bean();
                arrayList.add(newRow);
            }
        }
    }

    private void outputData() {

        String s1 = "Значения:", s2 = "";
        ArrayList<Bean> a = adapter.getValueResistor();

        for (Bean b : a) {
            s1 += "\n" + String.valueOf(b.getVal1());
            s2 += "\n" + String.valueOf(b.getStatusSpinner());
        }
    }

    /**
     * Same effect as the floating button, but it does not scroll to the new row.
     */
    public void addClick(View view) {

        newRow = new Bean();
        arrayList.add(newRow);
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts each row to ohms with setKoef and combines the rows: tipPodkl 0 adds them, and 1
     * adds their reciprocals and inverts the total. E.g. 100 Om and 100 Om in parallel give
     * 1/(0.01+0.01) = 50, shown as "50.00Om"; 1 kOm and 1 kOm in series give 2000, shown as
     * "2.00KOm". Any other tipPodkl leaves the sum at 0.
     */
    private String summArray(int tipPodkl) {

        double resSumm = 0;
        ArrayList<Bean> a = adapter.getValueResistor();

        for (Bean b : a) {
            if (tipPodkl == 0) resSumm += b.getVal1() * setKoef(b.getStatusSpinner());
            if (tipPodkl == 1)
                resSumm += 1 / (b.getVal1() * setKoef(b.getStatusSpinner()));
        }
        if (tipPodkl == 1) resSumm = 1 / resSumm;

        return konvetOm(resSumm);
    }

    /**
     * Reads the first three rows as r1, r2 and r3 in ohms and returns three formatted values, so
     * the adapter must hold at least three rows. With the star button checked, each result is two
     * values plus their product over the third, e.g. 10, 10, 10 gives 10+10+100/10 = 30. Otherwise
     * each result is a product of two values over the sum of all three, e.g. 100/30 = 3.33.
     */
    private String[] summArrayReultZvezda() {
        String[] result = new String[3];
        Bean[] b_massiv = new Bean[3];

        double r1 = 0, r2 = 0, r3 = 0;

        for (int i = 0; i < 3; i++) {
            b_massiv[i] = adapter.getValueResistor().get(i);

            switch (i) {
                case 0:
                    r1 = b_massiv[i].getVal1() * setKoef(b_massiv[i].getStatusSpinner());
                    break;
                case 1:
                    r2 = b_massiv[i].getVal1() * setKoef(b_massiv[i].getStatusSpinner());
                    break;
                case 2:
                    r3 = b_massiv[i].getVal1() * setKoef(b_massiv[i].getStatusSpinner());
                    break;
            }
        }

        if (rbZvezda.isChecked()) { // преобразование из "звезды" в треугольник
            result[0] = konvetOm(r1 + r2 + (r1 * r2) / r3);
            result[1] = konvetOm(r2 + r3 + (r2 * r3) / r1);
            result[2] = konvetOm(r3 + r1 + (r3 * r1) / r2);
        } else { // преобразование из треугольника в "звезду"

            double n = r1 + r2 + r3;

            result[0] = konvetOm((r1 * r3) / n);
            result[1] = konvetOm((r1 * r2) / n);
            result[2] = konvetOm((r3 * r2) / n);
        }
        return result;
    }

    /**
     * Picks a unit suffix by magnitude and scales the value to it: 4700 gives "4.70KOm", 2500000
     * gives "2.50MOm", 0.005 gives "5.00mOm" and 0.00005 gives "50.00mkOm". Zero and negative
     * values are caught before the small ranges and always take the milliohm form. NaN fails every
     * comparison and keeps "0 Om".
     */
    private String konvetOm(double resIn) {
        String result = "0 Om";

        if (resIn >= 1000000000) {
            result = decimalFormat.format(resIn / 1000000000) + "GOm";
        } else if (resIn >= 1000000) {
            result = decimalFormat.format(resIn / 1000000) + "MOm";
        } else if (resIn >= 1000) {
            result = decimalFormat.format(resIn / 1000) + "KOm";
        } else if (resIn <= 0) {
            result = decimalFormat.format(resIn * 1000) + "mOm";
        } else if (resIn <= 0.0001) {
            result = decimalFormat.format(resIn * 1000000) + "mkOm";
        } else if (resIn <= 0.01) {
            result = decimalFormat.format(resIn * 1000) + "mOm";
        } else if (resIn < 1000) {
            result = decimalFormat.format(resIn) + "Om";
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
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



    /**
     * Maps the unit spinner position to a multiplier: 0 gives 1, 1 gives 1000, 2 gives 1000000,
     * and any other position gives 0.
     */
    public int setKoef(int i) {
        int result = 0;
        switch (i) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 1000;
                break;
            case 2:
                result = 1000000;
                break;
        }
        return result;
    }
}
