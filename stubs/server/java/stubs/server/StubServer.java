package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stands in for the app's backend: an HTTP server on 127.0.0.1 that answers the paths of
 * com.dorrolor.app.base.api.ApiService from the seed data in stubs/server/data (or the folder
 * named by the system property stubs.server.data). Each area registers its endpoints with
 * {@link #route}; a path nobody registered answers 404. Any /img/... address answers the one
 * placeholder picture; /download/... answers the file of that name in the data folder's download/
 * (an .apk as an Android package, any other file with the type of its extension, or as plain
 * bytes when none is known).
 * Requests are served one at a time.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18090;

    private final HttpServer http;
    private final Data data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, List<Consumer<Map<String, String>>>> watchers = new HashMap<>();
    private final Gson gson = new Gson();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new Data(Paths.get(System.getProperty("stubs.server.data", "stubs/server/data")), base);
        StartApi.register(this);
        AccountApi.register(this);
        GuideApi.register(this);
        FeedsApi.register(this);
        DetailApi.register(this);
        PointsApi.register(this);
        PeopleApi.register(this);
        CityPubApi.register(this);
        PoliticsApi.register(this);
        MiscApi.register(this);
        PublicBenefitApi.register(this);
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts answering. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/ with data from "
                + server.data.dir().toAbsolutePath() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Makes {@code path} (as written in ApiService, e.g. "v2/section/index") answer with {@code endpoint}. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Hands every request whose path starts with {@code prefix} (e.g. "/upload") to {@code handler} as it came; its path joins requests(). */
    public void context(String prefix, HttpHandler handler) {
        http.createContext(prefix, exchange -> {
            requests.add(exchange.getRequestURI().getPath().substring(1));
            handler.handle(exchange);
        });
    }

    /** Also hands the parameters of each request to {@code path} to {@code watcher}, before and whoever answers it. */
    public void watch(String path, Consumer<Map<String, String>> watcher) {
        watchers.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(watcher);
    }

    public Data data() {
        return data;
    }

    /** The paths asked for so far, in order. */
    public List<String> requests() {
        return requests;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Endpoint endpoint = routes.get(path);
            if (path.startsWith("img/")) {
                type = "image/png";
                body = data.bytes("placeholder.png");
            } else if (path.startsWith("download/") && !path.contains("..") && Files.isRegularFile(data.dir().resolve(path))) {
                String guessed = URLConnection.guessContentTypeFromName(path);
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : guessed != null ? guessed : "application/octet-stream";
                body = data.bytes(path);
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] form = exchange.getRequestBody().readAllBytes();
                if (contentType != null && contentType.startsWith("multipart/")) {
                    // An upload: its content type (with the boundary) and its raw bytes, one char a byte.
                    params.put("multipart", contentType + "\n" + new String(form, StandardCharsets.ISO_8859_1));
                } else {
                    params.putAll(parse(new String(form, StandardCharsets.UTF_8)));
                }
                watchers.getOrDefault(path, List.of()).forEach(watcher -> watcher.accept(params));
                if (endpoint == null) {
                    status = 404;
                    body = ("{\"error\":\"no endpoint /" + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(endpoint.answer(params)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = gson.toJson(Map.of("error", e.toString())).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("stub server: " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        send(exchange, status, type, body);
    }

    /** Answers the exchange with body (none when empty) as type, and closes it. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Splits "a=1&b=%E5%9B%BE" (a query string or an urlencoded form body, UTF-8) into a map. */
    static Map<String, String> parse(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
