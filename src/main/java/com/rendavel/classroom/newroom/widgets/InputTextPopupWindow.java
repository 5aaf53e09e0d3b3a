/*
 * Shows a full-width popup at the bottom of the activity with one text field, raises the soft
 * keyboard shortly after it appears, and passes the typed text to an OnActionListener when the
 * keyboard's send or done action is pressed. The constructor inflates the layout and wires the
 * editor-action and text-change callbacks, and showPopup displays it. A non-empty submission
 * clears the field, hides the keyboard and dismisses the popup. If no listener is set, the text is
 * dropped.
 */
package com.rendavel.classroom.newroom.widgets;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendavel.classroom.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

public class InputTextPopupWindow extends PopupWindow {


    private final EditText editText;
    private final InputMethodManager inputMethodManager;
    private final Activity activity;

    private OnActionListener listener;

    public InputTextPopupWindow(final Activity activity) {
        this.activity = activity;
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        setContentView(activity.getLayoutInflater().inflate(R.layout.classroom_popup_input_text, null));
        // The popup's window must accept the soft keyboard so the field can be typed into, and it
        // resizes around the keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editText = (EditText) getContentView().findViewById(R.id.o);

        inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        editText.setOnEditorActionListener(this::onEditorAction);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change while the text is 300 characters or longer, so each
                // keystroke past the limit shows the toast again. Nothing here trims the text.
                if (String.valueOf(editText.getText()).length() >= 300
                        && InputTextPopupWindow.this.activity != null) {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_input_too_long);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * An empty field still returns true, which consumes the key, and the popup stays open. Any
     * other action returns false so default handling proceeds.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (!TextUtils.isEmpty(view.getText().toString())) {
            if (listener != null) {
                listener.onAction(view.getText().toString());
            }
            // Clearing before dismissing makes the next showPopup start with an empty field.
            view.setText("");
            if (inputMethodManager != null) {
                // This hides the keyboard that showKeyboard opened.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            dismiss();
        }
        return true;
    }


    public void setHintText(String text) {
        // Null or empty text is ignored, so the layout's own hint stays.
        if (editText != null && !TextUtils.isEmpty(text)) {
            editText.setHint(text);
        }
    }

    public void showPopup() {
        // Focusable has to be set before showAtLocation so the popup window can take key input for
        // the field.
        setFocusable(true);
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The 100 ms delay lets the popup window attach and gain focus before showSoftInput is
            // asked to open the keyboard for the field.
            activity.getWindow().getDecorView().postDelayed(this::showKeyboard, 100);
        }
    }

    private void showKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAction(String text);
    }
}
