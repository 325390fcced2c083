package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls, which can't be reached here: the open trivia database
 * (api.php), the app's own trivia, math and ad-settings server, and its 123supermind endpoints.
 * An HTTPS server on 127.0.0.1:443 for tests; the build points both host names at this machine
 * (jdk.net.hosts.file) and trusts its self-signed certificate. The questions come from
 * stubs/server/questions.json; the math questions are computed.
 */
public class AppServer {

    static HttpsServer server;
    /** Questions of the open trivia database, and of the app's own server (each with an id). */
    public static List<JSONObject> openTrivia, appTrivia;
    /** Every request's path and query, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    static final Random random = new Random();

    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        if (openTrivia == null) {
            JSONObject questions = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/questions.json")), StandardCharsets.UTF_8));
            openTrivia = list(questions.getJSONArray("open"));
            appTrivia = list(questions.getJSONArray("app"));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("standin.password").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", AppServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    static void handle(HttpExchange exchange) {
        try (OutputStream out = exchange.getResponseBody()) {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String reply = reply(path, query);
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String reply(String path, Map<String, String> query) throws Exception {
        switch (path) {
            // In this stub, only category and amount are read, and any other parameter such as
            // difficulty or type is ignored. Fewer questions than asked for still come back with
            // code 0. The Open Trivia Database instead answers code 1 when it cannot supply the
            // full amount.
            case "/api.php": {
                // Open trivia questions have no id: every one is above -1.
                List<JSONObject> found = questions(openTrivia, query, -1);
                return new JSONObject().put("response_code", found.isEmpty() ? 1 : 0).put("results", new JSONArray(found)).toString();
            }
            case "/wishes/get_trivia.php": {
                List<JSONObject> found = questions(appTrivia, query, Integer.parseInt(query.getOrDefault("last_id", "0")));
                return new JSONObject().put("response_code", found.isEmpty() ? 1 : 0).put("results", new JSONArray(found)).toString();
            }
            case "/math_server/math_question_get.php":
                return mathQuestion(Integer.parseInt(query.getOrDefault("category", "0"))).toString();
            case "/math_server/check_ads.php":
                return new JSONObject().put("error", 0).put("ads", "admob").put("ads_native", "admob")
                        .put("inters_interval", 120).put("first_inter", 60).put("reward_interval", 300)
                        .put("time_throw", 10).put("time_new_game", 30).put("set_admob_layer", 1)
                        .put("show_amazon", 0).toString();
            case "/123supermind/checkUserClicks.php":
                return new JSONObject().put("uid", query.getOrDefault("uid", "")).put("clicks", 0).toString();
            case "/123supermind/checkonline.php":
                return "online";
            default:
                return null;
        }
    }

    /** Up to "amount" questions of the query's category with an id above lastId, in random order. */
    static List<JSONObject> questions(List<JSONObject> all, Map<String, String> query, int lastId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject question : all) {
            if (String.valueOf(question.optInt("category")).equals(query.get("category")) && question.optInt("id") > lastId)
                found.add(question);
        }
        Collections.shuffle(found, random);
        return found.subList(0, Math.min(found.size(), Integer.parseInt(query.getOrDefault("amount", "10"))));
    }

    /** Category 1: a quadratic equation a x^2 + b x + c = 0 with b and c not zero; others have none. */
    static JSONObject mathQuestion(int category) throws Exception {
        if (category != 1)
            return new JSONObject().put("error", 1);
        int a = 1 + random.nextInt(4), b = random.nextInt(19) - 9, c = random.nextInt(19) - 9;
        b = b == 0 ? 1 : b;
        c = c == 0 ? -1 : c;
        String text = (a == 1 ? "" : a) + "x^2 " + (b < 0 ? "- " : "+ ") + Math.abs(b) + "x " + (c < 0 ? "- " : "+ ") + Math.abs(c) + " = 0";
        return new JSONObject().put("question", text).put("a", a).put("b", b).put("c", c);
    }

    static Map<String, String> query(String raw) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }
}
