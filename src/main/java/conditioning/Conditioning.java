/*
 * Estimates a room's cooling power and shows it in kilowatts, in BTU and, unless Start.localize is
 * set, as a size label. The activity listens to four number fields, four check boxes and five
 * spinners, and these listeners call calculateCooling. That method reads every input again on each
 * call, so no result is kept between calls apart from the shared text buffer it empties after use.
 * Two check boxes also show or hide extra input rows. A banner ad is requested on create and is
 * resumed, paused and destroyed along with the activity.
 */
package conditioning;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;
import ixnotor.spravochnik.Start;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import quanerel.PreferencesReklama;

public class Conditioning extends AppCompatActivity implements TextWatcher,CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener{

    private EditText areaEt,ceilitingEt,btEt,squareEt;
    private TextView tVrezultat,airTv,squareTv;
    private CheckBox eTfloor,eTtemp,eTwindow,eTipZnach;
    private Spinner sechenieSp,peopleSp,computerSp,tvSp,SpAir;
    /**
     * Both arrays are indexed by the position of sechenieSp. sun multiplies the product of area
     * and ceiling, and koef feeds the window term, so that spinner's resource list must not have
     * more than three entries.
     */
    private int[] sun = {30,35,40},koef={13,21,31};

    /**
     * Each array is indexed by its spinner's position, so those resource lists must stay within
     * six entries. people, tv and pc are added to the kW total, and air is a multiplier.
     */
    private float[] people ={0,0.1f,0.2f,0.3f,0.4f,0.5f},
    tv = {0,0.2f,0.4f,0.6f,0.8f,1.0f},
    pc = {0,0.3f,0.6f,0.9f,1.2f,1.5f},
     //доп коэф воздух по объему
    air = {0.5f,0.63f,0.76f,0.88f,1.01f,1.13f};

    private LinearLayout linearSquare,airLinL;
    private ArrayAdapter<?> adapter_sechenieSp,adapter_people,adapter_Air;
    /**
     * One formatter serves both patterns: two decimals for kW and one for BTU.
     */
    private final String PATTERN_1 = "##0.0",PATTERN_2 = "##0.00";

    private PreferencesReklama preferencesReklama;
    private AdView mAdView ;
    private AdRequest adRequest;

    /**
     * Reused by every calculation; calculateCooling empties it after each display so results do
     * not pile up.
     */
    private StringBuffer sbResult;

    private DecimalFormat decimalFormat_3;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conditioning);

        // The keyboard stays down when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

