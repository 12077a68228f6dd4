/*
 * Sends records through the library's producer for the default entity to a fresh two-partition
 * topic, with and without an explicit partition. Each send's returned metadata is used to read
 * that exact record back with a plain consumer and check its value and key.
 */
package tech.obvaria.dradevik.internal;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import tech.obvaria.dradevik.internal.test.Fixtures;

public class ProducerTest {

    /**
     * Connection settings for the admin client and the checking consumer, both aimed at a broker
     * on localhost:9092.
     */
    private static final Map<String, Object> BROKER = Map.of("bootstrap.servers", "localhost:9092");

    @BeforeClass
    public static void mount() {
        Fixtures.mountConfig();
        Fixtures.mountProducer();
    }

    @AfterClass
    public static void unmount() {
        Fixtures.unmountAll();
    }

    @Test
    public void sendsThroughTheTopicEntitysProducerWithAndWithoutPartition() throws Exception {
        // The millisecond suffix gives each run a new, empty topic.
        String topic = "dradevik-producer-test-" + System.currentTimeMillis();
        try (Admin admin = Admin.create(BROKER)) {
            // Two partitions let the second send target partition 1; replication 1 suits a single
            // broker, and get waits until the topic exists.
            admin.createTopics(List.of(new NewTopic(topic, 2, (short) 1))).all().get();
        }

        // get waits for the broker's acknowledgement and returns the record's topic, partition and
        // offset.
        RecordMetadata sent = (RecordMetadata) Producer.send("default", topic, "a message", "a key").get();
        assertEquals(topic, sent.topic());
        assertDelivered(sent, "a message", "a key");

        // Passing partition 1 places the record there, so the metadata must report partition 1.
        RecordMetadata sentToPartition = (RecordMetadata) Producer.send("default", topic, 1, "another", "key 2").get();
        assertEquals(1, sentToPartition.partition());
        assertDelivered(sentToPartition, "another", "key 2");
    }

    /**
     * Reads back exactly the sent record by assigning its partition and seeking to its offset, so
     * no consumer group is needed.
     */
    private static void assertDelivered(RecordMetadata sent, String message, String key) {
        try (KafkaConsumer<String, String> consumer =
                     new KafkaConsumer<>(BROKER, new StringDeserializer(), new StringDeserializer())) {
            TopicPartition partition = new TopicPartition(sent.topic(), sent.partition());
            consumer.assign(List.of(partition));
            consumer.seek(partition, sent.offset());
            // If nothing arrives within 10 seconds, next throws and the test fails.
            ConsumerRecord<String, String> record = consumer.poll(Duration.ofSeconds(10)).iterator().next();
            assertEquals(message, record.value());
            assertEquals(key, record.key());
        }
    }
}
