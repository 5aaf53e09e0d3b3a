/*
 * Backs a member list for one group. filter rebuilds the visible rows from the members
 * GroupManager holds for the group's dialog id, keeping those whose display name contains the
 * keyword. setEditMode shows a remove button on each row except the owner's. A successful removal
 * refetches the members and reapplies the last keyword, so the list stays filtered. A tap on a row
 * asks the profile service found through ARouter to show that member's card.
 */
package com.rendavel.chat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.group.GroupManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.chat.R;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;

/**
 * All members of a group, filtered by name. In edit mode (the owner's), each member but the owner
 * has a remove button; a tap on a row shows the member's card.
 */
public class GroupMemberListAdapter extends BaseAdapter {
    private final Context context;
    private final Group group;
    /**
     * The rows currently displayed; getCount, getItem, getItemId and getView all index into this
     * list, and only filter refills it.
     */
    private final ArrayList<MemberInfo> shown = new ArrayList<>();
    /**
     * Holds the last keyword passed to filter, so the refresh after a removal keeps the same
     * filter.
     */
    private String keyword = "";
    private boolean editMode;

    public GroupMemberListAdapter(Context context, Group group) {
        this.context = context;
        this.group = group;
        // An empty keyword matches everyone, so the list starts with every member.
        filter("");
    }

    public void filter(String keyword) {
        this.keyword = keyword;
        shown.clear();
        // Reads the group from GroupManager on every call rather than the Group passed to the
        // constructor, so whatever the manager holds at that moment is what gets listed.
        for (MemberInfo member : GroupManager.getInstance().getGroup(group.getDialogId()).getMembers()) {
            // Matching is a case-sensitive substring test: the keyword "an" keeps "Dan" but not
            // "Anna".
            if (keyword.isEmpty() || member.getDisplayName().contains(keyword)) {
                shown.add(member);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old state, so every field below, including both click listeners
        // and the remove button's visibility, is reset for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_group_member, parent, false);
        }
        MemberInfo member = shown.get(position);
        ImageLoaderImpl.getInstance().displayImage(member.getAvatarUrl(),
                (ImageView) convertView.findViewById(R.id.chat_member_avatar));
        ((TextView) convertView.findViewById(R.id.chat_member_name)).setText(member.getDisplayName());
        View remove = convertView.findViewById(R.id.chat_member_remove);
        // The owner's row (member id equal to group.getUid()) never shows the remove button, even
        // in edit mode.
        remove.setVisibility(editMode && member.getId() != group.getUid() ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(v -> removeMember(member));
        convertView.setOnClickListener(v -> {
            // The profile service is looked up by route path on each tap; if none is found, the
            // tap does nothing.
            ProfileService service = (ProfileService) ARouter.getInstance()
                    .build("/app_common/service/profile").navigation();
            if (service != null) {
                service.showMemberCard(context, member);
            }
        });
        return convertView;
    }

    private void removeMember(MemberInfo member) {
        GroupOperation.deleteGroupMember(context, group.getDialogId(), member.getId(),
                new GroupOperation.OnDeleteGroupMember() {
                    @Override
                    public void onSuccess() {
                        // After a successful delete, members are fetched again, and the callback
                        // refilters with the saved keyword, which also calls notifyDataSetChanged.
                        GroupManager.getInstance().fetchGroupMembers(group.getDialogId(), () -> filter(keyword));
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the list is left as it was and only the message is shown.
                        RendavelToastUtils.INSTANCE.showShortToast(message);
                    }
                });
    }
}
