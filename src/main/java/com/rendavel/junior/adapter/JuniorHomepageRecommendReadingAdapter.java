/*
 * Supplies grid cells for a list of picture-book products. Each cover gets a mask chosen by its
 * lock status, and the final cell is treated as a "more" entry. Cells come from the base list
 * unless setProducts has installed a replacement list, which then drives getCount and getItem. A
 * click sends a position-based tracking event. It then opens the picture-book main route for the
 * last cell, opens the reader for an unlocked product, or shows the unlock alert, whose callback
 * marks the product unlocked and informs the UnlockFinish listener.
 */
package com.rendavel.junior.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.book.ui.BookView;
import com.alvevel.reading.product.model.PictureBookProduct;
import com.alvevel.reading.product.ui.pages.PictureBookPagesActivity;
import com.alvevel.reading.widgets.PictureBookUnlockAlert;
import com.rendavel.junior.home.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

public class JuniorHomepageRecommendReadingAdapter extends BaseListAdapter<PictureBookProduct> {
    /**
     * Told the product id and book orientation after an unlock; may be null, in which case
     * unlocking only changes the product's status.
     */
    private UnlockFinish unlockListener;
    private OnClickExplain explainListener;
    private int columnCount;
    private int columnGap;
    private int horizontalPadding;

    /**
     * When non-null this list replaces the base list as the data source; it stays null until
     * setProducts is called.
     */
    private ArrayList<PictureBookProduct> products;

