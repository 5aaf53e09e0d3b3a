/*
 * Edits the account's text signature and saves it through the account task, with this activity as
 * the result callback. A save is skipped when the trimmed text matches the stored signature, or
 * when both are empty. When the server rejects the text, onResult shows the returned hint. If the
 * response names an offending word, its first match in the field is colored; otherwise any earlier
 * coloring is cleared. Leaving with changed text asks for confirmation, and visible time is
 * reported in onStop.
 */
package com.obvalia.junior.settings;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.account.Account;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifySignBinding;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import org.jetbrains.annotations.NotNull;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/junior_setting/text/intro", name = "设置文字介绍")
public class JuniorModifySignActivity extends BaseBindingActivity<RendaVelViewModel, JuniorSettingsActivityModifySignBinding> implements AccountTaskCallbackExpanded {
    private Account account;
    private long startTime;

    // Setting the plain text again drops any highlight spans.
    private void resetText() {
        String content = mBindingView.etSign.getText().toString();
        mBindingView.etSign.setText(content);
    }

    /**
     * Each return path records the click, and a real save waits for onResult to dismiss the
     * progress display.
     */
    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        UMAnalyticsHelper.trackEvent(JuniorModifySignActivity.this, false, 2,
                Util.buildParams(),
                "1.2_A512441_page.2_Default_area.2_A512443_ele");
        // Trimmed text is compared here, but onBackPressed compares untrimmed text. So with a
        // stored "hi", a field holding "hi " closes on save without uploading, yet back still asks
        // for confirmation.
        String content = mBindingView.etSign.getText().toString().trim();
        // Saving empty text over an empty stored signature counts as no change, including when
        // getSign returns null, which equals() below would not catch.
        if (TextUtils.isEmpty(AccountHelper.INSTANCE.getAccount().getSign()) && TextUtils.isEmpty(content)) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (content.equals(AccountHelper.INSTANCE.getAccount().getSign())) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        XCProgressHUD.show(JuniorModifySignActivity.this);
        // The activity itself is the callback, so the outcome arrives in onResult.
        AccountHelper.INSTANCE.getAccountTask().modifySign(content, JuniorModifySignActivity.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Colors the first occurrence of the word named by the server within the current field text.
     */
    private void highlightKeyword(String badKeyword) {
        String content = mBindingView.etSign.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = SpanUtils.colorSpan(content.indexOf(badKeyword),
                    badKeyword.length(), content,
                    ResourcesUtils.getColor(JuniorModifySignActivity.this, R.color.sensitive_word_highlight));
            mBindingView.etSign.setText(spannableString);
        }
    }

    @Override
    public void onResult(boolean succeed, int status, String hint, @NotNull JSONObject jsonObject) {
        if (succeed) {
            XCProgressHUD.dismiss(JuniorModifySignActivity.this);
            // RESULT_OK tells the caller that the signature was changed.
            setResult(Activity.RESULT_OK);
            JuniorModifySignActivity.this.finish();
        } else {
            XCProgressHUD.dismiss(JuniorModifySignActivity.this);
            RendavelToastUtils.INSTANCE.showShortToast(hint);
            // optString returns an empty string when "word" is missing, so a rejection without a
            // word leads to resetText.
            String badKeyword = jsonObject.optString("word");
            if (TextUtils.isEmpty(badKeyword)) {
                // Clears coloring left by an earlier rejected save, so a stale highlight does not
                // stay on the text.
                resetText();
            } else {
                highlightKeyword(badKeyword);
            }
        }
    }

    @Override
    protected void initViews() {
        // The cursor is placed after the loaded signature so typing continues at the end.
        mBindingView.etSign.setText(account.getSign());
        mBindingView.etSign.setSelection(
                mBindingView.etSign.length()
        );
    }

    @Override
    public void onBackPressed() {
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }

        // An unchanged field exits directly; any difference, even whitespace, shows the discard
        // dialog.
        if (mBindingView.etSign.getText().toString().equals(AccountHelper.INSTANCE.getAccount().getSign())) {
            super.onBackPressed();
        } else {
            SDAlertDlg.showDlg(
                    getString(R.string.exit_edit_title),
                    getString(R.string.exit_edit_message),
                    this, (v) -> {
                        if (v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The start time is reset in every onStart, so each report covers only the latest visible
        // period.
        startTime = System.currentTimeMillis() - startTime;
        Map<String, Object> object = Util.buildParams("refer_url", "unknown",
                "client_ts", startTime);
        UMAnalyticsHelper.trackEvent(this, false, 1, object,
                "1.2_A512441_page.2_Default_area.2_A512442_ele");
    }

    @Override
    protected boolean initData() {
        account = AccountHelper.INSTANCE.getAccount();
        return true;
    }

    @Override
    protected void registerListeners() {
        mBindingView.btnSave.setOnClickListener(view -> {
            onSaveClick(view);
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_modify_sign;
    }
}
