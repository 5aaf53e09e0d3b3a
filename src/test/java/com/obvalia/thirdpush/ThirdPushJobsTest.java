/*
 * Checks how the routed push service and ThirdPushBinder leave the forbid flag that
 * PushChooseHelper reads back. Each test first writes that flag through SPUtil so the code under
 * test starts from a known value. The bind test also stores a vendor token and sets the account.
 * The first test waits on a background write by polling with short sleeps. The second waits for
 * the TestBackend to see the bind request, then settles once more so the failed answer is handled
 * before the flag is checked.
 */
package com.obvalia.thirdpush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.talk.baseservice.service.ThirdPushService;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The routed push service that the app starts push with, and the bind of the vendor push token. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushJobsTest {

    @Test
    public void initPushOnADeviceWithoutVendorPushGoesBackToTheAppsOwnPush() throws Exception {
        // The flag an earlier bind left behind, written before the start reads it.
        SPUtil.putBoolean("key_forbid_rendavel_push", true, true);
        ThirdPushService service =
                (ThirdPushService) ARouter.getInstance().build("/baseui/third/push/service").navigation();
        service.initPush(ApplicationProvider.<Application>getApplicationContext());
        // The reset is written in the background, as setRendavelPushForbidden does it.
        for (int i = 0; i < 250 && PushChooseHelper.getInstance().isRendavelPushForbidden(); i++) {
            Thread.sleep(20);
        }
        assertFalse(PushChooseHelper.getInstance().isRendavelPushForbidden());
    }

    @Test
    public void failedVendorBindKeepsTheAppsOwnPush() throws Exception {
        SPUtil.putBoolean("key_forbid_rendavel_push", false, true);
        SPUtil.putString("third_push_token", "vendor-token", true);
        // Sets the current account to id 1001 with a token before the bind runs; the finally block
        // writes a different state back so this account does not carry into later tests.
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        try (TestBackend backend = new TestBackend().answer("/push/bind", "{\"ret\":false,\"code\":1}")) {
            ThirdPushBinder.getInstance().register(0);
            ThirdPushBinder.getInstance().onTokenChanged();
            for (int i = 0; i < 100 && !backend.received("/push/bind"); i++) {
                Jobs.settle();
            }
            // One more settle after the request is seen lets the ret false answer reach the binder
            // before the flag is read.
            Jobs.settle();
            assertTrue(backend.received("/push/bind"));
            assertFalse(PushChooseHelper.getInstance().isRendavelPushForbidden());
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }
}
