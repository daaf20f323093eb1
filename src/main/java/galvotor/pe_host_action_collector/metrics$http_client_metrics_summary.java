/*
 * Collects figures only for the UrlAndMethodClientTimer instances in a registry, each built by
 * calculate-metrics-from-timer. The list is sorted by :aggregate, largest first, and returned as a
 * vector.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import http.client.metrics.UrlAndMethodClientTimer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The client timers' figures, largest aggregate first; other timers are left out. */
public final class metrics$http_client_metrics_summary extends AFunction {
    static final Var calculateMetricsFromTimerVar = RT.var("galvotor.pe-host-action-collector.metrics", "calculate-metrics-from-timer");
    static final Keyword aggregateKeyword = Keyword.intern("aggregate");

    public Object invoke(Object metricsRegistry) {
        List<Object> summary = new ArrayList<>();
        for (Timer timer : ((MetricRegistry) metricsRegistry).getTimers().values()) {
            // Any other timer, such as one from registry.timer("plain"), is left out.
            if (timer instanceof UrlAndMethodClientTimer) {
                summary.add(calculateMetricsFromTimerVar.invoke(timer));
            }
        }
        // Sorts in descending order, so aggregates 20 and 30 come out as 30, then 20. The sort is
        // stable, so ties keep the registry's name order.
        summary.sort(Comparator.comparing(figures -> (Long) RT.get(figures, aggregateKeyword), Comparator.reverseOrder()));
        return PersistentVector.create(summary);
    }
}
