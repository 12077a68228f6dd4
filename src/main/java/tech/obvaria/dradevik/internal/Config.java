/*
 * Exposes functions of the dradevik.config Clojure namespace as a plain Java class. Each method
 * looks up a private var in that namespace and, when the var is bound, calls the function it
 * holds. Loading the class interns the vars and then loads the namespace's source through this
 * class's loader, so the static methods work only once that load has defined the functions. Object
 * methods fall back to Object's own behaviour when their var is unbound, while get, getIn and main
 * throw UnsupportedOperationException instead.
 */
package tech.obvaria.dradevik.internal;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

    public class Config {

        public Config() {
        }

        /**
         * Vars are interned once when the class loads; interning leaves a var unbound if the
         * namespace never defines it, so every call checks isBound before reading it.
         */
        private static final Var mainVar = Var.internPrivate("dradevik.config", "-main");
        private static final Var equalsVar = Var.internPrivate("dradevik.config", "-equals");
        private static final Var toStringVar = Var.internPrivate("dradevik.config", "-toString");
        private static final Var hashCodeVar = Var.internPrivate("dradevik.config", "-hashCode");
        private static final Var cloneVar = Var.internPrivate("dradevik.config", "-clone");
        private static final Var getVar = Var.internPrivate("dradevik.config", "-get");
        private static final Var getInVar = Var.internPrivate("dradevik.config", "-getIn");

        static {
            try {
                // Runs after the var fields are initialised, because static initialisers run in
                // source order; a load failure is rethrown unchanged and makes class
                // initialisation fail.
                Util.loadWithClass("/dradevik/config", Config.class);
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

        public static Object get(String key) {
            IFn f = (IFn)(getVar.isBound() ? getVar.get() : null);
            if(f != null) {
                // The var is read on every call, so a redefined function takes effect without
                // reloading this class; the key is passed as is and the result is returned uncast.
                return f.invoke(key);
            } else {
                throw new UnsupportedOperationException("get (dradevik.config/-get not defined?)");
            }
        }

        public static Object getIn(Iterable keys) {
            IFn f = (IFn)(getInVar.isBound() ? getInVar.get() : null);
            if(f != null) {
                return f.invoke(keys);
            } else {
                throw new UnsupportedOperationException("getIn (dradevik.config/-getIn not defined?)");
            }
        }

        public static void main(String[] args) {
            IFn f = (IFn)(mainVar.isBound() ? mainVar.get() : null);
            if(f != null) {
                f.applyTo(RT.seq(args));
            } else {
                throw new UnsupportedOperationException("dradevik.config/-main not defined");
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
