(ns dradevik.init
  (:require [dradevik.config :as config]
            [dradevik.fixtures :as fixtures]
            [dradevik.producer :as producer]
            [dradevik.sentry :as sentry]
            [dradevik.streams :as streams]))

(defn- stream-routes
  "The Java map of topic entity name to route as Clojure stream routes with keyword keys."
  [java-routes]
  (into {} (for [[topic-entity route] java-routes]
             [(keyword topic-entity) (update-keys (into {} route) keyword)])))

(defn -init [opts]
  (config/start)
  (sentry/start)
  (producer/start)
  (streams/start (stream-routes (get opts "streamRoutes")))
  (.addShutdownHook (Runtime/getRuntime) (Thread. ^Runnable fixtures/stop-all)))
