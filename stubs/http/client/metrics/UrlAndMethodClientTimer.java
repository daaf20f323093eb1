package http.client.metrics;

import com.codahale.metrics.Timer;

/**
 * Stand-in for the timer that the HTTP client library records per URL and method; no registry
 * here serves that library. A plain Timer that also knows its URL and method.
 */
public class UrlAndMethodClientTimer extends Timer {
    private final String url;
    private final String method;

    public UrlAndMethodClientTimer(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }
}
