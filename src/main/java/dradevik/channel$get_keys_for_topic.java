/*
 * Returns the keys of one topic entity's route in a stream-routes map, leaving out :handler-fn, so
 * only the route's other entries (its channels) remain.
 */
package dradevik;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

public final class channel$get_keys_for_topic extends AFunction{
public static Var keysVar = RT.var("clojure.core","keys");
public static Var dissocVar = RT.var("clojure.core","dissoc");
public static Var keywordVar = RT.var("clojure.core","keyword");
public static Keyword handlerFnKeyword = RT.keyword(null,"handler-fn");
public static Object invokeStatic(Object stream_routes, Object topic_entity){
// The topic entity is turned into a keyword before the lookup because the route map is keyed by
// keywords, so "default" finds :default; an unknown entity yields nil.
Object route = RT.get(stream_routes,((IFn)keywordVar.getRawRoot()).invoke(topic_entity));
// With {:default {:handler-fn f :channel-1 x}}, dissoc leaves {:channel-1 x} and keys gives
// (:channel-1); keys of a map that ends up empty or nil returns nil.
return ((IFn)keysVar.getRawRoot()).invoke(((IFn)dissocVar.getRawRoot()).invoke(route,handlerFnKeyword));
}
public Object invoke(Object stream_routes, Object topic_entity){
return invokeStatic(stream_routes,topic_entity);
}
}
