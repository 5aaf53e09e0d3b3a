package cn.obvalia.moments.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The topic screen's layout: only the container the topic fragment goes into, which the screen
 * finds by id.
 */
public abstract class MomentsActivityTopicMonmentsBinding extends ViewDataBinding {

    protected MomentsActivityTopicMonmentsBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
