package com.rendavel.classroom.base.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.rendavel.classroom.base.model.UserViewStyle;
import com.obvalia.image.MemberInfo;

import org.json.JSONObject;

/**
 * What every classroom user window shares: the member it shows, the avatar shown while the video
 * is off, the video view, the window style and shape, and moving the window about.
 */
public abstract class ClassRoomCommonView extends FrameLayout {
    protected View videoView;
    /** The avatar picture laid over the window's corner frame. */
    protected ImageView cornerImageView;
    /** The avatar picture inside the window's own layout. */
    protected ImageView innerImageView;

    private MemberInfo userInfo;
    private String avatarUrl;
    private UserViewStyle userViewStyle;
    private boolean userViewSquare;

    public ClassRoomCommonView(Context context) {
        super(context);
    }

    public ClassRoomCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassRoomCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setShowInfoView(boolean show);

    public abstract void setUserNickName(CharSequence userNickName);

    /**
     * Shows the member's country after the name, e.g. "Anna · Canada".
     */
    public void showCountry(String name, String country) {
        setUserNickName(TextUtils.isEmpty(country) ? name : name + " \u00B7 " + country);
    }

    public void setUserInfo(MemberInfo memberInfo) {
        this.userInfo = memberInfo;
    }

    public MemberInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Members with role 2 are the teachers.
     */
    public boolean isTeacherView() {
        return userInfo != null && userInfo.hasRole(2);
    }

    public void setUpVideoView(View video) {
        this.videoView = video;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setUserAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        avatarUrl = url;
        if (cornerImageView != null) {
            ImageLoaderImpl.getInstance().displayImage(url, cornerImageView);
        }
        if (innerImageView != null) {
            ImageLoaderImpl.getInstance().displayImage(url, innerImageView);
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * The avatar stands in for the video, so showing it hides the video view and the other way
     * round.
     */
    public void setShowAvatarView(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (cornerImageView != null) {
            cornerImageView.setVisibility(visibility);
        }
        if (innerImageView != null) {
            innerImageView.setVisibility(visibility);
        }
        if (videoView != null) {
            videoView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void setUserViewStyle(UserViewStyle userViewStyle) {
        this.userViewStyle = userViewStyle;
    }

    /**
     * Never null: before the page sets a style, an empty style (no border, square corners) is
     * given.
     */
    public UserViewStyle getUserViewStyle() {
        if (userViewStyle == null) {
            userViewStyle = new UserViewStyle(0, 0, 0);
        }
        return userViewStyle;
    }

    public void setUserViewSquare(boolean square) {
        this.userViewSquare = square;
    }

    public boolean isUserViewSquare() {
        return userViewSquare;
    }

    /**
     * Mirrors the window when it faces "right" and turns it by angle degrees.
     */
    public void setDirection(String direction, double angle) {
        setRotationY(TextUtils.equals("right", direction) ? 180f : 0f);
        setRotation((float) angle);
    }

    /**
     * Moves and resizes the window to location (left, top, width, height); with an animation
     * object the change runs over its "duration" milliseconds, otherwise at once.
     */
    public void animateLayout(JSONObject location, JSONObject animation) {
        if (location == null || !(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        final int fromLeft = lp.leftMargin, fromTop = lp.topMargin;
        final int fromWidth = lp.width > 0 ? lp.width : getWidth(), fromHeight = lp.height > 0 ? lp.height : getHeight();
        final int toLeft = location.optInt("left", fromLeft), toTop = location.optInt("top", fromTop);
        final int toWidth = location.optInt("width", fromWidth), toHeight = location.optInt("height", fromHeight);
        long duration = animation == null ? 0 : animation.optLong("duration", 300);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(valueAnimator -> {
            float fraction = (float) valueAnimator.getAnimatedValue();
            lp.leftMargin = (int) (fromLeft + (toLeft - fromLeft) * fraction);
            lp.topMargin = (int) (fromTop + (toTop - fromTop) * fraction);
            lp.width = (int) (fromWidth + (toWidth - fromWidth) * fraction);
            lp.height = (int) (fromHeight + (toHeight - fromHeight) * fraction);
            setLayoutParams(lp);
        });
        animator.start();
    }
}
