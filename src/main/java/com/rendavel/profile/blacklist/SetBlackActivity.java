/*
 * A screen where the user blocks a member by giving a reason. start launches it for a result with
 * the member passed as the "profile" extra, and initData reads that extra back, returning false
 * when it is missing. Submit checks the reason and hands it to BlackListOperation. The callback
 * hides the progress HUD and either returns RESULT_OK and finishes, or shows the server's error.
 * Pressing back with text entered asks for confirmation before the edit is discarded.
 */
package com.rendavel.profile.blacklist;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.rendavel.profile.R;
import com.rendavel.profile.operation.BlackListOperation;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.FormatUtils;

/**
 * 拉黑界面
 */
public class SetBlackActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    private Button submitButton;
    private EditText reasonEdit;
    private MemberInfo memberInfo;

    /**
     * On success the caller gets RESULT_OK before finish. On failure the screen stays open with
     * the reason intact so the user can retry.
     */
    private void onBlackResult(HttpTask task) {
        XCProgressHUD.dismiss(this);
        if (task.result.success) {
            RendavelToastUtils.INSTANCE
                .showShortToast(getString(R.string.o));
            setResult(RESULT_OK);
            finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        // Each early return calls trackViewOnClick first, so rejected taps are still tracked.
        if (TextUtils.isEmpty(reasonEdit.getText())) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.u));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (BaseApp.isStudentApp()) {
            // Only the student app enforces a minimum of 15. A reason of length 9 is rejected with
            // a message that says 6 more are needed.
            int reasonLength = FormatUtils.getTextLength(reasonEdit.getText());
            if (reasonLength < 15) {
                RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.v, (15 - reasonLength)));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }

        BlackListOperation.addToBlackList(this, memberInfo, reasonEdit.getText().toString(),
            task -> onBlackResult(task));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Activity activity, MemberInfo profile, int reqCode) {
        Intent intent = new Intent(activity, SetBlackActivity.class);
        // The key must match the one read in initData, and MemberInfo goes through the Intent as a
        // Serializable.
        intent.putExtra("profile", profile);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_set_black;
    }

    @Override protected boolean initData() {
        memberInfo = (MemberInfo) getIntent().getSerializableExtra("profile");
        return memberInfo != null;
    }

    @Override protected void getViews() {
        reasonEdit = findViewById(R.id.i);
        submitButton = findViewById(R.id.e);
    }

    @Override protected void initViews() {

    }

    @Override protected void registerListeners() {
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when the reason field has text. Cancelling the dialog keeps the
        // screen open, and confirming finishes it without a result.
        if (!TextUtils.isEmpty(reasonEdit.getText())) {
            String message = AndroidPlatformUtil.isChinese()
                ? "确定放弃编辑?" : "Discard your edit?";
            SDAlertDlg.showDlg(getString(R.string.T),
                message, this,
                ok -> onDiscardConfirm(ok));
        } else {
            super.onBackPressed();
        }
    }

    private void onDiscardConfirm(boolean ok) {
        if (ok) {
            finish();
        }
    }
}
