/*
 * Backend stand-in: a plain local HTTP server that answers the app's backend requests, because the
 * real backend cannot be had here. The app's network library (com.obvalia.network) sends every
 * request to the address in the system property "backend.url", default http://127.0.0.1:18080.
 *
 * Run: java stubs/server/BackendStandIn.java [port] [dataDir]   (defaults 18080, stubs/server/data)
 *
 * Answers, for a request path P (query dropped; the API prefix "/klian" dropped):
 *  - multipart POST (an upload): each file part is saved in a temporary folder and served back
 *    under /uploads/; the answer names the address U of the last one in the shapes the uploaders
 *    read: {"ret":true,"url":U,"uri":U,"origin":{"url":U,..},"tiny":{"url":U,..},
 *    "ent":{"url":U,"uri":U,"uploadRes":{"uri":U}}};
 *  - dataDir/P.json exists: that JSON as it stands, e.g. {"ret":true,"ent":{...},"ext":{...}}, or a
 *    failure {"ret":false,"code":-2,"msg":"..."};
 *  - dataDir/P is a file: its bytes (downloads: images, zips, videos);
 *  - P names a file (has an extension) that is not there: 404;
 *  - anything else: {"ret":true,"ent":{}}.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendStandIn {

    private static final String API_PREFIX = "/klian";
    private static final String DEFAULT_ANSWER = "{\"ret\":true,\"ent\":{}}";
    private static final AtomicLong uploadCount = new AtomicLong();

    private final Path dataDir;
    private final Path uploads;

    BackendStandIn(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.uploads = Files.createTempDirectory("backend-stand-in-uploads");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        BackendStandIn standIn = new BackendStandIn(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " data " + standIn.dataDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX + "/")) {
                path = path.substring(API_PREFIX.length());
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String source;
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                source = "upload";
                send(exchange, 200, "application/json; charset=utf-8", upload(exchange, contentType, body));
            } else {
                Path json = resolve(dataDir, path + ".json");
                Path file = path.startsWith("/uploads/") ? resolve(uploads, path.substring(8)) : resolve(dataDir, path);
                if (json != null && Files.isRegularFile(json)) {
                    source = dataDir.relativize(json).toString();
                    send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(json));
                } else if (file != null && Files.isRegularFile(file)) {
                    source = file.getFileName().toString();
                    String type = Files.probeContentType(file);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else if (path.substring(path.lastIndexOf('/') + 1).contains(".")) {
                    source = "404";
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    source = "default";
                    send(exchange, 200, "application/json; charset=utf-8", DEFAULT_ANSWER.getBytes(StandardCharsets.UTF_8));
                }
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + source);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A path under dir, or null when path would leave it. */
    private static Path resolve(Path dir, String path) {
        Path resolved = dir.resolve(path.replaceFirst("^/+", "")).normalize();
        return resolved.startsWith(dir) ? resolved : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Saves the file parts of a multipart body; answers with the address of the last one. */
    private byte[] upload(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String host = exchange.getRequestHeaders().getFirst("Host");
        List<String> urls = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                String fileName = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                if (!fileName.equals(headers)) {
                    String name = uploadCount.incrementAndGet() + "-" + Paths.get(fileName).getFileName();
                    int dataStart = headerEnd + 4;
                    int dataEnd = next - 2;
                    Files.write(uploads.resolve(name), java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd)));
                    urls.add("http://" + host + "/uploads/" + name);
                }
            }
            start = next;
        }
        if (urls.isEmpty()) {
            return "{\"ret\":false,\"code\":-1,\"msg\":\"no file in upload\"}".getBytes(StandardCharsets.UTF_8);
        }
        String u = "\"" + urls.get(urls.size() - 1) + "\"";
        String answer = "{\"ret\":true,\"url\":" + u + ",\"uri\":" + u + ",\"origin\":{\"url\":" + u + ",\"uri\":" + u
                + "},\"tiny\":{\"url\":" + u + ",\"uri\":" + u + "},\"ent\":{\"url\":" + u + ",\"uri\":" + u
                + ",\"uploadRes\":{\"uri\":" + u + "}}}";
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
