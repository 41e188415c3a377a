package ixnotor.spravochnik;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: opens the launcher activity as a launcher does, on a device in the app's language, and
 * prints the rows its menu shows. Run by itself with: mvn -q test -Dtest=LaunchStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class LaunchStart {

    @Test
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Start start = Robolectric.buildActivity(Start.class, launcher).setup().get();
        ListView menu = start.findViewById(R.id.lVstart);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = menu.getAdapter().getView(i, null, menu).findViewById(R.id.tvStart);
            if (row.getVisibility() == View.VISIBLE) {
                System.out.println(i + "  " + row.getText());
            }
        }
    }
}
