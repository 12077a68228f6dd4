// An example application of dradevik: it starts the library with a route for the default topic entity
// whose handler prints each message, sends each command-line argument to that entity's origin topic,
// and runs until stopped.
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import tech.obvaria.dradevik.internal.Config;
import tech.obvaria.dradevik.internal.Init;
import tech.obvaria.dradevik.internal.Producer;

public class Example {

    public static void main(String[] args) throws Exception {
        Function<Object, Object> printMessage = message -> {
            System.out.println("handled: " + message);
            return null;
        };
        // Init.init has to run first: Config.getIn gives null until a config is mounted, as
        // ConfigTest shows.
        Init.init(Map.of("streamRoutes", Map.of("default", Map.of("handler-fn", printMessage))));
        String originTopic = (String) Config.getIn(List.of("stream-router", "default", "origin-topic"));
        for (String message : args) {
            // get() blocks on each send, so the arguments go out in order and a failed send throws
            // out of main.
            Producer.send("default", originTopic, message, null).get();
        }
        // The main thread joins itself, which never returns, so the process runs until it is
        // killed.
        Thread.currentThread().join();
    }
}
