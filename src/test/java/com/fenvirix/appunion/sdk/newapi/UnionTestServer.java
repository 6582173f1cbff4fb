/*
 * Runs a JDK HttpServer on localhost at a free port for the union ad tests. It answers every path
 * from one handler and records each request URI for counting by prefix. Response bodies are "ok"
 * unless the test set one in bodies. await runs the Robolectric main looper between short sleeps,
 * so results posted by worker threads reach the test thread.
 */
package com.fenvirix.appunion.sdk.newapi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The union ad server on this machine: records each request (path and query); /missing* answers 404. */
public class UnionTestServer {
    /**
     * The handler runs on the server's threads, so the list is synchronized; bodies is a plain map
     * that the tests fill before any request is made.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> bodies = new HashMap<>();
    final HttpServer server;

    public UnionTestServer() throws IOException {
        // Port 0 makes the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The full request URI, including the query, is recorded, so count can match on the
            // path prefix.
            requests.add(exchange.getRequestURI().toString());
            byte[] body = bodies.getOrDefault(path, "ok".getBytes());
            // /missing paths still send their body, but with status 404.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public long count(String path) {
        // Streaming over a synchronizedList isn't atomic, so the list's own lock is held while
        // counting.
        synchronized (requests) {
            // Matching is by prefix, so "/show" also counts "/show?x=1".
            return requests.stream().filter(r -> r.startsWith(path)).count();
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper (advancing its clock by step ms each turn) until the condition holds. */
    public static void await(long step, BooleanSupplier condition) throws InterruptedException {
        // At most 1000 turns with a 5 ms sleep each, about 5 s of real time; step 0 only runs
        // tasks already due, without moving the clock.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        // The condition is checked once more after the loop, so the last turn can still succeed.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
