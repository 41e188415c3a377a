/*
 * Sets the section spinner and the four fields, clicks the result button and reads the result text
 * of the voltage-loss screen. The checks cover single-phase loss in volts and percent for copper
 * and for R.id.al, the over-100 % message, three-phase input from power, and the toasts for empty
 * or zero input.
 */
package taldetor;

import static org.junit.Assert.*;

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
public class PoteriNaprygeniaTest {
    private final PoteriNaprygenia a = Robolectric.buildActivity(PoteriNaprygenia.class).setup().get();

    private String calc(int section, String i, String cos, String len, String t) {
        ((Spinner) a.findViewById(R.id.sechenieS)).setSelection(section);
        ((EditText) a.findViewById(R.id.eTipZnach)).setText(i);
        ((EditText) a.findViewById(R.id.eTCos)).setText(cos);
        ((EditText) a.findViewById(R.id.eTdlina)).setText(len);
        ((EditText) a.findViewById(R.id.eTtemp)).setText(t);
        // The spinner is set without idling, and the click reads its current selection.
        a.findViewById(R.id.btRezultat).performClick();
        return ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString();
    }

    @Test
    public void singlePhaseLossInVoltsAndPercent() {
        // 2.5 mm² copper (7.41 Ohm/km), 10 A, 50 m there and back: 7.41 V of 220 V
        String r = calc(4, "10", "1", "50", "20");
        // The percent follows as 7.41/220 = 3.37 %.
        assertTrue(r, r.contains("U= 7.41 В") && r.contains("3.37 %"));
        a.findViewById(R.id.al).performClick();
        // After R.id.al the same case gives 11.71 V.
        assertTrue(calc(4, "10", "1", "50", "20").contains("U= 11.71 В"));
        // Section position 0 with 100 A over 1000 m gives a message for a loss above 100 %.
        assertTrue(calc(0, "100", "1", "1000", "20").contains("Потери напряжения более 100 %"));
    }

    @Test
    public void threePhaseFromPower() {
        ((Spinner) a.findViewById(R.id.setiS)).setSelection(1);
        ((Spinner) a.findViewById(R.id.tokWattS)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Power input relabels the first field as Мощность P.
        assertEquals("Мощность P", ((TextView) a.findViewById(R.id.tVIP)).getText().toString());
        // 6.58 kW at 380 V is 10 A; √3·10·0.741 Ohm
        String r = calc(4, "6.58", "1", "100", "20");
        // 12.83/380 = 3.376, shown as 3.38, and in this mode the text carries two spaces before %.
        assertTrue(r, r.contains("U= 12.83 В") && r.contains("3.38  %"));
    }

    @Test
    public void emptyOrZeroInputShowsToast() {
        calc(4, "10", "", "50", "20");
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        // A zero length is refused with a different toast and leaves the result empty.
        calc(4, "10", "1", "0", "20");
        assertEquals("Введите корректное значение", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString());
        ((Spinner) a.findViewById(R.id.tokWattS)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // With power input, an empty cos leaves the result empty.
        assertEquals("", calc(4, "6.58", "", "100", "20"));
    }
}
