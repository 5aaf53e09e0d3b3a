/*
 * Keeps a stack of pad fragments and reports navigation through actionLiveData, where a null value
 * means nothing is left to show. It also decides whether to show a home-page popup advertisement.
 * It throttles by a saved timestamp and a day limit, then fetches the popup from the server.
 * Depending on showtype, it either queues an image dialog on PopupManager or hands dynamic items
 * to a routed StarCoinService.
 */
package com.obvalia.padmain.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.advertise.AdvertisePopUpPadDlg
import com.obvalia.baselogic.advertise.model.Advertise
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.utils.FixCapacityStack
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

class FragmentManagerViewModel : RendaVelViewModel() {

    companion object{
    }
    /**
     * The top of this stack is the fragment currently shown; popFragment reveals the one below.
     */
    private val fragmentStack = FixCapacityStack<Fragment>(10)
    /**
     * Observers get a FragmentAction to show, or null when the stack has run empty.
     */
    val actionLiveData = MutableLiveData<FragmentAction>()

    /**
     * Posts null only when the stack is empty; otherwise it does nothing.
     */
    fun checkEmpty(){
        if(fragmentStack.isEmpty()){
            actionLiveData.setValue(null)
        }
    }

    fun requestPopUpAdvertise() {
        val currentTime = System.currentTimeMillis()
        // A stored value of 0 means no popup has been recorded yet, which skips the throttle
        // check.
        val recordTime = SPUtil.getLong(
            "homepage_advertise_popup",
            0L
        )
        // The default limit is 10 days. A missing or non-numeric online config value fails toInt,
        // the exception is swallowed, and 10 stays.
        var timeLimit = 10
        try {
            val time = OnlineConfig.getInstance().getStringValue("Kids_AD_Time_Length")
            timeLimit = time.toInt()
        } catch (e: Exception) {
        }
        if (recordTime > 0) {
            // If daysBetween yields 3 with a limit of 10, then 3 < 10 and no request is made.
            if (TimeUtil.daysBetween(currentTime, recordTime) < timeLimit) {
                return
            }
        }

        HttpTaskBuilder("/kidapi/kidstudentother/popup/get/by/position")
            .addParam("positiontype", 2).setLifecycleOwner(lifeCycleOwner)
            .setListener { task ->
                if (task.result.success) {
                    val content: JSONObject? = task.result.data
                    val entObj = content?.optJSONObject("ent")
                    entObj?.let {
                        // wight is read from the server's "length" field and passed on unchanged.
                        val jumpUrl = entObj.optString("jumpurl", "")
                        val wight = entObj.optInt("length")
                        val height = entObj.optInt("height")
                        val shareimage = entObj.optString("shareimage")
                        val name = entObj.optString("name")
                        val showType = entObj.optInt("showtype", 0)
                        // Any showtype other than 1 or 2 shows nothing and leaves the saved
                        // timestamp untouched.
                        when (showType) {
                            1 -> {
                                val imageUrl = entObj.optString("image");
                                val params = JSONObject()
                                params.put("url", imageUrl)
                                params.put("route", jumpUrl)
                                params.put("length", wight)
                                params.put("height", height)
                                params.put("shareimage", shareimage)
                                params.put("name", name)
                                // The timestamp is saved before the dialog is queued, so the
                                // throttle window starts even if the dialog is never displayed.
                                SPUtil.putLong(
                                    "homepage_advertise_popup",
                                    currentTime
                                )
                                // The lambda receives the activity and a listener. Only a close
                                // with isConfirm false calls listener.onDismiss here.
                                PopupManager.getInstance().enqueue(500) { activity, listener ->
                                    AdvertisePopUpPadDlg(
                                        activity
                                    ,Advertise().parse(params)
                                    ) { isConfirm: Boolean ->
                                        if (isConfirm) {
                                        }else{
                                            listener.onDismiss()
                                        }

                                    }.show()
                                    // The analytics event fires right after show() is called.
                                    UMAnalyticsHelper.onEvent(BaseApp.getApplication(), "Pad", "pad-首页弹框展示")
                                }

                            }
                            2 -> {
                                // With no dynamicitems array, the listener returns early and saves
                                // no timestamp.
                                val dynamicArray =
                                    entObj.optJSONArray("dynamicitems") ?: return@setListener

                                try {
                                    val postcard =
                                        ARouter.getInstance()
                                            .build("/junior_star_coin/my_starcoin/dialog/inner")
                                    // ARouter's completion resolves the route and throws
                                    // NoRouteFoundException if none is registered. That happens
                                    // before the timestamp is saved.
                                    LogisticsCenter.completion(postcard)
                                    SPUtil.putLong(
                                        "homepage_advertise_popup",
                                        currentTime
                                    )
                                    (postcard.navigation() as StarCoinService).showAdvertiseDialog(
                                        dynamicArray,
                                        wight,
                                        height,
                                        jumpUrl,
                                        shareimage,
                                        name,
                                        null
                                    )

                                } catch (e: NoRouteFoundException) {
                                    // When routing fails, the popup queue is processed so later
                                    // popups are not held up.
                                    PopupManager.getInstance().processQueue()
                                } catch (e: HandlerException) {
                                    PopupManager.getInstance().processQueue()
                                }
                            }
                        }
                    }
                }
            }.execute()
    }

    fun hasFragments():Boolean{
        return fragmentStack.isNotEmpty()
    }

    /**
     * Pops the top fragment, then posts (true, new top) so the observer replaces the current view,
     * or null if the stack is now empty. For example, [A, B] becomes [A] and posts (true, A);
     * popping an empty stack still posts null.
     */
    fun popFragment(){
        if (fragmentStack.isNotEmpty()) {
            fragmentStack.pop()
        }

        if (fragmentStack.isNotEmpty()) {
            actionLiveData.setValue(FragmentAction(true,fragmentStack.peek()))
        }else{
            actionLiveData.setValue(null)
        }
    }

    /**
     * Posts removeCurrent = false, so the new fragment is shown without removing the current one.
     */
    fun pushFragment(fragment: Fragment){
        fragmentStack.push(fragment)
        actionLiveData.setValue(FragmentAction(false, fragment))
    }
}
