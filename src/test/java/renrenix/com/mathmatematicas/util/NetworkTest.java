/*
 * Tests of the network tasks in AsynkTasks and CallPhpServer against AppServer, whose static
 * question lists (openTrivia, appTrivia) and request log (requests) the tests read and change
 * directly. Each test either runs a task through run, which waits for its background work and then
 * idles the main looper so its result reaches the UI, or calls a server method directly. Tests
 * then check the request paths, the preferences, the latest toast or the latest dialog's title.
 * AppServer.start is called before and after every test.
 */
package renrenix.com.mathmatematicas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import renrenix.com.mathmatematicas.MainActivity;
import renrenix.com.mathmatematicas.R;
import standin.server.AppServer;

/** The network jobs against the stand-in server of stubs/server. */
@RunWith(NetworkTest.AppHttpRunner.class)
public class NetworkTest {

    /** Leaves org.apache.http to the app's httpclient: android-all's few copies clash with it. */
    public static class AppHttpRunner extends RobolectricTestRunner {
        /**
         * JUnit builds a RunWith runner through this one-argument constructor.
         */
        public AppHttpRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Robolectric's class loader keeps its usual configuration except org.apache.http,
            // whose classes it leaves to the parent loader.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    /**
     * Category ids used as suffixes of the questions_cate and cat…_item_id keys; seeding every one
     * covers whichever category the task picks.
     */
    static final int[] CATEGORIES = {9, 20, 27, 17, 32, 11};
    MainActivity activity;
    SharedPreferences sp;

