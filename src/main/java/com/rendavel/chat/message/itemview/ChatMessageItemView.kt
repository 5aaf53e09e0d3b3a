/*
 * Draws one chat message row: a received message shows the sender's avatar, name and badges on the
 * left, and a sent message shows the user's own avatar and a send-status icon on the right. A
 * subclass supplies the layout id. inflateLayout then inflates it, builds the spinner animation,
 * looks up the shared views, attaches listeners and binds the message, in that order, because each
 * step reads what an earlier one set up. bindMessage can be called again to rebind a reused row:
 * it stores the item, picks a side from the item type and calls the matching bind method. Avatar
 * taps open a profile card, and long presses open a sheet to delete the message or @-mention the
 * sender. Tapping a failed status icon offers a resend.
 */
package com.rendavel.chat.message.itemview

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.im.chat.ChatMessage
import cn.weldalor.im.chat.ChatType
import cn.weldalor.im.chat.MemberInfoManager
import cn.weldalor.im.chat.group.GroupManager

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.utils.Event

import de.greenrobot.event.EventBus

import java.util.ArrayList

/**
 * 消息ItemView的基类，可以左右布局的头像，昵称等，适用于所有消息类型
 */
abstract class ChatMessageItemView(
    protected val context: Context,
    protected val type: Type,
    protected var messageItem: ChatMessageItemList.MessageItem
) : View.OnLongClickListener {

    companion object {}

    /**
     * Root view set by inflateLayout, which also makes it the long-press target and tags it with
     * this object; reading it before inflateLayout throws because it is lateinit.
     */
    private lateinit var layoutView: View

    /**
     * Containers for the received and sent halves; bindMessage makes exactly one of them visible
     * and sets the other to GONE.
     */
    private lateinit var rlLeftViews: View
    private lateinit var llRightViews: View

    /**
     * Set through setSendStatus on each bind; subclasses may override setSendStatus or
     * isSendMessage to change which side is drawn.
     */
    private var isSentByMe: Boolean = false

    private lateinit var ivLeftAvatar: ImageView
    private lateinit var ivLeftRole: ImageView
    private lateinit var llLeftNameContainer: LinearLayout
    private lateinit var tvLeftNickname: TextView
    private lateinit var ivLeftVip: ImageView

    private lateinit var ivRightAvatar: ImageView
    private lateinit var ivRightRole: ImageView
    /**
     * Send-status icon on the sent side; updateStatus shows it only while sending or after a
     * failed send.
     */
    private lateinit var ivStatus: ImageView

    /**
     * Endless spin created once per item view by initAnimation and reused every time a kSending
     * message is bound.
     */
    private var statusAnimation: RotateAnimation? = null

    ///////////////////////////////////////////////////////////////////////////
    // 公共函数
    ///////////////////////////////////////////////////////////////////////////

    fun getLayoutView(): View {
        return layoutView
    }

    /**
     * 初始化view
     */
    fun inflateLayout() {
        val layoutInflater = LayoutInflater.from(context)
        val layoutResourceId = getLayoutResourceId()
        // With a null parent, the root element's layout attributes are not turned into layout
        // params, and the caller must attach the view itself.
        layoutView = layoutInflater.inflate(layoutResourceId, null)

        // Lets code that holds only the View get back to this object.
        layoutView.tag = this

        // Order matters: the animation must exist before binding can start it, views must be found
        // before listeners and binding use them, and bindMessage runs last to show the message
        // passed to the constructor.
        initAnimation()
        initViews(layoutView!!)
        setupListeners()
        bindMessage(messageItem)
    }

    /**
     * 绑定消息的内容
     *
     * @param messageItem 需要绑定的消息对象
     */
    @CallSuper
    open fun bindMessage(messageItem: ChatMessageItemList.MessageItem) {
        this.messageItem = messageItem
        // Only kMessageSend items count as sent; every other item type is drawn on the received
        // side.
        setSendStatus(messageItem.type === ChatMessageItemList.MessageItemType.kMessageSend)
        val isSend = isSendMessage()
        // Example: a kMessageSend item hides the left container and runs bindRightMessage, while
        // any other item type runs bindLeftMessage.
        if (isSend) {
            rlLeftViews.visibility = View.GONE
            llRightViews.visibility = View.VISIBLE
            bindRightMessage(messageItem)
        } else {
            rlLeftViews.visibility = View.VISIBLE
            llRightViews.visibility = View.GONE
            bindLeftMessage(messageItem)
        }
    }

    open fun setSendStatus(status: Boolean) {
        isSentByMe = status
    }

    open fun isSendMessage(): Boolean {
        return isSentByMe
    }

    /**
     * 初始化控件
     */
    @CallSuper
    open fun initViews(rootView: View) {
        // Subclasses that look up their own views must still call super so the shared fields get
        // assigned.
        bindViews(layoutView!!)
    }

    /**
     * 设置点击监听器
     */
    @CallSuper
    open fun setupListeners() {
        // Needs the views from initViews, since each setter attaches to a view that was looked up
        // there.
        setStatusClickListener()
        setAvatarClickListeners()
        setLongClickListeners()
    }

    /**
     * 更新发送状态
     */
    private fun updateStatus() {
        // Reset first so a reused row does not keep an old icon or spin; INVISIBLE keeps the
        // icon's space in the layout.
        ivStatus.visibility = View.INVISIBLE
        ivStatus.clearAnimation()
        val messageStatus = messageItem.message.getStatus()
        // Only kSending and kSendFail show the icon; every other status leaves it hidden.
        when (messageStatus) {
            ChatMessage.Status.kSending -> {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.chat_icon_sending)
                ivStatus.startAnimation(statusAnimation)
            }
            ChatMessage.Status.kSendFail -> {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.chat_icon_send_fail)
            }
            else -> {}
        }
    }

    /**
     * 获取布局ID
     */
    abstract fun getLayoutResourceId(): Int

    /**
     * 初始化动画
     */
    private fun initAnimation() {
        // One full turn about the view's own centre, since 0.5 relative to itself is half its
        // width and half its height.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.interpolator = LinearInterpolator()
        statusAnimation = rotateAnimation
        statusAnimation?.duration = 1000L
        // -1 equals Animation.INFINITE, so with the linear interpolator the icon turns at a steady
        // one turn per second until updateStatus clears it.
        statusAnimation?.repeatCount = -1
    }

    /**
     * 绑定控件
     *
     * @param rootView 根View
     */
    private fun bindViews(rootView: View) {
        // Every subclass layout must contain all these ids, because these fields are shared by
        // every message type.
        rlLeftViews = rootView.findViewById(R.id.h1)
        llRightViews = rootView.findViewById(R.id.K0)
        ivLeftAvatar = rootView.findViewById(R.id.P)
        ivLeftRole = rootView.findViewById(R.id.c0)
        llLeftNameContainer = rootView.findViewById(R.id.z0)
        tvLeftNickname = rootView.findViewById(R.id.Q1)
        ivLeftVip = rootView.findViewById(R.id.e0)
        ivRightAvatar = rootView.findViewById(R.id.g0)
        ivRightRole = rootView.findViewById(R.id.t0)
        ivStatus = rootView.findViewById(R.id.w0)

    }

    /**
     * @代消息发送者
     *
     * @param memberInfo 需要@的用户信息
     */
    private fun atMember(memberInfo: MemberInfo) {
        // Only broadcasts the mention on the default EventBus, with the member as data;
        // subscribers to kMessageAtMember act on it.
        val event = Event(ChatEventType.kMessageAtMember)
        event.setData(memberInfo)
        EventBus.getDefault().post(event)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置点击监听事件
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 绑定头像的点击监听
     */
    private fun setAvatarClickListeners() {
        ivLeftAvatar.setOnClickListener { v: View? ->
            onLeftAvatarClick(v)
            // Tracking runs after the handler, so the click is recorded even when no profile
            // service is found.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        ivRightAvatar.setOnClickListener { v: View? ->
            onRightAvatarClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 设置长按监听器
     */
    @CallSuper
    open fun setLongClickListeners() {
        // A long press anywhere on the row opens the action sheet through onLongClick; the left
        // avatar has its own handler that returns true to mark its long press as handled.
        layoutView!!.setOnLongClickListener(this)
        ivLeftAvatar.setOnLongClickListener { v: View ->
            onAvatarLongClick(v)
            true
        }
    }

    /**
     * 状态图标的点击监听
     */
    private fun setStatusClickListener() {
        ivStatus.setOnClickListener { v: View ->
            onStatusClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 长按消息item
     */
    override fun onLongClick(v: View?): Boolean {
        // Subclass entries are added first, so they appear above Delete and the optional @ entry.
        val items = ArrayList<XCEditSheet.Item>()
        addMenuItems(items)
        // Ids 2 and 3 are handled below; entries added by subclasses need other ids so that they
        // reach onSheetAction.
        items.add(XCEditSheet.Item(2, context.getString(R.string.chat_delete)))

        // 如果消息是群消息，则可以进行@操作
        if (messageItem.message.peerMemberInfo.nickname() != null
            && messageItem.message.getChatType() === ChatType.kGroupChat
        ) {
            // Example: in a group chat where the sender has a nickname, the sheet ends with Delete
            // and an "@" plus nickname entry; in other chats this class adds only Delete.
            items.add(
                XCEditSheet.Item(
                    3,
                    "@" + messageItem.message.peerMemberInfo.nickname()
                )
            )
        }
        // The context must be an Activity, otherwise this cast throws.
        XCEditSheet.showWithBackground(context as Activity, null, items) { which: Int ->
            when (which) {
                // 删除消息
                2 -> {
                    // If findChat returns null, nothing is deleted.
                    val chat = ChatManager.getInstance().findChat(messageItem.message)
                    chat?.deleteMessage(messageItem.message)
                }
                // @消息发送者
                3 -> {
                    UMAnalyticsHelper.onEvent(
                        BaseApp.getInstance(),
                        "message_tab",
                        "长按消息后@某人"
                    )
                    atMember(messageItem.message.peerMemberInfo)
                }
                else -> onSheetAction(which)
            }
        }
        // Returning true consumes the long press.
        return true
    }

    /**
     * 在消息菜单中额外增加内容
     *
     * @param items 用来添加菜单的集合
     */
    open fun addMenuItems(items: ArrayList<XCEditSheet.Item>) {

    }

    /**
     * 点击左侧的头像
     */
    private fun onLeftAvatarClick(view: View?) {
        // The service is looked up by route on each tap; if the result is not a ProfileService,
        // the as? cast yields null and the tap does nothing.
        val profileService: ProfileService? = ARouter.getInstance().build("/app_common/service/profile")
            .navigation() as? ProfileService
        profileService?.showMemberCard(context, messageItem.message.peerMemberInfo)
    }

    /**
     * 点击右侧的头像
     */
    private fun onRightAvatarClick(view: View?) {
        val profileService: ProfileService? = ARouter.getInstance().build("/app_common/service/profile")
            .navigation() as? ProfileService
        // The right side always belongs to the logged-in account, so the card is built from its
        // user id and the app type, not from the message.
        profileService?.showMemberCard(context, MemberInfo(AccountHelper.getAccount().userId, BaseApp.getAppType()))
    }

    /**
     * 长按左侧的头像
     */
    private fun onAvatarLongClick(v: View?) {
        // Same group-and-nickname condition as the sheet's @ entry, so outside group chats a long
        // press on the avatar does nothing.
        if (messageItem.message.peerMemberInfo.nickname() != null
            && messageItem.message.getChatType() === ChatType.kGroupChat
        ) {
            UMAnalyticsHelper.onEvent(
                BaseApp.getInstance(),
                "message_tab",
                "长按头像"
            )
            atMember(messageItem.message.peerMemberInfo)
        }
    }

    /**
     * 点击消息状态图标
     */
    private fun onStatusClick(v: View?) {
        // Only failed messages react to taps, and the resend happens only after the user confirms
        // the dialog.
        if (ChatMessage.Status.kSendFail.equals(messageItem.message.getStatus())) {
            SDAlertDlg.show(context.getString(R.string.chat_resend_confirm), context as Activity) { selected ->
                if (selected) {
                    val chat = ChatManager.getInstance().findChat(messageItem.message)
                    chat?.resendMessage(messageItem.message)
                }
            }
        }
    }

    /**
     * 绑定发出的消息
     */
    @CallSuper
    open fun bindRightMessage(messageItem: ChatMessageItemList.MessageItem) {
        val account = AccountHelper.getAccount()

        val govIndex = account.govCode
        ImageLoaderImpl.getInstance().displayCircleImage(AccountHelper.getAccount().avatar, ivRightAvatar, R.mipmap.chat_default_avatar)
        // The role badge shows only when govCode is neither 0 nor 3 and the row type is not
        // kInCall; for example, govCode 2 in a normal row loads the logo URL for index 2.
        if (0 != govIndex && type !== Type.kInCall && govIndex != 3) {
            ivRightRole.visibility = View.VISIBLE
            ImageLoaderImpl.getInstance().displayCircleImage(
                OnlineConfig.getInstance().getGovLogoUrlByIndex(govIndex),
                ivRightRole,
                0
            )
        } else {
            ivRightRole.visibility = View.GONE
        }
        // kInCall rows hide the avatar completely.
        if (Type.kInCall === type) {
            ivRightAvatar.visibility = View.GONE
        } else {
            ivRightAvatar.visibility = View.VISIBLE
        }
        // Runs on every bind so the status icon follows the current message status.
        updateStatus()
    }

    /**
     * 绑定收到的消息
     */
    @CallSuper
    open fun bindLeftMessage(messageItem: ChatMessageItemList.MessageItem) {
        // Sender details come from MemberInfoManager by id, not from the member info carried on
        // the message.
        val info = MemberInfoManager.getInstance().getMemberInfo(messageItem.message.peerMemberInfo.id)
        val govIndex = info.govIndex
        // 显示头像
        ImageLoaderImpl.getInstance().displayCircleImage(info.avatarUrl, ivLeftAvatar, R.mipmap.chat_default_avatar)
        // The name row is shown only in group chats.
        if (messageItem.message.getChatType() === ChatType.kGroupChat) {
            llLeftNameContainer.visibility = View.VISIBLE
            // 显示昵称
            tvLeftNickname.text = info.nickname()
            // 显示群主标识
            val group = GroupManager.getInstance().getGroup(messageItem.message.getChatId())
            // The owner icon is set when the sender's id matches the group's uid and is cleared
            // otherwise, so a reused row does not keep it.
            val isGroupOwner = info.id == group.uid
            if (isGroupOwner) {
                tvLeftNickname!!.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.chat_icon_group_owner,
                    0
                )
            } else {
                tvLeftNickname!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // vip标识
            if (info.isVip) {
                // VIP takes precedence over the sign-group mark, and resource 0 clears the image
                // for a reused row.
                ivLeftVip.setImageResource(R.mipmap.chat_icon_vip)
            } else if (messageItem.message.isSignGroup) {
                ivLeftVip.setImageResource(R.mipmap.chat_icon_sign_group)
            } else {
                ivLeftVip.setImageResource(0)
            }
        } else {
            llLeftNameContainer.visibility = View.GONE
        }

        // 显示用户等级的标识
        if (0 != govIndex && type !== Type.kInCall && govIndex != 3) {
            ivLeftRole.visibility = View.VISIBLE
            ImageLoaderImpl.getInstance().displayCircleImage(
                OnlineConfig.getInstance().getGovLogoUrlByIndex(govIndex),
                ivLeftRole,
                0
            )
        } else {
            ivLeftRole.visibility = View.GONE
        }

        // 左侧头像
        if (Type.kInCall === type) {
            // kInCall rows hide the sender's avatar, as on the sent side.
            ivLeftAvatar.visibility = View.GONE
        } else {
            ivLeftAvatar.visibility = View.VISIBLE
        }
    }

    /**
     * Receives the id of any sheet entry other than 2 and 3, meaning the entries added through
     * addMenuItems; the default does nothing.
     */
    open fun onSheetAction(action: Int) {

    }
}
