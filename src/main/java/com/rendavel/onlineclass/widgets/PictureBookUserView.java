/*
 * Builds one user's window in the picture book classroom from a layout and drives it from the
 * page's JSON. create inflates the window and places it by "location", setUser fills in the name
 * and avatar, and the other setters show or hide subviews. The first FrameLayout params given to
 * the view are copied so that resetPosition can restore them after later moves. Status text and
 * error text share tipsText, and a delayed runnable hides the status text.
 */
package com.rendavel.onlineclass.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ui.ViewUtil;
import cn.obvalia.talk.module.classroom.classroom.R;

import com.rendavel.classroom.base.widgets.ClassRoomCommonView;
import com.rendavel.onlineclass.classroom.listener.VideoViewManager;
import com.obvalia.image.MemberInfo;

import org.json.JSONObject;

/**
 * A user's window in the picture book classroom: the video over the avatar, the name, the star
 * count, a status line, the crown and mask the page shows, and the video and microphone buttons
 * under it.
 */
public class PictureBookUserView extends ClassRoomCommonView implements VideoViewManager {

    public interface OnUserViewClickListener {
        /**
         * isLeft: the left (video) button, else the right (microphone) one.
         */
        void onClick(long uid, boolean isLeft);
    }

    private FrameLayout videoContainer;
    private TextView nameText;
    private TextView starText;
    private TextView tipsText;
    private View crownIcon;
    private View maskView;
    private View infoView;
    private View bottomBar;
    private ImageView videoIcon;
    private ImageView audioIcon;
    /**
     * A copy of the first FrameLayout params set on this view; later calls leave it alone, so it
     * stays the restore point for resetPosition.
     */
    private FrameLayout.LayoutParams originalParams;
    /**
     * Kept as a single instance so that removeCallbacks in showStatus and handleBack can cancel
     * the hide that postDelayed queued.
     */
    private final Runnable hideStatus = () -> ViewUtil.setVisible(false, tipsText);

