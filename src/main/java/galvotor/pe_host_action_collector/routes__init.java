/*
 * Loads a Clojure routes namespace during class initialization and binds four vars. One var holds
 * a fixed summary response map, and three hold function objects for adding events, processing a
 * usage entry and building API routes. __init0 builds every symbol, metadata map and the response
 * data up front. load then switches into the namespace, runs its setup functions in a fixed order,
 * and sets each var's metadata before its root. The namespace and loader bindings pushed in the
 * static block are popped whether load completes or throws.
 */
package galvotor.pe_host_action_collector;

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
import java.util.concurrent.Callable;

public class routes__init {
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static AFn coreSymbol;
    public static Var cannedGetV1SummaryResponseVar;
    /**
     * This metadata has no :arglists because the var holds data rather than a function; it records
     * only the source location.
     */
    public static AFn cannedGetV1SummaryResponseMeta;
    /**
     * :items holds two daily entries, each with a date string and Long host counts. :pagination
     * gives a start and end date with limit 5 and offset 0, so both entries fit in one page with
     * room for three more.
     */
    public static AFn cannedGetV1SummaryResponse;
    public static Var handleAddEventsVar;
    public static AFn handleAddEventsMeta;
    public static Var processUsageVar;
    public static AFn processUsageMeta;
    public static Var apiRoutesVar;
    public static AFn apiRoutesMeta;

    static {
        __init0();
        // Pushes the namespace and loader bindings that the finally block pops exactly once.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("galvotor.pe_host_action_collector.routes__init")
                .getClassLoader());
        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    /**
     * Every map, tuple and symbol built here is an immutable Clojure value. Each is created once
     * and stored in a static field for load to use.
     */
    public static void __init0() {
        inNsVar = (Var) RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn) Symbol.intern(null, "galvotor.pe-host-action-collector.routes");
        coreSymbol = (AFn) Symbol.intern(null, "clojure.core");
        cannedGetV1SummaryResponseVar = (Var) RT.var("galvotor.pe-host-action-collector.routes", "canned-get-v1-summary-response");
        cannedGetV1SummaryResponseMeta = (AFn) RT.map(RT.keyword(null, "line"), 21, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/routes.clj");
        cannedGetV1SummaryResponse = (AFn) RT.map(RT.keyword(null, "items"), Tuple.create(RT.map(RT.keyword(null, "date"), "2023-04-08", RT.keyword(null, "total_active_or_enrolled_hosts"), Long.valueOf(10L), RT.keyword(null, "enrolled_hosts"), Long.valueOf(5L), RT.keyword(null, "enrolled_and_active_hosts"), Long.valueOf(3L), RT.keyword(null, "active_not_enrolled_hosts"), Long.valueOf(2L), RT.keyword(null, "hosts_removed"), Long.valueOf(0L)), RT.map(RT.keyword(null, "date"), "2023-04-09", RT.keyword(null, "total_active_or_enrolled_hosts"), Long.valueOf(8L), RT.keyword(null, "enrolled_hosts"), Long.valueOf(4L), RT.keyword(null, "enrolled_and_active_hosts"), Long.valueOf(2L), RT.keyword(null, "active_not_enrolled_hosts"), Long.valueOf(2L), RT.keyword(null, "hosts_removed"), Long.valueOf(1L))), RT.keyword(null, "pagination"), RT.map(RT.keyword(null, "start_date"), "2023-04-08", RT.keyword(null, "end_date"), "2023-04-09", RT.keyword(null, "limit"), 5L, RT.keyword(null, "offset"), 0L));
        handleAddEventsVar = (Var) RT.var("galvotor.pe-host-action-collector.routes", "handle-add-events");
        // Each :arglists value is a list holding one argument vector. handle-add-events takes db
        // and body, process-usage takes entry, and api-routes takes db and consumer-service.
        handleAddEventsMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "db"), Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 48, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/routes.clj");
        processUsageVar = (Var) RT.var("galvotor.pe-host-action-collector.routes", "process-usage");
        processUsageMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "entry"))})), RT.keyword(null, "line"), 57, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/routes.clj");
        apiRoutesVar = (Var) RT.var("galvotor.pe-host-action-collector.routes", "api-routes");
        apiRoutesMeta = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "db"), Symbol.intern(null, "consumer-service"))})), RT.keyword(null, "line"), 61, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "galvotor/pe_host_action_collector/routes.clj");
    }

    public static void load() {
        try {
            ((IFn) inNsVar.getRawRoot()).invoke(nsSymbol);
            ((IFn) new routes$loading__6789__auto____36525()).invoke();
            // The two symbols name different namespaces, so this transaction always runs before
            // any var in this namespace is bound.
            if (!(((Symbol) nsSymbol).equals(coreSymbol))) {
                LockingTransaction.runInTransaction((Callable) new routes$fn__36561());
            }
            Var cannedGetV1SummaryResponseVar = routes__init.cannedGetV1SummaryResponseVar;
            cannedGetV1SummaryResponseVar.setMeta((IPersistentMap) cannedGetV1SummaryResponseMeta);
            // The var's root is the map itself, not a function. Reading the var yields the same
            // canned response each time, and nothing is computed per request.
            cannedGetV1SummaryResponseVar.bindRoot(cannedGetV1SummaryResponse);

            ((IFn) new routes$fn__36569()).invoke();
            // The setup function invoked just above runs after the canned response var is bound
            // and before any of the three function vars gets its new root.
            Var handleAddEventsVar = routes__init.handleAddEventsVar;
            handleAddEventsVar.setMeta((IPersistentMap) handleAddEventsMeta);
            handleAddEventsVar.bindRoot(new routes$handle_add_events());

            Var processUsageVar = routes__init.processUsageVar;
            processUsageVar.setMeta((IPersistentMap) processUsageMeta);
            processUsageVar.bindRoot(new routes$process_usage());

            // api-routes is bound last, after handle-add-events and process-usage already hold
            // their function objects.
            Var apiRoutesVar = routes__init.apiRoutesVar;
            apiRoutesVar.setMeta((IPersistentMap) apiRoutesMeta);
            apiRoutesVar.bindRoot(new routes$api_routes());
        } catch (Throwable undeclared$) {
            // Any failure, checked or not, leaves through the static initializer unwrapped, so the
            // class fails to initialize.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
