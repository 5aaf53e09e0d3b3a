/*
 * Binds coupons from a BaseList into inflated rows that show the amount, name, threshold and
 * validity dates. createItemView inflates a row and keeps its views in a ViewHolder set as the
 * row's tag, and bindItemView fills that holder from the coupon at the position. In select mode
 * each row shows a check, which is set only for the coupon whose id matches the one given at
 * construction. A click in that mode passes the coupon to the registered listener and then to the
 * click tracker.
 */
package com.obvalia.pay.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.Coupon;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.TimeUtil;

/**
 * 优惠券列表适配器。type 0 可用，1 已使用，2 已过期；后两种置灰显示。
 * 选择模式下每行带勾选图标，点击即选中该券。
 */
public class CouponAdapter extends BaseListAdapter2<CouponAdapter.ViewHolder, Coupon> {

    private final int type;
    /**
     * Fixed at construction, so marking a different coupon needs a new adapter.
     */
    private final Coupon selectedCoupon;
    private boolean selectMode;
    private OnCouponItemSelect onCouponItemSelect;

    public CouponAdapter(Context context, BaseList<? extends Coupon> dataList, int type) {
        this(context, dataList, type, null);
    }

    public CouponAdapter(Context context, BaseList<? extends Coupon> dataList, int type, Coupon selectedCoupon) {
        super(context, dataList);
        this.type = type;
        this.selectedCoupon = selectedCoupon;
    }

    /**
     * Read only in bindItemView, so rows already bound keep their old look until they are bound
     * again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnCouponItemSelect(OnCouponItemSelect onCouponItemSelect) {
        this.onCouponItemSelect = onCouponItemSelect;
    }

    @Override
    protected View createItemView(int viewType, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_item_coupon, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.rootView = view;
        holder.amountView = view.findViewById(R.id.tv_coupon_amount);
        holder.nameView = view.findViewById(R.id.tv_coupon_name);
        holder.thresholdView = view.findViewById(R.id.tv_coupon_threshold);
        holder.timeView = view.findViewById(R.id.tv_coupon_time);
        holder.checkView = view.findViewById(R.id.iv_coupon_check);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindItemView(int position, @Nullable ViewHolder holder) {
        Coupon coupon = dataList.itemAt(position);
        // A null holder or a position without a coupon leaves the row as it was last bound.
        if (holder == null || coupon == null) {
            return;
        }
        holder.amountView.setText(context.getString(R.string.pay_coupon_amount, FormatUtils.formatAmount(coupon.getAmount())));
        holder.nameView.setText(coupon.getName());
        // A threshold of 0 or below shows the no-threshold text instead of an amount.
        if (coupon.getThreshold() > 0) {
            holder.thresholdView.setText(context.getString(R.string.pay_coupon_threshold, FormatUtils.formatAmount(coupon.getThreshold())));
        } else {
            holder.thresholdView.setText(R.string.pay_coupon_no_threshold);
        }
        // Start and end times are multiplied by 1000 for TimeUtil.format, so they are read as
        // seconds.
        holder.timeView.setText(context.getString(R.string.pay_coupon_valid_time,
                TimeUtil.format(coupon.getStartTime() * 1000, "yyyy.MM.dd"),
                TimeUtil.format(coupon.getEndTime() * 1000, "yyyy.MM.dd")));
        // Used and overdue coupons are shown greyed out.
        holder.rootView.setAlpha(type == 0 ? 1f : 0.5f);

        if (selectMode) {
            holder.checkView.setVisibility(View.VISIBLE);
            // The check is matched by coupon id, not by object, so a different Coupon object with
            // the same id still shows as picked.
            holder.checkView.setSelected(selectedCoupon != null && selectedCoupon.getCouponId() == coupon.getCouponId());
            holder.rootView.setOnClickListener(v -> onItemClick(v, coupon));
        } else {
            holder.checkView.setVisibility(View.GONE);
            // Clearing the listener stops a row bound earlier in select mode from still reacting
            // to clicks.
            holder.rootView.setOnClickListener(null);
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(View v, Coupon coupon) {
        // Without a listener the click is only tracked.
        if (onCouponItemSelect != null) {
            onCouponItemSelect.onCouponItemSelect(coupon);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnCouponItemSelect {
        /**
         * @param coupon the picked coupon; null picks no coupon
         */
        void onCouponItemSelect(Coupon coupon);
    }

    static class ViewHolder {
        View rootView;
        TextView amountView;
        TextView nameView;
        TextView thresholdView;
        TextView timeView;
        ImageView checkView;
    }
}
