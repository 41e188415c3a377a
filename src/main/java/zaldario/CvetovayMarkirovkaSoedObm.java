/*
 * Displays an image chosen by the "activity" intent extra, then calls flag on a new
 * PreferencesReklama.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import quanerel.PreferencesReklama;

public class CvetovayMarkirovkaSoedObm extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cvetovaymark_new);
		
		ImageView imageView = (ImageView) findViewById(R.id.imageView2);
	
		// The extra defaults to 0 when it is absent. Any value other than 0 or 1 leaves the image
		// that the layout sets.
		switch (getIntent().getIntExtra("activity", 0)) {
		case 0:
			imageView.setImageResource(R.drawable.markirovka);
			break;
		case 1:
			imageView.setImageResource(R.drawable.soed_dvig);
			break;
		}
		
		new PreferencesReklama(this, false).flag(false, true);
	}
	
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

}
