/*
 * Shows a full-screen overlay with an optional title and one row per item, added to the activity's
 * root view from UiUtil. The static show method resolves the activity and returns early when there
 * is no root view or when a view with the edit_sheet id is already there. Otherwise it builds a
 * sheet and attaches it. A tap on a row removes the overlay and hands the row's Item id to the
 * listener. A down touch outside the item container also removes it. The dismiss and canShow
 * methods find the sheet again by that same id.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.LogEx;

import java.util.List;

/**
 * Created only through the static show methods, so a sheet is always bound to one resolved
 * activity and listener.
 */
public class XCEditSheet extends FrameLayout implements View.OnClickListener {
    private ViewGroup itemContainer;

    private boolean dismissable = false;

    /**
     * Row description; iconRes is not set by the constructor, so it stays 0 and no icon shows
     * unless it is assigned in this package.
     */
    public static class Item {
        int id;
        String label;
        int iconRes;
        public Item(int itemId, String label) {
            this.id = itemId;
            this.label = label;
        }
    }

    public interface OnEditItemSelectedListener {
        void onEditItemSelected(int position);
    }

    private View contentView;

    private Activity activity;
    private OnEditItemSelectedListener listener;

    private XCEditSheet(Activity activity, CharSequence title, List<Item> items,
                        OnEditItemSelectedListener listener, boolean hasBg) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        // The fixed id is what findSheet looks up, and it is how show refuses to stack a second
        // sheet.
        setId(R.id.edit_sheet);

        init(activity, title, items, hasBg);
    }

    /**
     * Fills the whole root view, so the frame sees every touch outside the content and can close
     * on outside taps.
     */
    private void attachToRoot() {
        ViewGroup rootView = UiUtil.getRootView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(lp);
        rootView.addView(this);
    }

    /**
     * Returns null when the activity has no root view; otherwise it returns the first view under
     * the root with the edit_sheet id.
     */
    private static XCEditSheet findSheet(Activity activity) {
        View content = UiUtil.getRootView(activity);
        if (null == content) {
            return null;
        } else {
            return (XCEditSheet) content.findViewById(R.id.edit_sheet);
        }
    }

    private void addItems(LayoutInflater inflater, List<Item> items) {
        View lastItemView = null;
        for (Item item : items) {
            // The Item id goes in the tag, and onClick casts it back to int, so the tag must stay
            // an Integer.
            View itemView = inflater.inflate(R.layout.layout_edit_sheet_item, null);
            lastItemView = itemView;
            itemView.setTag(item.id);
            itemView.setOnClickListener(this);

            // The icon view shows only for a positive resource id; with the default 0 it keeps the
            // layout's visibility.
            if (item.iconRes > 0) {
                ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
                iconView.setImageResource(item.iconRes);
                iconView.setVisibility(View.VISIBLE);
            }

            TextView labelView = (TextView) itemView.findViewById(R.id.tv_label);
            labelView.setText(item.label);

            itemContainer.addView(itemView);
        }

        // the last item shows no divider
        if (null != lastItemView) {
            lastItemView.findViewById(R.id.item_divider).setVisibility(View.GONE);
        }
    }

    private void init(Activity activity, CharSequence title, List<Item> items, boolean hasBg) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.layout_edit_sheet, null);
        addView(contentView);
        // These lookups search this frame, so they only work after contentView has been added.
        itemContainer = (ViewGroup) findViewById(R.id.item_container);

        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        // A null or empty title hides both the title and its divider.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
            ((View)findViewById(R.id.title_divider)).setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        addItems(inflater, items);

        // Without a background the content's own background is cleared and no_bg_view is shown
        // instead.
        if (!hasBg) {
            contentView.setBackgroundResource(0);
            findViewById(R.id.no_bg_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when a sheet was found and removed, so callers can tell whether anything
     * was showing.
     */
    public static boolean dismiss(Activity activity) {
        activity = UiUtil.resolveActivity(activity);
        XCEditSheet sheet = findSheet(activity);
        if (null != sheet) {
            sheet.removeSelf();
            return true;
        } else {
            return false;
        }
    }

    private void removeSelf() {
        ViewGroup rootView = UiUtil.getRootView(activity);
        rootView.removeView(this);
    }

    public static void show(
            Activity activity, CharSequence title,
            List<Item> items, OnEditItemSelectedListener listener,
            boolean hasBg
    ) {
        // A missing root view is logged and ignored, so show may add nothing.
        activity = UiUtil.resolveActivity(activity);
        if(UiUtil.getRootView(activity)==null){
            LogEx.logDebug("getRootView failed: " + activity.getLocalClassName());
            return;
        }

        // A second call while a sheet is showing is dropped, along with its title, items and
        // listener.
        if (null != findSheet(activity)) {
            return ;
        }

        XCEditSheet sheet = new XCEditSheet(activity, title, items, listener, hasBg);
        sheet.attachToRoot();
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The sheet removes itself before the listener runs, so findSheet no longer finds it and
        // the listener may show a new sheet.
        AutoClickHelper.onViewClicked(view);
        removeSelf();
        // The listener receives the Item id stored in the tag, not the row index. For example,
        // items with ids 7 and 9 report 9 when the second row is tapped.
        int position = (int) view.getTag();
        listener.onEditItemSelected(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Raw screen coordinates are tested against the container's
        // global visible rect, so a press anywhere outside the item rows closes the sheet.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            Rect contentRect = new Rect();
            itemContainer.getGlobalVisibleRect(contentRect);

            if (!contentRect.contains(x, y)) {
                removeSelf();
            }
        }

        // Returning true for every event keeps touches from reaching the views beneath the
        // overlay.
        return true;
    }

    /**
     * Same as show with hasBg set to false.
     */
    public static void show(
            Activity activity, CharSequence title, List<Item> items, OnEditItemSelectedListener listener
    ) {
        show(activity, title, items, listener, false);
    }

    /**
     * True when the activity has a root view and no sheet is showing yet, so show would add one.
     */
    public static boolean canShow(Activity activity) {
        activity = UiUtil.resolveActivity(activity);
        return UiUtil.getRootView(activity) != null && null == findSheet(activity);
    }

    public static void showWithBackground(
            Activity activity, CharSequence title, List<Item> buttons, OnEditItemSelectedListener listener
    ) {
        // Same as show with hasBg set to true.
        show(activity, title, buttons, listener, true);
    }
}
