package tech.obvaria.dradevik.internal.test;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class Fixtures{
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
	Util.loadWithClass("/dradevik/fixtures", Fixtures.class);
	} catch(Throwable e) {throw Util.sneakyThrow(e);}
}
public boolean equals(Object that){
	Var v = (equalsVar.isBound())?equalsVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		return (Boolean) ((IFn) f).invoke(this,that);
	else
		return super.equals(that);
}

public  String toString(){
	Var v = (toStringVar.isBound())?toStringVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		return (String) ((IFn) f).invoke(this);
	else
		return super.toString();
}
public  int hashCode(){
	Var v = (hashCodeVar.isBound())?hashCodeVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		return ((Number) ((IFn) f).invoke(this)).intValue();
	else
		return super.hashCode();
}
public  Object clone() {
	Var v = (cloneVar.isBound())?cloneVar:null;
	Object f = (v != null)?v.get():null;
	try {
	if(f != null)
		return ((IFn) f).invoke(this);
	else
		return super.clone();
	} catch(Throwable e) {throw Util.sneakyThrow(e);}
}
public static void mountConfig() {
	Var v = (mountConfigVar.isBound())?mountConfigVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("mountConfig (dradevik.fixtures/-mountConfig not defined?)");
}
public static void mountProducer() {
	Var v = (mountProducerVar.isBound())?mountProducerVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("mountProducer (dradevik.fixtures/-mountProducer not defined?)");
}
public static void unmountAll() {
	Var v = (unmountAllVar.isBound())?unmountAllVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		((IFn) f).invoke();
	else
		throw new UnsupportedOperationException("unmountAll (dradevik.fixtures/-unmountAll not defined?)");
}
public static void main(String[] args){
	Var v = (mainVar.isBound())?mainVar:null;
	Object f = (v != null)?v.get():null;
	if(f != null)
		((IFn) f).applyTo(RT.seq(args));
	else
		throw new UnsupportedOperationException("dradevik.fixtures/-main not defined");
}
}
