/*
 * Robolectric tests of the push service as its client sees it: the service is created, its binder
 * is wrapped as PushCommand, and start or stop is called on that. Pushes go in through the static
 * PushService.deliver as JSON. A push is handed to the handlers registered with PushMessageHandler
 * only when its mid is the current user's id and the service is started, and a routed push with
 * only an alert posts one notification.
 */
package cn.weldalor.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import cn.weldalor.push.distribute.PushMessageHandler;
import cn.weldalor.push.interfaces.PushCommand;

import com.obvalia.account.AccountImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The push connection service, bound as the push client binds it, and what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Creates a new service for each call and wraps the binder from onBind the way a client would.
     */
    private static PushCommand bind() {
        return PushCommand.Stub.asInterface(Robolectric.buildService(PushService.class).create().get().onBind(new Intent()));
    }

    /**
     * Builds a push for recipient mid with type 1001; the data object becomes the params a
     * registered handler receives, as the first test shows with its text field.
     */
    private static String push(long mid, String text) {
        return "{\"mid\":" + mid + ",\"type\":1001,\"data\":{\"text\":\"" + text + "\"}}";
    }

    @Test
    public void aPushForThisUserReachesTheRegisteredHandler() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        bind().start();
        AtomicReference<JSONObject> received = new AtomicReference<>();
        // Each test registers with its own new owner object as the key.
        Object owner = new Object();
        PushMessageHandler.register(owner, (type, params) -> received.set(params));

        // deliver must return true, and the handler's params must hold the text from data.
        assertTrue(PushService.deliver(context, push(AccountImpl.getCurrentAccount().getUserId(), "class starts"), 0));
        assertEquals("class starts", received.get().optString("text"));
    }

    @Test
    public void aPushForAnotherUserIsNotHandedToHandlers() throws Exception {
        bind().start();
        AtomicReference<JSONObject> received = new AtomicReference<>();
        Object owner = new Object();
        PushMessageHandler.register(owner, (type, params) -> received.set(params));
        PushService.deliver(ApplicationProvider.getApplicationContext(),
                push(AccountImpl.getCurrentAccount().getUserId() + 1, "not mine"), 0);
        assertEquals(null, received.get());
    }

    @Test
    public void aPushWhileStoppedIsDropped() throws Exception {
        PushCommand command = bind();
        command.start();
        // After start and then stop, deliver must return false.
        command.stop();
        assertFalse(PushService.deliver(ApplicationProvider.getApplicationContext(), push(0, "late"), 0));
    }

    @Test
    public void aRoutedPushWithoutDataShowsItsNotification() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        bind().start();
        // Sets the activity class and icon that pushes are shown with before the routed push
        // arrives.
        PushMessageHandler.setPushTarget(android.app.Activity.class, android.R.drawable.ic_dialog_info, "push");
        long uid = AccountImpl.getCurrentAccount().getUserId();
        assertTrue(PushService.deliver(context,
                "{\"mid\":" + uid + ",\"type\":1001,\"route\":\"/r/a\",\"aps\":{\"alert\":\"class starts\"}}", 0));
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).getAllNotifications().size());
    }
}
