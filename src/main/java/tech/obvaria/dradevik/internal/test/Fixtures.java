/*
 * Exposes functions from the dradevik.fixtures namespace as Java methods. Each method looks up a
 * private var named after it with a leading dash and calls that var's function when the var is
 * bound to a non-nil value. Otherwise the instance methods fall back to Object's behaviour, and
 * the static methods throw UnsupportedOperationException. Loading the class first loads the
 * namespace resource, so the vars can be defined before any method runs.
 */
package tech.obvaria.dradevik.internal.test;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class Fixtures{
/**
 * internPrivate creates the var if it does not exist, so these fields are set even before the
 * namespace defines them.
 */
static private final Var mainVar = Var.internPrivate("dradevik.fixtures",
                                      "-main");

static private final Var equalsVar = Var.internPrivate("dradevik.fixtures",
                                      "-equals");

static private final Var toStringVar = Var.internPrivate("dradevik.fixtures",
                                      "-toString");

static private final Var hashCodeVar = Var.internPrivate("dradevik.fixtures",
                                      "-hashCode");

static private final Var cloneVar = Var.internPrivate("dradevik.fixtures",
                                      "-clone");

static private final Var mountConfigVar = Var.internPrivate("dradevik.fixtures",
                                      "-mountConfig");

static private final Var mountProducerVar = Var.internPrivate("dradevik.fixtures",
                                      "-mountProducer");

static private final Var unmountAllVar = Var.internPrivate("dradevik.fixtures",
                                      "-unmountAll");

static {
	try {
	// Any failure here is rethrown unchecked, so the class fails to initialize.
	Util.loadWithClass("/dradevik/fixtures", Fixtures.class);
	} catch(Throwable e) {throw Util.sneakyThrow(e);}
}
public boolean equals(Object that){
	// f is null when the var is unbound or bound to nil, and either case selects the fallback.
	Object f = (equalsVar.isBound())?equalsVar.get():null;
	if(f != null)
		return (Boolean) ((IFn) f).invoke(this,that);
	else
		return super.equals(that);
}

public  String toString(){
	Object f = (toStringVar.isBound())?toStringVar.get():null;
	if(f != null)
		return (String) ((IFn) f).invoke(this);
	else
		return super.toString();
}
public  int hashCode(){
	Object f = (hashCodeVar.isBound())?hashCodeVar.get():null;
	if(f != null)
		return ((Number) ((IFn) f).invoke(this)).intValue();
	else
		return super.hashCode();
}
public  Object clone() {
	Object f = (cloneVar.isBound())?cloneVar.get():null;
	// Without a function, super.clone throws CloneNotSupportedException because the class does not
	// implement Cloneable, and the catch rethrows it unchecked.
	try {
	if(f != null)
		return ((IFn) f).invoke(this);
	else
		return super.clone();
	} catch(Throwable e) {throw Util.sneakyThrow(e);}
}
public static void mountConfig() {
	Object f = (mountConfigVar.isBound())?mountConfigVar.get():null;
	// The function's return value is discarded.
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("mountConfig (dradevik.fixtures/-mountConfig not defined?)");
}
public static void mountProducer() {
	Object f = (mountProducerVar.isBound())?mountProducerVar.get():null;
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("mountProducer (dradevik.fixtures/-mountProducer not defined?)");
}
public static void unmountAll() {
	Object f = (unmountAllVar.isBound())?unmountAllVar.get():null;
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("unmountAll (dradevik.fixtures/-unmountAll not defined?)");
}
public static void main(String[] args){
	Object f = (mainVar.isBound())?mainVar.get():null;
	if(f != null)
		((IFn) f).applyTo(RT.seq(args));
	else
		throw new UnsupportedOperationException("dradevik.fixtures/-main not defined");
}
}
