/*
 * Draws the adapter's items as centred text rows. The row at currentItem sits between two divider
 * lines in the middle. Touch moves build up dragOffset, which onDraw splits into whole rows and a
 * pixel remainder to scroll the list. On release, settle folds the whole rows into currentItem,
 * clears the offset and reports the index. Row height is the text size times
 * lineSpacingMultiplier, so the size and spacing setters re-measure, while the colour setters only
 * redraw.
 */
package com.obvalia.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvalia.picker.adapter.WheelAdapter;

/**
 * 滚轮：竖向排列 itemsVisibleCount 条，中间一条为选中项，上下拖动后停在最近的一条上并回调选中位置。
 * cyclic 时首尾相接。
 */
public class WheelView extends View {

    public enum DividerType {
        FILL
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private int itemsVisibleCount = 5;
    /**
     * Row height is text size times this value; 16 sp text gives rows 25.6 sp tall.
     */
    private float lineSpacingMultiplier = 1.6f;
    /**
     * On by default, so the last item wraps round to the first unless this is turned off.
     */
    private boolean cyclic = true;
    private boolean alphaGradient;
    private DividerType dividerType = DividerType.FILL;
    private String label;

    /** Pixels the items are dragged up from currentItem; reset when the drag settles. */
    private float dragOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since that event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF555555);
        outPaint.setColor(0xFFCCCCCC);
        dividerPaint.setColor(0xFFF0F0F0);
        dividerPaint.setStrokeWidth(2f);
        setTextSize(16f);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * The current item is kept where the new data allows, else moved to the last item.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Re-clamps the old index against the new count: index 30 with a 28-item adapter becomes
        // 27.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects index without calling the listener; it is kept inside the data.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty adapter pins the index at 0; otherwise it is clamped to 0..count-1, so -3
        // becomes 0 and 40 with 31 items becomes 30.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        // Drops any unfinished drag, so the new index is not drawn shifted.
        dragOffset = 0;
        invalidate();
    }

    public int getItemsVisibleCount() {
        return itemsVisibleCount;
    }

    /**
     * An even count is raised by one, so one item sits in the middle.
     */
    public void setItemsVisibleCount(int itemsVisibleCount) {
        // Example: 4 becomes 5, and odd values stay as given.
        this.itemsVisibleCount = itemsVisibleCount % 2 == 0 ? itemsVisibleCount + 1 : itemsVisibleCount;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        // Converts sp to pixels through the display metrics, so the size follows the user's font
        // scale.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType == null ? DividerType.FILL : dividerType;
        invalidate();
    }

    /**
     * @param width divider stroke width in pixels
     */
    public void setDividerWidth(float width) {
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Text drawn after every item, such as a unit; null draws none.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounded up, so a fractional row height does not clip the last row; resolveSize then
        // honours the parent's exact size or limit.
        int height = (int) Math.ceil(getItemHeight() * itemsVisibleCount);
        // Width takes the parent's offered size, or the suggested minimum when the parent sets no
        // constraint.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The dividers frame the middle row, half a row above and half a row below the centre.
        if (dividerType == DividerType.FILL) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        }
        // The dividers still show for an empty wheel; only the items are skipped.
        if (count == 0) {
            return;
        }
        // One row beyond the visible half on each side, so a row sliding in during a drag is
        // already drawn: with 5 visible, rows -3 to 3 are drawn.
        int half = itemsVisibleCount / 2 + 1;
        // Whole rows dragged: an offset of 1.4 rows gives a shift of 1 and leaves 0.4 row in rest,
        // while 1.6 rows gives 2 and leaves -0.4.
        int shift = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentItem + shift + i, count);
            if (index < 0) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = (item == null ? "" : String.valueOf(item)) + (label == null ? "" : label);
            // A positive rest moves every row up by that many pixels, matching an upward drag.
            float y = centerY + i * itemHeight - rest;
            // Only a row within half a row of the centre gets the centre colour.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : outPaint;
            // The alpha is saved and restored after drawing, so one row's fading does not carry
            // into the next.
            int alpha = paint.getAlpha();
            if (alphaGradient && !center) {
                // Fades with distance from the centre: with centerY 100 and rows of 40 px, a row
                // 80 px away draws at 255 × (1 − 80/140), which is 109; the max keeps it from
                // going below 0.
                paint.setAlpha(Math.max(0, (int) (255 * (1 - Math.abs(y - centerY) / (centerY + itemHeight)))));
            }
            // Moves the baseline by half of ascent plus descent, so the text is vertically centred
            // on y.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
            paint.setAlpha(alpha);
        }
    }

    /** The data index shown at position, wrapping when cyclic; -1 outside the data. */
    private int indexAt(int position, int count) {
        if (cyclic) {
            // The double modulo keeps negative positions in range: position -1 with 10 items gives
            // 9.
            return ((position % count) + count) % count;
        }
        // When not cyclic, rows past either end get -1 and onDraw leaves them blank.
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the difference positive, which scrolls toward later
                // items.
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles like a release, so the wheel never stays between
                // rows.
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Stops on the item nearest the middle and reports it.
     */
    private void settle() {
        int count = getItemsCount();
        if (count == 0) {
            dragOffset = 0;
            return;
        }
        // Picks the nearest row: currentItem 3 dragged by 2.6 rows gives target 6.
        int target = currentItem + Math.round(dragOffset / getItemHeight());
        // Cyclic wheels wrap the target, and others stop at the first or last item: target 12 with
        // 10 items gives 2 when cyclic and 9 otherwise.
        currentItem = cyclic ? indexAt(target, count) : Math.max(0, Math.min(target, count - 1));
        dragOffset = 0;
        invalidate();
        // The listener runs after every release, even when the index did not change.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
