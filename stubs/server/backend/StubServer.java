/*
 * Stand-in for the app's backend (the real one is not reachable here): an HTTP server on
 * 127.0.0.1 that answers the app's /api calls from state it keeps in memory for its life. Data that
 * no endpoint creates comes from seed.json beside this file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubServer {
    /** Answers one call; throws Refusal to answer with another status. */
    public interface Endpoint {
        Object handle(Req req) throws Refusal;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final HttpServer http;
    private final Path files;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> unsigned = new HashSet<>();

    public StubServer() throws IOException {
        state = new State(StubServer.class.getResourceAsStream("seed.json"));
        files = Files.createTempDirectory("dongdong-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api/", this::answerApi);
        http.createContext("/files/", this::answerFile);
        LoginEndpoints.register(this);
        FriendEndpoints.register(this);
        WalletEndpoints.register(this);
        AccountEndpoints.register(this);
        TaskEndpoints.register(this);
        ProfileEndpoints.register(this);
        RefereeEndpoints.register(this);
        MomentEndpoints.register(this);
        MessageEndpoints.register(this);
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** An endpoint whose body carries the common fields and their sign. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint whose body is not a Payload, so it has no sign to check. */
    void onUnsigned(String path, Endpoint endpoint) {
        on(path, endpoint);
        unsigned.add(path);
    }

    Path files() {
        return files;
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new Refusal(404, "没有这个接口: " + path);
            }
            Req req = new Req(this, exchange);
            if (!unsigned.contains(path)) {
                req.checkSign();
            }
            synchronized (state) {
                answer = endpoint.handle(req);
            }
        } catch (Refusal refusal) {
            answer = Resp.refused(refusal);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Resp.refused(new Refusal(500, "服务器错误: " + e));
        }
        String body = answer instanceof Resp.Raw ? ((Resp.Raw) answer).text : GSON.toJson(answer);
        send(exchange, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void answerFile(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
