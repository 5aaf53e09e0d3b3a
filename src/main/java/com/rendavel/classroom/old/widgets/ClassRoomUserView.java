package com.rendavel.classroom.old.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.image.MemberInfo;

/**
 * A member's window in the old classroom: the video over the member's avatar, with the name at the
 * bottom. Dragging it out of the bar hands the video to a floating window.
 */
public class ClassRoomUserView extends FrameLayout {

    public interface OnDragOutListener {
        void onDragOut(ClassRoomUserView view);
    }

    private final MemberInfo user;
    private final boolean teacher;
    private final ImageView avatarView;
    private final TextView nameView;
    private SurfaceView surfaceView;
    private OnDragOutListener dragOutListener;

    public ClassRoomUserView(Context context, MemberInfo user, boolean teacher) {
        super(context);
        this.user = user;
        this.teacher = teacher;
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setText(user.getName());
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ImageLoaderImpl.getInstance().displayImage(user.getAvatar(), avatarView);
    }

    public MemberInfo getUser() {
        return user;
    }

    public boolean isTeacher() {
        return teacher;
    }

    /**
     * Puts the member's video over the avatar; the surface's tag points back to this view, so a
     * touch on the video reaches the view's listeners.
     */
    public void setSurfaceView(SurfaceView view) {
        if (surfaceView != null) {
            removeView(surfaceView);
        }
        surfaceView = view;
        if (view != null) {
            view.setTag(this);
            addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Shows the video when it is open, the avatar otherwise.
     */
    public void setVideoShown(boolean shown) {
        if (surfaceView != null) {
            surfaceView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the member's star count after the name.
     */
    public void setStarCount(int starCount) {
        nameView.setText(starCount > 0 ? user.getName() + " \u2605" + starCount : user.getName());
    }

    public void setOnDragOutListener(OnDragOutListener listener) {
        this.dragOutListener = listener;
    }

    public void onDragOut() {
        if (dragOutListener != null) {
            dragOutListener.onDragOut(this);
        }
    }
}
