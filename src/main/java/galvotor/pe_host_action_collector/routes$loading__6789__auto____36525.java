package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The ns form of galvotor.pe-host-action-collector.routes: refers clojure.core and requires
 * clojure.java.jdbc and clojure.data.json.
 */
public final class routes$loading__6789__auto____36525 extends AFunction {
    static final Var referVar = RT.var("clojure.core", "refer");
    static final Var requireVar = RT.var("clojure.core", "require");

    public Object invoke() {
        // Libs loaded from here resolve through this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            referVar.invoke(Symbol.intern("clojure.core"));
            // Loads the jdbc and JSON namespaces so extend, insert-multi!, read-str and write-str
            // find bound vars.
            return requireVar.invoke(Symbol.intern("clojure.java.jdbc"), Symbol.intern("clojure.data.json"));
        } finally {
            // Popped in finally so the loader binding never outlives the call.
            Var.popThreadBindings();
        }
    }
}
