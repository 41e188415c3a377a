/*
 * Each calc call fills the current, loss, length and temperature fields, clicks the result button
 * and returns the result text, so each check covers one full calculation. Spinners switch the loss
 * between percent and volts, the network, and current versus power input. The buttons R.id.zakrito
 * and R.id.al change which heating table applies. The checks cover the chosen standard section and
 * diameter, the fallback text when no standard size fits, the cos field shown only for power
 * input, and the toasts for bad input.
 */
package galverix;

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
public class RaschetSecheniaTest {
    private final RaschetSechenia a = Robolectric.buildActivity(RaschetSechenia.class).setup().get();

    private String calc(String i, String loss, String len, String t) {
        ((EditText) a.findViewById(R.id.eTipZnach)).setText(i);
        ((EditText) a.findViewById(R.id.eTpoteri)).setText(loss);
        ((EditText) a.findViewById(R.id.eTdlina)).setText(len);
        ((EditText) a.findViewById(R.id.eTtemp)).setText(t);
        // The result is read right after the click, so the calculation runs within the click
        // handling itself.
        a.findViewById(R.id.btRezultat).performClick();
        return ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString();
    }

    private void select(int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        // Idles the looper so the spinner's selection listener has run before the next calculation
        // reads its state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sectionByVoltageLoss() {
        // copper, 10 A, 50 m, 20 °C, 5 % of 220 V = 11 V: 1.57 mm², next standard 2.5
        String r = calc("10", "5", "50", "20");
        // The diameter follows from the standard section: √(4·2.5/π) = 1.784, shown as 1.78.
        assertTrue(r, r.contains("S= 2.5 mm") && r.contains("D= 1.78mm"));
        // Position 1 makes the loss field hold volts, so 11 V equals 5 % of 220 V and must give
        // the same 2.5.
        select(R.id.procentS, 1); // loss in volts
        assertTrue(calc("10", "11", "50", "20").contains("S= 2.5 mm"));
        select(R.id.procentS, 0);
        // 100 A over 1000 m at 1 % needs 1567.27 mm², so the text carries the raw computed value
        // and the word несколько instead of a single standard section.
        r = calc("100", "1", "1000", "20");
        assertTrue(r, r.contains("Расчётное сечение 1567.27") && r.contains("несколько"));
    }

    @Test
    public void sectionByHeatingTables() {
        // Over 1 m the loss rule needs only about 1.57·(80/10)·(1/50) ≈ 0.25 mm², so the heating
        // table decides: 10 mm² by default, then 16 after R.id.zakrito, then 25 with R.id.al on
        // setiS position 1.
        assertTrue(calc("80", "5", "1", "20").contains("S= 10.0 mm"));
        a.findViewById(R.id.zakrito).performClick();
        assertTrue(calc("80", "5", "1", "20").contains("S= 16.0 mm"));
        a.findViewById(R.id.al).performClick();
        select(R.id.setiS, 1);
        assertTrue(calc("80", "5", "1", "20").contains("S= 25.0 mm"));
        // 300 A is above the table's 255 A: no section from it
        String r = calc("300", "5", "1", "20");
        assertTrue(r, r.contains("Расчётное сечение") && r.contains("несколько"));
    }

    @Test
    public void powerOnThreePhaseUsesRootThree() {
        View cos = a.findViewById(R.id.eTCos);
        // The cos field stays hidden until power input and setiS position 1 are both chosen.
        assertEquals(View.GONE, cos.getVisibility());
        select(R.id.tokWattS, 1);
        select(R.id.setiS, 1);
        assertEquals(View.VISIBLE, cos.getVisibility());
        ((EditText) cos).setText("1");
        // 10 kW, 380 V: 15.2 A, 1.38 mm² for 5 % over 50 m (26.3 A without √3 gives 2.5)
        String r = calc("10", "5", "50", "20");
        // 1.5 is the first standard size above the computed 1.38.
        assertTrue(r, r.contains("S= 1.5 mm") && r.contains("D= 1.38mm"));
        ((EditText) cos).setText("0");
        calc("10", "5", "50", "20");
        assertEquals("Введите корректное значение", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldShowsToast() {
        // An empty length field gives the fill-all-fields toast and leaves the result empty.
        calc("10", "5", "", "20");
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString());
        select(R.id.tokWattS, 1);
        ((EditText) a.findViewById(R.id.eTCos)).setText("1");
        // With power input, an empty temperature field also leaves the result empty.
        assertEquals("", calc("10", "5", "50", ""));
    }
}
