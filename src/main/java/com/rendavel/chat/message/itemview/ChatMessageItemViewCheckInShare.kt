/*
 * Renders a shared check-in card in chat. The left side shows the current account's member info.
 * The right side uses the "user" object from the content JSON, or the message's peer info when
 * that object is absent. bindView reads the nested "check_in" object to fill the counts and the
 * duration, draws a rounded wave image, loads a circular avatar, and makes the card open a member
 * card. A positive total count adds a second line and, on non-pad devices, fixes the card to a
 * larger size.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList.MessageItem
import com.rendavel.chat.message.model.Type
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.BitmapUtil

import org.json.JSONException
import org.json.JSONObject

class ChatMessageItemViewCheckInShare(
    context: Context,
    type: Type,
    messageItem: MessageItem
) :
    ChatMessageItemView(context, type, messageItem) {

    private lateinit var leftContainer: RelativeLayout
    private lateinit var leftLogo: ImageView
    private lateinit var leftWave: ImageView
    private lateinit var leftAvatar: ImageView
    private lateinit var leftName: TextView
    private lateinit var leftTimes: TextView
    private lateinit var leftDuration: TextView

    private lateinit var rightContainer: RelativeLayout
    private lateinit var rightLogo: ImageView
    private lateinit var rightWave: ImageView
    private lateinit var rightAvatar: ImageView
    private lateinit var rightName: TextView
    private lateinit var rightTimes: TextView
    private lateinit var rightDuration: TextView
    /**
     * The containers are lateinit and assigned in initViews, which must therefore run before this
     * method.
     */
    override fun setLongClickListeners() {
        super.setLongClickListeners()

        leftContainer.setOnLongClickListener(this)
        rightContainer.setOnLongClickListener(this)
    }

    override fun bindLeftMessage(messageItem: MessageItem) {
        super.bindLeftMessage(messageItem)
        // The left side always shows the account currently logged in, built from AccountImpl's
        // fields rather than from the message content.
        val info = MemberInfo(
            AccountImpl.getCurrentAccount().userId,
            AccountImpl.getCurrentAccount().name,
            AccountImpl.getCurrentAccount().avatar,
            AccountImpl.getCurrentAccount().avatar,
            AccountImpl.getCurrentAccount().category
        )
        bindView(
            info, leftLogo, leftWave, leftAvatar, leftName,
            leftTimes, leftDuration, leftContainer
        )
    }

    override fun bindRightMessage(messageItem: MessageItem) {
        super.bindRightMessage(messageItem)
        // Content that is not valid JSON yields null here instead of throwing, so binding
        // continues with the fallback info.
        val jsonObject = try {
            JSONObject(messageItem.message.getContent())
        } catch (_: JSONException) {
            null
        }
        // Prefers the "user" object embedded in the message. When the JSON is null or lacks
        // "user", it falls back to peerMemberInfo.
        val info =
            if (jsonObject?.has("user") == true) MemberInfo()
                .parse(jsonObject.optJSONObject("user")) else messageItem.message.peerMemberInfo

        bindView(
            info, rightLogo, rightWave, rightAvatar, rightName,
            rightTimes, rightDuration, rightContainer
        )
    }

    /**
     * Fills one side's card from the current messageItem's content plus the given member info. It
     * re-parses the content, independently of the parsing done in bindRightMessage.
     */
    private fun bindView(
        info: MemberInfo,
        logo: ImageView,
        wave: ImageView,
        avatar: ImageView,
        name: TextView,
        times: TextView,
        duration: TextView,
        container: ViewGroup,
    ) {
        try {
            logo.setImageResource(BaseApp.getInstance().getEmptyResId())

            // A missing "check_in" object becomes an empty JSONObject, so every count below reads
            // as 0 instead of failing.
            val checkIn =
                JSONObject(messageItem.message.getContent()).optJSONObject(
                    "check_in"
                ) ?: JSONObject()
            val todayTimes = checkIn.optInt("signcn", 0)
            val todayInput = context.getString(R.string.chat_check_in_share_today, todayTimes)

            val allTimes = checkIn.optInt("daily_check_in", 0)
            val allDays = checkIn.optInt("acc_duration", 0)

            // Uses the rounded copy when one can be made, and falls back to the square mipmap when
            // createWaveBitmap returns null.
            val waveBitmap = createWaveBitmap()
            if (waveBitmap != null) {
                wave.setImageBitmap(waveBitmap)
            } else {
                wave.setImageResource(R.mipmap.chat_check_in_wave)
            }
            ImageLoaderImpl.getInstance().displayCircleImage(
                info.avatarUrl(), avatar,
                R.drawable.chat_avatar_placeholder
            )

            name.text = info.displayName()
            // Tapping anywhere on the card opens the member card for the same info whose name and
            // avatar are shown. The safe cast makes the tap a no-op if the route resolves to
            // something else.
            container.setOnClickListener {
                (ARouter.getInstance()
                    .build("/app_common/service/profile")
                    .navigation() as? ProfileService)?.showMemberCard(
                    context,
                    info
                )
            }
            times.text = buildColoredText(todayTimes.toString(), todayInput)
            // The total-count line is appended only for positive totals. With a total of 0, times
            // shows just today's sentence and the card keeps its existing layout params.
            if (allTimes > 0) {
                val allTimesInput =
                    context.getString(R.string.chat_check_in_share_total, allTimes)
                times.append(buildColoredText(allTimes.toString(), allTimesInput))
                // An extra line of text needs a larger fixed card size
                if (!AndroidPlatformUtil.isPad()) {
                    // Replaces the container's layout params with FrameLayout.LayoutParams of
                    // fixed width and height taken from dimension resources.
                    container.layoutParams = FrameLayout.LayoutParams(
                        ResourcesUtils.getDimension(context, R.dimen.chat_check_in_card_width).toInt(),
                        ResourcesUtils.getDimension(context, R.dimen.chat_check_in_card_height).toInt()
                    )
                }
            }

            // acc_duration is converted to minutes for display
            val durationInput =
                context.getString(
                    R.string.chat_check_in_share_minutes,
                    allDays / 60
                )
            // Integer division drops the remainder. For example, 125 becomes 2 and 59 becomes 0,
            // and the same truncated number is the text that gets highlighted.
            duration.text =
                buildColoredText((allDays / 60).toString(), durationInput)
        } catch (_: JSONException) {

        }
    }

    /**
     * Highlights the first occurrence of signText in fullText, always with chat_highlight and the
     * small text size.
     */
    private fun buildColoredText(signText: String, fullText: String): SpannableString {
        return SpanUtils.colorSpan(
            fullText.indexOf(signText),
            signText.length, fullText,
            ResourcesUtils.getColor(
                context,
                R.color.chat_highlight
            ), ResourcesUtils.getDimension(context, R.dimen.chat_text_small).toInt()
        )
    }

    /**
     * Converts the wave drawable to a bitmap and rounds its corners using the
     * chat_check_in_wave_radius dimension.
     */
    private fun createWaveBitmap(): Bitmap? {
        val src = BitmapUtil
            .drawableToBitmap(
                ResourcesUtils
                    .getDrawable(
                        context,
                        R.mipmap.chat_check_in_wave
                    )
            )
        return BitmapUtil
            .roundCorners(src, ResourcesUtils.getDimension(context, R.dimen.chat_check_in_wave_radius))
    }

    /**
     * Assigns both sides' views. setLongClickListeners and bindView depend on these lateinit
     * fields.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)
        leftContainer = rootView.findViewById(R.id.e1)
        rightContainer = rootView.findViewById(R.id.j1)

        leftLogo = rootView.findViewById(R.id.S)
        leftWave = rootView.findViewById(R.id.T)
        leftAvatar = rootView.findViewById(R.id.R)
        leftName = rootView.findViewById(R.id.J1)
        leftTimes = rootView.findViewById(R.id.K1)
        leftDuration = rootView.findViewById(R.id.I1)

        rightLogo = rootView.findViewById(R.id.j0)
        rightWave = rootView.findViewById(R.id.k0)
        rightAvatar = rootView.findViewById(R.id.i0)
        rightName = rootView.findViewById(R.id.j2)
        rightTimes = rootView.findViewById(R.id.k2)
        rightDuration = rootView.findViewById(R.id.i2)
    }

    /**
     * Supplies the layout containing the view ids that initViews looks up.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_check_in_share
    }
}
