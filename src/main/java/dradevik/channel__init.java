/*
 * Makes the Clojure namespace dradevik.channel usable from Java. The static block first fills the
 * symbol, var and metadata constants, then runs load with the current namespace and class loader
 * bound. load switches to the namespace through in-ns, runs the namespace's loading function, and
 * runs a further function inside a transaction. Finally it gives get-keys-for-topic its metadata
 * and its function.
 */
package dradevik;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class channel__init{
public static Var inNsVar;
public static AFn channelNamespaceSymbol;
public static AFn clojureCoreSymbol;
public static Var getKeysForTopicVar;
public static AFn channelMetadata;
static{
	initConstants();
// This pushes thread bindings for the namespace and loader, and the finally block pops them, so
// the bindings do not outlive initialization even when load throws.
clojure.lang.Compiler.pushNSandLoader(RT.classForName("dradevik.channel__init").getClassLoader());
try {
	load();
    } finally {
	Var.popThreadBindings();
    }
}
public static void load(){
((IFn)inNsVar.getRawRoot()).invoke(channelNamespaceSymbol);
new channel$loading__6706__auto____6134().invoke();
// The two symbols have different names, so this test holds and the transaction always runs here.
if(!channelNamespaceSymbol.equals(clojureCoreSymbol))
{
try {
LockingTransaction.runInTransaction(new channel$fn__6136());
} catch (Exception e) {
	// sneakyThrow rethrows the caught exception as is, without wrapping it, even when it is
	// checked.
	throw clojure.lang.Util.sneakyThrow(e);
}
}
// The metadata records the argument list (stream-routes topic-entity) and the source location; the
// root binding follows it.
getKeysForTopicVar.setMeta((IPersistentMap)channelMetadata);
getKeysForTopicVar.bindRoot(new channel$get_keys_for_topic());
}
public static void initConstants(){
inNsVar = RT.var("clojure.core","in-ns");
channelNamespaceSymbol = Symbol.intern(null,"dradevik.channel");
clojureCoreSymbol = Symbol.intern(null,"clojure.core");
getKeysForTopicVar = RT.var("dradevik.channel","get-keys-for-topic");
// RT.map reads the array as alternating keys and values.
channelMetadata = (AFn)RT.map(
new Object[]{
RT.keyword(null,"arglists"),PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null,"stream-routes"),Symbol.intern(null,"topic-entity"))}))
,RT.keyword(null,"line"),Integer.valueOf(3)
,RT.keyword(null,"column"),Integer.valueOf(1)
,RT.keyword(null,"file"),"dradevik/channel.clj"
}
);
}
}
