/*
 * Backs the coupon list in the new-coupon dialog, with one small row per coupon showing its
 * formatted amount and its name. The list and the display type are fixed at construction.
 * getCount, getItem and getView all read that same list, and type only sets the row's opacity, so
 * every row of one adapter looks alike.
 */
package com.obvalia.pay.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.Coupon;
import com.obvalia.utils.FormatUtils;

import java.util.List;

/**
 * 获得优惠券弹窗中的精简券列表：金额与名称
 */
public class CouponSmallAdapter extends BaseAdapter {

    private final Context context;
    private final List<Coupon> coupons;
    private final int type;

    public CouponSmallAdapter(Context context, List<Coupon> coupons, int type) {
        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay attached to a coupon when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused when one is given. Both text views are looked up and
        // overwritten on each bind, so no text from the row's previous coupon is left behind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pay_item_coupon_small, parent, false);
        }
        Coupon coupon = coupons.get(position);
        TextView amountView = view.findViewById(R.id.tv_coupon_amount);
        TextView nameView = view.findViewById(R.id.tv_coupon_name);
        amountView.setText(context.getString(R.string.pay_coupon_amount, FormatUtils.formatAmount(coupon.getAmount())));
        nameView.setText(coupon.getName());
        // Only available coupons (type 0) are shown at full strength.
        view.setAlpha(type == 0 ? 1f : 0.5f);
        return view;
    }
}
