/*
 * Renders a chat message whose JSON content describes a check-in, on either the left or the right
 * side of the conversation. initViews finds both sides' views in the layout. bindLeftMessage or
 * bindRightMessage then passes that side's views to the shared bindView. bindView parses the
 * content, highlights the numbers inside localized sentences, and turns the teacher's name into a
 * clickable span that opens a member card through ARouter. If a JSONException occurs, parsing
 * stops and the views keep whatever was set before the failure.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DimenRes

import cn.cydevex.ResourcesUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList.MessageItem
import com.rendavel.chat.message.model.Type
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.span.SpanUtils

import org.json.JSONException
import org.json.JSONObject

class ChatMessageItemViewCheckIn(context: Context, type: Type, messageItem: MessageItem) :
    ChatMessageItemView(context, type, messageItem) {
    /**
     * Uses the lateinit containers, so initViews must already have run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun setLongClickListeners() {
        super.setLongClickListeners()

        // Long presses on either side's container go to this object's long-click handler.
        leftContainer.setOnLongClickListener(this)
        rightContainer.setOnLongClickListener(this)
    }

    private lateinit var leftContainer: RelativeLayout
    private lateinit var leftLogo: ImageView
    private lateinit var leftTimes: TextView
    private lateinit var leftTeacher: TextView

    private lateinit var rightContainer: RelativeLayout
    private lateinit var rightLogo: ImageView
    private lateinit var rightTimes: TextView
    private lateinit var rightTeacher: TextView

    /**
     * Runs the base binding first, then fills the left-side views from the current messageItem.
     */
    override fun bindLeftMessage(messageItem: MessageItem) {
        super.bindLeftMessage(messageItem)
        bindView(leftLogo, leftTimes, leftTeacher)
    }

    override fun bindRightMessage(messageItem: MessageItem) {
        super.bindRightMessage(messageItem)
        bindView(rightLogo, rightTimes, rightTeacher)
    }

    /**
     * Binds one side's logo, count and teacher views from messageItem's JSON content. The result
     * depends only on the content, not on which side is bound.
     */
    private fun bindView(
        logo: ImageView,
        times: TextView,
        teacher: TextView
    ) {
        // Set before the try block, so the logo is reset even when the content fails to parse.
        logo.setImageResource(BaseApp.getInstance().getEmptyResId())
        // Without LinkMovementMethod, the ClickableSpan set below would draw but would not react
        // to taps.
        teacher.movementMethod = LinkMovementMethod.getInstance()

        try {
            val jsonRoot = JSONObject(messageItem.message.getContent())

            // optInt returns 0 when "cn" is missing or not numeric, so missing data takes the
            // singular branch.
            val checkInCount = jsonRoot.optInt("cn")
            // Picks the plural suffix only for counts above 1. For example, 3 produces the today
            // string plus chat_check_in_times, while 1 or 0 produces the today string plus
            // chat_check_in_time.
            val todayInput = if (checkInCount > 1) {
                context.getString(
                    R.string.chat_check_in_today,
                    checkInCount
                ) + context.getString(R.string.chat_check_in_times)
            } else {
                context.getString(
                    R.string.chat_check_in_today,
                    checkInCount
                ) + context.getString(R.string.chat_check_in_time)
            }
            // Highlights the first occurrence of the count's digits in the sentence. If the format
            // text contains the same digits earlier, that earlier match is highlighted instead.
            times.setText(
                buildColoredText(
                    checkInCount.toString(), todayInput,
                    R.color.chat_highlight, R.dimen.chat_text_large
                )
            )

            // Missing keys fall back to defaults: 0 minutes, an empty name, and id 0.
            val totalTime = jsonRoot.optInt("mins")
            val teacherName = jsonRoot.optString("callee")
            val teacherId = jsonRoot.optLong("calleeid", 0L)
            val totalTimeInput =
                context.getString(R.string.chat_check_in_teacher, teacherName)
            val totalInput = context.getString(R.string.chat_check_in_minutes, totalTime)

            // The teacher's name is clickable and opens the teacher's profile
            teacher.text = SpanUtils.clickableSpan(
                totalTimeInput.indexOf(teacherName),
                teacherName.length, totalTimeInput,
                ResourcesUtils.getColor(
                    context,
                    R.color.chat_link
                ), false
            ) {
                // An id of 0 means "calleeid" was absent, so the tap does nothing. The safe cast
                // also makes the tap a no-op if the route does not resolve to a ProfileService.
                if (teacherId != 0L) {
                    (ARouter.getInstance().build("/app_common/service/profile")
                        .navigation() as? ProfileService)
                        ?.showMemberCard(context, MemberInfo(teacherId, teacherName, "", "", 2))
                }
            }
            // Appends the minutes sentence after the span-bearing teacher text on the same
            // TextView, so the text must be assigned before this call.
            teacher.append(
                buildColoredText(
                    totalTime.toString(), totalInput,
                    R.color.chat_highlight, R.dimen.chat_text_large
                )
            )
        } catch (_: JSONException) {

        }
    }

    /**
     * Returns fullText with the first match of signText recolored and resized. signText must
     * appear in fullText for the index to point at it.
     */
    private fun buildColoredText(
        signText: String,
        fullText: String,
        colorId: Int,
        @DimenRes dimemId: Int
    ): SpannableString {
        return SpanUtils.colorSpan(
            fullText.indexOf(signText),
            signText.length, fullText,
            ResourcesUtils.getColor(
                context,
                colorId
            ), ResourcesUtils.getDimension(context, dimemId).toInt()
        )
    }

    /**
     * Looks up the views for both sides, since one layout holds the left and the right variant.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)

        leftContainer = rootView.findViewById(R.id.d1)
        rightContainer = rootView.findViewById(R.id.i1)

        leftLogo = rootView.findViewById(R.id.Q)
        leftTimes = rootView.findViewById(R.id.M1)
        leftTeacher = rootView.findViewById(R.id.L1)

        rightLogo = rootView.findViewById(R.id.h0)
        rightTimes = rootView.findViewById(R.id.m2)
        rightTeacher = rootView.findViewById(R.id.l2)
    }

    /**
     * Supplies the layout that initViews searches for the view ids above.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_check_in
    }

}
