/*
 * Opens the start menu under Russian resources with the static Start.localize cleared. Both that
 * flag and the default locale outlive a single test, so they are saved and restored around each
 * one. The tests check that all 14 rows show text and an image and open their own activity in list
 * order. They also check that an English default locale sets localize and hides rows 5, 7 and 8,
 * and that options item 1 opens the about screen.
 */
package ixnotor.spravochnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import o_programe.Oprogramme;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class StartTest {
    /**
     * Saved when the test instance is built, before open() or a test changes them.
     */
    private final boolean localize = Start.localize;
    private final Locale locale = Locale.getDefault();
    private Start start;
    private ListView list;

    @Before
    public void open() {
        // Cleared before the activity is built. englishHidesRows5_7_8 shows the activity setting
        // it to true itself under an English locale.
        Start.localize = false;
        start = Robolectric.buildActivity(Start.class).setup().get();
        list = start.findViewById(R.id.lVstart);
    }

    @After
    public void restore() {
        Start.localize = localize;
        Locale.setDefault(locale);
    }

    private View row(int i) {
        // Asks the adapter for a new view with no recycled one, so a row need not be on screen to
        // be inspected.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void rowsShowTextAndPictureAndOpenTheirScreens() {
        String[] screens = {"galverix.RaschetSechenia", "taldetor.PoteriNaprygenia", "dranedex.DraneDex",
                "fuse.Fuse", "jaltetix.ElPrivodList", "zaldario.SpravDannie", "alrifen.ZakonOmaList",
                "shemi.PoleznieShemi", "gnd.Gnd", "draletec.ConnectResistorList", "cos_f.CosfActivity",
                "mellenix.ConnectCapacitorList", "conditioning.Conditioning", "power.PowerList"};
        assertEquals(14, list.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            View row = row(i);
            TextView text = row.findViewById(R.id.tvStart);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertFalse(text.getText().toString().isEmpty());
            assertNotNull(((ImageView) row.findViewById(R.id.ivImgStart)).getDrawable());
            // The click passes the row, its position and its id as a tap would. screens[i] is
            // matched by position, so the array order must follow the menu order.
            list.performItemClick(row, i, list.getItemIdAtPosition(i));
            assertEquals(screens[i], Shadows.shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void englishHidesRows5_7_8() {
        Locale.setDefault(Locale.ENGLISH);
        // open() builds a second activity under the new locale, and the one from @Before is left
        // as it was.
        open();
        assertTrue(Start.localize);
        for (int i = 0; i < 14; i++) {
            boolean hidden = i == 5 || i == 7 || i == 8;
            assertEquals(hidden ? View.GONE : View.VISIBLE, row(i).findViewById(R.id.tvStart).getVisibility());
        }
    }

    @Test
    public void optionsItemOpensAboutWithNameAndPurpose() {
        Shadows.shadowOf(start).clickMenuItem(1);
        Intent intent = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(Oprogramme.class.getName(), intent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(Oprogramme.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (int id : new int[]{R.string.app_name, R.string.spr_oprogramme}) {
            // Both searches add to one list, and the total must come to 2.
            about.getWindow().getDecorView().findViewsWithText(found, about.getString(id), View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(2, found.size());
    }
}
