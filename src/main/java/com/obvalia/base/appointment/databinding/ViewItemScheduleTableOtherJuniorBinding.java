/*
 * Declares the typed holder for the junior schedule-table item layout, exposing its single
 * TextView as a final field that the implementing binding fills once through the protected
 * constructor.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewItemScheduleTableOtherJuniorBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.TextView tableOtherText;

    protected ViewItemScheduleTableOtherJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tableOtherText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tableOtherText = tableOtherText;
    }

}
