package shemi;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;

import quanerel.PreferencesReklama;

/**
 * Static screen of useful wiring schemes: pictures with their captions, with the same
 * flag(false, true) call as its siblings.
 */
public class PoleznieShemi extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poleznie_shemi);

        new PreferencesReklama(this, false).flag(false, true);
    }
}
