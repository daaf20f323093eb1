/*
 * Sets up the HostActionCollector protocol var during class initialization. __init0 resolves the
 * protocol's interface class and the clojure.core vars and keywords that the setup needs. load
 * switches into the namespace and runs its setup functions. It then clears the var's :doc, merges
 * the protocol description into the var's root and resets its methods. The interface class is
 * resolved inside __init0, so if it cannot be found, initialization fails before load runs.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.concurrent.Callable;

public class protocol__init {
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static AFn coreSymbol;
    public static Object hostActionCollectorClass;
    public static Var alterMetaVar;
    public static Var hostActionCollectorVar;
    public static Var assocVar;
    public static Keyword docKeyword;
    public static Var alterVarRootVar;
    public static Var mergeVar;
    /**
     * This is the base of the protocol map. :on holds the interface name as a symbol and
     * :on-interface holds the loaded class object.
     */
    public static AFn hostActionCollectorInterfaceMap;
    public static Keyword sigsKeyword;
    public static Keyword varKeyword;
    public static Keyword methodMapKeyword;
    public static Keyword methodBuildersKeyword;
    public static Var resetMethodsVar;
    public static AFn hostActionCollectorSymbol;

    static {
        __init0();
        // Binds the namespace and loader for this thread. The finally block pops them whether load
        // completes or throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("galvotor.pe_host_action_collector.protocol__init")
                .getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    /**
     * Must run before load, because load reads every field assigned here and none of them is set
     * anywhere else.
     */
    public static void __init0() {
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn) Symbol.intern(null, "galvotor.pe-host-action-collector.protocol");
        coreSymbol = (AFn) Symbol.intern(null, "clojure.core");
        hostActionCollectorClass = RT.classForName("galvotor.pe_host_action_collector.protocol.HostActionCollector");
        alterMetaVar = (Var) RT.var("clojure.core", "alter-meta!");
        hostActionCollectorVar = (Var) RT.var("galvotor.pe-host-action-collector.protocol", "HostActionCollector");
        assocVar = (Var) RT.var("clojure.core", "assoc");
        docKeyword = (Keyword) RT.keyword(null, "doc");
        alterVarRootVar = (Var) RT.var("clojure.core", "alter-var-root");
        mergeVar = (Var) RT.var("clojure.core", "merge");
        hostActionCollectorInterfaceMap = (AFn) RT.map(RT.keyword(null, "on"), Symbol.intern(null, "galvotor.pe_host_action_collector.protocol.HostActionCollector"), RT.keyword(null, "on-interface"), RT.classForName("galvotor.pe_host_action_collector.protocol.HostActionCollector"));
        sigsKeyword = (Keyword) RT.keyword(null, "sigs");
        varKeyword = (Keyword) RT.keyword(null, "var");
        methodMapKeyword = (Keyword) RT.keyword(null, "method-map");
        methodBuildersKeyword = (Keyword) RT.keyword(null, "method-builders");
        resetMethodsVar = (Var) RT.var("clojure.core", "-reset-methods");
        hostActionCollectorSymbol = (AFn) Symbol.intern(null, "HostActionCollector");
    }

    public static void load() {
        try {
            ((IFn) inNsVar.getRawRoot()).invoke(nsSymbol);
            ((IFn) new protocol$loading__6789__auto____36518()).invoke();
            // nsSymbol names the protocol namespace and never equals clojure.core, so this
            // transaction always runs.
            if (!(((Symbol) nsSymbol).equals(coreSymbol))) {
                LockingTransaction.runInTransaction((Callable) new protocol$fn__36520());
            }
            ((IFn) new protocol$fn__36522()).invoke();
            // The next three calls must stay in this order. alter-meta! assocs :doc nil onto the
            // var's metadata. alter-var-root merges into the current root, overwriting :on,
            // :on-interface and :var, setting :sigs to nil, and setting :method-map and
            // :method-builders to empty maps; other root keys are kept. -reset-methods then
            // receives that merged root, so it has to come after the merge.
            Object hostActionCollectorClass = protocol__init.hostActionCollectorClass;
            ((IFn) alterMetaVar.getRawRoot()).invoke(hostActionCollectorVar, assocVar.getRawRoot(), docKeyword, null);
            ((IFn) alterVarRootVar.getRawRoot()).invoke(hostActionCollectorVar, mergeVar.getRawRoot(), ((IFn) assocVar.getRawRoot()).invoke(hostActionCollectorInterfaceMap, sigsKeyword, null, varKeyword, hostActionCollectorVar, methodMapKeyword, PersistentArrayMap.EMPTY, methodBuildersKeyword, PersistentArrayMap.EMPTY));
            ((IFn) resetMethodsVar.getRawRoot()).invoke(hostActionCollectorVar.getRawRoot());
            AFn hostActionCollectorSymbol = protocol__init.hostActionCollectorSymbol;
        } catch (Throwable undeclared$) {
            // Checked and unchecked failures alike propagate unwrapped, which makes the class fail
            // to initialize.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
