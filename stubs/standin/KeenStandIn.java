/*
 * Stand-in for the Keen analytics service, which no machine here reaches: a small server on this
 * machine that takes events as Keen's API does and keeps them. Point the plug-in at it with the
 * system property keen.baseUrl = getBaseUrl().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class KeenStandIn {

    /** One event received: the project and collection it was posted to, and its JSON body. */
    public record Event(String projectId, String collection, String body) {
    }

    private final HttpServer server;
    private final List<Event> events = new ArrayList<>();

    public KeenStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/3.0/projects/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Waits until count events have arrived or the time is up, and returns those received. */
    public synchronized List<Event> awaitEvents(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (events.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(events);
    }

    public void stop() {
        server.stop(0);
    }

    // POST /3.0/projects/{projectId}/events/{collection}, with the write key in Authorization
    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String writeKey = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod()) || path.length != 6 || !"events".equals(path[4])) {
            answer(exchange, 404, "{\"message\":\"Not found\"}");
        } else if (writeKey == null || writeKey.isBlank()) {
            answer(exchange, 401, "{\"message\":\"A write key is required\"}");
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                events.add(new Event(path[3], path[5], body));
                notifyAll();
            }
            answer(exchange, 201, "{\"created\":true}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