    public PictureBookUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoContainer = findViewById(R.id.online_class_pic_book_video);
        innerImageView = findViewById(R.id.online_class_pic_book_avatar);
        nameText = findViewById(R.id.online_class_pic_book_name);
        starText = findViewById(R.id.online_class_pic_book_star);
        tipsText = findViewById(R.id.online_class_pic_book_tips);
        crownIcon = findViewById(R.id.online_class_pic_book_crown);
        maskView = findViewById(R.id.online_class_pic_book_mask);
        infoView = findViewById(R.id.online_class_pic_book_info);
        bottomBar = findViewById(R.id.online_class_pic_book_bottom_bar);
        videoIcon = findViewById(R.id.online_class_pic_book_video_icon);
        audioIcon = findViewById(R.id.online_class_pic_book_audio_icon);
    }

    public static PictureBookUserView create(Context context, ViewGroup parent, JSONObject config) {
        PictureBookUserView view = (PictureBookUserView) LayoutInflater.from(context)
                .inflate(R.layout.online_class_view_pic_book_user, parent, false);
        if (config != null) {
            // Without "location" the inflated params stay in place; any of width, height, left or
            // top missing from it reads as 0.
            view.setLocation(config.optJSONObject("location"));
        }
        return view;
    }

    /**
     * Creates the window for the member from the page's config ("location" and "style") and adds
     * it to the container.
     */
    public static PictureBookUserView createFromConfig(ViewGroup container, MemberInfo info, JSONObject config) {
        PictureBookUserView view = create(container.getContext(), container, config);
        view.setUser(info);
        // A config that has no "location" gets a 0 by 0 size, so the window takes no room until it
        // is placed; a null config keeps the inflated params.
        if (config != null && config.optJSONObject("location") == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }
        container.addView(view);
        return view;
    }

    private void setLocation(JSONObject location) {
        if (location == null) {
            return;
        }
        // Missing keys read as 0 through optInt. For example, {"width":120,"height":90} gives a
        // 120 by 90 window at the parent's top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(location.optInt("width"), location.optInt("height"));
        params.leftMargin = location.optInt("left");
        params.topMargin = location.optInt("top");
        setLayoutParams(params);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Only the first FrameLayout params are saved, and they are copied so that later edits to
        // the object passed in cannot change the saved values.
        if (originalParams == null && params instanceof FrameLayout.LayoutParams) {
            originalParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        super.setLayoutParams(params);
    }

    /**
     * Back to the first place and size the window was given.
     */
    public void resetPosition() {
        if (originalParams != null) {
            // A new copy is applied on each call, so the view never holds the saved object and the
            // restore point cannot be changed through the view's params.
            super.setLayoutParams(new FrameLayout.LayoutParams(originalParams));
        }
    }

    public void setUser(MemberInfo info) {
        // The info is stored even when it is null, but name and avatar are only updated for
        // non-null info, so a null leaves the previous ones showing.
        setUserInfo(info);
        if (info != null) {
            setUserNickName(info.getName());
            setUserAvatar(info.getAvatar());
        }
    }

    @Override
    public void setUserNickName(CharSequence userNickName) {
        nameText.setText(userNickName);
    }

    public void setUserNameVisibility(boolean visible) {
        ViewUtil.setVisible(visible, nameText);
    }

    @Override
    public void setShowInfoView(boolean show) {
        ViewUtil.setVisible(show, infoView);
    }

    public void setUpClickListener(OnUserViewClickListener listener) {
        // The uid is read when the click happens, so a later setUser changes what is reported; 0
        // is passed while no user is set.
        videoIcon.setOnClickListener(v -> listener.onClick(getUid(), true));
        audioIcon.setOnClickListener(v -> listener.onClick(getUid(), false));
    }

    private long getUid() {
        return getUserInfo() == null ? 0 : getUserInfo().getUid();
    }

    @Override
    public void setUpVideoView(View video) {
        super.setUpVideoView(video);
        // The container is emptied first so that only one video is inside; a null video just
        // clears it. The video is also removed from any earlier parent, since a view that already
        // has a parent cannot be added to another.
        videoContainer.removeAllViews();
        if (video != null) {
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            videoContainer.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoViewVisible(boolean visible) {
        ViewUtil.setVisible(visible, videoContainer);
    }

    /**
     * The page's video info: "video" and "audio" say whether the camera and the microphone are on.
     */
    public void updateVideo(JSONObject info) {
        // A key absent from info leaves that part unchanged; a null info throws.
        if (info.has("video")) {
            setVideoViewVisible(info.optBoolean("video"));
        }
        if (info.has("audio")) {
            setAudioOpen(info.optBoolean("audio"));
        }
    }

    public void setAudioOpen(boolean open) {
        audioIcon.setSelected(open);
    }

    public void setVideoIconVisible(boolean visible) {
        ViewUtil.setVisible(visible, videoIcon);
    }

    public void setAudioIconVisible(boolean visible) {
        ViewUtil.setVisible(visible, audioIcon);
    }

    public void setShowBottomBar(boolean show) {
        ViewUtil.setVisible(show, bottomBar);
    }

    public void setStarCount(int count) {
        starText.setText(String.valueOf(count));
    }

    /**
     * The page's "setShowCrown": the crown over the window.
     */
    public void enablePageZoom(boolean show) {
        ViewUtil.setVisible(show, crownIcon);
    }

    /**
     * The page's "setShowMask": a dark layer over the window.
     */
    public void enablePageFlip(boolean show) {
        ViewUtil.setVisible(show, maskView);
    }

    /**
     * The page's "setOnline": an offline user's window is dimmed.
     */
    public void setLocked(boolean online) {
        // For example, online false sets alpha 0.5 on the whole window, children included.
        setAlpha(online ? 1f : 0.5f);
    }

    /**
     * Shows the status text for duration seconds; 0 or less keeps it up.
     */
    public void showStatus(String status, double duration) {
        setCenterTips(status);
        // Any earlier pending hide is cancelled so that an old timer cannot hide the new text. For
        // example, duration 2.5 hides the text after 2500 ms.
        removeCallbacks(hideStatus);
        if (duration > 0) {
            postDelayed(hideStatus, (long) (duration * 1000));
        }
    }

    public void setCenterTips(String text) {
        tipsText.setTextColor(Color.WHITE);
        tipsText.setText(text);
        // Null or empty text hides the line instead of leaving a blank bar.
        ViewUtil.setVisible(!TextUtils.isEmpty(text), tipsText);
    }

    public void setErrorMessage(String message) {
        // Uses the same line as setCenterTips, but in red. A hide queued by showStatus is left in
        // place and still hides this text when it runs.
        tipsText.setTextColor(Color.RED);
        tipsText.setText(message);
        ViewUtil.setVisible(!TextUtils.isEmpty(message), tipsText);
    }

    /**
     * Back closes the status line when it shows; true when back was used here.
     */
    public boolean handleBack() {
        if (tipsText.getVisibility() == View.VISIBLE) {
            // The pending hide is dropped as well, since the line is already hidden.
            removeCallbacks(hideStatus);
            ViewUtil.setVisible(false, tipsText);
            return true;
        }
        return false;
    }
}
