/*
 * Decodes the grafik drawable into a bitmap and shows it in the layout's TouchImageView, calling
 * setTouch(true) and setMaxZoom(2). Before that, it calls flag on a new PreferencesReklama.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import gnd.TouchImageView;

import quanerel.PreferencesReklama;

public class DavlenieVodov extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gnd_image_view);
		new PreferencesReklama(this, false).flag(false, true);
		TouchImageView touchImageView = (TouchImageView) findViewById(R.id.imageViewGnd);
		touchImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.grafik));
		touchImageView.setTouch(true);
		touchImageView.setMaxZoom(2);
	}

}
