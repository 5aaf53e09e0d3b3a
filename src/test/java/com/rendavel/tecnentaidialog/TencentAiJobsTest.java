package com.rendavel.tecnentaidialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part H, AI dialogue: the route asks for the RTC app id, then starts the lesson's conversation. */
@RunWith(RobolectricTestRunner.class)
public class TencentAiJobsTest {

    private static final String APP_ID = "/aichatapi/aichat/ai/conversation/appid/get";
    private static final String START = "/aichatapi/aichat/ai/conversation/start";

    private static void open() {
        // The teacher animation loops forever; frames wait for the clock, so the looper can settle.
        ShadowChoreographer.setPaused(true);
        Bundle extras = new Bundle();
        extras.putLong("kid", 3L);
        extras.putLong("secid", 12L);
        extras.putLong("lessonid", 42L);
        Jobs.openRoute("/ai/dialog/activity", extras);
    }

    @Test
    public void dialogRouteStartsTheLessonsConversationWithTheServersAppId() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (TestBackend backend = new TestBackend().answer(APP_ID, "{\"ret\":true,\"ent\":{\"rtc_app_id\":\"1400\"}}")) {
            open();
            // the conversation is asked for only once the app id has come back: two round trips
            for (int i = 0; i < 10 && !backend.received(START); i++) {
                Jobs.settle();
            }
            String body = backend.bodies.get(backend.paths.indexOf(backend.paths.stream()
                    .filter(path -> path.endsWith(START)).findFirst().orElseThrow()));
            assertTrue(body.contains("\"sdk_app_id\":\"1400\"") && body.contains("\"conversation_id\":\"42\""));
        }
    }

    @Test
    public void failedAppIdAnswerStartsNoConversation() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (TestBackend backend = new TestBackend().answer(APP_ID, "{\"ret\":false,\"err\":\"busy\"}")) {
            open();
            assertTrue(backend.received(APP_ID));
            assertFalse(backend.received(START));
        }
    }
}
