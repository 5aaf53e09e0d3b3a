/*
 * Displays one operational advertisement image that opens the ad's route when tapped. The layout
 * is inflated during construction and the image view is looked up in onFinishInflate, so the view
 * is meant to be created from XML. setAdvertise starts an asynchronous load that sizes the image
 * once the bitmap arrives, and it installs the tap handler at once; OnOperationViewClick tells the
 * host a tap happened after navigation was requested.
 */
package com.obvalia.baselogic.advertise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.log.Param;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.route.RouterConstants;

import me.jessyan.autosize.utils.ScreenUtils;

public class OperationView extends FrameLayout {

    /**
     * Assigned only in onFinishInflate, so setAdvertise needs the view to have been inflated from
     * XML first.
     */
    private ImageView imageView;

    public OperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnOperationViewClick {
        void onClicked();
    }

    private OnOperationViewClick clickListener;

    public OperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void setOnClick(OnOperationViewClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Fits the image to a content width while keeping the bitmap's aspect ratio; a failed load or
     * a null bitmap changes nothing.
     */
    private void showBitmap(boolean success, Bitmap bitmap, String url) {
        if (success && bitmap != null) {
            int src_width = bitmap.getWidth();
            int src_height = bitmap.getHeight();
            int mScreenWidth = ScreenUtils.getRawScreenSize(getContext())[0];
            int screenHeight = ScreenUtils.getRawScreenSize(getContext())[1];

            int contentWidth;
            // In pad mode with a landscape raw screen the content takes 38.2% of the screen width
            // minus both side margins, otherwise the full width minus them: a 2000 by 1200 screen
            // with a 32 px margin gives (int)(764 - 64) = 700, and a 1400 by 700 bitmap then gets
            // 700 * 700 / 1400 = 350 px of height.
            if (PadManager.Companion.getInstance().isPadModeEnabled() && mScreenWidth > screenHeight) {
                PadManager.Companion.getInstance();
                contentWidth = (int) (mScreenWidth * 0.382 -
                        (int) ResourcesUtils.getDimension(getContext(), R.dimen.i) * 2);
            } else {
                contentWidth = mScreenWidth - (int) ResourcesUtils.getDimension(getContext(),
                        R.dimen.i) * 2;
            }
            int contentHeight = src_height * contentWidth / src_width;
            imageView.setImageBitmap(bitmap);
            // New params replace any set in XML, so margins or gravity from the layout no longer
            // apply to this image.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth,
                    contentHeight);
            imageView.setLayoutParams(params);
        }
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.y, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.s);
    }

    @SensorsDataInstrumented
    private void onAdvertiseClick(com.obvalia.baselogic.advertise.model.Advertise advertise, View v) {
        UMAnalyticsHelper.onElementClick(getContext(), false, 2,
                Util.getPageId(),
                "1.2_A512447_page.2_Default_area.2_A512449_ele");
        // The cast requires the view's context to be an Activity.
        RouterConstants.INSTANCE.navigate((Activity) getContext(), advertise.getRoute(), new Param());
        if (clickListener != null) {
            clickListener.onClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setAdvertise(@NonNull com.obvalia.baselogic.advertise.model.Advertise advertise) {
        ImageLoaderImpl.getInstance().loadImage(advertise.getImageUrl(), (success, bitmap, url) -> showBitmap(success, bitmap, url));
        // The click handler is attached right away, so a tap before the image finishes loading
        // still navigates.
        imageView.setOnClickListener(v -> onAdvertiseClick(advertise, v));
    }
}
