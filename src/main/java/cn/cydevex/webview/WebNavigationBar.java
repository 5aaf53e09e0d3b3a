/*
 * Inflates its layout into itself and keeps the views it looks up; each setter changes one view.
 * The right area is shown as soon as a right icon gets a resource, and none of these methods hides
 * it again.
 */
package cn.cydevex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.common_lib.R;

/**
 * Title bar of WebViewFragment: back icon, title, a right area with the share and more icons (and
 * the page's own buttons), and a divider below. Its views carry the ids that the fragment looks
 * up (tab_title_icon, share_button, more_button, right_buttons_layout ...).
 */
public class WebNavigationBar extends LinearLayout {
    private final ImageView backIcon;
    private final TextView titleView;
    private final View rightView;
    private final ImageView firstRightIcon;
    private final ImageView secondRightIcon;
    private final View divider;

    public WebNavigationBar(Context context) {
        this(context, null);
    }

    public WebNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this with attach true makes the layout's views children of this bar; an id
        // missing from the layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.layout_web_navigation_bar, this, true);
        backIcon = findViewById(R.id.tab_title_icon);
        titleView = findViewById(R.id.web_nav_title);
        rightView = findViewById(R.id.web_nav_right);
        firstRightIcon = findViewById(R.id.share_button);
        secondRightIcon = findViewById(R.id.more_button);
        divider = findViewById(R.id.web_nav_divider);
    }

    public void setBackIcon(int resId) {
        backIcon.setImageResource(resId);
    }

    public void setTabTitleIconShow(boolean show) {
        backIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * Unlike setBackIcon, a 0 here hides the first icon instead of setting an empty image.
     */
    public void setRightImageResource(int resId) {
        setIcon(firstRightIcon, resId);
    }

    /**
     * A resource id of 0 hides that icon.
     */
    public void setRightIcons(int firstResId, int secondResId) {
        setIcon(firstRightIcon, firstResId);
        setIcon(secondRightIcon, secondResId);
    }

    /**
     * Example: setRightIcons(0, id) hides the share icon, shows the more icon and makes the right
     * area visible; setRightIcons(0, 0) hides both icons but leaves the right area as it was.
     */
    private void setIcon(ImageView icon, int resId) {
        if (resId == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
        }
    }

    /**
     * This is the area that setIcon makes visible; callers get it here to work with it directly.
     */
    public View getRightView() {
        return rightView;
    }
}
