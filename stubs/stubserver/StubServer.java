/*
 * Stand-in for the app's remote JSON/image servers (the api/cardmaker/stickers/vendor/service
 * hosts under ".example"), which can't be reached here. It is a tiny local HTTP server built on
 * the JDK's com.sun.net.httpserver only, bound to 127.0.0.1.
 *
 * Files come from the data folder given by the system property "stubserver.root" (default
 * "stubs/stubserver/www", relative to the project root). Only the request path counts: host and
 * query are ignored, so "https://api.example/android_stuff/business_card_maker/allcard.json"
 * becomes www/android_stuff/business_card_maker/allcard.json once the base URL is swapped for
 * baseUrl(). GET, HEAD and POST are served; a path it does not hold answers 404.
 *
 * In JSON files (extension .json, or no extension at all, like api/package/28/version) every
 * "{{base}}" is replaced by this server's base URL without trailing slash, so image URLs in the
 * JSON point back at this server.
 *
 * By hand: java -cp <classes> stubserver.StubServer [port]   (default port 8089)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final File root;

    private StubServer(int port) throws IOException {
        root = new File(System.getProperty("stubserver.root", "stubs/stubserver/www")).getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on an ephemeral port. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts on the given port (0 = ephemeral). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** For example "http://127.0.0.1:12345/" (with trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes(); // a POST body is read and ignored
        }
        String method = ex.getRequestMethod();
        boolean head = "HEAD".equals(method);
        if (!head && !"GET".equals(method) && !"POST".equals(method)) {
            send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        String path = ex.getRequestURI().getPath();
        File file = new File(root, path == null ? "" : path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8), head);
            return;
        }
        String name = file.getName();
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".json") || name.indexOf('.') < 0) {
            String base = baseUrl().substring(0, baseUrl().length() - 1);
            String text = new String(body, StandardCharsets.UTF_8).replace("{{base}}", base);
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), head);
        } else if (name.endsWith(".png")) {
            send(ex, 200, "image/png", body, head);
        } else {
            send(ex, 200, "application/octet-stream", body, head);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean head) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join(); // keep running until killed
    }
}
