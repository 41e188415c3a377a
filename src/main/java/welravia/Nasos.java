/*
 * Screen with two calculation modes chosen by spinner. Position 0 uses a value p, and any other
 * position uses the product of H and Y; both modes combine this with Q and two efficiency fields.
 * onItemSelected shows the input views of the chosen mode and hides the rest. It also hides the ad
 * container and banner and installs the ad listener, so that work repeats on every selection.
 * onClick reads only the current mode's fields, checks them, applies a 1.2 factor, rounds the
 * result up to the first fitting entry of a string-array resource and shows it with an extra text
 * line. A failed banner load clears a flag that onResume resets without a new request.
 */
package welravia;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

public class Nasos extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    EditText eTQ;
    EditText eTH;
    EditText eTY;
    EditText eTkpdNas;
    EditText eTkpd;
    EditText eTp;
    TextView tVrez;
    TextView tVp;
    TextView tVH;
    TextView tVY;
    Spinner viborRaschet;
    Button btRezultat;
    LinearLayout linearLayoutMob;
    LinearLayout linLayP;
    LinearLayout linLayH;
    LinearLayout linLayY;
    AdView mAdView;
    AdRequest adRequest;
    PreferencesReklama preferencesReklama;
    String []Pdvig;
    public ArrayAdapter<?> tipRascheta;
    /**
     * onClick sets this on every run before reading it. It is true only when the mode's fields
     * parsed and none of them is zero.
     */
    boolean status =false;
    /**
     * onAdFailedToLoad clears this for four error codes, and onResume sets it back to true.
     */
    private boolean banner = true;
    String TAG="Nasos";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nasos_r);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //реклама

        mAdView=(AdView)findViewById(R.id.adView);
        String publisherIdMy=getString(R.string.publisherIds);

        MyConsentInformation myConsentInformation=new MyConsentInformation(this,publisherIdMy, mAdView,false);
        // When isRequestLocationInEeaOrUnknown returns true, no request is built and adRequest
        // stays null.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            //объявляем запрос
            adRequest = new AdRequest.Builder()
                    .build();
            //////////////////////// Рекламный запрос
            mAdView.loadAd(adRequest);
        }

        preferencesReklama=new PreferencesReklama(Nasos.this,false);
        preferencesReklama.flag(false,true);

        //конецРеклама

        //стандартные значения для мощностей электродвигателей
        Pdvig=getResources().getStringArray(R.array.pEldvig);
        // Pdvig, loaded just above, is read as numbers in onClick to round the result up to a
        // listed value.
        viborRaschet=(Spinner)findViewById(R.id.viborRaschet);
        btRezultat=(Button)findViewById(R.id.btRezultat) ;
        btRezultat.setOnClickListener(this);

        linLayP=(LinearLayout)findViewById(R.id.linLayP);
        linLayH=(LinearLayout)findViewById(R.id.linLayH);
        linLayY=(LinearLayout)findViewById(R.id.linLayY);
        linearLayoutMob=(LinearLayout)findViewById(R.id.linearLayoutMob);
        eTQ=(EditText)findViewById(R.id.eTQ);
        eTp=(EditText)findViewById(R.id.eTp);
        eTH=(EditText)findViewById(R.id.eTH);
        eTY=(EditText)findViewById(R.id.eTY);
        eTkpd=(EditText)findViewById(R.id.eTkpd);
        //числовой фильтр
        NumberInputFilter numberInputFilterkpd=new NumberInputFilter(1,4,0f,1f);
        eTkpd.setFilters(new InputFilter[]{numberInputFilterkpd});

        eTkpdNas=(EditText)findViewById(R.id.eTkpdNas);
        //числовой фильтр
        eTkpdNas.setFilters(new InputFilter[]{numberInputFilterkpd});

        tVp=(TextView)findViewById(R.id.tVp);
        tVH=(TextView)findViewById(R.id.tVH);
        tVY=(TextView)findViewById(R.id.tVY);
        tVrez=(TextView)findViewById(R.id.tVrez) ;

        // Entries come from R.array.viborRash. The selected position picks the mode here and in
        // onClick.
        tipRascheta = ArrayAdapter.createFromResource(this, R.array.viborRash, R.layout.spinner_1);
        tipRascheta.setDropDownViewResource(R.layout.spinner_1);
        viborRaschet.setAdapter(tipRascheta);
        //запуск выбора расчёта
        viborRaschet.setOnItemSelectedListener(this);

        //при запуске программы делаем скрытие лишних полей ввода
        linLayH.setVisibility(View.GONE);
        // The start-up state matches mode 0: H and Y rows, fields and labels are hidden, and the p
        // views are left as the layout sets them.
        linLayY.setVisibility(View.GONE);
        eTH.setVisibility(View.GONE);
        eTY.setVisibility(View.GONE);
        tVH.setVisibility(View.GONE);
        tVY.setVisibility(View.GONE);

        }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        //по давлению жидкости
        if(viborRaschet.getSelectedItemPosition()==0){
            // Mode 0 shows the p row, field and label and hides every H and Y view.
            linLayP.setVisibility(View.VISIBLE);
            linLayH.setVisibility(View.GONE);
            linLayY.setVisibility(View.GONE);
            eTp.setVisibility(View.VISIBLE);
            eTH.setVisibility(View.GONE);
            eTY.setVisibility(View.GONE);
            tVp.setVisibility(View.VISIBLE);
            tVH.setVisibility(View.GONE);
            tVY.setVisibility(View.GONE);
        }
        //по высоте подачи жидкости и плотности среды
        if(viborRaschet.getSelectedItemPosition()==1){
            // Mode 1 is the mirror case. Positions other than 0 and 1 change no field visibility.
            linLayP.setVisibility(View.GONE);
            linLayH.setVisibility(View.VISIBLE);
            linLayY.setVisibility(View.VISIBLE);
            eTp.setVisibility(View.GONE);
            eTH.setVisibility(View.VISIBLE);
            eTY.setVisibility(View.VISIBLE);
            tVp.setVisibility(View.GONE);
            tVH.setVisibility(View.VISIBLE);
            tVY.setVisibility(View.VISIBLE);
        }

        // Because this sits in onItemSelected, each selection hides a shown banner again until
        // onAdLoaded runs once more, and the listener is replaced each time.
        linearLayoutMob.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // При неудачной загрузке баннера
                switch (errorCode)
                {
                    // These codes set the failure flag. Other codes leave it unchanged.
                    case AdRequest.ERROR_CODE_NO_FILL: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: banner=false;
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR: banner=false;
                        break;
                }
            }
        });
    }

    /**
     * Clearing the selection changes nothing, so the last mode's views stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // The 0.1 defaults keep fields that are not read, such as H and Y in mode 0, from tripping
        // the zero checks below.
        double Q=0.1,H=0.1,Y=0.1,kpdNas=0.1,kpd=0.1,p=0.1,Pr1=0.1,Pr2=0.1;
        try {
            Q=Double.valueOf(String.valueOf(eTQ.getText()));
            kpdNas=Double.valueOf(String.valueOf(eTkpdNas.getText()));
            kpd=Double.valueOf(String.valueOf(eTkpd.getText()));
            // Only the current mode's fields are parsed, so text left in hidden fields is ignored.
            if(viborRaschet.getSelectedItemPosition()==0){
                p=Double.valueOf(String.valueOf(eTp.getText()));
                }else{
                H=Double.valueOf(String.valueOf(eTH.getText()));
                Y=Double.valueOf(String.valueOf(eTY.getText()));
            }
            status=true;
        } catch (NumberFormatException ex2)
        {
            Toast.makeText(this, getString(R.string.zapolniteVsePolya),Toast.LENGTH_SHORT).show();
            status=false;
        }

        //Делаем проверку на пустые значения с КПД и зануляем ноль
        if(Q == 0  || kpdNas==0 || kpd==0)
        {
            // Q and both efficiencies feed either mode, and the efficiencies are divisors, so any
            // zero among them is rejected.
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
        }
        //Делаем проверку на пустые значения Н и Y и зануляем ноль
        if((H == 0 || Y == 0) && viborRaschet.getSelectedItemPosition()==1)
        {
            // H and Y are tested only in mode 1, where their product is used.
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
        }
        //проверка по p
        if(p == 0  && viborRaschet.getSelectedItemPosition()==0)
        {
            // p is tested only in mode 0.
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach),Toast.LENGTH_SHORT).show();
        }

        //Делаем расчёт при условии заполненности всех полей

        if(status==true) {
            // Example for mode 0: Q = 0.05, p = 300, efficiencies 0.7 and 0.9. 9.8·0.05·300 = 147,
            // 147/0.63 = 233.33, and times 1.2 that is 280, so Pr2 = 0.28.
            if(viborRaschet.getSelectedItemPosition()==0){
                //расчёт по p
                Pr1 = 1.2 * ((9.8 * Q * p) / (kpdNas * kpd));
                Pr2= Pr1*0.001;
            }else{
                //расчёт по Н и Y
                Pr1 = 1.2 * ((9.8 * Q * H * Y) / (kpdNas * kpd));
                // Example for mode 1: Q = 0.05, H = 30, Y = 1000 with the same efficiencies.
                // 9.8·0.05·30·1000 = 14700, divided by 0.63 that is 23333.3, and times 1.2 it is
                // 28000, so Pr2 = 28.
                Pr2= Pr1*0.001;
            }
            // The min and max messages set here survive only when the range check below returns.
            // Otherwise the final result text overwrites them.
            if(Pr2<0.06){
                tVrez.setText("\n"+getString(R.string.moshnostNavaluMin) +"\n");
            }
            if(Pr2>900){
                tVrez.setText("\n"+getString(R.string.moshnostNavaluMax)+"\n");
            }

        //Задействуем стандартный ряд мощностей ЭД из массива
            for(String s:Pdvig){
                //конвертируем полученные данные в стандартное значение
                if(Pr2<=Float.valueOf(s))
                {
                    //выводим полученное выше стандартное значение для насоса
                    Pr2=Double.valueOf(s);
                    // The loop stops at the first entry in array order that is not smaller than
                    // Pr2. If no entry qualifies, Pr2 keeps its computed value.
                    break;
                }
            }

            // Values still outside 0.06–900 after snapping end the click here, leaving any min or
            // max message in place.
            if(!(Pr2>=0.06 && Pr2<=900)){
                return;
            }

            //округляем до сотых double
            Pr1=Pr2;
            // %.2f follows the default locale, so the decimal separator may be a comma.
            String rez=String.format("%.2f", Pr1);


            // A third line from R.string.vrachenieNasosa follows the result line, and
            // Html.fromHtml turns the br tags into line breaks.
            tVrez.setText(Html.fromHtml("<br>"+getString(R.string.ElectricMotor)+"= "+rez + " "+getString(R.string.kWelDvig)+"<br>"+getString(R.string.vrachenieNasosa)+"<br>"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        // Only the failure flag is reset here. This method sends no ad request.
        if (banner==false){
            banner=true;
        }
    }

    @Override
    protected void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
