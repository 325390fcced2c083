/*
 * Runs the app's background jobs as AsyncTasks: each one shows a custom-font progress dialog from
 * its constructor, does its wait or network call in doInBackground, and in onPostExecute dismisses
 * the dialog and calls back into MainActivity. CheckAds copies ad settings from a server reply
 * into the default SharedPreferences. Trivia questions are cached per category as an escaped JSON
 * array under "questions_cate" plus the category id. saveTriviaQuestions stores a fetched batch
 * and getTriviaQuestion pops its head, so GetTriviaquestion goes to the network only when a
 * category's cache is empty.
 */
package renrenix.com.mathmatematicas.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import renrenix.com.mathmatematicas.MainActivity;
import renrenix.com.mathmatematicas.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsynkTasks {

    public static final String tag = MainActivity.tag;
    public static final String adUnitBanner = "ca-app-pub-0000000000000000/0000000000";
    
    /**
     * Holds a progress dialog through a short timed wait, then saves the "appOpened" flag and
     * calls MainActivity.showGems; the dialog appears as soon as the task is constructed, before
     * execute.
     */
    public static class CreateLoadingTask extends AsyncTask<String, Integer, Integer> {

        Activity activity;
        ProgressDialogEx pd;
        String message = "";
        String task_desc = "launch";
        /**
         * Wait budget in milliseconds, read once when doInBackground starts.
         */
        int time_to_wait = 1000;

        public CreateLoadingTask(Activity mainActivity) {
            activity = mainActivity;
            pd = new ProgressDialogEx(mainActivity);
            pd.setIndeterminate(true);
            pd.setIndeterminateDrawable(mainActivity.getResources().getDrawable(R.drawable.progress_icon_drawable));  
            pd.setCancelable(false);
            message = mainActivity.getResources().getString(R.string.loading_features);
            pd.setMessage(message);
            pd.show();
        }

        /**
         * Must be called before execute, since doInBackground reads time_to_wait when it starts.
         * Any description raises the wait to 3000 ms, and only one containing "exchange" also
         * swaps the dialog text.
         */
        public void setTask_desc(String msg) {
            task_desc = msg;
            if(msg.contains("exchange")) {
            	message = activity.getResources().getString(R.string.exchange_msg);
            	pd.setMessage(message);
            }
            time_to_wait = 3000;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Each tick adds one dot to the stored message, so after two ticks the text ends in
            // ".."; the isShowing check keeps a dismissed dialog from being updated.
            message = message + ".";
            if(pd != null && pd.isShowing()) {
                pd.setMessage(message);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected Integer doInBackground(String... params) {     
            Integer result = 0; 
            long delay = time_to_wait;
            // Despite its name, start is the deadline: the current time plus the wait budget.
            long start = System.currentTimeMillis() + delay;
            int i = 0;
            // Waits at most three ticks, adding a dot to the message each second
            while (System.currentTimeMillis() < start) {
                try {
                    Thread.sleep(1000);
                    publishProgress();
                } catch (Exception e) {}
                // i counts finished ticks, and the break after the third tick (i == 2) caps the
                // wait even if the deadline is later. With the default 1000 ms, one sleep reaches
                // the deadline, so the loop ends after a single tick.
                if(i > 1) {
                    break;
                }
                i++;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if(activity == null) return;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // commit writes synchronously, so the "appOpened" flag is stored before the dialog is
            // dismissed and showGems runs.
            preferences.edit().putBoolean("appOpened",true).commit();
            // The cast below assumes the activity is a MainActivity; a failing cast or any error
            // while dismissing is swallowed by the catch, after the flag has been saved.
            try {
                if(pd != null) {
                    pd.setCancelable(true);
                    if(pd.isShowing())
                        pd.dismiss();
                }
                ((MainActivity)activity).showGems();
            } catch (Exception e) {}  
        }
    }

    /**
     * ProgressDialog that applies the app's asset typeface and 25sp text size to its message view.
     */
    public static class ProgressDialogEx extends ProgressDialog {
        Typeface typeface = null;
        Context context;

        public ProgressDialogEx(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    MainActivity.TYPEFACE);
            super.onCreate(savedInstanceState);
            // The message TextView exists only after super.onCreate has built the layout, so the
            // lookup comes after it; a null result leaves the default styling.
            TextView text1 = findViewById(android.R.id.message);
            if(text1 != null) {
                text1.setTypeface(typeface);
                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            }
        }
    }

    /**
     * Fetches ad settings off the main thread and, when the reply's "error" field is 0, writes
     * them into the default SharedPreferences.
     */
    public static class CheckAds extends AsyncTask<String, Integer, String> {

        Activity activity;

        public CheckAds(Activity ac) {
            activity = ac;
        }

        @Override
        protected String doInBackground(String... params) {
            CallPhpServer callServer = new CallPhpServer(activity);
            return callServer.checkAds();
        }

        @Override
        protected void onPostExecute(final String result) {
            // A null result means readData failed; nothing is written and earlier settings stay.
            if(result != null) {

                try {
                    JSONObject json = new JSONObject(result);
                    // A reply whose "error" is not 0 is ignored without a log; only a reply with
                    // no "error" key at all is logged.
                    if(json.has("error")) {
                        if(json.getInt("error") == 0) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

                            // getString throws JSONException when its key is missing, so a reply
                            // without "ads" or "ads_native" stops here and goes to the catch,
                            // keeping what was already committed; the keys further down are
                            // guarded by has.
                            if(json.getString("ads") != null)
                                preferences.edit().putString("ad_type_g",json.getString("ads")).commit();

                            if(json.getString("ads_native") != null)
                                preferences.edit().putString("ad_type_native",json.getString("ads_native")).commit();

                            // These interval values arrive as ints but are stored with putLong, so
                            // readers must use getLong for them; the last two keys below are
                            // stored with putInt.
                            if(json.has("inters_interval"))
                                preferences.edit().putLong("inters_interval",json.getInt("inters_interval")).commit();

                            if(json.has("first_inter"))
                                preferences.edit().putLong("first_inter",json.getInt("first_inter")).commit();

                            if(json.has("reward_interval"))
                                preferences.edit().putLong("reward_interval",json.getInt("reward_interval")).commit();

                            if(json.has("time_throw"))
                                preferences.edit().putLong("time_throw",json.getInt("time_throw")).commit();

                            if(json.has("time_new_game"))
                                preferences.edit().putLong("time_new_game",json.getInt("time_new_game")).commit();

                            if(json.has("set_admob_layer"))
                                preferences.edit().putInt("set_admob_layer",json.getInt("set_admob_layer")).commit();

                            if(json.has("show_amazon"))
                                preferences.edit().putInt("show_amazon",json.getInt("show_amazon")).commit();
                        }
                    }
                    else {
                        Log.d(tag, "Error fetching json ads");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a progress dialog, then gets one trivia question for a random category, from the cache
     * if any are left or else from the network, and hands it to MainActivity.showTriviaQuestion.
     */
    public static class GetTriviaquestion extends AsyncTask<String, String, JSONObject> {

        Activity activity;
        ProgressDialogEx pd;
        View dialog_container;
        String message = "";
        String sp_key = "";
        int curr_i = 0;

        public GetTriviaquestion(Activity ac) {
            activity = ac;
            message = activity.getResources().getString(R.string.obtaining_question);
            pd = new ProgressDialogEx(activity);
            pd.setIndeterminate(true);
            pd.setIndeterminateDrawable(ac.getResources().getDrawable(R.drawable.progress_icon_drawable));
            pd.setCancelable(false);
            pd.setMessage(message);
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

            Random rand = new Random();
            // nextInt(6) yields 0 to 5, so each of the six category ids has an equal chance; for
            // example, index 2 picks 27.
            int  index = rand.nextInt(6);
            int category_num = (new int[]{9, 20, 27, 17, 32, 11})[index];

            // A non-empty cached string means questions are left for this category, so no network
            // call is made.
            if(preferences.getString("questions_cate" +category_num,"").length() > 0) {
                Log.d(tag,"We have saved questions");
                return getTriviaQuestion(category_num,activity);
            }
            else {
                Log.d(tag,"Retrieving questions");
                // Without a connection the task returns null, and onPostExecute shows the
                // connection message.
                if(CallPhpServer.isOnline(activity)){
                    CallPhpServer callserver = new CallPhpServer(activity);
                    String questions_json = callserver.getRemoteTriviaQuestions(category_num);
                    if(questions_json != null){
                        try {
                            if(questions_json.length() > 0){
                                JSONObject obj = new JSONObject(questions_json);
                                // The reply must have response_code 0 and a non-empty results
                                // array; any other reply, or a parse error, falls through to
                                // return null.
                                if(obj.has("response_code") && obj.getInt("response_code") == 0) {
                                    JSONArray results = obj.getJSONArray("results");
                                    if(results.length() > 0) {
                                        Log.d(tag,"Saving questions");
                                        // Stores the whole batch and returns its first question,
                                        // leaving the rest cached for later runs.
                                        return saveTriviaQuestions(results,activity,category_num);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            if(activity == null) return;
            // showed stays false unless a result with a "question" key reaches MainActivity, and
            // that flag chooses whether an error message is shown below.
            boolean showed = false;
            try {
                // The dialog is dismissed first on every path, including a null result.
                if(pd != null) {
                    pd.setCancelable(true);
                    if(pd.isShowing())
                        pd.dismiss();
                }
            } catch (Exception e) {}
            if(result != null) {
                try {
                    if(result.has("question"))
                    {
                        showed = true;
                        ((MainActivity)activity).showTriviaQuestion(result);
                    }
                } catch (Exception e) {
                }
            }
            if(!showed)
            {
				// The error text depends on connectivity when the task posts: online means the
				// fetch or parse failed, and offline gets the connection message.
				if(CallPhpServer.isOnline(activity))
					((MainActivity)activity).showMessage(activity.getResources().getString(R.string.error_trivia));
				else
					((MainActivity)activity).showMessage(activity.getResources().getString(R.string.checkConnex));
            }
        }
    }

    /**
     * Fetches one math question for a category number from the app server and hands it to
     * MainActivity.showAlgebRadic; the dialog and error handling follow the same pattern as
     * GetTriviaquestion.
     */
    public static class GetMathQuestion extends AsyncTask<String, String, JSONObject> {

        Activity activity;
        ProgressDialogEx pd;
        String message = "";
        String question = "";
        int category = -1;

        public GetMathQuestion(Activity ac, String cat, int cat_num) {
            activity = ac;
            question = cat;
            category = cat_num;
            message = activity.getResources().getString(R.string.obtaining_question);
            pd = new ProgressDialogEx(activity);
            pd.setIndeterminate(true);
            pd.setIndeterminateDrawable(ac.getResources().getDrawable(R.drawable.progress_icon_drawable));
            pd.setCancelable(false);
            pd.setMessage(message);
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            if(CallPhpServer.isOnline(activity)) {
                CallPhpServer callserver = new CallPhpServer(activity);
                // getRemoteMathQuestion returns null on any failure, so an offline device and a
                // failed call both end in null.
                JSONObject result = callserver.getRemoteMathQuestion(question,category);
                if(result != null){
                    return result;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            if(activity == null) return;
            boolean showed = false;
            try {
                if(pd != null) {
                    pd.setCancelable(true);
                    if(pd.isShowing())
                        pd.dismiss();
                }
            } catch (Exception e) {}
            if(result != null) {
                try {
                    // A reply counts as a question only if it carries a "question" key; anything
                    // else leads to the error message.
                    if(result.has("question")) {
                        showed = true;
                        ((MainActivity) activity).showAlgebRadic(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!showed) {
                if(CallPhpServer.isOnline(activity))
                    ((MainActivity)activity).showMessage(activity.getResources().getString(R.string.error_math));
                else
                    ((MainActivity)activity).showMessage(activity.getString(R.string.checkConnex));
            }
        }
    }

    /**
     * Escapes XML characters in order, '&' first, so the entities it writes are not escaped again.
     */
    public static String charactersToXml(String str) {
        // The two arrays are parallel: entry i of char_text is replaced by entry i of
        // replaced_text, so "a<b" becomes "a&lt;b".
        String[] replaced_text = {"&amp;","&gt;","&lt;","&quot;","&apos;"};
        String[] char_text = {"&",">","<","\"\"","'"};
        for(int r_t=0; r_t<char_text.length; r_t++) {
            str = str.replace(char_text[r_t], replaced_text[r_t]);
        }
        return str;
    }

    /**
     * Turns every "&quot;" into a single quote.
     */
    public static String replaceQuotes(String str) {
        // saveTriviaQuestions runs this on the fetched JSON before charactersToXml, so an "&quot;"
        // in the reply is stored as a quote rather than escaped to "&amp;quot;".
        String[] replaced_text = {"&quot;"};
        String[] char_text = {"'"};
        for(int r_t=0; r_t<char_text.length; r_t++) {
            str = str.replace(replaced_text[r_t], char_text[r_t]);
        }
        return str;
    }

    /**
     * Reverses the escapes in the opposite order, '&' last, so "&amp;gt;" becomes "&gt;".
     */
    public static String charactersBackXml(String str) {
        String[] replaced_text = {"&amp;","&gt;","&lt;","&quot;","&apos;"};
        String[] char_text = {"&",">","<","\"\"","'"};
        for(int r_t=char_text.length-1; r_t>=0; r_t--) {
            str = str.replace(replaced_text[r_t], char_text[r_t]);
        }
        return str;
    }

    /**
     * Pops the head of the cached question array for category_num and returns it, or returns null
     * when nothing usable is cached.
     */
    public static JSONObject getTriviaQuestion(int category_num,Activity activity){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        JSONObject result = null;
        try {
            String saved_questions = preferences.getString("questions_cate" +category_num,"");
            // The cache is stored escaped, so it is unescaped before parsing; an empty string
            // makes the JSONArray constructor throw, and the catch turns that into a null result.
            JSONArray savedqq = new JSONArray(charactersBackXml(saved_questions));
            if(savedqq.length() > 0) {
                result = savedqq.getJSONObject(0);
                if(result.has("id")) {
                    // The id of the served question is saved as "cat<N>_item_id", and
                    // CallPhpServer.getRemoteTriviaQuestions sends it as last_id when it falls
                    // back to the app server.
                    preferences.edit().putInt("cat" + category_num + "_item_id", result.getInt("id")).commit();
                }
                JSONArray new_questions = new JSONArray();
                // For example, a cache of 10 questions returns the first and rewrites the key with
                // the other 9. The call that takes the last one stores an empty string, so the
                // next GetTriviaquestion fetches again.
                if(savedqq.length() > 1) {
                    for(int i=1; i<savedqq.length(); i++) {
                        new_questions.put(savedqq.getJSONObject(i));
                    }
                    // The rest of the list is stored escaped, as charactersBackXml reads it.
                    preferences.edit().putString("questions_cate" +category_num,charactersToXml(new_questions.toString())).commit();
                }
                else {
                    preferences.edit().putString("questions_cate" +category_num,"").commit();
                }
            }
        } catch (Exception e) {
            // Any parse or storage error clears the category's cache, so a damaged value is
            // dropped instead of failing again on every later call.
            result = null;
            preferences.edit().putString("questions_cate" +category_num,"").commit();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores a fetched results array as the category's cache, then pops its first question as the
     * return value.
     */
    public static JSONObject saveTriviaQuestions(JSONArray saved,Activity activity,int category_num){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        JSONObject result = null;
        try {
            // Quotes are restored first, and the text is then escaped into the form
            // getTriviaQuestion unescapes.
            String saved_questions = charactersToXml(replaceQuotes(saved.toString()));
            preferences.edit().putString("questions_cate" +category_num,saved_questions).commit();
            result = getTriviaQuestion(category_num,activity);
        } catch (Exception e) {
            // On failure the cache is cleared and null is returned, so GetTriviaquestion shows its
            // error message.
            preferences.edit().putString("questions_cate" +category_num,"").commit();
            e.printStackTrace();
        }
        return result;
    }


}
