/*
 * Turns incoming push payloads into app reactions: system notifications, queued popups, page
 * navigation, account refreshes and log reports. registerHandlers must run first; it attaches this
 * object to PushMessageHandler as both the message handler and the aps handler, and installs two
 * ChatManager callbacks. onHandle maps a numeric type to a PendingIntent and posts one simple
 * notification only when an intent was built. onMessage handles in-app types, mostly by queueing a
 * block on PopupManager that receives an activity and a dismiss listener once it runs. The only
 * state shared across types is the account profile, which refreshAccountProfile reloads for two
 * different codes.
 */
package com.rendavel.app.common.push

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import cn.weldalor.im.base.PushMessage
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.im.chat.ChatMessageType
import cn.weldalor.im.chat.ChatType
import cn.weldalor.im.chat.SingleChatInfo
import cn.weldalor.im.picture.PictureMessageContent
import cn.weldalor.im.util.NotifyUtils
import cn.weldalor.push.distribute.Aps
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.core.LogisticsCenter
import com.obvalia.account.AccountImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.app.common.R
import com.rendavel.app.common.push.dialog.AutoAppointmentDialog
import com.rendavel.app.common.push.dialog.AutoMoreAppointmentDialog
import com.rendavel.app.common.push.dialog.NewUserShareDlg
import com.rendavel.app.common.push.model.AutoAppointment
import com.rendavel.app.common.push.model.PushNewUserShareBean
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.ActivityType
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.utils.ActivityIntentUtil
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AppointmentService
import com.obvalia.talk.baseservice.service.LiveCastService
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.talk.profile.account.ServerAccountProfile
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.LogEx
import org.json.JSONException
import org.json.JSONObject

/**
 * Kotlin object, so a single instance is both registered and referenced by every callback set up
 * in registerHandlers.
 */
