/*
 * Binds the main menu rows like a plain SimpleAdapter, but when localize is true it hides the row
 * content at the positions listed in pos. getView inflates a fresh row each time and hides its
 * parts if needed. It then hands the row to SimpleAdapter.getView to bind the text and image.
 */
package ixnotor.spravochnik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class StartAdapter extends SimpleAdapter {

    private List<? extends Map<String, ?>> data;
    private int layout;
    private String[] from;
    private int[] to;
    private int[] pos;

    private LayoutInflater inflater;
    private boolean localize=false;

    public StartAdapter(Context context, List<? extends Map<String, ?>> data,
                        int resource, String[] from, int[] to, int[] pos, boolean localize) {
        super(context, data, resource, from, to);

        this.layout = resource;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.from = from;
        this.to = to;
        this.pos=pos;
        this.localize=localize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so a row hidden at one position is never recycled into a visible
        // one.
        View view = inflater.inflate(layout, parent, false);
        LinearLayout ll= (LinearLayout) view.findViewById(R.id.linearLayout);
        LinearLayout ll1= (LinearLayout) view.findViewById(R.id.linearLayout1);
        ImageView iv= (ImageView) view.findViewById(R.id.ivImgStart);
        TextView tw= (TextView) view.findViewById(R.id.tvStart);
        // When localized, rows at the listed positions are hidden
       if(localize)  {
           // Example: with pos {5, 7, 8}, position 7 matches and its four views are set GONE;
           // position 6 matches nothing and stays visible.
           for (int posit : pos) {
               if (position == posit) {
                   ll.setVisibility(View.GONE);
                    ll1.setVisibility(View.GONE);
                   iv.setVisibility(View.GONE);
                   tw.setVisibility(View.GONE);
                   break;
               }
           }
        }
        // Because view is non-null, SimpleAdapter reuses it and only binds the data.
        return super.getView(position, view, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, which here still enables
        // every row.
        return false;
    }
}
