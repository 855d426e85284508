// Stand-in for the quiz game's server (HTTP API on the port -Dbrivania.port gives, 8765 by default; Socket.IO on the next one): in memory, for tests and local runs.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes are registered by method and path: {@code get(V1 + "token-refresh", handler)}. A path
 * ending in "/*" also takes every longer path (the rest is {@link Req#tail}). Each job area adds its
 * routes in its own class with a static {@code register(GameServer)}, listed in the constructor.
 * Handlers run one at a time under {@link #lock}, which socket listeners share.
 */
public class GameServer {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = Integer.getInteger("brivania.port", 8765);
    public static final int SOCKET_PORT = HTTP_PORT + 1;
    public static final String BASE = "http://" + HOST + ":" + HTTP_PORT + "/";
    public static final String V1 = "/api/stars/v1/";
    public static final String WS = V1 + "ws/";

    public interface Handler {
        Res handle(Req req) throws Exception;
    }

    public final Object lock = new Object();
    public final Users users = new Users();
    public final Sockets sockets = new Sockets(this, HOST, SOCKET_PORT);
    public Random random = new Random();

    /** What checkUser answers: 0 = no update, 1 = optional update, other = forced update. */
    public int androidUpdate = 0;
    public String urlUpdate = BASE + "download/app.apk";
    /** The tile flags every status carries. */
    public boolean flagGalaxy = true, flagDuel = true, flagMoneyNight = true, flagBox = true, flagShake = true;
    /** The picture that new questions of the journey, the galaxy and the Friday contest show; none when null. */
    public String questionImage;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final HomeRoutes home = HomeRoutes.register(this);
    private HttpServer http;
    private ExecutorService executor;

    public GameServer() {
        Assets.register(this);
        AuthRoutes.register(this);
        AccountRoutes.register(this);
        SpinRoutes.register(this);
        FriendRoutes.register(this);
        ChallengeRoutes.register(this);
        StoreRoutes.register(this);
        BoxRoutes.register(this);
        WalletRoutes.register(this);
        RankingRoutes.register(this);
        HistoryRoutes.register(this);
        EarthRoutes.register(this);
        GalaxyRoutes.register(this);
        NotifyRoutes.register(this);
        DuelRoutes.register(this);
        GoldenTimeRoutes.register(this);
        FridayRoutes.register(this);
    }

    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    public GameServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 50);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        sockets.start();
        return this;
    }

    public void stop() {
        sockets.stop();
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws IOException {
        new GameServer().start();
        System.out.println("Stand-in game server on " + BASE + " (Socket.IO on port " + SOCKET_PORT + ")");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(this, ex.getRequestMethod(), ex.getRequestURI(),
                    ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Handler handler = find(req);
            synchronized (lock) {
                res = handler == null ? Res.error(404, "not found: " + req.path) : handler.handle(req);
            }
        } catch (Fail f) {
            res = Res.json(f.status, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    private Handler find(Req req) {
        Handler handler = routes.get(req.method + " " + req.path);
        String path = req.path;
        while (handler == null && path.lastIndexOf('/') > 0) {
            path = path.substring(0, path.lastIndexOf('/'));
            handler = routes.get(req.method + " " + path + "/*");
            if (handler != null) req.tail = req.path.substring(path.length() + 1);
        }
        return handler;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    /** A JSON object from alternating keys and values. */
    public static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
