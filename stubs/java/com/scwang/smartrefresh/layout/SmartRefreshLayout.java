// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a FrameLayout that hosts one content view, lets the
// user pull it past the start to refresh or past the end to load more, calls the listeners when that happens and
// springs back when finishRefresh / finishLoadMore is called.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final boolean horizontal;
    private final int threshold;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private View header;
    private View footer;
    private boolean decorated;
    private float offset;
    private float downPos;
    private int dragDirection;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected SmartRefreshLayout(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the header maker used by every refresh layout attached after this call. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    /** Sets the footer maker used by every refresh layout attached after this call. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh and springs the content back. */
    public RefreshLayout finishRefresh() {
        refreshing = false;
        settle();
        return this;
    }

    /** Ends a running load-more and springs the content back. */
    public RefreshLayout finishLoadMore() {
        loading = false;
        settle();
        return this;
    }

    /** Turns pulling to load more (and loading more at the end of the content) on or off. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Turns pulling to refresh on or off. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Turns loading more as soon as the content is scrolled to its end on or off. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Closes the header or footer, ending whichever of refresh and load-more is running. */
    public RefreshLayout closeHeaderOrFooter() {
        refreshing = false;
        loading = false;
        settle();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!decorated) {
            decorated = true;
            // With no creator set, no header or footer is added, unlike SmartRefreshLayout, which
            // then falls back to its own default header and footer.
            if (headerCreator != null) {
                RefreshHeader created = headerCreator.createRefreshHeader(getContext(), this);
                if (created instanceof View) {
                    header = (View) created;
                    addView(header, 0, edgeParams(true));
                }
            }
            if (footerCreator != null) {
                RefreshFooter created = footerCreator.createRefreshFooter(getContext(), this);
                if (created instanceof View) {
                    footer = (View) created;
                    addView(footer, 0, edgeParams(false));
                }
            }
            moveTo(offset);
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = position(ev);
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = position(ev);
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDragIfPulled(ev)) {
                    return true;
                }
                float distance = (position(ev) - downPos) / 2f;
                moveTo(dragDirection > 0 ? Math.max(0f, distance) : Math.min(0f, distance));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection > 0 && offset >= threshold) {
                    refreshing = true;
                    settle();
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (dragDirection < 0 && -offset >= threshold) {
                    loading = true;
                    settle();
                    loadMoreListener.onLoadMore(this);
                } else {
                    settle();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        float distance = position(ev) - downPos;
        View content = content();
        if (content == null) {
            return false;
        }
        if (distance > touchSlop && enableRefresh && !canScroll(content, -1)) {
            dragDirection = 1;
        } else if (distance < -touchSlop && enableLoadMore && loadMoreListener != null
                && !canScroll(content, 1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        downPos = position(ev);
        return true;
    }

    /** Loads more once scrolled content reaches its end, when auto load-more is on. */
    private void onContentScrolled() {
        View content = content();
        if (content == null || !enableAutoLoadMore || !enableLoadMore || loadMoreListener == null
                || loading || refreshing || dragDirection != 0) {
            return;
        }
        if (canScroll(content, -1) && !canScroll(content, 1)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private void settle() {
        float target = refreshing ? threshold : (loading && offset < 0 ? -threshold : 0f);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        animator.start();
    }

    /**
     * Only moves the views: the header and footer never hear of drags, refresh start or finish,
     * unlike SmartRefreshLayout, which passes those states to them.
     */
    private void moveTo(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            translate(content, value);
        }
        if (header != null) {
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            translate(header, value - size(header));
        }
        if (footer != null) {
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            translate(footer, value + size(footer));
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private LayoutParams edgeParams(boolean start) {
        if (horizontal) {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    start ? Gravity.START : Gravity.END);
        }
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                start ? Gravity.TOP : Gravity.BOTTOM);
    }

    private float position(MotionEvent ev) {
        return horizontal ? ev.getX() : ev.getY();
    }

    private boolean canScroll(View view, int direction) {
        return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }

    private int size(View view) {
        return horizontal ? view.getWidth() : view.getHeight();
    }

    private void translate(View view, float value) {
        if (horizontal) {
            view.setTranslationX(value);
        } else {
            view.setTranslationY(value);
        }
    }
}
