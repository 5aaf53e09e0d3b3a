package com.obvalia.thirdpush;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.talk.baseservice.service.ThirdPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routed push service that the app starts push with. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushJobsTest {

    @Test
    public void initPushOnADeviceWithoutVendorPushGoesBackToTheAppsOwnPush() {
        PushChooseHelper.getInstance().setRendavelPushForbidden(true);
        ThirdPushService service =
                (ThirdPushService) ARouter.getInstance().build("/baseui/third/push/service").navigation();
        service.initPush(ApplicationProvider.<Application>getApplicationContext());
        assertFalse(PushChooseHelper.getInstance().isRendavelPushForbidden());
    }
}
