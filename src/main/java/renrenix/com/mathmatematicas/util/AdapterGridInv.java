/*
 * Builds the cells of a grid round that ends on the first tap, drawing each cell from its
 * CustomWord and from the shared reveal_words flag. Tapping a used word turns it green and asks
 * MainActivity for applause and a new round through showInverted. Tapping any other word sets
 * reveal_words and invalidates the adapter, so every cell shows its answer colour. It also plays
 * the "ohh" sound and shows the dialog's next button, which starts a new round and calls
 * show_inters. While reveal_words stays true, taps on cells do nothing.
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

public class AdapterGridInv extends ArrayAdapter<CustomWord> {

    ArrayList<CustomWord> items = new ArrayList<>();
    ArrayList<String> solved = new ArrayList<>();
    private final Activity context;
    Typeface   custom_font;
    public SharedPreferences sp;
    AdapterGridInv adapter = this;
    /**
     * View holding the bottom_next button, which is wired up and shown only after a wrong tap.
     */
    View dialog;

    public AdapterGridInv(Activity context, View dialog, ArrayList<CustomWord> items) {
        super(context, R.layout.list_letras, items);
        this.context = context;
        custom_font  = MainActivity.getDefaultTypeface(context);
        this.dialog   = dialog;
        this.items   = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // As in the other grids, a new row is inflated on each call, so the colour below is
        // recomputed from item and preference state every time.
        final View rowView= inflater.inflate(R.layout.list_grid, null, true);

        ((TextView)rowView.findViewById(R.id.tv_title)).setTypeface(custom_font);
        ((TextView)rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!sp.getBoolean("reveal_words", false)){
                    // No solved counter is kept here, because one correct tap is enough to move
                    // on.
                    if(items.get(position).used){
                        rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
                        ((MainActivity) context).applause();
                        ((MainActivity) context).showInverted();
                    }
                    else{
                        sp.edit().putBoolean("reveal_words", true).commit();
                        rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                        // Forces getView for every cell so that all of them switch to the green or
                        // red answer colours.
                        adapter.notifyDataSetInvalidated();
                        ((MainActivity) context).playAudio("ohh");
                        // The listener is attached only after a wrong answer, so the next button
                        // is how the player moves on after a loss; a correct tap moves on
                        // directly.
                        dialog.findViewById(R.id.bottom_next).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((MainActivity) context).showInverted();
                                ((MainActivity) context).show_inters();
                            }
                        });
                        dialog.findViewById(R.id.bottom_next).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // As in the plain grid, reveal shows answers; otherwise all cells are yellow, since a
        // found word ends the round at once.
        if(sp.getBoolean("reveal_words", false)){
            if (items.get(position).used)
                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
            else
                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));

        }
        else{
            rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
        }

        rowView.setAlpha(0.94f);

        return rowView;
    }
}
