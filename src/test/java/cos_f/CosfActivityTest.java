/*
 * Robolectric test of CosfActivity: picking a consumer type in sechenieS writes its cos φ into
 * eTcosf, and the result is the reactive power for the power in eTpower that is needed to go from
 * that cos φ to the one typed in eTipZnach.
 */
package cos_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CosfActivityTest {

    @Test
    public void spinnerFillsCosAndReactivePowerIsComputed() {
        CosfActivity a = Robolectric.buildActivity(CosfActivity.class).setup().get();
        EditText cos = a.findViewById(R.id.eTcosf);
        assertEquals("0.85", cos.getText().toString());
        Spinner kind = a.findViewById(R.id.sechenieS);
        kind.setSelection(6); // fluorescent lamps without compensation
        // The spinner callback is posted, so the looper is idled before eTcosf is read.
        ShadowLooper.idleMainLooper();
        assertEquals("0.5", cos.getText().toString());
        ((EditText) a.findViewById(R.id.eTipZnach)).setText("1");
        ((EditText) a.findViewById(R.id.eTpower)).setText("7.9");
        TextView res = a.findViewById(R.id.tVrezultat);
        // 7.9 * (tan(acos 0.5) - tan(acos 1)) = 13.68: only the product is truncated
        assertTrue(res.getText().toString(), res.getText().toString().contains("\n13 квар"));
    }
}
