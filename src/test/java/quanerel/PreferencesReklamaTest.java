/*
 * Uses the preferences file named by PreferencesReklama.APP_PREFERENCES and reads the visit
 * counter stored under REKLAMA. It checks how flag() counts visits, when the interstitial object
 * appears, and when display() resets the counter.
 */
package quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesReklamaTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences visits =
            context.getSharedPreferences(PreferencesReklama.APP_PREFERENCES, Context.MODE_PRIVATE);

    private int count() {
        return visits.getInt(PreferencesReklama.REKLAMA, 0);
    }

    @Test
    public void countsVisitsMakesInterstitialFromSeventhAndDisplayResets() {
        PreferencesReklama reklama = new PreferencesReklama(context, false);
        // The first six flag() calls raise the counter from 1 to 6 and leave interstitial null.
        for (int visit = 1; visit <= 6; visit++) {
            reklama.flag(true, true);
            assertEquals(visit, count());
        }
        assertNull(reklama.interstitial);
        // At 6 with no interstitial, display() leaves the counter unchanged.
        reklama.display();
        assertEquals(6, count());
        // The seventh call creates the interstitial.
        reklama.flag(true, true);
        assertNotNull(reklama.interstitial);
        // The counter holds at 7 on the eighth call.
        reklama.flag(true, true);
        assertEquals(7, count());
        // With an interstitial present, display() resets the counter to 0.
        reklama.display();
        assertEquals(0, count());
    }

    @Test
    public void withoutInterstitialDisplayKeepsCount() {
        PreferencesReklama screen = new PreferencesReklama(context, false);
        for (int visit = 1; visit <= 8; visit++) {
            // With false as the first argument, eight calls also stop the counter at 7 but never
            // create an interstitial, so display() keeps the count.
            screen.flag(false, true);
        }
        assertEquals(7, count());
        assertNull(screen.interstitial);
        screen.display();
        assertEquals(7, count());
    }
}
