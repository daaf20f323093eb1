/*
 * Returns a one-argument status callback that closes over two registries. Each call reads the
 * current route timers from httpMetrics and the client timer summary from the second registry, so
 * the figures are current at call time, not at creation. The result is {:is-running :true :status
 * {:http-metrics [...] :http-client-metrics [...]}}.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;
import com.codahale.metrics.MetricRegistry;

import java.util.ArrayList;
import java.util.List;

/** Returns the status callback over the service's route timers and the client timers. */
public final class metrics$create_status_callback_fn extends AFunction {
    /**
     * The summary fn is called through its var, so it must be defined before the callback is first
     * invoked.
     */
    static final Var httpClientMetricsSummaryVar = RT.var("galvotor.pe-host-action-collector.metrics", "http-client-metrics-summary");
    static final Keyword isRunningKeyword = Keyword.intern("is-running");
    /**
     * This is the keyword :true, not a Boolean; JSON writes it as the string "true".
     */
    static final Keyword trueKeyword = Keyword.intern("true");
    static final Keyword statusKeyword = Keyword.intern("status");
    static final Keyword httpMetricsKeyword = Keyword.intern("http-metrics");
    static final Keyword httpClientMetricsKeyword = Keyword.intern("http-client-metrics");
    /**
     * Each :route-id holds a timer name as serve builds it, for example "POST /v1/events".
     */
    static final Keyword routeIdKeyword = Keyword.intern("route-id");
    static final Keyword countKeyword = Keyword.intern("count");

    public Object invoke(Object httpMetrics, Object metricsRegistry) {
        // The callback: a fn of the status level.
        return new AFunction() {
            public Object invoke(Object level) {
                // getTimers returns a sorted map, so routes are listed in name order.
                List<Object> routes = new ArrayList<>();
                ((MetricRegistry) httpMetrics).getTimers().forEach((name, timer) -> routes.add(RT.mapUniqueKeys(routeIdKeyword, name, countKeyword, timer.getCount())));
                return RT.mapUniqueKeys(isRunningKeyword, trueKeyword, statusKeyword, RT.mapUniqueKeys(httpMetricsKeyword, PersistentVector.create(routes), httpClientMetricsKeyword, httpClientMetricsSummaryVar.invoke(metricsRegistry)));
            }
        };
    }
}
