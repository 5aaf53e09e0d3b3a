/*
 * Calls the app_common and weixin routes through RouterConstants.navigate or ARouter services,
 * each from a new FragmentActivity. It then checks the result flag, the started intent, the shown
 * dialog or the posted notification. The param helper turns alternating keys and values into the
 * Param that every navigate call here passes. Failing cases check that getSuccess is false and,
 * for open-app, that nothing was started. The last test feeds two chat pushes from the same peer
 * to PushMessageManager and checks that the first message's notification keeps its own route.
 */
package com.rendavel.app.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.service.ShareService;
import com.rendavel.app.common.push.PushMessageManager;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.log.Param;
import com.obvalia.main.ui.SinologyMainActivity;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.OpenActivityService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;

/** Part A: the app_common and WeChat route services, called as their callers call them. */
@RunWith(RobolectricTestRunner.class)
public class AppCommonJobsTest {

    /**
     * Each test gets its own set-up activity, so intents started in one test do not show in
     * another.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Reads the arguments as key, value, key, value, and each key must be a String. An odd count
     * throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static Param param(Object... pairs) {
        Param param = new Param();
        for (int i = 0; i < pairs.length; i += 2) {
            param.put((String) pairs[i], pairs[i + 1]);
        }
        return param;
    }

    @Test
    public void openAppRouteLaunchesTheInstalledAppWithTheScheme() {
        FragmentActivity activity = host();
        String scheme = "weldalor://weldalor.com/applinks?route=/main/sinology/main";
        // The scheme is passed Uri-encoded, with this app's own package as cmp. The started VIEW
        // intent must carry the scheme decoded as its data.
        boolean ok = RouterConstants.INSTANCE.navigate(activity, "/app_common/service/open/app",
                param("cmp", activity.getPackageName(), "scheme", Uri.encode(scheme))).getSuccess();
        assertTrue(ok);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(scheme, started.getDataString());
        // The intent must target the splash activity class named by this string.
        assertEquals("com.obvalia.main.ui.SinologySplashActivty", started.getComponent().getClassName());
    }

    @Test
    public void openAppRouteWithoutSchemeOrPackageFails() {
        FragmentActivity activity = host();
        assertFalse(RouterConstants.INSTANCE.navigate(activity, "/app_common/service/open/app", param()).getSuccess());
        // A failed navigate must also leave no started activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openActivityServiceOpensTheRouteANotificationCarries() {
        FragmentActivity activity = host();
        OpenActivityService service = (OpenActivityService) ARouter.getInstance()
                .build("/app_common/service/open/activity").navigation();
        // The route extra stands for what a notification's intent carries.
        Intent fromNotification = new Intent().putExtra("route", "/main/sinology/main");
        service.openActivity(activity, fromNotification);
        Jobs.settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The route "/main/sinology/main" must resolve to SinologyMainActivity.
        assertEquals(SinologyMainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse("the route is handled once", fromNotification.hasExtra("route"));
    }

    @Test
    public void shareServiceShowsTheSharePanel() {
        FragmentActivity activity = host();
        ShareService service = (ShareService) ARouter.getInstance().build("/app_common/service/share").navigation();
        // Only the type, title, text and web link are given, the other optional arguments are
        // null, and the final flag is true.
        service.openSharePanel(activity, ViewModuleShare.WXMediaType.kWebPage, "Share", "A lesson", null,
                null, "https://example.org/lesson", null, null, null, null, true);
        Jobs.settle();
        // getLatestDialog gives the last dialog created under Robolectric; the panel must be
        // showing and hold some text.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull("no share panel", panel);
        assertTrue(panel.isShowing());
        assertFalse(Jobs.texts(panel.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void weChatMiniProgramFailsWithoutWeChat() {
        // Robolectric has no other apps installed, so each weixin route must report failure even
        // when its arguments are given.
        assertFalse(RouterConstants.INSTANCE.navigate(host(), "/weixin/miniprogram",
                param("id", "gh_123", "path", "pages/index")).getSuccess());
    }

    @Test
    public void weChatSubscriptionFailsWithoutWeChat() {
        assertFalse(RouterConstants.INSTANCE.navigate(host(), "/weixin/subscription", param("scene", 1)).getSuccess());
    }

    @Test
    public void weChatCorpWorkFailsWithoutWeChat() {
        assertFalse(RouterConstants.INSTANCE.navigate(host(), "/weixin/corp/work",
                param("corpId", "ww1", "url", "https://work.weixin.qq.com/kfid/x")).getSuccess());
    }

    /**
     * Builds a chat push with pushtype 3 from peer uid 2001. The last test looks its notification
     * up by the same number as msgId and expects the content intent to carry the route.
     */
    private static JSONObject chatPush(long msgId, String route) throws Exception {
        return new JSONObject("{\"pushtype\":3,\"notify_info\":{\"alert\":{\"title\":\"Anna\"}},\"msg\":{\"ctype\":1,"
                + "\"mtype\":1,\"msgid\":" + msgId + ",\"ct\":5,\"content\":\"hi\",\"route\":\"" + route + "\","
                + "\"peer_info\":{\"uid\":2001,\"nickname\":\"Anna\"}}}");
    }

    @Test
    public void anOlderChatNotificationOpensItsOwnRoute() throws Exception {
        PushMessageManager.INSTANCE.onMessage(2001, chatPush(21, "/r/one"));
        // A second message from the same peer must not overwrite the first message's route.
        PushMessageManager.INSTANCE.onMessage(2001, chatPush(22, "/r/two"));
        NotificationManager manager = (NotificationManager) host().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the content PendingIntent of notification 21 into its saved intent and reads the
        // route extra.
        assertEquals("/r/one", shadowOf(shadowOf(manager).getNotification(21).contentIntent)
                .getSavedIntent().getStringExtra("route"));
    }
}
