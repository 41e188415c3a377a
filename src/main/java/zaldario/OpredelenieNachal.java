/*
 * Lets the user pick an entry from a spinner filled from the metod_opred string array, and swaps a
 * picture and a description text to match the choice. Positions 0 and 1 each map to one drawable
 * and one string resource.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import quanerel.PreferencesReklama;

public class OpredelenieNachal extends Activity {

	ImageView imageView;
	TextView tVOpisanie;
	public ArrayAdapter<?> metodOpred;
	public Spinner spinmetodOpred;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.opredelenienachal_new);

		spinmetodOpred = (Spinner) findViewById(R.id.spinmetodOpred);
		imageView = (ImageView) findViewById(R.id.imageViewOpredObmotok);
		new PreferencesReklama(this, false).flag(false, true);
		progressDialog = new ProgressDialog(this);

		// The same spinner_1 layout serves both the closed spinner and its drop-down rows.
		metodOpred = ArrayAdapter.createFromResource(this,
				R.array.metod_opred, R.layout.spinner_1);
		metodOpred.setDropDownViewResource(R.layout.spinner_1);
		spinmetodOpred.setAdapter(metodOpred);
		tVOpisanie = (TextView) findViewById(R.id.tVOpisanie);

			spinmetodOpred
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						
						// Android calls this once for the initial selection after the adapter is
						// set, so the image and text for position 0 appear without any user input.
						@Override
						public void onItemSelected(
								AdapterView<?> parent,
								View view, int position, long id) {

							// Reads the spinner's current position rather than the position
							// argument; during this callback both hold the same value. Positions
							// other than 0 or 1 leave the previous image and text in place.
							if (spinmetodOpred.getSelectedItemPosition() == 0) {
								imageView.setImageResource(R.drawable.soed_obm_dvig);
								tVOpisanie.setText(R.string.metodtrasform);
							}

							if (spinmetodOpred.getSelectedItemPosition() == 1) {
								imageView.setImageResource(R.drawable.soed_obm_dvig_p);
								tVOpisanie.setText(R.string.metodpodbora);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
