/*
 * Renders a text chat message as a left bubble (when isSendMessage() is false) or a right bubble
 * (when it is true), with an optional translation panel, a note marker and a long-press action
 * sheet. initViews must run first, because it fills every lateinit view and registers the
 * divider-sizing pre-draw listeners. bindLeftMessage and bindRightMessage then set text, color and
 * translation visibility from the message. addMenuItems builds the sheet from that visible state.
 * onSheetAction dispatches on the same integer ids: 1 copy, 4 translate, 5 delete translation, 6
 * add to note and 7 forward. Translation and note results are written back into the message, so a
 * later bind shows the same state.
 */
package com.rendavel.chat.message.itemview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCEditSheet
import cn.weldalor.im.chat.ChatMessageType
import cn.weldalor.im.chat.ChatType
import cn.weldalor.im.chat.group.GroupManager

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList.MessageItem
import com.rendavel.chat.message.model.Type
import com.rendavel.chat.widgets.LinkTextView
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.share.RendaVelShareContent
import com.obvalia.baselogic.utils.ClipboardUtil
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.lanugage.Language
import com.obvalia.talk.baseservice.lanugage.LanguageOperation
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

import java.util.ArrayList

/**
 * 文本消息
 */
class ChatMessageItemViewText(
    context: Context,
    type: Type,
    messageItem: MessageItem
) : ChatMessageItemView(context, type, messageItem) {
    /**
     * Makes this view the long-click handler for both message texts, in addition to whatever the
     * base class registers.
     */
    override fun setLongClickListeners() {
        super.setLongClickListeners()
        tvLeftMessage.setOnLongClickListener(this)
        tvRightMessage.setOnLongClickListener(this)
    }

    /**
     * Views for the left bubble. All of them are assigned in initViews and must not be read before
     * it runs.
     */
    private lateinit var tvLeftMessage: LinkTextView
    private lateinit var ivLeftInNote: ImageView
    private lateinit var rlLeftTranslation: RelativeLayout
    private lateinit var tvLeftTranslation: TextView
    private lateinit var tvLeftTranslating: TextView
    private lateinit var viewLeftTranslationDivider: View

    /**
     * The mirror set of views for the right bubble, chosen whenever isSendMessage() is true.
     */
    private lateinit var tvRightMessage: LinkTextView
    private lateinit var ivRightInNote: ImageView
    private lateinit var rlRightTranslation: RelativeLayout
    private lateinit var tvRightTranslation: TextView
    private lateinit var tvRightTranslating: TextView
    private lateinit var viewRightTranslationDivider: View

    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_text
    }

    /**
     * A null content becomes an empty string before setSpanText. With type kInCall the color is
     * not touched, so the view keeps whatever color it already had. The translation panel is shown
     * only for a non-empty stored translation; otherwise it is hidden and its text cleared so no
     * earlier text lingers.
     */
    override fun bindLeftMessage(messageItem: MessageItem) {
        super.bindLeftMessage(messageItem)
        setViewVisible(ivLeftInNote, messageItem.message.isInNotes)
        tvLeftMessage.setSpanText(
            messageItem.message.getContent() ?: "",
            isSpecialChatId(messageItem.message.getChatId())
        )
        if (Type.kInCall != type) {
            if (ChatMessageType.kText == messageItem.message.getMessageType()) {
                tvLeftMessage.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.chat_text_plain
                    )
                )
            } else {
                tvLeftMessage.setTextColor(ResourcesUtils.getColor(context, R.color.chat_text_special))
            }
        }
        if (!messageItem.message.getTranslation().isNullOrEmpty()) {
            rlLeftTranslation.visibility = View.VISIBLE
            tvLeftTranslation.text = messageItem.message.getTranslation()
        } else {
            rlLeftTranslation.visibility = View.GONE
            tvLeftTranslation.text = null
        }
    }

    /**
     * Same steps as bindLeftMessage, applied to the right-side views.
     */
    override fun bindRightMessage(messageItem: MessageItem) {
        super.bindRightMessage(messageItem)
        setViewVisible(ivRightInNote, messageItem.message.isInNotes)
        tvRightMessage.setSpanText(
            messageItem.message.getContent() ?: "",
            isSpecialChatId(messageItem.message.getChatId())
        )
        if (Type.kInCall != type) {
            if (ChatMessageType.kText == messageItem.message.getMessageType()) {
                tvRightMessage.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.chat_text_plain
                    )
                )
            } else {
                tvRightMessage.setTextColor(ResourcesUtils.getColor(context, R.color.chat_text_special))
            }
        }
        if (!messageItem.message.getTranslation().isNullOrEmpty()) {
            rlRightTranslation.visibility = View.VISIBLE
            tvRightTranslation.text = messageItem.message.getTranslation()
        } else {
            rlRightTranslation.visibility = View.GONE
            tvRightTranslation.text = null
        }
    }

    override fun addMenuItems(items: ArrayList<XCEditSheet.Item>) {
        // The note route is resolved only to test whether it exists. "Add to note" (6) appears
        // only outside the teacher app and only when navigation returns non-null.
        val noteService =
            ARouter.getInstance().build("/note/service/data").navigation()
        if (!BaseApp.isTeacherApp() && null != noteService) {
            items.add(
                XCEditSheet.Item(
                    6,
                    context.getString(
                        R.string.chat_add_to_note
                    )
                )
            )
        }
        // Offers Translate (4) only when the panel that applies is hidden. Example: a received
        // message with its left panel visible makes the condition false, so Delete translation (5)
        // is added instead. A sent message with its right panel visible also gets 5. A sent
        // message with both panels hidden gets 4. Copy and forward are appended in every case.
        if (!(isSendMessage() && rlRightTranslation.visibility == View.VISIBLE)
            && rlLeftTranslation.visibility != View.VISIBLE
        ) {
            items.add(
                XCEditSheet.Item(
                    4,
                    context.getString(
                        R.string.chat_translate
                    )
                )
            )
        } else {
            items.add(
                XCEditSheet.Item(
                    5,
                    context.getString(
                        R.string.chat_delete_translation
                    )
                )
            )
        }
        items.add(
            XCEditSheet.Item(
                1,
                context.getString(
                    R.string.copy
                )
            )
        )
        items.add(
            XCEditSheet.Item(
                7,
                context.getString(
                    R.string.chat_transmit
                )
            )
        )
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        tvLeftMessage = rootView.findViewById(R.id.tvLeftMessage)
        ivLeftInNote = rootView.findViewById(R.id.ivLeftInNote)
        rlLeftTranslation = rootView.findViewById(R.id.rlLeftTranslation)
        tvLeftTranslation = rootView.findViewById(R.id.tvLeftTranslation)
        tvLeftTranslating = rootView.findViewById(R.id.tvLeftTranslating)
        viewLeftTranslationDivider = rootView.findViewById(R.id.viewLeftTranslationDivider)

        tvRightMessage = rootView.findViewById(R.id.tvRightMessage)
        ivRightInNote = rootView.findViewById(R.id.ivRightInNote)
        rlRightTranslation = rootView.findViewById(R.id.rlRightTranslation)
        tvRightTranslation = rootView.findViewById(R.id.tvRightTranslation)
        tvRightTranslating = rootView.findViewById(R.id.tvRightTranslating)
        viewRightTranslationDivider = rootView.findViewById(R.id.viewRightTranslationDivider)
        // One pre-draw listener a side, added once for the view and kept across binds. It resizes
        // the divider before drawing, and returning true lets that draw go ahead.
        tvLeftTranslation.viewTreeObserver.addOnPreDrawListener { syncLeftDividerWidth(this) }
        tvRightTranslation.viewTreeObserver.addOnPreDrawListener { syncRightDividerWidth(this) }
    }

    override fun onSheetAction(action: Int) {
        // Copies the shown message text, adding a newline and the translation only while the panel
        // is visible. For example, "Hello" with the translation "Hola" is copied as "Hello\nHola".
        if (1 == action) {
            val messageView = if (isSendMessage()) tvRightMessage else tvLeftMessage
            val messageTranslationContainer =
                if (isSendMessage()) rlRightTranslation else rlLeftTranslation
            val messageTranslation =
                if (isSendMessage()) tvRightTranslation else tvLeftTranslation
            UMAnalyticsHelper.onEvent(context, "message_tab", "复制消息")
            ClipboardUtil.copyText(
                context,
                messageView.text
                    .toString() + if (messageTranslationContainer.visibility == View.VISIBLE) "\n" + messageTranslation.text else ""
            )
        } else if (7 == action) {
            // Forwards the stored raw content as a kText share with transmit set to true. Any
            // translation is left out.
            val shareContent =
                RendaVelShareContent(ChatMessageType.kText, messageItem.message.getContent())
            ARouter.getInstance()
                .build("/message/activity/rendavel/share")
                .withBoolean("transmit", true)
                .withSerializable("object", shareContent)
                .navigation()
        } else if (4 == action) {
            val translateTips =
                if (isSendMessage()) tvRightTranslating else tvLeftTranslating
            val messageView = if (isSendMessage()) tvRightMessage else tvLeftMessage
            val messageTranslationContainer =
                if (isSendMessage()) rlRightTranslation else rlLeftTranslation
            val messageTranslation =
                if (isSendMessage()) tvRightTranslation else tvLeftTranslation
            UMAnalyticsHelper.onEvent(
                BaseApp.getInstance(),
                "message_tab",
                "点击翻译"
            )
            // When no language is set and the context is an Activity, the code only opens the
            // language settings route and starts no translation. Otherwise it shows the
            // translating tip and sends the displayed text. The callback passes this view to
            // showTranslationResult, which hides the tip again.
            if (Language.getCurrent() == null && context is Activity) {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation()
            } else {
                translateTips.visibility = View.VISIBLE
                LanguageOperation.translate(
                    context,
                    Language.getCurrent(),
                    messageView.text.toString()
                ) { httpTask ->
                    showTranslationResult(
                        translateTips,
                        messageTranslationContainer,
                        this,
                        messageTranslation,
                        httpTask
                    )
                }
            }
        } else if (5 == action) {
            val translateContainer =
                if (isSendMessage()) rlRightTranslation else rlLeftTranslation
            // Clearing the stored translation keeps the panel hidden on later binds. Hiding the
            // panel here updates the current display at once.
            messageItem.message.setTranslation(null)
            translateContainer.visibility = View.GONE
        } else if (6 == action) {
            UMAnalyticsHelper.onEvent(
                BaseApp.getInstance(),
                "message_tab",
                "点击“添加到笔记”"
            )
            // A single chat names the note after the peer. Any other chat type uses the name of
            // the group looked up by chat id.
            val title = if (messageItem.message.getChatType() == ChatType.kSingleChat) {
                context.getString(R.string.chat_note_title_single_chat, messageItem.message.peerMemberInfo.name())
            } else {
                context.getString(
                    R.string.chat_note_title_group_chat, GroupManager.getInstance().getGroup(messageItem.message.getChatId()).getName()
                )
            }

            // Builds the note from the stored translation rather than from panel visibility. For
            // example, content "Hi" with translation "Salut" gives "Hi\nSalut", and content "Hi"
            // with no translation gives just "Hi".
            val text = messageItem.message.getContent() + if (messageItem.message.getTranslation()
                    .isNullOrEmpty()
            ) "" else "\n" + messageItem.message.getTranslation()
            val noteServiceStartable =
                ARouter.getInstance().build("/note/service/data").navigation()

            var ret: RouteResult? = null
            if (noteServiceStartable is RendaVelProvider) {
                val bundle = Bundle()
                bundle.putLong("note_id", messageItem.message.getChatId())
                bundle.putString("draft_name", title)
                bundle.putString("note_text", text)
                // The service is started only when the route yields a RendaVelProvider. Otherwise
                // ret stays null and nothing is marked.
                ret = noteServiceStartable.startService(context as Activity, bundle)
            }

            // The message is marked, persisted and given its note icon only on a successful route
            // result. A failed or missing result leaves it unchanged.
            if (null != noteServiceStartable && null != ret && ret.success) {
                messageItem.message.markInNotes()
                messageItem.message.saveToDb(context)
                setViewVisible(if (isSendMessage()) ivRightInNote else ivLeftInNote, messageItem.message.isInNotes)
            }
        }
    }

    /**
     * Returns true only in the teacher app and only for chat id 3. The result is passed as the
     * second argument to setSpanText.
     */
    private fun isSpecialChatId(chatId: Long): Boolean {
        return BaseApp.isTeacherApp() && chatId == 3L
    }

    /**
     * Maps false to GONE rather than INVISIBLE, so a hidden marker takes no space in the layout.
     */
    private fun setViewVisible(view: View, visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This function lives in the companion object, so the item view is passed in explicitly.
         * The translating tip is hidden in both outcomes. On success, the "rs" field of the result
         * data is stored on the message and then displayed from there. On failure, the panel is
         * hidden but any translation already stored on the message is kept.
         */
        private fun showTranslationResult(
            tvTranslating: TextView, vgTranslation: RelativeLayout,
            viewText: ChatMessageItemViewText, tvTranslation: TextView, task: HttpTask
        ) {
            tvTranslating.visibility = View.GONE
            if (task.result.success) {
                vgTranslation.visibility = View.VISIBLE
                viewText.messageItem.message.setTranslation(task.result.data.optString("rs"))
                tvTranslation.text = viewText.messageItem.message.getTranslation()
            } else {
                vgTranslation.visibility = View.GONE
            }
        }

        private fun syncLeftDividerWidth(viewText: ChatMessageItemViewText): Boolean {
            // The message side uses the laid-out width and the translation side uses the measured
            // width. The larger one wins: a 300 px message and a 420 px translation give a divider
            // 420 px wide and 1 px tall.
            val messageWidth: Int = viewText.tvLeftMessage.width
            val translationWidth = viewText.tvLeftTranslation.measuredWidth
            val dividerWidth = kotlin.math.max(messageWidth, translationWidth)

            // Set only when the width changes: new params ask for another layout, and so another pre-draw.
            if (viewText.viewLeftTranslationDivider.layoutParams?.width != dividerWidth) {
                viewText.viewLeftTranslationDivider.layoutParams =
                    RelativeLayout.LayoutParams(dividerWidth, 1)
            }
            return true
        }

        private fun syncRightDividerWidth(viewText: ChatMessageItemViewText): Boolean {
            // Mirrors syncLeftDividerWidth for the right-side views, with the same max rule and 1
            // px height.
            val messageWidth: Int = viewText.tvRightMessage.width
            val translationWidth = viewText.tvRightTranslation.measuredWidth
            val dividerWidth = kotlin.math.max(messageWidth, translationWidth)

            // Set only when the width changes: new params ask for another layout, and so another pre-draw.
            if (viewText.viewRightTranslationDivider.layoutParams?.width != dividerWidth) {
                viewText.viewRightTranslationDivider.layoutParams =
                    RelativeLayout.LayoutParams(dividerWidth, 1)
            }

            return true
        }
    }
}
