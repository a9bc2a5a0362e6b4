/*
 * Stand-in for the maker's update server, which can't be had (tests only): a small HTTPS server on
 * this machine serving update.json, {"versionCode": N, "updateURL": ".../app.apk"}, and the APK file
 * it is given. Tests point the JVM's HTTPS proxy at it: it answers each CONNECT by serving that
 * host itself, with a certificate made for the host by keytool, which getSocketFactory() trusts.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class UpdateServer implements AutoCloseable {

    private static final char[] PASSWORD = "update".toCharArray();

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLContext tls;

    public UpdateServer(String host, int versionCode, byte[] apk) throws IOException, GeneralSecurityException, InterruptedException {
        tls = tlsFor(host);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/update.json", exchange -> {
            String apkUrl = "https://" + host + "/app.apk";
            send(exchange, ("{\"versionCode\": " + versionCode + ", \"updateURL\": \"" + apkUrl + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app.apk", exchange -> send(exchange, apk));
        server.start();
        proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(this::tunnel, "update-proxy").start();
    }

    /** A key and certificate for host, made by the JDK's keytool. */
    private static SSLContext tlsFor(String host) throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("update-server", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "san=dns:" + host)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0)
            throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return tls;
    }

    /** Answers each CONNECT with 200 and joins the tunnel to the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int last = 0, c; (c = in.read()) != -1; last = c == '\r' ? last : c)
                    if (c == '\n' && last == '\n')
                        break;                      // the end of the CONNECT request's head
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                pipe(client, target);
                pipe(target, client);
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                in.transferTo(out);
            } catch (IOException closed) {
                // the other side closed the tunnel
            }
        }, "update-proxy-pipe").start();
    }

    /** The proxy's port, for https.proxyPort. */
    public int getPort() {
        return proxy.getLocalPort();
    }

    /** A socket factory that trusts this server's certificate. */
    public SSLSocketFactory getSocketFactory() {
        return tls.getSocketFactory();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() throws IOException {
        proxy.close();
        server.stop(0);
    }
}
