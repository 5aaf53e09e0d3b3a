/*
 * Reports the callback parameter of a push intent together with the push channel. It does so only
 * for guest accounts and only when the intent carries a non-empty "call_back_param" extra.
 */
package com.obvalia.thirdpush

import android.content.Intent
import android.text.TextUtils
import cn.weldalor.push.distribute.PushReportUtil
import com.weldalor.push.PushConfig
import com.obvalia.baselogic.base.AccountHelper

object PushNotiyCallback {
    fun reportPush(intent: Intent) {
        if (!AccountHelper.getAccount().isGuest) {
            return
        }
        val callBackParam = intent.getStringExtra("call_back_param")
        if (!TextUtils.isEmpty(callBackParam)) {
            val reportPram = PushReportUtil.ReportPram()
            reportPram.callBackParam = callBackParam
            // Checks run in the order Xiaomi, vivo, Huawei, Oppo, so the first match wins, and any
            // other device reports "xpns".
            reportPram.channel = if (PushConfig.isXiaomi()) "" + "xiaomi" else if (PushConfig.isVivo()) "" + "vivo" else if (PushConfig.isHuawei()) "" + "huawei" else if (PushConfig.isOppo()) "" + "oppo" else "" + "xpns"
            PushReportUtil.report(reportPram)
        }
    }
}
