package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;

/** The ns form of galvotor.pe-host-action-collector.metrics: like protocol's, refers clojure.core. */
public final class metrics$loading__6789__auto____36508 extends AFunction {
    public Object invoke() {
        // Reuses protocol's setup, so LOADER is bound to that class's loader.
        return new protocol$loading__6789__auto____36518().invoke();
    }
}
