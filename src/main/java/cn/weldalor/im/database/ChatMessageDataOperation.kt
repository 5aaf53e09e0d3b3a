/*
 * Gives coroutine callers suspend functions for deleting, querying, counting and saving stored IM
 * chat messages. Every function moves to Dispatchers.IO with withContext and gets the shared
 * database from IMDataBase.getDatabase. It then works through ChatMessageDataDao, except for the
 * time-based delete, which runs SQL directly on the writable database. Because the dispatcher
 * switch happens inside each function, callers need no dispatcher of their own, and results come
 * back on the caller's context.
 */
package cn.weldalor.im.database

import android.content.Context
import androidx.annotation.IntRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatMessageDataOperation {

    /**
     * deleteChatMessageById 根据提交id删除IM消息
     */
    suspend fun deleteChatMessageById(
        context: Context, commitId: Long
    ) {
        withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            db.getChatMessageDataDao().deleteByMessageId(commitId)
        }
    }


    /**
     * deleteChatMessageByChatId 根据客户端msgId删除IM消息
     */
    suspend fun deleteChatMessageByChatId(
        context: Context, chatId: Long
    ) {
        withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            db.getChatMessageDataDao().deleteByChatId(chatId)
        }
    }

    /**
     * deleteChatMessageByTimeLimit 根据时间删除IM消息
     */
    suspend fun deleteChatMessageByTimeLimit(
        context: Context,
        time: Long
    ) {
        withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            // Goes around the DAO and deletes straight from the chatmessagedata table; only rows
            // whose createTime is strictly below time are removed, so with time = 1000 a row at
            // 999 goes and a row at 1000 stays.
            db.openHelper.writableDatabase.delete("chatmessagedata", "createTime < ?", arrayOf(time))
        }
    }
    /**
     * deleteChatMessageByServerIdAndChatId 根据服务端消息id删除IM消息
     *
     * chatId does not narrow the delete: every row with this server message id is removed.
     */
    suspend fun deleteChatMessageByServerIdAndChatId(
        context: Context,
        chatId: Long,
        messageId: Long
    ) {

        withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            db.getChatMessageDataDao()
                .deleteByServerMessageId(messageId)
        }
    }

    /**
     * queryByChatIdAndTimeWithLimit 根据会话id 和时间拉取消息列表
     */
    suspend fun queryByChatIdAndTimeWithLimit(
        context: Context,
        @IntRange chatType: Int,
        chatId: Long,
        time: Long,
        limit: Int
    ): List<ChatMessageData>? {

        return withContext(Dispatchers.IO) {
            // A time of zero or less drops the time bound: time = 0 calls queryByChatIdWithLimit
            // with only chatType, chatId and limit, while time = 1500 passes 1500 on to
            // queryByChatIdTimeAndLimit.
            if (time > 0) {
                val db = IMDataBase.getDatabase(context)

                db.getChatMessageDataDao()
                    .queryByChatIdTimeAndLimit(chatType, chatId, time, limit)
            } else {
                val db = IMDataBase.getDatabase(context)
                db.getChatMessageDataDao()
                    .queryByChatIdWithLimit(chatType, chatId, limit)
            }
        }


    }

    /**
     * queryByServerMessageIdAndChatId 根据服务端消息id和会话id查询消息
     */
    suspend fun queryByServerMessageIdAndChatId(
        context: Context,
        @IntRange chatType: Int,
        messageId: Long,
        chatId: Long
    ): ChatMessageData? {

        return withContext(Dispatchers.IO) {

            val db = IMDataBase.getDatabase(context)
            // The DAO returns a list; only its first row is kept, and an empty list yields null
            // through getOrNull.
            return@withContext db.getChatMessageDataDao()
                .queryByServerMessageIdAndChatId(chatType, messageId, chatId)
                .getOrNull(0)

        }

    }

    /**
     * checkChatMessageByServerMessageId 检查服务端消息id对应的消息是否存在
     */
    suspend fun checkChatMessageByServerMessageId(
        context: Context,
        messageId: Long
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            // Turns the row count into a flag: zero gives false, and one or more gives true.
            return@withContext db.getChatMessageDataDao().countByServerMessageId(messageId) > 0
        }
    }

    /**
     * saveChatMessageData 保存消息数据
     */
    suspend fun saveChatMessageData(
        context: Context,
        data: ChatMessageData
    ) {
        withContext(Dispatchers.IO) {
            val db = IMDataBase.getDatabase(context)
            val chatInfoDataDao = db.getChatMessageDataDao()
            // Acts as an upsert keyed on data.messageId: a count above zero means a row with that
            // id exists and is updated, and otherwise the object is inserted as a new row.
            val count = chatInfoDataDao.countByMessageId(data.messageId)
            if (count > 0) {
                //更新消息
                chatInfoDataDao.update(data)
            } else {
                //插入一条
                chatInfoDataDao.insert(data)
            }
        }
    }


}
