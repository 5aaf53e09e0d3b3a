/*
 * Decides at app start which push route is active. A persisted forbidden flag first restores the
 * earlier mode. Then, on devices with vendor push support, a per-vendor gray switch is fetched and
 * either binds vendor push through ThirdPushBinder or returns to rendavel push and uninitializes
 * the vendor SDK. Without vendor support, a leftover forbidden flag is cleared and rendavel push
 * is restored.
 */
package com.obvalia.thirdpush;

import android.app.Application;
import android.text.TextUtils;

import cn.cydevex.gray.FunctionGray;
import cn.cydevex.gray.IGrayValueGetter;

import com.weldalor.push.PushBinderManager;
import com.weldalor.push.PushConfig;
import com.weldalor.push.ThirdPushIniter;
import com.obvalia.baselogic.arse.PackageHelper;

public class ThirdPushManager {
    /**
     * Returns to rendavel push: useThirdPartyPush enables rendavel push and disables third push, and
     * the forbidden flag is cleared. With resetGray, the vendor SDK is also uninitialized.
     */
    private static void resetPushChannel(Application application, boolean resetGray) {
        PushChooseHelper.getInstance().useThirdPartyPush();
        PushChooseHelper.getInstance().setRendavelPushForbidden(false);
        if (resetGray) {
            ThirdPushIniter.uninit(application);
        }
    }

    public static void init(Application application) {
        // The flag is read before the gray check, so a device that bound vendor push on its last
        // run starts in that mode before the switch answers.
        boolean forbidRendavelPush = PushChooseHelper.getInstance().isRendavelPushForbidden();
        if (forbidRendavelPush) {
            //保持之前的推送方式
            PushChooseHelper.getInstance().switchPushMode(isOppoOrVivo() ? 1 : 0);
        }

        if (PushConfig.isThirdPushSupported()) {
            // The key stays empty for a supported vendor not listed below, which leads straight to
            // resetPushChannel.
            String pushTypeGray = "";
            if (PushConfig.isHuawei()) {
                pushTypeGray = "use_third_push_huawei";
            } else if (PushConfig.isOppo()) {
                pushTypeGray = "use_third_push_oppo";
            } else if (PushConfig.isVivo()) {
                pushTypeGray = "use_third_push_vivo";
            } else if (PushConfig.isXiaomi()) {
                pushTypeGray = "use_third_push_xiaomi";
            }

            if (!TextUtils.isEmpty(pushTypeGray)) {
                String grayKey = pushTypeGray;
                // Both success callbacks bind only when the answered key matches the requested one
                // and its value is true; any other answer, or a later error, resets to rendavel
                // push.
                FunctionGray.getGrayValue(pushTypeGray, new IGrayValueGetter() {
                    @Override
                    public void onLaterSuccess(String key, boolean value) {
                        if (grayKey.equals(key) && value) {
                            bindThirdPush(application);
                        } else {
                            resetPushChannel(application, true);
                        }
                    }

                    @Override
                    public void onLaterError(String key) {
                        resetPushChannel(application, true);
                    }

                    @Override
                    public void onSuccess(String key, boolean value) {
                        if (grayKey.equals(key) && value) {
                            bindThirdPush(application);
                        } else {
                            resetPushChannel(application, true);
                        }
                    }

                    @Override
                    public void onError(String key) {
                    }
                });
            } else {
                resetPushChannel(application, true);
            }
        } else if (forbidRendavelPush) {
            resetPushChannel(application, false);
        }
    }

    private static void bindThirdPush(Application application) {
        // Oppo and vivo channel builds get mode 1 and others get mode 0, the same choice init
        // makes.
        ThirdPushBinder.getInstance().register(isOppoOrVivo() ? 1 : 0);
        PushBinderManager.getInstance().setBinder(ThirdPushBinder.getInstance());
        ThirdPushIniter.init(application);
    }


    private static boolean isOppoOrVivo() {
        // This compares the app's distribution channel, not the device vendor that PushConfig
        // checks.
        String channel = PackageHelper.INSTANCE.getHelper().getChannel();
        return "oppo".equals(channel) || "vivo".equals(channel);
    }
}
