(ns dradevik.streams
  (:require [dradevik.config :as config])
  (:import (java.util.function Function)
           (org.apache.kafka.streams KafkaStreams StreamsBuilder)
           (org.apache.kafka.streams.kstream ForeachAction)))

(defonce streams (atom nil))

(defn- start-stream
  "One Kafka Streams app that reads the topic entity's origin topic and calls handler-fn with each message value."
  [topic-entity ^Function handler-fn]
  (let [stream-config (get-in @config/config [:stream-router topic-entity])
        builder (StreamsBuilder.)]
    (.foreach (.stream builder ^String (:origin-topic stream-config))
              (reify ForeachAction
                (apply [_ _ value] (.apply handler-fn value))))
    (doto (KafkaStreams. (.build builder)
                         (config/kafka-properties (dissoc stream-config :origin-topic :producer)))
      (.start))))

(defn start [stream-routes]
  (reset! streams (doall (for [[topic-entity {:keys [handler-fn]}] stream-routes]
                           (start-stream topic-entity handler-fn)))))

(defn stop []
  (run! #(.close ^KafkaStreams %) @streams)
  (reset! streams nil))
