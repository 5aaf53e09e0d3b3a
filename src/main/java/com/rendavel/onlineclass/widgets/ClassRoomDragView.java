/*
 * Draggable member tile that holds one video view inside a rounded frame and switches between a
 * collapsed layout and an expanded one. setOriginalLayout saves the geometry that restoreLayout
 * later rebuilds, so it must be called before the tile can collapse. A click on a draggable tile
 * with a visible video expands it and hands its centre to the callback. Ending a drag either
 * reports the centre or collapses the tile. Once a video view is attached, touch events are taken
 * and forwarded to it.
 */
package com.rendavel.onlineclass.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.CornerFrameLayout;
import cn.obvalia.talk.module.classroom.classroom.R;

import com.rendavel.onlineclass.classroom.listener.IUserInfoView;
import com.rendavel.onlineclass.classroom.listener.TouchEventInterceptor;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;

public class ClassRoomDragView extends FrameLayout implements IUserInfoView, TouchEventInterceptor {
    private ImageView button;
    private CornerFrameLayout cornerLayout;
    /**
     * Collapsed size and margins; restoreLayout builds new layout params from these four values,
     * and they stay zero until setOriginalLayout runs.
     */
    private int originalWidth;
    private int originalHeight;
    private int originalLeft;
    private int originalTop;

    /**
     * restoreLayout puts this corner size back on the frame, undoing any change made through
     * setCornerSize.
     */
    private int originCornerSize;

    private boolean dragging;
    private boolean draggable = true;
    /**
     * True from expand until restoreLayout; while false, collapse returns at once, so onCollapsed
     * fires only for an expanded tile.
     */
    private boolean expanded = false;
    private MemberInfo userInfo;
    private View videoView;
    private Callback callback;

    public ClassRoomDragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void expand() {
        expanded = true;

        // The button's click listener is set only in the teacher app, in onFinishInflate, so
        // elsewhere it may show with no listener from this class.
        if (BaseApp.shouldShowCollapseButton()) {
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cornerLayout.getLayoutParams();
        if (params != null) {
            // Moves the video frame 25 dp down inside the tile while expanded; restoreLayout sets
            // this margin back to 0.
            params.topMargin = AndroidPlatformUtil.dpToPx(25.0f, getContext());
        }
    }

    public static ClassRoomDragView create(ViewGroup parent, MemberInfo memberInfo) {
        // Not attached to parent, which only supplies layout params, so the caller must add the
        // view. Inflation runs onFinishInflate, which finds the frame and button used everywhere
        // else.
        ClassRoomDragView dragView = (ClassRoomDragView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_room_drag, parent, false);

        dragView.setUser(memberInfo);
        return dragView;
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        restoreLayout();
        if (callback != null) {
            callback.onCollapsed(userInfo);
        }
        dragging = false;
    }

    public int getPositionX() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // The centre comes from the layout params rather than the measured size: leftMargin 30
        // with width 100 gives 80.
        return params.leftMargin + params.width / 2;
    }

    public int getPositionY() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // For example, topMargin 40 and height 200 give 140.
        return params.topMargin + params.height / 2;
    }

    public void restoreLayout() {
        expanded = false;

        button.setVisibility(GONE);
        cornerLayout.setCornerSize(originCornerSize);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cornerLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
        }


        // Fresh params rather than edits to the current ones, so every size or margin change made
        // while expanded is dropped.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(originalWidth, originalHeight);
        params.leftMargin = originalLeft;
        params.topMargin = originalTop;
        setLayoutParams(params);
    }

    /**
     * With notify set, starting a drag reports the centre and stopping one collapses the tile;
     * without it, only the flag changes.
     */
    public void setDragging(boolean isDragging, boolean notify) {
        dragging = isDragging;
        if (notify) {
            if (isDragging) {
                reportPosition();
            } else {
                collapse();
            }
        }
    }

    /**
     * Ends a drag. Released inside the drag area, the new place is reported; outside it, an
     * expanded view collapses back to its saved layout.
     */
    public void onDragFinished(boolean inDragArea, boolean notify) {
        dragging = false;
        if (!notify) {
            return;
        }
        if (inDragArea) {
            reportPosition();
        } else {
            collapse();
        }
    }

    /**
     * Only a collapsed view is kept inside the drag area; an expanded one may move over the whole
     * parent.
     */
    public boolean isRestrictedToDragArea() {
        return !expanded;
    }

    /**
     * Records the collapsed geometry that restoreLayout reapplies.
     */
    public void setOriginalLayout(int currentWidth, int currentHeight, int currentLeft, int currentTop) {
        originalWidth = currentWidth;
        originalHeight = currentHeight;
        originalLeft = currentLeft;
        originalTop = currentTop;
    }

    public void notifyClick() {
        // A click counts only if the tile is draggable, has a member and a callback, and shows a
        // video view.
        if (!isDraggable() || userInfo == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (videoView == null || videoView.getVisibility() != VISIBLE) {
            return;
        }

        expand();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Uses the measured size, unlike getPositionX/Y, which use the params: leftMargin 30 with
        // measured width 100 gives cx 80.
        int cx = params.leftMargin + getWidth() / 2;
        int cy = params.topMargin + getHeight() / 2;
        callback.onMemberClick(userInfo, cx, cy);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cornerLayout = findViewById(R.id.corner_layout);
        button = findViewById(R.id.iv_collapse);
        if (AppInstanceHelper.isTeacherApp()) {
            button.setOnClickListener(this::onButtonClick);
        }
    }

    public void reportPosition() {
        if (callback == null) {
            return;
        }

        // userInfo must be set, since its id is read without a null check.
        Point point = new Point(getPositionX(), getPositionY());
        callback.onPositionReported(userInfo.getId(), point);
    }

    public void setVideoView(View view) {
        // A view that already has a parent is refused, because ViewGroup.addView rejects a child
        // that is already attached.
        if (view == null || view.getParent() != null) {
            return;
        }

        videoView = view;
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
        // Index 0 places the video beneath the frame's other children, such as the collapse
        // button. The tag lets code holding the video view find this tile.
        cornerLayout.addView(videoView, 0);
        videoView.setTag(this);
        ViewUtil.setVisible(true, this);
    }

    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        // Collapses the tile, which notifies the callback, before the click is recorded for
        // tracking.
        collapse();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        // Touches are claimed whenever a video view exists. forwardTouchEvent then passes them to
        // that view, so it relies on setVideoView having run.
        return hasVideoView();
    }

    @Override
    public void forwardTouchEvent(MotionEvent ev) {
        videoView.dispatchTouchEvent(ev);
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public MemberInfo getUserInfo() {
        return userInfo;
    }

    public View getVideoView() {
        return videoView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean hasVideoView() {
        return videoView != null;
    }

    public void setCornerSize(int size) {
        cornerLayout.setCornerSize(size);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDraggable(boolean flag) {
        draggable = flag;
    }

    public void setOriginCornerSize(int size) {
        originCornerSize = size;
    }

    public void setUser(MemberInfo info) {
        userInfo = info;
    }

    /**
     * onMemberClick receives the centre from notifyClick, based on the measured size.
     * onPositionReported receives the member id and the centre taken from the layout params.
     * onCollapsed follows only the collapse of an expanded tile.
     */
    public interface Callback {
        void onMemberClick(MemberInfo info, int x, int y);

        void onPositionReported(long memberId, Point position);

        void onCollapsed(MemberInfo info);
    }
}
