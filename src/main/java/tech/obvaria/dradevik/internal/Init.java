/*
 * Bridges Java callers to the dradevik.init Clojure namespace. Class loading interns the private
 * vars and loads that namespace through this class's loader, and each method then forwards to the
 * function bound to its var. init passes the options map to -init and discards its result, while
 * main spreads the argument array into -main. When an Object method's var is unbound the inherited
 * behaviour is used, and the other entry points throw UnsupportedOperationException.
 */
package tech.obvaria.dradevik.internal;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Map;

    public class Init {

        public Init() {
        }

        private static final Var mainVar = Var.internPrivate("dradevik.init", "-main");
        private static final Var equalsVar = Var.internPrivate("dradevik.init", "-equals");
        private static final Var toStringVar = Var.internPrivate("dradevik.init", "-toString");
        private static final Var hashCodeVar = Var.internPrivate("dradevik.init", "-hashCode");
        private static final Var cloneVar = Var.internPrivate("dradevik.init", "-clone");
        private static final Var initVar = Var.internPrivate("dradevik.init", "-init");

        static {
            try {
                Util.loadWithClass("/dradevik/init", Init.class);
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

        public static void init(Map opts) {
            IFn f = (IFn)(initVar.isBound() ? initVar.get() : null);
            if(f != null) {
                // Any return value is dropped because init is void; exceptions thrown by the
                // function propagate to the caller.
                f.invoke(opts);
            } else {
                throw new UnsupportedOperationException("init (dradevik.init/-init not defined?)");
            }
        }

        public static void main(String[] args) {
            IFn f = (IFn)(mainVar.isBound() ? mainVar.get() : null);
            if(f != null) {
                // RT.seq turns the array into a sequence and applyTo passes its elements as
                // separate arguments, so an array of two strings calls -main with two arguments
                // and an empty array calls it with none.
                f.applyTo(RT.seq(args));
            } else {
                throw new UnsupportedOperationException("dradevik.init/-main not defined");
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
