/*
 * Shows a calculator screen that takes two positive numbers, plus a third factor for some choices,
 * and shows one result with three decimals. Which of twelve formulas applies, and which labels sit
 * beside the fields, is picked through a custom keyboard view that calls klick with an index.
 * klick stores that index in position_1, relabels the rows, adds or removes the cos row and
 * recomputes. Each later edit of the three input fields reruns formula with the stored index. A
 * banner ad is requested only after a consent location check, stays hidden until it loads, and
 * follows the activity's pause, resume and destroy calls.
 */
package tordano;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

/**
 * The activity is its own text watcher and keyboard listener, so typing and formula selection both
 * end in formula(position_1).
 */
public class ZakonOmaPeremen extends Activity implements TextWatcher, KeyboardListener {
    /**
     * Index of the formula chosen last in klick; it starts at 0, so numbers typed before any key
     * is pressed are divided, first by second.
     */
    public int position_1=0;
    /**
     * Cleared by the ad listener on four failure codes and set back to true on every onResume.
     */
    private boolean banner=true;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * etCosPeremen only appears on screen for indexes 1, 4 and 7, when klick adds it to
     * tablerowCos.
     */
    private EditText et_1_p,et_2_p,etCosPeremen;
    private LinearLayout linearLayoutMob;
    private TextView tv_1_p,tv_1_1_p,tv_2_0_p,tv_2_1_p,tv_3_0_p,tv_3_1_p,tvRezult_p,tvcos_p;
    private TableRow tablerowCos;
    PreferencesReklama preferencesReklama;
    final String LOG_TAG="ZakonOmaPeremen";
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakonomaperemen_c);
//реклама -------------------------------------------------------------------------------------------
        mAdView = (AdView) findViewById(R.id.adView);
        String myPublisherId=getString(R.string.publisherIds);
        // The consent helper is given the AdView, and a request is built and loaded here only when
        // isRequestLocationInEeaOrUnknown returns false; otherwise this method loads no ad.
        MyConsentInformation myConsentInformation=new MyConsentInformation(this,myPublisherId,mAdView,false);
        boolean chbConsentLocation=myConsentInformation.isRequestLocationInEeaOrUnknown();
        if(!chbConsentLocation){
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama =new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);
//корректировка вывода клавиатуры-------------------------------------------------------------------------------------------
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        float density = getResources().getDisplayMetrics().density;
// дополнительно----------------------------------------------------------------------------------------
        linearLayoutMob=(LinearLayout)findViewById(R.id.linearLayoutMob);
// подключение клавиатури-------------------------------------------------------------------------------------------
        KeyboardZaconOma key_peremen=(KeyboardZaconOma) findViewById(R.id.key_peremen);
        key_peremen.setDown(true);
        // Registering this activity means each key press on key_peremen arrives in klick with a
        // formula index.
        key_peremen.setKeyboardListener(this);
        tv_1_p=(TextView)findViewById(R.id.tv_1_p);
        tv_1_1_p=(TextView)findViewById(R.id.tv_1_1_p);
        tv_2_0_p=(TextView)findViewById(R.id.tv_2_0_p);
        tv_2_1_p=(TextView)findViewById(R.id.tv_2_1_p);
        tv_3_0_p=(TextView)findViewById(R.id.tv_3_0_p);
        tv_3_1_p=(TextView)findViewById(R.id.tv_3_1_p);
        tvRezult_p=(TextView)findViewById(R.id.tvRezult_p);
        tvcos_p=(TextView)findViewById(R.id.tvcos_p);
        et_1_p =(EditText)findViewById(R.id.et_1_p);
        et_2_p =(EditText)findViewById(R.id.et_2_p);
        tablerowCos=(TableRow)findViewById(R.id.tablerowCos);
        etCosPeremen=(EditText)findViewById(R.id.etCosPeremen);

        //фильтр для имеитекст
        NumberInputFilter filter_et=new NumberInputFilter(1,4,0.0f,1.0f);
        etCosPeremen.setFilters(new InputFilter[] { filter_et});

        // All three fields share one watcher, so an edit in any of them recomputes with the
        // current index, whether or not the cos row is on screen.
        et_1_p.addTextChangedListener(this);
        et_2_p.addTextChangedListener(this);
        etCosPeremen.addTextChangedListener(this);

// строка cos скрыта, пока формула её не требует; баннер скрыт до загрузки--------------------------------------
        tablerowCos.removeAllViews();
        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        // The banner and its container become visible only in onAdLoaded, so a failed load leaves
        // both hidden.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);

            }
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Only these four codes clear banner; any other failure code leaves it unchanged.
                if(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST || errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR
                        || errorCode==AdRequest.ERROR_CODE_NO_FILL || errorCode==AdRequest.ERROR_CODE_INTERNAL_ERROR){
                    banner=false;
                }
            }
        });
    }
