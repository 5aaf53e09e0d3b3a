/*
 * Displays log text in a dialog whose content view is inflated only when show() runs. show() also
 * finds the clear button, copy button and text view, and sets up a 15-line scrolling text area.
 * The setters attach listeners and text to those views, so they must be called after show().
 */
package com.obvalia.log.autoclick;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvalia.log.R;

/**
 * 日志弹窗
 */
public class AutoClickDialog extends AlertDialog {
    private TextView clearButton;
    private TextView copyButton;
    private TextView logText;

    @Override
    public void show() {
        super.show();
        // Inflating here, after super.show(), means the views exist only from the first show
        // onward; each later show inflates a fresh copy and rebinds the fields.
        setContentView(R.layout.a);
        setCanceledOnTouchOutside(false);
        CheckBox mShowAutoLogCheck = findViewById(R.id.f);
        mShowAutoLogCheck.setVisibility(View.GONE);
        clearButton = findViewById(R.id.d);
        copyButton = findViewById(R.id.e);
        logText = findViewById(R.id.g);
        logText.setMaxLines(15);
        logText.setVerticalScrollBarEnabled(true);
        logText.setMovementMethod(ScrollingMovementMethod.getInstance());
        logText.setTextSize(12f);
        clearButton.setText("清除");
        copyButton.setText("复制");
    }

    public AutoClickDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Throws NullPointerException if called before show(), because clearButton is still null until
     * then.
     */
    public void setClearListener(View.OnClickListener listener){
        clearButton.setOnClickListener(listener);
    }

    public void setCopyListener(View.OnClickListener listener){
        copyButton.setOnClickListener(listener);
    }

    public void setLogText(String log){
        logText.setText(log);
    }

}
