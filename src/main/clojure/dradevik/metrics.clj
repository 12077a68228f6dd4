(ns dradevik.metrics
  (:require [clojure.string :as str]
            [dradevik.config :as config])
  (:import (java.net DatagramPacket DatagramSocket InetAddress)))

(defn- send-line
  "Sends one StatsD line over UDP, with tags in DogStatsD form."
  [line tags]
  (let [{:keys [host port]} (:statsd @config/config)
        tagged (if (seq tags)
                 (str line "|#" (str/join "," (for [[k v] tags] (str k ":" v))))
                 line)
        bytes (.getBytes ^String tagged "UTF-8")]
    (with-open [socket (DatagramSocket.)]
      (.send socket (DatagramPacket. bytes (alength bytes) (InetAddress/getByName host) (int port))))))

(defn -incrementCount
  ([metric namespace] (-incrementCount metric namespace nil))
  ([metric namespace tags] (send-line (str namespace "." metric ":1|c") tags)))

(defn -decrementCount
  ([metric namespace] (-decrementCount metric namespace nil))
  ([metric namespace tags] (send-line (str namespace "." metric ":-1|c") tags)))

(defn -reportTime
  ([metric duration] (-reportTime metric duration nil))
  ([metric duration tags] (send-line (str metric ":" duration "|ms") tags)))
