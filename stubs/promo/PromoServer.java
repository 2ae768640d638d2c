// Stand-in for the promotion list server https://apps.example: serves the app list and icons
// from a local folder over HTTPS.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET /services/getAppsListForPromotion answers applist.json, GET /icons/NAME answers icons/NAME,
 * both from the folder named by the system property "promo.dir" (default "stubs/promo"); anything
 * else is 404.
 */
public class PromoServer {

    private final HttpsServer server;

    private PromoServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Listens on 127.0.0.1:port with the key in the PKCS12 key store (its password is also the
     * key's).
     */
    public static PromoServer start(String keyStorePath, String password, int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return new PromoServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File dir = new File(System.getProperty("promo.dir", "stubs/promo"));
        String path = exchange.getRequestURI().getPath();
        File file = null;
        String type = "image/png";
        if (path.equals("/services/getAppsListForPromotion")) {
            file = new File(dir, "applist.json");
            type = "application/json";
        } else if (path.startsWith("/icons/")) {
            file = new File(new File(dir, "icons"), new File(path).getName());
        }
        if (!exchange.getRequestMethod().equals("GET") || file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
