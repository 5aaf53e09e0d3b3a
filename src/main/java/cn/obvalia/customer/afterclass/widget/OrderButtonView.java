/*
 * Lays out an icon above a title, centred, building both children in code so the view works with
 * or without XML attributes; each setter changes only the child it names.
 */
package cn.obvalia.customer.afterclass.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvalia.junior.afterclass.R;

/**
 * An order action: an icon above its title.
 */
public class OrderButtonView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public OrderButtonView(Context context) {
        this(context, null);
    }

    public OrderButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The icon is a fixed square sized by afterclass_order_button_icon, while the title wraps
        // its text.
        int size = getResources().getDimensionPixelSize(R.dimen.afterclass_order_button_icon);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The value is a color int, not a resource id.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
