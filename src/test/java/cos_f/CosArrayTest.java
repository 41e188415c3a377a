/*
 * Checks fixed entries of the CosArray table with zero tolerance, so each must equal its float
 * literal exactly, and that around (10, 8) the values rise along the second index and fall along
 * the first.
 */
package cos_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CosArrayTest {

    @Test
    public void koefCosTable() {
        CosArray c = new CosArray();
        assertEquals(2.43f, c.koefCos(0, 0), 0f);
        assertEquals(0.33f, c.koefCos(50, 9), 0f);
        assertEquals(1.53f, c.koefCos(10, 8), 0f);
        // in order along its row and its column
        assertTrue(c.koefCos(10, 7) < c.koefCos(10, 8) && c.koefCos(10, 8) < c.koefCos(10, 9));
        assertTrue(c.koefCos(9, 8) > c.koefCos(10, 8) && c.koefCos(10, 8) > c.koefCos(11, 8));
    }
}
