package com.obvalia.talk.baseservice.service;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The phone makers' push channels, at route "/baseui/third/push/service": set up once the app
 * starts, and a tapped notification's intent handed on.
 */
public interface ThirdPushService extends IProvider {

    void initPush(Application application);

    void handleNotificationIntent(Intent intent);
}
