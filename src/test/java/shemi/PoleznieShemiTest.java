/*
 * Checks that each of four captions appears exactly once as visible text and exactly once as an
 * image's content description, and that this image has a drawable.
 */
package shemi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import ixnotor.spravochnik.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoleznieShemiTest {

    @Test
    public void showsEachSchemeWithItsCaption() {
        PoleznieShemi shemi = Robolectric.buildActivity(PoleznieShemi.class).setup().get();
        View screen = shemi.getWindow().getDecorView();
        for (int caption : new int[]{R.string.spr_shema_vykl, R.string.spr_shema_prohod,
                R.string.spr_shema_puskatel, R.string.spr_shema_kondensator}) {
            ArrayList<View> text = new ArrayList<>();
            ArrayList<View> picture = new ArrayList<>();
            screen.findViewsWithText(text, shemi.getString(caption), View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches text containing the caption, ignoring case, so the counts
            // of 1 also mean no other view on the screen holds it.
            screen.findViewsWithText(picture, shemi.getString(caption), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(1, text.size());
            assertEquals(1, picture.size());
            assertNotNull(((ImageView) picture.get(0)).getDrawable());
        }
    }
}
