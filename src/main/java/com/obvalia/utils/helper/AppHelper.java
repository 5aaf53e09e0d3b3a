package com.obvalia.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;

/**
 * The installed package as the server sees it: device id, channel and the app's type and source
 * codes sent with requests and web headers.
 */
public class AppHelper {

    private String channel;

    public String getAppId() {
        return String.valueOf(AppInstanceHelper.getInstance().getAppId());
    }

    public String getDeviceId() {
        return MiitHelper.getDeviceId();
    }

    /**
     * The channel written into the package, read once; "" when it carries none.
     */
    public String getChannel() {
        if (channel == null) {
            Context context = ContextUtil.getContext();
            String value = context == null ? null : WalleChannelReader.getChannel(context);
            channel = TextUtils.isEmpty(value) ? "" : value;
        }
        return channel;
    }

    public int getSource() {
        return AppInstanceHelper.getInstance().getSource();
    }

    /**
     * The channel refines the source, e.g. one store's build of the same app.
     */
    public String getSubSource() {
        return getChannel();
    }

    public String getAppType() {
        return AppInstanceHelper.getInstance().getAppType();
    }

    public boolean isAocApp() {
        return AppInstanceHelper.getInstance().hasFlag(AppInstanceHelper.FLAG_AOC);
    }

    public boolean isHukouApp() {
        return AppInstanceHelper.getInstance().hasFlag(AppInstanceHelper.FLAG_HUKOU);
    }

    public boolean isPopApp() {
        return AppInstanceHelper.getInstance().hasFlag(AppInstanceHelper.FLAG_POP);
    }

    public boolean isPopMultiApp() {
        return AppInstanceHelper.getInstance().hasFlag(AppInstanceHelper.FLAG_POP_MULTI);
    }
}
