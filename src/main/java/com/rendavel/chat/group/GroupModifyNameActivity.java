/*
 * Renames a group. start passes the dialog id and the current name as extras. initData refuses a
 * missing id, and initViews prefills the field with the current name. The save button sends the
 * trimmed name through GroupOperation.changeGroupName. Only after the server reports success is
 * the new name written to GroupManager's cache and the screen closed; otherwise the error is
 * toasted and the user can edit again.
 */
package com.rendavel.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.chat.group.GroupManager;

import com.rendavel.chat.R;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

/**
 * The owner renames the group: the name is sent with the bar's save button and, once the server
 * takes it, kept in GroupManager.
 */
public class GroupModifyNameActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private long dialogId;
    private EditText input;

    public static void start(Activity activity, long dialogId, String name) {
        Intent intent = new Intent(activity, GroupModifyNameActivity.class);
        intent.putExtra("dialog_id", dialogId);
        intent.putExtra("text", name);
        activity.startActivity(intent);
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_group_modify;
    }

    @Override
    protected boolean initData() {
        // A missing extra reads as 0, which makes initData return false.
        dialogId = getIntent().getLongExtra("dialog_id", 0);
        return dialogId != 0;
    }

    @Override
    protected void getViews() {
        input = findViewById(R.id.chat_group_modify_input);
    }

    @Override
    protected void initViews() {
        if (getMNavBar() != null) {
            getMNavBar().setTitle(getString(R.string.chat_group_modify_name_title));
            getMNavBar().setRightText(getString(R.string.chat_save));
        }
        // Prefills the field with the name given to start, so the user edits it instead of
        // retyping it.
        input.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void onNavBarRightViewClick() {
        String name = input.getText().toString().trim();
        // A blank name is dropped silently: no request is sent and no toast is shown.
        if (name.isEmpty()) {
            return;
        }
        GroupOperation.changeGroupName(this, name, dialogId, task -> {
            if (task.result.success) {
                // Caches the trimmed name captured before the request, so the cache matches
                // exactly what the server accepted.
                GroupManager.getInstance().setGroupName(dialogId, name);
                finish();
            } else {
                RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
            }
        });
    }
}
