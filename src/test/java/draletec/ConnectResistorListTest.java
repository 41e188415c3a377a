/*
 * Robolectric tests of the screens reached from the ConnectResistorList menu: parallel, series,
 * star–delta, divider and LED resistor, plus the add button of both the resistor and capacitor
 * lists on a small window. The static helpers are shared: open clicks a menu row and starts the
 * screen from the intent it sent, row and led type inputs, click presses a view, and drawn reads
 * the labels a picture view draws. Results are read off the canvas text history or the result
 * TextViews, so each assertion checks the formatted text.
 */
package draletec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import ixnotor.spravochnik.R;
import mellenix.CalculateCapacitors;
import mellenix.ConnectCapacitorList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectResistorListTest {

    /** Clicks a row of the menu and opens the screen it starts. */
    public static <T extends Activity> T open(Class<? extends Activity> menu, Class<T> screen, int row) {
        Activity list = Robolectric.buildActivity(menu).setup().get();
        ListView lv = list.findViewById(R.id.lVzakonoma);
        // getChildAt finds only rows already laid out by setup; the position also serves as the
        // id.
        lv.performItemClick(lv.getChildAt(row), row, row);
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built with the captured intent, so it receives whatever extras the menu
        // put in it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The labels the picture draws, joined by '|'. */
    public static String drawn(View v) {
        // The bitmap size does not matter: the shadow canvas records each drawText call.
        Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        v.draw(c);
        ShadowLegacyCanvas s = (ShadowLegacyCanvas) Shadows.shadowOf(c);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getTextHistoryCount(); i++) b.append('|').append(s.getDrawnTextEvent(i).text);
        // If no text was drawn this throws, since the builder is empty.
        return b.substring(1);
    }

    /** Types into row i of the list (and picks its unit when unit >= 0). */
    public static void row(Activity a, int i, String value, int unit) {
        ListView lv = a.findViewById(R.id.listview);
        // Idling first lets the ListView lay out rows added or removed by the last action, so
        // getChildAt(i) finds them.
        ShadowLooper.idleMainLooper();
        View r = lv.getChildAt(i);
        if (unit >= 0) {
            ((Spinner) r.findViewById(R.id.spinner)).setSelection(unit);
            // The unit is set before the text, so the last recalculation sees both.
            ShadowLooper.idleMainLooper();
        }
        ((EditText) r.findViewById(R.id.etTextResistors)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void parallel() {
        CalculateResistors a = open(ConnectResistorList.class, CalculateResistors.class, 0);
        row(a, 0, "1999", -1);
        row(a, 1, "1999", -1);
        // Two equal resistors in parallel give half: 999.5 Om.
        assertEquals("ΣR=999.50Om", drawn(a.findViewById(R.id.resistor)));
        row(a, 1, "2", 1);
        // Row 1 becomes 2 at unit 1, that is 2000 Om: 1999 · 2000 / 3999 = 999.75 Om.
        assertEquals("ΣR=999.75Om", drawn(a.findViewById(R.id.resistor)));
    }

    @Test
    public void seriesAddAndDeleteRows() {
        CalculateResistors a = open(ConnectResistorList.class, CalculateResistors.class, 1);
        row(a, 0, "100", -1);
        row(a, 1, "200", -1);
        assertEquals("ΣR=300.00Om", drawn(a.findViewById(R.id.resistor)));
        row(a, 0, ".", -1); // a number being started
        // The unparsable "." leaves the previous sum in place.
        assertEquals("ΣR=300.00Om", drawn(a.findViewById(R.id.resistor)));
        row(a, 0, "100", -1);
        click(a, R.id.fab);
        // The button adds a third row; 1 at unit 1 is 1000 Om, so the sum is 100 + 200 + 1000.
        row(a, 2, "1", 1);
        assertEquals("ΣR=1.30KOm", drawn(a.findViewById(R.id.resistor)));
        ListView lv = a.findViewById(R.id.listview);
        // Deleting row 0 moves the 200 Om row up; labels are renumbered and the sum becomes 200 +
        // 1000.
        lv.getChildAt(0).findViewById(R.id.imageButton).performClick();
        row(a, 0, "200", -1);
        assertEquals(2, lv.getChildCount());
        assertEquals("R1=", ((TextView) lv.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("ΣR=1.20KOm", drawn(a.findViewById(R.id.resistor)));
    }

    /** On a 320×470 dp phone the add button lies inside the window, and a tap at its centre adds a row. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void addButtonInsideSmallWindow() {
        for (Activity a : new Activity[]{open(ConnectResistorList.class, CalculateResistors.class, 1),
                open(ConnectCapacitorList.class, CalculateCapacitors.class, 1)}) {
            View fab = a.findViewById(R.id.fab), window = a.getWindow().getDecorView();
            int[] at = new int[2];
            fab.getLocationInWindow(at);
            // The button's bottom edge must not pass the window's bottom edge.
            assertTrue(at[1] + fab.getHeight() <= window.getHeight());
            float x = at[0] + fab.getWidth() / 2f, y = at[1] + fab.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // Dispatching through the decor view routes the tap by hit-testing, unlike
            // performClick.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper();
            // Three rows after the tap show that it reached the button.
            assertEquals(3, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        }
    }

    @Test
    public void starAndDelta() {
        CalculateResistors a = open(ConnectResistorList.class, CalculateResistors.class, 2);
        ListView lv = a.findViewById(R.id.listview);
        assertEquals(3, lv.getChildCount());
        // Row 0's delete button is hidden in this mode, which opens with three rows.
        assertEquals(View.INVISIBLE, lv.getChildAt(0).findViewById(R.id.imageButton).getVisibility());
        row(a, 0, "10", -1);
        row(a, 1, "10", -1);
        row(a, 2, "10", -1);
        // Star to delta: R12 = 10 + 10 + 10 · 10 / 10 = 30 Om, and likewise for the other two.
        assertEquals("R12=30.00Om|R23=30.00Om|R31=30.00Om", drawn(a.findViewById(R.id.resistor)));
        click(a, R.id.rbTreugoln);
        assertEquals("R12=", ((TextView) lv.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        row(a, 2, "40", -1);
        // Delta to star with R12 = 10, R23 = 10, R31 = 40 (sum 60): R1 = 10 · 40 / 60 = 6.67, R2 =
        // 10 · 10 / 60 = 1.67, R3 = 10 · 40 / 60 = 6.67; rows 0 and 1 keep the 10 typed in star
        // mode.
        assertEquals("R1=6.67Om|R2=1.67Om|R3=6.67Om", drawn(a.findViewById(R.id.resistor)));
    }

    @Test
    public void divider() {
        ActivityDivider a = open(ConnectResistorList.class, ActivityDivider.class, 3);
        View picture = a.findViewById(R.id.resistor_view);
        // Before any input only the names are drawn, with empty value labels between them.
        assertEquals("Uвх||R1||R2||Uвых=", drawn(picture));
        ((EditText) a.findViewById(R.id.etUin)).setText("12");
        ((EditText) a.findViewById(R.id.etR1)).setText("1");
        ((EditText) a.findViewById(R.id.etR2)).setText("3000");
        // 12 · 3000 / 3001 is 11.996, which prints as 12.0B.
        assertEquals("Uвх|12.0B|R1|1.00 Om|R2|3.00 KOm|Uвых=12.0B", drawn(picture));
        ((Spinner) a.findViewById(R.id.spinnerR1)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Unit 1 turns R1 into 1 kOm, which changes only the R1 label and Uout.
        assertEquals("Uвх|12.0B|R1|1.00 KOm|R2|3.00 KOm|Uвых=9.0B", drawn(picture));
        // drawn before any values are given, and measured at the size its parent fixes
        Resistor_view fresh = new Resistor_view(a, 4);
        // A view that was never given values still draws seven labels.
        assertEquals(7, drawn(fresh).split("\\|").length);
        fresh.measure(View.MeasureSpec.makeMeasureSpec(610, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(310, View.MeasureSpec.EXACTLY));
        // EXACTLY specs are kept as given.
        assertEquals(610, fresh.getMeasuredWidth());
        assertEquals(310, fresh.getMeasuredHeight());
    }

    @Test
    public void ledModes() {
        LedResistorActivity a = open(ConnectResistorList.class, LedResistorActivity.class, 4);
        TextView result = a.findViewById(R.id.tv_result);
        assertEquals(View.GONE, a.findViewById(R.id.editText8).getVisibility());
        led(a, "12", "3", "20");
        // One LED: (12 − 3) / 0.02 = 450 Om; 9 · 0.02 = 0.18 W is shown as 0.25Вт, and the E24
        // value above 450 is 470.
        assertEquals("Расчётное сопротивление: 450.00 Om\nМощность резистора: 0.25Вт\n"
                + "Ближайшее значение ряда E24: 470.0 Om", result.getText().toString());
        click(a, R.id.rbTreugoln);
        assertEquals(View.VISIBLE, a.findViewById(R.id.editText8).getVisibility());
        led(a, "12", "3", "20");
        // With the 6 V of two LEDs: (12 − 6) / 0.02 = 300 Om and 0.12 W shown as 0.125Вт; 300 is
        // itself an E24 value.
        assertEquals("Расчётное сопротивление: 300.00 Om\nМощность резистора: 0.125Вт\n"
                + "Ближайшее значение ряда E24: 300.0 Om", result.getText().toString());
        led(a, "5", "3", "20"); // two LEDs drop 6 V
        // A supply below the LEDs' drop shows a toast and leaves the last result on screen.
        assertEquals(a.getString(R.string.u_power_u_led), ShadowToast.getTextOfLatestToast());
        assertTrue(result.getText().toString().startsWith("Расчётное сопротивление: 300.00 Om"));
        click(a, R.id.rbLed);
        led(a, "12", "3", "20");
        assertEquals("Расчётное сопротивление: 450.00 Om", result.getText().toString().split("\n")[0]);
        led(a, "3", "3", "20");
        // 3 V over a 3 V LED is also refused, so the supply must exceed the drop.
        assertEquals(a.getString(R.string.u_power_u_led), ShadowToast.getTextOfLatestToast());
    }

    static void led(Activity a, String u, String uLed, String iLed) {
        ((EditText) a.findViewById(R.id.editText5)).setText(u);
        ((EditText) a.findViewById(R.id.editText6)).setText(uLed);
        ((EditText) a.findViewById(R.id.editText7)).setText(iLed);
    }
}
