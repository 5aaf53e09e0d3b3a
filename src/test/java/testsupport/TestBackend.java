package testsupport;

import com.obvalia.network.hostswitcher.HostSwitcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's own backend on loopback: answers each request path that ends with a given suffix with the
 * given JSON (others with an empty success), records the paths and bodies, and points backend.url at itself.
 */
public class TestBackend implements AutoCloseable {
    public static final String EMPTY_SUCCESS = "{\"ret\":true,\"ent\":{}}";

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    public TestBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = EMPTY_SUCCESS;
            for (Map.Entry<String, String> entry : answers.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    answer = entry.getValue();
                }
            }
            byte[] data = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        System.setProperty(HostSwitcher.BACKEND_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers requests whose path ends with pathSuffix with json. */
    public TestBackend answer(String pathSuffix, String json) {
        answers.put(pathSuffix, json);
        return this;
    }

    /** True once a request whose path ends with pathSuffix came in. */
    public boolean received(String pathSuffix) {
        for (String path : paths) {
            if (path.endsWith(pathSuffix)) {
                return true;
            }
        }
        return false;
    }

    /** True once a request whose path ends with pathSuffix came in with bodyPart in its body. */
    public boolean received(String pathSuffix, String bodyPart) {
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).endsWith(pathSuffix) && bodies.get(i).contains(bodyPart)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(HostSwitcher.BACKEND_PROPERTY);
    }
}
