/*
 * Wraps a caller's PagerAdapter in WrapperAdapter so that, with two or more real pages, the
 * ViewPager sees twice infinitePageCount loop positions, each mapped to a real page by position
 * modulo the real count. The pager starts at the first loop position at or above infinitePageCount
 * that maps to real page 0. When pageScrollSetCurrent is set, each idle state past
 * infinitePageCount steps back one round of real pages, so the position stays near the start.
 * Public position getters, setters and listener callbacks translate between loop and real
 * positions. NextPlayer advances one page per interval while auto-play runs; dragging, settling,
 * detach and focus loss stop it, and idle, attach, focus and a new adapter restart it when
 * enabled.
 */
package cn.cydevex.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class InfiniteLoopViewPager extends ViewPager {

    /**
     * Half the wrapper's loop count and the lower bound for the start position; it is read live,
     * so setInfinitePage changes getCount and the idle rewind at once.
     */
    private int infinitePageCount = 100;
    /**
     * The caller's listener; the WrapperOnPageScrolledListener installed through super forwards to
     * it with real positions.
     */
    private OnPageChangeListener pageChangeListener = null;
    private int intervalMillis = 6000;
    private NextPlayer nextPlayer = new NextPlayer();
    /**
     * True while a NextPlayer post is pending or running; autoPlayEnabled only decides whether the
     * cycle may be started.
     */
    private boolean autoPlaying = false;
    private boolean autoPlayEnabled = true;

    /**
     * The caller's adapter as given; super holds wrapperAdapter, which wraps it.
     */
    private PagerAdapter adapter = null;
    /**
     * When true, the idle state rewinds the loop position by one round of real pages once it
     * passes infinitePageCount.
     */
    private boolean pageScrollSetCurrent = true;
    /**
     * Milliseconds MyScroller uses for every scroll, whatever duration the pager asks for.
     */
    private int scrollDuration = 1000;

    private WrapperAdapter wrapperAdapter= null;

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The pager's own listener slot goes to the wrapper here, because the
        // setOnPageChangeListener override below only stores the caller's listener.
        super.setOnPageChangeListener(new WrapperOnPageScrolledListener());

        try {
            // Assigns a MyScroller to ViewPager's declared field j; any reflection failure is only
            // printed, and the pager then keeps its own scroller.
            Field f_mScroller = ViewPager.class.getDeclaredField("j");
            f_mScroller.setAccessible(true);
            f_mScroller.set(this, new MyScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops any pending NextPlayer post; does nothing when not playing.
     */
    private void stopAutoPlay() {
        if (!autoPlaying) {
            return;
        }
        autoPlaying = false;
        removeCallbacks(nextPlayer);
    }

    private void moveToStartPosition() {
        if(null == adapter){
            return;
        }
        final int realCount = adapter.getCount();
        if(realCount == 0){
            //无数据
            return;
        }
        if(realCount == 1) {
            //单页面
            setCurrentItem(0, false);
            return;
        }
        // Finds the smallest position at or above infinitePageCount that maps to real page 0, e.g.
        // 100 with 3 real pages steps 100, 101 to 102; super is called so toLoopPosition does not
        // remap it.
        int startPosition = infinitePageCount;
        while(0 != (startPosition % realCount)){
            //移到起始条目
            startPosition++;
        }
        super.setCurrentItem(startPosition, false);
    }

    private void startAutoPlay() {
        // Needs at least two real pages, since with fewer the wrapper has no loop positions to
        // advance into.
        if (!autoPlaying && null != adapter && adapter.getCount() >= 2) {
            autoPlaying = true;
            // Removing first keeps a single NextPlayer post queued.
            removeCallbacks(nextPlayer);
            scheduleNextPlay();
        }
    }

    private int toRealPosition(int position){
        int realCount = 0;
        if(null != adapter){
            realCount = adapter.getCount();
        }
        // Loop position modulo the real count, or 0 with no adapter or no data; e.g. 104 with 3
        // pages gives 2.
        return 0 == realCount ? 0 : position % realCount;
    }

    @Override
    public PagerAdapter getAdapter() {
        if(null == adapter){
            return null;
        }
        // Returns the caller's adapter, not the wrapper that super holds.
        return wrapperAdapter.getWrappedAdapter();
    }

    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();

        // With fewer than two pages the wrapper count equals the real count, so the position is
        // already real.
        if(null != adapter && 2 <= adapter.getCount()){
            //多页面
            position = toRealPosition(position);
        }

        return position;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toLoopPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toLoopPosition(item), smoothScroll);
    }

    private int toLoopPosition(int item){
        // Puts a real index into the current round: the current loop position minus its real
        // offset, plus the item. With 3 pages at loop 103 (real 1), item 2 gives 102 + 2 = 104.
        // Out-of-range items, or fewer than two pages, pass through unchanged.
        if(null != adapter && 2 <= adapter.getCount() && 0 <= item && item < adapter.getCount()){
            int current = super.getCurrentItem();
            return current - toRealPosition(current) + item;
        }
        return item;
    }

    /**
     * 删除内部监听器
     */
    void unregisterDataSetObserver(){
        if(null != super.getAdapter()) {
            try {
                // Reads ViewPager's field mObserver as a DataSetObserver, detaches it from the
                // wrapper and clears the field. Reflection failures are only printed.
                Field privateDataSetObserver = ViewPager.class.getDeclaredField("mObserver");
                privateDataSetObserver.setAccessible(true);
                DataSetObserver dataSetObserver = (DataSetObserver) privateDataSetObserver.get(this);
                if(null != dataSetObserver){
                    super.getAdapter().unregisterDataSetObserver(dataSetObserver);
                }
                privateDataSetObserver.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayEnabled){
            startAutoPlay();
        }

        if(null != wrapperAdapter){
            // Re-registers the observer that onDetachedFromWindow removed; registerObserver skips
            // when one is already registered, so repeated attaches add no duplicate.
            wrapperAdapter.registerObserver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
        // Removes the pager's internal observer from the wrapper, then the wrapper's observer from
        // the caller's adapter.
        unregisterDataSetObserver();
        if(null != wrapperAdapter){
            wrapperAdapter.unregisterObserver();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus loss pauses auto-play; regaining focus resumes it only if auto-play is enabled.
        if(hasWindowFocus) {
            if (autoPlayEnabled) {
                Log.d("InfinitLoopViewPager", "start auto-play on window focus");
                startAutoPlay();
            }
        } else {
            Log.d("InfinitLoopViewPager", "pause auto-play on window lose focus");
            stopAutoPlay();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unhooks the old wrapper from its adapter before it is replaced, so changes in the old
        // adapter no longer reach this pager.
        if(null != wrapperAdapter){
            wrapperAdapter.unregisterObserver();
        }
        this.adapter = adapter;
        // Stopping first keeps a post queued for the old adapter from advancing the new one;
        // startAutoPlay below reschedules from a full interval.
        stopAutoPlay();
        if(null == adapter){
            super.setAdapter(null);
            wrapperAdapter = null;
        } else {
            wrapperAdapter = new WrapperAdapter(this.adapter);
            super.setAdapter(wrapperAdapter);
            // Runs after super.setAdapter, so the wrapper's loop count is in place before the jump
            // to the start.
            moveToStartPosition();
            if (autoPlayEnabled) {
                startAutoPlay();
            }
        }

    }

    private class WrapperAdapter extends PagerAdapter{

        private PagerAdapter wrappedAdapter;
        private AdapterDataSetObserver dataSetObserver;

        WrapperAdapter(PagerAdapter wrapped){
            wrappedAdapter = wrapped;

            cachedCount = wrappedAdapter.getCount();

            dataSetObserver = new AdapterDataSetObserver();
            // Registered on construction; registerObserver and unregisterObserver then toggle it,
            // with a null dataSetObserver meaning unregistered.
            wrappedAdapter.registerDataSetObserver(dataSetObserver);
        }

        /**
         * Real page count, read at construction and refreshed by each observer callback; getCount,
         * instantiateItem and destroyItem use it instead of asking the wrapped adapter.
         */
        private int cachedCount = 0;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Returns early with no data to avoid a modulo by zero; otherwise 104 % 3 = 2 picks
            // the real page.
            if(0 == cachedCount){
                return;
            }
            int realPosition = position % cachedCount;
            wrappedAdapter.destroyItem(container, realPosition, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            wrappedAdapter.finishUpdate(container);

        }

        @Override
        public int getCount() {
            if(cachedCount < 2){
                return cachedCount;
            }
            // With two or more pages the pager sees twice infinitePageCount positions, 200 for the
            // default 100; fewer pages are shown as they are, with no loop.
            return infinitePageCount * 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every current page as removed on
            // notifyDataSetChanged, so all pages are rebuilt through instantiateItem with the new
            // cachedCount.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return wrappedAdapter.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return wrappedAdapter.getPageWidth(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(0 == cachedCount){
                return null;
            }
            int realPosition = position % cachedCount;
            return wrappedAdapter.instantiateItem(container, realPosition);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            wrappedAdapter.restoreState(state, loader);
        }

        @Override
        public Parcelable saveState() {
            return wrappedAdapter.saveState();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            wrappedAdapter.startUpdate(container);

        }

        public PagerAdapter getWrappedAdapter(){
            return wrappedAdapter;
        }

        protected void registerObserver(){
            if(null != wrappedAdapter && null == dataSetObserver){
                dataSetObserver = new AdapterDataSetObserver();
                wrappedAdapter.registerDataSetObserver(dataSetObserver);
            }
        }

        protected void unregisterObserver(){
            if(null != wrappedAdapter && null != dataSetObserver){
                wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
                dataSetObserver = null;
            }

        }

        class AdapterDataSetObserver extends DataSetObserver{
            @Override
            public void onChanged() {
                // The count is refreshed before notifying so the pager rebuilds with it, then the
                // pager returns to the start position, real page 0.
                cachedCount = wrappedAdapter.getCount();
                notifyDataSetChanged();
                moveToStartPosition();
                if (autoPlayEnabled){
                    // startAutoPlay also does nothing when fewer than two pages remain.
                    if (!autoPlaying) {
                        startAutoPlay();
                    }
                }
            }

            @Override
            public void onInvalidated() {
                // Same refresh as onChanged, but auto-play is not restarted here.
                cachedCount = wrappedAdapter.getCount();
                notifyDataSetChanged();
                moveToStartPosition();
            }
        }
    }

    private void scheduleNextPlay() {
        postDelayed(nextPlayer, intervalMillis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Any exception thrown during dispatch is swallowed and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(event);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * 设置自动轮播
     */
    public void setAutoPlay(boolean autoPlay) {
        // Only stores the flag: a running cycle is not stopped, and a stopped one starts at the
        // next attach, focus gain, adapter set, data change or idle scroll state.
        autoPlayEnabled = autoPlay;
    }

    /**
     * 设置无限轮播时的条目数
     */
    public void setInfinitePage(int pageCount) {
        // Takes effect at once, and the pager moves back to real page 0. The looped range is
        // twice this value.
        infinitePageCount = pageCount;
        if(null != wrapperAdapter){
            wrapperAdapter.notifyDataSetChanged();
            moveToStartPosition();
        }
    }

    /**
     * 设置轮播间隔，单位是毫秒
     */
    public void setIntervalMillSeconds(int millis) {
        // Read at each scheduling, so a new value applies from the next post.
        intervalMillis = millis;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Stored rather than passed to super; callbacks reach it through the wrapper listener.
        pageChangeListener = listener;
    }

    public void setPageScrollSetCurrent(boolean scrollSetCurrent){
        pageScrollSetCurrent = scrollSetCurrent;
    }

    public void setScrollDuration(int duration){
        scrollDuration = duration;
    }

    private class MyScroller extends Scroller {

        MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the requested duration and uses scrollDuration, read at each call.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }


    private class WrapperOnPageScrolledListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                       int positionOffsetPixels) {
            if (null != pageChangeListener) {
                // Positions reach the caller's listener as real page indices; offsets and pixels
                // pass unchanged.
                pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (ViewPager.SCROLL_STATE_DRAGGING == state
                    || ViewPager.SCROLL_STATE_SETTLING == state) {
                // Any drag or settle, including the smooth scroll NextPlayer starts, cancels the
                // pending post; auto-play restarts below once idle, so each interval counts from
                // the last page change.
                stopAutoPlay();
            } else if (ViewPager.SCROLL_STATE_IDLE == state) {
                final int current = InfiniteLoopViewPager.super.getCurrentItem();
                if (current > infinitePageCount && pageScrollSetCurrent) {
                    //超过起始条目且设置了scrollSetCurrent时，回退一轮条目
                    int realCount = adapter.getCount();
                    // Steps back one round, keeping the same real page: with 3 pages from start
                    // 102, reaching 103 rewinds to 100, both real page 1.
                    int startPosition = current - realCount;
                    InfiniteLoopViewPager.super.setCurrentItem(startPosition, false);
                }
                if (autoPlayEnabled){
                    startAutoPlay();
                }
            }

            if(null != pageChangeListener) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (null != pageChangeListener) {
                pageChangeListener.onPageSelected(toRealPosition(position));
            }
        }
    }

    private class NextPlayer implements Runnable {
        @Override
        public void run() {
            // While the view is not shown the page change is skipped, but rescheduling goes on as
            // long as autoPlaying is true.
            if (autoPlaying && isShown()) {
                int current = InfiniteLoopViewPager.super.getCurrentItem();
                // Uses raw loop positions through super so the next page is one position on; the
                // override would remap the index through toLoopPosition.
                InfiniteLoopViewPager.super.setCurrentItem(current + 1, true);
            }
            // If the scroll above moved the pager into settling, stopAutoPlay has cleared
            // autoPlaying and no post is made here; the idle state reschedules instead.
            if (autoPlaying) {
                scheduleNextPlay();
            }
        }
    }
}
