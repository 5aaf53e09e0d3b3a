/*
 * Holds one chat message and moves it between server JSON, stored JSON and the local database.
 * fromJson picks a ChatType from "ctype", and loadFromJson then fills the fields and works out the
 * dialog and peer ids. toJson writes back a smaller set of keys, which insertIntoDb stores
 * together with a local id that it creates once. The companion factories build outgoing messages
 * and pass each one through prepareAndSend. That step marks the message as sent, stamps it, sets
 * the sending status, saves it in the background and updates the chat list.
 */
package cn.weldalor.im.chat

import android.content.Context
import android.text.TextUtils

import androidx.collection.LongSparseArray

import cn.cydevex.web.VoiceMessageContent
import cn.weldalor.im.comment.NoticeMessageManager
import cn.weldalor.im.database.ChatMessageData
import cn.weldalor.im.database.ChatMessageDataOperation
import cn.weldalor.im.picture.PictureMessageContent

import com.obvalia.account.AccountImpl
import com.obvalia.image.MemberInfo
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx

import de.greenrobot.event.EventBus

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each message is bound to one chat type for its whole life. That type decides the dialog id rules
 * in loadFromJson, whether insertIntoDb persists the message, and whether checkRepeat queries the
 * database.
 */
class ChatMessage(private val chatType: ChatType) : IChatIdentifier,
    Serializable {

    /**
     * kSendFail is also set directly by loadFromJson when the JSON carries no server message id.
     */
    enum class Status {
        kNormal,
        kSending,
        kSendFail
    }

    constructor(chatType: ChatType, msgType: Int) : this(chatType) {
        this.messageType = msgType
        this.readVoice = false
    }

    /**
     * In a single chat the chat id is the other user, so the peer starts equal to the dialog id.
     * Other chat types leave peerId at 0.
     */
    constructor(chat: Chat) : this(chat.getChatType()) {
        this.dialogId = chat.getChatId()
        if (ChatType.kSingleChat == this.chatType) {
            this.peerId = dialogId
        }
    }

    constructor(chatType: ChatType, localId: Long) : this(chatType) {
        this.localMsgId = localId
    }

    /**
     * A public field with no getter, so Java callers read and write it directly; copyFrom copies
     * it as well.
     */
    @JvmField
    var mode: Int = 0
    /**
     * Row key in the local database; 0 or below means no key yet, and insertIntoDb then creates
     * one.
     */
    private var localMsgId: Long = 0
    private var dialogId: Long = 0
    private var messageType: Int = 0
    private var msgId: Long = 0
    private var peerId: Long = 0
    private var sent: Boolean = false
    private var createTime: Long = 0
    private var localId: Long = 0
    private var originalMsgId: Long = 0
    private var uploaded: Boolean = false
    private var signGroup: Boolean = false
    private var content: String? = null
    private var unsupportedContent: String? = null
    private var status = Status.kNormal
    /**
     * Transient, so Java serialization drops the mention list; after deserialization it is null
     * until getAtMembers or setAtMembers supplies one.
     */
    @Transient
    private var atMembers: LongSparseArray<MemberInfo>? = null
    private var alert: String? = null
    private var callBackParam: String? = null
    private var route: String? = null
    private var sound: String? = null
    private var supportThird: Boolean = false
    private var mentionsMe: Boolean = false
    private var remark: String? = null
    /**
     * 语音消息有未读状态，当语音消息被播放之后，该状态变为已读。
     */
    private var readVoice = false
    private var inNotes: Boolean = false

    private var extra: String? = null

    /**
     * The text translated on request, shown under the message; null when none.
     */
    private var translation: String? = null


    /**
     * Fills this instance in place and returns it so fromJson can chain the call. Keys that are
     * missing fall back to the optX defaults: 0, false, or an empty string.
     */
    fun loadFromJson(jsonObject: JSONObject): ChatMessage {
        messageType = jsonObject.optInt("mtype")
        msgId = jsonObject.optLong("msgid")
        // Server JSON gives "ct" in seconds and stored JSON gives "ct_mills" in milliseconds, so
        // ct = 1700 becomes 1700000 here.
        createTime = if (jsonObject.has("ct"))
            jsonObject.optLong("ct") * 1000
        else
            jsonObject.optLong("ct_mills")
        alert = jsonObject.optString("alert")
        supportThird = jsonObject.optBoolean("support_third")
        callBackParam = jsonObject.optString("call_back_param")
        route = jsonObject.optString("route")
        sound = jsonObject.optString("sound")
        localId = jsonObject.optLong("localid")
        originalMsgId = jsonObject.optLong("omsgid")
        content = jsonObject.optString("content")
        unsupportedContent = jsonObject.optString("unsup")
        uploaded = jsonObject.optBoolean("uploaded")
        signGroup = jsonObject.optBoolean("sign_group", false)
        // When the "at" array lists the same member id twice, only the first entry is kept.
        if (jsonObject.has("at")) {
            val arrayJson = jsonObject.optJSONArray("at")
            if (null != arrayJson) {
                for (i in 0 until arrayJson.length()) {
                    val memberInfo =
                        MemberInfo().fromJson(arrayJson.optJSONObject(i))
                    if (null == atMembers) {
                        atMembers = LongSparseArray()
                    }

                    if (atMembers!!.indexOfKey(memberInfo.memberId) < 0) {
                        atMembers!!.put(memberInfo.memberId, memberInfo)
                    }
                }
            }
        }

        // The peer is set up to three times: first from peer_info, then from peer_id or peerid,
        // and last by the chat_id branch below. The last assignment wins.
        val peerJson = jsonObject.optJSONObject("peer_info")
        if (null != peerJson) {
            val peerInfo = MemberInfo().fromJson(peerJson)
            MemberInfoManager.getInstance().updateMemberInfo(peerInfo, true)
            peerId = peerInfo.memberId
        }

        if (jsonObject.has("peer_id")) {
            peerId = jsonObject.optLong("peer_id")
        } else if (jsonObject.has("peerid")) {
            peerId = jsonObject.optLong("peerid")
        }

        readVoice = jsonObject.optBoolean("read_voice", false)

        // Stored JSON carries "send" directly; server JSON has no such key, so sent is worked out
        // by comparing the sender uid with the current account.
        if (jsonObject.has("send")) {
            sent = jsonObject.optBoolean("send")
        } else {
            sent = jsonObject.optLong("uid") == AccountImpl.getCurrentAccount().userId
        }

        // Only JSON written by toJson has chat_id. In a group chat the peer is then read again
        // from peer_id, so a missing peer_id gives 0 even if peerid was read earlier.
        if (jsonObject.has("chat_id")) {
            dialogId = jsonObject.optLong("chat_id")
            if (chatType == ChatType.kSingleChat) {
                peerId = dialogId
            } else if (chatType == ChatType.kGroupChat) {
                peerId = jsonObject.optLong("peer_id")
            }
        } else {
            // Server JSON has no chat_id: a single chat reuses the peer as the dialog, and other
            // types read dialogid.
            if (chatType == ChatType.kSingleChat) {
                dialogId = peerId
            } else {
                dialogId = jsonObject.optLong("dialogid")
                // fixed dialog ids for followed podcast and notice messages
                if (ChatMessageType.fromCode(messageType) == ChatMessageType.kFollowedPodcastMessage) {
                    dialogId = -10001L
                } else if (NoticeMessageManager.getInstance()
                        .acceptsType(ChatMessageType.fromCode(messageType))
                ) {
                    dialogId = -10002L
                }
            }
        }

        // A message with no server id is treated as failed. The status is assigned directly, so no
        // status event is posted while loading.
        if (0L == msgId) {
            status = Status.kSendFail
        }

        inNotes = jsonObject.optBoolean("in_notes", false)

        return this
    }

    /**
     * Fills in the callback parameter only when the current one is null or empty; a value that is
     * already present is never replaced.
     */
    fun setCallBackParamIfEmpty(param: String?) {
        if (callBackParam == null || callBackParam!!.isEmpty()) {
            callBackParam = param
        }
    }

    /**
     * Called once the server has accepted the message, to record its server id and time. The save
     * then runs asynchronously through saveToDb.
     */
    fun updateIdsAndSave(context: Context?, msgId: Long, createTime: Long) {
        this.msgId = msgId
        this.createTime = createTime
        saveToDb(context)
    }

    /**
     * Posts a kMessageStatusUpdate event only when the status really changes, so setting the same
     * status again does nothing.
     */
    fun setStatus(status: Status) {
        if (this.status == status) {
            return
        }
        this.status = status
        val event = Event(ChatEventType.kMessageStatusUpdate)
        EventBus.getDefault().post(event)
    }


    fun setUploadedContent(context: Context?, content: String?) {
        uploaded = true
        setContentAndSave(context, content)
    }

    /**
     * Only single and group chat messages are stored; every other chat type returns without
     * writing anything. A JSONException from toJson is logged and the save is skipped.
     */
    suspend fun insertIntoDb(context: Context) {
        if (!ChatType.isSingleOrGroup(chatType)) {
            return
        }
        val json: JSONObject
        try {
            json = toJson()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        // The local key is created on the first save and then reused, so saving again passes the
        // same key to saveChatMessageData.
        if (localMsgId <= 0) {
            localMsgId = LocalIdCreator.getInstance().generateId()
        }

        ChatMessageDataOperation.saveChatMessageData(context, ChatMessageData(localMsgId, msgId, getChatId(), createTime, json.toString(), chatType.code))
    }

    /**
     * A message type that fromCode maps to kUnknown shows the "unsup" fallback text instead of its
     * content.
     */
    fun getDisplayContent(): String? {
        return if (ChatMessageType.fromCode(messageType) != ChatMessageType.kUnknown) {
            content
        } else {
            unsupportedContent
        }
    }

    /**
     * Writes the keys that loadFromJson reads first, such as chat_id, send and ct_mills. Fields
     * not written here, like alert, route, sound, localid and omsgid, come back empty or 0 when
     * the stored JSON is loaded again.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("mtype", messageType)
        jsonObject.put("msgid", msgId)
        jsonObject.put("ct_mills", createTime)
        jsonObject.put("content", content)
        jsonObject.put("unsup", unsupportedContent)
        jsonObject.put("send", sent)
        jsonObject.put("chat_id", dialogId)
        jsonObject.put("peer_id", peerId)
        jsonObject.put("read_voice", readVoice)
        jsonObject.put("in_notes", inNotes)
        if (null != atMembers) {
            val arrayJson = JSONArray()
            for (i in 0 until atMembers!!.size()) {
                arrayJson.put(atMembers!!.valueAt(i).toJson())
            }
            jsonObject.put("at", arrayJson)
        }
        // "uploaded" is written only when true; when it is absent, optBoolean reads it back as
        // false.
        if (uploaded) {
            jsonObject.put("uploaded", uploaded)
        }
        jsonObject.put("sign_group", signGroup)
        return jsonObject
    }

    /**
     * Sets mentionsMe when a mentioned id matches the current user. An entry with member id 0 also
     * counts, but only for messages this user did not send. The flag is never cleared here.
     */
    fun checkMentionsMe(isGroup: Boolean) {
        if (!isGroup || atMembers == null) {
            return
        }

        val account = AccountImpl.getCurrentAccount()
        for (i in 0 until atMembers!!.size()) {
            val member = atMembers!!.valueAt(i)
            if (member.memberId == account.userId || member.memberId == 0L && !sent) {
                mentionsMe = true
            }
        }
    }

    /**
     * Creates the mention list on first access and keeps it, so callers can add members to the
     * returned array.
     */
    fun getAtMembers(): LongSparseArray<MemberInfo> {
        return atMembers ?: LongSparseArray<MemberInfo>().also { atMembers = it }
    }

    fun setContentAndSave(context: Context?, content: String?) {
        this.content = content
        saveToDb(context)
    }

    /**
     * Returns null for content that is not a JSON object, such as the plain text or URL stored by
     * newTextMessage or newPictureMessage.
     */
    fun getContentAsJson(): JSONObject? {
        if (null != content) {
            try {
                return JSONObject(content!!)
            } catch (e: JSONException) {
            }
        }
        return null
    }

    /**
     * Copies the listed fields, and the mention array is shared rather than cloned. originalMsgId,
     * extra and translation are not among the fields assigned.
     */
    fun copyFrom(source: ChatMessage): ChatMessage {
        mode = source.mode
        localMsgId = source.localMsgId
        dialogId = source.dialogId
        messageType = source.messageType
        msgId = source.msgId
        peerId = source.peerId
        sent = source.sent
        createTime = source.createTime
        localId = source.localId
        uploaded = source.uploaded
        signGroup = source.signGroup
        content = source.content
        unsupportedContent = source.unsupportedContent
        status = source.status
        atMembers = source.atMembers
        alert = source.alert
        supportThird = source.supportThird
        callBackParam = source.callBackParam
        route = source.route
        sound = source.sound
        mentionsMe = source.mentionsMe
        remark = source.remark
        readVoice = source.readVoice
        inNotes = source.inNotes
        return this
    }

    /**
     * Deletes by local key, so a message that was never saved is deleted under key 0. A null
     * context skips the delete.
     */
    fun deleteFromDb(context: Context?) {
        CoroutineScope(Dispatchers.Main).launch {
            context?.run {
                ChatMessageDataOperation.deleteChatMessageById(this, localMsgId)
            }
        }
    }

    fun setAlert(alert: String?) {
        this.alert = alert
    }

    fun setAtMembers(atMembers: LongSparseArray<MemberInfo>?) {
        this.atMembers = atMembers
    }

    fun markInNotes() {
        inNotes = true
    }

    fun markReadVoice() {
        readVoice = true
    }

    fun getTranslation(): String? {
        return translation
    }

    fun setTranslation(translation: String?) {
        this.translation = translation
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun setRoute(route: String?) {
        this.route = route
    }

    fun setSound(sound: String?) {
        this.sound = sound
    }

    fun setSupportThird(support: Boolean) {
        supportThird = support
    }

    fun setRemark(remark: String?) {
        this.remark = remark
    }

    fun setUploaded(uploaded: Boolean) {
        this.uploaded = uploaded
    }

    val isReadVoice: Boolean
        get() = readVoice

    val isMentionedMe: Boolean
        get() = mentionsMe

    val isSignGroup: Boolean
        get() = signGroup

    val isUploaded: Boolean
        get() = uploaded

    fun getLocalId(): Long {
        return localId
    }

    /**
     * Looks the peer up in MemberInfoManager on every read instead of caching it; loadFromJson
     * stores the peer_info it receives there.
     */
    val peerMemberInfo: MemberInfo
        get() = MemberInfoManager.getInstance().getMemberInfo(peerId)

    fun getRoute(): String? {
        return route
    }

    fun hasSound(): Boolean {
        return !TextUtils.isEmpty(sound)
    }

    /**
     * Returns at once; the insert happens later in a coroutine on the main dispatcher. A null
     * context skips the save.
     */
    fun saveToDb(context: Context?) {
        CoroutineScope(Dispatchers.Main).launch {
            context?.run {
                insertIntoDb(this)
            }
        }
    }

    fun getStatus(): Status {
        return status
    }

    override fun getChatType(): ChatType {
        return chatType
    }

    override fun getChatId(): Long {
        return dialogId
    }

    fun getOriginalMsgId(): Long {
        return originalMsgId
    }

    fun getCreateTime(): Long {
        return createTime
    }

    fun getRemark(): String? {
        return remark
    }

    fun getMessageType(): ChatMessageType {
        return ChatMessageType.fromCode(messageType)
    }

    fun getAlert(): String? {
        return alert
    }

    /**
     * Despite its name, this checks only alert and sound, not the message body.
     */
    val hasContent: Boolean
        get() = !TextUtils.isEmpty(alert) || !TextUtils.isEmpty(sound)

    /**
     * Returns true when a row with this server message id already exists. Chat types in the list
     * below are never checked and always report false.
     */
    suspend fun checkRepeat(context: Context?): Boolean {
        return if (chatType == ChatType.kGroupControl || chatType == ChatType.kStuChat
            || chatType == ChatType.kDependablePushMessage
            || chatType == ChatType.kDirectBroadcastGroup
            || chatType == ChatType.kClassRoomGroup) {
            false
        } else
            withContext(Dispatchers.IO) {
                return@withContext ChatMessageDataOperation.checkChatMessageByServerMessageId(
                    context!!, msgId
                )
            }
    }

    fun getContent(): String? {
        return content
    }

    fun getMsgId(): Long {
        return msgId
    }

    fun getCallBackParam(): String? {
        return callBackParam
    }

    fun getExtra(): String? {
        return extra
    }

    val isSupportThird: Boolean
        get() = supportThird

    val isSent: Boolean
        get() = sent

    val isInNotes: Boolean
        get() = inNotes

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): ChatMessage? {
            val type = ChatType.fromCode(jsonObject.optInt("ctype"))
            return when (type) {
                ChatType.kGroupChat, ChatType.kSingleChat, ChatType.kGroupControl, ChatType.kDependablePushMessage, ChatType.kDirectBroadcastGroup, ChatType.kStuChat, ChatType.kClassRoomGroup -> ChatMessage(
                    type!!
                ).loadFromJson(jsonObject)
                else -> {
                    LogEx.logWarn("parse ChatMessage failed, object: $jsonObject")
                    null
                }
            }
        }

        /**
         * The order matters: the local id and sending status are set before the save starts, and
         * the chat list is updated with the message already marked as sent.
         */
        private fun prepareAndSend(context: Context, msg: ChatMessage) {
            msg.sent = true
            msg.createTime = System.currentTimeMillis()
            msg.localId = LocalIdCreator.getInstance().generateId()
            msg.setStatus(Status.kSending)
            msg.saveToDb(context)
            ChatManager.getInstance().updateInfoByMessage(msg, true)
        }

        /**
         * The mention array is cloned so later changes by the caller do not alter the message
         * being sent.
         */
        fun newTextMessage(context: Context, atMembers: LongSparseArray<MemberInfo>?, chat: Chat, content: String?): ChatMessage {
                    val msg = ChatMessage(chat)
                    msg.messageType = ChatMessageType.kText.code
                    msg.content = content
                    if (null != atMembers) {
                        msg.setAtMembers(atMembers.clone())
                    }

                    prepareAndSend(context, msg)
                    return msg
                }

        fun newPictureMessage(context: Context, chat: Chat, url: String?): ChatMessage {
                    val msg = ChatMessage(chat)
                    msg.messageType = ChatMessageType.kPicture.code
                    msg.content = url

                    prepareAndSend(context, msg)
                    return msg
                }

        fun newVoiceMessage(context: Context, chat: Chat, url: String?, duration: Int): ChatMessage {
                    val msg = ChatMessage(chat)
                    msg.messageType = ChatMessageType.kVoice.code
                    msg.content = VoiceMessageContent(url, duration).toJson().toString()
                    // The sender's own voice message starts as already played, so it never shows
                    // as unread.
                    msg.markReadVoice()
                    prepareAndSend(context, msg)
                    return msg
                }

        fun newMessage(context: Context, msgType: ChatMessageType, chat: Chat, content: String?): ChatMessage {
                    val msg = ChatMessage(chat)
                    msg.messageType = msgType.code
                    msg.content = content
                    prepareAndSend(context, msg)
                    return msg
                }

        /**
         * Stores thumbnail and full URL as JSON content, unlike newPictureMessage, which stores
         * one plain URL that getContentAsJson cannot parse.
         */
        fun newPictureMessageFromParts(context: Context, chat: Chat, thumbUrl: String?, url: String?): ChatMessage {
                    val msg = ChatMessage(chat)
                    msg.messageType = ChatMessageType.kPicture.code
                    msg.content = PictureMessageContent(thumbUrl, url).toJson().toString()

                    prepareAndSend(context, msg)
                    return msg
                }
    }
}
