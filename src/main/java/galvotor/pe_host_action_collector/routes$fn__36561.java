/*
 * Adds the routes namespace symbol to *loaded-libs* through commute, which needs a running
 * transaction, so require treats the namespace as loaded.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** Records galvotor.pe-host-action-collector.routes in *loaded-libs*; runs in a transaction. */
public final class routes$fn__36561 extends AFunction {
    static final Var commuteVar = RT.var("clojure.core", "commute");
    static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    static final Var conjVar = RT.var("clojure.core", "conj");

    public Object invoke() {
        return commuteVar.invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), Symbol.intern("galvotor.pe-host-action-collector.routes"));
    }
}
