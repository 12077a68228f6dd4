/*
 * Refers clojure.core into the current namespace while Compiler.LOADER is bound to this class's
 * class loader.
 */
package dradevik;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public final class channel$loading__6706__auto____6134 extends AFunction{
public static Var referVar = RT.var("clojure.core","refer");
public static AFn clojureCoreSymbol = Symbol.intern(null,"clojure.core");
public static Object invokeStatic(){
// Class loading during the refer goes through this class's loader because of this binding.
Var.pushThreadBindings(RT.mapUniqueKeys(clojure.lang.Compiler.LOADER,channel$loading__6706__auto____6134.class.getClassLoader()));
try {
	return ((IFn)referVar.getRawRoot()).invoke(clojureCoreSymbol);
    } finally {
	// Popping in finally restores the thread's earlier bindings even when refer throws.
	Var.popThreadBindings();
    }
}
public Object invoke(){
return invokeStatic();
}
}