object PushMessageManager : PushMessageHandler.MessageHandler2,
    PushMessageHandler.MessageHandleAps {

    /**
     * Until this runs, neither onHandle nor onMessage receives anything, and chat broadcast and
     * report-log messages have no receiver.
     */
    fun registerHandlers() {
        PushMessageHandler.register("PushMessageManager", this)
        PushMessageHandler.setHandleAps(this)

        // Resolves LiveCastService through ARouter on each message; if the route yields no
        // service, the safe cast makes this a silent drop, while a null message throws at the !!
        // operator.
        ChatManager.getInstance().setDirectBroadcastMessage { message ->
            (ARouter.getInstance().build("/livecast/service/live")
                .navigation() as? LiveCastService)?.onLiveCastMessage(message!!)
        }

        // The handler returns true only for kReportLog messages, including ones whose content is
        // not JSON; every other message type gets false.
        ChatManager.getInstance()
            .registerMessageHandler(ChatType.kDependablePushMessage,
                ChatManager.MessageHandler { message ->
                    if (message?.getMessageType() == ChatMessageType.kReportLog) {
                        // Missing JSON content still counts as handled, so the message is reported
                        // as consumed without any log upload.
                        val js = message?.getContentAsJson() ?: return@MessageHandler true
                        val logType = js.optInt("logtype", 0)
                        val source = js.optInt("source", 0)

                        // optInt falls back to 0, so an absent or zero source field means no
                        // report is sent.
                        if (source != 0) {
                            AppInstanceHelper.getInstance().reportLog()
                        }
                        return@MessageHandler true
                    }
                    return@MessageHandler false
                }
            )
    }

    override fun onHandle(type: Int, data: JSONObject?, extra: JSONObject?) {
        // Android 12 (API 31) and later require each PendingIntent to declare its mutability. On
        // older releases the flag becomes 0 so nothing is added.
        val immutableFlag = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }
        // Aps wraps the raw payload and supplies the alert text and sound used by the notification
        // at the end of this method.
        val aps = Aps(data)
        // Stays null when a branch cannot build a target, which suppresses the notification
        // entirely.
        var pi: PendingIntent? = null
        when (type) {
            11002 -> {
                // Notifies only while some activity is in front; with none, pi stays null and the
                // push is dropped.
                if (RendaVelBaseActivity.getFrontActivity() != null) {
                    pi = ActivityIntentUtil.createPendingIntent(
                        0,
                        ActivityType.kNone, null
                    )
                }
            }
            5001 -> {
                UMAnalyticsHelper.onEvent(
                    BaseApp.getApplication(),
                    "favourite",
                    "学生关注通知展示"
                )
                pi = ActivityIntentUtil.createPendingIntent(
                    0,
                    ActivityType.kMyFollowerActivity, null
                )
                // Besides the notification, the cached account profile is reloaded so follower
                // data is current.
                refreshAccountProfile()
            }
            5002 -> {
                UMAnalyticsHelper.onEvent(
                    BaseApp.getApplication(),
                    "servicer_online",
                    "老师上线通知展示"
                )
                // teacher_id becomes 0 both when extra is null and when the key is missing, since
                // org.json optLong defaults to 0.
                val extras = Bundle()
                extras.putLong(
                    "teacher_id", extra?.optLong("teacher_id") ?: 0L
                )
                pi = ActivityIntentUtil.createPendingIntent(
                    0,
                    ActivityType.kServicerProfileActivity, extras
                )
            }
            6001 -> {
                val extras = Bundle()
                // The home activity receives this route in its extras, for example lid 42 gives
                // "/moments/podcast/detail?podcastId=42".
                extras.putString("route", "/moments/podcast/detail?podcastId=${extra?.optLong("lid")}")
                try {
                    // The home activity class is looked up by name at run time; a
                    // ClassNotFoundException leaves pi null, so no notification appears.
                    val home = Class.forName(BaseAppHelper.getHomeRoute())
                    val homeAct = Intent(BaseApp.getApplication(), home)
                    homeAct.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    homeAct.putExtras(extras)
                    // Request code 0 with FLAG_UPDATE_CURRENT means a later push of this kind
                    // replaces the extras of any still-pending intent for the same component, so
                    // older notifications open the newest route.
                    pi = PendingIntent.getActivity(
                        BaseApp.getApplication(),
                        0,
                        homeAct,
                        PendingIntent.FLAG_UPDATE_CURRENT or immutableFlag
                    )
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
            5003 -> {
                var route = "/teacher_appointment/list/teacher"
                // Junior builds open the junior appointment list; every other build opens the
                // teacher list.
                if (BaseApp.isJuniorApp() || BaseApp.isJuniorVariantApp()) {
                    route = "/junior_appointment/list/junior"
                }
                val postcard = ARouter.getInstance().build(route)
                // LogisticsCenter.completion fills in the destination class for the route; an
                // unresolved route returns from onHandle, skipping the notification.
                LogisticsCenter.completion(postcard)
                val destination = postcard.destination ?: return
                val intent = Intent(BaseApp.getApplication(), destination)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The target activity is also told which ActivityType to present through this
                // integer extra.
                intent.putExtra("ActivityType", ActivityType.MyScheduleActivity.value())
                pi = PendingIntent.getActivity(
                    BaseApp.getApplication(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or immutableFlag
                )
            }
            else -> {
                // Any unlisted type still notifies, with a generic target built for
                // ActivityType.kNone.
                pi =
                    ActivityIntentUtil.createPendingIntent(0, ActivityType.kNone, null)
            }
        }
        // Only the PendingIntent varies per branch; title, icon, alert and sound come from the app
        // and the Aps payload.
        if (pi != null) {
            NotifyUtils.showSimpleNotification(
                BaseApp.getApplication(),
                BaseApp.getInstance().getLogoResId(),
                BaseApp.getApplication().getString(R.string.push_notification_title),
                type,
                aps.alert, pi, null, null, aps.sound(), false
            )
        }
    }

    /**
     * Unlike onHandle, nothing here posts a system notification except type 2001; the other types
     * react inside the running app.
     */
    @Throws(JSONException::class)
    override fun onMessage(type: Int, data: JSONObject?) {
        when (type) {
            7005,
            7006 -> {
                // Shadows the parameter: 7005 maps to dialog type 0 and 7006 to 1, and the full
                // payload is forwarded as a JSON string.
                val type = if (type == 7005) 0 else 1
                val extras = Param()
                extras.put("method", "prizeDialog")
                extras.put("prize_dialog_type", type)
                extras.put("prize_dialog_content", data.toString())
                RouterConstants.navigate(
                    RendaVelBaseActivity.getFrontActivity(),
                    "/junior_star_coin/my_starcoin/dialog",
                    extras
                )
            }
            30014 -> {
                // The block runs later, when PopupManager hands it an activity; the alert is its
                // visible popup.
                PopupManager.getInstance().enqueueEntity(true, 501) { activity, listener ->
                    UMAnalyticsHelper.onEvent(activity, "payment_Bind_WeChat", "payment_Bind_WeChat_pop-up_notification_exposure")
                    SimpleAlert.Builder(activity)
                        .setTitle(activity.getString(R.string.bind_wechat_title))
                        .setMessage(activity.getString(R.string.bind_wechat_content))
                        .setConfirmText(activity.getString(R.string.bind_wechat_confirm)).setCancelable(true).setShowCancel(false)
                        .setOnActionListener { status ->
                            if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
                                UMAnalyticsHelper.onEvent(activity, "payment_Bind_WeChat", "payment_Bind_WeChat_pop-up_notification_button")
                                val router =
                                    RendaVelAppUrlSuffix.kFollowRendaVelWeChat_J.getUrl()
                                val navigateResult =
                                    RouterConstants.navigate(activity, router)
                                // The listener is dismissed when navigation fails or the alert is
                                // declined; a successful navigation leaves it uncalled.
                                if (!navigateResult.success) {
                                    listener.onDismiss()
                                }
                            } else {
                                listener.onDismiss()
                            }
                        }.show()
                }
            }
            5500 -> {
                if (data != null) {
                    // A null payload queues nothing, since title, content and route all come from
                    // it.
                    PopupManager.getInstance().enqueueEntity(false, 204) { activity, listener ->
                        SimpleAlert.Builder(activity)
                            .setCancelable(false)
                            .setTitle(data.optString("title"))
                            .setMessage(data.optString("content"))
                            .setConfirmText("Do it now")
                            .setCancelText("OK")
                            .setCancelable(true)
                            .setOnActionListener { status ->
                                if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
                                    // optString yields an empty string when the router key is
                                    // missing, and the navigate result decides whether the
                                    // listener is dismissed.
                                    val router = data.optString("router")
                                    if (!RouterConstants.navigate(activity, router, Param()).success) {
                                        listener.onDismiss()
                                    }
                                } else {
                                    listener.onDismiss()
                                }
                            }.show()
                    }
                }
            }
            30012 -> {
                // The listener is never used; the appointment page opens 2000 ms after the block
                // runs, and the null check on data happens only then.
                PopupManager.getInstance().enqueueEntity(false, 301) { activity, _ ->
                    // Opens the appointment page a little after the popup slot is granted
                    Handler().postDelayed({
                        if (data != null) {
                            (ARouter.getInstance().build("/junior_appointment/service/appointment/class")
                                .navigation() as? AppointmentService)?.openAppointment(activity, data)
                        }
                    }, 2000L)
                }
            }
            11003 -> {
                // A non-empty route takes priority and returns early; only without a route is the
                // img URL shown as a full-screen picture.
                val route = data!!.optString("route")
                if (!TextUtils.isEmpty(route)) {
                    PopupManager.getInstance().enqueue(302) { activity, _ ->
                        RouterConstants.navigate(activity, route, Param())
                    }
                    return
                }
                PopupManager.getInstance().enqueue(302) { _, _ ->
                    val content = PictureMessageContent().withUrl(data.optString("img"))
                    val pictures = ArrayList<Any?>()
                    pictures.add(content.loadPicture(BaseApp.getApplication()))
                    ARouter.getInstance().build("/image_select/picture/show/big")
                        .withSerializable("options", ShowBigPictureOption())
                        .withSerializable("pictures", pictures)
                        .navigation()
                }
            }
            8003 -> {
                if (data == null) {
                    return
                }
                // An empty parse result queues nothing, so no empty dialog is shown.
                val appointments = AutoAppointment.parse(data)
                if (appointments.isEmpty()) {
                    return
                }

                PopupManager.getInstance().enqueue(
                    302
                ) { activity, listener ->

                    if (appointments.size == 1) {
                        // One appointment gets the single-item dialog, several get the list
                        // dialog; both dismiss the listener when closed.
                        AutoAppointmentDialog(activity, appointments[0]) {
                            listener.onDismiss()
                        }.show()
                    } else {
                        AutoMoreAppointmentDialog(
                            activity, appointments
                        ) { listener.onDismiss() }.show()
                    }
                }
            }
            30006 -> {
                LogEx.logDebug("====push receive 30006" + data)
                // Shown straight away on the current activity, bypassing PopupManager; with no
                // current activity the bean is parsed and discarded.
                val bean = PushNewUserShareBean.parse(data!!)
                BaseApp.currentActivity?.let {
                    NewUserShareDlg.show(
                        it,
                        bean
                    )
                }
            }
            30008,
            30011 -> {
                val activity = RendaVelBaseActivity.getFrontActivity()
                // Navigation happens only with a front activity and RouterConstants.enabled;
                // otherwise the push is ignored.
                if (activity != null && RouterConstants.enabled) {
                    val router = data!!.optString("router")
                    val params = Param()
                    RouterConstants.navigate(
                        activity,
                        router,
                        params
                    )
                }

            }
            5013 -> {
                refreshAccountProfile()
            }
            3001 -> {
                if (data != null) {
                    // Payload fields are passed to the current account's member info; a null
                    // payload changes nothing.
                    AccountImpl.getCurrentAccount().updateMemberInfo(data)
                }
            }
            2001 -> {
                val message = PushMessage()
                message.parse(data)
                var homeIntent: Intent? = null
                // Only pushtype 3 builds a notification; other 2001 payloads are parsed and then
                // ignored.
                if (data != null && data.optInt("pushtype") == 3) {
                    val chatMessage = message.chatMessage
                    var title =
                        data.optJSONObject("notify_info")?.optJSONObject("alert")?.optString("title")
                    // The title is null when notify_info or its alert object is absent, and then
                    // falls back to the chat message's alert.
                    if (title == null) {
                        title = chatMessage.getAlert()
                    }

                    val info = SingleChatInfo(BaseApp.getApplication(), chatMessage)
                    // optString returns an empty string when no media URL is present.
                    val resourceUrl = data.optString("media")

                    try {
                        val home = Class.forName(BaseAppHelper.getHomeRoute())
                        homeIntent = Intent(BaseApp.getApplication(), home)
                    } catch (e: ClassNotFoundException) {
                    }

                    // homeIntent is null only when the home class lookup failed, in which case no
                    // notification is posted.
                    if (null != homeIntent) {
                        // CLEAR_TOP brings an existing home activity forward instead of stacking
                        // another one.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        val bundle = Bundle()
                        // Messages with their own route pass it plus message id and callback
                        // parameter; otherwise the splash route is used.
                        if (!TextUtils.isEmpty(chatMessage.getRoute())) {
                            bundle.putString("route", chatMessage.getRoute())
                            homeIntent.putExtras(bundle)
                            homeIntent.putExtra("message_id", (info.serverTime))
                            homeIntent.putExtra("call_back_param", (chatMessage.getCallBackParam()))
                        } else {
                            bundle.putString(
                                "route",
                                BaseAppHelper.getSplashRoute()
                            )
                            homeIntent.putExtras(bundle)
                        }

                        // Same mutability rule as in onHandle: FLAG_IMMUTABLE on Android 12 and
                        // later, 0 before.
                        val flag =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                0
                            } else {
                                PendingIntent.FLAG_IMMUTABLE
                            }

                        // The message id, truncated to Int, serves as both notification id and
                        // request code, so each message keeps its own notification and
                        // PendingIntent; 4294967297L, for example, truncates to 1.
                        NotifyUtils.showNotificationWithResourceUrl(
                            BaseApp.getApplication(), resourceUrl,
                            BaseApp.getInstance().getLogoResId(),
                            BaseApp.getApplication().getString(R.string.push_notification_title),
                            chatMessage.getMsgId().toInt(), message.chatMessage.getAlert(),
                            PendingIntent.getActivity(
                                BaseApp.getApplication(), chatMessage.getMsgId().toInt(), homeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or flag
                            ),
                            title, chatMessage.getAlert(), info.isMessageFlag, true
                        )
                    }
                }
            }
        }
    }
    /**
     * Teacher builds refresh the server account profile, all other builds the customer profile.
     */
    private fun refreshAccountProfile() {
        if (BaseApp.isTeacherApp()) {
            ServerAccountProfile.getInstance().refresh()
        } else {
            CustomerAccountProfile.getInstance().refresh()
        }
    }

}
