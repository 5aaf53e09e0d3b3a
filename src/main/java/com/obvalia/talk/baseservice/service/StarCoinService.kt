package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.utils.dialog.IDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 * The star-coin popups of the home pages, at route "/junior_star_coin/my_starcoin/dialog/inner".
 * data is the push or server payload of the reward; onDismiss hears when the popup has gone.
 */
interface StarCoinService : IProvider {

    fun showStarCoinDialog(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?)

    /** The jar of coins saved up, shown for a star-coin notice. */
    fun showStarCoinJarDialog(activity: Activity, notice: JSONObject?, onDismiss: IDialog.OnDismissListener?)

    /** The jar of coins a notice gives away for free, shown instead of the saved-up jar. */
    fun showStarCoinJarFreeDialog(activity: Activity, notice: JSONObject?, onDismiss: IDialog.OnDismissListener?)

    /** The stars a teacher added in a call session. */
    fun showAddStarDialog(activity: Activity, data: JSONObject?, onDismiss: IDialog.OnDismissListener?)

    /**
     * The home page advertising popup built from dynamic items (width by height); onClose is told
     * when it closes and answers whether it handled that itself.
     */
    fun showAdvertiseDialog(
        items: JSONArray, width: Int, height: Int, jumpUrl: String?, shareImage: String?, name: String?,
        onClose: (() -> Boolean)?
    )
}
