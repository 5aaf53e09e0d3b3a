package cn.weldalor.im.chat;

/**
 * EventBus event types of the IM module.
 */
public enum ChatEventType {
    /** A message's send status changed. */
    kMessageStatusUpdate,
    /** A member was picked to be mentioned; data is the MemberInfo. */
    kMessageAtMember,
    /** A message's translation changed. */
    kMessageTranslation,
    /** A chat was set on top of the list. */
    kSetTop,
    /** The total unread count changed. */
    kTotalUnreadMsgCountUpdate,
    /** A classroom group message arrived; data is the ChatMessage. */
    kReceiveClassRoomChatMessage,
    /** A text message arrived while a call is on; data is its content. */
    kRecvNewTextMessageInCall,
}