// рекл---------------------------------------
        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);
        final boolean isRequestInEeaOrUnknown = new MyConsentInformation(this,publisherId,mAdView,false)
                .isRequestLocationInEeaOrUnknown();
        // This screen requests an ad only when the consent check returns false; otherwise it sends
        // no request of its own.
        if (!isRequestInEeaOrUnknown) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this,false);
        preferencesReklama.flag(false,true);
        // The banner takes no space until onAdLoaded shows it, so a failed load leaves no gap.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                        mAdView.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(int errorCode) {
                // Код для загрузки рекламы не удалось.
            }
        });
        //----------------------------------

        sbResult = new StringBuffer();

        decimalFormat_3 = new DecimalFormat(PATTERN_2);
        decimalFormat_3.setDecimalSeparatorAlwaysShown(true);

        areaEt =(EditText)findViewById(R.id.areaEt);
        areaEt.addTextChangedListener(this);
        ceilitingEt =(EditText)findViewById(R.id.ceilitingEt);
        ceilitingEt.addTextChangedListener(this);
        btEt =(EditText)findViewById(R.id.btEt);
        btEt.addTextChangedListener(this);
        squareEt =(EditText)findViewById(R.id.squareEt);
        squareEt.addTextChangedListener(this);
        airTv= (TextView)findViewById(R.id.airTv);
        // The air and window rows start hidden, and onCheckedChanged shows or hides them.
        airTv.setVisibility(View.GONE);
        airLinL =(LinearLayout)findViewById(R.id.airLinL);
        airLinL.setVisibility(View.GONE);
        linearSquare = (LinearLayout)findViewById(R.id.linearSquare);
        linearSquare.setVisibility(View.GONE);
        squareTv = (TextView)findViewById(R.id.squareTv);
        squareTv.setVisibility(View.GONE);
        squareEt.setVisibility(View.GONE);

        eTipZnach = (CheckBox)findViewById(R.id.eTipZnach);
        eTipZnach.setOnCheckedChangeListener(this);

        eTtemp = (CheckBox)findViewById(R.id.eTtemp);
        eTtemp.setOnCheckedChangeListener(this);
        eTfloor = (CheckBox)findViewById(R.id.eTfloor);
        eTfloor.setOnCheckedChangeListener(this);
        eTwindow = (CheckBox)findViewById(R.id.eTwindow);
        eTwindow.setOnCheckedChangeListener(this);


        sechenieSp = (Spinner)findViewById(R.id.sechenieSp);
        adapter_sechenieSp = ArrayAdapter.createFromResource(this,R.array.sun,
                R.layout.spinner_1);
        adapter_sechenieSp.setDropDownViewResource(R.layout.spinner_1);
        sechenieSp.setAdapter(adapter_sechenieSp);
        sechenieSp.setOnItemSelectedListener(this);

        peopleSp = (Spinner)findViewById(R.id.peopleSp);
        adapter_people = ArrayAdapter.createFromResource(this,R.array.number,
                R.layout.spinner_1);
        adapter_people.setDropDownViewResource(R.layout.spinner_1);
        peopleSp.setAdapter(adapter_people);
        peopleSp.setOnItemSelectedListener(this);

        computerSp = (Spinner)findViewById(R.id.computerSp);
        // The computer and TV spinners share the people adapter, so all three offer the same
        // choices and index arrays of the same length.
        computerSp.setAdapter(adapter_people);
        computerSp.setOnItemSelectedListener(this);
        tvSp =(Spinner)findViewById(R.id.tvSp);
        tvSp.setAdapter(adapter_people);
        tvSp.setOnItemSelectedListener(this);

        SpAir = (Spinner)findViewById(R.id.SpAir);
        adapter_Air = ArrayAdapter.createFromResource(this,R.array.nuber_float,
                R.layout.spinner_1);
        adapter_Air.setDropDownViewResource(R.layout.spinner_1);
        SpAir.setAdapter(adapter_Air);
        SpAir.setOnItemSelectedListener(this);

        tVrezultat = (TextView)findViewById(R.id.tVrezultat);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both this method and afterTextChanged recalculate, so each edit runs calculateCooling
        // twice with the same inputs.
        calculateCooling();
    }

    @Override
    public void afterTextChanged(Editable s) {
        calculateCooling();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.eTfloor:
                calculateCooling();
                break;
            case R.id.eTipZnach:
                // Toggles by the rows' current visibility rather than by isChecked, and only the
                // branch that shows them recalculates.
                if(airTv.getVisibility() == View.GONE) {
                    airTv.setVisibility(View.VISIBLE);
                    airLinL.setVisibility(View.VISIBLE);
                    calculateCooling();
                }
                else {
                    airTv.setVisibility(View.GONE);
                    airLinL.setVisibility(View.GONE);
                }
                break;
            case R.id.eTtemp:
                calculateCooling();
                break;
            case R.id.eTwindow:
                // The window area rows are toggled the same way.
                if(squareTv.getVisibility() == View.GONE){
                    linearSquare.setVisibility(View.VISIBLE);
                    squareTv.setVisibility(View.VISIBLE);
                    squareEt.setVisibility(View.VISIBLE);
                    calculateCooling();
                }
                else {
                    linearSquare.setVisibility(View.GONE);
                    squareTv.setVisibility(View.GONE);
                    squareEt.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Empty fields count as 0. Text that is not a number yet, such as ".", clears the result.
     */
    private void calculateCooling(){
        float S =0,temt=0,b1=0,b2=0,
        // оснавная формула w = (S*sun + people + tv,pend + 0,3*bt)*1,25(0,15)
        area=0,ceiling=0,bt=0,square=0;
        // All four fields are read even when they are hidden, but the window area changes the
        // result only when eTwindow is checked.
        String valArea = areaEt.getText().toString();
        String valCeiling = ceilitingEt.getText().toString();
        String valBt = btEt.getText().toString();
        String valSquare = squareEt.getText().toString();

        // Float.valueOf throws on partial input, and the result is then blanked rather than
        // computed from the values that did parse.
        try {
            if(!TextUtils.isEmpty(valArea)) {
                area = Float.valueOf(valArea);
            }
            if(!TextUtils.isEmpty(valCeiling)) {
                ceiling = Float.valueOf(valCeiling);
            }
            if(!TextUtils.isEmpty(valBt)) {
                bt = Float.valueOf(valBt);
            }
            if(!TextUtils.isEmpty(valSquare)){
                square = Float.valueOf(valSquare);
                // Window area is capped at 20. setText re-enters calculateCooling through the text
                // watcher, and that nested run does not clamp again because 20 is not above the
                // limit.
                if(square >20){
                    squareEt.setText("20");
                    Toast.makeText(Conditioning.this,getString(R.string.more_than),Toast.LENGTH_SHORT).show();
                    square = 20;
                }
                // b1 and b2 stay 0 when the window field is empty, which makes b3 zero. Example:
                // area 5 with the first sun choice gives b1 3, b2 13 and b3 0.39.
                b1 = (square-2);
                b2 =koef[sechenieSp.getSelectedItemPosition()];
            }
        } catch (NumberFormatException e) {
            tVrezultat.setText("");
            return;
        }
        float b3 =(b1*b2)/100;
        //Солнечное нагревание
        S = area * ceiling;
        // Example: area 20 and ceiling 3 give S 60, and the first sun choice (30) gives ssun = 60
        // * 30 / 1000 = 1.8.
        float ssun = (S * sun[sechenieSp.getSelectedItemPosition()])/1000f;

        if(eTwindow.isChecked()){
            // Equals ssun * (1 + b3): with b3 0.39, 1.8 becomes 2.502.
            ssun = ssun * b3 + S * (sun[sechenieSp.getSelectedItemPosition()])/1000f;
        }
        if(eTfloor.isChecked()){
            // The floor option adds 15 percent, so 1.8 becomes 2.07.
            temt = 0.15f * ssun;
            ssun = ssun + temt;
        }
        // People load first, then b2 is reused to hold 0.3 times the btEt value plus the TV and
        // computer loads. Example: 2.07 plus 0.1 for the second people choice gives 2.17 when the
        // rest are 0.
        float w = ssun + people[peopleSp.getSelectedItemPosition()];
        b2 = (bt*0.3f + tv[tvSp.getSelectedItemPosition()] + pc[computerSp.getSelectedItemPosition()]);

        w = w + b2;
        if(eTtemp.isChecked()){
            // Adds 25 percent to the running total.
            w = w + 0.25f * w;
        }
        if(eTipZnach.isChecked()){
            // Multiplies by 1 plus the chosen factor, so 0.5 turns 2.17 into 3.255.
            w = (w + w *air[SpAir.getSelectedItemPosition()]);
        }
        // Float.valueOf also accepts text such as NaN or Infinity, and such totals are shown as 0.
        if (Float.isNaN(w)||Float.isInfinite(w)){w = 0;}

        decimalFormat_3.applyPattern(PATTERN_2);
        sbResult.append(decimalFormat_3.format(w)).append(" ").append(getString(R.string.kW)).append('\n');

        decimalFormat_3.applyPattern(PATTERN_1);
        // Dividing watts by 0.293 gives BTU per hour, so 2.17 kW shows about 7406.1 BTU. When
        // Start.localize is true, spaces take the place of the size label.
        sbResult.append(decimalFormat_3.format(w*1000.f/0.293f)).append(" BTU" ).append('\n')
                .append(Start.localize?" ":getString(R.string.tiporazmer) + " ")
                .append(Start.localize?" ":convertBTU(w));

        tVrezultat.setText(sbResult.toString());
        // Empties the shared buffer so the next call starts from nothing.
        sbResult.delete(0,sbResult.length());

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        calculateCooling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    protected void onPause() {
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

    /**
     * Maps a kW total to a size label by ranges that do not overlap. Above 0 and up to 2.1 gives
     * 7, then 9, 12, 18 and 24 up to 2.6, 3.5, 5.3 and 7.0, and above 7.0 gives " > 24". Zero or
     * negative stays "0". Example: 2.17 lies in (2.1, 2.6] and gives 9.
     */
    private String convertBTU(float B){
        String s ="0";
        double b= B;
        if(b<=2.1&&B > 0 ){
            s ="7";
        }
        if(b>2.1&&b<=2.6){
            s ="9";
        }
        if(b>2.6&&b<=3.5){
            s ="12";
        }
        if(b>3.5&&b<=5.3){
            s ="18";
        }
        if(b>5.3&&b<=7.0){
            s ="24";
        }
        if(b>7.0) {
            s = " > 24";
        }
        return s;
    }
}
