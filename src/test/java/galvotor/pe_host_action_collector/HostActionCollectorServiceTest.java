/*
 * Starts the real service through main on a free port, using the database at main's default URL.
 * It posts one event over HTTP, then checks that /status lists that route with a count of 1.
 */
package galvotor.pe_host_action_collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import org.junit.jupiter.api.Test;

class HostActionCollectorServiceTest {
    @Test
    void anEventPostedOverHttpShowsInTheStatusRouteCount() throws Exception {
        // Opening a ServerSocket on port 0 takes a free port, and closing it frees the port for
        // main, which reads it from the property.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("port", String.valueOf(free.getLocalPort()));
        }
        // main returns once the server has started, so the requests below are served on the
        // server's thread.
        HostActionCollectorService.main(new String[0]);
        String base = "http://localhost:" + System.getProperty("port");
        HttpClient client = HttpClient.newHttpClient();
        String event = "[{\"host\":\"service\",\"action\":\"run\",\"timestamp\":\"2023-04-08T10:00:00Z\"}]";
        assertEquals("{\"added\":1}", client.send(HttpRequest.newBuilder(URI.create(base + "/v1/events")).POST(HttpRequest.BodyPublishers.ofString(event)).build(), BodyHandlers.ofString()).body());
        String status = client.send(HttpRequest.newBuilder(URI.create(base + "/status")).build(), BodyHandlers.ofString()).body();
        // The status JSON escapes slashes, so the route id appears as "POST \/v1\/events".
        assertTrue(status.contains("{\"route-id\":\"POST \\/v1\\/events\",\"count\":1}"), status);
    }
}
