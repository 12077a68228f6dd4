/*
 * Marks the namespace dradevik.channel as loaded by adding its symbol to clojure.core's
 * *loaded-libs* with commute and conj.
 */
package dradevik;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public final class channel$fn__6136 extends AFunction{
public static Var commuteVar = RT.var("clojure.core","commute");
public static Var loadedLibsVar = RT.var("clojure.core","*loaded-libs*");
public static Var conjVar = RT.var("clojure.core","conj");
public static AFn channelNamespaceSymbol = Symbol.intern(null,"dradevik.channel");
public static Object invokeStatic(){
// The commute and conj functions are read from their vars' root values, but *loaded-libs* is read
// with get, so a thread binding of it is used if one exists.
return ((IFn)commuteVar.getRawRoot()).invoke(loadedLibsVar.get(),conjVar.getRawRoot(),channelNamespaceSymbol);
}
public Object invoke(){
return invokeStatic();
}
}
