/*
 * Robolectric tests that play MainActivity's games through its views and dialogs and check the
 * results in the default SharedPreferences, plus two checks of the util classes FractionSecond and
 * CustomWord. start builds the activity with every paused AsyncTask sent to the background list
 * instead of being run, so a test decides when such a task runs. The helpers read the latest
 * dialog's grid_words: cells draws each position through the adapter and words reads the adapter's
 * items at the same positions, so index i of both arrays is one cell.
 */
package renrenix.com.mathmatematicas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import renrenix.com.mathmatematicas.util.CustomWord;
import renrenix.com.mathmatematicas.util.FractionSecond;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    SharedPreferences sp;
    /** The activity's background tasks, held until a test runs them, however long the start takes. */
    final List<Runnable> background = new ArrayList<>();

    @Before
    public void start() {
        // Set before the activity is built, because the activity starts its tasks during setup;
        // set any later, those tasks would go to the normal executor and background would stay
        // empty.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void loadingEndsWithTheMenu() {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        background.get(0).run(); // the loading task, started first
        // Idles the main looper so the work the task posts back runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sp.getBoolean("appOpened", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void wordRoundWonMovesToTheNextSize() {
        View[] cells = startWords();
        CustomWord[] words = words(cells.length);
        // Clicks exactly the cells whose word is marked used and no others.
        for (int i = 0; i < cells.length; i++) {
            if (words[i].used)
                cells[i].performClick();
        }
        // A won round from a fresh start leaves max_words at 3, curr_words_size at 4 and
        // curr_solved at 0; its default of -1 makes a missing key fail.
        assertEquals(3, sp.getInt("max_words", 0));
        assertEquals(4, sp.getInt("curr_words_size", 0));
        assertEquals(0, sp.getInt("curr_solved", -1));
    }

    @Test
    public void wordRoundLostRevealsEveryAnswer() {
        View[] cells = startWords();
        CustomWord[] words = words(cells.length);
        int miss = 0;
        // The first cell whose word is not used; the loop assumes one exists, or it runs past the
        // array.
        while (words[miss].used)
            miss++;
        cells[miss].performClick();
        assertTrue(sp.getBoolean("reveal_words", false));
        GridView grid = dialogView().findViewById(R.id.grid_words);
        for (int i = 0; i < cells.length; i++) {
            // Drawn again from the adapter so the check sees the state after the click, not the
            // views made before it.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(words[i].used ? R.drawable.custom_btn_green : R.drawable.custom_btn_red, color(cell));
        }
    }

    @Test
    public void invertedMissShowsNextWhichStartsANewRound() {
        activity.findViewById(R.id.btn_inverted).performClick();
        View view = dialogView();
        View next = view.findViewById(R.id.bottom_next);
        assertEquals(View.GONE, next.getVisibility());
        View[] cells = cells();
        CustomWord[] words = words(cells.length);
        String shown = ((TextView) view.findViewById(R.id.tv_prompt)).getText().toString();
        int miss = 0;
        while (words[miss].used)
            miss++;
        // Each word's used flag must match whether the prompt ends with that word spelled
        // backwards; a used "cat" needs a prompt ending in "tac".
        for (CustomWord word : words)
            assertEquals(word.used, shown.endsWith(new StringBuilder(word.word).reverse().toString()));
        cells[miss].performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The default true makes a missing key fail; the latest dialog must then be a new view, so
        // a new round was shown.
        assertFalse(sp.getBoolean("reveal_words", true));
        assertNotSame(view, dialogView());
    }

    @Test
    public void pairsMatchMismatchAndWin() {
        activity.findViewById(R.id.btn_pairs).performClick();
        View[] cells = cells();
        CustomWord[] words = words(cells.length);
        assertEquals(6, cells.length);
        // other is the first index after 0 holding a different word, so the first two clicks are a
        // mismatch.
        int first = 0, other = 1;
        while (words[other].word.equals(words[first].word))
            other++;
        cells[first].performClick();
        cells[other].performClick();
        assertEquals(R.drawable.custom_btn_red, color(cells[first]));
        assertEquals(R.drawable.custom_btn_red, color(cells[other]));
        int third = 0;
        while (third == first || third == other)
            third++;
        // A third click after the mismatch turns the first cell yellow and blanks the second one's
        // title.
        cells[third].performClick();
        assertEquals(R.drawable.custom_btn_yellow, color(cells[first]));
        assertEquals("", ((TextView) cells[other].findViewById(R.id.tv_title)).getText().toString());
        int partner = partner(words, third);
        cells[partner].performClick();
        assertEquals(R.drawable.custom_btn_green, color(cells[third]));
        assertEquals(R.drawable.custom_btn_green, color(cells[partner]));
        for (int i = 0; i < cells.length; i++) {
            // revealed is read from the CustomWord objects taken from the adapter before any of
            // these clicks.
            if (!words[i].revealed) {
                cells[i].performClick();
                cells[partner(words, i)].performClick();
            }
        }
        // The 6 cells hold 3 pairs; after the win curr_amount is 4 and the next grid holds 4
        // pairs, 8 cells.
        assertEquals(4, sp.getInt("curr_amount", 0));
        assertEquals(8, cells().length);
    }

    @Test
    public void quadraticFormulaText() {
        assertEquals("-5 ±1 / 2", new FractionSecond(1, 5, 6, true).toString());
        assertEquals("1 ±√5 / 2", new FractionSecond(-1, 1, 1, false).toString());
    }

    @Test
    public void wordsSortByTextOnly() {
        ArrayList<CustomWord> words = new ArrayList<>(Arrays.asList(new CustomWord("pear", true),
                new CustomWord("apple", false), new CustomWord("fig", true)));
        // The flags are mixed so that only the text can produce this order.
        Collections.sort(words);
        assertEquals("apple", words.get(0).word);
        assertEquals("fig", words.get(1).word);
        assertEquals("pear", words.get(2).word);
    }

    View[] startWords() {
        activity.findViewById(R.id.btn_words).performClick();
        View view = dialogView();
        assertEquals(3, ((ListView) view.findViewById(R.id.list_words)).getAdapter().getCount());
        // next turns the same dialog view into the search phase, which is why the prompt is read
        // from view.
        view.findViewById(R.id.bottom_next).performClick();
        assertEquals(activity.getString(R.string.find_words), ((TextView) view.findViewById(R.id.tv_prompt)).getText().toString());
        return cells();
    }

    View dialogView() {
        return (View) ShadowDialog.getLatestDialog().findViewById(R.id.grid_words).getParent();
    }

    /** The grid's cells, each drawn once by its adapter as the GridView would. */
    View[] cells() {
        GridView grid = dialogView().findViewById(R.id.grid_words);
        View[] cells = new View[grid.getAdapter().getCount()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = grid.getAdapter().getView(i, null, grid);
        return cells;
    }

    CustomWord[] words(int count) {
        GridView grid = dialogView().findViewById(R.id.grid_words);
        CustomWord[] words = new CustomWord[count];
        for (int i = 0; i < count; i++)
            words[i] = (CustomWord) grid.getAdapter().getItem(i);
        return words;
    }

    /**
     * The first other index with the same word, or -1 when there is none.
     */
    static int partner(CustomWord[] words, int i) {
        for (int j = 0; j < words.length; j++) {
            if (j != i && words[j].word.equals(words[i].word))
                return j;
        }
        return -1;
    }

    static int color(View cell) {
        // The shadow gives the resource id the background was inflated from, to compare with
        // R.drawable ids.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }
}
