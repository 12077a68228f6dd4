/*
 * Listens on the statsd UDP port while each Metrics call sends one line, and compares every
 * received line with its expected statsd text.
 */
package tech.obvaria.dradevik.internal;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import tech.obvaria.dradevik.internal.test.Fixtures;

public class MetricsTest {

    @Test
    public void sendsCountsAndTimesAsStatsdLinesWithAndWithoutTags() throws Exception {
        // LinkedHashMap keeps insertion order, so the tags appear as topic then worker in the
        // line.
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put("topic", "default");
        tags.put("worker", "stream");
        // The mounted config supplies the statsd settings the Metrics calls use.
        Fixtures.mountConfig();
        // The socket is bound before any metric is sent, so no datagram is lost, and it is closed
        // after the test.
        try (DatagramSocket statsd = new DatagramSocket(8125)) {
            // A lost datagram makes receive fail after 5 seconds instead of blocking forever.
            statsd.setSoTimeout(5000);
            Metrics.incrementCount("message-received", "dradevik");
            // A prefixed count is sent as prefix.name:1|c.
            assertEquals("dradevik.message-received:1|c", receive(statsd));
            Metrics.incrementCount("message-received", "dradevik", tags);
            // Tags follow as |#key:value pairs joined by commas.
            assertEquals("dradevik.message-received:1|c|#topic:default,worker:stream", receive(statsd));
            Metrics.decrementCount("in-flight", "dradevik");
            assertEquals("dradevik.in-flight:-1|c", receive(statsd));
            Metrics.decrementCount("in-flight", "dradevik", tags);
            assertEquals("dradevik.in-flight:-1|c|#topic:default,worker:stream", receive(statsd));
            Metrics.reportTime("handler-time", 42);
            // reportTime without a prefix sends the bare name, with ms as the type.
            assertEquals("handler-time:42|ms", receive(statsd));
            Metrics.reportTime("handler-time", 42, tags);
            assertEquals("handler-time:42|ms|#topic:default,worker:stream", receive(statsd));
        } finally {
            // Config is unmounted even when an assertion fails.
            Fixtures.unmountAll();
        }
    }

    /**
     * Receives one datagram; a line longer than 512 bytes would be cut off.
     */
    private static String receive(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        socket.receive(packet);
        // Only the received length is decoded, not the whole buffer.
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
    }
}
