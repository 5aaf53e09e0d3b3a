/*
 * Provides a reusable single-input screen with a text field, a tip line and a confirm button,
 * whose texts come from four protected strings that a subclass sets. The base hooks wire it up in
 * steps: getViews finds the three views, registerListeners attaches the click handler, and
 * initViews copies the strings into the views and then calls onViewsInitialized. Tapping confirm
 * hands the field's current text to onConfirm.
 */
package com.obvalia.baselogic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baselogic.R;
import com.obvalia.utils.AndroidPlatformUtil;

public abstract class BaseEditTextActivity extends RendaVelBaseActivity implements View.OnClickListener {

    /**
     * These strings are read only in initViews, so a subclass must assign them before that hook
     * runs for them to be shown.
     */
    protected String leftText;
    protected String tipText;
    protected String buttonText;
    protected String hintText;

    protected EditText editText;
    protected TextView tipView;
    protected Button confirmButton;

    protected abstract void onViewsInitialized();

    protected abstract void onConfirm(String text);

    @Override
    protected int getLayoutResId() {
        return R.layout.c;
    }

    @Override
    protected void getViews() {
        editText = findViewById(R.id.n);
        tipView = findViewById(R.id.B0);
        confirmButton = findViewById(R.id.e);
    }

    @CallSuper
    @Override
    protected void registerListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        if (getMNavBar() != null) {
            getMNavBar().setTitle(leftText);
        }
        editText.setHint(hintText);
        tipView.setText(tipText);
        confirmButton.setText(buttonText);

        // Runs after the defaults are applied so a subclass can change them, for example by
        // filling the field; the cursor then moves to the end of whatever text is there.
        onViewsInitialized();

        //将光标置后
        editText.setSelection(editText.getText().length());
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.recordClick(v);
        if (v.getId() == R.id.e) {
            onConfirm(getInputText());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected String getInputText() {
        return editText.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs editText to be assigned by this point, so getViews must already have run inside
        // super.onCreate.
        AndroidPlatformUtil.showSoftInput(editText, this);
    }
}
