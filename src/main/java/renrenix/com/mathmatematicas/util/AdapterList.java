/*
 * Supplies plain list rows that show each CustomWord's word in the app's default typeface,
 * slightly transparent. The rows have no click handling and read no preference state, although the
 * constructor loads the shared preferences into sp.
 */
package renrenix.com.mathmatematicas.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renrenix.com.mathmatematicas.MainActivity;
import renrenix.com.mathmatematicas.R;

import java.util.ArrayList;

public class AdapterList extends ArrayAdapter<CustomWord> {

    ArrayList<CustomWord> items = new ArrayList<>();
    private final Activity context;
    Typeface   custom_font;
   public SharedPreferences sp;
    AdapterList adapter = this;

    public AdapterList(Activity context, ArrayList<CustomWord> items) {
        super(context, R.layout.list_letras, items);
        this.context = context;
        custom_font  = MainActivity.getDefaultTypeface(context);
        this.items   = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a fresh list_letras row for each position instead of reusing the recycled view,
        // so each call costs one inflation.
        final View rowView= inflater.inflate(R.layout.list_letras, null, true);

        ((TextView)rowView.findViewById(R.id.tv_title)).setTypeface(custom_font);
        ((TextView)rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));

        // Alpha 0.95 leaves the rows slightly see-through, a little more opaque than the 0.94 used
        // by the grid cells.
        rowView.setAlpha(0.95f);

        return rowView;
    }
}
