/*
 * Keeps one conversation's messages in memory, oldest first, and serves them to a list view
 * through itemAt and itemCount. History is loaded page by page: loadMore reads local database rows
 * while any remain, then asks the server for older messages, using the smallest msgid seen as the
 * offset. Every loaded or new message first passes through the optional ChatMsgBridge, which can
 * transform or drop it, and each change is reported to the update listeners and through
 * notifyListUpdate. Outgoing messages from all Chat instances share one queue in the companion
 * object, so only one message is in flight at a time. Each success, failure or cancellation starts
 * the next queued message, and subclasses build the actual request in createSendTask.
 */
package cn.weldalor.im.chat

import android.content.Context
import android.text.TextUtils
import androidx.collection.LongSparseArray
import androidx.core.util.Pair
import cn.cydevex.data.list.BaseList
import cn.cydevex.web.IWebBridge
import cn.weldalor.im.chat.bridge.ChatMsgBridge
import cn.weldalor.im.chat.bridge.OnMsgUpdateListener
import cn.weldalor.im.database.ChatMessageData
import cn.weldalor.im.database.ChatMessageDataOperation
import cn.weldalor.im.picture.PictureMessageTask
import cn.weldalor.im.util.ImServerHelper
import cn.weldalor.im.voice.AudioUploadOperation
import com.obvalia.account.AccountImpl
import com.obvalia.image.MemberInfo
import com.obvalia.image.Util
import com.obvalia.network.HttpTask
import com.obvalia.utils.PathManager
import com.obvalia.utils.toast.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Collections
import kotlin.math.min

/**
 * With autoLoad true, the init block calls loadMore while the object is still being constructed,
 * so the first page begins loading before any subclass constructor body runs.
 */
