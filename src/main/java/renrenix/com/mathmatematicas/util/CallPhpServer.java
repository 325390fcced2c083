/*
 * Builds request URLs for the app's servers and a public trivia API, and reads their replies over
 * HTTPS as strings for the AsyncTasks, which call it off the main thread. The constructor takes
 * uid and language from the default SharedPreferences. readData is the shared fetch path and
 * returns null on any failure, which each caller treats as no data. Trivia fetching falls back
 * from the public API to the app server, passing along the id of the last served question kept in
 * preferences.
 */
package renrenix.com.mathmatematicas.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import renrenix.com.mathmatematicas.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CallPhpServer {

	String uid;
	String app = "wishesanddesires";
	Activity activity;
	String text;
	public HashMap<String, String> charMap = new HashMap<String, String>();
    String dataToEncrypt = "";
    String language = "";
    public static final String newCode = "YOUR_SECCODE";
    public static final String tag = MainActivity.tag;
    String serverUrl = "https://appserver.example/123supermind/";
    SharedPreferences preferences;

	public CallPhpServer(Activity acti) {
        preferences = PreferenceManager.getDefaultSharedPreferences(acti);
		// uid defaults to an empty string when none is saved, and checkUserClicks sends it as it
		// is.
		uid = preferences.getString("uid", "");
        language = preferences.getString("language", "en");
        // Any saved language other than "es" is normalized to "en", so language only ever holds
        // one of these two values.
        if(!language.equals("es")) {
            language = "en";
        }
		activity = acti;
		// A package name containing "pro" switches the app identifier.
		if(activity.getPackageName().contains("pro"))
			app = "wishespro";
	}

	/**
	 * Returns true while the active network is connected or still connecting; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isOnline(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

    public String checkAds() {
        String server = "check_ads.php?";
        String myserver = "https://appserver.example/math_server/";
        String url = myserver + server + "seccode=" +newCode + "&app=" +"mprob";
        return readData(url);
    }

    public String getRemoteTriviaQuestions(int category) {
        // The public API is asked for ten questions, and its reply is passed on only when
        // response_code is 0.
        String url = "https://opentdb.com/api.php?amount=10&category=" + category;
        String questions_json = readData(url);
        if(questions_json != null) {
            try {
                JSONObject obj = new JSONObject(questions_json);
                if (obj.has("response_code") && obj.getInt("response_code") == 0) {
                    Log.d(tag, "Calling tdb server");
                    return questions_json;
                }
            }
            catch (Exception e) {}
        }
        // Falls back to the app's own trivia server
        int last_id = preferences.getInt("cat" + category + "_item_id", 0);
        Log.d(tag, "Calling app server");
        // This reply is returned without checks; GetTriviaquestion applies the same response_code
        // and results checks to it.
        url = "https://appserver.example/wishes/get_trivia.php?amount=2&last_id=" + last_id + "&seccode=YOUR_TRIVIA_SECCODE&category=" + category;
        return readData(url);
    }

    public JSONObject getRemoteMathQuestion(String description_of_gen,int category_num) {
        try {
            Log.d(tag, "Calling app server");
            String myserver = "https://appserver.example/math_server/";
            String server = "math_question_get.php?";
            String url = myserver + server + "category=" + category_num + "&" +"seccode=" +newCode;
            String question_json = readData(url);
            // A null or malformed reply makes the JSONObject constructor throw, and the catch
            // turns that into a null return.
            JSONObject obj = new JSONObject(question_json);
            // category_num is added to the reply so the caller gets back the category it asked
            // for.
            obj.put("category_num",category_num);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

	public String checkUserClicks() {
		String url = serverUrl + "checkUserClicks.php?uid=" + uid;
		return readData(url);
	}

	public String connectServer() {
		String url = serverUrl + "checkonline.php?" + "seccode=" + 123;
		return readData(url);
	}

	public void setText (String text) {
		this.text = transformText(text);
	}

	/**
	 * URL-encodes the text as UTF-8, then maps ' and & to the markers "%coma" and "%ndsb";
	 * transformTextBack decodes first and then maps the markers back. On an exception the text is
	 * returned as it stood at that point.
	 */
	public String transformText(String text) {
		try {
			text = URLEncoder.encode(text, "UTF-8");
			if (text.contains("'"))
				text = text.replaceAll("'", "%coma");
			if (text.contains("&"))
				text = text.replaceAll("&", "%ndsb");
		} catch (Exception e) {
		}
		return text;
	}

	public static String transformTextBack(String text) {
		try {
			text = URLDecoder.decode(text, "UTF-8");
			if (text.contains("%coma"))
				text = text.replaceAll("%coma", "'");
			if (text.contains("%ndsb"))
				text = text.replaceAll("%ndsb", "&");
		} catch (Exception e) {
		}
		return text;
	}


	/**
	 * Opens an HTTPS connection with a 3 second connect timeout and returns the whole body. A
	 * non-HTTPS URL, a network error or an error status ends in the catch and returns null.
	 */
	public String readData(String urllink) {
		String data = null;
		try {
			URL url = new URL(urllink);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url
					.openConnection();
			urlConnection.setConnectTimeout(3000);
			InputStream in = urlConnection.getInputStream();
			data = getStringFromInputStream(in);
			in.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(tag, "ERROR READING HTTPS URL");
		}

		return null;
	}

	/**
	 * Joins the body's lines without their line breaks, which keeps JSON intact; a read error
	 * returns what was read so far, and the reader is closed in every case.
	 */
	private static String getStringFromInputStream(InputStream ins) {
		StringBuilder outstring = new StringBuilder();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(ins));
			String line = null;
			while ((line = in.readLine()) != null)
				outstring.append(line);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return outstring.toString();
	}

	/**
	 * Returns a reader over the response body using the Apache HTTP client; the caller must close
	 * it, and any failure gives null.
	 */
	public BufferedReader readUrlGet(String url) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet();
			get.setURI(new URI(url));
			HttpResponse response = client.execute(get);
			BufferedReader in = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			return in;
		} catch (Exception e) {
			Log.d(tag, "Error reading url");
			return null;
		}
	}

	public void setDataToEncrypt(String dataToEncrypt) {
		this.dataToEncrypt = dataToEncrypt;
	}

}
