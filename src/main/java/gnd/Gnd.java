/*
 * Computes how many ground electrodes are needed, and the length of the horizontal strip, from
 * soil resistivity, electrode geometry, climate zone, network voltage and spacing, all entered on
 * one screen. onCreate binds every view, fills the five spinners and registers this activity as
 * the single click and item-selected listener for all of them. Choosing a soil or a climate zone
 * copies a table value into its text field. The OK button runs raschetZazemlitely, which reads the
 * fields and radio buttons, calls klimZona and koef_sprosa for table coefficients, and writes the
 * result text. Every other button opens GndImageView with an integer extra that names the picture
 * to show, and the banner ad appears only after it loads.
 */
package gnd;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quanerel.PreferencesReklama;

public class Gnd extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	Spinner spinnerRgrunt;
	Spinner spinnerVidZazeml;
	Spinner spinnerKlimat;
	Spinner spinnerLzazem;
	Spinner setiS;
	Button buttonOk;
	Button buttonLzazem;
	Button buttonKlimZona;
	Button butSpinner;
	Button buttonDiametr;
	Button buttonShirGoriz;
	Button buttonZaglubVert;
	Button buttonTolshVerhnSloy;
	EditText etRgrunta;
	EditText etKlimat;
	EditText eTdlinaZazem;
	EditText edTextDiametr;
	EditText edTextGlubinaSloya;
	EditText edTextGlubina;
	EditText edTextB;
	TextView tVrezultat;
	RadioButton radioButtonKontur;
	RadioButton radioButtonRyd;
	RadioButton rBgorizPolosa;
	RadioButton rBgorizPrutok;
	RadioButton rBvertPolosa;
	RadioButton rBvertPrutok;
	AdView mAdView;
	LinearLayout linearLayoutMob;
	private float scale;
	private ArrayAdapter<?> klimZona;
	// коэфициент сезонности для верт и гориз и для полосы и пруткового
	private float[] klimZonaRezVert = { 1.8f, 1.6f, 1.4f, 1.2f };
	private float[] klimZonaRezGor = { 4.5f, 3.5f, 2, 1.5f };
	/**
	 * Row 0 holds the rod coefficients and row 1 the strip coefficients, with one column per
	 * climate zone. klimZona picks the row from a radio button and the column from spinnerKlimat,
	 * so that spinner must have at most four items.
	 */
	private float[][] klimZonaVertGor = { { 1.8f, 1.6f, 1.4f, 1.2f }, { 4.5f, 3.5f, 2, 1.5f } };
	/**
	 * Soil resistivity for each entry of spinnerRgrunt, by position. onItemSelected indexes this
	 * array directly, so the soil list must have at most 13 entries.
	 */
	private float[] soprGrunta = { 1000, 500, 200, 150, 100, 60, 50, 30, 20, 50, 5, 50, 1 };
	/**
	 * Each row starts with a network voltage and is chosen by setiS's position. Columns 1 to 3 are
	 * chosen by spinnerVidZazeml's position plus one, so both spinners need positions 0 to 2; for
	 * example, setiS at 1 and kind at 0 give 4.
	 */
	private int[][] napr = { { 220, 8, 20, 60 }, { 380, 4, 10, 30 }, { 660, 2, 5, 15 } };
	private ArrayAdapter<?> seti;
	private ArrayAdapter<?> rastoynie;
	/**
	 * Cleared by onAdFailedToLoad for four error codes and set back to true in onResume.
	 */
	private boolean banner = true;
	PreferencesReklama preferencesReklama;
    AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnd);
		mAdView = (AdView) findViewById(R.id.adView);
        String publisherIds = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherIds, mAdView, false);
        // The banner request is built and loaded only when isRequestLocationInEeaOrUnknown returns
        // false, that is, for a known location outside the EEA; otherwise mAdView gets no request.
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

		preferencesReklama = new PreferencesReklama(this, false);
		preferencesReklama.flag(false, true);

		scale = getResources().getDisplayMetrics().density;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);
		setiS = (Spinner) findViewById(R.id.setiS);
		spinnerRgrunt = (Spinner) findViewById(R.id.spinnerRgrunt);
		spinnerVidZazeml = (Spinner) findViewById(R.id.spinnerVidZazeml);
		spinnerKlimat = (Spinner) findViewById(R.id.spinnerKlimat);
		spinnerLzazem = (Spinner) findViewById(R.id.spinnerLzazem);
		buttonOk = (Button) findViewById(R.id.buttonOk);
		buttonLzazem = (Button) findViewById(R.id.buttonLzazem);
		butSpinner = (Button) findViewById(R.id.butSpinner);
		buttonDiametr = (Button) findViewById(R.id.buttonDiametr);
		buttonShirGoriz = (Button) findViewById(R.id.buttonShirGoriz);
		buttonZaglubVert = (Button) findViewById(R.id.buttonZaglubVert);
		buttonTolshVerhnSloy = (Button) findViewById(R.id.buttonTolshVerhnSloy);
		buttonKlimZona = (Button) findViewById(R.id.buttonKlimZona);
		// All eight buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		buttonTolshVerhnSloy.setOnClickListener(this);
		buttonZaglubVert.setOnClickListener(this);
		buttonShirGoriz.setOnClickListener(this);
		buttonDiametr.setOnClickListener(this);
		butSpinner.setOnClickListener(this);
		buttonLzazem.setOnClickListener(this);
		buttonKlimZona.setOnClickListener(this);
		buttonOk.setOnClickListener(this);
		etRgrunta = (EditText) findViewById(R.id.etRgrunta);
		etKlimat = (EditText) findViewById(R.id.etKlimat);
		eTdlinaZazem = (EditText) findViewById(R.id.eTdlinaZazem);
		edTextDiametr = (EditText) findViewById(R.id.edTextDiametr);
		edTextGlubinaSloya = (EditText) findViewById(R.id.edTextGlubinaSloya);
		edTextGlubina = (EditText) findViewById(R.id.edTextGlubina);
		edTextB = (EditText) findViewById(R.id.edTextB);
		tVrezultat = (TextView) findViewById(R.id.tVrezultat);
		radioButtonKontur = (RadioButton) findViewById(R.id.radioButtonKontur);
		radioButtonRyd = (RadioButton) findViewById(R.id.radioButtonRyd);
		rBgorizPolosa = (RadioButton) findViewById(R.id.rBgorizPolosa);
		rBgorizPrutok = (RadioButton) findViewById(R.id.rBgorizPrutok);
		rBvertPolosa = (RadioButton) findViewById(R.id.rBvertPolosa);
		rBvertPrutok = (RadioButton) findViewById(R.id.rBvertPrutok);

		// The network, spacing and climate spinners use plain resource-array adapters, while the
		// soil and electrode-kind spinners below use CustomSpinnerAdapter, whose drop-down rows
		// can wrap over several lines.
		seti = ArrayAdapter.createFromResource(this, R.array.napr_zazem, R.layout.spinner_1);
		seti.setDropDownViewResource(R.layout.spinner_1);
		setiS.setAdapter(seti);
		// Every spinner shares this listener, but onItemSelected reacts only to the soil and
		// climate spinners; the others are read by position when OK is pressed.
		setiS.setOnItemSelectedListener(this);
		rastoynie = ArrayAdapter.createFromResource(this, R.array.l_megdu_zazemlit, R.layout.spinner_1);
		rastoynie.setDropDownViewResource(R.layout.spinner_1);
		spinnerLzazem.setAdapter(rastoynie);
		spinnerLzazem.setOnItemSelectedListener(this);
		klimZona = ArrayAdapter.createFromResource(this, R.array.klimatZona, R.layout.spinner_1);
		klimZona.setDropDownViewResource(R.layout.spinner_1);
		spinnerKlimat.setAdapter(klimZona);
		spinnerKlimat.setOnItemSelectedListener(this);
		CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, R.layout.spinneradapter,
				getResources().getStringArray(R.array.rGrunta));
		adapter.setDropDownViewResource(R.layout.spinneradapter);
		spinnerRgrunt.setAdapter(adapter);
		spinnerRgrunt.setFocusableInTouchMode(true);
		spinnerRgrunt.setOnItemSelectedListener(this);
		CustomSpinnerAdapter adapterV = new CustomSpinnerAdapter(this, R.layout.spinneradapter,
				getResources().getStringArray(R.array.vid_zazeml));
		adapterV.setDropDownViewResource(R.layout.spinneradapter);
		spinnerVidZazeml.setAdapter(adapterV);
		spinnerVidZazeml.setFocusableInTouchMode(true);
		spinnerVidZazeml.setOnItemSelectedListener(this);
		// контроля загрузки/незагрузки AdMob
		linearLayoutMob.setVisibility(View.GONE);
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				linearLayoutMob.setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.VISIBLE);
			}

			 @Override
		        public void onAdFailedToLoad(int errorCode) {
		            switch (errorCode) {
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
	}

	// россчет сопротивления растеканию тока заземлитемей
	private void raschetZazemlitely() {
		// растекающиеся токи заземлителей:
		// 0 220 8a 20 kv.m 60 kv.m
		// 1 380 4a 10 kv.m 30 kv.m
		// 2 660 2a 5 kv.m 15 kv.m
		double iRastek = napr[setiS.getSelectedItemPosition()][spinnerVidZazeml.getSelectedItemPosition() + 1];
		// iRastek, read from napr above by voltage row and electrode-kind column, is the divisor
		// for the vertical count and also enters prom_vyraj. An out-of-range spinner position
		// there throws ArrayIndexOutOfBoundsException, which the handler below does not catch.
		double l, d, t, t1, pNext;
		double rez;
		StringBuffer rezultat = new StringBuffer();
		// An empty or non-numeric field throws NumberFormatException, which is caught below: the
		// result is cleared and a toast asks to fill every field.
		try {
			l = Double.valueOf(eTdlinaZazem.getText().toString());
			// The diameter, and b further down, are divided by 1000, so an entry of 16 becomes
			// 0.016 in the formulas.
			d = Double.valueOf(edTextDiametr.getText().toString()) / 1000;
			t = Double.valueOf(edTextGlubina.getText().toString());
			t1 = Double.valueOf(edTextGlubinaSloya.getText().toString());
			pNext = Double.valueOf(etRgrunta.getText().toString());
			float kvert = klimZona(false);// выбираем климатический коэфицент
											// для вертикального и пруткового
											// зазем
			double b = Double.valueOf(edTextB.getText().toString()) / 1000;

			double p_vert = pNext * kvert;
			// Rv1 equals l / ((l - t + t1) / 100 + (t - t1) / p_vert), a length-weighted harmonic
			// mean of a fixed 100 and the soil value. When t equals t1 it is exactly 100. Example:
			// p_vert 120, l 3, t 0.7 and t1 0.5 give 36000 / 356, about 101.1.
			double Rv1 = 100 * (p_vert * l) / (p_vert * (l - t + t1) + (t - t1) * 100);
			// rez is Rv1 over 2πl, times ln(2l/d) plus half of ln((4h+l)/(4h-l)), where h is l/2 +
			// t1. The same value is printed as the single vertical electrode's resistance.
			rez = Rv1 / (2 * Math.PI * l) * (Math.log((2 * l) / d)
					+ 0.5 * Math.log((4 * (l / 2 + t1) + l) / (4 * (l / 2 + t1) - l)));

			// Multiplying by the climate coefficient again and dividing by iRastek gives a
			// fractional count, which is later truncated to int for the table lookups.
			double n_odnogo_vert = kvert * rez / iRastek;// кол-во верт.заземлителей

			// kvert is reused: from here on it holds the horizontal coefficient, which also scales
			// Rg inside r_zamk.
			kvert = klimZona(true);// гориз зазем
			double p_gor = pNext * kvert;


            double Rg = 100 * (p_gor * l) / (p_gor * (l - t + t1) + (t - t1) * 100);

            // Spacing positions 0, 1 and 2 turn l into 1, 2 or 3 electrode lengths, and any other
            // position keeps l unchanged. From here on, l is the spacing, and it also scales the
            // printed horizontal length.
            switch (spinnerLzazem.getSelectedItemPosition()) {// выявляем
                // коффициент
                // \"l\" между
                // заземлителей
                case 0:
                    l = l * 1.0;
                    break;
                case 1:
                    l = l * 2;
                    break;
                case 2:
                    l = l * 3;
                    break;
            }

            double n_odnogo_gor;
            if (radioButtonRyd.isChecked()) {// если стоит
                // \"вдоль рЯда\",
                // то используем
                // формулу (n-1)*l
                n_odnogo_gor = (n_odnogo_vert - 1) * l;
            } else {
                // если стоит
                // \"по рЯду\",
                // то используем
                // формулу n*l
                n_odnogo_gor = n_odnogo_vert * l;
            }

            // Both lookups pass the contour radio state as the strip flag and use the spacing
            // position plus one as the column, so positions 0 to 2 pick columns 1 to 3. A count
            // below a table's first row returns 0.
            float np_kontur = koef_sprosa(true,
                    radioButtonKontur.isChecked(), (int) n_odnogo_vert,
                    (spinnerLzazem.getSelectedItemPosition() + 1));
            float np_poluvert_zaz_k = koef_sprosa(false,
                    radioButtonKontur.isChecked(), (int) n_odnogo_vert,
                    (spinnerLzazem.getSelectedItemPosition() + 1));
            // по коэфициенту спроса нахожу некоторые величины

            double r_zamk = ((0.366f * ((Rg * kvert) / (n_odnogo_gor * np_kontur)))
                    * Math.log10((2 * Math.pow(n_odnogo_gor, 2)) / (b * t1)));
            // считаем ожидаемое сопротивление, которое зависит от
            // числа заземлителей в данном контуре
            double prom_vyraj = iRastek * r_zamk;
            // вводим коэфициенты использования полосы
            prom_vyraj = (prom_vyraj / (r_zamk - iRastek)) * np_poluvert_zaz_k;
            // The count divides rez by prom_vyraj, which is iRastek times r_zamk over their
            // difference, scaled by np_poluvert_zaz_k. With positive inputs, a zero np_kontur
            // makes r_zamk infinite, and infinity over infinity makes prom_vyraj NaN, and
            // therefore the count NaN too.
            float kol_zazemlitel = (float) (rez / prom_vyraj);

            // A NaN count is reported as one electrode together with rez, and the
            // horizontal-length line is left out.
            if (Float.isNaN(kol_zazemlitel)) {
                rezultat.append(this.getResources().getString(R.string.kolichestvo_zazeml)).append(" ").append(String.valueOf(1))
                        .append("\n").append(this.getResources().getString(R.string.r_odinochnogo_vert_zazeml)).append(" ").append(String.format("%.0f", rez));
                tVrezultat.setText(rezultat);
            } else {
                // The count is rounded up for display, but the horizontal length uses the
                // unrounded count times the spacing l. Each number is printed with no decimals.
                rezultat.append(this.getResources().getString(R.string.kolichestvo_zazeml)).append(" ").
                        append(String.format("%.0f", Math.ceil(kol_zazemlitel))).append("\n").append(this.getResources().getString(R.string.r_odinochnogo_vert_zazeml))
                        .append(" ").append(String.format("%.0f", rez)).append("\n")
                        .append(this.getResources().getString(R.string.dlina_gorizontaln_zazemlitel))
                        .append(" ").append(String.format("%.0f", l * kol_zazemlitel)).append("\n");

                tVrezultat.setText(rezultat);
            }
        }catch (NumberFormatException e){
            tVrezultat.setText("");
            Toast.makeText(this, R.string.zapolniteVsePolya, Toast.LENGTH_SHORT).show();
        }
	}

	// к-ты (и) спроса (исходные данные, радио_кнопка полоса/пруток, кол-во
	// заземл., кол-во заземл. в контуре)
	private float koef_sprosa(boolean gor, boolean polosa, int kol, int chelych) {
		// rez stays 0 when kol is below the first count of the chosen table, because no row
		// matches.
		float rez = 0;
		// The two flags select exactly one of four tables. In each table, column 0 is an ascending
		// electrode count and columns 1 to 3 hold coefficients, so chelych must be 1 to 3.
		if (gor == true && polosa == true) {
			// первый кадр спроса
			// число заземл, х-1-й-й-й-й
			float aprox_kadr[][] = { { 4, 0.45f, 0.55f, 0.65f }, { 5, 0.40f, 0.48f, 0.64f },
					{ 8, 0.36f, 0.43f, 0.6f }, { 10, 0.34f, 0.4f, 0.56f }, { 20, 0.27f, 0.32f, 0.45f },
					{ 30, 0.24f, 0.3f, 0.41f }, { 50, 0.21f, 0.28f, 0.37f }, { 70, 0.20f, 0.26f, 0.35f },
					{ 100, 0.19f, 0.24f, 0.33f } };

			// Scanning from the last row down finds the row with the largest count not above kol.
			// Example: kol 12 and chelych 2 skip rows 100 down to 20, stop at row 10 and give 0.4;
			// any kol of 100 or more uses the last row.
			for (int i = aprox_kadr.length - 1; i >= 0; i--) { // ищем нужную
																// строку
				if (aprox_kadr[i][0] <= kol) {
					rez = aprox_kadr[i][chelych]; // выбираем ячейку
					break;
				}
			}
		}

		if (gor == false && polosa == true) {
			// второй кадр спроса
			float aprox_kadr[][] = { { 4, 0.69f, 0.78f, 0.85f }, { 6, 0.62f, 0.73f, 0.80f },
					{ 10, 0.55f, 0.69f, 0.76f }, { 20, 0.47f, 0.64f, 0.71f }, { 40, 0.41f, 0.58f, 0.67f },
					{ 60, 0.39f, 0.55f, 0.65f }, { 100, 0.36f, 0.52f, 0.62f } };

			for (int i = aprox_kadr.length - 1; i >= 0; i--) { // ищем нужную
																// строку
				if (aprox_kadr[i][0] <= kol) {
					rez = aprox_kadr[i][chelych];
					break;
				}
			}
		}

		if (gor == true && polosa == false) {
			// третий кадр спроса
			float aprox_kadr[][] = { { 4, 0.77f, 0.89f, 0.92f }, { 5, 0.74f, 0.86f, 0.90f },
					{ 8, 0.67f, 0.79f, 0.85f }, { 10, 0.62f, 0.75f, 0.82f }, { 20, 0.42f, 0.56f, 0.68f },
					{ 30, 0.31f, 0.46f, 0.58f }, { 50, 0.21f, 0.36f, 0.49f }, { 65, 0.20f, 0.34f, 0.47f } };

			for (int i = aprox_kadr.length - 1; i >= 0; i--) { // ищем нужную
																// строку
				if (aprox_kadr[i][0] <= kol) {
					rez = aprox_kadr[i][chelych];
					break;
				}
			}
		}

		// This table starts at 2, so counts of 2 or 3 still find a row here, while the other three
		// tables need at least 4.
		if (gor == false && polosa == false) {
			// четвертй кадр спроса
			float aprox_kadr[][] = { { 2, 0.86f, 0.91f, 0.94f }, { 3, 0.78f, 0.87f, 0.91f },
					{ 5, 0.70f, 0.81f, 0.87f }, { 10, 0.59f, 0.75f, 0.81f }, { 15, 0.54f, 0.71f, 0.78f },
					{ 20, 0.49f, 0.68f, 0.77f } };

			for (int i = aprox_kadr.length - 1; i >= 0; i--) { // ищем нужную
																// строку
				if (aprox_kadr[i][0] <= kol) {
					rez = aprox_kadr[i][chelych];
					break;
				}
			}
		}
		return rez;
	}

	/**
	 * The row comes from the radio button for the chosen direction, and the column from the
	 * climate spinner. Example: with the horizontal strip checked and zone position 2, this
	 * returns 2.0; the rod row would give 1.4.
	 */
	private float klimZona(boolean f) {// выбираем климатический коэфицент
										// для горизонтального (true) или
										// вертикального (false) зазем
		float ret;
		if (f == true) {// an gor
			if (rBgorizPolosa.isChecked()) {
				ret = klimZonaVertGor[1][spinnerKlimat.getSelectedItemPosition()];// к-т
																					// полосы
																					// в
																					// [1]
			} else {
				ret = klimZonaVertGor[0][spinnerKlimat.getSelectedItemPosition()];// к-т
																					// прутка
																					// в
																					// [0]
			}
		} else {// an vert
			if (rBvertPolosa.isChecked()) {
				ret = klimZonaVertGor[1][spinnerKlimat.getSelectedItemPosition()];// к-т
																					// полосы
																					// в
																					// [1]
			} else {
				ret = klimZonaVertGor[0][spinnerKlimat.getSelectedItemPosition()];// к-т
																					// прутка
																					// в
																					// [0]
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		// Runs on every button press, before the id switch, including presses that only open a
		// picture.
		preferencesReklama.display();

		switch (v.getId()) {
		case R.id.buttonOk:
			// расчитываем сопротивление зазе мления
			raschetZazemlitely();
			break;
		case R.id.buttonLzazem:
			// окно с рисунком выбора длины между
			// заземлителями
			Intent intent = new Intent(this, GndImageView.class);
			intent.putExtra("zazem", 0); // заезем - это
												// порппор. о том что
												// выбрали в активности
			startActivity(intent);
			break;
		case R.id.buttonKlimZona:
			// окно с рисунком климатическая зона
			Intent intent1 = new Intent(this, GndImageView.class);
			intent1.putExtra("zazem", 1); // заезем - это
												// порппор. о том что
												// выбрали в активности
			startActivity(intent1);
			break;
		// The remaining buttons (butSpinner, buttonDiametr, buttonShirGoriz, buttonZaglubVert and
		// buttonTolshVerhnSloy) show picture 2. The values 0, 1 and 2 match the cases in
		// GndImageView.
		default:
			// окно с рисунком заземлите
			Intent intent2 = new Intent(this, GndImageView.class);
			intent2.putExtra("zazem", 2); // заезем - это
												// порппор. о том что
												// выбрали в активности
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Dispatch is by spinner id; selections on the network, spacing and electrode-kind
		// spinners do nothing here.
		switch (parent.getId()) {
		case R.id.spinnerRgrunt:// выбор грунта
			// The soil value is shown without decimals and stays editable; raschetZazemlitely
			// reads the field, not the table.
			etRgrunta.setText(String.format("%.0f", soprGrunta[spinnerRgrunt.getSelectedItemPosition()]));
			break;
		case R.id.spinnerKlimat:// выбор климатической зоны
			// The climate field always shows the vertical rod coefficient to one decimal, so
			// position 0 formats 1.8. etKlimat is not read by the calculation, which asks klimZona
			// instead.
			etKlimat.setText(String.format("%.1f", klimZonaRezVert[spinnerKlimat.getSelectedItemPosition()]));
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// Each resume sets banner back to true, whatever onAdFailedToLoad set before.
		if (!banner) {
			banner = true;
		}
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause and destroyed before super.onDestroy, each behind
		// a null check.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to this screen, the helper is called with (true, false), the reverse of the
		// call in onCreate.
		preferencesReklama.flag(true, false);
	}
}
