package cn.obvalia.picture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the local picture screen: the status-bar spacer above the picker fragment's container.
 */
public abstract class ActivitySelectPicturesBinding extends ViewDataBinding {
    @NonNull
    public final View vgStatusBar;

    protected ActivitySelectPicturesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View vgStatusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vgStatusBar = vgStatusBar;
    }
}
