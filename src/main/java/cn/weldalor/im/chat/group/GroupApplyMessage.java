package cn.weldalor.im.chat.group;

import cn.weldalor.im.base.Group;

import com.obvalia.image.MemberInfo;

import java.io.Serializable;

/**
 * A user's request to join a group, for the group's owner to accept or refuse.
 */
public class GroupApplyMessage implements Serializable {
    private final Group group;
    private final MemberInfo applicant;

    public GroupApplyMessage(Group group, MemberInfo applicant) {
        this.group = group;
        this.applicant = applicant;
    }

    public Group getGroup() {
        return group;
    }

    public MemberInfo getApplicant() {
        return applicant;
    }
}
