/*
 * Renders each Bean as a row with a label, a numeric field, a unit spinner and a delete button,
 * and writes edits straight back into that Bean. Each getView call builds a fresh row and a Holder
 * that links its widgets to the Bean at that position. It fills the widgets from the Bean and only
 * then attaches the text and spinner listeners. Once a change is parsed and stored, the registered
 * TextListener is called so the owning screen can recompute from getValueResistor. The nameElement
 * string picks resistor or capacitor units and labels, and zvezda_treug switches the labels of the
 * three-row layout between numbered and paired forms.
 */
package draletec;

import ixnotor.spravochnik.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListAdapter extends ArrayAdapter<Bean> {

    /**
     * Below 3, rows get plain numbered labels and a visible delete button; 3 or more hides the
     * delete button and labels rows according to zvezda_treug.
     */
    private int mode;
    /**
     * Label prefix read from the R1 string for "resistor" and from C1 otherwise; getView appends
     * the row number or pair to it.
     */
    private String element;
    private String elements;
    private int layoutResourceId;
    private Context context;
    /**
     * The same list that is passed to super, so ArrayAdapter.remove and rows the caller adds are
     * both seen here.
     */
    private ArrayList<Bean> items;
    private Typeface tf;
    private ArrayAdapter<?> arraySpinner;
    /**
     * The field's own colour, captured in getView before any red is applied; used to undo the red
     * warning.
     */
    private int textColor;
    private double valueResistor = 0;
    private TextListener textListener;
    /**
     * Defaults to true, so rows are numbered until the owning screen passes false.
     */
    private boolean zvezda_treug = true;

    protected static final String LOG_TAG = "ItemListAdapter";

    /**
     * Single callback fired after a value or unit has been stored; only one listener is kept, and
     * a null listener is skipped.
     */
    public interface TextListener {
        void textWatcher();
    }
    private final String TAG = "ItemListAdapter";

    public ItemListAdapter(Context context, int layoutResourceId, ArrayList<Bean> items, int mode, String nameElement) {
        super(context, layoutResourceId, items);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.elements = nameElement;

        tf = Typeface.createFromAsset(context.getAssets(), "Myriad-Pro-Light_31642.ttf");
        // The units list is chosen by the same nameElement test; its positions are what the Bean
        // stores as statusSpinner.
        arraySpinner = ArrayAdapter.createFromResource(context, nameElement.equals("resistor") ?
                R.array.ediniciR : R.array.ediniciF, R.layout.text_view_spinner);
        arraySpinner.setDropDownViewResource(R.layout.text_view_spinner);

        element = context.getString(nameElement.equals("resistor") ? R.string.R1 : R.string.C1);
    }

    @NonNull
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused: each call inflates a new row, so every EditText gets its
        // listeners exactly once.
        @SuppressLint("ViewHolder")
        View itemView = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        final Holder holder = new Holder();
        holder.bean = items.get(position);

        holder.ibDelete = itemView.findViewById(R.id.imageButton);
        // The delete button carries its Bean so the activity's click handler can remove that exact
        // row.
        holder.ibDelete.setTag(holder.bean);

        holder.etVal1 = itemView.findViewById(R.id.etTextResistors);
        holder.etVal1.setTypeface(tf);

        // Input for anything other than resistors is limited to 7 characters.
        if (!elements.equals("resistor"))
            holder.etVal1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        textColor = holder.etVal1.getCurrentTextColor();

        holder.tvTotal = itemView.findViewById(R.id.textView1);
        if (mode < 3) {
            holder.tvTotal.setText(element + String.valueOf(position + 1) +
                    context.getString(R.string.ravno));
        } else {
            holder.ibDelete.setVisibility(View.INVISIBLE);
            if (zvezda_treug) {
                holder.tvTotal.setText(element + String.valueOf(position + 1) +
                        context.getString(R.string.ravno));
            } else {
                // Paired labels for the three-row layout: positions 0, 1 and 2 become 12, 23 and
                // 31; any other position keeps the layout's default text.
                switch (position) {
                    case 0:
                        holder.tvTotal.setText(element + "12" + context.getString(R.string.ravno));
                        break;
                    case 1:
                        holder.tvTotal.setText(element + "23" + context.getString(R.string.ravno));
                        break;
                    case 2:
                        holder.tvTotal.setText(element + "31" + context.getString(R.string.ravno));
                        break;
                }
            }
        }
        holder.tvTotal.setTypeface(tf);

        holder.spinner = itemView.findViewById(R.id.spinner);
        holder.spinner.setAdapter(arraySpinner);

        itemView.setTag(holder);

        // setupItem runs before the listeners are added, so filling the field from the Bean does
        // not fire the TextWatcher or trigger a recompute.
        setupItem(holder);
        setVal1TextChangeListener(holder);
        setSpinnerOnItemSelectedListener(holder);

        return itemView;
    }

    private void setupItem(Holder holder) {

        holder.etVal1.setText(String.valueOf(holder.bean.getVal1()));
        holder.spinner.setSelection(holder.bean.getStatusSpinner());
    }

    private void setVal1TextChangeListener(Holder holder) {

        holder.etVal1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text is ignored, so clearing the field leaves the Bean at its last
                    // value and triggers no recompute. The colour check here still sees the value
                    // from before this edit.
                    if (s.toString().length() > 0) {
                        if (holder.bean.getVal1() == 0) {
                            holder.etVal1.setTextColor(Color.RED);
                        } else {
                            holder.etVal1.setTextColor(textColor);
                        }

                        holder.bean.setVal1(Double.parseDouble(s.toString()));
                        holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());
                    }
                } catch (NumberFormatException e) {
                    // Partial text such as "." leaves the Bean at its previous value.
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.toString().length() > 0) {

                        // onTextChanged has already stored this text, so this check sees the new
                        // value: typing "0" turns the field red, and changing it to "05" restores
                        // textColor.
                        if (holder.bean.getVal1() == 0) {
                            holder.etVal1.setTextColor(Color.RED);
                        } else {
                            holder.etVal1.setTextColor(textColor);
                        }

                        holder.bean.setVal1(Double.parseDouble(s.toString()));
                        holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());

                        // Only afterTextChanged notifies the listener, so one edit causes one
                        // recompute.
                        if (textListener != null) {
                            // вызываем обновление суммы
                            textListener.textWatcher();
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    private void setSpinnerOnItemSelectedListener(Holder holder) {

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                // Stores the field's current number together with the newly selected unit before
                // notifying, so changing only the unit still recomputes the result; empty text
                // keeps the old value.
                if (holder.etVal1.getText().toString().length() > 0) {
                    holder.bean.setVal1(Double.parseDouble(holder.etVal1.getText().toString()));
                }
                holder.bean.setStatusSpinner(holder.spinner.getSelectedItemPosition());

                if (textListener != null) {
                    // вызываем обновление суммы
                    textListener.textWatcher();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public class Holder { // класс, содержащий объекты одной строки.

        Bean bean;
        EditText etVal1;
        TextView tvTotal;
        ImageButton ibDelete;
        Spinner spinner;
    }

    /**
     * Returns a new list that holds the same Bean objects: callers cannot change the adapter's row
     * list through it, but the values they read are the live ones the rows edit.
     */
    public ArrayList<Bean> getValueResistor() {

        ArrayList<Bean> copyartList = new ArrayList<>();
        for (Bean b : items) {
            copyartList.add(b);
        }
        return copyartList;
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    /**
     * Only stores the flag; the caller must then call notifyDataSetChanged for the labels to
     * change, as CalculateResistors does.
     */
    public void setZvezda_treug(boolean zvezda_treug) {
        this.zvezda_treug = zvezda_treug;
    }
}
