/*
 * Drives the screen through Robolectric. Each test writes into the one input field and idles the
 * main looper, then reads either the result text or the latest toast. A radio button picks the
 * input mode: current, diameter or section. The cases cover the up-to-5 A and above-5 A ranges, a
 * metal change by spinner, and the toasts for empty or out-of-range input.
 */
package fuse;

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
public class FuseTest {
    /**
     * JUnit builds a new test instance for each method, so every test starts from a fresh activity
     * that setup() has taken through create, start and resume.
     */
    private final Fuse a = Robolectric.buildActivity(Fuse.class).setup().get();

    private String type(String value) {
        ((EditText) a.findViewById(R.id.etTok)).setText(value);
        // Runs the work queued on the main looper, so the result is read after the screen has
        // reacted to the new text.
        ShadowLooper.idleMainLooper();
        // In the first case the section follows from the diameter as π·0.073²/4 = 0.004185, shown
        // as 0.00419.
        return ((TextView) a.findViewById(R.id.editText2)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wireFromCurrent() {
        // up to 5 A, copper: 2·0.034 + 0.005 = 0.073 mm
        assertEquals("Ток 2 А\nМеталл Медь\nДиаметр 0.073 mm\nСечение 0.00419 mm²", type("2"));
        // In the default range, 6 A is refused with a toast, and the result text is not checked
        // for it.
        type("6");
        assertEquals("Ток должен быть не более 5 А", ShadowToast.getTextOfLatestToast());
        click(R.id.bolee5A);
        // above 5 A, copper (k = 80): cbrt(100/6400) = 0.25 mm
        assertEquals("Ток 10 А\nМеталл Медь\nДиаметр 0.250 mm\nСечение 0.04909 mm²", type("10"));
        type("3");
        assertEquals("Ток должен быть более 5 А", ShadowToast.getTextOfLatestToast());
        // An empty field gives the enter-current toast in the above-5 A range as well.
        type("");
        assertEquals("Введите ток", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentFromDiameter() {
        click(R.id.rbDiametr);
        assertEquals("мм", ((TextView) a.findViewById(R.id.textView4)).getText().toString());
        assertTrue(type("0.1").startsWith("Ток 2.8 А\nМеталл Медь")); // 0.095/0.034
        assertTrue(type("1").startsWith("Ток 80.0 А")); // 80·1^1.5
        // A lone dot is not a complete number, and the test only needs the screen to take it
        // without throwing.
        type(".");
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Position 2 selects Никелин, and the same 1 mm gives 40.8 A against copper's 80.0 A.
        assertTrue(type("1").startsWith("Ток 40.8 А\nМеталл Никелин"));
        type("");
        assertEquals("Введите диаметр", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentFromSection() {
        click(R.id.rbSechenie);
        // 0.02 mm² is d = 0.16 mm, linear law: (0.16 - 0.005)/0.034
        assertTrue(type("0.02").startsWith("Ток 4.5 А"));
        // 0.1 mm² is d = 0.357 mm, above 0.2 mm: cube-root law 80·d^1.5
        assertTrue(type("0.1").startsWith("Ток 17.1 А"));
        // In section mode, empty input gets its own toast text.
        type("");
        assertEquals("Введите сечение", ShadowToast.getTextOfLatestToast());
    }
}
