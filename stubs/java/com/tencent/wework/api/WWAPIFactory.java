// Stand-in for the WeCom (WeChat Work) SDK (com.tencent.wework.api): makes the API handle. Registration keeps the
// schema; whether WeCom is installed is asked of the package manager; sending is not available in this build, so
// sendMessage answers false and the reply handler is not called.
package com.tencent.wework.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;

public final class WWAPIFactory {

    private static final String WECOM_PACKAGE = "com.tencent.wework";

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String value) {
                schema = value;
                return value != null && !value.isEmpty();
            }

            @Override
            public boolean isWWAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECOM_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                return false;
            }
        };
    }
}
