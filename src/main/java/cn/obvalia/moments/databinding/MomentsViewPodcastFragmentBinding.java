/*
 * Holds four views of the moments feed layout. Each final field is set once in the constructor
 * from the implementation's mapped slots.
 */
package cn.obvalia.moments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView;

import com.obvalia.talk.baseui.widgets.NavigationBar;

/**
 * Views of the moments feed layout: nav bar, the feed list and the empty state over it.
 */
public abstract class MomentsViewPodcastFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final NavigationBar navBar;
    @NonNull
    public final QueryListView queryListView;

    /**
     * Arguments come in the order empty layout, empty text, nav bar, list, which differs from the
     * order of the mapped slots.
     */
    protected MomentsViewPodcastFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout emptyLayout, TextView emptyText,
            NavigationBar navBar, QueryListView queryListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.navBar = navBar;
        this.queryListView = queryListView;
    }
}
