/*
 * Room entity for one chat message keyed by local messageId; isGroupMessage is a 0/1 flag that the
 * DAO reads filter on.
 */
package cn.weldalor.im.database

import androidx.annotation.IntRange
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChatMessageData (
    @PrimaryKey @ColumnInfo  val messageId: Long,
    @ColumnInfo  val serverMessageId: Long,
    @ColumnInfo  val chatId: Long,
    @ColumnInfo  val createTime: Long,
    @ColumnInfo val messageData: String,
    @ColumnInfo
    @IntRange(from = 0, to = 1)
    val isGroupMessage: Int
)
