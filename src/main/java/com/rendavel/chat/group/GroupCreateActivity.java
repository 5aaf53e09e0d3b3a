/*
 * Creates a group chat from a name and an optional notice. getViews finds the two input fields and
 * initViews labels the navigation bar. A tap on the bar's right button checks the name and sends
 * both fields to GroupOperation.createGroup. On success, the reply's "ent" object is cached in
 * GroupManager, parsed into a Group and used to open that group's chat before the screen closes.
 * On failure, the server's error message is toasted and the screen stays open.
 */
package com.rendavel.chat.group;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.group.GroupManager;

import com.rendavel.chat.R;
import com.rendavel.chat.message.ChatActivity;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import org.json.JSONObject;

/**
 * Creates a group from a name and a notice (the bar's right button); the new group's chat opens.
 */
public class GroupCreateActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private EditText nameInput;
    private EditText signInput;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupCreateActivity.class));
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_group_create;
    }

    @Override
    protected boolean initData() {
        // Returns true every time because this screen reads no extras, unlike the edit screens,
        // which return false when their dialog id is missing.
        return true;
    }

    @Override
    protected void getViews() {
        nameInput = findViewById(R.id.chat_group_create_name);
        signInput = findViewById(R.id.chat_group_create_sign);
    }

    @Override
    protected void initViews() {
        // getMNavBar() may return null, so the title and the right button's text are set only when
        // a bar exists.
        if (getMNavBar() != null) {
            getMNavBar().setTitle(getString(R.string.chat_group_create_title));
            getMNavBar().setRightText(getString(R.string.chat_group_create));
        }
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Only the name is trimmed and required: "   " becomes "" and shows the name hint toast
        // instead of sending a request. The notice is sent exactly as typed and may be empty.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.chat_group_create_name_hint);
            return;
        }
        // The callback receives the finished task, whose result carries success, errorMessage()
        // and the JSON data read below.
        GroupOperation.createGroup(this, name, signInput.getText().toString(), ChatType.kGroupChat.getCode(),
                new InnerPhoto("", ""), task -> {
                    if (!task.result.success) {
                        RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
                        return;
                    }
                    // If the reply has no "ent" object, nothing is cached and no chat opens, but
                    // the screen still closes below.
                    JSONObject ent = task.result.data.optJSONObject("ent");
                    if (ent != null) {
                        // The same JSON object is used twice: first it updates GroupManager's
                        // copy, then it is parsed on its own into the Group handed to
                        // ChatActivity.
                        GroupManager.getInstance().updateGroupFromJson(ent);
                        Group group = new Group().parseInfo(ent);
                        ChatActivity.launchWithGroup(this, group);
                    }
                    finish();
                });
    }
}
