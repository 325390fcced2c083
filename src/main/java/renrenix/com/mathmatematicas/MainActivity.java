/*
 * Runs a word and quiz game on a single screen. onCreate loads the preferences, binds each menu
 * button to a round or a fetch, and starts the loading and ad tasks. Word rounds draw shuffled
 * words through pickWords and keep their state in the shared preferences under keys such as
 * reveal_words. Each round opens in one dialog, which showRound replaces every time. Trivia and
 * quadratic questions arrive as JSON and become shuffled answer lists for showAnswers, which
 * scores the tapped item with a sound and a toast.
 */
package renrenix.com.mathmatematicas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import renrenix.com.mathmatematicas.util.AdapterGrid;
import renrenix.com.mathmatematicas.util.AdapterGridInv;
import renrenix.com.mathmatematicas.util.AdapterGridPairs;
import renrenix.com.mathmatematicas.util.AdapterList;
import renrenix.com.mathmatematicas.util.AsynkTasks;
import renrenix.com.mathmatematicas.util.CustomWord;
import renrenix.com.mathmatematicas.util.FractionSecond;
import renrenix.com.mathmatematicas.util.TriviaQuestion;
import standin.ads.InterstitialAd;

/**
 * The app's one screen: a menu of rounds shown once loading ends, the word rounds in a dialog,
 * and the trivia and math questions the helper tasks fetch.
 */
public class MainActivity extends Activity {

    public static final String tag = "MathMatematicas";
    public static final String TYPEFACE = "fonts/DejaVuSans.ttf";

