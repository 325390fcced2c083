/*
 * Builds the cells of a word grid round in which the player must tap every correct cell, drawing
 * each cell from its CustomWord and from the shared preferences. A tap on a used word turns it
 * green and, once per word, raises curr_solved. When that count reaches correct_size, max_words
 * may be raised, and MainActivity plays applause and shows the next round, one size larger. A tap
 * on any other word sets reveal_words and invalidates the adapter, so every cell is redrawn with
 * its answer colour and further taps are ignored.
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

public class AdapterGrid extends ArrayAdapter<CustomWord> {

    ArrayList<CustomWord> items = new ArrayList<>();
    private final Activity context;
    Typeface   custom_font;
    public SharedPreferences sp;
    /**
     * Words already counted by this adapter, so a second tap on the same green cell does not raise
     * curr_solved again; the list lives only as long as this adapter instance.
     */
    ArrayList<String> solved = new ArrayList<>();
    /**
     * Lets the anonymous click listener reach the adapter so it can invalidate it.
     */
    AdapterGrid adapter = this;

    public AdapterGrid(Activity context, ArrayList<CustomWord> items) {
        super(context, R.layout.list_letras, items);
        this.context = context;
        custom_font  = MainActivity.getDefaultTypeface(context);
        this.items   = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the recycled view is ignored, so all colour
        // state has to come from items, solved and the preferences rather than from the view.
        final View rowView= inflater.inflate(R.layout.list_grid, null, true);

        ((TextView)rowView.findViewById(R.id.tv_title)).setTypeface(custom_font);
        ((TextView)rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a round is revealed, taps change nothing.
                if(!sp.getBoolean("reveal_words", false)){
                    if(items.get(position).used){
                        rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
                        if(!solved.contains(items.get(position).word)) {
                            sp.edit().putInt("curr_solved", sp.getInt("curr_solved", 0) + 1).commit();
                            // Example: if curr_solved started at 0 and correct_size is 3, the
                            // third distinct correct tap makes curr_solved 3 and ends the round.
                            if (sp.getInt("curr_solved", 0) >= sp.getInt("correct_size", 0)) {
                                // max_words only grows: it is overwritten only when the finished
                                // round's curr_words_size is greater than it.
                                if(sp.getInt("curr_words_size", 0) > sp.getInt("max_words", 0))
                                    sp.edit().putInt("max_words", sp.getInt("curr_words_size", 0)).commit();
                                ((MainActivity) context).applause();
                                ((MainActivity) context).showWords(sp.getInt("curr_words_size", 0) + 1);
                            }
                            solved.add(items.get(position).word);
                        }
                    }
                    else{
                        sp.edit().putBoolean("reveal_words", true).commit();
                        // time_left is stamped with the current wall-clock time in milliseconds at
                        // the moment the wrong cell is tapped.
                        sp.edit().putLong("time_left", System.currentTimeMillis()).commit();
                        rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                        // Invalidating makes the grid call getView again for every cell, and the
                        // reveal branch below then paints each cell green or red.
                        adapter.notifyDataSetInvalidated();
                        ((MainActivity) context).playAudio("ohh");
                    }
                }
            }
        });

        // Colour comes from shared state, not from the tap: revealed rounds show the right answer
        // per cell, otherwise found words stay green and the rest yellow.
        if(sp.getBoolean("reveal_words", false)){
            if (items.get(position).used)
                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
            else
                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));

        }
        else if(solved.contains(items.get(position).word)){
            rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
        }
        else{
            rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
        }

        rowView.setAlpha(0.94f);

        return rowView;
    }
}
