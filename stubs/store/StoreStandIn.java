/*
 * Stand-in for the Google Play Store details page (https://play.google.com/store/apps/details?id=...),
 * which the update prompt (app.updater.AppUpdater) reads the newest version from. It serves, on 127.0.0.1
 * only, GET /store/apps/details?id=<package> with a page carrying the version set for that package
 * in the marker <div itemprop="softwareVersion"> VERSION </div>; 404 for an unknown package.
 * Point the app at it with the system property updater.store.url = detailsUrl().
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreStandIn {

    private static final String PATH = "/store/apps/details";

    private final HttpServer server;
    private final Map<String, String> versions = new ConcurrentHashMap<>();

    private StoreStandIn(HttpServer server) {
        this.server = server;
    }

    // Starts the server on 127.0.0.1; port 0 takes any free port.
    public static StoreStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StoreStandIn standIn = new StoreStandIn(server);
        server.createContext(PATH, standIn::handle);
        server.start();
        return standIn;
    }

    public void setVersion(String packageName, String version) {
        versions.put(packageName, version);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String detailsUrl() {
        return "http://127.0.0.1:" + port() + PATH + "?id=";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "Method Not Allowed");
                return;
            }
            String version = PATH.equals(exchange.getRequestURI().getPath())
                    ? versions.get(idOf(exchange.getRequestURI().getRawQuery()))
                    : null;
            if (version == null) {
                send(exchange, 404, "<html><body>Not Found</body></html>");
                return;
            }
            send(exchange, 200, "<html><head><title>Details</title></head><body>"
                    + "<div itemprop=\"softwareVersion\"> " + version + " </div>"
                    + "</body></html>");
        } finally {
            exchange.close();
        }
    }

    // The value of the id parameter, or "" when absent.
    private static String idOf(String rawQuery) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "id".equals(pair.substring(0, eq))) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Usage: StoreStandIn <port> <package>=<version>... ; runs until killed.
    public static void main(String[] args) throws IOException {
        StoreStandIn standIn = start(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            standIn.setVersion(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        System.out.println("Store stand-in at " + standIn.detailsUrl());
    }
}
