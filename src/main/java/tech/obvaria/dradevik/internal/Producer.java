/*
 * Lets Java code send messages through functions defined in the dradevik.producer Clojure
 * namespace, which class initialisation loads after interning the private vars. Each send overload
 * prefers the var named for its parameter types and falls back to the shared -send var, which is
 * then called with either four or five arguments. Results are cast to Future, so the bound
 * function must return one or the call fails with ClassCastException. Unbound Object-method vars
 * fall back to Object's behaviour.
 */
package tech.obvaria.dradevik.internal;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.concurrent.Future;

    public class Producer {

        public Producer() {
        }

        private static final Var mainVar = Var.internPrivate("dradevik.producer", "-main");
        private static final Var equalsVar = Var.internPrivate("dradevik.producer", "-equals");
        private static final Var toStringVar = Var.internPrivate("dradevik.producer", "-toString");
        private static final Var hashCodeVar = Var.internPrivate("dradevik.producer", "-hashCode");
        private static final Var cloneVar = Var.internPrivate("dradevik.producer", "-clone");
        private static final Var sendVar = Var.internPrivate("dradevik.producer", "-send");
        /**
         * There is one var per send overload; binding just one of them lets that overload behave
         * differently from the other, which still uses -send.
         */
        private static final Var sendStringStringObjectObjectVar = Var.internPrivate("dradevik.producer", "-send-String-String-Object-Object");
        private static final Var sendStringStringIntObjectObjectVar = Var.internPrivate("dradevik.producer", "-send-String-String-int-Object-Object");

        static {
            try {
                Util.loadWithClass("/dradevik/producer", Producer.class);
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

        public static Future send(String topicEntity, String topic, Object message, Object key) {
            // With only -send bound, send(entity, topic, msg, key) calls it with those four
            // arguments in that order.
            IFn f = (IFn)(sendStringStringObjectObjectVar.isBound() ? sendStringStringObjectObjectVar.get() : null);
            if(f == null) {
                f = (IFn)(sendVar.isBound() ? sendVar.get() : null);
                if(f == null) {
                    throw new UnsupportedOperationException("send (dradevik.producer/-send not defined?)");
                }
            }

            // Any function result that is not a Future fails this cast with ClassCastException.
            return (Future)f.invoke(topicEntity, topic, message, key);
        }

        public static Future send(String topicEntity, String topic, int partition, Object message, Object key) {
            IFn f = (IFn)(sendStringStringIntObjectObjectVar.isBound() ? sendStringStringIntObjectObjectVar.get() : null);
            if(f == null) {
                f = (IFn)(sendVar.isBound() ? sendVar.get() : null);
                if(f == null) {
                    throw new UnsupportedOperationException("send (dradevik.producer/-send not defined?)");
                }
            }

            // The int partition is boxed with Integer.valueOf so it can pass through IFn.invoke;
            // partition 3 arrives as the Integer 3, the third argument.
            return (Future)f.invoke(topicEntity, topic, Integer.valueOf(partition), message, key);
        }

        public static void main(String[] args) {
            IFn f = (IFn)(mainVar.isBound() ? mainVar.get() : null);
            if(f != null) {
                f.applyTo(RT.seq(args));
            } else {
                throw new UnsupportedOperationException("dradevik.producer/-main not defined");
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original throwable, checked or not, propagates
            // as is. The RuntimeException return type lets callers write throw rethrow(t).
            throw (T) thrown;
        }
    }
