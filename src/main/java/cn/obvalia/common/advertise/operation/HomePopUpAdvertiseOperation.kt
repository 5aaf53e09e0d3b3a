/*
 * Shows a home-page popup advertisement at most once per configurable number of days.
 * showPopUpAdvertise compares the last display time stored in SPUtil against an interval from
 * OnlineConfig, and only after the interval has passed does it request the ad list for the given
 * type. handleResponse then walks ent.adlist: static images are queued as an AdvertisePopUpDlg
 * through PopupManager, and animations are routed to a StarCoinService dialog, with each
 * refreshing the stored timestamp. Ads with resourcestype 200 are reported to the callback
 * endpoint when displayed, those with 300 when their dialog finishes, and the caller's callback
 * signals that the popup step is over.
 */
package cn.obvalia.common.advertise.operation

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.advertise.AdvertisePopUpDlg
import com.obvalia.baselogic.advertise.model.Advertise
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

object HomePopUpAdvertiseOperation {
    /**
     * The caller's callback may run once per list entry, because each branch invokes it
     * independently. It is not invoked at all when the response succeeds but carries no adlist.
     */
    private fun handleResponse(
        callback: (() -> Unit)?,
        needCheckTime: Boolean,
        timeNow: Long,
        httpTask: HttpTask
    ) {
        val ret = httpTask.result
        if (ret.success) {
            val adlist = ret.data?.optJSONObject("ent")?.optJSONArray("adlist")
                ?: return
            for (i in 0 until adlist.length()) {
                val adJson = adlist.optJSONObject(i)
                val adType = adJson.optInt("resourcestype")
                val adId = adJson.optInt("adid")
                val showType =
                    adJson.optInt(
                        "showtype",
                        0
                    )

                val jumpUrl =
                    adJson.optString("jumpurl", "")
                val length = adJson.optInt("length")
                val height = adJson.optInt("height")
                val shareImage =
                    adJson.optString("shareimage")
                when (showType) {
                    // static image
                    100 -> {
                        val imageUrl = adJson.optString("url")
                        val advertiseJson = JSONObject()
                        advertiseJson.put("url", imageUrl)
                        advertiseJson.put("route", jumpUrl)
                        advertiseJson.put("length", length)
                        advertiseJson.put("height", height)
                        advertiseJson.put("shareimage", shareImage)
                        val title = adJson.optString("name")
                        advertiseJson.put("name", title)
                        // The timestamp is written when the popup is queued, not when it is
                        // displayed, so a queued popup already counts toward the interval.
                        if (needCheckTime) {
                            SPUtil.putLong("homepage_advertise_popup", timeNow)
                        }

                        // The dialog is built only when the queue supplies an activity. The
                        // caller's callback and iDismissListener.onDismiss run only when the
                        // dialog closes without a jump.
                        PopupManager.getInstance().enqueue(500) {
                                activity, iDismissListener ->
                            if (adType == 200) {
                                postAdCallback(adId)
                            }
                            val dlg = AdvertisePopUpDlg(
                                activity,
                                Advertise().parse(
                                    advertiseJson
                                )
                            ) { isJump ->
                                if (!isJump) {
                                    callback?.invoke()
                                    iDismissListener.onDismiss()
                                }
                                if (adType == 300) {
                                    postAdCallback(adId)
                                }
                            }
                            dlg.show()
                        }
                    }
                    // animation
                    200 -> {
                        val dynamicItems = adJson.optJSONArray("dynamicitems")
                        // A missing dynamicitems array returns from the whole handler, so any
                        // later ads in the list are not processed.
                        if (dynamicItems == null) {
                            callback?.invoke()
                            return
                        }

                        try {
                            val postcard =
                                ARouter.getInstance().build("/junior_star_coin/my_starcoin/dialog/inner")
                            // If completion or the cast to StarCoinService throws, the catch below
                            // runs. The timestamp is saved only after completion has returned.
                            LogisticsCenter.completion(postcard)
                            if (needCheckTime) {
                                SPUtil.putLong(
                                    "homepage_advertise_popup",
                                    timeNow
                                )
                            }

                            val starCoinService = postcard.navigation() as StarCoinService
                            if (adType == 200) {
                                postAdCallback(adId)
                            }
                            starCoinService.showAdvertiseDialog(
                                dynamicItems,
                                length,
                                height,
                                jumpUrl,
                                shareImage,
                                adJson.optString("name")
                            ) {
                                if (adType == 300) {
                                    postAdCallback(adId)
                                }
                                callback?.invoke()
                                false
                            }
                        } catch (e: Exception) {
                            // No dialog was shown for this entry, so PopupManager is asked to
                            // process its queue before the caller's callback runs.
                            PopupManager.getInstance().processQueue()
                            callback?.invoke()
                        }
                    }
                    else -> {
                        callback?.invoke()
                    }
                }
            }
        } else {
            callback?.invoke()
        }
    }

    /**
     * Sends the ad id to the callback endpoint with no listener attached, so the result of the
     * report is ignored.
     */
    private fun postAdCallback(adId: Int) {
        HttpTaskBuilder(
            "/kidapi/studentoperation/callback"
        ).addParam("adid", adId).execute()
    }

    fun showPopUpAdvertise(type: Int, needCheckTime: Boolean, callback: (() -> Unit)?) {
        // Captured before the request, so the stored display time is the moment of the check
        // rather than the arrival of the response.
        val timeNow = System.currentTimeMillis()
        if (needCheckTime) {
            // A stored 0, the default when nothing has been saved, means no popup has been shown
            // yet. The condition below then lets the request proceed.
            val weekAdvertiseTime = SPUtil.getLong("homepage_advertise_popup", 0L)
            // Used when "Kids_AD_Time_Length" is missing or not an integer. With 10, a popup
            // stored at T is skipped while TimeUtil.daysBetween(now, T) < 10.
            var invalidTime = 10
            // A missing value, or one that toInt cannot parse, leaves the default in place. For
            // example, a configured "3" skips the popup while daysBetween returns less than 3.
            try {
                val time =
                    OnlineConfig.getInstance().getStringValue("Kids_AD_Time_Length")
                invalidTime = time.toInt()
            } catch (e: Exception) {
                // fall back to the default interval
            }
            if (weekAdvertiseTime > 0L && TimeUtil.daysBetween(
                    timeNow,
                    weekAdvertiseTime
                ) < invalidTime
            ) {
                // Inside the interval the caller is released at once, without any network request.
                callback?.invoke()
                return
            }
        }

        HttpTaskBuilder(
            "/kidapi/studentoperation/getads"
        ).addParam(
            "adtype", type
        ).setListener { task ->
            handleResponse(callback, needCheckTime, timeNow, task)
        }.execute()
    }
}
