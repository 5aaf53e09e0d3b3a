/*
 * Blocks and unblocks users through two account endpoints. showBlockConfirmDialog asks first and
 * calls addToBlacklist only on confirmation; addToBlacklist shows a progress HUD and posts the
 * member id as bid along with a remark, while removeFromBlacklist posts just the bid. Results go
 * to the caller's HttpTask.Listener, and nothing in this class hides the HUD.
 */
package cn.obvalia.moments.profile

import android.app.Activity
import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCProgressHUD
import cn.obvalia.moments.R
import com.obvalia.image.MemberInfo
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONException
import org.json.JSONObject

class ProfileViewModel : RendaVelViewModel() {

    fun showBlockConfirmDialog(activity: Activity, memberInfo: MemberInfo, message: String, listener: HttpTask.Listener) {
        val title = activity.getString(R.string.block_user_title)
        // role 2 gets its own confirmation text
        val msgRes = if (memberInfo.hasRole(2)) R.string.block_user_message_student else R.string.block_user_message
        val msg = activity.getString(msgRes)
        SDAlertDlg.showDlg(title, msg, activity) { bConfirm: Boolean ->
            if (bConfirm) {
                addToBlacklist(activity, memberInfo, message, listener)
            }
        }
    }

    private fun addToBlacklist(activity: Activity, info: MemberInfo, remark: String, listener: HttpTask.Listener) {
        XCProgressHUD.showWithoutBackground(activity, true)
        val jsonObject = JSONObject()
        // JSONObject.put with a Long or a String value is not expected to throw; any JSONException
        // is ignored and the request is still sent.
        try {
            jsonObject.put("bid", info.id())
            jsonObject.put("remark", remark)
        } catch (ignored: JSONException) {

        }
        // The activity's lifecycle owner is handed to the request builder together with the
        // caller's listener.
        HttpTaskBuilder("/account/black/add")
                .setParams(jsonObject)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener(listener).execute()
    }

    fun removeFromBlacklist(activity: Activity?, bid: Long, listener: HttpTask.Listener?) {
        XCProgressHUD.show(activity)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("bid", bid)
        } catch (e: JSONException) {
        }
        HttpTaskBuilder("/account/black/del")
                .setParams(jsonObject)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener(listener).execute()
    }
}
