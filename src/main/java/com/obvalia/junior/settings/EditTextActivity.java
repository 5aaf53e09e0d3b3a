/*
 * Provides a shared one-field edit screen with a title bar, an optional tip line, a text field and
 * a submit button. Subclasses supply the texts and the submit action. They must fill title,
 * subtitle, buttonText and hint before the base activity calls initViews, because it reads them
 * only once. initExtraViews then runs the subclass's own setup. A tap on the submit button passes
 * the field's current text to submitInput.
 */
package com.obvalia.junior.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityEditTextBinding;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;

public abstract class EditTextActivity extends BaseBindingActivity<RendaVelViewModel, JuniorSettingsActivityEditTextBinding> implements View.OnClickListener {
    protected String title;
    protected String subtitle;
    protected String buttonText;
    protected String hint;

    @Override
    protected void initViews() {
        mBindingView.navBar.setTitle(title);
        mBindingView.etContent.setHint(hint);

        // An empty or null subtitle hides the tip line completely, so no blank gap is left.
        if (TextUtils.isEmpty(subtitle)) {
            mBindingView.tvTip.setVisibility(View.GONE);
        } else {
            mBindingView.tvTip.setVisibility(View.VISIBLE);
            mBindingView.tvTip.setText(subtitle);
        }


        mBindingView.btnSubmit.setText(buttonText);

        initExtraViews();
        // This runs after initExtraViews, so any text the subclass puts in the field leaves the
        // cursor at its end. For example, prefilled "Tom" gives a selection of 3.
        mBindingView.etContent.setSelection(mBindingView.etContent.getText().length());
    }

    protected abstract void initExtraViews();

    protected abstract void submitInput(String input);

    protected String getInputText() {
        return mBindingView.etContent.getText().toString();
    }

    /**
     * Subclasses that add listeners must call this, or the submit button gets no click handler.
     */
    @CallSuper
    @Override
    protected void registerListeners() {
        mBindingView.btnSubmit.setOnClickListener(this);
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        if (v.getId() == R.id.btn_submit) {
            String input = getInputText();
            submitInput(input);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_edit_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the keyboard on the field as soon as the screen is created. It follows
        // super.onCreate, which must already have set mBindingView for this call to reach
        // etContent.
        AndroidPlatformUtil.showSoftInput(mBindingView.etContent, this);

    }
}
