/*
 * Opens each calculator from the power list by row and checks the started activity class. It then
 * builds the activity with that intent into field a, so every later helper acts on the screen
 * opened last. Rows 0 to 2 all open ActivePower, and the row alone decides whether active,
 * reactive or apparent power is computed. Row 3 opens Energy. The checks cover single- and
 * three-phase results, the switch between W and kW in the text, and toasts on empty input.
 */
package power;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerListTest {

    private Activity a;

    /**
     * Each call replaces a, which lets reactiveAndApparentPower reopen the list with a different
     * row.
     */
    private void open(int row, Class<? extends Activity> screen) {
        PowerList list = Robolectric.buildActivity(PowerList.class).setup().get();
        ListView lv = list.findViewById(R.id.lVzakonoma);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        a = Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private String click() {
        a.findViewById(R.id.btRezultat).performClick();
        return ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString();
    }

    private void select(int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void activePowerSingleAndThreePhase() {
        open(0, ActivePower.class);
        type(R.id.eTuZnach, "220");
        type(R.id.eTipZnach, "10");
        // 220·10·0.8 = 1760 W is shown as 1.76 кВт.
        assertEquals("\nP= 1.76 кВт\n", click()); // cos 0.8 by default
        select(R.id.tokWattS, 1);
        type(R.id.eTuZnach, "380");
        assertEquals("\nP= 5.27 кВт\n", click()); // √3 · 380 · 10 · 0.8
        type(R.id.eTipZnach, "1");
        // √3·380·1·0.8 = 526.54, below 1000, so the text stays in Вт.
        assertEquals("\nP= 526.54 Вт\n", click());
        type(R.id.eTipZnach, "");
        click();
        assertEquals("Введите корректное значение", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reactiveAndApparentPower() {
        open(1, ActivePower.class);
        type(R.id.eTuZnach, "220");
        type(R.id.eTipZnach, "10");
        // 220·10·0.6 = 1320, shown as 1.32 кVAR.
        assertEquals("\nQ= 1.32 кVAR\n", click()); // sin = 0.6
        open(2, ActivePower.class);
        // The cos row is hidden for apparent power, so S = U·I: 220·2 = 440 VA.
        assertEquals(View.GONE, a.findViewById(R.id.linearLeyoutCos).getVisibility());
        type(R.id.eTuZnach, "220");
        type(R.id.eTipZnach, "2");
        assertEquals("\nS= 440.00 VA\n", click());
        select(R.id.tokWattS, 1);
        // Three-phase adds √3: √3·220·2 = 762.10 VA.
        assertEquals("\nS= 762.10 VA\n", click());
    }

    @Test
    public void energyPerDayWeekAndMonth() {
        open(3, Energy.class);
        type(R.id.eTpoteri, "100");
        type(R.id.eTHour, "2");
        type(R.id.eTMin, "30");
        // 100 W for 2.5 h gives 250 Wh a day, 7·250 = 1750 a week and 30·250 = 7500 a month.
        assertEquals("\nЗа сутки P= 250.00 Вт·ч\nЗа неделю P= 1750.00 Вт·ч\nЗа месяц P= 7500.00 Вт·ч\n", click());
        select(R.id.edDen, 1); // the time is per week
        // Read without a click, since the selection listener recomputes by itself. The time now
        // counts per week: 250/7 = 35.71 a day, and the month is four weeks, 1000.
        assertEquals("\nЗа сутки P= 35.71 Вт·ч\nЗа неделю P= 250.00 Вт·ч\nЗа месяц P= 1000.00 Вт·ч\n",
                ((TextView) a.findViewById(R.id.tVrezultat)).getText().toString());
        select(R.id.edinici, 1); // kW
        // The kW choice changes only the unit in the text, and the numbers stay the same.
        assertEquals("\nЗа сутки P= 35.71 кВт·ч\nЗа неделю P= 250.00 кВт·ч\nЗа месяц P= 1000.00 кВт·ч\n", click());
        type(R.id.eTHour, "");
        // An empty hours field gives the invalid-value toast.
        click();
        assertEquals("Введите корректное значение", ShadowToast.getTextOfLatestToast());
    }
}
