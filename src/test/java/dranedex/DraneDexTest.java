/*
 * Robolectric tests of the DraneDex breaker screen: calc types a value, presses the button and
 * returns the result text, and select idles the looper so spinner callbacks run. The expected
 * breakers are a design current rounded up to the next rating, for example 11.5 A gives 13 A and
 * 59.8 A gives 63 A. The cable check names a larger section when the chosen one carries too little
 * current.
 */
package dranedex;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DraneDexTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with its own activity.
     */
    private final DraneDex a = Robolectric.buildActivity(DraneDex.class).setup().get();

    private String calc(String value) {
        ((EditText) a.findViewById(R.id.eTipZnach)).setText(value);
        a.findViewById(R.id.btRezultat).performClick();
        return ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString();
    }

    private void select(int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void breakerFromCurrentAndCableCheck() {
        // 10 A · 1.15 = 11.5 A: 13 A breaker; 0.5 mm² (11 A) is too thin, 0.75 mm² (15 A) fits
        assertEquals("Сечение кабеля мало, рекомендуемое сечение 0,75 мм 2 \nНоминальный ток автомата 13.0 A",
                calc("10").trim());
        select(R.id.sechenieS, 3); // 1.5 mm², 23 A
        assertEquals("Номинальный ток автомата 13.0 A", calc("10").trim());
        // 52 A · 1.15 = 59.8 A: 63 A; aluminium 16 mm² (75 A)
        a.findViewById(R.id.al).performClick();
        String r = calc("52");
        assertTrue(r, r.contains("16 мм") && r.contains("63.0 A"));
    }

    @Test
    public void loadTypeAndGroupFactors() {
        select(R.id.sechenieS, 19);
        // 14 · 1.15 = 16.1 A is above 16 A, so 20 A; with the group option it is 14 · 1.1 = 15.4
        // A, under 16 A.
        assertTrue(calc("14").contains(" 20.0 A")); // 16.1 A
        a.findViewById(R.id.gruppa).performClick();
        assertTrue(calc("14").contains(" 16.0 A")); // 15.4 A
        select(R.id.vidnagruzkiS, 2);
        assertTrue(calc("14").contains(" 160.0 A")); // 147 A
    }

    @Test
    public void breakerFromPower() {
        View kpd = a.findViewById(R.id.eTkpd);
        select(R.id.tokWattS, 1);
        select(R.id.setiS, 1);
        select(R.id.sechenieS, 19);
        // eTkpd stays hidden until load type 2 is picked.
        assertEquals(View.GONE, kpd.getVisibility());
        ((EditText) a.findViewById(R.id.eTCos)).setText("1");
        // 10 kW at 380 V: 15.2 A · 1.15 = 17.5 A, a 20 A breaker
        assertTrue(calc("10").contains(" 20.0 A"));
        select(R.id.vidnagruzkiS, 2);
        assertEquals(View.VISIBLE, kpd.getVisibility());
        ((EditText) a.findViewById(R.id.eTCos)).setText("0.85");
        ((EditText) kpd).setText("0.9");
        // 5500 / (√3 · 380 · 0.85 · 0.9) ≈ 10.9 A; 10.9 · 8.4 ≈ 91.7 A, so a 100 A breaker.
        assertTrue(calc("5.5").contains(" 100.0 A")); // 10.9 A · 8.4
        ((EditText) kpd).setText("0");
        calc("5.5");
        // An efficiency of 0 is rejected with a toast.
        assertEquals("Введите корректное значение", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputShowsToast() {
        calc("");
        // With an empty field, the result stays empty and a toast asks for all fields to be
        // filled.
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString());
    }
}
