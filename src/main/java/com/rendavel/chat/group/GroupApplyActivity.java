/*
 * Shows the card of one group, named by the dialog id in the launch intent, and offers the next
 * step. A member goes into the group chat, and anyone else sends a join request. The group is read
 * from GroupManager, and a profile fetch starts when the views are set up. The listener added in
 * registerListeners redraws the card on each group info update until onDestroy removes it.
 */
package com.rendavel.chat.group;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.group.GroupManager;

import com.rendavel.chat.R;
import com.rendavel.chat.message.ChatActivity;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

/**
 * A shared group's card: its avatar, name and notice, and a button that opens its chat for a
 * member or asks to join otherwise.
 */
public class GroupApplyActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
        implements GroupManager.GroupInfoUpdateListener {
    private long dialogId;
    private ImageView avatar;
    private TextView nameText;
    private TextView signText;
    private Button actionButton;

    /**
     * Puts the group's dialog id into the dialog_id extra that initData reads back.
     */
    public static void open(Context context, long dialogId) {
        Intent intent = new Intent(context, GroupApplyActivity.class);
        intent.putExtra("dialog_id", dialogId);
        context.startActivity(intent);
    }

    @Override
    public boolean supportDataBinding() {
        // Data binding is off for this screen, so getViews finds each view by id.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_group_apply;
    }

    @Override
    protected boolean initData() {
        // A missing extra reads as 0, and initData then returns false.
        dialogId = getIntent().getLongExtra("dialog_id", 0);
        return dialogId != 0;
    }

    @Override
    protected void getViews() {
        avatar = findViewById(R.id.chat_group_apply_avatar);
        nameText = findViewById(R.id.chat_group_apply_name);
        signText = findViewById(R.id.chat_group_apply_sign);
        actionButton = findViewById(R.id.chat_group_apply_action);
    }

    @Override
    protected void initViews() {
        // bindGroup draws what GroupManager holds at once, without waiting for the fetch to
        // finish.
        GroupManager.getInstance().fetchGroupProfile(dialogId, true);
        bindGroup();
    }

    @Override
    protected void registerListeners() {
        GroupManager.getInstance().addGroupInfoListener(this);
        actionButton.setOnClickListener(v -> onActionClick());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the listener here keeps later updates from redrawing the views of a destroyed
        // activity.
        GroupManager.getInstance().removeGroupInfoListener(this);
    }

    @Override
    public void onGroupInfoUpdated() {
        bindGroup();
    }

    private void bindGroup() {
        // Writes into the views found in getViews, so it needs them to be set first.
        Group group = GroupManager.getInstance().getGroup(dialogId);
        ImageLoaderImpl.getInstance().displayImage(group.getAvatar(), avatar);
        nameText.setText(group.getName());
        signText.setText(group.getSign());
        actionButton.setText(group.isMember() ? R.string.chat_group_apply_enter : R.string.chat_group_apply_join);
    }

    private void onActionClick() {
        Group group = GroupManager.getInstance().getGroup(dialogId);
        // Membership is read again at click time instead of being taken from the button label,
        // because an update may have changed it since the last draw.
        if (group.isMember()) {
            ChatActivity.launchWithGroup(this, group);
            // The card closes once the chat opens, while a join request keeps it open to show the
            // result toast.
            finish();
            return;
        }
        GroupOperation.askAddGroup(this, dialogId, task -> {
            // Success shows a fixed message, and failure shows the message carried in the task's
            // result.
            if (task.result.success) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.chat_group_apply_sent);
            } else {
                RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
            }
        });
    }
}
