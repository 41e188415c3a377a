/*
 * Opens the direct- and alternating-current screens from ZakonOmaList by row. It picks a formula
 * by touching a cell of a key grid and checks the field labels and the result. Results update as
 * the fields are typed into, with no button click. On the alternating-current screen the cos row
 * has its two children only for formulas that use cos.
 */
package tordano;

import static org.junit.Assert.assertEquals;

import alrifen.ZakonOmaList;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ZakonOmaTest {

    private Activity open(int row, Class<?> expected) {
        ZakonOmaList list = Robolectric.buildActivity(ZakonOmaList.class).setup().get();
        ListView lv = list.findViewById(R.id.lVzakonoma);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built with the intent the list started, so whatever the list put in it
        // reaches the screen.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    /** Touches cell [i][j] of a keyboard of rows x cols cells, as a finger does. */
    private static void touch(Activity a, int id, int rows, int cols, int i, int j) {
        View k = a.findViewById(id);
        // The cell width is the view width over cols, and the height is the smaller of that width
        // and the view height over rows. For example, 300x800 with 4 rows and 3 cols gives 100x100
        // cells, and the centre of cell [1][0] is at (50, 150).
        float w = k.getWidth() / cols, h = Math.min(k.getHeight() / rows, w);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on that cell.
        k.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (j + .5f) * w, (i + .5f) * h, 0));
        k.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (j + .5f) * w, (i + .5f) * h, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void directCurrentKeyPicksFormulaAndRecomputes() {
        Activity a = open(0, ZakonOmaoPost.class);
        type(a, R.id.et_1, "100");
        type(a, R.id.et_2, "4");
        assertEquals("5.000", text(a, R.id.tvRezult)); // I = sqrt(P/R)
        touch(a, R.id.key, 4, 3, 1, 0); // P = I²·R
        assertEquals("Ток I", text(a, R.id.tv_1));
        assertEquals("Сопротивление R", text(a, R.id.tv_2_0));
        assertEquals("Мощность P", text(a, R.id.tv_3_0));
        // The values 100 and 4 already typed are reused by the new formula: 100²·4 = 40000.
        assertEquals("40000.000", text(a, R.id.tvRezult));
        type(a, R.id.et_1, "2");
        type(a, R.id.et_2, "5");
        // 2²·5 = 20.
        assertEquals("20.000", text(a, R.id.tvRezult));
        touch(a, R.id.key, 4, 3, 3, 2); // U = sqrt(P·R)
        assertEquals("Напряжение U", text(a, R.id.tv_3_0));
        // √(2·5) = 3.162.
        assertEquals("3.162", text(a, R.id.tvRezult));
    }

    @Test
    public void alternatingCurrentCosRowOnlyWhereNeeded() {
        Activity a = open(1, ZakonOmaPeremen.class);
        TableRow cos = a.findViewById(R.id.tablerowCos);
        // No cos children exist before a formula with cos is chosen.
        assertEquals(0, cos.getChildCount());
        touch(a, R.id.key_peremen, 6, 2, 0, 1); // I = P/(U·cos)
        assertEquals(2, cos.getChildCount());
        assertEquals("Мощность P", text(a, R.id.tv_1_p));
        assertEquals("Напряжение U", text(a, R.id.tv_2_0_p));
        type(a, R.id.et_1_p, "100");
        type(a, R.id.et_2_p, "250");
        // The result stays empty until cos is typed.
        assertEquals("", text(a, R.id.tvRezult_p)); // no cos yet
        type(a, R.id.etCosPeremen, "0.8");
        // 100/(250·0.8) = 0.5.
        assertEquals("0.500", text(a, R.id.tvRezult_p));
        touch(a, R.id.key_peremen, 6, 2, 3, 0); // P = I²·Z
        // P = I²·Z has no cos, so the row is emptied.
        assertEquals(0, cos.getChildCount());
        assertEquals("Ток I", text(a, R.id.tv_1_p));
        assertEquals("Полное сопротивление Z", text(a, R.id.tv_2_0_p));
        assertEquals("Мощность P", text(a, R.id.tv_3_0_p));
        type(a, R.id.et_1_p, "3");
        type(a, R.id.et_2_p, "2");
        // 3²·2 = 18.
        assertEquals("18.000", text(a, R.id.tvRezult_p));
        touch(a, R.id.key_peremen, 6, 2, 3, 1); // P = I·U·cos
        assertEquals(2, cos.getChildCount());
        // The 0.8 typed earlier is still used after the row comes back: 3·2·0.8 = 4.8.
        assertEquals("4.800", text(a, R.id.tvRezult_p));
    }
}