    @Before
    public void start() throws Exception {
        AppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void restart() throws Exception {
        // Started again after each test, so a test that stopped the server does not leave it down
        // for the next one.
        AppServer.start();
    }

    @Test
    public void firstTriviaQuestionComesFromOpenTriviaAndTheRestIsCached() throws Exception {
        run(new AsynkTasks.GetTriviaquestion(activity));
        String request = AppServer.requests.get(AppServer.requests.size() - 1);
        assertTrue(request, request.startsWith("/api.php?amount=10&category="));
        // Drops everything up to "category=", so a path ending "category=27" gives 27; category
        // must be the last parameter.
        int category = Integer.parseInt(request.replaceAll(".*category=", ""));
        List<JSONObject> batch = batchOf(AppServer.openTrivia, category);
        // One question is shown and the other batch.size() - 1 are stored under questions_cate
        // plus the category, in the escaped form that charactersBackXml turns back into JSON text.
        assertEquals(batch.size() - 1, new JSONArray(AsynkTasks.charactersBackXml(sp.getString("questions_cate" + category, ""))).length());
        assertTrue(title().length() > 0);
    }

    @Test
    public void cachedTriviaComesBackAsItWentIn() throws Exception {
        List<JSONObject> batch = batchOf(AppServer.openTrivia, 9);
        List<String> shown = new ArrayList<>();
        shown.add(AsynkTasks.saveTriviaQuestions(new JSONArray(batch), activity, 9).getString("question"));
        // The loop ends only once the stored string is empty, so each call must take questions out
        // of it.
        while (sp.getString("questions_cate9", "").length() > 0)
            shown.add(AsynkTasks.getTriviaQuestion(9, activity).getString("question"));
        List<String> sent = new ArrayList<>();
        for (JSONObject question : batch)
            sent.add(question.getString("question").replace("&quot;", "'"));
        assertEquals(sent, shown);
    }

    @Test
    public void nextTriviaQuestionComesFromTheCacheWithNoRequest() throws Exception {
        for (int category : CATEGORIES)
            sp.edit().putString("questions_cate" + category, AsynkTasks.charactersToXml(new JSONArray(batchOf(AppServer.openTrivia, category)).toString())).commit();
        int requests = AppServer.requests.size();
        run(new AsynkTasks.GetTriviaquestion(activity));
        // Only check_ads requests may follow the mark, so no trivia question was fetched.
        for (String request : AppServer.requests.subList(requests, AppServer.requests.size()))
            assertTrue(request, request.startsWith("/math_server/check_ads.php"));
        assertTrue(title().length() > 0);
    }

    @Test
    public void triviaFallsBackToTheAppServerAfterTheLastId() throws Exception {
        List<JSONObject> open = AppServer.openTrivia;
        AppServer.openTrivia = new ArrayList<>();
        try {
            for (int category : CATEGORIES)
                sp.edit().putInt("cat" + category + "_item_id", batchOf(AppServer.appTrivia, category).get(0).getInt("id")).commit();
            run(new AsynkTasks.GetTriviaquestion(activity));
        } finally {
            AppServer.openTrivia = open;
        }
        String request = AppServer.requests.get(AppServer.requests.size() - 1);
        assertTrue(request, request.startsWith("/wishes/get_trivia.php?"));
        int category = Integer.parseInt(request.replaceAll(".*category=", ""));
        int lastId = batchOf(AppServer.appTrivia, category).get(0).getInt("id");
        assertTrue(request, request.contains("last_id=" + lastId));
        assertTrue(sp.getInt("cat" + category + "_item_id", 0) > lastId);
    }

    @Test
    public void triviaWithTheServerDownTellsErrorOrOffline() throws Exception {
        AppServer.stop();
        run(new AsynkTasks.GetTriviaquestion(activity));
        assertEquals(activity.getString(R.string.error_trivia), ShadowToast.getTextOfLatestToast());
        // With the server still down, having no active network must give checkConnex instead, so
        // the two failures are told apart.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        run(new AsynkTasks.GetTriviaquestion(activity));
        assertEquals(activity.getString(R.string.checkConnex), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mathQuestionReachesTheScreenWithItsCategory() throws Exception {
        JSONObject question = new CallPhpServer(activity).getRemoteMathQuestion("quadratic", 1);
        assertEquals(1, question.getInt("category_num"));
        activity.findViewById(R.id.btn_math).performClick();
        // The click runs the task on the normal executor, so this polls up to 50 times at 100 ms,
        // about 5 seconds, idling the main looper each time.
        for (int i = 0; i < 50 && !title().endsWith("= 0"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(title().endsWith("= 0"));
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void mathReplyWithoutQuestionShowsError() throws Exception {
        run(new AsynkTasks.GetMathQuestion(activity, "none", 99));
        assertEquals(activity.getString(R.string.error_math), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adSettingsLandWithTheirTypes() throws Exception {
        AsynkTasks.CheckAds ads = new AsynkTasks.CheckAds(activity);
        // Handed straight to onPostExecute, this reply leaves neither key stored.
        ads.onPostExecute("{\"error\":0,\"ads_native\":\"admob\",\"inters_interval\":5}");
        assertFalse(sp.contains("ad_type_native"));
        assertFalse(sp.contains("inters_interval"));
        // getLong and getInt throw ClassCastException on a value stored as another type, so these
        // also check how each value was stored.
        ads.onPostExecute(ads.doInBackground());
        assertEquals("admob", sp.getString("ad_type_g", ""));
        assertEquals(120L, sp.getLong("inters_interval", 0));
        assertEquals(30L, sp.getLong("time_new_game", 0));
        assertEquals(1, sp.getInt("set_admob_layer", 0));
    }

    @Test
    public void otherServerCalls() throws Exception {
        CallPhpServer server = new CallPhpServer(activity);
        String text = "it's you & me";
        // The round trip must give back the apostrophe and the ampersand unchanged.
        assertEquals(text, CallPhpServer.transformTextBack(server.transformText(text)));
        assertEquals("online", server.connectServer());
        assertEquals(0, new JSONObject(server.checkUserClicks()).getInt("clicks"));
        try (BufferedReader reader = server.readUrlGet("https://appserver.example/123supermind/checkonline.php?seccode=123")) {
            assertEquals("online", reader.readLine());
        }
    }

    void run(AsyncTask<String, ?, ?> task) throws Exception {
        // get blocks until the background work ends; the step posted back to the main looper runs
        // on idle.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title() {
        // An empty string stands both for no dialog and for a dialog without a title.
        CharSequence title = ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
        return title == null ? "" : title.toString();
    }

    static List<JSONObject> batchOf(List<JSONObject> questions, int category) {
        List<JSONObject> batch = new ArrayList<>();
        for (JSONObject question : questions) {
            // optInt gives 0 for a missing category, so such questions fall into no batch of the
            // ids used here; the list's order is kept.
            if (question.optInt("category") == category)
                batch.add(question);
        }
        return batch;
    }
}
