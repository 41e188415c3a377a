/*
 * Activity that sizes a cable cross-section from a current or a power, an allowed voltage loss, a
 * line length and a temperature, for copper or aluminium laid open or closed. onClick parses the
 * fields and sets status. It converts kW to amps when needed. It then takes the loss-based section
 * from raschetSecheniaPoteri and the heating section from racchetSecheniaPoNagrevu and shows the
 * larger one with its diameter. onItemSelected switches the labels and the cos row between amp and
 * kW input. The banner is requested only outside the EEA/unknown consent region, and its container
 * is shown once onAdLoaded fires.
 */
package galverix;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import input_filter.NumberInputFilter;

import quanerel.PreferencesReklama;

public class RaschetSechenia extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    final String LOG_TAG = "racsech";
    /**
     * Cleared when the banner fails with one of the four error codes listed in onAdFailedToLoad;
     * onResume sets it back to true.
     */
    private boolean banner = true;
    LinearLayout linearLeyoutCos,linearLeyoutIP,linearLayoutMob;
    TextView tVIP,tVAW,tVCos,tVcels,tVrezultat;
    EditText eTCos,eTipZnach,eTpoteri,eTdlina,eTtemp;
    RadioGroup material,tipProkladki;
    RadioButton cu,al,otkrito,zakrito;
    Button btRezultat;
    AdRequest adRequest;
    Spinner setiS,tokWattS,procentS;
    public ArrayAdapter<?> seti,tokWatt,procent;
    // standard cable cross-sections, mm2
    private double[] sechenie = new double[] {0,0.5,0.75,1,1.5,2.5,4,6,10,16,25,35,50,70,95,120,150,185,240,300,400};
    /**
     * Current tables per material and laying: the _0 tables serve open laying, _1_tok closed
     * single-phase and _3_tok closed three-phase; sCu and sAl are the section lists that the loss
     * result is rounded up through.
     */
    private String [] cu_0,cu_1_tok,cu_3_tok,al_0,al_1_tok,al_3_tok,sCu,sAl;
    private float scale;// display density for dp to px conversion
    PreferencesReklama preferencesReklama;
    private boolean status = false;// true when all input values are valid
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raschet_sechenia_r);

        cu_0 = getResources().getStringArray(R.array.cu_0_tok);
        cu_1_tok = getResources().getStringArray(R.array.cu_1_tok);
        cu_3_tok = getResources().getStringArray(R.array.cu_3_tok);
        al_0 = getResources().getStringArray(R.array.al_0_tok);
        al_1_tok = getResources().getStringArray(R.array.al_1_tok);
        al_3_tok = getResources().getStringArray(R.array.al_3_tok);
        sCu = getResources().getStringArray(R.array.sechenieRaschSech_Cu);
        sAl = getResources().getStringArray(R.array.sechenieRaschSech_Al);

        // Used in onItemSelected to turn dp padding into pixels, e.g. 58 dp at density 2.0 gives
        // 58*2+0.5 = 116.5, cut to 116 px.
        scale = this.getResources().getDisplayMetrics().density;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// keep the keyboard hidden on start

        mAdView = (AdView) findViewById(R.id.adView);
        String publisherIds = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherIds, mAdView, false);
        // The ad is requested here only when the location is known to be outside the EEA;
        // otherwise no request is made in this method.
        if(!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama=new PreferencesReklama(this, false);
        preferencesReklama.flag(false,true);// count the visit without loading an interstitial

        linearLeyoutCos = (LinearLayout) findViewById(R.id.linearLeyoutCos);
        linearLeyoutIP = (LinearLayout) findViewById(R.id.linearLeyoutIP);
        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);
        tVIP = (TextView) findViewById(R.id.tVIP);
        tVAW = (TextView) findViewById(R.id.tVAW);
        tVCos = (TextView) findViewById(R.id.tVCos);
        tVcels = (TextView) findViewById(R.id.tVcels);
        tVrezultat = (TextView) findViewById(R.id.tVrezultat);

        eTCos = (EditText) findViewById(R.id.eTCos);
        NumberInputFilter filter = new NumberInputFilter(1, 4, 0, 1);// cos value limited to the range 0..1
        eTCos.setFilters(new InputFilter[]{filter});
        eTipZnach = (EditText) findViewById(R.id.eTipZnach);
        eTpoteri =(EditText) findViewById(R.id.eTpoteri);
        eTdlina = (EditText) findViewById(R.id.eTdlina);
        eTtemp = (EditText) findViewById(R.id.eTtemp);
        material = (RadioGroup) findViewById(R.id.material);
        tipProkladki = (RadioGroup) findViewById(R.id.tipProkladki);
        cu = (RadioButton) findViewById(R.id.cu);
        al = (RadioButton) findViewById(R.id.al);
        otkrito = (RadioButton) findViewById(R.id.otkrito);
        zakrito = (RadioButton) findViewById(R.id.zakrito);
        btRezultat = (Button) findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);
        setiS = (Spinner) findViewById(R.id.setiS);
        tokWattS = (Spinner) findViewById(R.id.tokWattS);
        procentS = (Spinner) findViewById(R.id.procentS);
        seti= ArrayAdapter.createFromResource(this, R.array.napr, R.layout.spinner_1);
        seti.setDropDownViewResource(R.layout.spinner_1);
        tokWatt = ArrayAdapter.createFromResource(this,R.array.rasch,R.layout.spinner_1);
        tokWatt.setDropDownViewResource(R.layout.spinner_1);
        procent = ArrayAdapter.createFromResource(this,R.array.procent,R.layout.spinner_2);
        procent.setDropDownViewResource(R.layout.spinner_1);
        setiS.setAdapter(seti);
        tokWattS.setAdapter(tokWatt);
        tokWattS.setOnItemSelectedListener(this);
        procentS.setAdapter(procent);
        // The cos row starts hidden to match the spinner's first item, current in amps;
        // onItemSelected shows it for kW.
        linearLeyoutCos.setVisibility(View.GONE);
        tVCos.setVisibility(View.GONE);
        eTCos.setVisibility(View.GONE);
        // Character 176 is the degree sign, so the label reads "°" followed by the C string.
        tVcels.setText(Character.toString ((char) 176) + getString(R.string.C));
        linearLayoutMob.setVisibility(View.GONE);
        // The banner and its container stay hidden until onAdLoaded makes them visible, so a
        // failed load leaves no empty space.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // Only these four error codes clear banner; any other code leaves it unchanged.
                if(i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        i == AdRequest.ERROR_CODE_INVALID_REQUEST || i == AdRequest.ERROR_CODE_INTERNAL_ERROR){
                    banner = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        double socRasch;
        double tipZnach= 0;
        double pot=0;
        double l =0;
        double t=0;
        try{
            // An empty or non-numeric field throws here, so the later fields keep their 0 and
            // status ends false with a toast.
            tipZnach = Double.valueOf(String.valueOf(eTipZnach.getText()));
            pot= Double.valueOf(String.valueOf(eTpoteri.getText()));
            l = Double.valueOf(String.valueOf(eTdlina.getText()));
            t = Double.valueOf(String.valueOf(eTtemp.getText()));
            status = true;
        }catch (NumberFormatException e){
            Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
            status = false;
        }
        // Position 1 of tokWattS means the entered value is a power in kW, so it must be turned
        // into amps before the tables apply.
        if(tokWattS.getSelectedItemPosition()==1 && status){
            // power entered in kW: convert to current
            double cos = 0;
            try{
                cos= Double.valueOf(String.valueOf(eTCos.getText()));
                if(setiS.getSelectedItemPosition()==0){
                    // Example: 2.2 kW with cos 1 on the single-phase network gives 2200/220 = 10
                    // A; 10 kW with cos 0.8 on three-phase gives 10000/(1.732*380*0.8) ≈ 19.0 A.
                    tipZnach = (tipZnach * 1000)/(220*cos);// single-phase network
                }else{
                    tipZnach = (tipZnach * 1000) / (Math.sqrt(3)*380*cos);// three-phase network
                }
                status = true;
            }catch (NumberFormatException e){
                Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
                status = false;
            }
            // cos equal to 0 would have made the current infinite, so it is rejected together with
            // the zero inputs.
            if(tipZnach == 0 || pot == 0 || l == 0 || cos == 0){
                status = false;
                Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
            }
        }
        // A zero allowed loss would divide by zero, with current input too.
        if(status && pot == 0){
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
        }

        if (status) {
            socRasch = raschetSecheniaPoteri(pot, t, l, tipZnach);
            // The start value -1 is kept when no table entry reaches the current, so a negative
            // result marks a load beyond the heating tables.
            double nagrev = racchetSecheniaPoNagrevu(-1, tipZnach);
            // A loss-based result of 410 or more lies beyond the 400 mm² tables, and so does a
            // current above every heating table entry (the search then returns its start value):
            // only the loss-based value is shown, with a note.
            if (socRasch >= 410 || nagrev < 0) {
                tVrezultat.setText(Html.fromHtml("<br>" + getResources().getString(R.string.raschetnsechen) + " " + String.format("%.2f", socRasch) + " mm<sup><small> 2 </small></sup><br>" + getResources().getString(R.string.neskolko_standart) + "<br>"));
            } else {
                // The larger of the loss-based and the heating section.
                double d = Math.max(socRasch, nagrev);

                // D = 2*sqrt(S/π) is the diameter of a round solid conductor of area S, e.g. S =
                // 2.5 gives 2*sqrt(0.796) ≈ 1.78 mm; S itself is printed unformatted.
                tVrezultat.setText(Html.fromHtml("<br>S= " + String.valueOf(d) + " mm<sup><small> 2 </small></sup><br>D= " + String.format("%.2f", (2 * Math.pow((d / Math.PI), 0.5))) + "mm<br> "));
            }
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The two positions use different right padding (58 dp for I, 52 dp for P) so that the
        // label lines up with its field.
        if(tokWattS.getSelectedItemPosition()==0) {
            tVAW.setText(R.string.a);
            tVIP.setText(R.string.I);
            linearLeyoutCos.setVisibility(View.GONE);// cos is needed only for power input
            tVCos.setVisibility(View.GONE);
            eTCos.setVisibility(View.GONE);
            tVIP.setPadding(0,0, (int) (58 * scale + 0.5f),0);
        }
        if(tokWattS.getSelectedItemPosition()==1){
            tVIP.setPadding(0,0, (int) (52 * scale + 0.5f),0);
            tVAW.setText(R.string.kW);
            tVIP.setText(R.string.P);
            linearLeyoutCos.setVisibility(View.VISIBLE);
            tVCos.setVisibility(View.VISIBLE);
            eTCos.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /*cross-section chosen by the allowed current tables (heating)*/
    private double racchetSecheniaPoNagrevu(double socRasch,double tipZnach) {
        // Each block pairs material, laying and, for closed laying, the network position; open
        // laying uses one table whatever the network. Each loop returns the smallest section whose
        // allowed current is at least the load: with 20 A, the result is the section at the first
        // index whose table value is 20 or more. The table strings must parse as numbers, since
        // nothing here catches the exception. If no block matches, the start value comes back.
        if (cu.isChecked() && otkrito.isChecked()) {
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(cu_0[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }
        if (setiS.getSelectedItemPosition() == 0 && cu.isChecked() && zakrito.isChecked()) {
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(cu_1_tok[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }
        if(setiS.getSelectedItemPosition() == 1 && cu.isChecked() && zakrito.isChecked()){
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(cu_3_tok[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }
        if (al.isChecked() && otkrito.isChecked()) {
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(al_0[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }
        if (setiS.getSelectedItemPosition() == 0 && al.isChecked() && zakrito.isChecked()) {
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(al_1_tok[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }
        if(setiS.getSelectedItemPosition() == 1 && al.isChecked() && zakrito.isChecked()){
            for (int i = 0; i < sechenie.length; i++) {
                if (Double.valueOf(al_3_tok[i]) >= tipZnach) {
                    socRasch = sechenie[i];
                    break;
                }
            }
        }return socRasch;
    }
    /*cross-section chosen by the allowed voltage loss*/
    private double raschetSecheniaPoteri(double pot,double t,double l,double tipZnach){
        // If neither material is checked, both stay 0 and the loss formula yields a section of 0.
        double pMed = 0;// resistivity, Ohm*mm2/m
        double alfaMed = 0;// temperature coefficient of resistance, 1/C
        if (cu.isChecked()) {
            pMed = 0.01724;
            alfaMed = 0.00428;
        }
        if (al.isChecked()) {
            pMed = 0.0262;
            alfaMed = 0.0038;
        }
        // Procent position 0 means the loss is a percentage of the nominal voltage, e.g. 5% on 220
        // V becomes 11 V; any other position takes it as volts.
        switch (setiS.getSelectedItemPosition()){// loss given in percent is converted to volts
            case 0 :
                if (procentS.getSelectedItemPosition() == 0)
                    pot = (pot * 220)/100;
                break;
            case 1:
                if (procentS.getSelectedItemPosition() == 0)
                    pot = (pot * 380)/100;
                break;
            default:
                pot = 0;
                break;
        }
        // S = 2·I·L·ρ(1+α(t−20))/ΔU, where the factor 2 is the go-and-return length and ρ is
        // corrected from 20 °C. Example: copper, 10 A, 50 m, 20 °C, 11 V gives 17.24/11 ≈ 1.57
        // mm², which is then rounded up to the first sCu value of at least 1.57.
        tipZnach = 2 * tipZnach * l * ((pMed * (1 + alfaMed * (t - 20)))) / (pot);
        if(cu.isChecked()) {
            // Non-numeric list entries are skipped by the empty catch. A value above 400 is
            // returned raw at the first numeric entry below it, so onClick can flag it as beyond
            // the standard range. If the list runs out, the method returns 0.
            for (int i = 0; i < sCu.length; i++) {
                try {
                    if (tipZnach <= Double.valueOf(sCu[i])) {
                        return Double.valueOf(sCu[i]);
                    } else if (tipZnach > 400) {
                        return tipZnach;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }else {
            for (int i = 0; i < sAl.length; i++) {
                try {
                    if (tipZnach <= Double.valueOf(sAl[i])) {
                        return Double.valueOf(sAl[i]);
                    } else if (tipZnach > 400) {
                        return tipZnach;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            // The AdView follows the activity lifecycle: resumed here, paused before super.onPause
            // and destroyed before super.onDestroy.
            mAdView.resume();
        }
        // Each resume clears a failure recorded by onAdFailedToLoad.
        if (!banner) {
            banner = true;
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
}
