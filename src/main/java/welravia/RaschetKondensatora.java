/*
 * Estimates a working and a starting capacitance from either a current in amperes or a power in
 * kW, for the zvezda or treugolnik scheme and one of two network choices. onCreate wires the
 * views, spinners and both buttons, hides the cos and efficiency rows, and loads a banner only
 * outside the EEA. Choosing a mode in tokWattS shows or hides those rows. The network spinner and
 * the radio buttons are read only when a button is pressed. onClick either opens the Zvezda or
 * Treugolnik activity for the chosen scheme, or validates input into the status field and prints
 * both capacitances.
 */
package welravia;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.content.Intent;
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

/***************************
 * Расчет конденсатора *
 * *************************/

public class RaschetKondensatora extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    // Получить сохраненное предпочтение
    PreferencesReklama preferencesReklama;
    //баннер
    private AdRequest adRequest;
    private AdView mAdView;
    // корректность введенных данных
    private boolean status = false;
    //для показа баннера
    private boolean banner = true;
    TextView tVIP, tVAW, tVCos, tVkpd;
    EditText eTipZnach, eTCos, eTkpd;
    TextView tVrezultat;
    LinearLayout linearLeyoutCos;
    LinearLayout linearLeyoutKPD;
    LinearLayout linearLayoutMob;
    Spinner setiS;
    Spinner tokWattS;
    /**
     * There is one adapter per spinner: seti lists the napr array, and tokWatt lists the rasch
     * array, which PowerCurrent also uses.
     */
    public ArrayAdapter<?> seti;
    public ArrayAdapter<?> tokWatt;
    /**
     * Screen density, used to turn dp paddings into pixels when the mode changes.
     */
    private float scale;
    Button btShema, btRezultat;
    RadioGroup shema;
    RadioButton zvezda, treugolnik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raschet_kondensatora_r);

        //масштабирование
        scale = getResources().getDisplayMetrics().density;
        //скрытый ввод
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //баннер
        mAdView = (AdView) findViewById(R.id.adView);
        String publisherId = getString(R.string.publisherIds);

        //проверка согласия пользователя
        MyConsentInformation smi = new MyConsentInformation(RaschetKondensatora.this, publisherId, mAdView, false);
        //еси вне зоны ЕС
        if (!smi.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            //покажем баннер
            mAdView.loadAd(adRequest);
        }
        // Получить сохраненное предпочтение
        preferencesReklama = new PreferencesReklama(RaschetKondensatora.this, false);
        // обновим флаг рекламы
        preferencesReklama.flag(false, true);

        //лейауты, скрываемые когда расчет в амперах, и лейаут баннера
        linearLeyoutCos = (LinearLayout) findViewById(R.id.linearLeyoutCos);
        linearLeyoutKPD = (LinearLayout) findViewById(R.id.linearLeyoutKPD);
        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);

        //textview
        tVIP = (TextView) findViewById(R.id.tVIP);
        tVAW = (TextView) findViewById(R.id.tVAW);
        tVCos = (TextView) findViewById(R.id.tVCos);
        tVkpd = (TextView) findViewById(R.id.tVkpd);
        tVrezultat = (TextView) findViewById(R.id.tVrezultat);

        //poyavlenie soso
        eTCos = (EditText) findViewById(R.id.eTCos);
        //фильтр ввода числа
        NumberInputFilter inputFilter;
        // One filter instance is shared by the cos and efficiency fields, so both get the same
        // input limits.
        inputFilter = new NumberInputFilter(1, 4, 0.0f, 1.0f);
        eTCos.setFilters(new InputFilter[]{inputFilter});

        eTipZnach = (EditText) findViewById(R.id.eTipZnach);

        eTkpd = (EditText) findViewById(R.id.eTkpd);
        //фильтр ввода числа
        eTkpd.setFilters(new InputFilter[]{inputFilter});

        //spinner
        setiS = (Spinner) findViewById(R.id.setiS);
        tokWattS = (Spinner) findViewById(R.id.tokWattS);
        btShema = (Button) findViewById(R.id.btShema);
        btShema.setOnClickListener(this);
        //
        btRezultat = (Button) findViewById(R.id.btRezultat);
        btRezultat.setOnClickListener(this);
        //
        shema = (RadioGroup) findViewById(R.id.shema);
        zvezda = (RadioButton) findViewById(R.id.zvezda);
        treugolnik = (RadioButton) findViewById(R.id.treugolnik);

        //содержимое спинера
        tokWatt = ArrayAdapter.createFromResource(this, R.array.rasch, R.layout.spinner_1);
        // определяем стиль списка
        tokWatt.setDropDownViewResource(R.layout.spinner_1);
        //
        seti = ArrayAdapter.createFromResource(this, R.array.napr, R.layout.spinner_1);
        seti.setDropDownViewResource(R.layout.spinner_1);
        // привязываем массив к Spinner
        setiS.setAdapter(seti);
        // Only tokWattS gets a listener. setiS needs none, because onClick reads its position
        // directly.
        tokWattS.setAdapter(tokWatt);
        //выбор в списке спинера
        tokWattS.setOnItemSelectedListener(this);


        //скрытие
        linearLeyoutCos.setVisibility(View.GONE);
        tVCos.setVisibility(View.GONE);
        eTCos.setVisibility(View.GONE);
        linearLeyoutKPD.setVisibility(View.GONE);
        tVkpd.setVisibility(View.GONE);
        eTkpd.setVisibility(View.GONE);
        linearLayoutMob.setVisibility(View.GONE);
        // The banner stays hidden until onAdLoaded makes it and its container visible.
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

    /**
     * Спиннер
     **/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //ввод тока
        if (tokWattS.getSelectedItemPosition() == 0) {
            // In current mode the formulas do not use cos or efficiency, so their rows are hidden
            // and onClick does not parse them.
            tVAW.setText(R.string.a);
            tVIP.setText(R.string.I);
            //
            linearLeyoutCos.setVisibility(View.GONE);
            tVCos.setVisibility(View.GONE);
            eTCos.setVisibility(View.GONE);
            linearLeyoutKPD.setVisibility(View.GONE);
            tVkpd.setVisibility(View.GONE);
            eTkpd.setVisibility(View.GONE);
            // 58 dp is converted to pixels with rounding; for example, at density 1.5 this is
            // 87.5, truncated to 87 px.
            tVIP.setPadding(0, 0, (int) (58 * scale + 0.5f), 0);
        }
        //ввод мощности
        if (tokWattS.getSelectedItemPosition() == 1) {
            // Power mode needs cos and efficiency to turn kW into a current, so both rows become
            // visible.
            tVIP.setPadding(0, 0, (int) (52 * scale + 0.5f), 0);
            tVAW.setText(R.string.kW);
            tVIP.setText(R.string.P);
            //
            linearLeyoutCos.setVisibility(View.VISIBLE);
            tVCos.setVisibility(View.VISIBLE);
            eTCos.setVisibility(View.VISIBLE);
            linearLeyoutKPD.setVisibility(View.VISIBLE);
            tVkpd.setVisibility(View.VISIBLE);
            eTkpd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Конопки
     **/
    public void onClick(View v) {
        // Both buttons share this listener, and their view ids tell them apart.
        switch (v.getId()) {
            //шема
            case R.id.btShema:
                //проверим что выбрано
                if (zvezda.isChecked()) {
                    // The two scheme checks are independent; with neither radio button checked, no
                    // activity is started.
                    Intent intent = new Intent(this, Zvezda.class);
                    startActivity(intent);
                }
                if (treugolnik.isChecked()) {
                    Intent intent = new Intent(this, Treugolnik.class);
                    startActivity(intent);
                }
                break;
            case R.id.btRezultat:
                // значения по умолчанию
                float iZnacCos = 0.1f, iZnackPV = 0.1f, kpdZnach = 0.1f;

                //проверка корректности введенных данных
                try {
                    // The current/power value is parsed on every press. cos and efficiency are
                    // parsed only in power mode, so in current mode they keep their 0.1 defaults.
                    iZnackPV = Float.valueOf(String.valueOf(eTipZnach.getText()));
                    //получим
                    if (tokWattS.getSelectedItemPosition() == 1) {
                        iZnacCos = Float.valueOf(String.valueOf(eTCos.getText()));
                        kpdZnach = Float.valueOf(String.valueOf(eTkpd.getText()));
                    }
                    status = true;//флаг ок
                } catch (NumberFormatException ex) {
                    Toast.makeText(this, getString(R.string.zapolniteVsePolya), Toast.LENGTH_SHORT).show();
                    status = false;//флаг плохо
                }
                //проверка ввода тока
                if (tokWattS.getSelectedItemPosition() == 0) {
                    // Current mode checks only the current, since cos and efficiency are not read
                    // there. Power mode rejects a zero in any of the three values, because each
                    // one appears in a divisor or a product.
                    if (iZnackPV == 0) {
                        status = false;
                        Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
                    }
                } else if (iZnackPV == 0 ||
                        kpdZnach == 0 ||
                        iZnacCos == 0) {
                    //проверка ввода мощности
                    status = false;
                    Toast.makeText(this, getString(R.string.vediteCorrectZnach), Toast.LENGTH_SHORT).show();
                }
                // Вычисления
                float razchet = 0;
                // Both results start at 0, so if no radio button is checked no branch below fires
                // and 0.00 is printed for both.
                float puscR = 0;
                //вычисление через ток в амперах
                if (status) {
                    // Each branch matches one scheme, network and mode combination. In current
                    // mode the working capacitance is 2800 (zvezda) or 4800 (treugolnik) times the
                    // current, divided by 220 for network position 0 or by 380 for position 1. For
                    // example, zvezda, position 0 and I=5 give 14000/220, shown as 63.64.
                    if (zvezda.isChecked() && setiS.getSelectedItemPosition() == 0
                            && tokWattS.getSelectedItemPosition() == 0) {
                        razchet = 2800 * iZnackPV / 220;
                        // In every branch the starting capacitance is three times the working
                        // value; for example, 63.64 becomes 190.91.
                        puscR = razchet * 3;
                    }
                    if (zvezda.isChecked() && setiS.getSelectedItemPosition() == 1
                            && tokWattS.getSelectedItemPosition() == 0) {
                        razchet = 2800 * iZnackPV / 380;
                        puscR = razchet * 3;
                    }
                    if (treugolnik.isChecked() && setiS.getSelectedItemPosition() == 0
                            && tokWattS.getSelectedItemPosition() == 0) {
                        razchet = 4800 * iZnackPV / 220;
                        puscR = razchet * 3;
                    }
                    if (treugolnik.isChecked() && setiS.getSelectedItemPosition() == 1
                            && tokWattS.getSelectedItemPosition() == 0) {
                        razchet = 4800 * iZnackPV / 380;
                        puscR = razchet * 3;
                    }

                    //вычисление через мощность в кВт
                    if (zvezda.isChecked() && setiS.getSelectedItemPosition() == 0
                            && tokWattS.getSelectedItemPosition() == 1) {
                        // Power mode first turns kW into a current, P·1000/(380.6·efficiency·cos)
                        // for network position 0 or P·1000/(657.4·efficiency·cos) for position 1.
                        // It then applies the same 2800 or 4800 factor over 220 or 380.
                        razchet = (float) (iZnackPV * 1000 / (380.6 * kpdZnach * iZnacCos) * 2800 / 220);
                        puscR = razchet * 3;
                    }
                    if (zvezda.isChecked() && setiS.getSelectedItemPosition() == 1
                            && tokWattS.getSelectedItemPosition() == 1) {
                        razchet = (float) (iZnackPV * 1000 / (657.4 * kpdZnach * iZnacCos) * 2800) / 380;
                        puscR = razchet * 3;
                    }
                    if (treugolnik.isChecked() && setiS.getSelectedItemPosition() == 0
                            && tokWattS.getSelectedItemPosition() == 1) {
                        razchet = (float) (iZnackPV * 1000 / (380.6 * kpdZnach * iZnacCos) * 4800) / 220;
                        puscR = razchet * 3;
                    }
                    if (treugolnik.isChecked() && setiS.getSelectedItemPosition() == 1
                            && tokWattS.getSelectedItemPosition() == 1) {
                        // For example, treugolnik, position 1, P=1.5, efficiency=0.8 and cos=0.8
                        // give 1500/(657.4·0.64) ≈ 3.565. Times 4800 and divided by 380, that is
                        // about 45.03, with a starting capacitance of 135.10.
                        razchet = (float) (4800 * (iZnackPV * 1000 / (657.4 * kpdZnach * iZnacCos))) / 380;
                        puscR = razchet * 3;
                    }

                    //вывод
                    tVrezultat.setText(Html.fromHtml("C" + getString(R.string.rabC) + "= " + String.format("%.2f", razchet) + " " + getString(R.string.mkF) + "<br>" + "C" + getString(R.string.puscC) + "= " + String.format("%.2f", puscR) + " " + getString(R.string.mkF)));
                }
                // The result is built as HTML so that <br> puts the working and starting
                // capacitance on two lines. It is written only when status is true, so a rejected
                // input leaves the previous result on screen.
                break;
        }
    }

    /**
     * Nothing to do here; the rows keep the visibility set by the last selection.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Баннер Admob
     **/
    @Override
    protected void onResume() {
        // The ad view resumes after the activity's own resume, and the banner flag is then set
        // back to true, which undoes any earlier load error.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // следим за статусом
        if (!banner) banner = true;
    }

    @Override
    protected void onPause() {
        // The ad view is paused before the activity's own pause, in reverse of onResume.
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
