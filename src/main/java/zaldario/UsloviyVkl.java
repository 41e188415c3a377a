/*
 * Shows the static usloviyvkluch layout and calls flag on a new PreferencesReklama with (false,
 * true), as the other detail screens do in onCreate.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;

import quanerel.PreferencesReklama;

public class UsloviyVkl extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.usloviyvkluch);
		
		new PreferencesReklama(this, false).flag(false, true);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
