/*
 * A fresh screen is built before each test. The tests set spinners, idling the looper so their
 * listeners run, and type into text fields, then click OK and read the result text. result()
 * rebuilds the expected text: the rod count, the 45 Om resistance of a single rod that every case
 * here shares, and an optional strip-length line. The cases cover contour and row layouts, the
 * default radio buttons, the soil and climate spinners that fill their fields, and the picture
 * buttons that open GndImageView.
 */
package gnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ixnotor.spravochnik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GndTest {
    private Gnd gnd;

    @Before
    public void open() {
        gnd = Robolectric.buildActivity(Gnd.class, new Intent()).setup().get();
    }

    private void select(int id, int position) {
        ((Spinner) gnd.findViewById(id)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) gnd.findViewById(id)).getText().toString();
    }

    /**
     * No looper run is needed after typing, since the fields are read when OK is clicked.
     */
    private void type(int id, String value) {
        ((EditText) gnd.findViewById(id)).setText(value);
    }

    private String calculate() {
        gnd.findViewById(R.id.buttonOk).performClick();
        return text(R.id.tVrezultat);
    }

    /**
     * lengthLine brings its own leading and trailing newline, or is empty when no strip line is
     * expected.
     */
    private static String result(int n, String lengthLine) {
        return "Количество вертикальных заземлителей, шт.: " + n
                + "\nСопротивление одного вертикального заземлителя, Ом: 45" + lengthLine;
    }

    // Loam 100 Om·m in zone I (×1.8), rod L 3 m, d 16 mm, upper layer H 2.5 m, depth t 0.7 m
    // (the comment's example: Rv1 ≈ 136.4, so 45 Om for one rod), strip 40 mm, 380 V neutral 4 Om.
    private void typeRodAndStrip() {
        // Per the note above, setiS position 1 is the 380 V network, and spinnerRgrunt position 4
        // fills the soil field with 100, which the first test checks.
        select(R.id.setiS, 1);
        select(R.id.spinnerRgrunt, 4);
        type(R.id.eTdlinaZazem, "3");
        type(R.id.edTextDiametr, "16");
        type(R.id.edTextGlubina, "2.5");
        type(R.id.edTextGlubinaSloya, "0.7");
        type(R.id.edTextB, "40");
    }

    @Test
    public void groundingFromTypedValuesAndSpinners() {
        // The contour, vertical rod and horizontal strip buttons start checked, and
        // typeRodAndStrip relies on these defaults.
        for (int id : new int[] {R.id.radioButtonKontur, R.id.rBvertPrutok, R.id.rBgorizPolosa}) {
            assertTrue(((CompoundButton) gnd.findViewById(id)).isChecked());
        }
        typeRodAndStrip();
        assertEquals("100", text(R.id.etRgrunta));
        // The contour layout gives 24 rods and a 70 m strip. The row layout below gives 22 rods
        // and 65 m.
        assertEquals(result(24, "\nДлина горизонтального заземлителя, м: 70\n"), calculate());
    }

    @Test
    public void rowSingleRodAndEmptyField() {
        typeRodAndStrip();
        // In a row the strip spans n - 1 gaps.
        gnd.findViewById(R.id.radioButtonRyd).performClick();
        assertEquals(result(22, "\nДлина горизонтального заземлителя, м: 65\n"), calculate());
        // 220 V, each repeated PEN grounding 60 Om: one rod is enough, no strip.
        select(R.id.setiS, 0);
        select(R.id.spinnerVidZazeml, 2);
        // With one rod the result has no strip line, hence the empty lengthLine.
        assertEquals(result(1, ""), calculate());
        // An empty field clears the result.
        type(R.id.edTextB, "");
        assertEquals("", calculate());
    }

    @Test
    public void soilAndClimateSpinnersFillTheirFields() {
        // Before any selection the soil field holds 1000. Position 12 fills it with 1, and climate
        // position 3 fills its field with 1.2.
        assertEquals("1000", text(R.id.etRgrunta));
        select(R.id.spinnerRgrunt, 12);
        assertEquals("1", text(R.id.etRgrunta));
        select(R.id.spinnerKlimat, 3);
        assertEquals("1.2", text(R.id.etKlimat));
    }

    @Test
    public void pictureButtonsOpenGndImageView() {
        int[] buttons = {R.id.buttonLzazem, R.id.buttonKlimZona, R.id.butSpinner, R.id.buttonDiametr,
                R.id.buttonShirGoriz, R.id.buttonZaglubVert, R.id.buttonTolshVerhnSloy};
        // The first two buttons send zazem 0 and 1, and all later buttons send 2, which is what
        // Math.min(i, 2) encodes.
        for (int i = 0; i < buttons.length; i++) {
            gnd.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // the intent from its own click.
            Intent started = Shadows.shadowOf(gnd).getNextStartedActivity();
            assertEquals(GndImageView.class.getName(), started.getComponent().getClassName());
            assertEquals(Math.min(i, 2), started.getIntExtra("zazem", -1));
        }
    }
}
