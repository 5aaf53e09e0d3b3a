/*
 * When the confirm button is clicked, reads an inviter id from the text field. A value that is not
 * a positive whole number is rejected with a toast. Otherwise the id goes to
 * InviterOperation.setInviter, with this activity as both owner and listener. The callbacks then
 * either return the inviter to the caller and finish, or show the server's message and keep the
 * screen open.
 */
package com.obvalia.settings.inviter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.image.MemberInfo;
import com.obvalia.settings.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

/**
 * The teacher enters the id of the user who invited them. On success the inviter is returned
 * under "member_info" with RESULT_OK.
 */
public class SetInviterActivity extends RendaVelBaseActivity implements InviterOperation.OnSetInviterListener {
    private EditText inviterIdEdit;

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetInviterActivity.class), requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_inviter;
    }

    @Override
    protected void getViews() {
        inviterIdEdit = findViewById(R.id.et_inviter_id);
    }

    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void registerListeners() {
        findViewById(R.id.btn_set_inviter).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        String text = inviterIdEdit.getText().toString().trim();
        long inviterId = 0;
        try {
            // Text that is empty or not a long, including a number too large for a long, leaves
            // inviterId at 0.
            inviterId = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        } catch (NumberFormatException ignored) {
        }
        // For example, 42 with spaces around it trims to 42 and is sent, while -5 and abc both end
        // up here.
        if (inviterId <= 0) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.set_inviter);
            return;
        }
        InviterOperation.setInviter(this, inviterId, this);
    }

    @Override
    public void onSetInviterSuccess(MemberInfo inviterInfo) {
        Intent result = new Intent();
        result.putExtra("member_info", inviterInfo);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onSetInviterFailed(String message) {
        RendavelToastUtils.INSTANCE.showLongToast(message);
    }
}
