/*
 * Decides whether an Intent that opened the app came from a vendor push and, if so, reports its
 * callback parameter with a channel name picked from the device vendor. The parameter is read from
 * an extra when the Intent has no data URI, or otherwise from the URI query, where it is
 * Base64-decoded first.
 */
package com.obvalia.thirdpush;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.cydevex.util.Base64;
import cn.weldalor.push.distribute.PushReportUtil;

import com.weldalor.push.PushConfig;

public class PushChecker {

    /**
     * 检查进入app的| 或者 主动拉起的app的 intent
     * 是否是第三方通道的推送
     * @return 是否报告了 第三方的推送
     */
    public static boolean checkIntent(Intent intent) {

        if (null != intent ) {
            // Without a data URI the extra is passed as is, and reportPush returns false when it
            // is null or empty.
            if (intent.getData() == null) {
                String callBackParam = intent.getStringExtra("call_back_param");

                return reportPush(callBackParam);
            }
            Uri uri = intent.getData();
            String callBackParam = uri.getQueryParameter("call_back_param");

            if (callBackParam != null && !callBackParam.isEmpty()) {
                // On Xiaomi a URI parameter is neither decoded nor reported, so the method falls
                // through to false.
                if (!PushConfig.isXiaomi()) {
                    callBackParam = new String(Base64.decode(callBackParam));
                    return reportPush(callBackParam);
                }
            }
        }

        return false;
    }

    private static boolean reportPush(String callBackParam) {
        if (!TextUtils.isEmpty(callBackParam)) {
            PushReportUtil.ReportPram reportPram = new PushReportUtil.ReportPram();
            reportPram.callBackParam = callBackParam;
            // This is the name used when no vendor check matches; otherwise the first matching
            // vendor, in this order, overrides it.
            reportPram.channel = "xpns";
            if (PushConfig.isXiaomi()) {
                reportPram.channel = "xiaomi";
            } else if (PushConfig.isVivo()) {
                reportPram.channel = "vivo";
            } else if (PushConfig.isHuawei()) {
                reportPram.channel = "huawei";
            } else if (PushConfig.isOppo()) {
                reportPram.channel = "oppo";
            }
            PushReportUtil.report(reportPram);
            return true;
        } else {
            return false;
        }
    }

}
