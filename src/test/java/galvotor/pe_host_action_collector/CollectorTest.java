/*
 * Tests the routes handler directly against PostgreSQL at url, and tests the status callback with
 * registries built by hand. load runs once for all tests: it requires the namespaces, applies the
 * schema, empties events, and builds the handler with a recording consumer. Events and usage
 * bodies are written with single quotes and converted to JSON by call.
 */
package galvotor.pe_host_action_collector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clojure.java.api.Clojure;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import com.codahale.metrics.MetricRegistry;
import http.client.metrics.UrlAndMethodClientTimer;
import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CollectorTest {
    static final String url = "jdbc:postgresql://localhost:5432/test?user=postgres";
    /**
     * Holds every vector passed to the consumer. Only the usage test adds to it, and its rejected
     * request never reaches the consumer.
     */
    static final List<Object> consumed = new ArrayList<>();
    static Connection connection;
    static IFn handler;

    @BeforeAll
    static void load() throws Exception {
        for (String ns : new String[] {"protocol", "metrics", "routes"}) {
            Clojure.var("clojure.core", "require").invoke(Clojure.read("galvotor.pe-host-action-collector." + ns));
        }
        connection = DriverManager.getConnection(url);
        // Runs the schema and DELETE FROM events as one statement, so rows from earlier runs are
        // removed before the row check below.
        connection.createStatement().execute(new String(CollectorTest.class.getResourceAsStream("schema.sql").readAllBytes()) + "; DELETE FROM events");
        IFn consumer = new AFunction() {
            public Object invoke(Object entries) {
                consumed.add(entries);
                // The consumer returns 7 whatever it is given, which the usage test expects as
                // {"consumed":7}.
                return 7L;
            }
        };
        handler = (IFn) Clojure.var("galvotor.pe-host-action-collector.routes", "api-routes").invoke(RT.map(Keyword.intern("connection-uri"), url), consumer);
    }

    // The response's status and body; the request body is JSON written with ' for ".
    static String call(String method, String uri, String body) {
        // The method must already be lowercase, for example "post", to match the route keywords.
        Object response = handler.invoke(RT.map(Keyword.intern("request-method"), Keyword.intern(method), Keyword.intern("uri"), uri, Keyword.intern("body"), new ByteArrayInputStream(body.replace('\'', '"').getBytes())));
        // Produces status, space, body, for example "200 {\"added\":2}".
        return RT.get(response, Keyword.intern("status")) + " " + RT.get(response, Keyword.intern("body"));
    }

    @Test
    void summaryIsTheCannedResponse() {
        // The expected body is the canned value written with the same write-str.
        assertEquals("200 " + Clojure.var("clojure.data.json", "write-str").invoke(RT.var("galvotor.pe-host-action-collector.routes", "canned-get-v1-summary-response").deref()), call("get", "/v1/summary", ""));
    }

    @Test
    void eventsAreStoredAndABadBodyStoresNothing() throws Exception {
        assertEquals("200 {\"added\":2}", call("post", "/v1/events", "[{'host':'a','action':'enroll','timestamp':'2023-04-08T10:00:00Z'},{'host':'b','action':'run','timestamp':'2023-04-09T11:30:00Z'}]"));
        // The second event lacks "timestamp", so the whole body is refused and event c is not
        // stored.
        assertEquals("400 {\"error\":\"event 1 lacks \\\"timestamp\\\"\"}", call("post", "/v1/events", "[{'host':'c','action':'x','timestamp':'2023-04-08T10:00:00Z'},{'host':'d','action':'x'}]"));
        // "today" does not parse as an Instant, and the error names event 0.
        assertEquals("400 {\"error\":\"event 0: timestamp \\\"today\\\" doesn't parse\"}", call("post", "/v1/events", "[{'host':'c','action':'x','timestamp':'today'}]"));
        List<String> rows = new ArrayList<>();
        ResultSet result = connection.createStatement().executeQuery("SELECT host, action, timestamp FROM events ORDER BY host");
        while (result.next()) {
            rows.add(result.getString(1) + " " + result.getString(2) + " " + result.getTimestamp(3).toInstant());
        }
        // Only a and b are in the table, which shows that neither 400 request stored anything. The
        // timestamps come back as the same UTC instants.
        assertEquals(List.of("a enroll 2023-04-08T10:00:00Z", "b run 2023-04-09T11:30:00Z"), rows);
    }

    @Test
    void usageIsHandedOnProcessedAndABadDateIsRefused() {
        assertEquals("200 {\"consumed\":7}", call("post", "/v1/usage", "[{'host':'a','date':'2023-04-08'}]"));
        // Month 13 fails LocalDate.parse.
        assertEquals("400 {\"error\":\"date \\\"2023-13-01\\\" doesn't parse\"}", call("post", "/v1/usage", "[{'host':'a','date':'2023-13-01'}]"));
        // The consumer received one vector holding one map, with the date as a LocalDate.
        assertEquals(List.of(List.of(RT.map(Keyword.intern("host"), "a", Keyword.intern("date"), LocalDate.of(2023, 4, 8)))), consumed);
    }

    @Test
    void statusShowsRoutesAndClientTimersLargestAggregateFirst() {
        MetricRegistry httpMetrics = new MetricRegistry();
        httpMetrics.timer("POST /v1/events").update(5, TimeUnit.MILLISECONDS);
        MetricRegistry registry = new MetricRegistry();
        // small records 2 calls of 10 ms, giving mean 10 and aggregate 20. large records one call
        // of 30 ms, giving aggregate 30, so large is listed first.
        UrlAndMethodClientTimer small = registry.register("small", new UrlAndMethodClientTimer("http://a/x", "GET"));
        small.update(10, TimeUnit.MILLISECONDS);
        small.update(10, TimeUnit.MILLISECONDS);
        registry.register("large", new UrlAndMethodClientTimer("http://b/y", "POST")).update(30, TimeUnit.MILLISECONDS);
        // A plain Timer, which is absent from the expected client metrics.
        registry.timer("plain").update(99, TimeUnit.MILLISECONDS);
        IFn callback = (IFn) Clojure.var("galvotor.pe-host-action-collector.metrics", "create-status-callback-fn").invoke(httpMetrics, registry);
        // The expected value is read as EDN and compared by value with the callback's map.
        assertEquals(Clojure.read("{:is-running :true, :status {:http-metrics [{:route-id \"POST /v1/events\", :count 1}], :http-client-metrics ["
                + "{:url \"http://b/y\", :method \"POST\", :count 1, :mean 30, :aggregate 30} {:url \"http://a/x\", :method \"GET\", :count 2, :mean 10, :aggregate 20}]}}"),
                callback.invoke(Keyword.intern("info")));
    }

    @Test
    void aBodyThatIsNotJsonIsRefusedAndAnUnknownPathIsNotFound() {
        // Only the status is checked, because the rest of the message comes from the JSON parser.
        assertEquals("400", call("post", "/v1/usage", "[{").substring(0, 3));
        // write-str escapes "/" as "\/", which is why the path appears that way in the expected
        // error.
        assertEquals("404 {\"error\":\"no route [:get \\\"\\/v1\\\"]\"}", call("get", "/v1", ""));
    }
}
