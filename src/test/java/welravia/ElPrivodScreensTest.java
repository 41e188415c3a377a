/*
 * Robolectric tests for the electric-drive calculator screens. Each test opens a screen, fills its
 * input fields, presses the shared result button and compares the result text. Spinners switch
 * between calculation modes, and some of them hide or show fields. Wrong input is detected through
 * the latest toast, which reads either the empty-field text or the bad-value text. Within each
 * test, toast checks that follow each other expect different texts, so a toast left over from the
 * previous check fails the assertion.
 */
package welravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ixnotor.spravochnik.R;

@RunWith(RobolectricTestRunner.class)
public class ElPrivodScreensTest {

    /**
     * These are the exact toast texts that the screens show for a blank field and for a zero or
     * invalid number.
     */
    private static final String EMPTY = "Заполните все поля", BAD = "Введите корректное значение";

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before any field is typed into.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Types values into fields given as id, text, id, text ... */
    private static void type(Activity a, Object... f) {
        // The arguments are read in id and text pairs. An odd count throws on f[i + 1], and a
        // non-Integer id or non-String text throws on the cast.
        for (int i = 0; i < f.length; i += 2) {
            ((TextView) a.findViewById((Integer) f[i])).setText((String) f[i + 1]);
        }
    }

    /**
     * Every screen tested here uses R.id.btRezultat as its calculate button, so only the id of the
     * result view changes between screens.
     */
    private static String calc(Activity a, int result) {
        a.findViewById(R.id.btRezultat).performClick();
        return ((TextView) a.findViewById(result)).getText().toString();
    }

