/*
 * Robolectric test that both PersonalizedAdManager calls load the AdView they are handed: the
 * listener records each failure code in order, and after the main looper is idled, one
 * ERROR_CODE_NO_FILL is expected per load.
 */
package ConsentInformation;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalizedAdManagerTest {

    @Test
    public void loadsTheBannerItIsHanded() {
        AdView banner = new AdView(RuntimeEnvironment.getApplication());
        List<Integer> heard = new ArrayList<>();
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                heard.add(errorCode);
            }
        });
        PersonalizedAdManager manager = new PersonalizedAdManager();
        manager.updatePersonalized(banner);
        // Idling lets the posted listener callbacks run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(AdRequest.ERROR_CODE_NO_FILL), heard);
        manager.updateNonPersonalized(banner);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_NO_FILL), heard);
    }
}
