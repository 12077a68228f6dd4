(ns dradevik.producer
  (:require [dradevik.config :as config])
  (:import (org.apache.kafka.clients.producer KafkaProducer ProducerRecord)))

(defonce producers (atom nil))

(defn start []
  (reset! producers
          (into {} (for [[topic-entity {:keys [producer]}] (:stream-router @config/config)
                         :when producer]
                     [topic-entity (KafkaProducer. (config/kafka-properties producer))]))))

(defn stop []
  (run! #(.close ^KafkaProducer %) (vals @producers))
  (reset! producers nil))

(defn- send-record [topic-entity ^ProducerRecord record]
  (.send ^KafkaProducer (get @producers (keyword topic-entity)) record))

(defn -send
  ([topic-entity topic message key]
   (send-record topic-entity (ProducerRecord. topic key message)))
  ([topic-entity topic partition message key]
   (send-record topic-entity (ProducerRecord. topic (int partition) key message))))
