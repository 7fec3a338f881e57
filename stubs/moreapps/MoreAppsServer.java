/*
 * Stand-in for the more-apps server, which can't be had: a small local HTTP server. It answers
 * GET /moreapps with the list file it is given, and any other path with the file of that name
 * beside the list (the icons), or 404. The app keeps its own URL and reaches this server through
 * the JVM's HTTP proxy setting (useAsProxy).
 * Run: java -cp target/classes moreapps.MoreAppsServer stubs/moreapps/moreapps.json [port]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {
    private final HttpServer server;

    public MoreAppsServer(final File listFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = path.equals("/moreapps") ? listFile : new File(listFile.getParentFile(), path);
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy setting at the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MoreAppsServer server = new MoreAppsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("more-apps server on port " + server.getPort());
    }
}
