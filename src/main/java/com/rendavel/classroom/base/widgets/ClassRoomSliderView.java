package com.rendavel.classroom.base.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.rendavel.classroom.base.model.SliderInfo;

/**
 * A drawing board (slider) the page places over the classroom: the board's picture at the place
 * and size the page gives, shown or hidden as it asks.
 */
public class ClassRoomSliderView extends ImageView {
    private String url;

    public ClassRoomSliderView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Creates the slider and adds it to the container.
     */
    public static View create(ViewGroup container, SliderInfo sliderInfo) {
        ClassRoomSliderView view = new ClassRoomSliderView(container.getContext());
        container.addView(view, new FrameLayout.LayoutParams(sliderInfo.width, sliderInfo.height));
        view.update(container, sliderInfo);
        return view;
    }

    public void update(ViewGroup container, SliderInfo sliderInfo) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            lp.width = sliderInfo.width;
            lp.height = sliderInfo.height;
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = sliderInfo.left;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = sliderInfo.top;
            setLayoutParams(lp);
        }
        setVisibility(sliderInfo.visible ? View.VISIBLE : View.GONE);
        if (sliderInfo.url != null && !sliderInfo.url.equals(url)) {
            url = sliderInfo.url;
            ImageLoaderImpl.getInstance().displayImage(url, this);
        }
    }
}
