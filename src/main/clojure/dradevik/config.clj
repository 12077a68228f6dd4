(ns dradevik.config
  (:require [clojure.edn :as edn]
            [clojure.java.io :as io]
            [clojure.string :as str]
            [clojure.walk :as walk]))

(defonce config (atom nil))

(defn start []
  (reset! config (edn/read-string (slurp (io/resource "config.edn")))))

(defn stop []
  (reset! config nil))

(defn kafka-properties
  "A config map as java.util.Properties, each key written as Kafka's dotted name."
  ^java.util.Properties [m]
  (doto (java.util.Properties.)
    (.putAll (update-keys m #(str/replace (name %) "-" ".")))))

(defn -getIn [keys]
  (walk/stringify-keys (get-in @config (map keyword keys))))

(defn -get [key]
  (-getIn [key]))
