package draletec;

import android.support.v7.app.AppCompatActivity;

/**
 * skeleton: replace
 */
public class ActivityDivider extends AppCompatActivity {
}
