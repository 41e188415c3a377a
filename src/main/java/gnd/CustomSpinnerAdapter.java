package gnd;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter that inflates R.layout.spinneradapter for each row and fills R.id.text12 from
 * the constructor's objects array, so long entries can wrap in the open list.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

	private Activity activity;

	private String[] objects;

	private LayoutInflater inflater;

	public CustomSpinnerAdapter(Activity activ, int resource, String[] objects) {
		super(activ, resource, objects);
		this.activity = activ;
		this.objects = objects;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {// ф-ция вызывается
																					// при отображении
																					// списка
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused here, so every shown row is inflated anew.
		View item = inflater.inflate(R.layout.spinneradapter, parent, false);
		// получаем вью (кастом макет) и его вью элементы
		TextView text = (TextView) item.findViewById(R.id.text12);
		// Single-line is turned off first, as doing so resets the line limits set below.
		text.setSingleLine(false);
		text.setMinLines(3);
		text.setMaxLines(6);
		text.setTextSize(20);
		text.setBackgroundResource(R.drawable.rounded);
		// Drop-down rows may wrap to between three and six lines on the rounded background; the
		// closed spinner uses getCustomView instead.
		// position indexes the array given to the constructor, so it must stay within that array's
		// length.
		text.setText(objects[position]);
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);

	}

	/**
	 * View of the closed spinner: same layout as the drop-down rows, but without the rounded
	 * background.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = inflater.inflate(R.layout.spinneradapter, parent, false);
		TextView text = (TextView) item.findViewById(R.id.text12);
		text.setMinLines(3);
		text.setMaxLines(6);
		text.setTextSize(20);
		// setSingleLine(true) comes after the line limits and overrides the 3–6 line range, so the
		// closed spinner shows one line.
		text.setSingleLine(true);
		text.setText(objects[position]);

		return item;
	}

}
