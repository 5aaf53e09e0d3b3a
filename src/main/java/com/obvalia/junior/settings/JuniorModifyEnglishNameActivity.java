/*
 * Lets the user change their English name on a shared single-line edit screen. The current name
 * arrives as the ARouter extra keyName and pre-fills the field. A text watcher keeps typed text
 * within a GBK byte length of 16, and the trimmed value goes to the account task's
 * modifyEnglishName. The task answers through onResult, which hides the progress dialog and then
 * either returns RESULT_OK and closes or shows the message it was given.
 */
package com.obvalia.junior.settings;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.junior.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.StringUtil;

@Route(path = "/junior_setting/english/name", name = "设置英文名")
public class JuniorModifyEnglishNameActivity extends EditTextActivity implements AccountTaskCallbackBase {

    /**
     * Filled by ARouter.inject in initData from the keyName extra; initExtraViews uses it as the
     * field's starting text.
     */
    @Autowired(desc = "原英文名", name = "keyName")
    String englishName;


    /**
     * Callback for modifyEnglishName. It dismisses the progress dialog from submitInput in both
     * branches; on failure the second argument is shown as the toast text, not used as a name.
     */
    @Override
    public void onResult(boolean success, String newName) {
        XCProgressHUD.dismiss(this);
        if (success) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.english_name_modified));
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(newName);
        }
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        title = getString(R.string.modify_english_name);
        buttonText = getString(R.string.button_confirm);
        hint = getString(R.string.english_name_hint);
        return true;
    }

    @Override
    protected void initExtraViews() {
        mBindingView.etContent.setSingleLine();
        mBindingView.etContent.setText(englishName);
        mBindingView.etContent.setSelection(mBindingView.etContent.length());
        mBindingView.tvTip.setVisibility(View.GONE);
    }

    @Override
    protected void submitInput(String value) {
        // Trimming first means input made only of spaces counts as empty and never reaches the
        // account task.
        value = value.trim();
        if (!TextUtils.isEmpty(value)) {
            XCProgressHUD.show(this);
            AccountHelper.INSTANCE.getAccount().getAccountTask().modifyEnglishName(value, this);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.english_name_empty));
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBindingView.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cut the input until its GBK byte length fits the limit
                String text = editable.toString();
                boolean isSetText = false;
                // Drops one trailing character per pass until the measured length is 16 or less;
                // text measuring 19, for example, is shortened from the end until it measures at
                // most 16.
                while (StringUtil.getByteLength(text, "GBK") > 16) {
                    text = text.substring(0, text.length() - 1);
                    isSetText = true;
                }

                // Only rewrites the field when something was cut. setText fires this watcher
                // again, but on that pass the text already fits, so the flag stays false and the
                // re-entry stops.
                if (isSetText) {
                    mBindingView.etContent.setText(text);
                    mBindingView.etContent.setSelection(mBindingView.etContent.getText().length());
                }
            }
        });
    }
}
