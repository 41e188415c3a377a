/*
 * Unit tests of Convert's formatting. konvetOm picks Om, KOm or mOm with the pattern's decimals,
 * convertVolt appends B or KB, resistorE24 rounds up to the next E24 value even across a decade,
 * and convertWatt returns the label of the next threshold or ">1000".
 */
package convert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    @Test
    public void formatsOhmsAndVolts() {
        Convert c = new Convert();
        assertEquals("999.50 Om", c.konvetOm(999.5, Convert.PATTERN));
        assertEquals("4.7 KOm", c.konvetOm(4700, Convert.PATTERN_U));
        assertEquals("5.00 mOm", c.konvetOm(0.005, Convert.PATTERN));
        assertEquals("999.5B", c.convertVolt(999.5f));
        assertEquals("1.5KB", c.convertVolt(1500));
    }

    @Test
    public void resistorE24RoundsUpInEveryDecade() {
        Convert c = new Convert();
        assertEquals("4.7 KOm", c.resistorE24(4500));
        assertEquals("10.0 Om", c.resistorE24(9.5f));
        assertEquals("20.0 MOm", c.resistorE24(20e6f));
        assertEquals("22.0 MOm", c.resistorE24(21e6f));
        assertEquals("10.0 MOm", c.resistorE24(9.5e6f));
    }

    @Test
    public void convertWattTakesTheLabelOfTheNextThreshold() {
        // convertWatt is only called on an instance built with an application context.
        Convert c = new Convert(RuntimeEnvironment.getApplication());
        assertEquals("0.25", c.convertWatt(0.2f));
        assertEquals("1000", c.convertWatt(999));
        assertEquals(">1000", c.convertWatt(2000));
    }
}
