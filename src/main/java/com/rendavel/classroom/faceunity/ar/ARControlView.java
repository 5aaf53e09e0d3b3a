/*
 * Hosts the sticker picker panel in one of two layouts, chosen by a compact styleable attribute,
 * and sizes the inner sticker view from the screen width. The constructor reads the attribute,
 * inflates the matching layout and then wires the sticker view. show() asks the sticker view to
 * load its grid with a column count that matches the layout, and hide() only removes the panel. A
 * face-control listener can be set at any time; it is kept here and forwarded to the sticker view.
 */
package com.rendavel.classroom.faceunity.ar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.obvalia.talk.module.classroom.R;

import com.rendavel.classroom.faceunity.manager.OnFaceUnityControlManager;
import com.rendavel.face.interfaces.IFaceControlListener;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.AndroidPlatformUtil;

public class ARControlView extends FrameLayout implements OnFaceUnityControlManager {

    /**
     * Fixed at construction from the styleable attribute; it picks the layout, the sizing formula
     * and the grid column count (5 when compact, 4 otherwise).
     */
    private final boolean compact;

    /**
     * Kept so it can be handed to the sticker view; null until setOnFaceUnityControlListener is
     * called.
     */
    @Nullable
    private IFaceControlListener controlListener = null;
    private ARStickerView stickerView;

    public ARControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns a cell size in pixels. Compact splits the screen width minus 20dp across five cells,
     * e.g. 1080px wide at density 3.0 gives (1080 - 60) / 5 = 204. Otherwise the screen width,
     * less 55dp and the status bar height, is split over 4.7 cells, which matches the 4.7
     * multiplier in computeHeight.
     */
    private float computeItemSize() {
        if (compact) {
            return (AndroidPlatformUtil.getScreenWidth(getContext()) - AndroidPlatformUtil.dpToPx(20.0f, getContext())) / 5;
        }

        return (AndroidPlatformUtil.getScreenWidth(getContext())
                - AndroidPlatformUtil.dpToPx(55.0f, getContext())
                - AndroidPlatformUtil.getStatusBarHeight(getContext())) / 4.7f;
    }

    public ARControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is recycled straight after reading; compact is final, so it is set once
        // here before initViews reads it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ARControlView);
        compact = typedArray.getBoolean(R.styleable.ARControlView_compact, false);
        typedArray.recycle();

        if (compact) {
            LayoutInflater.from(context).inflate(R.layout.view_ar_control_compact, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_ar_control, this);
        }

        // Runs after inflation because it looks up views that the inflated layout supplies.
        initViews();
    }

    private void initViews() {
        stickerView = findViewById(R.id.sticker_view);

        // Compact stretches the sticker view across the width and fixes its height; the full
        // layout fixes its width and fills the height.
        if (compact) {
            stickerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    computeHeight()));
        } else {
            stickerView.setLayoutParams(new LinearLayout.LayoutParams(
                    computeWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // controlListener is still null during construction, so the sticker view gets the real
        // listener later through setOnFaceUnityControlListener.
        stickerView.setControlListener(controlListener);
        stickerView.setCloseListener(this::hide);

        findViewById(R.id.close_area).setOnClickListener(this::onCloseClicked);
    }

    /**
     * For example, an item size of 204 gives (int)(204 * 4.7) = 958, and 55dp is then added.
     */
    private int computeHeight() {
        return (int) (computeItemSize() * 4.7f) + AndroidPlatformUtil.dpToPx(55.0f, getContext());
    }

    /**
     * Four item widths plus 20dp, truncated to int after the addition.
     */
    private int computeWidth() {
        return (int) (computeItemSize() * 4.0f + AndroidPlatformUtil.dpToPx(20.0f, getContext()));
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The item size is truncated to int for the grid cells. Once a fetch has succeeded the sticker
     * view ignores further load calls, so showing the panel again only changes its visibility.
     */
    public void show() {
        stickerView.load((int) computeItemSize(), compact ? 5 : 4);

        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setOnFaceUnityControlListener(@NonNull IFaceControlListener listener) {
        this.controlListener = listener;
        if (stickerView != null) {
            stickerView.setControlListener(listener);
        }
    }
}
