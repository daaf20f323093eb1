package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

/** The defonce of HostActionCollector: an empty map, so the loader's merge finds a map. */
public final class protocol$fn__36522 extends AFunction {
    /**
     * RT.var interns the var unbound when it is absent, so on first load hasRoot is false.
     */
    static final Var hostActionCollectorVar = RT.var("galvotor.pe-host-action-collector.protocol", "HostActionCollector");

    public Object invoke() {
        // Only when unbound: a reload keeps the protocol map that is there.
        if (!hostActionCollectorVar.hasRoot()) {
            hostActionCollectorVar.bindRoot(PersistentArrayMap.EMPTY);
        }
        return null;
    }
}
