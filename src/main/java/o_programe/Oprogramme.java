package o_programe;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static "about" screen: the app's name and what it is for.
 */
public class Oprogramme extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oprogramme);
    }
}
