package com.obvalia.thirdpush;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.talk.baseservice.service.ThirdPushService;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routed push service that the app starts push with. */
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
}
