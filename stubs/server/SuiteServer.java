/*
 * Stand-in for the test suite's server, which can't be had here. Run from the project root:
 *   java stubs/server/SuiteServer.java <keystore.p12> <password>
 * HTTPS on 127.0.0.1:443. GET /config?app_key=KEY answers stubs/server/KEY.json (404 for an
 * unknown key); POST /upload keeps the body and answers 200; GET /upload reads the last one back.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SuiteServer {
    private static volatile byte[] lastUpload;

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/config", SuiteServer::config);
        server.createContext("/upload", SuiteServer::upload);
        server.start();
        System.out.println("Suite server stand-in on https://127.0.0.1:443");
    }

    private static void config(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String key = query != null && query.startsWith("app_key=") ? query.substring(8) : "";
        Path file = Path.of("stubs/server", key + ".json");
        if (key.matches("[A-Za-z0-9_-]+") && Files.isRegularFile(file)) {
            answer(exchange, 200, Files.readAllBytes(file));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            lastUpload = exchange.getRequestBody().readAllBytes();
            answer(exchange, 200, new byte[0]);
        } else if (lastUpload != null) {
            answer(exchange, 200, lastUpload);
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
