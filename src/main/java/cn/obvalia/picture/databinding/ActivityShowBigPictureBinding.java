/*
 * Abstract data binding class that holds typed, non-null references to the views of the
 * big-picture screen: a pager, top and bottom bars, index text, select checkbox, save button,
 * preview and thumbnail images and a thumbnail list. The concrete binding subclass maps the
 * inflated views and passes them to the constructor, which only stores them in final fields, so
 * callers reach views without findViewById.
 */
package cn.obvalia.picture.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.ViewPagerFixed;

import com.obvalia.talk.baseui.widgets.NoShadowButton;

public abstract class ActivityShowBigPictureBinding extends ViewDataBinding {
    @NonNull
    public final NoShadowButton saveButton;
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TextView indexText;
    @NonNull
    public final LinearLayout thumbListLayout;
    @NonNull
    public final ViewPagerFixed pager;

    /**
     * Arguments are stored as given; _localFieldCount goes to ViewDataBinding as the number of
     * observed local fields, and the subclass passes 0.
     */
    protected ActivityShowBigPictureBinding(Object _bindingComponent, View _root,
            int _localFieldCount, NoShadowButton saveButton, CheckBox selectCheckBox,
            ImageView previewImage, ImageView thumbImage, RelativeLayout rootLayout,
            RelativeLayout topLayout, RelativeLayout bottomLayout, TextView indexText,
            LinearLayout thumbListLayout, ViewPagerFixed pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.selectCheckBox = selectCheckBox;
        this.previewImage = previewImage;
        this.thumbImage = thumbImage;
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.indexText = indexText;
        this.thumbListLayout = thumbListLayout;
        this.pager = pager;
    }
}
