/*
 * Shows a dialog that offers to open a mini-program route taken from the payload's ent object,
 * with an optional checkbox that turns on automatic syncing for a lesson. show builds the dialog
 * from a layout and attaches three view holders: the confirm button, the description text and the
 * close icon. Pressing confirm goes through handleSyncClick, which sends the sync request only
 * when the checkbox is ticked, then navigates and dismisses. Nothing is shown when the payload has
 * no ent object.
 */
package cn.obvalia.common.advertise

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import org.json.JSONObject

class SendToMiniProgram {
    companion object{
        /**
         * Runs on confirm. The request to the sync endpoint is built and executed only when the
         * box exists and is checked, so a null or unticked box skips it, while navigation and
         * dismissal happen in every case.
         */
        private fun handleSyncClick(
            box: CheckBox?,
            lessonId: Long,
            activity: Activity,
            jsonObject: JSONObject,
            dialog: RendaVelDialog?,
            view: View?
        ){
            if (box?.isChecked == true) {
                HttpTaskBuilder("/kidapi/kidstudentother/wechat/class/moment/sync")
                    .addParam("autosync", true)
                    .addParam("lessonid", lessonId)
                    .execute()
            }
            // optString returns an empty string when ent has no route key, and that value is still
            // passed to the router.
            val route = jsonObject.optString("route")
            RouterConstants.navigate(activity, route, Param())
            dialog?.dismiss(true)
        }

        fun show(
            activity: Activity,
            jObject: JSONObject,
            lessonId: Long
        ) {
            val ent = jObject.optJSONObject("ent") ?: return
            (object : RendaVelDialog(activity, R.layout.advertise_dialog_send_mini_program) {})
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.advertise_confirm) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        // The checkbox is looked up through the dialog rather than through a view
                        // holder, so it is null when the dialog is null.
                        val box: CheckBox? = dialog?.findViewById(R.id.advertise_auto_sync)
                        view.setOnClickListener {
                            handleSyncClick(box, lessonId, activity, ent, dialog, view)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.advertise_desc) {
                    override fun onGetView(dialog: RendaVelDialog?, tvDesc: TextView) {
                        // The alerttextcolor value is used as a substring of alerttext to
                        // highlight. When either one is empty or the substring is absent, nothing
                        // is appended and the view keeps its layout text.
                        val alertText = ent.optString("alerttext")
                        val alertTextColor = ent.optString("alerttextcolor")
                        if (!TextUtils.isEmpty(alertText) && !TextUtils.isEmpty(alertTextColor) && alertText.contains(alertTextColor)) {
                            // Splits around the first occurrence only. For alerttext "Tap here
                            // now" and alerttextcolor "here", index is 4, start is "Tap ", the
                            // highlighted part is "here" and end is " now".
                            val index = alertText.indexOf(alertTextColor)
                            val start = alertText.substring(0, index)
                            var end: String? = null
                            if (index < alertText.length) {
                                end = alertText.substring(index + alertTextColor.length, alertText.length)
                            }
                            // The three pieces are appended in the order normal, highlight,
                            // normal, so the rebuilt text reads the same as alerttext.
                            tvDesc.append(
                                SpanUtils.colorSpan(
                                    0, start.length, start,
                                    activity.resources.getColor(R.color.advertise_text_normal)
                                )
                            )
                            tvDesc.append(
                                SpanUtils.colorSpan(
                                    0, alertTextColor.length, alertTextColor,
                                    activity.resources.getColor(R.color.advertise_text_highlight)
                                )
                            )
                            tvDesc.append(
                                SpanUtils.colorSpan(
                                    0, end?.length ?: 0, end,
                                    activity.resources.getColor(R.color.advertise_text_normal)
                                )
                            )
                        }
                    }

                })
                .addViewHolder(object :RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.advertise_close){
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener {
                            dialog?.dismiss(true)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                })
                .setCancelableOutSide(true)
                .setCancelAble(true)
                .show()
        }
    }
}