    SharedPreferences sp;
    AlertDialog roundDialog;
    final Random random = new Random();
    final InterstitialAd interstitial = new InterstitialAd(AsynkTasks.adUnitBanner);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // sp is read by the round methods behind the click listeners, so it is set before any of
        // them can fire.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.btn_words).setOnClickListener(v -> showWords(3));
        findViewById(R.id.btn_inverted).setOnClickListener(v -> showInverted());
        findViewById(R.id.btn_pairs).setOnClickListener(v -> showWordsPairs(3));
        findViewById(R.id.btn_trivia).setOnClickListener(v -> new AsynkTasks.GetTriviaquestion(this).execute());
        // Category 1 of the math server: a quadratic equation, answered with the quadratic formula.
        findViewById(R.id.btn_math).setOnClickListener(v -> new AsynkTasks.GetMathQuestion(this, "quadratic", 1).execute());
        new AsynkTasks.CreateLoadingTask(this).execute();
        new AsynkTasks.CheckAds(this).execute();
    }

    public static Typeface getDefaultTypeface(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), TYPEFACE);
    }

    /** Shows the menu of rounds once loading has ended. */
    public void showGems() {
        findViewById(R.id.menu).setVisibility(View.VISIBLE);
    }

    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void applause() {
        playAudio("applause");
    }

    /** Plays the raw sound resource of that name. */
    public void playAudio(String name) {
        // getIdentifier gives 0 for a missing raw resource, and MediaPlayer.create returns null
        // when it cannot build a player, hence the null check. The player releases itself when
        // playback ends.
        MediaPlayer player = MediaPlayer.create(this, getResources().getIdentifier(name, "raw", getPackageName()));
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    public void show_inters() {
        interstitial.show(this);
    }

    /** Word round: the list of words to remember, then the grid in which to find them. */
    public void showWords(int size) {
        // Caps the round at half the word list so that pickWords can supply size * 2 words. With
        // 10 words, a size of 3 stays 3 and draws 6 words, 3 of them to remember. With 4 words, it
        // drops to 2.
        size = Math.min(size, getResources().getStringArray(R.array.words).length / 2);
        ArrayList<CustomWord> grid = pickWords(size * 2, size);
        ArrayList<CustomWord> remember = new ArrayList<>();
        for (CustomWord word : grid) {
            if (word.used)
                remember.add(word);
        }
        Collections.sort(remember);
        // Resets the round's state in the preferences before the dialog opens; correct_size is the
        // number of words to remember.
        sp.edit().putBoolean("reveal_words", false).putInt("curr_solved", 0)
                .putInt("correct_size", remember.size()).putInt("curr_words_size", size).commit();
        View view = showRound(getString(R.string.remember));
        ((ListView) view.findViewById(R.id.list_words)).setAdapter(new AdapterList(this, remember));
        View next = view.findViewById(R.id.bottom_next);
        next.setVisibility(View.VISIBLE);
        // The grid replaces the word list only when Next is tapped, so the words to remember are
        // hidden while the player searches.
        next.setOnClickListener(v -> {
            next.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_prompt)).setText(R.string.find_words);
            showGrid(view).setAdapter(new AdapterGrid(this, grid));
        });
    }

    /** Inverted round: find, among the grid's words, the one shown written backwards. */
    public void showInverted() {
        sp.edit().putBoolean("reveal_words", false).commit();
        ArrayList<CustomWord> words = pickWords(6, 1);
        // At most one word is marked used, and its reversal becomes the prompt. If the word list
        // is empty, no word is used and the prompt ends with an empty target.
        String target = "";
        for (CustomWord word : words) {
            if (word.used)
                target = new StringBuilder(word.word).reverse().toString();
        }
        View view = showRound(getString(R.string.find_inverted) + ": " + target);
        showGrid(view).setAdapter(new AdapterGridInv(this, view, words));
    }

    /** Pairs round: every word stands twice, face down. */
    public void showWordsPairs(int amount) {
        sp.edit().putInt("curr_amount", amount).putBoolean("reveal_words", false).commit();
        ArrayList<CustomWord> words = new ArrayList<>();
        // Each picked word is unused and is joined by a fresh unused copy, so amount words give 2
        // * amount cards, whose places are then shuffled.
        for (CustomWord word : pickWords(amount, 0)) {
            words.add(word);
            words.add(new CustomWord(word.word, false));
        }
        Collections.shuffle(words, random);
        View view = showRound(getString(R.string.find_pairs));
        showGrid(view).setAdapter(new AdapterGridPairs(this, view, words));
    }

    /** Shuffled words of the words array, the first {@code used} of them marked used. */
    ArrayList<CustomWord> pickWords(int count, int used) {
        // Shuffling the whole array before taking the first count makes the words distinct picks
        // unless the array repeats one. The second shuffle scatters the used words, which the loop
        // put at the front.
        List<String> all = Arrays.asList(getResources().getStringArray(R.array.words));
        Collections.shuffle(all, random);
        ArrayList<CustomWord> words = new ArrayList<>();
        for (int i = 0; i < Math.min(count, all.size()); i++)
            words.add(new CustomWord(all.get(i), i < used));
        Collections.shuffle(words, random);
        return words;
    }

    View showRound(String prompt) {
        // Only one round dialog is open at a time, because starting a new round closes the
        // previous one.
        if (roundDialog != null)
            roundDialog.dismiss();
        View view = getLayoutInflater().inflate(R.layout.dialog_grid, null);
        ((TextView) view.findViewById(R.id.tv_prompt)).setText(prompt);
        roundDialog = new AlertDialog.Builder(this).setView(view).show();
        return view;
    }

    /** The round's grid, shown in place of its word list. */
    GridView showGrid(View view) {
        view.findViewById(R.id.list_words).setVisibility(View.GONE);
        GridView grid = view.findViewById(R.id.grid_words);
        grid.setVisibility(View.VISIBLE);
        return grid;
    }

    /** An open trivia question: its right answer and the wrong ones, in random order. */
    public void showTriviaQuestion(JSONObject question) throws JSONException {
        ArrayList<TriviaQuestion> answers = new ArrayList<>();
        // optInt gives 0 when the question has no id, while getString and getJSONArray throw
        // JSONException when their key is missing.
        answers.add(new TriviaQuestion(question.getString("correct_answer"), true, question.optInt("id")));
        JSONArray wrong = question.getJSONArray("incorrect_answers");
        for (int i = 0; i < wrong.length(); i++)
            answers.add(new TriviaQuestion(wrong.getString(i), false, question.optInt("id")));
        Collections.shuffle(answers, random);
        showAnswers(question.getString("question"), answers);
    }

    /** A quadratic equation a x² + b x + c = 0: the right quadratic formula and two with a sign changed. */
    public void showAlgebRadic(JSONObject question) throws JSONException {
        int a = question.getInt("a"), b = question.getInt("b"), c = question.getInt("c");
        ArrayList<TriviaQuestion> answers = new ArrayList<>();
        // Builds the right formula and two copies with b or c negated. For example, a=1, b=-3, c=2
        // also gives (1, 3, 2) and (1, -3, -2). Each option's id is the list size before it is
        // added, so 0, 1, 2 in that order, before the shuffle.
        for (FractionSecond option : new FractionSecond[]{new FractionSecond(a, b, c, true),
                new FractionSecond(a, -b, c, false), new FractionSecond(a, b, -c, false)})
            answers.add(new TriviaQuestion(option.toString(), option.correct, answers.size()));
        Collections.shuffle(answers, random);
        showAnswers(question.getString("question"), answers);
    }

    void showAnswers(String question, List<TriviaQuestion> answers) {
        String[] labels = new String[answers.size()];
        String right = "";
        for (int i = 0; i < labels.length; i++) {
            // Html.fromHtml turns the answers' HTML markup and entities into plain text for the
            // dialog items.
            labels[i] = Html.fromHtml(answers.get(i).answer).toString();
            if (answers.get(i).correct)
                right = labels[i];
        }
        // right is reassigned in the loop, so the click lambda needs this final copy to name the
        // right answer on a miss.
        String correct = right;
        new AlertDialog.Builder(this).setTitle(Html.fromHtml(question)).setItems(labels, (dialog, which) -> {
            // which is the tapped item's index in labels, and it matches answers because labels
            // was built in the same order.
            if (answers.get(which).correct) {
                applause();
                showMessage(getString(R.string.right));
            } else {
                playAudio("ohh");
                showMessage(getString(R.string.wrong, correct));
            }
        }).show();
    }
}
