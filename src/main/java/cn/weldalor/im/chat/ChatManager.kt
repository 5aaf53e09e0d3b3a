/*
 * Keeps a per-user chat list ordered by the time of each row's latest message, plus a cache of
 * open chats keyed by chat type and id. Rows are reloaded on a background thread whenever the
 * signed-in user changes. Synced messages above the stored highest id go to receiveMessage, which
 * offers each one to the registered handlers first and otherwise routes it by chat type. Single
 * and group messages are checked for repeats and stored on an IO coroutine. Then, on the main
 * thread, each is appended to its open chat, written into its row, and counted and notified unless
 * its open chat is not notifiable. Every row change is written back asynchronously, and list
 * listeners and the EventBus hear of it.
 */
package cn.weldalor.im.chat

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import cn.cydevex.data.list.BaseList
import cn.weldalor.im.base.Group
import cn.weldalor.im.chat.bridge.DefaultChatMsgBridge
import cn.weldalor.im.chat.comment.NoticeChatInfo
import cn.weldalor.im.chat.group.GroupChatInfo
import cn.weldalor.im.comment.NoticeMessageManager
import cn.weldalor.im.database.ChatInfoDataOperation
import cn.weldalor.im.database.ChatMessageDataOperation
import cn.weldalor.im.util.ImServerHelper
import cn.weldalor.im.util.NotifyUtils
import com.obvalia.account.AccountImpl
import com.obvalia.image.MemberInfo
import com.obvalia.network.HttpTask
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat list of the signed-in user, newest first, and the open chats. It syncs new messages
 * from the server (requestMessages), hands each to the handlers registered for its chat type, to
 * its chat and its chat-list row, and posts a notification for chats that are not on screen.
 * Rows are kept in IMDataBase.
 */
class ChatManager private constructor() : BaseList<ChatInfo>() {

    /**
     * Gets each arriving message of the chat type it is registered for; true means handled, and
     * the message goes no further.
     */
    fun interface MessageHandler {
        /**
         * Handlers run in registration order; the first to return true stops both the later
         * handlers and the built-in routing in receiveMessage.
         */
        fun handleMessage(message: ChatMessage?): Boolean
    }

    /**
     * Gets kDirectBroadcastGroup messages that no registered handler took. Only one listener is
     * held; setDirectBroadcastMessage replaces it.
     */
    fun interface OnDirectBroadcastMessage {
        fun onMessage(message: ChatMessage?)
    }

    /**
     * The context is read through ContextUtil on each use, so the manager keeps no Context field
     * of its own.
     */
    private val context: Context
        get() = ContextUtil.getContext()
    /**
     * Rows of the list, kept in descending serverTime by sortAndNotify and updateInfoByMessage;
     * itemAt indexes straight into it.
     */
    private val infos = ArrayList<ChatInfo>()
    /**
     * Open chats keyed by chatKey: a chat with type code 2 and id 1001 has the key "2_1001".
     */
    private val chats = HashMap<String, Chat>()
    /**
     * CopyOnWriteArrayList lets a handler unregister itself while receiveMessage is iterating,
     * without a ConcurrentModificationException.
     */
    private val handlers = HashMap<ChatType, CopyOnWriteArrayList<MessageHandler>>()
    private var directBroadcastMessage: OnDirectBroadcastMessage? = null
    private var rendavelPushEnabled = true
    private var thirdPushEnabled = false
    /**
     * -1 means no user is loaded; loadForCurrentUser compares the current account's id against it.
     */
    private var loadedUserId = -1L
    private val requester = ChatMessageRequester(object : ChatMessageRequester.OnRequestFinishListener {
        override fun onRequestFinish(maxMsgId: Long, msgs: ArrayList<ChatMessage>, maxReceiveMsgId: Long) {
            // Messages up to the last synced id were received before.
            val synced = getMaxMessageId()
            // The stored mark only moves forward, so a reply with a lower maximum cannot rewind
            // it.
            if (maxMsgId > synced) {
                SPUtil.putLong(maxMessageIdKey(), maxMsgId)
            }
            for (message in msgs) {
                // synced was read before the mark was updated. With synced at 50 and messages 48
                // to 53, only 51, 52 and 53 are received.
                if (message.getMsgId() > synced) {
                    receiveMessage(message)
                }
            }
        }
    })

