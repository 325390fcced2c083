/*
 * Runs a pairs-matching game on a grid. Cells start yellow, and a first tap shows its word. A
 * second tap on another cell either locks both cells as a green pair, or shows both in red until
 * the next first tap hides them again. The waiting first card is kept in preferences as
 * current_pair and current_pos. Each CustomWord carries revealed for matched cells, plus
 * tmp_showing and tmp_color for cells shown during a try. rowviews and the last_rowview fields map
 * positions to their latest views, so a tap can recolour the partner cell without a redraw. When
 * every item is revealed, MainActivity starts the next round with curr_amount plus one.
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
import java.util.HashMap;

public class AdapterGridPairs extends ArrayAdapter<CustomWord> {

    ArrayList<CustomWord> items = new ArrayList<>();
    ArrayList<String> solved = new ArrayList<>();
    private final Activity context;
    Typeface   custom_font;
    public SharedPreferences sp;
    AdapterGridPairs adapter = this;
    View dialog;
    /**
     * View of the first card of the current try; it is reset to yellow with empty text on the next
     * first tap.
     */
    View last_rowview  = null;
    /**
     * View of the second card after a mismatch, reset the same way on the next first tap.
     */
    View last_rowview2 = null;
    /**
     * Latest view for each position; both getView and onClick overwrite it, so it follows the
     * views most recently handed out or tapped.
     */
    HashMap<Integer, View> rowviews = new HashMap<>();

    public AdapterGridPairs(Activity context, View dialog, ArrayList<CustomWord> items) {
        super(context, R.layout.list_letras, items);
        this.context = context;
        custom_font  = MainActivity.getDefaultTypeface(context);
        this.dialog   = dialog;
        this.items   = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Clearing the waiting card at construction means the first tap on a new grid always takes
        // the first-card branch, even if an earlier grid left a card waiting.
        sp.edit().putInt("current_pos", -1).commit();
        sp.edit().putString("current_pair", "").commit();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        final View rowView= inflater.inflate(R.layout.list_grid, null, true);

        ((TextView)rowView.findViewById(R.id.tv_title)).setTypeface(custom_font);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matched cells ignore taps, and so does every cell once the round is revealed.
                if(sp.getBoolean("reveal_words", false) || items.get(position).revealed)
                    return;
                String current_pair = sp.getString("current_pair", "");
                // A non-empty current_pair means a first card is waiting, so this tap is the
                // second card of the pair.
                if(current_pair.length() > 0) {
                    // second card of a pair: compare with the first one
                    if (position != sp.getInt("current_pos", -1)) {
                        // Cells match when their word strings are equal, so each pair is two items
                        // that hold the same word.
                        if (current_pair.equals(items.get(position).word)) {
                            // The partner's view is looked up by current_pos in rowviews; any
                            // exception in this block is caught and printed, and the win check
                            // below still runs.
                            try {
                                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
                                ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(sp.getInt("current_pos", -1)).word));
                                items.get(position).revealed = true;
                                // Both items are marked revealed so that later getView calls keep
                                // them green with their word shown.
                                items.get(sp.getInt("current_pos", -1)).revealed = true;
                                rowviews.get(sp.getInt("current_pos", -1)).setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
                                ((TextView) rowviews.get(sp.getInt("current_pos", -1)).findViewById(R.id.tv_title)).setText(String.valueOf(items.get(sp.getInt("current_pos", -1)).word));
                                // Clearing the waiting card makes the next tap start a new pair.
                                sp.edit().putInt("current_pos", -1).commit();
                                sp.edit().putString("current_pair", "").commit();
                                ((MainActivity) context).applause();
                                if (last_rowview != null) {
                                    last_rowview.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
                                    ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));
                                }
                                last_rowview  = null;
                                last_rowview2 = null;
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            // The round is won only when no item is left unrevealed. For example,
                            // if curr_amount is unset it defaults to 4, and the next round is
                            // requested with 5.
                            boolean win = true;
                            for (int i=0;i<items.size();i++){
                                if(!items.get(i).revealed){
                                    win = false;
                                    break;
                                }
                            }
                            if(win)
                                ((MainActivity) context).showWordsPairs(sp.getInt("curr_amount", 4) + 1);
                        } else {
                            try {
                                // Remembered so that the next first tap can hide this card again.
                                last_rowview2 = rowView;
                                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                                ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));
                                if(last_rowview != null)
                                    last_rowview.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                                rowviews.get(sp.getInt("current_pos", -1)).setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                                // tmp_color 1 records red, so if the grid redraws before the next
                                // first tap, both cards are rebuilt red with their words shown.
                                items.get(sp.getInt("current_pos", -1)).tmp_showing = true;
                                items.get(sp.getInt("current_pos", -1)).tmp_color = 1;
                                items.get(position).tmp_showing = true;
                                items.get(position).tmp_color = 1;
                                // Clearing the waiting card sends the next tap to the first-card
                                // branch, which is where these two red cards are hidden again.
                                sp.edit().putString("current_pair", "").commit();
                                sp.edit().putInt("current_pos", -1).commit();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }else{
                    // first card of a pair: hide previously shown mismatches
                    for (int i=0;i<items.size();i++){
                        // Every cell shown during the last try but not matched goes back to yellow
                        // with empty text, and the tmp flags are then cleared for every item,
                        // matched ones included.
                        try {
                            if(items.get(i).tmp_showing && !items.get(i).revealed){
                                rowviews.get(i).setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
                                ((TextView) rowviews.get(i).findViewById(R.id.tv_title)).setText("");
                                rowviews.get(i).invalidate();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        items.get(i).tmp_showing = false;
                        items.get(i).tmp_color = 0;
                    }
                    // The two remembered views of the last try are reset the same way.
                    if(last_rowview != null){
                        ((TextView) last_rowview.findViewById(R.id.tv_title)).setText("");
                        last_rowview.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
                    }if(last_rowview2 != null){
                        ((TextView) last_rowview2.findViewById(R.id.tv_title)).setText("");
                        last_rowview2.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
                    }
                    // This card becomes the waiting first card; tmp_color 0 keeps it yellow with
                    // its word shown if the grid redraws.
                    sp.edit().putString("current_pair", items.get(position).word).commit();
                    sp.edit().putInt("current_pos", position).commit();
                    items.get(position).tmp_color = 0;
                    items.get(position).tmp_showing = true;
                    ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));
                    last_rowview = rowView;
                }

                // Keeps the map pointing at the view that was actually tapped.
                rowviews.put(position, rowView);
            }
        });

        // Colour at bind time: matched cells are green with their word. Cells of an open try show
        // their word in red or yellow depending on tmp_color. All other cells are yellow with no
        // word set.
        if(items.get(position).revealed){
            rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_green));
            ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));
        }else{
            if(items.get(position).tmp_showing){
                ((TextView) rowView.findViewById(R.id.tv_title)).setText(String.valueOf(items.get(position).word));
                if(items.get(position).tmp_color == 1)
                    rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_red));
                else
                    rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
            }else
                rowView.setBackground(context.getResources().getDrawable(R.drawable.custom_btn_yellow));
        }

        rowviews.put(position, rowView);

        rowView.setAlpha(0.94f);

        return rowView;
    }
}
