/*
 * Starts a local HTTP receiver for Sentry envelopes and then the library with a handler that
 * queues each message. The tests then check a sent message reaching that handler and an error
 * report arriving at the receiver.
 */
package tech.obvaria.dradevik.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import tech.obvaria.dradevik.internal.test.Fixtures;

public class InitTest {

    /**
     * Messages the route's handler received, in arrival order.
     */
    private static final BlockingQueue<Object> handled = new LinkedBlockingQueue<>();
    /**
     * Decompressed envelope bodies posted to the receiver.
     */
    private static final BlockingQueue<String> sentryEnvelopes = new LinkedBlockingQueue<>();
    private static HttpServer sentryReceiver;

    @BeforeClass
    public static void init() throws Exception {
        // Binds localhost:9000, the address the reportError test waits on for envelopes.
        sentryReceiver = HttpServer.create(new InetSocketAddress("localhost", 9000), 0);
        sentryReceiver.createContext("/api/1/envelope/", exchange -> {
            // The body is always read through GZIPInputStream, so only gzip-encoded envelopes are
            // read.
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            sentryEnvelopes.add(new String(body, StandardCharsets.UTF_8));
            // A length of -1 answers 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        sentryReceiver.start();
        // Each message the handler gets is added to the queue; add's boolean result becomes the
        // handler's return value.
        Function<Object, Object> handler = handled::add;
        Init.init(Map.of("streamRoutes", Map.of("default", Map.of("handler-fn", handler))));
    }

    @AfterClass
    public static void stop() {
        // Unmounts what init started, then stops the receiver immediately.
        Fixtures.unmountAll();
        sentryReceiver.stop(0);
    }

    @Test
    public void messagesSentToTheOriginTopicReachTheHandler() throws Exception {
        // The nanoTime suffix makes the message unique, so messages left from earlier runs can be
        // told apart.
        String message = "message " + System.nanoTime();
        Producer.send("default", "dradevik-default", message, "key").get();
        Object received;
        // Other messages are skipped; each poll waits up to 60 seconds, and a timeout returns
        // null, which ends the loop and fails the assertion.
        do {
            received = handled.poll(60, TimeUnit.SECONDS);
        } while (received != null && !received.equals(message));
        assertEquals(message, received);
    }

    @Test
    public void reportsAnErrorToSentryWithItsWorkerType() throws Exception {
        String message = "error " + System.nanoTime();
        // Waiting on the returned future makes sure the report was sent before polling.
        Sentry.reportError(new RuntimeException(message), "stream").get();
        String envelope;
        do {
            envelope = sentryEnvelopes.poll(30, TimeUnit.SECONDS);
        } while (envelope != null && !envelope.contains(message));
        assertNotNull(envelope);
        // The second argument to reportError must appear in the envelope as the worker_type tag.
        assertTrue(envelope.contains("\"worker_type\":\"stream\""));
    }
}
