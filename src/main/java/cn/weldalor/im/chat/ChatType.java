/*
 * Maps the integer chat type codes used in messages to enum values and gives each type the name of
 * its message table.
 */
package cn.weldalor.im.chat;

import com.obvalia.utils.LogEx;

/**
 * 会话类型
 */
public enum ChatType {
    /** 未知会话 */
    kUnknown(-1),
    /** 单聊 */
    kSingleChat(1),
    /** 群聊 */
    kGroupChat(2),
    /** 辅导过的学生的会话 */
    kStuChat(10004),
    /** 大锁群 **/
    kMutexGroup(11),
    /** 直播群 **/
    kDirectBroadcastGroup(21),
    /** 课堂教学群 */
    kClassRoomGroup(22),
    /** 一对多会话*/
    kGroupControl(101),
    /** 群申请 */
    kGroupApply(1000),
    /** 通知 */
    kNotice(-10001),
    /** 可靠推送消息 */
    kDependablePushMessage(10001),
    ;

    public int getCode() {
        return code;
    }

    private final int code;

    ChatType(int code) {
        this.code = code;
    }

    public static ChatType fromCode(int code) {
        // Code 11 is folded into kGroupChat, so fromCode never returns kMutexGroup.
        if (code == kMutexGroup.getCode()) {
            return kGroupChat;
        }
        for (ChatType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Code 10002 has no constant of its own and is treated like 10001.
        if (code == 10002) {
            return kDependablePushMessage;
        }
        return kUnknown;
    }

    public String getTableName() {
        // Only single and group chats have a table. Four types get an empty name, and the
        // remaining five, kUnknown included, log a warning and get invalid_chat_msg.
        switch (this) {
            case kSingleChat:
                return "single_chat_msg";
            case kGroupChat:
                return "group_chat_msg";
            case kGroupControl:
            case kNotice:
            case kDirectBroadcastGroup:
            case kClassRoomGroup:
                return "";
            default:
                LogEx.logWarn("unhandled chat type when getTableName: " + this);
                return "invalid_chat_msg";
        }
    }

    public static boolean isSingleOrGroup(ChatType type) {
        return type == kSingleChat || type == kGroupChat;
    }
}
