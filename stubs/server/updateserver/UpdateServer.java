/*
 * Stand-in for the maker's update server, which can't be had (tests only): a small HTTP server on
 * this machine serving update.json, {"versionCode": N, "updateURL": ".../app.apk"}, and the APK file
 * it is given. Tests point the JVM's HTTP proxy at it, so a request for the app's update URL lands here.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer implements AutoCloseable {

    private final HttpServer server;

    public UpdateServer(int versionCode, byte[] apk) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.json", exchange -> {
            String apkUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/app.apk";
            send(exchange, ("{\"versionCode\": " + versionCode + ", \"updateURL\": \"" + apkUrl + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app.apk", exchange -> send(exchange, apk));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
