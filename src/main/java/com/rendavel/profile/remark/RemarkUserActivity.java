/*
 * Lets the user set a remark name for another member and returns it to the caller. start passes a
 * MemberInfo and a request code. initData reads the MemberInfo back, and initViews fills the label
 * and edit box with the current display name. The nav bar's right button sends the typed text to
 * the server. On success, onRemarkResult stores the text on the MemberInfo, updates
 * MemberInfoManager and finishes with RESULT_OK and a "remark" extra. On failure it shows the
 * server's error and keeps the screen open.
 */
package com.rendavel.profile.remark;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.chat.MemberInfoManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.profile.R;
import com.rendavel.profile.operation.UserOperation;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;

@Route(path = "/profile/activity/remark/user", group = "profile")
public class RemarkUserActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private EditText remarkEdit;
    private TextView remarkLabelView;
    private MemberInfo memberInfo;

    /**
     * Uses startActivityForResult, so the caller's onActivityResult gets requestCode and, on
     * success, the new remark under "remark".
     */
    public static void start(Activity activity, MemberInfo memberInfo, int requestCode) {
        Intent intent = new Intent(activity, RemarkUserActivity.class);
        intent.putExtra("member_info", memberInfo);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected void getViews() {
        remarkLabelView = (TextView) findViewById(R.id.tv_remark_label);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initViews() {
        // With no member info, both views keep their layout defaults.
        if (null != memberInfo) {
            remarkLabelView.setText(getString(R.string.remark_prefix) + memberInfo.getDisplayName());
            remarkEdit.setText(memberInfo.getDisplayName());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remark_user;
    }

    @Override
    protected boolean initData() {
        memberInfo = (MemberInfo) getIntent().getSerializableExtra("member_info");
        // Always returns true, even when the extra is absent.
        return true;
    }

    @Override
    protected void onNavBarRightViewClick() {
        // The result is handled in onRemarkResult, which receives the finished HttpTask.
        UserOperation.setRemark(this, memberInfo.getUid(), remarkEdit.getText().toString(), this::onRemarkResult);
    }

    @Override
    protected void registerListeners() {

    }

    private void onRemarkResult(HttpTask httpTask) {
        HttpEngine.Result result = httpTask.result;
        if (result.success) {
            // 2 表示老师
            if (memberInfo.hasRole(2)) {
                UMAnalyticsHelper.onEvent(BaseApp.getInstance(), "set_alias", "给老师设置备注名成功");
            } else {
                UMAnalyticsHelper.onEvent(BaseApp.getInstance(), "set_alias", "给学生设置备注名成功");
            }
            RendavelToastUtils.INSTANCE.showLongToast(AndroidPlatformUtil.isChinese() ? "设置备注成功" : "Done");
            memberInfo.setRemark(remarkEdit.getText().toString());
            // Updates the manager's record as well as this local copy.
            MemberInfoManager.getInstance().updateMemberInfo(memberInfo);
            Intent intent = new Intent();
            intent.putExtra("remark", remarkEdit.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // On failure the activity stays open, so the user can edit the text and retry.
            RendavelToastUtils.INSTANCE.showLongToast(result.errorMessage());
        }
    }
}
