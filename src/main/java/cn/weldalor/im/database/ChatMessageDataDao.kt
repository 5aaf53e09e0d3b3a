/*
 * Room DAO over ChatMessageData: single-row writes, deletes and counts by local id, server id or
 * chat, and reads of one chat's messages filtered by isGroupMessage. The lowercase table name in
 * the SQL matches ChatMessageData because SQLite names are case-insensitive.
 */
package cn.weldalor.im.database

import androidx.annotation.IntRange
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ChatMessageDataDao {

    @Insert
    fun insert(data: ChatMessageData)

    @Update
    fun update(data: ChatMessageData)

    @Query(
        """
            UPDATE chatmessagedata SET serverMessageId = :serverMessageId WHERE messageId = :messageId;
        """
    )
    /**
     * Stores the server-assigned id for a local message, leaving other columns unchanged.
     */
    fun updateChatMessageIds(messageId: Long, serverMessageId: Long)

    @Query(
        """
            DELETE FROM chatmessagedata WHERE messageId = :messageId;
        """
    )
    fun deleteByMessageId(messageId: Long)

    @Query(
        """
            DELETE FROM chatmessagedata WHERE serverMessageId = :serverMessageId;
        """
    )
    fun deleteByServerMessageId(serverMessageId: Long)

    @Query(
        """
            DELETE FROM chatmessagedata WHERE chatId = :chatId;
        """
    )
    fun deleteByChatId(chatId: Long)

    @Query(
        """
            SELECT count(messageId) FROM chatmessagedata WHERE messageId = :chatId;
        """
    )
    /**
     * The parameter is compared with messageId, so 0 or 1 tells whether that local id is stored.
     */
    fun countByMessageId(chatId: Long): Int

    @Query(
        """
            SELECT count(messageId) FROM chatmessagedata WHERE serverMessageId = :serverMessageId;
        """
    )
    fun countByServerMessageId(serverMessageId: Long): Int

    @Query(
        """
            SELECT count(messageId) FROM chatmessagedata WHERE chatId = :chatId;
        """
    )
    fun countByChatId(chatId: Long): Int

    @Query(
        """
            SELECT * FROM chatmessagedata  WHERE isGroupMessage = :isGroupMessage AND chatId = :chatId AND createTime < :time;
        """
    )
    /**
     * Returns every matching message older than time, unordered and unlimited.
     */
    fun queryByChatIdAndTime(
        @IntRange(from = 0, to = 1) isGroupMessage: Int,
        chatId: Long,
        time: Long
    ): List<ChatMessageData>

    /**
     * 分页查询
     */
    @Query(
        """
            SELECT * FROM chatmessagedata  WHERE isGroupMessage = :isGroupMessage AND chatId = :chatId AND createTime < :createTime ORDER BY createTime DESC LIMIT :limit;
        """
    )
    /**
     * Newest first, strictly before createTime; passing a page's last createTime fetches the next,
     * e.g. limit 20 after a page ending at 1000 returns up to 20 rows below 1000.
     */
    fun queryByChatIdTimeAndLimit(
        @IntRange(from = 0, to = 1) isGroupMessage: Int,
        chatId: Long,
        @IntRange(from = 0, to = 1) createTime: Long,
        limit: Int
    ): List<ChatMessageData>

    @Query(
        """
            SELECT * FROM chatmessagedata  WHERE isGroupMessage = :isGroupMessage AND chatId = :chatId ORDER BY createTime DESC LIMIT :limit;
        """
    )
    /**
     * First page: the newest limit messages with no time bound.
     */
    fun queryByChatIdWithLimit(
        @IntRange(from = 0, to = 1) isGroupMessage: Int,
        chatId: Long,
        limit: Int
    ): List<ChatMessageData>

    @Query(
        """
            SELECT * FROM chatmessagedata  WHERE isGroupMessage = :isGroupMessage AND chatId = :chatId AND serverMessageId = :serverMessageId;
        """
    )
    /**
     * Parameters bind by name, so their order need not match the SQL; a list is returned because
     * serverMessageId is not unique.
     */
    fun queryByServerMessageIdAndChatId(
        isGroupMessage: Int,
        serverMessageId: Long,
        chatId: Long
    ): List<ChatMessageData>

}
