/*
 * Lets the user change their nickname on a shared single-line edit screen. The current nickname
 * comes in as the ARouter extra keyName and is shortened to a GBK byte length of 16 before it
 * pre-fills the field. A text watcher enforces the same limit on every edit. Trimmed, non-empty
 * input goes to the account task's modifyNickName, and onResult hides the progress dialog, then
 * either returns RESULT_OK and closes or shows the returned message.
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

@Route(path = "/junior_setting/nick/name", name = "设置昵称")
public class JuniorModifyNickNameActivity extends EditTextActivity implements AccountTaskCallbackBase {
    /**
     * Injected in initData; initExtraViews may shorten this field itself, not only the text it
     * shows.
     */
    @Autowired(desc = "原昵称", name = "keyName")
    String nickName;

    @Override
    public void onResult(boolean success, String newName) {
        // Ends the progress dialog started in submitInput whatever the outcome; on failure newName
        // carries the message to display.
        XCProgressHUD.dismiss(this);
        if (success) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.nick_name_modified));
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(newName);
        }
    }

    @Override
    protected void initExtraViews() {

        mBindingView.etContent.setSingleLine();
        // Cut the original nick name until its GBK byte length fits the limit
        if(StringUtil.getByteLength(nickName,"GBK") > 16){
            do {
                nickName = nickName.substring(0, nickName.length() - 1);
            }
            while (StringUtil.getByteLength(nickName,"GBK") > 16);
            mBindingView.etContent.setText(nickName);
        }else {
            mBindingView.etContent.setText(nickName);
        }
        mBindingView.etContent.setSelection(mBindingView.etContent.length());
        mBindingView.tvTip.setVisibility(View.GONE);
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        title = getString(R.string.modify_nick_name);
        buttonText = getString(R.string.button_confirm);
        hint = getString(R.string.nick_name_hint);
        return true;
    }

    @Override
    protected void submitInput(String value) {
        // Trimming first means spaces-only input is treated as empty and shows the empty-name
        // toast instead of sending a request.
        value = value.trim();
        if (!TextUtils.isEmpty(value)) {
            XCProgressHUD.show(this);
            AccountHelper.INSTANCE.getAccount().getAccountTask().modifyNickName(value, this);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.nick_name_empty));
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
                while (StringUtil.getByteLength(text,"GBK") > 16) {
                    text = text.substring(0, text.length() - 1);
                    isSetText = true;
                }

                // setText re-enters afterTextChanged, but because the text now fits, that second
                // call finds nothing to cut and leaves the field alone. The cursor is then moved
                // back to the end of the text.
                if (isSetText) {
                    mBindingView.etContent.setText(text);
                    mBindingView.etContent.setSelection(mBindingView.etContent.getText().length());
                }
            }
        });
    }
}
