package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.time.LocalDate;

/** One usage entry {"host" "date"} as the consumer takes it: {:host h :date a LocalDate}. */
public final class routes$process_usage extends AFunction {
    static final Keyword hostKeyword = Keyword.intern("host");
    static final Keyword dateKeyword = Keyword.intern("date");

    public Object invoke(Object entry) {
        // The date must be yyyy-MM-dd; "2023-13-01" throws DateTimeParseException, which
        // api-routes answers with 400.
        return RT.mapUniqueKeys(hostKeyword, RT.get(entry, "host"), dateKeyword, LocalDate.parse((CharSequence) RT.get(entry, "date")));
    }
}
