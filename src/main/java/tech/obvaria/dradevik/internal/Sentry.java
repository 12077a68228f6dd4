/*
 * Routes error reports from Java to the -reportError function of the dradevik.sentry Clojure
 * namespace, loaded through this class's loader when the class initialises. reportError passes the
 * throwable and worker type through and returns the function's result cast to Future. If the var
 * is unbound, it throws UnsupportedOperationException. The Object methods use their vars when
 * bound and otherwise keep Object's behaviour.
 */
package tech.obvaria.dradevik.internal;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.concurrent.Future;

    public class Sentry {

        public Sentry() {
        }

        private static final Var mainVar = Var.internPrivate("dradevik.sentry", "-main");
        private static final Var equalsVar = Var.internPrivate("dradevik.sentry", "-equals");
        private static final Var toStringVar = Var.internPrivate("dradevik.sentry", "-toString");
        private static final Var hashCodeVar = Var.internPrivate("dradevik.sentry", "-hashCode");
        private static final Var cloneVar = Var.internPrivate("dradevik.sentry", "-clone");
        /**
         * The var is read on every call rather than cached, so a function bound after this class
         * loads is still picked up.
         */
        private static final Var reportErrorVar = Var.internPrivate("dradevik.sentry", "-reportError");

        static {
            try {
                Util.loadWithClass("/dradevik/sentry", Sentry.class);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public boolean equals(Object obj) {
            IFn f = (IFn)(equalsVar.isBound() ? equalsVar.get() : null);
            // The function's result is cast to Boolean and unboxed, so it must return a Boolean
            // for equals to succeed.
            return f != null? (Boolean)f.invoke(this, obj):super.equals(obj);
        }

        public String toString() {
            IFn f = (IFn)(toStringVar.isBound() ? toStringVar.get() : null);
            return f != null? (String)f.invoke(this):super.toString();
        }

        public int hashCode() {
            IFn f = (IFn)(hashCodeVar.isBound() ? hashCodeVar.get() : null);
            return f != null?((Number)f.invoke(this)).intValue():super.hashCode();
        }

        public Object clone() {
            try {
                IFn f = (IFn)(cloneVar.isBound() ? cloneVar.get() : null);
                return f != null?f.invoke(this):super.clone();
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public static Future reportError(Throwable exception, String worker_type) {
            IFn f = (IFn)(reportErrorVar.isBound() ? reportErrorVar.get() : null);
            if(f != null) {
                // Both arguments are passed in order, exception then worker_type; a returned value
                // that is not a Future fails the cast with ClassCastException.
                return (Future)f.invoke(exception, worker_type);
            } else {
                throw new UnsupportedOperationException("reportError (dradevik.sentry/-reportError not defined?)");
            }
        }

        public static void main(String[] args) {
            IFn f = (IFn)(mainVar.isBound() ? mainVar.get() : null);
            if(f != null) {
                f.applyTo(RT.seq(args));
            } else {
                throw new UnsupportedOperationException("dradevik.sentry/-main not defined");
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
