/*
 * Picks a breaker rating and checks a cable section from a load given either as a current or as a
 * power in kW. onCreate wires the views, spinners and ad banner, and onItemSelected shows or hides
 * the cos and eTkpd inputs to match the tokWattS and vidnagruzkiS spinners. onClick parses the
 * inputs and, in power mode, converts them to amps with moshnostTOtok. viborAvtomata then scales
 * the current by load type and steps it up to a rated value, which is compared with the current of
 * the chosen section from tokSechenie; viborSechenia proposes a larger section when that one is
 * too small. The mode lives only in the spinner positions, so each method reads them at the moment
 * it runs.
 */
package dranedex;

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

public class DraneDex extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

        /**
         * Adapters for the four spinners; sechenie_cu and sechenie_al are swapped into sechenieS
         * by the material listener, so the spinner position always indexes the list that matches
         * the checked material.
         */
        private ArrayAdapter<?> seti, tokWatt, vidnagruzki, sechenie_cu, sechenie_al;
        EditText eTipZnach, eTpoteri, eTCos, eTtemp, eTkpd;
        RadioButton al, cu, odinochn, gruppa;
        Spinner setiS, tokWattS, vidnagruzkiS, sechenieS;
        RadioGroup material, tipPotrebitely;
        TextView tVIP, tVAW, tVCos, tVcels, tVrezultat, tVkpd;
        LinearLayout linearLeyoutCos, linearLeyoutKPD, linearLayoutMob;

        PreferencesReklama preferencesReklama;
        /**
         * Display density used to turn dp paddings into pixels in onItemSelected.
         */
        private float scale;

        Button btRezultat;
        AdView mAdView;
        AdRequest adRequest;

        /**
         * status is set by onClick's parsing and zero checks and decides whether a result is
         * shown; banner is cleared on certain ad load errors and set again in onResume.
         */
        private boolean banner = true, status = false;

        //Номинальные токи автоматов
        private float[] rascepitel_temp = {0.5f, 1, 2, 4, 6, 10, 13, 16, 20,25,32,40,50,63,80,
                100,125,160,250,400,630,1000,1600,2500,4000,6300};


        //Токи для кабеля по сечению
        private float[] tok_cu = {11, 15, 17, 23, 30, 41, 50, 80, 100, 140, 170, 215, 270, 330, 385, 440, 510,
                605, 695, 830};
        /**
         * Parallel to the sechenie_al resources as tok_cu is to the copper ones: 16 aluminium
         * currents against 20 copper ones, indexed by the sechenieS position.
         */
        private float[] tok_al = {24, 32, 39, 60, 75, 105, 130, 165, 210, 255, 295, 340, 390, 465, 535, 645};

        /**
         * Section labels read from resources, one per entry of tok_cu and tok_al, used only to
         * print the recommended section.
         */
        private String[] sechenie_cu_mm, sechenie_al_mm;


        protected void onCreate(final Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.avt_vikl_r);

                mAdView = (AdView) findViewById(R.id.adView);

                String publisherId = getString(R.string.publisherIds);
                MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherId, mAdView, false);
                // The banner request is built and loaded only when isRequestLocationInEeaOrUnknown
                // returns false; otherwise mAdView gets no request here.
                if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
                        adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                }
                preferencesReklama = new PreferencesReklama(this, false);
                preferencesReklama.flag(false, true);

                scale = this.getResources().getDisplayMetrics().density;
                // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                sechenie_cu_mm = this.getResources().getStringArray(R.array.sechenieKabely_cu_mm);
                sechenie_al_mm = this.getResources().getStringArray(R.array.sechenieKabely_al_mm);

                btRezultat = (Button) findViewById(R.id.btRezultat);
                btRezultat.setOnClickListener(this);

                linearLeyoutCos = (LinearLayout) findViewById(R.id.linearLeyoutCos);
                linearLeyoutKPD = (LinearLayout) findViewById(R.id.linearLeyoutKPD);
                linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);

                tVIP = (TextView) findViewById(R.id.tVIP);
                tVAW = (TextView) findViewById(R.id.tVAW);
                tVCos = (TextView) findViewById(R.id.tVCos);
                tVcels = (TextView) findViewById(R.id.tVcels);
                tVrezultat = (TextView) findViewById(R.id.tVrezultat);
                tVkpd = (TextView) findViewById(R.id.tVkpd);

                eTCos = (EditText) findViewById(R.id.eTCos);
                // One filter instance is shared by eTCos and eTkpd, so both fields accept input
                // under the same bounds.
                NumberInputFilter numberInputFilter = new NumberInputFilter(1, 4, 0.0f, 1.0f);
                eTCos.setFilters(new InputFilter[]{numberInputFilter});

                eTipZnach = (EditText) findViewById(R.id.eTipZnach);
                eTpoteri = (EditText) findViewById(R.id.eTpoteri);
                eTkpd = (EditText) findViewById(R.id.eTkpd);
                eTkpd.setFilters(new InputFilter[]{numberInputFilter});
                eTtemp = (EditText) findViewById(R.id.eTtemp);

                setiS = (Spinner) findViewById(R.id.setiS);
                tokWattS = (Spinner) findViewById(R.id.tokWattS);
                vidnagruzkiS = (Spinner) findViewById(R.id.vidnagruzkiS);
                sechenieS = (Spinner) findViewById(R.id.sechenieS);

                material = (RadioGroup) findViewById(R.id.material);
                cu = (RadioButton) findViewById(R.id.cu);
                al = (RadioButton) findViewById(R.id.al);

                tipPotrebitely = (RadioGroup) findViewById(R.id.tipPotrebitely);
                odinochn = (RadioButton) findViewById(R.id.odinochn);
                gruppa = (RadioButton) findViewById(R.id.gruppa);

                seti = ArrayAdapter.createFromResource(this, R.array.napr, R.layout.spinner_1);
                seti.setDropDownViewResource(R.layout.spinner_1);
                tokWatt = ArrayAdapter.createFromResource(this, R.array.rasch, R.layout.spinner_1);
                tokWatt.setDropDownViewResource(R.layout.spinner_1);
                vidnagruzki = ArrayAdapter.createFromResource(this, R.array.vidnagruzki, R.layout.spinner_1);
                vidnagruzki.setDropDownViewResource(R.layout.spinner_1);
                sechenie_cu = ArrayAdapter.createFromResource(this, R.array.sechenieKabely_cu, R.layout.spinner_1);
                sechenie_cu.setDropDownViewResource(R.layout.spinner_1);
                sechenie_al = ArrayAdapter.createFromResource(this, R.array.sechenieKabely_al, R.layout.spinner_1);
                sechenie_al.setDropDownViewResource(R.layout.spinner_1);
                setiS.setAdapter(seti);

                tokWattS.setAdapter(tokWatt);
                // Only tokWattS and vidnagruzkiS get the item listener; sechenieS and setiS have
                // none, so changing them has no effect until the button is pressed.
                tokWattS.setOnItemSelectedListener(this);

                vidnagruzkiS.setAdapter(vidnagruzki);
                vidnagruzkiS.setOnItemSelectedListener(this);
                sechenieS.setAdapter(sechenie_cu);

                // The screen starts in the state onItemSelected gives position 0, with the cos and
                // eTkpd rows hidden.
                linearLeyoutCos.setVisibility(View.GONE);
                tVCos.setVisibility(View.GONE);
                eTCos.setVisibility(View.GONE);
                linearLeyoutKPD.setVisibility(View.GONE);
                tVkpd.setVisibility(View.GONE);
                eTkpd.setVisibility(View.GONE);

                linearLayoutMob.setVisibility(View.GONE);
                // The banner and its container stay hidden until onAdLoaded reports a loaded ad,
                // so a failed load leaves no empty space.
                mAdView.setVisibility(View.GONE);
                mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                                super.onAdLoaded();
                                linearLayoutMob.setVisibility(View.VISIBLE);
                                mAdView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                                // Each of the four listed error codes clears banner; any other
                                // code leaves it as it was.
                                switch (i) {
                                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                                banner = false;
                                                break;
                                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                                banner = false;
                                                break;
                                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                                banner = false;
                                                break;
                                        case AdRequest.ERROR_CODE_NO_FILL:
                                                banner = false;
                                                break;
                                }
                        }
                });

                material.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                                // Reads the checked id from the group rather than checkedId; cu
                                // gets the copper section list and al the aluminium one, keeping
                                // tokSechenie's index in step with the adapter.
                                int radioButtonID = material.getCheckedRadioButtonId();
                                switch (radioButtonID) {
                                        case (R.id.cu):
                                                sechenieS.setAdapter(sechenie_cu);
                                                break;
                                        case (R.id.al):
                                                sechenieS.setAdapter(sechenie_al);
                                                break;
                                }
                        }
                });
        }


        public void onNothingSelected(AdapterView<?> arg0) {

        }

        /**
         * Ignores which spinner fired and reads both positions each time. Position 0 of tokWattS
         * is current mode and hides every extra field; position 1 is power mode, which always
         * shows cos and shows eTkpd only for load type 2.
         */
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (tokWattS.getSelectedItemPosition() == 0) {
                        tVAW.setText(R.string.a);
                        tVIP.setText(R.string.I);
                        linearLeyoutCos.setVisibility(View.GONE);
                        tVCos.setVisibility(View.GONE);
                        eTCos.setVisibility(View.GONE);
                        linearLeyoutKPD.setVisibility(View.GONE);
                        tVkpd.setVisibility(View.GONE);
                        eTkpd.setVisibility(View.GONE);
                        // Converts 58 dp to pixels, rounded: with scale 2.0 this is 116.5, giving
                        // a right padding of 116.
                        tVIP.setPadding(0, 0, (int) (58 * scale + 0.5f), 0);
                }

                if (tokWattS.getSelectedItemPosition() == 1) {
                        tVIP.setPadding(0, 0, (int) (52 * scale + 0.5f), 0);
                        tVAW.setText(R.string.kW);
                        tVIP.setText(R.string.P);
                        linearLeyoutCos.setVisibility(View.VISIBLE);
                        tVCos.setVisibility(View.VISIBLE);
                        eTCos.setVisibility(View.VISIBLE);

                        // Load types 0 and 1 need no efficiency input, so its row is hidden again
                        // when switching away from type 2.
                        if (vidnagruzkiS.getSelectedItemPosition() == 0 || vidnagruzkiS.getSelectedItemPosition() == 1) {
                                linearLeyoutKPD.setVisibility(View.GONE);
                                tVkpd.setVisibility(View.GONE);
                                eTkpd.setVisibility(View.GONE);
                        }
                        if (vidnagruzkiS.getSelectedItemPosition() == 2) {
                                linearLeyoutKPD.setVisibility(View.VISIBLE);
                                tVkpd.setVisibility(View.VISIBLE);
                                eTkpd.setVisibility(View.VISIBLE);
                        }
                }
        }

        public void onClick(View view) {
           // The 0.1 defaults stand in for fields that are hidden and not parsed, so the zero
           // checks below do not trip on them and the divisions in moshnostTOtok never see zero
           // from them.
           float value_potr = 0.1f, cos = 0.1f, kpd = 0.1f;

            try {
                        // An empty or non-numeric field throws NumberFormatException, which skips
                        // the remaining parses and sets status false.
                        value_potr = Float.valueOf(String.valueOf(eTipZnach.getText()));

                        if (tokWattS.getSelectedItemPosition() == 1) {
                                cos = Float.valueOf(String.valueOf(eTCos.getText()));
                        }
                        if (tokWattS.getSelectedItemPosition() == 1 && vidnagruzkiS.getSelectedItemPosition() == 2) {
                                kpd = Float.valueOf(String.valueOf(eTkpd.getText()));
                        }
                        status = true;
                }
                catch (NumberFormatException e) {
                        Toast toast = Toast.makeText(this,
                                getString(R.string.zapolniteVsePolya),
                                Toast.LENGTH_SHORT);
                        toast.show();
                        status = false;
                }

                // Zero checks apply only in power mode; in current mode a zero input passes and
                // yields the lowest rating.
                if (tokWattS.getSelectedItemPosition() == 1){

                        if (value_potr == 0 || cos == 0) {
                                status = false;
                                Toast toast = Toast.makeText(this,
                                        getString(R.string.vediteCorrectZnach),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                        }
                        if (value_potr == 0 || kpd == 0||(cos == 0 && vidnagruzkiS.getSelectedItemPosition() == 2 )) {
                                status = false;
                                Toast toast = Toast.makeText(this,
                                        getString(R.string.vediteCorrectZnach),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                        }

                }
            float  result;
                // Example in current mode: input 10 A, load type 0, single consumer gives 10 ×
                // 1.15 = 11.5, which steps up to 13 A.
                if (tokWattS.getSelectedItemPosition() == 1){
                        float x =moshnostTOtok(value_potr, cos, kpd);
                        result=viborAvtomata(x,rascepitel_temp);
                }
                else result=viborAvtomata(value_potr, rascepitel_temp);

                if (status) {
                        // If the chosen section carries at least the rating, only the rating is
                        // printed. Otherwise a section is recommended: with copper, a 13 A rating
                        // and section position 0 (11 A) fail the check, and viborSechenia returns
                        // the label at index 1 (15 A). A rating of 0 passes the check against any
                        // section.
                        if (tokSechenie() >= result)
                                tVrezultat.setText(Html.fromHtml("<br>"+getString(R.string.nomTok)+" "+ String.valueOf(result) + " A<br>"));
                        else
                                tVrezultat.setText(Html.fromHtml("<br>"+getString(R.string.recomWire)+" "+viborSechenia(result) + "<sup><small> 2 </small></sup><br>"+
                                        getString(R.string.nomTok)+" "+ String.valueOf(result) + " A<br>"));
                }
        }


        private float tokSechenie() {
                float result = 0;
                // The spinner position is used directly as the array index; the material listener
                // keeps the matching adapter in place. The result stays 0 if neither button is
                // checked.
                if (cu.isChecked()) result = tok_cu[sechenieS.getSelectedItemPosition()];
                if (al.isChecked()) result = tok_al[sechenieS.getSelectedItemPosition()];
                return result;
        }

        /**
         * Converts kW to amps. For types 0 and 1 it uses I = P*1000/(U*cos), and P*1000/(√3*U*cos)
         * at 380 V. Example: 2.2 kW, cos 1, 220 V gives 10 A.
         */
        private float moshnostTOtok(float P, float cos, float kpd){
                float result=0;
                // Example at 380 V: 5.5 kW with cos 0.85 gives 5500 / (1.732 × 380 × 0.85) ≈ 9.83
                // A.
                if (tokWattS.getSelectedItemPosition() == 1 && vidnagruzkiS.getSelectedItemPosition() == 0 || vidnagruzkiS.getSelectedItemPosition() == 1) {
                        if (setiS.getSelectedItemPosition() == 0) result = (P * 1000) / (220 * cos);
                        else  result = (float) ((P * 1000) / (Math.sqrt(3) * 380 * cos));
                }

                // Load type 2 also divides by the eTkpd value: the same 5.5 kW, cos 0.85 at 380 V
                // with 0.9 gives about 10.92 A.
                if (tokWattS.getSelectedItemPosition() == 1 && vidnagruzkiS.getSelectedItemPosition() == 2) {
                        if (setiS.getSelectedItemPosition() == 0) result = (float) ((P*1000) / (Math.pow(3,0.5) * 220 * cos * kpd));
                        else result = (float) ((P*1000) / (Math.pow(3,0.5) * 380 * cos * kpd));
                }

                return (result);
        }


        private float viborAvtomata(float result, float[] rascepitel) {
                // Multiplies the load current by a factor chosen by load type and by whether
                // odinochn is checked: type 0 uses 1.15 or 1.1, type 1 uses 1.3 or 1.15, and type
                // 2 uses 8.4 (7 × 1.2) or 10.5. Other positions leave it unscaled. Example: 10.92
                // A of type 2 with odinochn checked becomes about 91.7 A, which steps up to 100.
                switch (vidnagruzkiS.getSelectedItemPosition()) {
                        case 0:
                                if (odinochn.isChecked())  result *= 1.15f;
                                else  result *= 1.1f;
                                break;
                        case 1:
                                if (odinochn.isChecked()) result *= 1.3f;
                                else  result *= 1.15f;
                                break;
                        case 2:
                                if (odinochn.isChecked()) result *= 7 * 1.2f;
                                else  result *= 10.5f;
                                break;
                }
                // smallest rated current not below the load, 0 if none fits
                for (int i = 0; i < rascepitel.length; i++) {
                        if (result <= rascepitel[i]) {
                                return rascepitel[i];
                        }
                }
                // Reached when the scaled current exceeds the last entry, 6300.
                return 0;
        }

        /**
         * tok_cu/sechenie_cu_mm and tok_al/sechenie_al_mm are parallel arrays. Returns the first
         * section whose current is at least result. Returns "> " and the largest section above
         * 830 A for copper or 645 A for aluminium, and null when no material is checked.
         */
        private String viborSechenia(float result) {
                // The "> " fallback with the largest label is set before each loop, and the loop
                // replaces it on the first current that fits. If both buttons were checked, the
                // aluminium result would overwrite the copper one.
                String sechenie = null;
                if (cu.isChecked()) {
                        sechenie = "> " + sechenie_cu_mm[sechenie_cu_mm.length - 1];
                        for (int i = 0; i < tok_cu.length; i++) {
                                // Example: a 100 A rating with copper stops at index 8, whose
                                // current is exactly 100, since the test is "at most".
                                if (result <= tok_cu[i]) {
                                        sechenie = sechenie_cu_mm[i];
                                        break;
                                }
                        }
                }
                if (al.isChecked()) {
                        sechenie = "> " + sechenie_al_mm[sechenie_al_mm.length - 1];
                        for (int i = 0; i < tok_al.length; i++) {
                                if (result <= tok_al[i]) {
                                        sechenie = sechenie_al_mm[i];
                                        break;
                                }
                        }
                }
                return sechenie;
        }

        @Override
        protected void onResume() {
                super.onResume();
                // The null checks guard the lifecycle calls should the AdView not be found in the
                // layout.
                if (mAdView != null) mAdView.resume();
                if (!banner) {
                        // Resets banner on every resume, so a load error recorded earlier does not
                        // carry over.
                        banner = true;
                }
        }

        @Override
        protected void onPause() {
                // The ad is paused before the activity's own onPause runs.
                if (mAdView != null) mAdView.pause();
                super.onPause();
        }

        @Override
        protected void onDestroy() {
                // The AdView is destroyed before super.onDestroy, releasing it while the activity
                // is still in place.
                if (mAdView != null) mAdView.destroy();
                super.onDestroy();
        }

}
