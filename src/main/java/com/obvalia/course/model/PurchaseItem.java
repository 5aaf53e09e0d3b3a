/*
 * Wraps a purchase or group-buy entry together with its start time and a fold flag. Items are
 * ordered so that the latest start time sorts first.
 */
package com.obvalia.course.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PurchaseItem implements Serializable, Comparable<PurchaseItem> {

    public enum PurchaseType {
        kPurchase, kGroupBuy
    }

    private final PurchaseType mType;

    private final long mStartTime;

    private final Object object;

    /**
     * Starts as true; only setFold changes it.
     */
    private boolean isFold = true;

    public PurchaseItem(PurchaseType type, long startTime, Object object) {
        mType = type;
        mStartTime = startTime;
        this.object = object;
    }

    @Override
    public int compareTo(@NonNull PurchaseItem o) {
        // Subtracts this item's time from the other's, so sorting puts the newest first. With this
        // at 100 and o at 200, signum(100) gives 1 and this item goes after o.
        return (int) Math.signum(o.getStartTime() - getStartTime());
    }

    public Object getObject() {
        return object;
    }

    public long getStartTime() {
        return mStartTime;
    }


    public PurchaseType getType() {
        return mType;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }
}
