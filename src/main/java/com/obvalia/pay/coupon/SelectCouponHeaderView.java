/*
 * Builds the "use no coupon" header row for the coupon picker. The constructor inflates the
 * layout, tags the root with this object, finds the row and its check icon, hooks up the click and
 * marks the icon selected only when no coupon was passed in. A click forwards null to the listener
 * set through setItemSelectListener. The selection mark is set once and never updated afterwards.
 */
package com.obvalia.pay.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.Coupon;

public class SelectCouponHeaderView {

    private final Coupon coupon;
    private final View rootView;
    private CouponAdapter.OnCouponItemSelect itemSelectListener;

    private View noCouponItem;
    private ImageView checkIcon;

    @SuppressLint("InflateParams")
    SelectCouponHeaderView(Context context, Coupon coupon) {
        this.coupon = coupon;
        // Inflated with a null parent because the caller adds the root as a list header; the lint
        // warning for this is suppressed.
        rootView = LayoutInflater.from(context).inflate(R.layout.pay_view_select_coupon_header, null);
        // The tag lets code that holds the view get back to this header object.
        rootView.setTag(this);
        initViews();
        bindListeners();
        updateSelection();
    }

    private void initViews() {
        noCouponItem = rootView.findViewById(R.id.pay_no_coupon_item);
        checkIcon = rootView.findViewById(R.id.pay_no_coupon_check);
    }

    /**
     * Selected exactly when the coupon is null.
     */
    private void updateSelection() {
        boolean selected;
        if (coupon == null) {
            selected = true;
        } else {
            selected = false;
        }
        checkIcon.setSelected(selected);
    }

    private void bindListeners() {
        noCouponItem.setOnClickListener(this::onNoCouponClick);
    }

    @SensorsDataInstrumented
    private void onNoCouponClick(View view) {
        // a null coupon means "use no coupon"
        if (itemSelectListener != null) {
            itemSelectListener.onCouponItemSelect(null);
        }
        // Tracking runs whether or not a listener has been set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Set after construction; the click handler reads this field only at click time, so binding
     * the listener in the constructor does not need it yet.
     */
    void setItemSelectListener(CouponAdapter.OnCouponItemSelect onCouponItemSelect) {
        this.itemSelectListener = onCouponItemSelect;
    }

}
