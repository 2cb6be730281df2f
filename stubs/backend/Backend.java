/*
 * Stand-in for the app's HTTP backend (its servers under audio-app.example and app.example), which can't be had.
 * The test JVM starts it before the app (src/test/java/backend/BackendListener, named in the pom); the JVM's
 * hosts-file setting (stubs/backend/hosts) points the hosts the jobs call at this machine, and its trust store
 * holds the certificate the build makes for the https hosts (build/prepare.sh). It keeps its state in memory
 * (State, seeded from seed.json beside it) and computes each answer from that state and the request; the *Api
 * classes register the requests they answer. Each request and its answer's status go to the log file that the
 * backend.log property names.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** What a route answers: a JSON value (any object Gson writes), or a Reply for other content. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with its own status and content type. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** The answer with that header added. */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static PrintWriter log;
    private static HttpServer http;

    private Backend() {
    }

    /**
     * Answers requests whose method (null: any) and path (a regular expression over the whole path; its groups
     * are the call's path parameters) match.
     */
    public static void route(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(path), handler));
    }

    /** Starts the http and https servers on the ports the backend.httpPort and backend.httpsPort properties name. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        log = new PrintWriter(new FileWriter(System.getProperty("backend.log", "target/backend.log"), true), true);
        State.load();
        StartApi.register();
        MiscApi.register();
        ImApi.register();
        SocialApi.register();
        FeedApi.register();
        LoginApi.register();
        RoomApi.register();
        ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            // Not the app's crash handler, which the app sets for every thread of the JVM.
            thread.setUncaughtExceptionHandler((failed, e) -> { log("error in " + failed.getName() + ": " + e); e.printStackTrace(log); });
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(Integer.getInteger("backend.httpPort", 80)), 50);
        http.createContext("/", Backend::serve);
        http.setExecutor(threads);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(Integer.getInteger("backend.httpsPort", 443)), 50);
        SSLContext tls = tls();
        // The JDK's TLS classes set themselves up now, with the JDK's providers: Robolectric later puts Conscrypt first.
        tls.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", Backend::serve);
        https.setExecutor(threads);
        https.start();
        log("backend started");
    }

    /** The TLS context with the key and certificate in the key store the backend.keystore property names. */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("backend.keystorePassword", "backend").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Writes a line to the backend's log. */
    public static synchronized void log(String line) {
        log.println(line);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String url = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
        int status;
        String type = "application/json;charset=utf-8";
        byte[] body;
        Map<String, String> headers = Map.of();
        try {
            Object answer = null;
            boolean found = false;
            String path = exchange.getRequestURI().getPath();
            for (Route route : ROUTES) {
                Matcher matcher = route.path.matcher(path);
                if ((route.method == null || route.method.equals(exchange.getRequestMethod())) && matcher.matches()) {
                    answer = route.handler.handle(new Call(exchange, matcher));
                    found = true;
                    break;
                }
            }
            if (!found) {
                status = 404;
                body = "{\"ret\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Reply) {
                status = ((Reply) answer).status;
                type = ((Reply) answer).type;
                body = ((Reply) answer).body;
                headers = ((Reply) answer).headers;
            } else {
                status = 200;
                body = Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log("error in " + url + ": " + e);
            status = 500;
            body = Json.GSON.toJson(Json.obj("ret", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        log(exchange.getRequestMethod() + " " + url + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
