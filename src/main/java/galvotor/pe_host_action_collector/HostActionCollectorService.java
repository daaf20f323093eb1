/*
 * Runs the collector as an HTTP service. main reads the port and database settings from system
 * properties, requires the three namespaces, runs schema.sql against the database, and then serves
 * every path through serve. The constructor takes the request handler from api-routes and the
 * status callback from create-status-callback-fn. The namespaces must be loaded first, because the
 * constructor invokes vars that they define. serve times each request under "METHOD path" in
 * httpMetrics, and the status callback reports on that same registry.
 */
package galvotor.pe_host_action_collector;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import consumer.ConsumerService;
import galvotor.pe_host_action_collector.protocol.HostActionCollector;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The start: loads the three namespaces, creates the service's parts and serves them on the
 * JDK's HttpServer, which stands in for the web server that would host the Ring handler.
 */
public final class HostActionCollectorService implements HostActionCollector {
    /**
     * Writes the status map to JSON here, because the /status branch skips the handler, and the
     * handler's own responses arrive with their bodies already written as strings.
     */
    static final IFn writeStrVar = Clojure.var("clojure.data.json", "write-str");
    static final Keyword statusKeyword = Keyword.intern("status");
    static final Keyword bodyKeyword = Keyword.intern("body");

    /**
     * Holds one timer per "METHOD path" name, created on the first such request. GET /status is
     * timed too, so it appears in its own report.
     */
    final MetricRegistry httpMetrics = new MetricRegistry();
    final IFn handler;
    final IFn statusCallback;

    /**
     * db is the java.jdbc spec map built in main, passed on to the routes.
     */
    HostActionCollectorService(Object db) {
        handler = (IFn) Clojure.var("galvotor.pe-host-action-collector.routes", "api-routes").invoke(db, new ConsumerService());
        // The second registry is created here and is held only by the callback. It is where the
        // client timer summary is read from.
        statusCallback = (IFn) Clojure.var("galvotor.pe-host-action-collector.metrics", "create-status-callback-fn").invoke(httpMetrics, new MetricRegistry());
    }

    public static void main(String[] args) throws IOException {
        // The port comes from -Dport and defaults to 8080. The service test sets this property
        // before calling main.
        int port = Integer.getInteger("port", 8080);
        // The db spec is {:connection-uri uri}, with the URI taken from -Ddb.
        Object db = RT.map(Keyword.intern("connection-uri"), System.getProperty("db", "jdbc:postgresql://localhost:5432/test?user=postgres"));
        // Requires protocol, then metrics, then routes, so that every var used below is bound.
        for (String namespace : new String[] {"protocol", "metrics", "routes"}) {
            Clojure.var("clojure.core", "require").invoke(Clojure.read("galvotor.pe-host-action-collector." + namespace));
        }
        // A relative resource name resolves against this class's package directory.
        String schema = new String(HostActionCollectorService.class.getResourceAsStream("schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Executes the whole schema as one SQL string before any request can insert events.
        Clojure.var("clojure.java.jdbc", "execute!").invoke(db, RT.vector(schema));
        HostActionCollectorService service = new HostActionCollectorService(db);
        // A backlog of 0 lets the system choose its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        // The "/" context matches every path, so serve does its own routing for /status.
        server.createContext("/", service::serve);
        // The server runs on its own thread, so main returns after the next line while requests
        // are still served.
        server.start();
        System.out.println("host action collector listening on http://localhost:" + port);
    }

    void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        // The timer name uses only the path, without the query string, for example "POST
        // /v1/events". The timing covers writing the body as well.
        try (Timer.Context timing = httpMetrics.timer(method + " " + path).time()) {
            // GET /status is answered here and never reaches the handler. Other requests become a
            // Ring map: the method is lowercased into a keyword, so POST becomes :post and matches
            // the route vectors, and the body is the raw InputStream, which the handler reads.
            Object response = method.equals("GET") && path.equals("/status")
                    ? RT.map(statusKeyword, 200L, bodyKeyword, writeStrVar.invoke(statusCallback.invoke(Keyword.intern("info"))))
                    : handler.invoke(RT.map(Keyword.intern("request-method"), Keyword.intern(method.toLowerCase()), Keyword.intern("uri"), path, bodyKeyword, exchange.getRequestBody()));
            // The body must already be a String. Its UTF-8 byte count, not its character count, is
            // the length sent below.
            byte[] body = ((String) RT.get(response, bodyKeyword)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(((Number) RT.get(response, statusKeyword)).intValue(), body.length);
            exchange.getResponseBody().write(body);
        }
        // Closes the exchange only after the timer has recorded the request.
        exchange.close();
    }
}