    private static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // The selection listener runs from the main looper, so idling the looper here makes the
        // mode switch take effect before the next field is typed or asserted.
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        // Only the newest toast is returned. A calc that shows no toast would still pass if the
        // previous toast had the same text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nasosByPressureAndByHeightAndDensity() {
        Nasos a = open(Nasos.class);
        // 1.2·9.8·2·10/0.63 = 373 W = 0.373 kW, rounded up to the standard 0.55 kW
        type(a, R.id.eTQ, "2", R.id.eTp, "10", R.id.eTkpdNas, "0.7", R.id.eTkpd, "0.9");
        assertTrue(calc(a, R.id.tVrez).contains("P= 0.55 кВт"));
        // Position 1 is the head-and-density mode. It hides the pressure row and shows the eTY
        // field.
        pick(a, R.id.viborRaschet, 1);
        assertEquals(View.GONE, a.findViewById(R.id.linLayP).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.eTY).getVisibility());
        // 1.2·9.8·10·20·1/0.63 = 3.73 kW -> 4 kW
        type(a, R.id.eTQ, "10", R.id.eTH, "20", R.id.eTY, "1");
        assertTrue(calc(a, R.id.tVrez).contains("P= 4.00 кВт"));
    }

    @Test
    public void nasosLimitsAndErrors() {
        Nasos a = open(Nasos.class);
        // The raw value is 1.2·9.8·0.01·1/0.81 ≈ 0.15 W, yet the expected result is 0.06 kW.
        type(a, R.id.eTQ, "0.01", R.id.eTp, "1", R.id.eTkpdNas, "0.9", R.id.eTkpd, "0.9");
        assertTrue(calc(a, R.id.tVrez).contains("P= 0.06 кВт"));
        // The efficiencies of 0.9 are kept from above, so 1.2·9.8·1000·100/0.81 ≈ 1452 kW, which
        // goes past the 900 kW limit message.
        type(a, R.id.eTQ, "1000", R.id.eTp, "100");
        assertEquals("\nРасчётная мощность больше 900 кВт\n", calc(a, R.id.tVrez));
        type(a, R.id.eTQ, "0");
        calc(a, R.id.tVrez);
        assertEquals(BAD, toast());
        // eTQ is set back to a valid value so that only the blank pressure field can cause the
        // toast.
        type(a, R.id.eTQ, "2", R.id.eTp, "");
        calc(a, R.id.tVrez);
        assertEquals(EMPTY, toast());
        pick(a, R.id.viborRaschet, 1);
        // eTQ keeps 2 from above, so the zero in eTY alone must produce the bad-value toast.
        type(a, R.id.eTH, "20", R.id.eTY, "0");
        calc(a, R.id.tVrez);
        assertEquals(BAD, toast());
    }

    @Test
    public void kompressorByPressure() {
        Kompressor a = open(Kompressor.class);
        // 1.1·2·132/0.72 = 0.403 kW -> 0.55 kW
        type(a, R.id.eTQ, "2", R.id.eTkpdKompress, "0.8", R.id.eTkpd, "0.9");
        assertTrue(calc(a, R.id.tVrez).contains("P= 0.55 кВт"));
        // 1.0 MPa: 1.1·2·275/0.72 = 0.84 kW -> 1.1 kW
        pick(a, R.id.PS, 7);
        assertTrue(calc(a, R.id.tVrez).contains("P= 1.10 кВт"));
        // The pressure spinner stays at position 7, so the zero efficiency is the only thing
        // wrong.
        type(a, R.id.eTkpd, "0");
        calc(a, R.id.tVrez);
        assertEquals(BAD, toast());
    }

    @Test
    public void ventilytor() {
        Ventilytor a = open(Ventilytor.class);
        // For the fan the efficiency goes into eTkpdKompress. 10·1000/(0.8·0.5) = 25 kW, and the
        // asserted result is 30.00 kW.
        type(a, R.id.eQvent, "10", R.id.eTp, "1000", R.id.eTkpdKompress, "0.8", R.id.eTkpd, "0.5");
        assertTrue(calc(a, R.id.tVrez).contains("P= 30.00 кВт"));
        type(a, R.id.eTp, "");
        calc(a, R.id.tVrez);
        assertEquals(EMPTY, toast());
    }

    @Test
    public void raschetKondensatoraByCurrentAndByPower() {
        RaschetKondensatora a = open(RaschetKondensatora.class);
        // The cos φ row is hidden in the default current mode.
        assertEquals(View.GONE, a.findViewById(R.id.linearLeyoutCos).getVisibility());
        type(a, R.id.eTipZnach, "5");
        // In every expected string the starting capacitance is three times the working one, for
        // example 3·63.64 = 190.91.
        assertEquals("Cраб= 63.64 мкФ\nCпуск= 190.91 мкФ", calc(a, R.id.tVrezultat));
        a.findViewById(R.id.treugolnik).performClick();
        assertEquals("Cраб= 109.09 мкФ\nCпуск= 327.27 мкФ", calc(a, R.id.tVrezultat));
        // The circuit is switched back to star before the network and input-type spinners change.
        a.findViewById(R.id.zvezda).performClick();
        pick(a, R.id.setiS, 1);
        pick(a, R.id.tokWattS, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLeyoutCos).getVisibility());
        // In power mode the cos φ field is still blank here, which gives the empty-field toast.
        type(a, R.id.eTipZnach, "1.5", R.id.eTkpd, "0.8");
        calc(a, R.id.tVrezultat);
        assertEquals(EMPTY, toast());
        type(a, R.id.eTCos, "0.8");
        assertEquals("Cраб= 26.27 мкФ\nCпуск= 78.81 мкФ", calc(a, R.id.tVrezultat));
        // The spinner returns to current mode, so the zero in eTipZnach gives the bad-value toast
        // instead.
        pick(a, R.id.tokWattS, 0);
        type(a, R.id.eTipZnach, "0");
        calc(a, R.id.tVrezultat);
        assertEquals(BAD, toast());
    }

    @Test
    public void raschetKondensatoraSchemeButtonOpensStarOrDelta() {
        RaschetKondensatora a = open(RaschetKondensatora.class);
        a.findViewById(R.id.btShema).performClick();
        // getNextStartedActivity removes the intent it returns, so the call further down sees only
        // the launch made after the delta button.
        Intent star = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Zvezda.class.getName(), star.getComponent().getClassName());
        // Building the started screen from the captured intent checks that the scheme screen sets
        // up without failing.
        Robolectric.buildActivity(Zvezda.class, star).setup();
        a.findViewById(R.id.treugolnik).performClick();
        a.findViewById(R.id.btShema).performClick();
        Intent delta = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Treugolnik.class.getName(), delta.getComponent().getClassName());
        Robolectric.buildActivity(Treugolnik.class, delta).setup();
    }

    @Test
    public void chastotaVrashAndMoment() {
        ChastotaVrash c = open(ChastotaVrash.class);
        type(c, R.id.eTf, "50", R.id.eTp, "2");
        // The expected value is 60·50/2 = 1500.
        assertEquals("\nn= 1500 об/мин\n", calc(c, R.id.tVrez));
        type(c, R.id.eTp, "0");
        calc(c, R.id.tVrez);
        assertEquals(BAD, toast());
        Moment m = open(Moment.class);
        type(m, R.id.eTp, "10", R.id.eTn, "1000");
        assertEquals("\nM= 96 Н·м\n", calc(m, R.id.tVrez));
        type(m, R.id.eTn, "");
        calc(m, R.id.tVrez);
        assertEquals(EMPTY, toast());
    }

    @Test
    public void powerCurrentBothWays() {
        PowerCurrent a = open(PowerCurrent.class);
        type(a, R.id.eTipZnach, "10", R.id.eTCos, "0.85", R.id.eTkpd, "0.9");
        assertEquals("\nP= 5.04 кВт\n", calc(a, R.id.tVrezultat));
        pick(a, R.id.tokWattS, 1);
        // Switching to power input relabels the input as power.
        assertEquals("Мощность P", ((TextView) a.findViewById(R.id.tVIP)).getText().toString());
        type(a, R.id.eTipZnach, "5.5");
        // The conversion is linear, so 10 A·5.5/5.04 ≈ 10.9 A, which is consistent with the
        // expected 10.92 A.
        assertEquals("\nI= 10.92 A\n", calc(a, R.id.tVrezultat));
        type(a, R.id.eTCos, "");
        calc(a, R.id.tVrezultat);
        assertEquals(EMPTY, toast());
        type(a, R.id.eTCos, "0");
        calc(a, R.id.tVrezultat);
        assertEquals(BAD, toast());
    }
}
