/*
 * Computes either a motor power in kW or a current in amperes from the voltage, the other
 * quantity, cos and efficiency, using the three-phase relation with √3. onCreate wires the views,
 * the number filters and the mode spinner. It starts a banner request only when the consent helper
 * reports a location outside the EEA. The spinner's selected position is shared state:
 * onItemSelected relabels the input for it, and onClick reads it again to pick the formula. The
 * status field carries the parse and validation result into the calculation within one click, and
 * banner is cleared on some ad load errors and reset in onResume.
 */
package welravia;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

/***************************
 *         ТОК И МОЩНОСТЬ*
 * *************************/

public class PowerCurrent extends AppCompatActivity implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    // Получить сохраненное предпочтение
    PreferencesReklama preferencesReklama;
    // корректность введенных данных
    private boolean status = false;
    //для показа баннера
    private boolean banner = true;
    TextView tVIP, tVAW, tVCos, tVkpd, eTuZnach;
    EditText eTipZnach, eTCos, eTpoteri, eTkpd, eTtemp;
    TextView tVrezultat, tVcels;
    LinearLayout linearLeyoutCos;
    LinearLayout linearLeyoutKPD;
    LinearLayout linearLayoutMob;
    Spinner tokWattS;
    private ArrayAdapter<?> tokWatt;
    Button btRezultat;
    /**
     * Screen density, used to turn dp paddings into pixels in onItemSelected. It is set in
     * onCreate before the spinner listener is attached, so the first selection callback already
     * has it.
     */
    private float scale;
    //баннер
    private AdRequest adRequest;
    private AdView mAdView;
    final String TAG = "Power";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_current_r);

        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);

        //проверка согласия пользователя
        MyConsentInformation smi = new MyConsentInformation(PowerCurrent.this, publisherId, mAdView, false);
        //еси вне зоны ЕС
        if (!smi.isRequestLocationInEeaOrUnknown()) {
            // This activity builds and loads an ad request only in this branch, when the consent
            // helper says the location is outside the EEA.
            adRequest = new AdRequest.Builder().build();
            //покажем баннер
            mAdView.loadAd(adRequest);
        }
        // Получить сохраненное предпочтение
        preferencesReklama = new PreferencesReklama(PowerCurrent.this, false);
        // обновим флаг рекламы
        preferencesReklama.flag(false, true);

        //масштабирование
        scale = getResources().getDisplayMetrics().density;

        //скрытый ввод
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //кнопка расчета
        btRezultat = (Button) findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);

        //лейауты
        linearLeyoutCos = (LinearLayout) findViewById(R.id.linearLeyoutCos);
        linearLeyoutKPD = (LinearLayout) findViewById(R.id.linearLeyoutKPD);
        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);

        //textview
        eTuZnach = (TextView) findViewById(R.id.eTuZnach);
        tVIP = (TextView) findViewById(R.id.tVIP);
        tVAW = (TextView) findViewById(R.id.tVAW);
        tVCos = (TextView) findViewById(R.id.tVCos);
        tVcels = (TextView) findViewById(R.id.tVcels);
        tVrezultat = (TextView) findViewById(R.id.tVrezultat);
        tVkpd = (TextView) findViewById(R.id.tVkpd);

        //spinner
        tokWattS = (Spinner) findViewById(R.id.tokWattS);

        //poyavlenie soso
        eTCos = (EditText) findViewById(R.id.eTCos);
        //фильтр ввода числа
        NumberInputFilter inputFilter;
        // One filter instance is applied to both the cos field and the efficiency field below, so
        // the two fields share the same input limits.
        inputFilter = new NumberInputFilter(1, 4, 0.0f, 1.0f);
        eTCos.setFilters(new InputFilter[]{inputFilter});

        eTipZnach = (EditText) findViewById(R.id.eTipZnach);

        eTpoteri = (EditText) findViewById(R.id.eTpoteri);

        eTkpd = (EditText) findViewById(R.id.eTkpd);
        //фильтр ввода числа
        eTkpd.setFilters(new InputFilter[]{inputFilter});

        eTtemp = (EditText) findViewById(R.id.eTtemp);


        //содержимое спинера
        tokWatt = ArrayAdapter.createFromResource(this, R.array.rasch, R.layout.spinner_1);
        // определяем стиль списка
        tokWatt.setDropDownViewResource(R.layout.spinner_1);
        // привязываем массив к Spinner
        tokWattS.setAdapter(tokWatt);
        //выбор в списке спинера
        tokWattS.setOnItemSelectedListener(this);


        //баннер скрыт до загрузки
        linearLayoutMob.setVisibility(View.GONE);
        // The banner and its container start GONE so they leave no empty space. The listener makes
        // both visible only after a successful load.
        mAdView.setVisibility(View.GONE);
        //
        mAdView.setAdListener(new AdListener() {
                                  @Override
                                  public void onAdLoaded() {
                                      super.onAdLoaded();
                                      linearLayoutMob.setVisibility(View.VISIBLE);
                                      mAdView.setVisibility(View.VISIBLE);
                                  }

                                  @Override
                                  public void onAdFailedToLoad(int errorCode) {
                                      // Only these four error codes clear the banner flag; any
                                      // other code leaves it as it was.
                                      if (errorCode == AdRequest.ERROR_CODE_NO_FILL || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR
                                              || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                                          banner = false;
                                      }
                                  }
                              }
        );

    }

    //*******************************************************


    /**
     * Конопки
     **/
    public void onClick(View v) {

        // значения по умолчанию
        float uZnach = 0.1f, iZnackPV = 0.1f, iZnacCos = 0.1f, kpdZnach = 0.1f;


        //проверка корректности введенных данных

        try {
            // The fields are parsed in order, and the first empty or non-numeric one throws.
            // Values parsed before it are kept, and the later ones stay at their 0.1 defaults, but
            // status becomes false, so none of them reach the output.
            uZnach = Float.valueOf(String.valueOf(eTuZnach.getText()));
            iZnackPV = Float.valueOf(String.valueOf(eTipZnach.getText()));
            iZnacCos = Float.valueOf(String.valueOf(eTCos.getText()));
            kpdZnach = Float.valueOf(String.valueOf(eTkpd.getText()));
            status = true;//флаг ок
        } catch (NumberFormatException ex) {
            Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
            status = false;//флаг плохо
        }

        //проверка напряжения и тока/мощности
        if (uZnach == 0 || iZnackPV == 0) {
            // A zero voltage or a zero current/power would give a zero power or a division by zero
            // in the current formula, so either one cancels the calculation.
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
        }
        //проверка cos и КПД
        if (iZnackPV == 0 ||
                kpdZnach == 0 ||
                iZnacCos == 0 ||
                (uZnach == 0 && tokWattS.getSelectedItemPosition() == 1)) {
            // This check repeats the zero test on current/power and adds cos and efficiency. When
            // the current/power is zero, both checks fire, so one click shows the same toast
            // twice.
            status = false;
            Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
        }

        float rezultat;
        if (status) {
            //мощность
            if (tokWattS.getSelectedItemPosition() == 0) {
                // Position 0 computes P = I·√3·U·cos·efficiency/1000 in kW. For example, I=20,
                // U=380, cos=0.85 and efficiency=0.9 give about 10070/1000, shown as 10.07.
                rezultat = (float) (iZnackPV * (Math.pow(3, 0.5) * (uZnach * iZnacCos * kpdZnach)) / 1000);
                // String.format uses the default locale, so the decimal separator may be a comma.
                tVrezultat.setText("\nP= " + String.format("%.2f", rezultat) + " " + getString(R.string.kWelDvig) + "\n");
            }
            //ток
            if (tokWattS.getSelectedItemPosition() == 1) {
                // Position 1 inverts the relation: I = P·1000/(√3·U·cos·efficiency). For example,
                // P=5, U=380, cos=0.85 and efficiency=0.9 give 5000/503.5, shown as 9.93 A.
                rezultat = (float) (iZnackPV * 1000 / (Math.pow(3, 0.5) * uZnach * iZnacCos * kpdZnach));
                tVrezultat.setText("\nI= " + String.format("%.2f", rezultat) + " A\n");
            }
        }
    }

    /**
     * Спиннер
     **/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //ввод тока
        if (tokWattS.getSelectedItemPosition() == 0) {
            tVAW.setText(R.string.a);
            tVIP.setText(R.string.I);
            // The right padding is 58 dp converted to pixels with rounding, so at density 2.0 it
            // is 116 px. Power mode uses 52 dp instead, to fit its different labels.
            tVIP.setPadding(0, 0, (int) (58 * scale + 0.5f), 0);
        }
        //ввод мощности
        if (tokWattS.getSelectedItemPosition() == 1) {
            tVIP.setPadding(0, 0, (int) (52 * scale + 0.5f), 0);
            tVAW.setText(R.string.kW);
            tVIP.setText(R.string.P);

        }

    }

    /**
     * Nothing to do here; the labels keep whatever the last selection set.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Баннер Admob
     **/
    @Override
    protected void onResume() {
        // The ad view resumes after the activity's own resume, mirroring onPause, where it is
        // paused before super.onPause. Afterwards the banner flag is set back to true, which
        // undoes any load error from before the pause.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // следим за статусом
        if (!banner) banner = true;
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
            // The ad view is released here together with the activity and must not be used after
            // this.
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
