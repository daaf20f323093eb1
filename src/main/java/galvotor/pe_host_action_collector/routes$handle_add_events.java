package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores a body of events, each {"host" "action" "timestamp"}, in one insert; an event that lacks
 * a field or whose timestamp doesn't parse refuses the whole body with 400.
 */
public final class routes$handle_add_events extends AFunction {
    static final Var insertMultiVar = RT.var("clojure.java.jdbc", "insert-multi!");
    static final Keyword eventsKeyword = Keyword.intern("events");
    static final Object columns = RT.vector(Keyword.intern("host"), Keyword.intern("action"), Keyword.intern("timestamp"));

    public Object invoke(Object db, Object body) {
        List<Object> rows = new ArrayList<>();
        // read-str gives string keys, so fields are looked up as "host", not :host.
        for (Object event : (Iterable<?>) body) {
            for (String field : new String[] {"host", "action", "timestamp"}) {
                // A field present with JSON null counts as lacking.
                if (RT.get(event, field) == null) {
                    // rows.size() is the failing event's zero-based index: the second event is
                    // "event 1".
                    return routes$api_routes.error(400, "event " + rows.size() + " lacks \"" + field + "\"");
                }
            }
            try {
                // An ISO-8601 instant such as "2023-04-08T10:00:00Z"; a value that is not a string
                // is parsed from its text.
                rows.add(RT.vector(RT.get(event, "host"), RT.get(event, "action"), Instant.parse(String.valueOf(RT.get(event, "timestamp")))));
            } catch (DateTimeParseException e) {
                return routes$api_routes.error(400, "event " + rows.size() + ": timestamp \"" + e.getParsedString() + "\" doesn't parse");
            }
        }
        // java.jdbc builds no insert for no rows.
        if (!rows.isEmpty()) {
            // Reached only when every event passed, so a bad body stores nothing.
            insertMultiVar.invoke(db, eventsKeyword, columns, PersistentVector.create(rows));
        }
        // An empty array answers 200 with "added" 0.
        return routes$api_routes.response(200, RT.mapUniqueKeys(Keyword.intern("added"), rows.size()));
    }
}
