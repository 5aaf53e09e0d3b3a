/*
 * Shows star-coin, prize and advertising dialogs for the shared StarCoinService interface, which
 * ARouter finds through the @Route path. The four notice entry points fold into two helpers: coin
 * notices go to showStarCoin, which needs a FragmentActivity and picks a pad or phone dialog, and
 * reward notices go to showPrize, which parses the JSON into PrizeDialogContent. When a helper has
 * nothing to show it calls onDismiss at once, just as the shown dialogs do when they close.
 * Advertising instead goes through PopupManager's queue.
 */
package com.obvalia.junior.starcoin.component

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.junior.starcoin.bean.PrizeDialogContent
import com.obvalia.junior.starcoin.dialog.PrizeDialog
import com.obvalia.junior.starcoin.dialog.SegmentedAnimationDialog
import com.obvalia.junior.starcoin.dialog.StarCoinDialog
import com.obvalia.junior.starcoin.dialog.StarCoinDialogDismissListener
import com.obvalia.junior.starcoin.dialog.StarCoinPadDialog
import com.obvalia.junior.starcoin.model.SegmentedAnimation
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.dialog.IDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 * The home pages' star-coin and advertising popups. Each dialog tells its dismiss listener when it
 * goes, so that the popup queue can show the next one.
 */
@Route(name = "星币弹窗", path = "/junior_star_coin/my_starcoin/dialog/inner")
class StarCoinServiceImpl : StarCoinService {

    /**
     * Nothing to set up: each call builds its own dialogs.
     */
    override fun init(context: Context?) {
    }

    override fun showStarCoinDialog(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        showStarCoin(activity, data, onDismiss)
    }

    override fun showStarCoinJarDialog(activity: Activity, notice: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        showStarCoin(activity, notice, onDismiss)
    }

    override fun showStarCoinJarFreeDialog(activity: Activity, notice: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        showPrize(activity, notice, onDismiss)
    }

    override fun showAddStarDialog(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        showPrize(activity, data, onDismiss)
    }

    override fun showAdvertiseDialog(
        items: JSONArray, width: Int, height: Int, jumpUrl: String?, shareImage: String?, name: String?,
        onClose: (() -> Boolean)?
    ) {
        val segments = ArrayList<SegmentedAnimation>()
        // Entries that are not JSON objects are skipped; a missing "animationurl" becomes "" and a
        // missing "repeatcount" becomes 0.
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            segments.add(SegmentedAnimation(item.optString("animationurl"), item.optInt("repeatcount")))
        }
        // The dialog is created inside the queued callback, with the activity the queue passes in;
        // null jumpUrl, shareImage and name are passed as empty strings.
        PopupManager.getInstance().enqueue(500) { activity, listener ->
            SegmentedAnimationDialog(activity, width, height, jumpUrl ?: "", segments, shareImage ?: "", name ?: "")
                .setOnByDialogDismissListener {
                    // The queue moves on unless onClose answers that it has seen to that itself.
                    if (onClose?.invoke() != true) {
                        listener.onDismiss()
                    }
                }
                .show()
        }
    }

    /** The coins earned (coinamount) over the balance (cn), with the reason and its voice. */
    private fun showStarCoin(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        // Both star-coin dialogs are shown through supportFragmentManager, which a plain Activity
        // lacks; in that case, or with no data, onDismiss fires at once with a null dialog.
        if (activity !is FragmentActivity || data == null) {
            onDismiss?.onDismiss(null)
            return
        }
        // Example: {"coinamount":5,"cn":120,"voiceurl":"v"} puts 5, 120, "" for the missing reason
        // and "v" under the key "voice"; missing numbers read as 0.
        val coinAmount = data.optInt("coinamount")
        val coinNumber = data.optInt("cn")
        val arguments = Bundle()
        arguments.putInt("coinamount", coinAmount)
        arguments.putInt("cn", coinNumber)
        arguments.putString("reason", data.optString("reason"))
        arguments.putString("voice", data.optString("voiceurl"))
        // One listener serves both dialog kinds and forwards the close to onDismiss with no
        // dialog.
        val closed = StarCoinDialogDismissListener { onDismiss?.onDismiss(null) }
        val orientation = activity.resources.configuration.orientation
        if (AndroidPlatformUtil.isPad(activity)) {
            // The callback sets the arguments and the dismiss listener before show, and shows
            // under the fragment tag "starcoin".
            StarCoinPadDialog(orientation, coinAmount, coinNumber) { dialog ->
                dialog.arguments = arguments
                dialog.setDismissListener(closed)
                dialog.show(activity.supportFragmentManager, "starcoin")
            }
        } else {
            StarCoinDialog(orientation, coinAmount, coinNumber) { dialog ->
                dialog.arguments = arguments
                dialog.setDismissListener(closed)
                dialog.show(activity.supportFragmentManager, "starcoin")
            }
        }
    }

    /** The reward the notice carries, in the prize dialog's fields. */
    private fun showPrize(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?) {
        // Unlike showStarCoin this needs no FragmentActivity; only null data ends it early.
        if (data == null) {
            onDismiss?.onDismiss(null)
            return
        }
        // Gson maps the notice's keys onto PrizeDialogContent's fields by name; keys with no
        // matching field are ignored.
        val content = Gson().fromJson(data.toString(), PrizeDialogContent::class.java)
        PrizeDialog.show(activity, 0, content) { onDismiss?.onDismiss(null) }
    }
}
