/*
 * Moves chat records and their messages from the TableChatInfo/TableChatMessage storage into the
 * Room tables, and wraps the ChatInfoData DAO calls. Every function switches to Dispatchers.IO,
 * since Room rejects queries on the main thread by default. Migration copies each loaded chat
 * info, removes it from the old table, then pages through that chat's old messages and inserts
 * each one.
 */
package cn.weldalor.im.database

import android.content.Context
import android.text.TextUtils
import cn.weldalor.im.chat.ChatMessage
import cn.weldalor.im.db.TableChatInfo
import cn.weldalor.im.db.TableChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatInfoDataOperation {

    /**
     * 数据迁移
     */
    suspend fun dataBaseMigrate(context: Context) {
        withContext(Dispatchers.IO) {
            val tempList = TableChatInfo.loadChatInfos(context, 200)
            for (chatInfo in tempList) {
                chatInfo.saveToDb(context)
                TableChatInfo.deleteChatInfo(context, chatInfo.chatId)
                val tableName = chatInfo.chatType.tableName
                var queryResult: TableChatMessage.QueryResult
                // Paging cursor: starts at 0, then takes each page's lastTime and is passed back
                // as the time bound of the next 20-row request.
                var laskTime = 0L
                queryResult = TableChatMessage.QueryResult(true)
                // Chats whose type has an empty table name keep only their info record, and no
                // messages are copied.
                if (!TextUtils.isEmpty(tableName)) {
                    while (queryResult.hasMore) {
                        queryResult = TableChatMessage.queryPageByChatIdOrderByTimeDesc(
                            context, tableName, chatInfo.chatId, laskTime, 20
                        )
                        val chatMessageList = queryResult.list
                        for (entry in chatMessageList) {
                            val chatMessage = ChatMessage(chatInfo.chatType, entry.id)
                            chatMessage.loadFromJson(entry.data).insertIntoDb(context)
                        }
                        laskTime = queryResult.lastTime
                    }
                }
            }
        }
    }

    suspend fun insertChatInfoData(context: Context, chatInfoData: ChatInfoData) {
        withContext(Dispatchers.IO) {
            IMDataBase.getDatabase(context).getChatInfoDataDao().insert(chatInfoData)
        }
    }

    suspend fun deleteChatInfoData(context: Context, chatId: Long) {
        withContext(Dispatchers.IO) {
            IMDataBase.getDatabase(context).getChatInfoDataDao().deleteByChatId(chatId)
        }
    }

    suspend fun queryWithLimit(context: Context, limit: Int): List<ChatInfoData> {
        return withContext(Dispatchers.IO) {
            IMDataBase.getDatabase(context).getChatInfoDataDao().queryWithLimit(limit)
        }
    }
}
