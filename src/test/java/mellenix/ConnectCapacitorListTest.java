/*
 * Uses helpers from draletec.ConnectResistorListTest to open the capacitor screen from the list,
 * fill rows and read the total drawn on R.id.resistor. List position 0 is the parallel case and
 * position 1 the series case. A third check formats raw farad values directly.
 */
package mellenix;

import android.widget.ListView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static draletec.ConnectResistorListTest.drawn;
import static draletec.ConnectResistorListTest.open;
import static draletec.ConnectResistorListTest.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConnectCapacitorListTest {

    @Test
    public void parallel() {
        CalculateCapacitors a = open(ConnectCapacitorList.class, CalculateCapacitors.class, 0);
        row(a, 0, "10", -1);
        row(a, 1, "10", -1);
        assertEquals("ΣC = 20.00 μF", drawn(a.findViewById(R.id.resistor)));
        row(a, 1, "10", 2);
        // Switching the second row's unit with 2 turns it into 10 nF, so the parallel total is 10
        // μF + 0.01 μF = 10.01 μF.
        assertEquals("ΣC = 10.01 μF", drawn(a.findViewById(R.id.resistor)));
    }

    @Test
    public void seriesAndDelete() {
        CalculateCapacitors a = open(ConnectCapacitorList.class, CalculateCapacitors.class, 1);
        row(a, 0, "10", -1);
        row(a, 1, "10", -1);
        // In series, two 10 μF give 10·10/(10+10) = 5 μF.
        assertEquals("ΣC = 5.00 μF", drawn(a.findViewById(R.id.resistor)));
        ListView lv = a.findViewById(R.id.listview);
        // The delete button of the first row leaves one row, which is then refilled as 4.7 with
        // unit 2.
        lv.getChildAt(0).findViewById(R.id.imageButton).performClick();
        row(a, 0, "4.7", 2);
        assertEquals(1, lv.getChildCount());
        assertEquals("ΣC = 4.70 nF", drawn(a.findViewById(R.id.resistor)));
    }

    @Test
    public void convertCapacitorFormat() {
        ConvertCapacitor c = new ConvertCapacitor();
        // 999.5 stays in F, 2000 moves up to KF, and 1e-11 moves down to pF, each with two
        // decimals.
        assertEquals("999.50 F", c.konvetOm(999.5, ConvertCapacitor.PATTERN));
        assertEquals("5.00 μF", c.konvetOm(5e-6, ConvertCapacitor.PATTERN));
        assertEquals("10.00 pF", c.konvetOm(1e-11, ConvertCapacitor.PATTERN));
        assertEquals("2.00 KF", c.konvetOm(2000, ConvertCapacitor.PATTERN));
    }
}
