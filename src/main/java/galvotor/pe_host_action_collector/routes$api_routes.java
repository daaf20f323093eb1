/*
 * api-routes closes over db and the consumer and returns a handler of Ring request maps. respond
 * picks the route from the [method uri] vector. /v1/summary returns a canned value, /v1/events
 * goes to handle-add-events, and /v1/usage passes each entry through process-usage and hands the
 * resulting vector to the consumer. Errors become {:error message} with status 400 or 404. The
 * handler then writes every response body as a JSON string.
 */
package galvotor.pe_host_action_collector;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/** Returns the Ring handler of the service's routes, answering JSON bodies. */
public final class routes$api_routes extends AFunction {
    /**
     * The canned summary is dereferenced on each request, so it reflects the var's current value.
     */
    static final Var cannedGetV1SummaryResponseVar = RT.var("galvotor.pe-host-action-collector.routes", "canned-get-v1-summary-response");
    static final Var handleAddEventsVar = RT.var("galvotor.pe-host-action-collector.routes", "handle-add-events");
    static final Var processUsageVar = RT.var("galvotor.pe-host-action-collector.routes", "process-usage");
    static final Var readStrVar = RT.var("clojure.data.json", "read-str");
    static final Var writeStrVar = RT.var("clojure.data.json", "write-str");
    static final Keyword requestMethodKeyword = Keyword.intern("request-method");
    static final Keyword uriKeyword = Keyword.intern("uri");
    static final Keyword statusKeyword = Keyword.intern("status");
    static final Keyword bodyKeyword = Keyword.intern("body");
    static final Keyword errorKeyword = Keyword.intern("error");
    /**
     * Each route is a [keyword path] vector, compared by value with the vector that respond
     * builds, for example [:post "/v1/events"].
     */
    static final Object summaryRoute = RT.vector(Keyword.intern("get"), "/v1/summary");
    static final Object eventsRoute = RT.vector(Keyword.intern("post"), "/v1/events");
    static final Object usageRoute = RT.vector(Keyword.intern("post"), "/v1/usage");

    public Object invoke(Object db, Object consumerService) {
        // The handler: a fn of a Ring request map; its response's body is written as JSON.
        return new AFunction() {
            public Object invoke(Object request) {
                Object response = respond(db, consumerService, request);
                // Replaces the body map with its JSON string, which is what serve sends.
                return RT.assoc(response, bodyKeyword, writeStrVar.invoke(RT.get(response, bodyKeyword)));
            }
        };
    }

    static Object respond(Object db, Object consumerService, Object request) {
        Object route = RT.vector(RT.get(request, requestMethodKeyword), RT.get(request, uriKeyword));
        // Summary is checked before the body is read, so a GET with an empty body never reaches
        // the JSON parser.
        if (route.equals(summaryRoute)) {
            return response(200, cannedGetV1SummaryResponseVar.deref());
        }
        if (!route.equals(eventsRoute) && !route.equals(usageRoute)) {
            // The message prints the route vector, for example no route [:get "/v1"].
            return error(404, "no route " + route);
        }
        Object body;
        try {
            // Reads the whole stream as UTF-8. Any parse failure, including an empty or truncated
            // body such as "[{", returns 400.
            body = readStrVar.invoke(new String(((InputStream) RT.get(request, bodyKeyword)).readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error(400, "body is not JSON: " + e.getMessage());
        }
        if (route.equals(eventsRoute)) {
            // handle-add-events builds its own response map, including its 400 errors.
            return handleAddEventsVar.invoke(db, body);
        }
        // All entries are processed before the consumer is called, so one bad date means the
        // consumer sees none of them.
        List<Object> entries = new ArrayList<>();
        try {
            for (Object entry : (Iterable<?>) body) {
                entries.add(processUsageVar.invoke(entry));
            }
        } catch (DateTimeParseException e) {
            // LocalDate.parse rejects "2023-13-01", and the message quotes the string that failed
            // to parse.
            return error(400, "date \"" + e.getParsedString() + "\" doesn't parse");
        }
        // The consumer's return value is placed under :consumed; a consumer returning 7 gives
        // {"consumed":7}.
        return response(200, RT.mapUniqueKeys(Keyword.intern("consumed"), ((IFn) consumerService).invoke(PersistentVector.create(entries))));
    }

    /**
     * The status is a long, and serve reads it back as a Number.
     */
    static Object response(long status, Object body) {
        return RT.mapUniqueKeys(statusKeyword, status, bodyKeyword, body);
    }

    static Object error(long status, String message) {
        return response(status, RT.mapUniqueKeys(errorKeyword, message));
    }
}
