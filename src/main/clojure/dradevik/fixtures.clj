(ns dradevik.fixtures
  (:require [dradevik.config :as config]
            [dradevik.producer :as producer]))

(defn stop-all
  "Stops every state that runs."
  []
  (producer/stop)
  (config/stop))

(defn -mountConfig []
  (config/start))

(defn -mountProducer []
  (producer/start))

(defn -unmountAll []
  (stop-all))
