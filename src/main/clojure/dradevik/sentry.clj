(ns dradevik.sentry
  (:require [dradevik.config :as config])
  (:import (io.sentry IScope ScopeCallback Sentry)))

(defn start []
  (Sentry/init ^String (get-in @config/config [:sentry :dsn])))

(defn stop []
  (Sentry/close))

(defn -reportError [^Throwable exception worker-type]
  (future
    (Sentry/captureException exception
                             (reify ScopeCallback
                               (run [_ scope]
                                 (.setTag ^IScope scope "worker_type" worker-type))))))
