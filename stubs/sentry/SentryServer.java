// A stand-in Sentry server for trying dradevik, not Sentry itself: it takes the Sentry SDK's envelope
// POSTs to /api/<project>/envelope/ (gzip-encoded bodies too), prints each event's exception type,
// message and tags, and answers 200.
// Run: java stubs/sentry/SentryServer.java [port]   (the port of the config's DSN, 9000 by default)
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class SentryServer {

    private static final Pattern EXCEPTION = Pattern.compile("\"type\":\"([^\"]*)\",\"value\":\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern TAGS = Pattern.compile("\"tags\":(\\{[^}]*\\})");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", exchange -> {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            String envelope = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/envelope/")) {
                for (String item : envelope.split("\n")) {
                    Matcher exception = EXCEPTION.matcher(item);
                    if (exception.find()) {
                        Matcher tags = TAGS.matcher(item);
                        System.out.println("event: " + exception.group(1) + ": " + exception.group(2)
                                + " tags " + (tags.find() ? tags.group(1) : "{}"));
                    }
                }
            }
            // This answers 200 to any /api/ request whatever its project or key. Sentry itself
            // rejects an unknown DSN key.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Sentry stand-in on localhost:" + port);
    }
}