    /**
     * Loads the rows of the user now signed in, moving those of the old database first, and sets
     * up the notices of that user. Does nothing while the same user is loaded or nobody is.
     */
    private fun loadForCurrentUser() {
        // Returns early while nobody is signed in or no context is available; loadedUserId stays
        // unchanged in that case.
        val account = AccountImpl.getCurrentAccount() ?: return
        val context: Context = ContextUtil.getContext() ?: return
        // Same user: the rows and open chats already belong to them, so the frequent calls from
        // getInstance return at once.
        if (account.userId == loadedUserId) {
            return
        }
        // Set before the coroutine starts, so a second call during the load stops at the check
        // above instead of starting another load.
        loadedUserId = account.userId
        // The previous user's rows and open chats are dropped at once; the list stays empty until
        // the load below arrives.
        infos.clear()
        chats.clear()
        NoticeMessageManager.getInstance().init(account, noticeFilter)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A migration failure is only logged, and the query below still runs.
                ChatInfoDataOperation.dataBaseMigrate(context)
            } catch (e: Exception) {
                LogEx.logError("im migrate failed: $e")
            }
            // At most 200 rows are read. A row whose data is not valid JSON becomes null and is
            // skipped rather than failing the whole load.
            val loaded = ChatInfoDataOperation.queryWithLimit(context, 200).mapNotNull { row ->
                try {
                    ChatInfo.fromJson(JSONObject(row.data))
                } catch (e: Exception) {
                    null
                }
            }
            withContext(Dispatchers.Main) {
                // The user may have changed while IO ran; in that case these rows belong to
                // someone else and are dropped.
                if (loadedUserId != account.userId) {
                    return@withContext
                }
                for (info in loaded) {
                    // Rows created in the meantime by arriving messages or drafts win over the
                    // stored copy of the same chat.
                    if (findChatInfo(info) == null) {
                        infos.add(info)
                    }
                }
                // The notices row is built after the stored rows are added, so an existing notices
                // row is reused instead of a second one being added.
                onNoticesUpdated()
                sortAndNotify()
            }
        }
    }

    private fun receiveMessage(message: ChatMessage) {
        val type = message.getChatType()
        // Handlers for this chat type see the message first. If one returns true the method
        // returns here, and the built-in routing below is skipped.
        handlers[type]?.let { list ->
            for (handler in list) {
                if (handler.handleMessage(message)) {
                    return
                }
            }
        }
        when (type) {
            // Dependable push messages go to their own handler, together with the launcher
            // activity class, the app icon and the app name.
            ChatType.kDependablePushMessage -> DependablePushMessageHandler.getInstance().handleMessage(
                context, launcherClass(), false, context.applicationInfo.icon, appName(), this, message, true
            )
            // The message is dropped when no listener is set.
            ChatType.kDirectBroadcastGroup -> directBroadcastMessage?.onMessage(message)
            ChatType.kSingleChat, ChatType.kGroupChat -> receiveChatMessage(message)
            else -> LogEx.logInfo("no handler for message of chat type $type")
        }
    }

    private fun receiveChatMessage(message: ChatMessage) {
        val context = context
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher together with the insert that follows. A message that
            // checkRepeat reports goes no further, so it is neither stored nor counted twice.
            if (message.checkRepeat(context)) {
                return@launch
            }
            message.insertIntoDb(context)
            // All list and chat state is touched on the main thread; only the database work above
            // runs on IO.
            withContext(Dispatchers.Main) {
                message.checkMentionsMe(message.getChatType() == ChatType.kGroupChat)
                val chat = findChat(message)
                // isDuplicate keeps an open chat from showing the same message twice.
                if (chat != null && !chat.isDuplicate(message)) {
                    chat.appendMessage(message)
                }
                // The row is updated whether or not a chat is open; passing true tells list
                // listeners at once.
                updateInfoByMessage(message, true)
                // With no open chat, or an open chat marked notifiable, the row gains one unread
                // and a notification is shown. An open chat that is not notifiable keeps its
                // count.
                if (chat == null || chat.notifiable) {
                    // This lookup finds a row, because updateInfoByMessage above adds one when the
                    // chat had none.
                    findChatInfo(message)?.let { info ->
                        info.incrementUnread()
                        saveInfo(info)
                        postUnreadUpdate()
                        showMessageNotification(info, message)
                    }
                }
            }
        }
    }

    /**
     * The app's own push is off, or the phone maker's push carries the message: nothing is shown.
     */
    private fun showMessageNotification(info: ChatInfo, message: ChatMessage) {
        if (!rendavelPushEnabled || (thirdPushEnabled && message.isSupportThird)) {
            return
        }
        // Without a launch intent for the package, no notification is shown.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // ChatInfo is Serializable, which lets it travel in the intent extras.
        intent.putExtra("chat_info", info)
        // Android 12 (S) and later require a mutability flag on a PendingIntent, so IMMUTABLE is
        // added there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The request code and the notification id are both the chat id cut to Int, so newer
        // messages of a chat replace its notification. Ids 1 and 4294967297 both become 1 and
        // share one notification.
        val pendingIntent = PendingIntent.getActivity(context, info.chatId.toInt(), intent, flags)
        NotifyUtils.showSimpleNotification(
            context, context.applicationInfo.icon, info.getDisplayName(context), info.chatId.toInt(),
            info.summary, pendingIntent, null, null, message.hasSound(), true
        )
    }

    private fun launcherClass(): Class<*>? {
        // Looks up the launcher activity's class name and loads the class by reflection; the
        // result is null if there is no launcher or the class cannot be loaded.
        val name = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
            ?: return null
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    private fun appName(): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * The notices row follows NoticeMessageManager: it shows once there is a notice.
     */
    private fun onNoticesUpdated() {
        // With no notice yet, the notices row is neither created nor updated.
        val latest = NoticeMessageManager.getInstance().latestMessage ?: return
        val info = findChatInfo(ChatIdentifier(NoticeChatInfo.NOTICE_CHAT_ID, ChatType.kNotice))
            ?: NoticeChatInfo(NoticeChatInfo.NOTICE_CHAT_ID).also { infos.add(it) }
        info.updateFromMessage(context, latest)
        saveInfo(info)
        sortAndNotify()
        postUnreadUpdate()
    }

    private fun sortAndNotify() {
        // Newest first by serverTime. sortByDescending is stable, so rows with the same time keep
        // their relative order.
        infos.sortByDescending { it.serverTime }
        notifyListUpdate()
    }

    private fun saveInfo(info: ChatInfo) {
        val context = context
        // The row is written on IO without waiting; the caller carries on at once.
        CoroutineScope(Dispatchers.IO).launch {
            info.saveToDb(context)
        }
    }

    private fun postUnreadUpdate() {
        EventBus.getDefault().post(Event(ChatEventType.kTotalUnreadMsgCountUpdate))
    }

    private fun maxMessageIdKey(): String {
        // One key per user: user 42 uses "im_max_msgid_42", so each account syncs from its own
        // mark. The account must be signed in when this runs.
        return "im_max_msgid_" + AccountImpl.getCurrentAccount().userId
    }

    private fun createChatInfo(chatId: Long, chatType: ChatType): ChatInfo {
        // Uses the same type-to-class mapping as ChatInfo.fromJson, so a row made here is restored
        // as the same subclass.
        return when (chatType) {
            ChatType.kSingleChat -> SingleChatInfo(chatId)
            ChatType.kGroupChat -> GroupChatInfo(chatId)
            ChatType.kNotice -> NoticeChatInfo(chatId)
            else -> ChatInfo(chatId, chatType)
        }
    }

    override fun itemCount(): Int {
        return infos.size
    }

    override fun itemAt(position: Int): ChatInfo {
        return infos[position]
    }

    /**
     * Asks the server for the messages that came since the last sync.
     */
    fun requestMessages() {
        // Starts the current user's row load before their new messages arrive.
        loadForCurrentUser()
        requester.syncMessages()
    }

    fun getMaxMessageId(): Long {
        // Returns 0 for a user who has never synced, so every message id above 0 in the first
        // reply counts as new.
        return SPUtil.getLong(maxMessageIdKey(), 0L)
    }

    fun findChatInfo(identifier: IChatIdentifier): ChatInfo? {
        // A linear search over the rows that compares both chat id and chat type.
        return infos.firstOrNull { ChatIdentifier.isSameChat(it, identifier) }
    }

    fun findChat(identifier: IChatIdentifier): Chat? {
        return chats[chatKey(identifier)]
    }

    /**
     * The row of the chat with member, or a new one that joins the list with its first message.
     */
    fun getSingleChatInfo(member: MemberInfo): ChatInfo {
        MemberInfoManager.getInstance().updateMemberInfo(member, false)
        // A newly made row is returned but not put into infos.
        return findChatInfo(ChatIdentifier(member.id, ChatType.kSingleChat)) ?: SingleChatInfo(member)
    }

    fun getGroupChatInfo(group: Group): ChatInfo {
        // Looks the group up by its dialogId; a new GroupChatInfo is returned without being added
        // to the list.
        return findChatInfo(ChatIdentifier(group.dialogId, ChatType.kGroupChat)) ?: GroupChatInfo(group)
    }

    /**
     * The open chat of chatInfo, made (and its history loaded) on first use.
     */
    fun getChat(chatInfo: ChatInfo?): Chat? {
        if (chatInfo == null) {
            return null
        }
        // Runs first so that, after a user switch, the previous user's open chats are cleared
        // before the lookup.
        loadForCurrentUser()
        // Keyed by chatKey, so a single chat and a group chat with the same id stay separate.
        return chats.getOrPut(chatKey(chatInfo)) { ServerChat(context, chatInfo.chatId, chatInfo.chatType) }
    }

    fun getSingleChat(member: MemberInfo): Chat? {
        return getChat(getSingleChatInfo(member))
    }

    fun deleteChatInfo(chatInfo: ChatInfo) {
        // Removes every row matching the chat's id and type; the stored row is deleted on IO by
        // chat id.
        infos.removeAll { ChatIdentifier.isSameChat(it, chatInfo) }
        val context = context
        CoroutineScope(Dispatchers.IO).launch {
            ChatInfoDataOperation.deleteChatInfoData(context, chatInfo.chatId)
        }
        notifyListUpdate()
        // The removed row's unread count leaves the total, so listeners of the total are told.
        postUnreadUpdate()
    }

    /**
     * The chat was read: its unread count goes to 0.
     */
    fun refreshInfo(identifier: IChatIdentifier) {
        val info = findChatInfo(identifier) ?: return
        info.clearUnread()
        saveInfo(info)
        notifyListUpdate()
        postUnreadUpdate()
    }

    fun refreshAllInfos() {
        for (info in infos) {
            // Each row is cleared and saved one by one, which means one IO write per row.
            info.clearUnread()
            saveInfo(info)
        }
        notifyListUpdate()
        postUnreadUpdate()
    }

    /**
     * Keeps the unsent text of chat as its draft.
     */
    fun updateChatSummary(chat: IChatIdentifier, draft: String?) {
        var info = findChatInfo(chat)
        if (info == null) {
            // No row and no draft means nothing to keep, so no empty row is created.
            if (draft.isNullOrEmpty()) {
                return
            }
            info = createChatInfo(chat.chatId, chat.chatType)
            infos.add(info)
        }
        // setDraft turns null into "", so clearing a draft leaves an empty string.
        info.setDraft(draft)
        saveInfo(info)
        // The draft does not change serverTime, so an existing row keeps its place; a new row has
        // time 0 and sorts last.
        sortAndNotify()
    }

    /**
     * Moves message's chat to the top of the list with message as its summary; notify tells the
     * list's listeners.
     */
    fun updateInfoByMessage(message: ChatMessage, notify: Boolean) {
        val info = findChatInfo(message)
            ?: createChatInfo(message.getChatId(), message.getChatType()).also { infos.add(it) }
        info.updateFromMessage(context, message)
        saveInfo(info)
        // The list is always re-sorted, but listeners are told only when notify is true; callers
        // passing false must notify later themselves.
        infos.sortByDescending { it.serverTime }
        if (notify) {
            notifyListUpdate()
        }
    }

    /**
     * A message of the chat's history: checkMention marks group messages that mention this user.
     */
    fun handleHistoryMessage(message: ChatMessage, checkMention: Boolean) {
        if (checkMention) {
            // Only group messages are checked for mentions; for other chat types false is passed
            // on.
            message.checkMentionsMe(message.getChatType() == ChatType.kGroupChat)
        }
    }

    /**
     * A message of chat was deleted: its row shows the latest message left.
     */
    fun handleChatDeleteMessage(chat: Chat) {
        val info = findChatInfo(chat) ?: return
        // A chat left with no items keeps its old summary; otherwise the row takes the chat's last
        // item.
        if (chat.itemCount() > 0) {
            info.updateFromMessage(context, chat.itemAt(chat.itemCount() - 1))
            saveInfo(info)
        }
        notifyListUpdate()
    }

    fun cleanMessagesBeforeDays(days: Int) {
        val context = context
        // Days are converted with Long factors: 7 days gives now minus 604800000 ms, and large day
        // counts cannot overflow Int.
        val time = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L
        CoroutineScope(Dispatchers.IO).launch {
            ChatMessageDataOperation.deleteChatMessageByTimeLimit(context, time)
        }
    }

    fun getTotalUnreadMsgCount(): Int {
        // The total is the sum of every row's count, so it follows the rows that are loaded.
        return infos.sumOf { it.unreadCount }
    }

    fun registerMessageHandler(type: ChatType, handler: MessageHandler) {
        // addIfAbsent keeps a single entry when the same handler is registered twice.
        handlers.getOrPut(type) { CopyOnWriteArrayList() }.addIfAbsent(handler)
    }

    fun unregisterMessageHandler(type: ChatType, handler: MessageHandler) {
        // Unregistering an unknown type or handler does nothing.
        handlers[type]?.remove(handler)
    }

    fun setDirectBroadcastMessage(listener: OnDirectBroadcastMessage?) {
        directBroadcastMessage = listener
    }

    fun setRendavelPushEnabled(enabled: Boolean) {
        rendavelPushEnabled = enabled
    }

    fun setThirdPushEnabled(enabled: Boolean) {
        thirdPushEnabled = enabled
    }

    /**
     * A chat whose messages go to the server's send endpoint.
     */
    private class ServerChat(context: Context, chatId: Long, chatType: ChatType) :
        Chat(context, chatId, chatType, DefaultChatMsgBridge()) {

        override fun createSendTask(message: ChatMessage?, listener: HttpTask.Listener?): HttpTask? {
            val msg = message ?: return null
            val obj = JSONObject()
            obj.put("ctype", getChatType().code)
            // Group messages address the dialog through dialogid, and other chats address the peer
            // through touid; both take getChatId().
            if (getChatType() == ChatType.kGroupChat) {
                obj.put("dialogid", getChatId())
            } else {
                obj.put("touid", getChatId())
            }
            obj.put("mtype", msg.getMessageType().code)
            obj.put("content", msg.getContent())
            obj.put("localid", msg.getLocalId())
            val at = msg.getAtMembers()
            // at is sent only when members are mentioned; mentioned keys 7 and 9 are sent as
            // [7,9].
            if (at.size() > 0) {
                val uids = JSONArray()
                for (i in 0 until at.size()) {
                    uids.put(at.keyAt(i))
                }
                obj.put("at", uids)
            }
            // The post task is created with this chat as its owner and goes to the send endpoint.
            return ImServerHelper.getInstance().newPostTaskForOwner(this, "/im/send/msg", obj, listener)
        }
    }

    companion object {
        private var instance: ChatManager? = null

        private val noticeFilter = object : NoticeMessageManager.NoticeMessageFilter {
            override fun acceptType(type: ChatMessageType?): Boolean {
                // Only the kinds in NOTICE_TYPES become notices, and accept then lets every
                // message of those kinds through.
                return type in NOTICE_TYPES
            }

            override fun accept(chatMessage: ChatMessage?, jsonObject: JSONObject?): Boolean {
                return true
            }
        }

        /** The message types shown on the notices screen. */
        private val NOTICE_TYPES = setOf(
            ChatMessageType.kPodcastCommentMessage, ChatMessageType.kNoteCommentMessage,
            ChatMessageType.kProgramComment, ChatMessageType.kDirectBroadcastingComment,
            ChatMessageType.kCourseComment, ChatMessageType.kFollowMessage,
            ChatMessageType.kLikeMessage, ChatMessageType.kGeneralComment
        )

        private fun chatKey(identifier: IChatIdentifier): String {
            // The key is the type code and the chat id joined by an underscore.
            return identifier.chatType.code.toString() + "_" + identifier.chatId
        }

        @JvmStatic
        fun getInstance(): ChatManager {
            val manager = instance ?: ChatManager().also {
                instance = it
                // On first creation the manager also starts listening for notice updates, so the
                // notices row follows NoticeMessageManager.
                NoticeMessageManager.getInstance().addListener(OnMessageUpdateListener { _ -> it.onNoticesUpdated() })
            }
            // Every call checks the signed-in user, so the first access after a user switch
            // reloads the list.
            manager.loadForCurrentUser()
            return manager
        }
    }
}