    public JuniorHomepageRecommendReadingAdapter(Context context,
                                                 BaseList<? extends PictureBookProduct> list,
                                                 UnlockFinish unlockListener,
                                                 int columnCount,
                                                 int columnGap,
                                                 int horizontalPadding) {
        super(context, list);
        this.unlockListener = unlockListener;
        this.columnCount = columnCount;
        this.columnGap = columnGap;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Splits the screen width left after the inner gaps and both side paddings evenly across the
     * columns, truncating the result. For a 1080 px screen, 3 columns, a 20 px gap and 30 px
     * padding: 1080 - 40 - 60 = 980, and 980 / 3 gives 326. Only newly inflated cells call this;
     * recycled cells keep the width they were given.
     */
    private void resizeItemWidth(ViewHolder viewHolder) {
        int screenWidth = AndroidPlatformUtil.getScreenWidth(viewHolder.cover.getContext());
        int totalGapWidth = columnGap * (columnCount - 1);
        int horizontalPadding = this.horizontalPadding * 2;

        int itemWidth = (int) ((screenWidth - totalGapWidth - horizontalPadding) / (float) columnCount);
        viewHolder.cover.setWidth(itemWidth);
    }

    /**
     * Updates the in-memory status first, so the next bind of this cell falls into the no-mask
     * branch, then notifies the listener.
     */
    private void unlockProduct(PictureBookProduct product, PictureBook book) {
        product.setStatus(PictureBookProduct.PictureBookLockStatus.unlock);
        if (unlockListener != null) {
            unlockListener.onUnlocked(product.getProcutId(), book.getOrientation());
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(PictureBook book, int position, PictureBookProduct product, ViewGroup parent, View view) {
        // A product without a book gets only the auto-tracker click record and no navigation, so
        // book.getOrientation is never reached with null.
        if (book == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        trackPositionClick(position);
        // The last position always acts as the "more" tile whatever its product is, matching the
        // mark made visible in getItemView.
        if (position == getCount() - 1) {
            UMAnalyticsHelper.onEvent(
                    context,
                    "Home_Kid_Page",
                    "青禾绘本更多"
            );
            ARouter
                    .getInstance()
                    .build("/picturebook/reading/picturebook/main")
                    .navigation();
        } else {
            // The explain listener hears whether the product is unlocked before any navigation or
            // alert happens.
            if (explainListener != null) {
                explainListener.onExplain(product.getStatus() == PictureBookProduct.PictureBookLockStatus.unlock);
            }
            // 判断是否已经解锁, 或者是否需要解锁
            if (product.getStatus() == PictureBookProduct.PictureBookLockStatus.unlock) {
                // 进入看绘本页面
                PictureBookPagesActivity.openProduct(parent.getContext(), product.getProcutId(), book.getOrientation(), 2);
            } else {
                // The cast requires the adapter's context to be an Activity; the lambda handed to
                // the alert is what calls unlockProduct.
                PictureBookUnlockAlert.show((Activity) context, book, product, product.getStatus().value(), () -> {
                    unlockProduct(product, book);
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 具体哪个埋点点击, 根据位置来确定
     */
    private void trackPositionClick(int position) {
        // Positions 0 to 4 each have their own event name, and other positions leave event null so
        // nothing is sent. The last position always takes its own event, overriding the case
        // match: with 3 items, position 2 sends the last-cell event rather than the position-2
        // one.
        String event = null;
        switch (position) {
            case 0:
                event = "1.2_Homepage_page.2_Default_area.2_A608475_ele";
                break;
            case 1:
                event = "1.2_Homepage_page.2_Default_area.2_A608476_ele";
                break;
            case 2:
                event = "1.2_Homepage_page.2_Default_area.2_A608477_ele";
                break;
            case 3:
                event = "1.2_Homepage_page.2_Default_area.2_A608478_ele";
                break;
            case 4:
                event = "1.2_Homepage_page.2_Default_area.2_A608479_ele";
                break;
        }
        if (position == getCount() - 1) {
            event = "1.2_Homepage_page.2_Default_area.2_A608480_ele";
        }
        // Skipped when no event matched or the adapter has no context.
        if (!TextUtils.isEmpty(event) && context != null) {
            UMAnalyticsHelper.trackEvent(
                    context, false, 2, Util.getCommonParams(),
                    event
            );
        }
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Standard view recycling: a fresh cell is inflated, its children are looked up once and
        // cached in the tag, and later binds reuse the holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.junior_home_item_recommend_reading, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.cover = view.findViewById(R.id.junior_reading_cover);
            viewHolder.mark = view.findViewById(R.id.junior_reading_more);
            view.setTag(viewHolder);
            resizeItemWidth(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PictureBookProduct product = (PictureBookProduct) getItem(position);
        PictureBook book = product.getBook();
        // Sign-in lock and share lock each get their own overlay; any other status, including
        // unlock, clears the overlay by passing 0. A product without a book is drawn with the
        // share-lock overlay.
        if (book != null) {
            viewHolder.cover.setBookCover(book.getCoverThumb());
            if (product.getStatus() == PictureBookProduct.PictureBookLockStatus.signInLock) {
                viewHolder.cover.setMask(R.mipmap.junior_home_reading_sign_lock);
            } else if (product.getStatus() == PictureBookProduct.PictureBookLockStatus.shareLock) {
                viewHolder.cover.setMask(R.drawable.junior_home_reading_share_lock);
            } else {
                viewHolder.cover.setMask(0);
            }
        } else {
            viewHolder.cover.setMask(R.drawable.junior_home_reading_share_lock);
        }
        // The "more" mark is set both ways on every bind because a recycled view may carry the
        // previous cell's visibility.
        if (position == getCount() - 1) {
            viewHolder.mark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mark.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind because the captured position, product and book
        // change when a view is recycled.
        view.setOnClickListener(v -> this.onItemClick(book, position, product, viewGroup, v));

        return view;
    }

    @Override
    public int getCount() {
        // Once setProducts has run, the count comes from that list and the base list is ignored.
        if (products != null) {
            return products.size();
        }
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (products != null) {
            return products.get(position);
        }
        return super.getItem(position);
    }

    /**
     * Keeps the given reference as the data source and refreshes all cells; later changes to that
     * list show up after the next refresh.
     */
    public void setProducts(@NonNull ArrayList<PictureBookProduct> list) {
        this.products = list;
        notifyDataSetChanged();
    }

    public void setExplainListener(OnClickExplain listener) {
        explainListener = listener;
    }

    private static class ViewHolder {
        BookView cover;
        View mark;
    }

    public interface UnlockFinish {
        /**
         * Receives the unlocked product's id and its book's orientation.
         */
        void onUnlocked(long productId, PictureBook.Orientation orientation);
    }

    public interface OnClickExplain {
        /**
         * isFree is true when the clicked product's status is unlock.
         */
        void onExplain(boolean isFree);
    }
}
