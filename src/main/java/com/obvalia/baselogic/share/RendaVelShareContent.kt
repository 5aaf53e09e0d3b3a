package com.obvalia.baselogic.share

import cn.weldalor.im.chat.ChatMessageType
import java.io.Serializable

/**
 * Content shared to an in-app chat: the message type and its body, plus extra, whether the body
 * (a picture) is already uploaded, as shared content usually is. The flags tell the share screens
 * that only a picture is being shared.
 */
class RendaVelShareContent @JvmOverloads constructor(
    val messageType: ChatMessageType,
    val content: String?,
    val extra: Boolean = true
) : Serializable {

    var isImageOnly = false

    var isPictureShare = false
}
