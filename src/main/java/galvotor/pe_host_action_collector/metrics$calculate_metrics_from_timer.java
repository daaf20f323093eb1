/*
 * Turns one client timer into {:url :method :count :mean :aggregate}. The mean is rounded to whole
 * milliseconds before it is multiplied by the count.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import http.client.metrics.UrlAndMethodClientTimer;

/** One client timer's figures: {:url :method :count :mean :aggregate}, mean in whole ms. */
public final class metrics$calculate_metrics_from_timer extends AFunction {
    static final Keyword urlKeyword = Keyword.intern("url");
    static final Keyword methodKeyword = Keyword.intern("method");
    static final Keyword countKeyword = Keyword.intern("count");
    static final Keyword meanKeyword = Keyword.intern("mean");
    static final Keyword aggregateKeyword = Keyword.intern("aggregate");

    public Object invoke(Object timerArg) {
        UrlAndMethodClientTimer timer = (UrlAndMethodClientTimer) timerArg;
        // For two calls of 10 ms, the count is 2 and the mean is 10, giving an aggregate of 20.
        long count = timer.getCount();
        // The snapshot holds nanoseconds.
        long mean = Math.round(timer.getSnapshot().getMean() / 1e6);
        // The aggregate uses the rounded mean, so 3 calls averaging 10.4 ms give 30 rather than
        // 31.2.
        return RT.mapUniqueKeys(urlKeyword, timer.getUrl(), methodKeyword, timer.getMethod(), countKeyword, count, meanKeyword, mean, aggregateKeyword, count * mean);
    }
}
