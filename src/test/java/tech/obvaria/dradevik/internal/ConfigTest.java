/*
 * Mounts the test config, reads values by key and by path, and checks that reads return null once
 * everything is unmounted.
 */
package tech.obvaria.dradevik.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import tech.obvaria.dradevik.internal.test.Fixtures;

public class ConfigTest {

    @Test
    public void readsConfigEdnWhileMounted() {
        Fixtures.mountConfig();
        Map streamRouter = (Map) Config.get("stream-router");
        Map producer = (Map) ((Map) streamRouter.get("default")).get("producer");
        assertEquals("localhost:9092", producer.get("bootstrap-servers"));
        // The port is read as a Long, so the expected value is 8125L.
        assertEquals(8125L, Config.getIn(List.of("statsd", "port")));
        assertNull(Config.get("absent"));

        Fixtures.unmountAll();
        // After unmountAll the same key that had a value now reads as null.
        assertNull(Config.get("stream-router"));
    }
}
