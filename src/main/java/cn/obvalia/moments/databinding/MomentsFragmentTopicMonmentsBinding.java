/*
 * Holds the three views of one topic's feed layout. The implementation's constructor passes them
 * in after mapping, and each final field is set once.
 */
package cn.obvalia.moments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView;

import com.obvalia.talk.baseui.widgets.NavigationBar;

/**
 * Views of one topic's feed: nav bar, the share panel's anchor under it, and the feed list.
 */
public abstract class MomentsFragmentTopicMonmentsBinding extends ViewDataBinding {
    @NonNull
    public final View anchorView;
    @NonNull
    public final NavigationBar navBar;
    @NonNull
    public final QueryListView queryListView;

    /**
     * Arguments come in declaration order (anchor, nav bar, list), which is not the order of the
     * mapped slots.
     */
    protected MomentsFragmentTopicMonmentsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View anchorView, NavigationBar navBar,
            QueryListView queryListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorView = anchorView;
        this.navBar = navBar;
        this.queryListView = queryListView;
    }
}
