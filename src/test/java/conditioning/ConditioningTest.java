/*
 * Robolectric checks of the Conditioning cooling-load screen. Each test builds a 20 m² room with
 * 2.7 m ceilings at 35 W per m³, then reads the tVrezultat text as the inputs change. Text edits
 * are checked straight after setText, while spinner selections go through select, which idles the
 * main looper first.
 */
package conditioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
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
public class ConditioningTest {

    private Conditioning a;

    private void select(int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        // Spinner selection callbacks are posted, so the looper runs before the result is read.
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private String result() {
        return ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString();
    }

    private void room() {
        a = Robolectric.buildActivity(Conditioning.class).setup().get();
        type(R.id.areaEt, "20");
        type(R.id.ceilitingEt, "2.7");
        select(R.id.sechenieSp, 1); // 35 W per m³
    }

    @Test
    public void coolingLoadInKwAndBtu() {
        room();
        // 20 * 2.7 * 35 / 1000 = 1.89 kW = 6450.5 BTU
        assertTrue(result(), result().startsWith("1.89 кВт\n6450.5 BTU\n"));
        type(R.id.areaEt, "."); // a number being started
        // A lone "." is not a number, so the result is blanked rather than kept.
        assertEquals("", result());
    }

    @Test
    public void options() {
        room();
        select(R.id.peopleSp, 2);
        select(R.id.computerSp, 1);
        type(R.id.btEt, "1");
        assertTrue(result().startsWith("2.69 кВт")); // 1.89 + 0.2 + 0.3 + 0.3
        ((CheckBox) a.findViewById(R.id.eTfloor)).setChecked(true);
        // Only the sun-heat part grows: 2.69 + 1.89 · 0.15 = 2.97.
        assertTrue(result().startsWith("2.97 кВт")); // sun heat + 15 %
        ((CheckBox) a.findViewById(R.id.eTtemp)).setChecked(true);
        assertTrue(result().startsWith("3.72 кВт")); // + 25 %
        View air = a.findViewById(R.id.airLinL);
        // The air-exchange block stays hidden until eTipZnach is checked.
        assertEquals(View.GONE, air.getVisibility());
        ((CheckBox) a.findViewById(R.id.eTipZnach)).setChecked(true);
        assertEquals(View.VISIBLE, air.getVisibility());
        select(R.id.SpAir, 1);
        assertTrue(result().startsWith("6.06 кВт")); // * 1.63
        ((CheckBox) a.findViewById(R.id.eTipZnach)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.eTwindow)).setChecked(true);
        // Checking eTwindow shows the window-area field.
        assertEquals(View.VISIBLE, a.findViewById(R.id.squareEt).getVisibility());
        type(R.id.squareEt, "25");
        // An area over 20 is replaced by 20 and a toast is shown, so the result that follows uses
        // 20 m².
        assertEquals("Площадь окон не более 20 м²", ShadowToast.getTextOfLatestToast());
        assertEquals("20", ((EditText) a.findViewById(R.id.squareEt)).getText().toString());
        assertTrue(result().startsWith("13.99 кВт")); // sun heat * (1 + (20 - 2) * 21 / 100)
    }
}
