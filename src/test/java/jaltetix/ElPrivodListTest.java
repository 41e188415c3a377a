/*
 * Opens the list and checks that it has one row for each target screen. It then clicks each row by
 * position and checks that the started intent names the matching activity. Each target is also
 * built with that intent and set up, so a screen that fails to start from it fails the test.
 */
package jaltetix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ixnotor.spravochnik.R;
import welravia.ChastotaVrash;
import welravia.Kompressor;
import welravia.Moment;
import welravia.Nasos;
import welravia.PowerCurrent;
import welravia.RaschetKondensatora;
import welravia.Ventilytor;

@RunWith(RobolectricTestRunner.class)
public class ElPrivodListTest {

    @Test
    public void eachRowOpensItsScreen() {
        ElPrivodList list = Robolectric.buildActivity(ElPrivodList.class).setup().get();
        ListView lv = list.findViewById(R.id.lVprivod);
        Class<?>[] screens = {Nasos.class, Kompressor.class, Ventilytor.class,
                RaschetKondensatora.class, ChastotaVrash.class, Moment.class, PowerCurrent.class};
        assertEquals(screens.length, lv.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // No row view is passed, so the list's click handling must not depend on one.
            lv.performItemClick(null, i, i);
            Intent next = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass throws if a listed class is not an Activity.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }
}
