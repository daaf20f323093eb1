/*
 * Extends java.jdbc's ISQLValue to Instant, so that an Instant parameter is converted through
 * :sql-value before it reaches the driver. handle-add-events puts Instants into the rows it
 * inserts.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.sql.Timestamp;
import java.time.Instant;

/** Extends clojure.java.jdbc's ISQLValue to Instant: the PostgreSQL driver takes no Instant. */
public final class routes$fn__36569 extends AFunction {
    static final Var extendVar = RT.var("clojure.core", "extend");
    static final Var sqlValueProtocolVar = RT.var("clojure.java.jdbc", "ISQLValue");

    public Object invoke() {
        // The extension is registered in the protocol's map, taken from the var's root.
        return extendVar.invoke(Instant.class, sqlValueProtocolVar.getRawRoot(), RT.mapUniqueKeys(Keyword.intern("sql-value"), new AFunction() {
            public Object invoke(Object instant) {
                // Timestamp.from keeps the same point in time, down to the nanosecond.
                return Timestamp.from((Instant) instant);
            }
        }));
    }
}
