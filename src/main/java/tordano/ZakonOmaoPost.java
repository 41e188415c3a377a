/*
 * Two-value calculator screen: a custom keyboard view selects one of twelve formulas, and two
 * number fields supply the inputs. klick relabels three label pairs, clears the result, stores the
 * chosen index in position_1 and recomputes. formula parses both fields, applies the selected
 * expression and shows the answer to three decimals. Because the activity is the text watcher for
 * both fields, each edit reruns formula with the stored index. A banner ad is requested depending
 * on consent and stays hidden until it loads.
 */
package tordano;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quanerel.PreferencesReklama;

public class ZakonOmaoPost extends Activity implements TextWatcher, KeyboardListener {
    /**
     * The index of the active formula; it stays 0 until klick stores another value, and
     * afterTextChanged reads it on each edit.
     */
    public  int position_1 = 0;
    private EditText et_1, et_2;
    private TextView tvRezult;
    KeyboardZaconOma keyboardZaconOma;
    LinearLayout linearLayoutKey;
    LinearLayout linearLayoutMob;
    private AdView mAdView;
    private boolean banner = true;
    private PreferencesReklama preferencesReklama;
    final String LOG_TAG = "ZakonOma";
    /**
     * klick rewrites these six label views together, choosing one resource pair for each row
     * according to the formula.
     */
    private TextView tv_1, tv_1_1, tv_2_0, tv_2_1, tv_3_0, tv_3_1;
    private AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakonomakey_c);
        mAdView = findViewById(R.id.adView);
        String string = getString(R.string.publisherIds);
        MyConsentInformation myConsentInformation = new MyConsentInformation(this, string, mAdView, false);
        // Outside the EEA (or when the location is known) the ad is requested right away
        if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        preferencesReklama = new PreferencesReklama(this, false);
        preferencesReklama.flag(false, true);

        // This keeps the system soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int Height = displayMetrics.heightPixels;
        // The layout must declare a KeyboardZaconOma with id key; otherwise this cast or the next
        // call fails.
        keyboardZaconOma = (KeyboardZaconOma) findViewById(R.id.key);
        keyboardZaconOma.setDown(true);// Up keyboard - false, Down keyboard - True.
        // Registering the activity as the listener is what routes keyboard selections into klick.
        keyboardZaconOma.setKeyboardListener(this);
        linearLayoutMob = (LinearLayout) findViewById(R.id.linearLayoutMob);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1_1 = (TextView) findViewById(R.id.tv_1_1);
        tv_2_0 = (TextView) findViewById(R.id.tv_2_0);
        tv_2_1 = (TextView) findViewById(R.id.tv_2_1);
        tv_3_0 = (TextView) findViewById(R.id.tv_3_0);
        tv_3_1 = (TextView) findViewById(R.id.tv_3_1);
        tvRezult = (TextView) findViewById(R.id.tvRezult);
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        // Both fields share one watcher, so an edit in either one recomputes with the same
        // formula.
        et_1.addTextChangedListener(this);
        et_2.addTextChangedListener(this);
        // BANNER
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Both the container and the ad view are made visible here, since the banner was
                // hidden before the request.
                linearLayoutMob.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                // These codes all clear banner in the same way; any other code leaves it
                // unchanged.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NO_FILL:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: // проблема с сетью
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        banner = false;
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        banner = false;
                        break;
                }
            }
        });
    }

    // Формулы
    public void formula(int position_1) {
        // Both fields are parsed on every call. An empty or partial entry such as "" or "." throws
        // NumberFormatException, which clears the shown result.
        try {
            // The position_1 parameter hides the field of the same name, but both callers pass the
            // field, so they agree. Double.valueOf ignores surrounding whitespace and also accepts
            // forms such as "1e3".
            double Znac_1 = Double.valueOf(et_1.getText().toString());
            double Znac_2 = Double.valueOf(et_2.getText().toString());
            // Every branch needs both values strictly positive. With zero or a negative value, no
            // branch runs and tvRezult keeps its last text; for example, changing et_2 from 4 to 0
            // leaves the answer computed from 4. As a worked case, position 0 with 100 and 4 gives
            // sqrt(25) = 5, shown as "5.000".
            if (position_1 == 0 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Math.sqrt(Znac_1 / Znac_2);
                // String.format uses the default locale, so the separator may be a comma, as in
                // "5,000". Three decimals round the value, so 1 and 3 at position 1 show "0.333".
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            // Positions 1, 2, 8 and 10 all show the plain quotient; for example, 10 and 4 give
            // "2.500".
            if (position_1 == 1 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 2 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 3 && Znac_1 > 0 && Znac_2 > 0) {
                // The first value is squared and then multiplied by the second, so 2 and 5 give
                // "20.000".
                double Otvet = Znac_1 * Znac_1 * Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 4 && Znac_1 > 0 && Znac_2 > 0) {
                // Positions 4 and 6 share this expression; for example, 10 and 4 give 100 / 4 =
                // "25.000".
                double Otvet = Znac_1 * Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 5 && Znac_1 > 0 && Znac_2 > 0) {
                // Positions 5 and 9 both show the product, so 3 and 4 give "12.000".
                double Otvet = Znac_1 * Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 6 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 * Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 7 && Znac_1 > 0 && Znac_2 > 0) {
                // The second value is squared before dividing, so 100 and 5 give 100 / 25 =
                // "4.000".
                double Otvet = Znac_1 / (Znac_2 * Znac_2);
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 8 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 9 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 * Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 10 && Znac_1 > 0 && Znac_2 > 0) {
                double Otvet = Znac_1 / Znac_2;
                tvRezult.setText(String.format("%.3f", Otvet));
            }
            if (position_1 == 11 && Znac_1 > 0 && Znac_2 > 0) {
                // The square root of the product, so 25 and 4 give sqrt(100) = "10.000".
                double Otvet = Math.sqrt(Znac_1 * Znac_2);
                tvRezult.setText(String.format("%.3f", Otvet));
            }
        } catch (NumberFormatException e) {
            // Any unparsable field clears the result, even if the other field holds a valid
            // number.
            tvRezult.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This fires after each change to either field, including programmatic setText calls.
        formula(position_1);
    }

    // Клавиатура
    @Override
    public void klick(int j) {
        // klick is the KeyboardListener callback. Each index from 0 to 11 sets all six labels,
        // clears the result and stores the index. Any other j matches no branch, so the labels and
        // position_1 stay as they are, and the call at the end still recomputes.
        if (j == 0) {
            tv_1.setText(R.string.P);
            tv_1_1.setText(R.string.W);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.I);
            tv_3_1.setText(R.string.A);
            // The result is cleared before recomputing, so if the current inputs fail the
            // positive-value check, the screen stays blank instead of showing the previous
            // formula's answer.
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 1) {
            tv_1.setText(R.string.P);
            tv_1_1.setText(R.string.W);
            tv_2_0.setText(R.string.U1);
            tv_2_1.setText(R.string.V);
            tv_3_0.setText(R.string.I);
            tv_3_1.setText(R.string.A);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 2) {
            tv_1.setText(R.string.U1);
            tv_1_1.setText(R.string.V);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.I);
            tv_3_1.setText(R.string.A);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 3) {
            tv_1.setText(R.string.I);
            tv_1_1.setText(R.string.A);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.P);
            tv_3_1.setText(R.string.W);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 4) {
            tv_1.setText(R.string.U1);
            tv_1_1.setText(R.string.V);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.P);
            tv_3_1.setText(R.string.W);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 5) {
            tv_1.setText(R.string.U1);
            tv_1_1.setText(R.string.V);
            tv_2_0.setText(R.string.I);
            tv_2_1.setText(R.string.A);
            tv_3_0.setText(R.string.P);
            tv_3_1.setText(R.string.W);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 6) {
            tv_1.setText(R.string.U1);
            tv_1_1.setText(R.string.V);
            tv_2_0.setText(R.string.P);
            tv_2_1.setText(R.string.W);
            tv_3_0.setText(R.string.R2);
            tv_3_1.setText(R.string.Om);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 7) {
            tv_1.setText(R.string.P);
            tv_1_1.setText(R.string.W);
            tv_2_0.setText(R.string.I);
            tv_2_1.setText(R.string.A);
            tv_3_0.setText(R.string.R2);
            tv_3_1.setText(R.string.Om);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 8) {
            tv_1.setText(R.string.U1);
            tv_1_1.setText(R.string.V);
            tv_2_0.setText(R.string.I);
            tv_2_1.setText(R.string.A);
            tv_3_0.setText(R.string.R2);
            tv_3_1.setText(R.string.Om);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 9) {
            tv_1.setText(R.string.I);
            tv_1_1.setText(R.string.A);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.U1);
            tv_3_1.setText(R.string.V);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 10) {
            tv_1.setText(R.string.P);
            tv_1_1.setText(R.string.W);
            tv_2_0.setText(R.string.I);
            tv_2_1.setText(R.string.A);
            tv_3_0.setText(R.string.U1);
            tv_3_1.setText(R.string.V);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        if (j == 11) {
            tv_1.setText(R.string.P);
            tv_1_1.setText(R.string.W);
            tv_2_0.setText(R.string.R2);
            tv_2_1.setText(R.string.Om);
            tv_3_0.setText(R.string.U1);
            tv_3_1.setText(R.string.V);
            tvRezult.setText("");
            position_1 = j;// ПРИ НАЖАТИИ ИНОГО ТЕКСТА
        }
        // The result is recomputed at once with the values already entered, so switching formulas
        // shows a new answer without an edit; for example, 100 and 4 switching from 0 to 1 changes
        // "5.000" to "25.000".
        formula(position_1);
    }

    // BANNER
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // This restores banner to true after any of the four failure codes cleared it.
        if (!banner) {
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        // In this activity, pause and destroy are guarded against a null mAdView, and destroy runs
        // after super.onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
