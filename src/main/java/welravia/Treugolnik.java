/*
 * Shows the treugolnik layout, which is opened from the capacitor screen when that radio button is
 * chosen. On creation it updates the ad preference with flag(false, true), as the calculator
 * screens do.
 */
package welravia;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;

import quanerel.PreferencesReklama;

/**********************************************
 *                 ЗВЕЗДА/ТРЕУГОЛЬНИК        *
 **********************************************/
public class Treugolnik extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treugolnik);
		// Получить сохраненное предпочтение
		PreferencesReklama preferencesReklama = new PreferencesReklama(
				Treugolnik.this, false);
		// обновим флаг рекламы
		preferencesReklama.flag(false, true);
	}


}
