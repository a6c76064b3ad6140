/*
 * Stand-in for the app's web service, http://www.naat-host.example/mobile-apps/naatain/, which
 * can't be had here: a JDK HTTP server on a loopback port. The app's URLs stay as written; a run
 * points them here with the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 *   GET /mobile-apps/naatain/webservice.php  a JSON array of the URLs of the .mp3 files in the folder
 *   GET /mobile-apps/naatain/audios/<file>    that file's bytes, or 404 when the folder lacks it
 * Alone: java stubs/naatserver/NaatServer.java <folder> <port>
 */
package naatserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class NaatServer {
    static final String BASE = "/mobile-apps/naatain/";
    static final String AUDIOS = BASE + "audios/";

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, exchange -> {
            // A proxy request carries the full URL; the server matched and hands on its path.
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals(BASE + "webservice.php")) {
                StringBuilder json = new StringBuilder("[");
                String[] names = folder.list((dir, name) -> name.endsWith(".mp3"));
                Arrays.sort(names);
                for (String name : names) {
                    json.append(json.length() > 1 ? "," : "")
                            .append("\"http://www.naat-host.example").append(AUDIOS).append(name).append('"');
                }
                body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith(AUDIOS) && new File(folder, path.substring(AUDIOS.length())).isFile()) {
                body = Files.readAllBytes(new File(folder, path.substring(AUDIOS.length())).toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
