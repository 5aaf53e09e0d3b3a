/*
 * Starts a small HTTP server on a free loopback port before each test and stores its address in
 * the backend system property, then runs a PostTask and checks both what reached the server and
 * how the answer was parsed. The server handler keeps the last request body and answers by path: a
 * path ending in "/fail" gets a failure with code 1001, and any other path gets a success that
 * echoes the path back. After each test the server is stopped and the property cleared, so later
 * tests do not see this backend.
 */
package com.obvalia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.obvalia.network.hostswitcher.HostSwitcher;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** The HTTP round trip that every part makes: a task posts to the backend that backend.url names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRoundTripTest {
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, so an AtomicReference
     * carries the value between them.
     */
    private final AtomicReference<String> body = new AtomicReference<>();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() once the
        // server runs; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            // For example, a request to "/klian/user/info" gets
            // {"ret":true,"ent":{"path":"/klian/user/info"}}, which lets a test see which path
            // arrived.
            byte[] answer = (path.endsWith("/fail")
                    ? "{\"ret\":false,\"code\":1001,\"msg\":\"nothing\"}"
                    : "{\"ret\":true,\"ent\":{\"path\":\"" + path + "\"}}").getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the UTF-8 answer, not its character count.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Set only after start(), because the port the system chose is known only then.
        System.setProperty(HostSwitcher.BACKEND_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        server.stop(0);
        System.clearProperty(HostSwitcher.BACKEND_PROPERTY);
    }

    /**
     * Runs the task, then drains the main looper every 10 ms until the callback has stored the
     * task or 10 seconds pass; the assertion fails the test on timeout.
     */
    private HttpTask run(String url, JSONObject params) throws Exception {
        AtomicReference<HttpTask> done = new AtomicReference<>();
        new PostTask(url, null, params, done::set).execute();
        long end = System.currentTimeMillis() + 10_000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the backend", done.get());
        return done.get();
    }

    @Test
    public void postGoesToTheConfiguredBackendAndParsesTheAnswer() throws Exception {
        // The URL names another host, yet the test expects the request to reach the local server
        // with its path kept unchanged.
        HttpTask task = run("https://api.example.invalid/klian/user/info", new JSONObject().put("uid", 7));
        assertTrue(task.result.success);
        assertEquals("/klian/user/info", task.result.data.optJSONObject("ent").optString("path"));
        // The parameter uid 7 must arrive in the posted body as JSON.
        assertEquals(7, new JSONObject(body.get()).optInt("uid"));
    }

    @Test
    public void retFalseIsAFailureWithTheServersCodeAndMessage() throws Exception {
        HttpTask task = run("https://api.example.invalid/klian/x/fail", new JSONObject());
        assertFalse(task.result.success);
        assertEquals(1001, task.result.errorCode);
        assertEquals("nothing", task.result.errorMessage());
    }
}
