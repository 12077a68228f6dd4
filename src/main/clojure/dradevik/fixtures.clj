(ns dradevik.fixtures
  (:require [dradevik.config :as config]
            [dradevik.producer :as producer]
            [dradevik.sentry :as sentry]
            [dradevik.streams :as streams]))

(defn stop-all
  "Stops every state that runs."
  []
  (streams/stop)
  (producer/stop)
  (sentry/stop)
  (config/stop))

(defn -mountConfig []
  (config/start))

(defn -mountProducer []
  (producer/start))

(defn -unmountAll []
  (stop-all))
