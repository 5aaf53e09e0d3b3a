/*
 * Lets the user pick one member of a group, such as for a mention. openForResult starts the screen
 * for a result with the dialog id. initData copies the members GroupManager holds for that id
 * once, and initViews shows their display names in a plain one-line list. A tap on a row returns
 * that member and closes the screen. Leaving without a tap returns no data, which Android reports
 * as RESULT_CANCELED.
 */
package com.rendavel.chat.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.chat.group.GroupManager;

import com.rendavel.chat.R;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

import java.util.ArrayList;

/**
 * Picks the group member to mention after '@' is typed; the pick comes back as
 * "selected_member_info" with RESULT_OK.
 */
public class AtMemberListActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private long dialogId;
    private ListView listView;
    /**
     * Kept in the same order as the names given to the adapter, so a row's position indexes its
     * member directly.
     */
    private final ArrayList<MemberInfo> members = new ArrayList<>();

    public static void openForResult(Activity activity, long dialogId, int requestCode) {
        Intent intent = new Intent(activity, AtMemberListActivity.class);
        intent.putExtra("dialog_id", dialogId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_at_member_list;
    }

    @Override
    protected boolean initData() {
        dialogId = getIntent().getLongExtra("dialog_id", 0);
        // A snapshot taken when the screen opens; members added or removed later in GroupManager
        // do not appear here.
        members.addAll(GroupManager.getInstance().getGroup(dialogId).getMembers());
        return true;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.chat_at_member_list);
    }

    @Override
    protected void initViews() {
        if (getMNavBar() != null) {
            getMNavBar().setTitle(getString(R.string.chat_at_member_title));
        }
        ArrayList<String> names = new ArrayList<>();
        for (MemberInfo member : members) {
            names.add(member.getDisplayName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void registerListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The MemberInfo object itself goes into the extra, so the caller reads it back with
            // the same key.
            data.putExtra("selected_member_info", members.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