abstract class Chat @JvmOverloads constructor(
    private val context: Context,
    private val chatId: Long,
    private val chatType: ChatType,
    private var bridge: ChatMsgBridge?,
    autoLoad: Boolean = true
) :
    BaseList<ChatMessage>(), IChatIdentifier {
    /**
     * The user id is captured at construction; isOwner compares it with the current account so
     * that sends are refused after an account switch.
     */
    private val selfId: Long = AccountImpl.getCurrentAccount().userId
    private var sendTask: HttpTask? = null
    /**
     * Smallest server msgid seen so far, sent as "offset" to the history request; 0 means none
     * seen yet, so minOffset takes the first value as is.
     */
    private var offset: Long = 0
    var sendListener: OnSendMessageListener? = null

    interface OnSendMessageListener {
        fun onSent(type: ChatMessageType?)
        fun onQueueEmpty()
    }

    /**
     * Ordered oldest first: history pages are inserted at index 0 and new messages are appended at
     * the end.
     */
    private val messages = ArrayList<ChatMessage>()
    var loadable: Boolean = true
    var notifiable: Boolean = true
    /**
     * Guards only the iteration over updateListeners in the notify methods.
     */
    private val lock = Any()
    private val updateListeners: MutableList<OnMsgUpdateListener> = ArrayList()
    /**
     * True while the local database may still hold older rows; loadMore reads the database while
     * this is true and goes to the server otherwise, and it starts false when the chat type has no
     * table name.
     */
    private var serverHistory = !TextUtils.isEmpty(chatType.tableName)
    /**
     * Per-chat record whose isHasMore flag says whether the server has older messages; it is
     * persisted through ChatMessageOnServer.save().
     */
    private val serverInfo: ChatMessageOnServer.ChatMessageInfo =
        ChatMessageOnServer.getInstance().getInfo(chatId)
    /**
     * Cursor for the database query: the createTime of the last row of the previous page, 0 before
     * the first page.
     */
    private var oldestMsgId = 0L

    init {
        if (autoLoad) {
            loadMore()
        }
    }

    fun deleteMessage(message: ChatMessage) {
        val pair = sendingPair
        // A message still being sent or waiting to be sent has no server record to delete, so it
        // is cancelled or dequeued and removed locally only.
        val sending = pair != null && pair.second === message
        // removeAll is evaluated before the sending test, so the message leaves the waiting queue
        // in either case.
        if (waitingSendMessages.removeAll { it.second === message } || sending) {
            // cancelSend clears the in-flight slot and starts the next waiting message.
            if (sending) cancelSend()
            message.deleteFromDb(context)
            messages.remove(message)
            notifyMessageRemoved(message)
            notifyListUpdate()
            ChatManager.getInstance().handleChatDeleteMessage(this)
            return
        }
        // A message that was already sent is deleted on the server first; the local copy is
        // removed only on success, and on failure the error is shown and the message stays.
        val obj = JSONObject()
        try {
            obj.put("msgid", message.getMsgId())
        } catch (_: JSONException) {
        }
        ImServerHelper.getInstance().newPostTaskForOwner(this, "/im/del/msg", obj) { task ->
            if (task.result.success) {
                message.deleteFromDb(context)
                messages.remove(message)
                notifyMessageRemoved(message)
                notifyListUpdate()
                ChatManager.getInstance().handleChatDeleteMessage(this)
            } else {
                ToastUtil.show(task.result.errorMessage())
            }
        }
    }

    private fun loadHistoryFromServer() {
        // Group chats identify the conversation by dialogid and single chats by touid; any other
        // type sends only ctype and offset.
        val obj = JSONObject()
        try {
            obj.put("ctype", getChatType().code)
            if (getChatType() == ChatType.kGroupChat) {
                obj.put("dialogid", getChatId())
            } else if (getChatType() == ChatType.kSingleChat) {
                obj.put("touid", getChatId())
            }
            obj.put("offset", offset)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ImServerHelper.getInstance().newPostTask("/im/history/msgs", obj) { task ->
            CoroutineScope(Dispatchers.IO).launch {
                if (!task.result.success) {
                    // On failure only the list is refreshed; isHasMore keeps its value, so
                    // canLoadMore still allows another try.
                    withContext(Dispatchers.Main) { notifyListUpdate() }
                    return@launch
                }
                val arr = task.result.data.optJSONObject("ent") ?: return@launch
                // User profiles in ext.users are stored before the messages are parsed, so sender
                // details are present when the new rows are shown.
                val users = task.result.data.optJSONObject("ext").optJSONArray("users")
                if (users != null) {
                    for (i in 0 until users.length()) {
                        val member = MemberInfo().parse(users.optJSONObject(i))
                        MemberInfoManager.getInstance()
                            .updateMemberInfo(
                                member,
                                true
                            )
                    }
                }
                val items = arr.optJSONArray("items")
                // A reply without items only updates and saves the has-more flag.
                if (null == items) {
                    serverInfo.isHasMore = arr.optBoolean("more")
                    ChatMessageOnServer.getInstance()
                        .save()
                    return@launch
                }

                // Order matters: parsing lowers offset and drops repeats and other chat types,
                // sorting puts the page oldest first, and saving happens before bridge filtering,
                // so filtered-out messages are still stored in the database.
                val parsedMsgs = parseMessages(items)
                sortMessages(parsedMsgs)
                for (c in parsedMsgs) {
                    c.saveToDb(context)
                }
                val processed = processMessages(parsedMsgs)
                if (processed.isNotEmpty()) withContext(Dispatchers.Main) {
                    // The sorted page is older than everything loaded, so it goes in front of the
                    // existing messages.
                    messages.addAll(0, processed)
                    notifyMessagesPrepended(processed)
                    notifyListUpdate()
                }
                // isHasMore is updated only after the page has been inserted, then saved.
                serverInfo.isHasMore = arr.optBoolean("more")
                ChatMessageOnServer.getInstance().save()
            }
        }
    }

    private fun notifyMessageAdded(message: ChatMessage) {
        // Listeners are called in registration order while holding lock.
        synchronized(lock) {
            for (listener in updateListeners) {
                listener.onMessageUpdated(message)
            }
        }
    }

    private fun notifyMessagesPrepended(message: List<ChatMessage>) {
        synchronized(lock) {
            for (listener in updateListeners) {
                listener.onMessagesUpdated(message)
            }
        }
    }

    private fun notifyMessageRemoved(message: ChatMessage) {
        synchronized(lock) {
            for (listener in updateListeners) {
                listener.onMessageDeleted(message)
            }
        }
    }

    /**
     * offset is lowered for every item that has a msgid, including ones later skipped as repeats
     * or as another chat type, so the next request starts beyond all of them.
     */
    private suspend fun parseMessages(messages: JSONArray): ArrayList<ChatMessage> {
        val rst: ArrayList<ChatMessage> = ArrayList()
        for (i in 0 until messages.length()) {
            val item = messages.optJSONObject(i) ?: continue
            val message = ChatMessage.fromJson(item)
            offset = minOffset(item.optLong("msgid"))
            if (message != null && message.getChatType() == getChatType()) {
                if (!message.checkRepeat(context)) {
                    ChatManager.getInstance().handleHistoryMessage(message, true)
                    rst.add(message)
                }
            }
        }
        return rst
    }

    /**
     * The bridge transforms the message and then filters it; a null result tells the caller to
     * drop the message.
     */
    private fun processMessage(message: ChatMessage): ChatMessage? {
        var result: ChatMessage? = message
        if (null != bridge) {
            result = bridge?.processMessage(result!!)
            result = bridge?.filterMessage(result!!)
        }
        return result
    }

    /**
     * Same pipeline for a list; without a bridge the given list itself is returned.
     */
    private fun processMessages(message: MutableList<ChatMessage>): List<ChatMessage> {
        if (null != bridge) {
            val processed: List<ChatMessage>? = bridge?.processMessages(message)
            return bridge?.filterMessages(processed!!)!!
        }
        return message
    }

    /**
     * Orders by createTime, then by msgId; for example a(ct 100, id 7) against b(ct 100, id 5)
     * returns 1, so a sorts after b.
     */
    private fun compareMessages(a: ChatMessage, b: ChatMessage): Int {
        if (a.getCreateTime() == b.getCreateTime()) {
            if (a.getMsgId() == b.getMsgId()) {
                return 0
            }
            return if (a.getMsgId() >= b.getMsgId()) 1 else -1
        }
        return if (a.getCreateTime() >= b.getCreateTime()) 1 else -1
    }

    fun sendPictureMessage(url: String?, mode: Int): Boolean {
        if (!isOwner()) {
            return false
        }

        // The scaled copy is written to saveDir under the current time in milliseconds, and the
        // thumbnail reuses that name with "thumb" appended.
        val dstFile: String = PathManager.getInstance().saveDir + System.currentTimeMillis()
        val scaled = Util.scalePicture(
            File(url),
            File(dstFile),
            Util.DEFAULT_SCALE_SIZE
        )

        val thumbFile = dstFile + "thumb"
        var resultCode = false
        if (scaled) {
            resultCode = PictureMessageTask.createThumbnail(context, File(dstFile), File(thumbFile))
        }

        // If scaling fails, the original url is sent and no thumbnail is made; if only the
        // thumbnail fails, the scaled file is sent without a thumbnail path.
        val message = ChatMessage.newPictureMessageFromParts(
            context,
            this,
            if (resultCode) thumbFile else null,
            if (scaled) dstFile else url
        )
        message.mode = mode
        addMessage(message)
        return true
    }

    /**
     * The uploaded flag is applied only to pictures; doSendMessage later uploads a picture first
     * when the flag is false.
     */
    fun sendMessage(type: ChatMessageType, uploaded: Boolean, url: String?, mode: Int): Boolean {
        if (!isOwner()) {
            return false
        }
        val cm = ChatMessage.newMessage(context, type, this, url)
        cm.mode = mode
        if (type == ChatMessageType.kPicture) {
            cm.setUploaded(uploaded)
        }
        addMessage(cm)
        return true
    }

    fun sendMentionMessage(
        theMembers: LongSparseArray<MemberInfo>?, content: String?,
        mode: Int
    ): Boolean {
        if (!isOwner()) {
            return false
        }
        val message = ChatMessage.newTextMessage(context, theMembers, this, content)
        message.mode = mode
        addMessage(message)
        return true
    }

    fun sendTextMessage(content: String?, mode: Int): Boolean {
        return sendMentionMessage(null, content, mode)
    }

    fun sendVoiceMessage(voiceUrl: String?, secondOfVoice: Int, mode: Int): Boolean {
        if (!isOwner()) {
            return false
        }

        val message =
            ChatMessage.newVoiceMessage(context, this, voiceUrl, secondOfVoice)
        message.mode = mode
        addMessage(message)
        return true
    }

    /**
     * Unlike the other send methods, this one does not check isOwner. It builds the message with
     * newPictureMessage, and success becomes its uploaded flag.
     */
    fun sendCustomMessage(text: String?, success: Boolean, mode: Int): Boolean {
        val message = ChatMessage.newPictureMessage(context, this, text)
        message.mode = mode
        message.setUploaded(success)
        addMessage(message)
        return true
    }

    /**
     * Only a message in this chat that is not the one currently in flight is re-queued, with its
     * status set back to kSending.
     */
    fun resendMessage(message: ChatMessage) {
        if (!messages.contains(message)) {
            return
        }

        val pair = sendingPair
        if (pair != null && pair.second === message) {
            return
        }

        message.setStatus(ChatMessage.Status.kSending)
        sendOrQueue(Pair(this, message))
    }

    private fun sortMessages(msgs: ArrayList<ChatMessage>) {
        Collections.sort(msgs) { lhs, rhs ->
            compareMessages(lhs, rhs)
        }
    }

    /**
     * The database is asked for 21 rows to learn whether more than 20 remain: 21 rows gives
     * serverHistory true and the extra row is dropped, while 15 rows gives false and all 15 are
     * kept.
     */
    fun loadMore() {
        if (serverHistory) {
            CoroutineScope(Dispatchers.IO).launch {
                val records =
                    ChatMessageDataOperation.queryByChatIdAndTimeWithLimit(
                        context,
                        chatType.code,
                        chatId,
                        oldestMsgId,
                        21
                    )
                val messageList: MutableList<ChatMessageData> = ArrayList(records)
                serverHistory = messageList.size > 20
                if (serverHistory) {
                    messageList.removeAt(messageList.size - 1)
                }
                if (messageList.isNotEmpty()) {
                    // The createTime of the last kept row becomes the cursor for the next database
                    // query.
                    oldestMsgId = messageList[messageList.size - 1].createTime
                }
                val currentRst = java.util.ArrayList<ChatMessage>()
                for (record in messageList) {
                    val msgId: Long = record.messageId
                    val json: String = record.messageData
                    try {
                        val obj = JSONObject(json)
                        val message = ChatMessage(chatType, msgId).loadFromJson(obj)

                        // Rows whose loaded message has msgId 0 do not move the server offset.
                        if (message.getMsgId() != 0L) {
                            offset = minOffset(obj.optLong("msgid"))
                        }

                        currentRst.add(message)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                sortMessages(currentRst)
                val processed = processMessages(currentRst)
                withContext(Dispatchers.Main) {
                    if (processed.isNotEmpty()) {
                        messages.addAll(0, processed)
                        notifyMessagesPrepended(processed)
                        notifyListUpdate()
                    }
                    // When the database is exhausted and nothing is loaded yet, the server is
                    // asked right away; otherwise the next loadMore call goes to the else branch.
                    if (!serverHistory && (messages.size == 0) && serverInfo.isHasMore) {
                        loadHistoryFromServer()
                    }
                }
            }
        } else {
            if (serverInfo.isHasMore) {
                loadHistoryFromServer()
            }
        }
    }

    fun findMessageById(msgId: Long): ChatMessage? {
        var rst: ChatMessage? = null
        for (message in messages) {
            if (msgId == message.getMsgId()) {
                rst = message
                break
            }
        }

        return rst
    }

    /**
     * Used for messages arriving from outside; they go through the bridge and are shown, but are
     * not queued for sending.
     */
    fun appendMessage(message: ChatMessage?) {
        if (message == null) {
            return
        }
        val processed = processMessage(message)
        if (processed != null) {
            messages.add(processed)
            notifyMessageAdded(processed)
            notifyListUpdate()
        }
    }

    /**
     * Only messages that have a local id and are marked as sent are checked, matched by local id
     * against the loaded list.
     */
    fun isDuplicate(message: ChatMessage): Boolean {
        if (message.getLocalId() == 0L || !message.isSent) {
            return false
        }
        for (msg in messages) {
            if (msg.getLocalId() == message.getLocalId()) {
                return true
            }
        }
        return false
    }

    fun canLoadMore(): Boolean {
        // Non-short-circuit or: more may come either from the database or from the server.
        return serverHistory or serverInfo.isHasMore
    }

    /**
     * The message is shown at once and then sent or queued; a message the bridge drops is neither
     * shown nor sent.
     */
    private fun addMessage(message: ChatMessage) {
        val processed = processMessage(message)
        if (processed == null) {
            return
        }
        messages.add(processed)
        notifyMessageAdded(processed)
        notifyListUpdate()
        sendOrQueue(Pair(this, processed))
    }

    private fun cancelSend() {
        val pair: Pair<Chat, ChatMessage>? = sendingPair
        if (pair != null) {
            // When another chat owns the in-flight send, nothing is cancelled, so closing this
            // chat leaves other chats' sends running.
            if (this !== pair.first) {
                return
            }
        }

        // With no send in flight this still runs and starts the first waiting message, if any.
        sendingPair = null
        sendTask?.cancel()
        sendTask = null
        sendFirstWaiting()
    }

    private fun isOwner(): Boolean {
        return selfId == AccountImpl.getCurrentAccount().userId
    }

    private fun startSend(message: ChatMessage) {
        // The task is kept in sendTask so that cancelSend can cancel it.
        sendTask = createSendTask(message) { task ->
            if (task.result.success) {
                sendListener?.onSent(message.getMessageType())
                // send succeed
                val json: JSONObject = task.result.data
                val msgId: Long = json.optLong("msgid", 0)
                // The server returns ct in seconds. Example: a local time of 100000 ms, ct 101
                // (101000 ms) and now 200000 ms keep the local time, since 100000 ≤ 101000 and
                // 130000 ≤ 200000.
                var createTime: Long = json.optLong("ct", 0) * 1000
                // keep the local time only when it is not after the server time and older than 30 seconds
                if (message.getCreateTime() <= createTime && message.getCreateTime() + 30 * 1000 <= System
                        .currentTimeMillis()
                ) {
                    createTime = message.getCreateTime()
                }
                message.updateIdsAndSave(context, msgId, createTime)
                message.setStatus(ChatMessage.Status.kNormal)
                sendingPair = null
                sendTask = null
                // onQueueEmpty fires here only for messages that mention members.
                if (message.getAtMembers().size() > 0) {
                    sendListener?.onQueueEmpty()
                }
                sendFirstWaiting()
            } else {
                // send failed
                val errMsg: String = task.result.errorMessage()
                onSendFailed(message, errMsg)
            }
        }
    }

    /**
     * The message stays in the list marked kSendFail so it can be resent, and the slot is freed so
     * one failure does not stall the queue.
     */
    private fun onSendFailed(message: ChatMessage, errMsg: String) {
        ToastUtil.show(errMsg)
        message.setStatus(ChatMessage.Status.kSendFail)
        sendingPair = null
        sendTask = null
        sendFirstWaiting()
    }

    /**
     * Returns the smaller of offset and the given msgid, or the given msgid when offset is still
     * 0; for example offset 120 and msgid 95 give 95.
     */
    private fun minOffset(messageOffset: Long): Long {
        if (offset == 0L) {
            return messageOffset
        }
        return min(offset, messageOffset)
    }

    override fun itemAt(pos: Int): ChatMessage {
        return messages[pos]
    }

    fun close() {
        // Only a send owned by this chat is cancelled.
        cancelSend()
    }

    override fun itemCount(): Int {
        return messages.size
    }

    /**
     * The subclass builds the request for the message and calls listener with the result;
     * startSend handles success and failure.
     */
    protected abstract fun createSendTask(
        message: ChatMessage?,
        listener: HttpTask.Listener?
    ): HttpTask?

    override fun getChatId(): Long {
        return chatId
    }

    override fun getChatType(): ChatType {
        return chatType
    }

    companion object {
        /**
         * Shared by all Chat instances: the pair currently in flight (owning chat and message) and
         * the FIFO of pairs waiting behind it.
         */
        private var sendingPair: Pair<Chat, ChatMessage>? = null
        private val waitingSendMessages: ArrayList<Pair<Chat, ChatMessage>> = ArrayList()

        private fun doSendMessage(pair: Pair<Chat, ChatMessage>) {
            // The slot is taken before any upload starts, so messages added during the upload are
            // queued behind it.
            sendingPair = pair
            val message = pair.second
            val chat = pair.first
            // A picture or voice message that is not yet uploaded is uploaded first; on success
            // its content is replaced by the uploaded name or url and the message is then sent,
            // while an upload error goes through onSendFailed.
            if (message.getMessageType() == ChatMessageType.kPicture && !message.isUploaded) {
                chat.sendTask = PictureMessageTask.upload(message.getContent(),
                    object : PictureMessageTask.OnUploadPicture {
                        override fun onUploadError(errMsg: String) {
                            chat.onSendFailed(message, errMsg)
                        }

                        override fun onUploadSuccess(fileName: String) {
                            message.setUploadedContent(chat.context, fileName)
                            chat.startSend(message)
                        }
                    })
            } else if (message.getMessageType() === ChatMessageType.kVoice && !message.isUploaded) {
                chat.sendTask = AudioUploadOperation.uploadAudio(message.getContent(),
                    object : IWebBridge.OnAudioUploaded {
                        override fun onSuccess(url: String) {
                            message.setUploadedContent(chat.context, url)
                            chat.startSend(message)
                        }

                        override fun onFailure(reason: String) {
                            chat.onSendFailed(message, reason)
                        }
                    })
            } else {
                chat.startSend(message)
            }
        }

        private fun sendFirstWaiting() {
            // Takes the oldest waiting pair, which may belong to a different chat.
            if (waitingSendMessages.isNotEmpty()) {
                val first = waitingSendMessages.removeAt(0)
                doSendMessage(first)
            }
        }

        private fun sendOrQueue(pair: Pair<Chat, ChatMessage>) {
            // A send is already in flight, so the pair waits until that send finishes, fails or is
            // cancelled.
            if (sendingPair != null) {
                waitingSendMessages.add(pair)
            } else {
                doSendMessage(pair)
            }
        }
    }
}
