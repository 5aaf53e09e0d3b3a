/*
 * Room entity holding one serialized chat-info string per chatId, with its update time.
 */
package cn.weldalor.im.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChatInfoData (
    @PrimaryKey @ColumnInfo val chatId: Long,
    @ColumnInfo val updateTime: Long,
    @ColumnInfo val data: String)
