/*
 * Runs a set of independent HTTP checks whose listeners publish results into LiveData fields for
 * observers. Each request method builds an HttpTaskBuilder, executes it and writes to its own
 * LiveData, so the methods can be called in any order. The device check is the only stateful one:
 * it remembers the account token it last succeeded for and skips repeat checks until that token
 * changes. Warnings from the device check go through the shared PopupManager queue instead of
 * being shown directly.
 */
package com.rendavel.main.viewmodel

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rendavel.main.R
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import org.json.JSONException
import org.json.JSONObject

class JuniorMainViewModel : RendaVelViewModel() {

    /**
     * Set only after a successful device check; a failure leaves it false, so the next call
     * retries.
     */
    private var deviceChecked = false
    val showLiveData = MutableLiveData<Boolean>()
    val tipsLiveData = MutableLiveData<ClassReportTipsModel>()
    val shareLiveData = MutableLiveData<Boolean>()
    val unfinishLiveData = MutableLiveData<Boolean>()

    //剩余 的试听课程数
    private val mutableClassLeftLiveData = MutableLiveData(0)
    val classLeftLiveData: LiveData<Int> = mutableClassLeftLiveData


    /**
     * Token of the account whose device check last succeeded. It starts empty, and deviceChecked
     * starts false, so the first call always checks.
     */
    private var cachedToken: String = ""

    private fun showTipsDialog(tips: String) {
        // The dialog is built only when the queue hands back a non-null activity. Back and outside
        // touches cannot cancel it, so the action button is the only way to close it and report
        // back through iDismiss.
        PopupManager.getInstance().enqueueEntity(false, 104) { activity: Activity?, iDismiss: OnDialogDismiss ->
            if (activity != null) {
                SimpleAlert.Builder(activity)
                    .setTitle(activity.getString(R.string.tips_title))
                    .setMessage(tips)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setOnActionListener {
                        iDismiss.onDismiss()
                    }
                    .show()
            }
        }
    }

    fun checkDeviceStatus(activity: Activity?) {
        try {
            // A changed account token, or a null token mapped to "empty", clears the cached
            // result, so a different account is checked again.
            if (!TextUtils.equals(
                    cachedToken,
                    AccountImpl.getCurrentAccount().token ?: "empty"
                )
            ) {
                deviceChecked = false
            }
            if (deviceChecked) {
                return
            }

            val json = JSONObject().apply {
                put("os", "Android " + android.os.Build.VERSION.RELEASE)
                put("device", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)

                val activityManager =
                    ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // totalMem is the device's total RAM in bytes.
                put("ram", memoryInfo.totalMem)
            }

            HttpTaskBuilder("/rtc/status/device/check")
                .setParams(json)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener {
                    // Only a successful response marks the device as checked and records the token
                    // used.
                    if (it.result.success) {
                        deviceChecked = true
                        cachedToken = AccountImpl.getCurrentAccount().token
                        val ent = it.result.data.optJSONObject("ent")
                        if (ent != null) {
                            val ok = ent.optBoolean("ok")
                            val tips = ent.optString("tips")

                            // A warning dialog appears only when the server reports not ok and
                            // also supplies non-empty tips.
                            if (!ok && !TextUtils.isEmpty(tips)) {
                                showTipsDialog(tips)
                            }
                        }
                    }
                }
                .execute()
        } catch (e: JSONException) {
            // A JSONException while building the body ends the check with only a stack trace and
            // leaves deviceChecked unchanged.
            e.printStackTrace()
        }
    }

    fun checkShareWeekly() {
        HttpTaskBuilder("/cottage/hasshareweekly")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                if (it.result.success) {
                    val json = it.result.data.optJSONObject("ent")
                    // A missing ent object or a missing shouleshare flag counts as false.
                    shareLiveData.value = json?.optBoolean("shouleshare") ?: false
                } else {
                    shareLiveData.value = false
                }
            }.execute()
    }

    fun requestBottomTips(afterClass : Boolean) {
        HttpTaskBuilder("/kidapi/kidstudentother/afterclass/tab/bottom/tips")
            .addParam("tabafterclass", afterClass)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                // A failure leaves tipsLiveData untouched, so observers keep the previous tip.
                if (it.result.success) {
                    val json = it.result.data.optJSONObject("ent")
                    val tipsText = json.optString("tipstext")
                    val routeUrl = json.optString("routeurl")
                    tipsLiveData.value = ClassReportTipsModel(tipsText, routeUrl)
                }
            }.execute()
    }

    fun requestMathAward() {
        HttpTaskBuilder("/market/introduction/math/award")
            .addParam("uid", AccountImpl.getCurrentAccount().userId)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                if (it.result.success) {
                    // A missing ent or audition object falls through to the reset below. When
                    // audition exists, return@setListener skips that reset, and a missing
                    // classleft still reads as 0.
                    it.result.data?.optJSONObject("ent")?.optJSONObject("audition")?.let { audition ->
                        mutableClassLeftLiveData.value = audition.optInt("classleft")
                        return@setListener
                    }
                }
                mutableClassLeftLiveData.value = 0
            }
            .execute()
    }

    fun checkWechatBind() {
        HttpTaskBuilder("/kidstudentother/wechat/bind/check/curriculum")
            .addParam("stuid", AccountHelper.getAccount().userId)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                if (it.result.success) {
                    val information = it.result.data.optJSONObject("ent")
                    // Only ever sets true; a false flag or a failed check leaves the previous
                    // value.
                    if (information.optBoolean("show")) {
                        showLiveData.value = true
                    }
                }
            }.execute()
    }

    fun checkUnfinishedHomework(activity: Activity?){
        HttpTaskBuilder("/kidapi/order/last/unfinish/homework")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener {
                if (it.result.success) {
                    val json = it.result.data.optJSONObject("ent")
                    // A missing ent posts null rather than false, while a failed request posts
                    // false.
                    unfinishLiveData.value = json?.optBoolean("unfinish")
                } else {
                    unfinishLiveData.value = false
                }
            }.execute()
    }


}
