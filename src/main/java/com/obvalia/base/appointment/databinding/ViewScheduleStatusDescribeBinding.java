/*
 * Declares the typed holder for the schedule status describe layout, exposing an icon, three text
 * views and a container as final fields that the protected constructor assigns once and that never
 * change afterwards.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewScheduleStatusDescribeBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.ImageView iconView;

        @NonNull
        public final android.widget.TextView labelView;

        @NonNull
        public final android.widget.TextView valueView;

        @NonNull
        public final android.widget.TextView hintView;

        @NonNull
        public final android.widget.LinearLayout describeContainer;

    /**
     * The order of these arguments fixes which mapped slot each field receives in the implementing
     * constructor.
     */
    protected ViewScheduleStatusDescribeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView, android.widget.TextView labelView, android.widget.TextView valueView, android.widget.TextView hintView, android.widget.LinearLayout describeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.hintView = hintView;
        this.describeContainer = describeContainer;
    }

}
