/*
 * Initializes a Clojure metrics namespace as the class loads. The static block first runs __init0
 * to intern three vars and build their metadata maps, then binds the current namespace and class
 * loader for this thread, then runs load. load switches into the namespace and gives each var its
 * metadata and a function object as its root. The static fields are the only state that __init0
 * and load share, so __init0 must run first. The thread bindings are popped in a finally block
 * whether load succeeds or throws.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Loads the Clojure namespace galvotor.pe-host-action-collector.metrics when this class is
 * initialized, binding its three function vars.
 */
public class metrics__init {
    public static Var inNsVar;
    /**
     * These two symbols are compared in load. They name different namespaces, so the check there
     * is true every time.
     */
    public static AFn nsSymbol;
    public static AFn coreSymbol;
    public static Var calculateMetricsFromTimerVar;
    /**
     * :private true keeps the var out of the namespace's public mappings. :arglists records one
     * argument, timer, carrying a :tag type hint. :line, :column and :file point back to the
     * definition in the source file.
     */
    public static AFn calculateMetricsMeta;
    public static Var httpClientMetricsSummaryVar;
    public static AFn httpClientMetricsMeta;
    public static Var createStatusCallbackFnVar;
    public static AFn createStatusCallbackFnMeta;

    static {
        __init0();
        // Pushes thread bindings for the current namespace and the loader. The finally block below
        // pops them exactly once, even when load fails.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("galvotor.pe_host_action_collector.metrics__init")
                .getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void __init0() {
        // RT.var interns each var and creates its namespace if needed, so the three function vars
        // exist before load binds them.
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn) Symbol.intern(null, "galvotor.pe-host-action-collector.metrics");
        coreSymbol = (AFn) Symbol.intern(null, "clojure.core");
        calculateMetricsFromTimerVar = (Var) RT.var("galvotor.pe-host-action-collector.metrics", "calculate-metrics-from-timer");
        calculateMetricsMeta = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj) Symbol.intern(null, "timer")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "UrlAndMethodClientTimer"))))})), RT.keyword(null, "line"), 8, RT.keyword(null, "column"), 3, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/metrics.clj");
        httpClientMetricsSummaryVar = (Var) RT.var("galvotor.pe-host-action-collector.metrics", "http-client-metrics-summary");
        httpClientMetricsMeta = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "metrics-registry"))})), RT.keyword(null, "line"), 28, RT.keyword(null, "column"), 3, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/metrics.clj");
        createStatusCallbackFnVar = (Var) RT.var("galvotor.pe-host-action-collector.metrics", "create-status-callback-fn");
        createStatusCallbackFnMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "http-metrics"), Symbol.intern(null, "metrics-registry"))})), RT.keyword(null, "line"), 35, RT.keyword(null, "column"), 3, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/metrics.clj");
    }

    public static void load() {
        try {
            ((IFn) inNsVar.getRawRoot()).invoke(nsSymbol);
            ((IFn) new metrics$loading__6789__auto____36508()).invoke();
            // nsSymbol and coreSymbol always differ here, so the transaction always runs before
            // any var is bound.
            if (!(((Symbol) nsSymbol).equals(coreSymbol))) {
                LockingTransaction.runInTransaction((Callable) new metrics$fn__36510());
            }
            Var calculateMetricsFromTimerVar = metrics__init.calculateMetricsFromTimerVar;
            // The metadata is set before the root is bound, so the :private flag and arglists are
            // in place by the time the function becomes callable. setMeta replaces the var's
            // metadata rather than merging into it.
            calculateMetricsFromTimerVar.setMeta((IPersistentMap) calculateMetricsMeta);
            calculateMetricsFromTimerVar.bindRoot(new metrics$calculate_metrics_from_timer());

            Var httpClientMetricsSummaryVar = metrics__init.httpClientMetricsSummaryVar;
            httpClientMetricsSummaryVar.setMeta((IPersistentMap) httpClientMetricsMeta);
            httpClientMetricsSummaryVar.bindRoot(new metrics$http_client_metrics_summary());

            Var createStatusCallbackFnVar = metrics__init.createStatusCallbackFnVar;
            createStatusCallbackFnVar.setMeta((IPersistentMap) createStatusCallbackFnMeta);
            createStatusCallbackFnVar.bindRoot(new metrics$create_status_callback_fn());
        } catch (Throwable undeclared$) {
            // Any failure, checked or not, leaves through the static initializer unwrapped. Class
            // initialization then fails, and any vars bound before the failing step keep their new
            // roots.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
