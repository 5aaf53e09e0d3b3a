/*
 * Shows star-coin popups when reached through its route: parseData copies the route parameters
 * into fields, and startService reads those fields, so parseData has to run first. The inherited
 * method value picks the flow. "prizeDialog" turns the JSON into a PrizeDialogContent and shows
 * PrizeDialog; for type 0 it first requires an order lookup that reports status 0. "StarCoinJar"
 * shows the pad or phone coin-jar dialog, and both kinds of dialog wait in PopupManager's queue.
 */
package com.obvalia.junior.starcoin.component

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.junior.starcoin.bean.PrizeDialogContent
import com.obvalia.junior.starcoin.constants.JuniorCoinSPConstants
import com.obvalia.junior.starcoin.dialog.PrizeDialog
import com.obvalia.junior.starcoin.dialog.StarCoinDialog
import com.obvalia.junior.starcoin.dialog.StarCoinPadDialog
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.utils.AndroidPlatformUtil

@Route(name = "星币罐弹窗第一页", path = "/junior_star_coin/my_starcoin/dialog")
class StarCoinService : RendaVelProvider() {
    /**
     * Raw JSON of the prize content; when the parameter is absent it stays empty, Gson then
     * returns null, and dispatchPrizeDialog shows nothing.
     */
    private var prizeDialogContentJson = ""

    private var prizeDialogType = -1

    private var reason: String = ""

    private var voiceUrl: String = ""

    private var coinAmount = 0
    private var coinNumber = 0
    /**
     * Queues PrizeDialog with PopupManager instead of showing it at once; the queue later calls
     * back with the activity and a dismiss listener, and that listener is handed on to the dialog.
     */
    private fun showPrizeDialog(prizeDialogType: Int, content: PrizeDialogContent) {
        PopupManager.getInstance().enqueueEntity(false, 301) { activity, listener: OnDialogDismiss ->
            PrizeDialog.show(activity,
                prizeDialogType,
                content,
                listener)
        }
    }

    private fun dispatchPrizeDialog(prizeDialogContentJson: String, prizeDialogType: Int) {
        val content: PrizeDialogContent =
            Gson().fromJson(prizeDialogContentJson, PrizeDialogContent::class.java) ?: return
        if (prizeDialogType == 0) {
            // type 0 is only shown once the order's status has been checked
            if (JuniorCoinSPConstants.shouldShowPrize(content.orderidstr)) {
                HttpTaskBuilder("/shopmall/order/get")
                    .addParam("rootid", content.orderidstr?.toLong())
                    .addParam("uid", AccountImpl.getCurrentAccount().userId)
                    .setListener { task -> handlePrizeOrderResult(prizeDialogType, content, task) }
                    .execute()
            }
        } else {
            showPrizeDialog(prizeDialogType, content)
        }
    }

    /**
     * Reads ent.info.root.status from the response: {"ent":{"info":{"root":{"status":0}}}} shows
     * the dialog, while status 1, a failed request or any missing level shows nothing. Because
     * optInt returns 0 for an absent key, a root object without status also counts as 0.
     */
    private fun handlePrizeOrderResult(prizeDialogType: Int,
                                       content: PrizeDialogContent,
                                       task: HttpTask) {
        val result = task.result
        if (result.success) {
            val data = result.data
            try {
                if (null != data) {
                    val ent = data.optJSONObject("ent")
                    val info = ent?.optJSONObject("info")
                    val root = info?.optJSONObject("root")
                    val status = root?.optInt("status")
                    if (null != status) {
                        if (status == 0) {
                            showPrizeDialog(prizeDialogType, content)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse errors are only printed, and the dialog is then skipped.
                e.printStackTrace()
            }
        }
    }

    /**
     * Queues the coin-jar dialog; the activity the queue supplies is checked here, separately from
     * the check in startService.
     */
    private fun showStarCoinJar(coinAmount: Int, coinNumbers: Int, reason: String, voiceUrl: String) {
        PopupManager.getInstance().enqueueEntity(false, 301) { activity, listener: OnDialogDismiss ->
            if (activity !is FragmentActivity) {
                // The dismiss listener is still called when no dialog is shown.
                listener.onDismiss()
                return@enqueueEntity
            } else {
                val orientation = activity.resources.configuration.orientation
                if (AndroidPlatformUtil.isPad(activity)) {
                    // The pad and phone branches build the same arguments Bundle, with the keys
                    // coinamount, cn, reason and voice; only the dialog class differs.
                    StarCoinPadDialog(orientation, coinAmount, coinNumbers) { starCoinDialog ->
                        val data = Bundle()
                        data.putInt("coinamount", coinAmount)
                        data.putInt("cn", coinNumbers)
                        data.putString("reason", reason)
                        data.putString("voice", voiceUrl)
                        starCoinDialog.arguments = data
                        starCoinDialog.setDismissListener { listener.onDismiss() }
                        val supportFragmentManager = activity.supportFragmentManager
                        starCoinDialog.show(supportFragmentManager, "starcoin")
                    }
                } else {
                    StarCoinDialog(orientation, coinAmount, coinNumbers) { starCoinDialog ->
                        val data = Bundle()
                        data.putInt("coinamount", coinAmount)
                        data.putInt("cn", coinNumbers)
                        data.putString("reason", reason)
                        data.putString("voice", voiceUrl)
                        starCoinDialog.arguments = data
                        starCoinDialog.setDismissListener { listener.onDismiss() }
                        val supportFragmentManager = activity.supportFragmentManager
                        starCoinDialog.show(supportFragmentManager, "starcoin")

                    }
                }
            }
        }
    }

    /**
     * Missing parameters fall back to empty strings, to -1 for the prize type and to 0 for the
     * coin counts.
     */
    override fun parseData(param: Param) {
        prizeDialogContentJson = param.getString("prize_dialog_content", "")
        reason = param.getString("reason", "")
        voiceUrl = param.getString("voiceurl", "")

        prizeDialogType = param.getInt("prize_dialog_type", -1)
        coinAmount = param.getInt("coinamount", 0)
        coinNumber = param.getInt("cn", 0)
    }

    override fun startService(activity: Activity?): RouteResult {
        when (method) {
            "prizeDialog" -> {
                dispatchPrizeDialog(prizeDialogContentJson, prizeDialogType)
            }

            "StarCoinJar" -> {
                // Without a FragmentActivity the jar is not queued and the route reports failure.
                if (activity is FragmentActivity) {
                    showStarCoinJar(coinAmount, coinNumber, reason, voiceUrl)
                } else {
                    return RouteResult(false)
                }
            }

            else -> return RouteResult(false)
        }
        // True means only that a known method was dispatched; the prize dialog may still be
        // skipped later.
        return RouteResult(true)
    }
}
