/*
 * Opens the AI dialogue screen by its ARouter route against a loopback TestBackend, then checks
 * which backend paths it called, and separately drives the RTC engine directly. open() fills the
 * kid, secid and lessonid extras and starts the route through Jobs.openRoute, which settles the
 * main looper and launches the activity that ARouter requested. The two screen tests grant
 * RECORD_AUDIO before opening. Their try-with-resources closes the backend, which stops the server
 * and clears the backend property. The engine test counts onEnterRoom calls through a dynamic
 * proxy listener.
 */
package com.rendavel.tecnentaidialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.rendavel.libtencentai.interfaces.IRtcEngine;
import com.rendavel.libtencentai.interfaces.IRtcEngineListener;
import com.rendavel.libtencentai.model.RtcEngineParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part H, AI dialogue: the route asks for the RTC app id of the lesson's course; no conversation without it. */
@RunWith(RobolectricTestRunner.class)
public class TencentAiJobsTest {

    /**
     * APP_ID and START are suffixes: TestBackend matches them with endsWith, so whatever host or
     * path prefix comes before them still counts.
     */
    private static final String APP_ID = "/aichatapi/aichat/ai/conversation/appid/get";
    private static final String START = "/aichatapi/aichat/ai/conversation/start";

    private static void open() {
        // The teacher animation loops forever; frames wait for the clock, so the looper can settle.
        ShadowChoreographer.setPaused(true);
        Bundle extras = new Bundle();
        // The first test looks for this value in the request body as "kid":3.
        extras.putLong("kid", 3L);
        extras.putLong("secid", 12L);
        extras.putLong("lessonid", 42L);
        Jobs.openRoute("/ai/dialog/activity", extras);
    }

    @Test
    public void dialogRouteAsksForTheAppIdOfTheLessonsCourse() throws Exception {
        // The grant is placed in the shadow application before open(), so the screen already holds
        // the microphone permission when it starts.
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only APP_ID gets this answer (ret true, rtc_app_id "1400"); any other path, START
        // included, gets TestBackend's empty success.
        try (TestBackend backend = new TestBackend().answer(APP_ID, "{\"ret\":true,\"ent\":{\"rtc_app_id\":\"1400\"}}")) {
            open();
            // paths and bodies each get one entry per request, in the same order, so the index of
            // the first path ending with APP_ID also selects that request's body; orElseThrow
            // fails the test if no such request came.
            String body = backend.bodies.get(backend.paths.indexOf(backend.paths.stream()
                    .filter(path -> path.endsWith(APP_ID)).findFirst().orElseThrow()));
            assertTrue(body.contains("\"kid\":3"));
        }
    }

    @Test
    public void failedAppIdAnswerStartsNoConversation() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With ret false, the test expects the app id request to have gone out but no START
        // request.
        try (TestBackend backend = new TestBackend().answer(APP_ID, "{\"ret\":false,\"err\":\"busy\"}")) {
            open();
            assertTrue(backend.received(APP_ID));
            assertFalse(backend.received(START));
        }
    }

    @Test
    public void engineThatLeftTheRoomEntersItAgain() {
        AtomicInteger entered = new AtomicInteger();
        IRtcEngine engine = IRtcEngine.Companion.create(ApplicationProvider.getApplicationContext());
        // Every proxied call returns null, so a listener method with a primitive return type would
        // make the proxy throw NullPointerException; only calls named onEnterRoom are counted.
        engine.setListener((IRtcEngineListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRtcEngineListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onEnterRoom")) entered.incrementAndGet();
                    return null;
                }));
        RtcEngineParams params = new RtcEngineParams("room", "user", "sig", 1400);
        engine.enterRoom(params);
        // Runs posted work and callbacks before the next engine call, so each enterRoom and
        // exitRoom completes in order.
        Jobs.settle();
        engine.exitRoom();
        Jobs.settle();
        engine.enterRoom(params);
        Jobs.settle();
        // The count is 2 only if the enterRoom after exitRoom fires onEnterRoom a second time.
        assertEquals(2, entered.get());
    }
}
