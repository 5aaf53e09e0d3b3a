/*
 * Shows text with spans applied and makes their links tappable. A long press opens a bottom sheet
 * of actions. The copy entry logs an analytics event and copies the current text to the clipboard.
 * Every other entry passes its code to the listener set through setOnTagSelected. The list of
 * extra entries, keyItems, starts empty, so the sheet holds only the copy entry until that list
 * gets items.
 */
package com.obvalia.baselogic.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.cydevex.ui.widget.XCEditSheet;

import com.obvalia.baselogic.utils.ClipboardUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.span.SpanUtils;

import java.util.ArrayList;

public class CopyableTextView extends AppCompatTextView implements View.OnLongClickListener {

    private static class KeyItem {
        private String text;
        private int code;

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Extra sheet entries shown after the copy entry, in list order; each item's code is the value
     * the listener receives.
     */
    private ArrayList<KeyItem> keyItems = new ArrayList<>();

    public CopyableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnTagSelected {
        void onSelected(int tag);
    }

    private OnTagSelected onTagSelectedListener;

    public CopyableTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.j);
        setOnLongClickListener(this);

        // Without a movement method, clickable spans in the text would not respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTagSelected(OnTagSelected listener) {
        onTagSelectedListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        // The sheet needs an Activity to attach to; returning false leaves the long press
        // unconsumed.
        if (!(getContext() instanceof Activity)) {
            return false;
        }

        ArrayList<XCEditSheet.Item> menus = new ArrayList<>();
        // Code 0 marks the copy entry, which handleMenuSelection checks for first.
        menus.add(new XCEditSheet.Item(0, getContext().getString(R.string.d)));

        for (KeyItem item : keyItems) {
            menus.add(new XCEditSheet.Item(item.getCode(), item.getText()));
        }

        Activity activity = (Activity) getContext();
        XCEditSheet.showWithBackground(activity, null, menus, this::handleMenuSelection);
        return true;
    }

    private void handleMenuSelection(int position) {
        // 0 means copy; any other value goes to the listener, and is dropped if no listener is
        // set.
        if (position == 0) {
            UMAnalyticsHelper.onEvent(getContext(), "Msg_List", "复制消息");
            ClipboardUtil.copyText(getContext(), getText());
        } else {
            if (null != onTagSelectedListener) {
                onTagSelectedListener.onSelected(position);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text skips span conversion and goes straight to the superclass, so
        // SpanUtils only ever sees non-empty strings.
        if (!TextUtils.isEmpty(text)) {
            text = SpanUtils.getSpannableText(getContext(), text.toString());
        }
        super.setText(text, type);
    }
}
