/*
 * Pulls chat messages from the server in pages through /im/sync_msgs and hands them to the
 * listener once a sync run ends. syncMessages starts a run. Each response goes through
 * handleSyncResult, which buffers messages, tracks the highest msgid, and either requests the next
 * page with the server's bmsgid/emsgid or finishes the run. A call made while a request is in
 * flight sets a waiting flag, so one more run starts after the current one ends. Group-deletion
 * messages are not buffered but removed locally on an IO coroutine, and group and user data from
 * the response's ext block go to their managers.
 */
package cn.weldalor.im.chat

import cn.weldalor.im.chat.group.GroupManager
import cn.weldalor.im.database.ChatMessageDataOperation
import cn.weldalor.im.util.ImServerHelper
import com.obvalia.account.AccountImpl
import com.obvalia.image.MemberInfo
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChatMessageRequester(
        private var listener: OnRequestFinishListener?
) {

    /**
     * msgs holds the run's buffered messages in the reverse of the order they arrived in.
     */
    interface OnRequestFinishListener {
        fun onRequestFinish(maxMsgId: Long, msgs: ArrayList<ChatMessage>, maxReceiveMsgId: Long)
    }


    /**
     * The in-flight page task; while it is non-null, syncMessages defers rather than starting a
     * second run.
     */
    private var request: HttpTask? = null
    /**
     * Messages collected across all pages of the current run; its size is sent as beenget, and it
     * is cleared when the run ends.
     */
    private val messages = ArrayList<ChatMessage>()
    /**
     * Highest msgid seen in any message object, including deletions and entries that fail to
     * parse; nothing resets it between runs.
     */
    private var maxMsgId = 0L
    /**
     * Set when syncMessages is called during a run; onRequestFinished clears it and starts a fresh
     * run with zero bounds.
     */
    private var isWaitingRequest = false

    // Removes the message referenced by a server-side group deletion, from the open chat if loaded, otherwise from the database
    private fun deleteMessageByServer(message: ChatMessage) {
        LogEx.logDebug("yyyy:del message start================")
        val json = message.getContent()
        try {
            val content = JSONObject(json)
            val msgid = content.optLong("msgid")
            val chatType = ChatType.fromCode(content.optInt("ctype"))
            val tableName = chatType.getTableName()

            LogEx.logDebug("yyyy:del message msgId:" + msgid + " chatid:" + message.getChatId() + " tablename:" + tableName)
            // Lookup and deletion run on an IO coroutine, so this method returns, and logs its
            // end, before the message is actually removed.
            CoroutineScope(Dispatchers.IO).launch {
                val entity = ChatMessageDataOperation.queryByServerMessageIdAndChatId(
                        ContextUtil.getContext(),
                        chatType.getCode(),
                        msgid,
                        message.getChatId()
                )
                // No stored copy of the target message means there is nothing to delete.
                if (entity == null) {
                    return@launch
                }
                try {
                    val json = JSONObject(entity.messageData)
                    val messageDB = ChatMessage(
                            chatType,
                            entity.messageId
                    ).loadFromJson(json)
                    val chatManager = ChatManager.getInstance()!!
                    val chatLocal = chatManager.findChat(messageDB)
                    // A chat held by ChatManager deletes through its own deleteMessage and does
                    // nothing if the message isn't found in it; only a chat not held there falls
                    // back to a direct database delete.
                    if (chatLocal != null) {
                        LogEx.logDebug("yyyy:del message 内存删除")
                        val realmsg = chatLocal.findMessageById(messageDB.getMsgId())
                        if (realmsg != null) {
                            chatLocal.deleteMessage(realmsg)
                        }
                    } else {
                        LogEx.logDebug("yyyy:del message 直接数据库删除")
                        ChatMessageDataOperation.deleteChatMessageByServerIdAndChatId(
                                ContextUtil.getContext(),
                                messageDB.getChatId(),
                                messageDB.getMsgId()
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogEx.logDebug("yyyy:del message end===================")

    }

    /**
     * bmsgid/emsgid bound one page (0, 0 for a fresh run), beenget counts messages already
     * buffered this run, and max_msgid is ChatManager's current maximum. If filling the JSON
     * throws, the task is still sent with the fields put so far.
     */
    private fun requestSync(bmsgid: Long, emsgid: Long) {
        val request = JSONObject()
        try {
            val chatManager = ChatManager.getInstance()!!
            request.put("max_msgid", chatManager.getMaxMessageId())
            request.put("bmsgid", bmsgid)
            request.put("emsgid", emsgid)
            request.put("beenget", messages.size)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.request = ImServerHelper.getInstance().newPostTask(
                "/im/sync_msgs",
                request
        ) { task: HttpTask ->
            onSyncResponse(task)
        }
    }

    private fun onSyncResponse(task: HttpTask) {
        // Cleared before handling because handling may request the next page and store a new task
        // here; clearing afterwards would wipe it.
        this.request = null
        handleSyncResult(task.result)
    }

    private fun onRequestFinished(succ: Boolean, maxReceiveMsgId: Long) {
        LogEx.logInfo("succ: $succ, mIsWaitingRequest: $isWaitingRequest")
        // Reports only on success and only if some msgid was ever seen or messages were buffered;
        // for example, a run with no messages still reports when an earlier run set maxMsgId to
        // 500.
        if (succ && (maxMsgId > 0 || messages.isNotEmpty())) {
            val maxId = maxMsgId
            // The listener gets a copy, so clearing the buffer below does not empty what it
            // received.
            val msgs = ArrayList(messages)
            msgs.reverse()
            listener?.onRequestFinish(
                    maxId,
                    msgs,
                    maxReceiveMsgId
            )
        }
        // Cleared on success and failure alike, so messages buffered in a failed run are dropped.
        messages.clear()

        // A deferred syncMessages call becomes one new run from zero bounds.
        if (isWaitingRequest) {
            isWaitingRequest = false
            requestSync(0, 0)
        }
    }

    private fun handleSyncResult(result: HttpEngine.Result) {
        if (result.success) {
            // A missing ent counts as a failure; with more=true the next page is chained using the
            // server's bounds, otherwise the run finishes with max_record_msgid.
            result.data.optJSONObject("ent")?.apply {
                optJSONArray("msgs")?.let { msgs ->
                    handleMessages(msgs)
                }

                if (optBoolean("more")) {
                    requestSync(optLong("bmsgid"), optLong("emsgid"))
                } else {
                    onRequestFinished(true, optLong("max_record_msgid"))
                }
            } ?: onRequestFinished(false, 0L)

            // ext is handled after the run has already finished or the next page was requested, so
            // the listener can be called before these group and user updates are applied.
            result.data.optJSONObject("ext")?.let { ext ->
                ext.optJSONArray("groups")?.let { groups ->
                    val size = groups.length()
                    for (i in 0 until size) {
                        groups.optJSONObject(i)?.let { json ->
                            GroupManager.getInstance().updateGroupFromJson(json)
                        }
                    }
                }

                ext.optJSONArray("users")?.let { members ->
                    val size = members.length()
                    for (i in 0 until size) {
                        members.optJSONObject(i)?.let { json ->
                            val memberInfo = MemberInfo().parse(json)
                            MemberInfoManager.getInstance().updateMemberInfo(memberInfo, true)
                        }
                    }
                }
            }

        } else {
            onRequestFinished(
                    false,
                    0L
            )
        }
    }

    private fun handleMessages(array: JSONArray) {
        val size = array.length()
        for (i in 0 until size) {
            array.optJSONObject(i)?.let { json ->
                maxMsgId = maxMsgId.coerceAtLeast(json.optLong("msgid"))
                val msg = ChatMessage.fromJson(json)
                if (null != msg) {
                    if (msg.getMessageType() == ChatMessageType.kGroupDelMessage) {
                        deleteMessageByServer(msg)
                    } else {
                        messages.add(msg)
                    }
                }
            }
        }
    }

    /**
     * Cancels any in-flight page and drops the listener so no later run reports; the buffer and
     * waiting flag are left as they are.
     */
    fun cancel() {
        request?.let {
            it.cancel()
            request = null
        }
        listener = null
    }

    /**
     * Needs a logged-in user (id > 0); during a run, the first call is recorded through
     * isWaitingRequest and further calls are ignored.
     */
    fun syncMessages() {
        LogEx.logInfo("mIsWaitingRequest: $isWaitingRequest")
        if (AccountImpl.getCurrentAccount().getUserId() <= 0) {
            return
        }

        if (isWaitingRequest) {
            return
        }

        if (request != null) {
            isWaitingRequest = true
            return
        }

        requestSync(0, 0)
    }
}
