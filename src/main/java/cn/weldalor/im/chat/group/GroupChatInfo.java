package cn.weldalor.im.chat.group;

import android.content.Context;

import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatType;

/**
 * The chat of a group; its chat id is the group's dialog id, and its name and avatar are the
 * group's, as GroupManager holds it.
 */
public class GroupChatInfo extends ChatInfo {

    public GroupChatInfo(long dialogId) {
        super(dialogId, ChatType.kGroupChat);
    }

    public GroupChatInfo(Group group) {
        this(group.getDialogId());
    }

    @Override
    public String getDisplayName(Context context) {
        return GroupManager.getInstance().getGroup(getChatId()).getName();
    }

    @Override
    public String getAvatarUrl() {
        return GroupManager.getInstance().getGroup(getChatId()).getAvatar();
    }
}
