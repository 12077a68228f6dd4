/*
 * Forwards metric calls from Java to functions in the dradevik.metrics Clojure namespace, which is
 * loaded through this class's loader when the class first initialises. Each overload of
 * incrementCount, decrementCount and reportTime first looks for a var named after its parameter
 * types. If that var is unbound, the overload falls back to the shared var for the method name and
 * passes the same arguments either way. The shared function therefore has to accept both the two-
 * and three-argument forms. When neither var is bound, the call throws
 * UnsupportedOperationException.
 */
package tech.obvaria.dradevik.internal;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Map;

    public class Metrics {

        public Metrics() {
        }

        private static final Var mainVar = Var.internPrivate("dradevik.metrics", "-main");
        private static final Var equalsVar = Var.internPrivate("dradevik.metrics", "-equals");
        private static final Var toStringVar = Var.internPrivate("dradevik.metrics", "-toString");
        private static final Var hashCodeVar = Var.internPrivate("dradevik.metrics", "-hashCode");
        private static final Var cloneVar = Var.internPrivate("dradevik.metrics", "-clone");
        /**
         * Shared fallback vars, used by both overloads of the matching method whenever that
         * overload's type-specific var below is unbound.
         */
        private static final Var incrementCountVar = Var.internPrivate("dradevik.metrics", "-incrementCount");
        private static final Var decrementCountVar = Var.internPrivate("dradevik.metrics", "-decrementCount");
        private static final Var reportTimeVar = Var.internPrivate("dradevik.metrics", "-reportTime");
        /**
         * Type-specific vars are named by the method followed by its Java parameter types, so one
         * overload can be bound without the other.
         */
        private static final Var incrementCountStringStringVar = Var.internPrivate("dradevik.metrics", "-incrementCount-String-String");
        private static final Var incrementCountStringStringMapVar = Var.internPrivate("dradevik.metrics", "-incrementCount-String-String-Map");
        private static final Var decrementCountStringStringVar = Var.internPrivate("dradevik.metrics", "-decrementCount-String-String");
        private static final Var decrementCountStringStringMapVar = Var.internPrivate("dradevik.metrics", "-decrementCount-String-String-Map");
        private static final Var reportTimeStringLongVar = Var.internPrivate("dradevik.metrics", "-reportTime-String-long");
        private static final Var reportTimeStringLongMapVar = Var.internPrivate("dradevik.metrics", "-reportTime-String-long-Map");

        static {
            try {
                // Loading happens after the vars above are interned, since static fields and
                // blocks run in source order; any failure is rethrown unchanged and aborts class
                // initialisation.
                Util.loadWithClass("/dradevik/metrics", Metrics.class);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public boolean equals(Object obj) {
            IFn f = (IFn)(equalsVar.isBound() ? equalsVar.get() : null);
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

        public static void incrementCount(String metric, String namespace, Map tags) {
            
            // Lookup order is the three-argument var first, then -incrementCount. For example,
            // with only -incrementCount bound, incrementCount("requests", "api", tags) calls it
            // with those three arguments.
            IFn f = (IFn)(incrementCountStringStringMapVar.isBound() ? incrementCountStringStringMapVar.get() : null);
            if (f == null) {
                f = (IFn)(incrementCountVar.isBound() ? incrementCountVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("incrementCount (dradevik.metrics/-incrementCount not defined?)");
            }

            f.invoke (metric, namespace, tags);
            
        }

        public static void incrementCount (String metric, String namespace) {

            // Same two-step lookup as the three-argument overload, but the function receives only
            // metric and namespace, so a shared -incrementCount must handle a call without tags.
            IFn f = (IFn)(incrementCountStringStringVar.isBound() ? incrementCountStringStringVar.get() : null);
            if (f == null) {
                f = (IFn)(incrementCountVar.isBound() ? incrementCountVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("incrementCount (dradevik.metrics/-incrementCount not defined?)");
            }

            f.invoke (metric, namespace);
            
        }

        public static void decrementCount(String metric, String namespace, Map tags) {
            
            // Mirrors the incrementCount lookup using the decrement vars; the fallback here is
            // -decrementCount, not the increment function.
            IFn f = (IFn)(decrementCountStringStringMapVar.isBound() ? decrementCountStringStringMapVar.get() : null);
            if (f == null) {
                f = (IFn)(decrementCountVar.isBound() ? decrementCountVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("decrementCount (dradevik.metrics/-decrementCount not defined?)");
            }

            f.invoke (metric, namespace, tags);
            
        }

        public static void decrementCount (String metric, String namespace) {

            IFn f = (IFn)(decrementCountStringStringVar.isBound() ? decrementCountStringStringVar.get() : null);
            if (f == null) {
                f = (IFn)(decrementCountVar.isBound() ? decrementCountVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("decrementCount (dradevik.metrics/-decrementCount not defined?)");
            }

            // Called with two arguments only, so a shared -decrementCount must accept both
            // arities.
            f.invoke (metric, namespace);
            
        }

        public static void reportTime(String metric, long duration, Map tags) {
            
            IFn f = (IFn)(reportTimeStringLongMapVar.isBound() ? reportTimeStringLongMapVar.get() : null);
            if (f == null) {
                f = (IFn)(reportTimeVar.isBound() ? reportTimeVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("reportTime (dradevik.metrics/-reportTime not defined?)");
            }

            // Numbers.num boxes the primitive duration into a Long because IFn.invoke takes
            // objects; for example, 250 reaches the function as the Long 250.
            f.invoke (metric, Numbers.num (duration), tags);
            
        }

        public static void reportTime (String metric, long duration) {

            IFn f = (IFn)(reportTimeStringLongVar.isBound() ? reportTimeStringLongVar.get() : null);
            if (f == null) {
                f = (IFn)(reportTimeVar.isBound() ? reportTimeVar.get() : null);
                if (f == null)
                    throw new UnsupportedOperationException("reportTime (dradevik.metrics/-reportTime not defined?)");
            }

            // In this two-argument form the function gets only metric and the boxed duration, so a
            // shared -reportTime must accept calls with and without tags.
            f.invoke (metric, Numbers.num (duration));
            
        }

        public static void main(String[] args) {
            IFn f = (IFn)(mainVar.isBound() ? mainVar.get() : null);
            if(f != null) {
                // The argument array is spread into separate arguments, and an empty array calls
                // -main with none.
                f.applyTo(RT.seq(args));
            } else {
                throw new UnsupportedOperationException("dradevik.metrics/-main not defined");
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