//формулы------------------------------------------------------------------------------------------
    public void formula(int pos){
        // Empty or half-typed input such as "" or "." makes Double.valueOf throw, and the catch
        // below clears the result text. Double.valueOf accepts only '.' as the decimal point,
        // whatever the locale.
        try{
            double r_1_double_p=Double.valueOf(et_1_p.getText().toString());
            double r_2_double_p=Double.valueOf(et_2_p.getText().toString());
            if(pos==0){
                // First divided by second: 10 and 4 give "2.500".
                if(r_1_double_p>0&&r_2_double_p>0){tvRezult_p.setText(String.format("%.3f",r_1_double_p/r_2_double_p));};
            }
            if(pos==1) {
                if (r_1_double_p > 0 && r_2_double_p > 0){
                    double cos;
                    // The cos field is parsed only in branches 1, 4 and 7, so an empty cos field
                    // throws and clears the result only for those indexes.
                    cos =Double.valueOf(etCosPeremen.getText().toString());
                    if(cos>0){
                        // First divided by the product of cos and second: 1000, 250 and 0.8 give
                        // 1000/200 = "5.000". Requiring cos > 0 keeps the divisor from being zero.
                        tvRezult_p.setText(String.format("%.3f",r_1_double_p/(cos*r_2_double_p)));}
                }
            }
            if (pos==2){
                if(r_1_double_p>0&&r_2_double_p>0) {
                    double chislitel;
                    chislitel=r_1_double_p/r_2_double_p;
                    // Square root of the ratio: 100 and 4 give sqrt(25) = "5.000".
                    chislitel=Math.sqrt(chislitel);
                    tvRezult_p.setText(String.format("%.3f",chislitel));
                }
            }
            if(pos==3){
                if(r_1_double_p>0&&r_2_double_p>0) {
                    double chislitel;
                    chislitel=r_1_double_p*r_2_double_p;
                    // Square root of the product: 4 and 9 give sqrt(36) = "6.000".
                    chislitel=Math.sqrt(chislitel);
                    tvRezult_p.setText(String.format("%.3f",chislitel));}
            }
            if(pos==4){
                if(r_1_double_p>0&&r_2_double_p>0) {
                    double cos;
                    // Same arithmetic as index 1; only the labels set in klick differ.
                    cos =Double.valueOf(etCosPeremen.getText().toString());
                    if(cos>0){
                        tvRezult_p.setText(String.format("%.3f",r_1_double_p/(cos*r_2_double_p)));}
                }
            }
            if(pos==5){
                // Plain product: 2 and 230 give "460.000".
                if(r_1_double_p>0&&r_2_double_p>0) {tvRezult_p.setText(String.format("%.3f",r_1_double_p*r_2_double_p));}
            }
            if(pos==6){
                // P = I²·Z, so 3 and 2 give 9*2 = "18.000".
                if(r_1_double_p>0&&r_2_double_p>0) {tvRezult_p.setText(String.format("%.3f",(r_1_double_p*r_1_double_p)*r_2_double_p));}
            }
            if(pos==7){
                if(r_1_double_p>0&&r_2_double_p>0) {
                    double cos;
                    cos =Double.valueOf(etCosPeremen.getText().toString());
                    // Product times cos: 2, 230 and 0.9 give "414.000".
                    if(cos>0){ tvRezult_p.setText(String.format("%.3f",(r_1_double_p*r_2_double_p)*cos));}
                }
            }
            if(pos==8){
                if(r_1_double_p>0&&r_2_double_p>0){
                    // First squared over second: 12 and 4 give 144/4 = "36.000".
                    tvRezult_p.setText(String.format("%.3f",(r_1_double_p*r_1_double_p)/r_2_double_p));
                }
            }
            if(pos==9){
                if(r_1_double_p>0&&r_2_double_p>0){
                    // First over second squared: 50 and 5 give 50/25 = "2.000".
                    tvRezult_p.setText(String.format("%.3f",r_1_double_p/(r_2_double_p*r_2_double_p)));
                }
            }
            if(pos==10){
                if(r_1_double_p>0&&r_2_double_p>0){
                    tvRezult_p.setText(String.format("%.3f",(r_1_double_p*r_1_double_p)/r_2_double_p));
                }
            }
            if(pos==11){
                if(r_1_double_p>0&&r_2_double_p>0){
                    // Same arithmetic as index 0, with the labels klick sets for index 11.
                    tvRezult_p.setText(String.format("%.3f",r_1_double_p/r_2_double_p));
                }
            }
        }catch (NumberFormatException ex){
            // Clearing here means a half-typed number shows no result instead of the one computed
            // from earlier input.
            tvRezult_p.setText("");
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start,int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Only the three input fields carry this watcher, and formula writes to tvRezult_p, which
        // is not watched, so the update cannot retrigger itself.
        formula(position_1);
    }
    @Override
    //интерфейс дляподключения клавиатуры
    public void klick(int position1) {
        if(position1==0){
            tv_1_p.setText(R.string.U1);
            tv_1_1_p.setText(R.string.V);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.I);
            tv_3_1_p.setText(R.string.A);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==1){
            tv_1_p.setText(R.string.P1);
            tv_1_1_p.setText(R.string.W);
            tv_2_0_p.setText(R.string.U1);
            tv_2_1_p.setText(R.string.V);
            tv_3_0_p.setText(R.string.I1);
            tv_3_1_p.setText(R.string.A);
            tablerowCos.removeAllViews();
            tablerowCos.addView(tvcos_p);
            tablerowCos.addView(etCosPeremen);
            this.position_1=position1;
        }
        if(position1==2){
            tv_1_p.setText(R.string.P1);
            tv_1_1_p.setText(R.string.W);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.I);
            tv_3_1_p.setText(R.string.A);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==3){
            // Only index 3 writes a debug log line.
            Log.d(LOG_TAG,"Position "+position1);
            tv_1_p.setText(R.string.P);
            tv_1_1_p.setText(R.string.W);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.U1);
            tv_3_1_p.setText(R.string.V);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==4){
            tv_1_p.setText(R.string.P1);
            tv_1_1_p.setText(R.string.W);
            tv_2_0_p.setText(R.string.I);
            tv_2_1_p.setText(R.string.A);
            tv_3_0_p.setText(R.string.U1);
            tv_3_1_p.setText(R.string.V);
            tablerowCos.removeAllViews();
            tablerowCos.addView(tvcos_p);
            tablerowCos.addView(etCosPeremen);
            this.position_1=position1;
        }
        if(position1==5){
            tv_1_p.setText(R.string.I);
            tv_1_1_p.setText(R.string.A);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.U1);
            tv_3_1_p.setText(R.string.V);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==6){
            tv_1_p.setText(R.string.I);
            tv_1_1_p.setText(R.string.A);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.P1);
            tv_3_1_p.setText(R.string.W);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==7){
            tv_1_p.setText(R.string.I);
            tv_1_1_p.setText(R.string.A);
            tv_2_0_p.setText(R.string.U1);
            tv_2_1_p.setText(R.string.V);
            tv_3_0_p.setText(R.string.P1);
            tv_3_1_p.setText(R.string.W);
            tablerowCos.removeAllViews();
            tablerowCos.addView(tvcos_p);
            tablerowCos.addView(etCosPeremen);
            this.position_1=position1;
        }
        if(position1==8){
            tv_1_p.setText(R.string.U1);
            tv_1_1_p.setText(R.string.V);
            tv_2_0_p.setText(R.string.Z1);
            tv_2_1_p.setText(R.string.Om);
            tv_3_0_p.setText(R.string.P);
            tv_3_1_p.setText(R.string.W);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==9){
            tv_1_p.setText(R.string.P1);
            tv_1_1_p.setText(R.string.W);
            tv_2_0_p.setText(R.string.I);
            tv_2_1_p.setText(R.string.A);
            tv_3_0_p.setText(R.string.Z1);
            tv_3_1_p.setText(R.string.Om);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==10){
            tv_1_p.setText(R.string.U1);
            tv_1_1_p.setText(R.string.V);
            tv_2_0_p.setText(R.string.P);
            tv_2_1_p.setText(R.string.W);
            tv_3_0_p.setText(R.string.Z1);
            tv_3_1_p.setText(R.string.Om);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        if(position1==11){
            tv_1_p.setText(R.string.U1);
            tv_1_1_p.setText(R.string.V);
            tv_2_0_p.setText(R.string.I);
            tv_2_1_p.setText(R.string.A);
            tv_3_0_p.setText(R.string.Z1);
            tv_3_1_p.setText(R.string.Om);
            tablerowCos.removeAllViews();
            this.position_1=position1;
        }
        // The old result is cleared first, because formula leaves the text unchanged when a value
        // is not positive, and a number from the previous formula would otherwise stay on screen.
        tvRezult_p.setText("");
        formula(position_1);
    }
    @Override
    //обязательно для работы рекламы
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            // The AdView is resumed along with the activity, and banner is set back to true on
            // each return to the foreground.
            mAdView.resume();
        }
        if(!banner){
            banner=true;
        }
    }
    @Override
    protected void onPause() {
        if (mAdView != null) {
            // The ad is paused before super.onPause runs.
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    //обязательно для работы рекламы
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            // The AdView is destroyed after super.onDestroy; the null check covers a view that was
            // never found.
            mAdView.destroy();
        }
    }
}
