/*
 * Feeds keys one at a time into an EditText that carries the filter with the cos fields'
 * arguments, then checks what text survives. The cases are a decimal past the digit limit, values
 * above 1, a second dot, and deletions.
 */
package input_filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberInputFilterTest {

    // The cos fields carry (1, 4, 0, 1); each key press goes through the filter.
    private static String typed(String keys) {
        EditText cos = new EditText(RuntimeEnvironment.getApplication());
        cos.setFilters(new InputFilter[] {new NumberInputFilter(1, 4, 0f, 1f)});
        for (char key : keys.toCharArray()) {
            // Each append passes through the filter, so a refused key is dropped while earlier
            // keys stay. "0.75001" loses its fifth decimal, "10" loses the 0 because 10 > 1, "2"
            // leaves nothing, and "0..5" loses its second dot.
            cos.append(String.valueOf(key));
        }
        return cos.getText().toString();
    }

    @Test
    public void digitsRangeAndSecondDot() {
        assertEquals("0.7500", typed("0.75001"));
        assertEquals("1", typed("10"));
        assertEquals("", typed("2"));
        assertEquals("0.5", typed("0..5"));
    }

    @Test
    public void rejectedDeletionKeepsTheText() {
        EditText cos = new EditText(RuntimeEnvironment.getApplication());
        cos.setFilters(new InputFilter[] {new NumberInputFilter(1, 4, 0f, 1f)});
        cos.append("0.75");
        // Deleting the dot would leave "075", which is 75 and above 1, so the change is refused.
        // Deleting the last digit leaves 0.7, which is in range.
        cos.getText().delete(1, 2);
        assertEquals("0.75", cos.getText().toString());
        cos.getText().delete(3, 4);
        assertEquals("0.7", cos.getText().toString());
    }
}
