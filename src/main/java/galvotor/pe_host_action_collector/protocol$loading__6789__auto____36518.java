package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** The ns form of galvotor.pe-host-action-collector.protocol: refers clojure.core. */
public final class protocol$loading__6789__auto____36518 extends AFunction {
    static final Var referVar = RT.var("clojure.core", "refer");

    public Object invoke() {
        // Libs loaded from here resolve through this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return referVar.invoke(Symbol.intern("clojure.core"));
        } finally {
            // Popped in finally so the binding ends even if refer throws.
            Var.popThreadBindings();
        }
    }
}
