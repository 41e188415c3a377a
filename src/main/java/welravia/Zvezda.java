/*
 * Shows the zvezda layout as a static screen, and on creation makes a PreferencesReklama and calls
 * flag(false, true) on it, as the calculator screens do.
 */
package welravia;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;

import quanerel.PreferencesReklama;

public class Zvezda extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zvezda);

        // Получаем экземпляр класса настроек
        PreferencesReklama preferencesReklama = new PreferencesReklama( this, false );
        preferencesReklama.flag( false, true );
    }

}
