/*
 * Loads dradevik.channel and calls get-keys-for-topic on a small route map, checking both a known
 * and an unknown topic entity.
 */
package tech.obvaria.dradevik.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import java.util.Collection;
import java.util.Set;
import org.junit.Test;

public class ChannelTest {

    @Test
    public void getsTheChannelKeysOfATopicEntitysRoute() {
        // The namespace must be required before its var can be looked up and called.
        Clojure.var("clojure.core", "require").invoke(Clojure.read("dradevik.channel"));
        IFn getKeysForTopic = Clojure.var("dradevik.channel", "get-keys-for-topic");
        Object streamRoutes = Clojure.read("{:default {:handler-fn nil :channel-1 nil :channel-2 nil}}");

        Object keys = getKeysForTopic.invoke(streamRoutes, "default");
        // Compared as sets because the key order of a Clojure map is not fixed; :handler-fn must
        // be absent.
        assertEquals(Set.of(Clojure.read(":channel-1"), Clojure.read(":channel-2")), Set.copyOf((Collection) keys));
        // An entity with no route yields nil, not an empty collection.
        assertNull(getKeysForTopic.invoke(streamRoutes, "missing"));
    }
}
