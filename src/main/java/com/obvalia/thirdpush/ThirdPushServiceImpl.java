/*
 * Router-registered service through which other modules start push setup and pass notification
 * intents for reporting; init(Context) does nothing.
 */
package com.obvalia.thirdpush;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.talk.baseservice.service.ThirdPushService;

@Route(path = "/baseui/third/push/service", name = "初始化ThirdPushManager")
public class ThirdPushServiceImpl implements ThirdPushService {

    @Override
    public void handleNotificationIntent(Intent intent) {
        // Both reporters see every intent, and the result of checkIntent is not used.
        PushChecker.checkIntent(intent);
        PushNotiyCallback.INSTANCE.reportPush(intent);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void initPush(Application application) {
        ThirdPushManager.init(application);
    }
}
