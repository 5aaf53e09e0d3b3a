package com.obvalia.baselogic.share

import cn.weldalor.im.chat.ChatMessageType
import java.io.Serializable

/**
 * Content shared to an in-app chat: the message type and its body, plus an optional extra. The
 * flags tell the share screens that only a picture is being shared.
 */
class RendaVelShareContent @JvmOverloads constructor(
    val messageType: ChatMessageType,
    val content: String?,
    val extra: String? = null
) : Serializable {

    var isImageOnly = false

    var isPictureShare = false
}
