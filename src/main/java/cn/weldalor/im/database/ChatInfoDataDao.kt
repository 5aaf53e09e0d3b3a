/*
 * Room DAO that inserts ChatInfoData rows, deletes them by chatId and reads an unordered batch of
 * up to a given count.
 */
package cn.weldalor.im.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ChatInfoDataDao {

    @Insert
    fun insert(data: ChatInfoData);

    @Query(
        """
            DELETE FROM chatinfodata WHERE chatId = :chatId;
        """
    )
    fun deleteByChatId(chatId: Long)

    @Query(
        """
            SELECT * FROM chatinfodata LIMIT :limit;
        """
    )
    fun queryWithLimit(
        limit: Int
    ): List<ChatInfoData>
}
