/*
 * A layout-inflated frame that shows a user's avatar, an online-count label and, once supplied, a
 * video view, all inside a rounded-corner container. onFinishInflate looks up the child views, so
 * the setters only reach them on an instance built by inflation, such as inflateView.
 * setUpVideoView moves a video view into the container just above the avatar and starts it hidden.
 * setVideoViewVisible and setAvatarVisible then switch between the two. While attached to a
 * window, the view is registered on the default EventBus.
 */
package com.rendavel.classroom.newroom.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.CornerFrameLayout;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.rendavel.classroom.R;
import com.rendavel.classroom.base.utils.ViewUtils;
import com.rendavel.onlineclass.classroom.listener.VideoViewManager;
import com.rendavel.rtc.rtc.utils.ClassRoomEvent;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

public class RecordUserView extends FrameLayout implements VideoViewManager {

    private CornerFrameLayout cornerLayout;

    private ImageView avatarView;
    private TextView onlineCountView;
    private View videoView;

    private long userId;

    /**
     * attachToRoot is false, so the returned view is the layout's root itself. The cast only
     * succeeds if that root is this class.
     */
    public static RecordUserView inflateView(Context context, ViewGroup viewGroup) {
        return (RecordUserView) LayoutInflater.from(context)
                .inflate(R.layout.classroom_view_record_user, viewGroup, false);
    }

    public RecordUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fields stay null for ids the layout lacks. setCornerSize and setOnlineCount check for null,
     * but the other setters pass the fields on unchecked.
     */
    private void initViews() {

        cornerLayout = findViewById(R.id.k);
        avatarView = findViewById(R.id.u);
        onlineCountView = findViewById(R.id.k1);
    }

    public void setCornerSize(int radius, Drawable mask) {

        if (cornerLayout != null) {
            cornerLayout.setCornerSize(radius);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so only an attached
        // view receives events. Re-attaching registers it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posts to this handler on the main thread because of the onEventMainThread
     * naming. A null event, or a ReceiveFirstFrameEvent with no data, returns early.
     */
    public void onEventMainThread(Event event) {
        if (event == null) {
            return;
        }
        if (event.getType() == ClassRoomEvent.ReceiveFirstFrameEvent) {
            if (event.getData() == null) {
                return;
            }
            event.getData().toString();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnlineCount(String onlineCount) {
        if (onlineCountView != null) {
            onlineCountView.setText(onlineCount);
            ViewUtil.setVisible(true, onlineCountView);
        }
    }

    @Override
    public void setUpVideoView(View view) {
        if (view == null) {
            return;
        }
        // The new view is detached first because addView rejects a child that already has a
        // parent. The old video view is detached so only one stays in the container.
        ViewUtils.removeFromParent(view);
        ViewUtils.removeFromParent(this.videoView);

        this.videoView = view;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.videoView.setLayoutParams(layoutParams);
        //放置到头像之后
        int avatarIndex = cornerLayout.indexOfChild(avatarView);
        // The video starts gone, so the avatar shows until setVideoViewVisible(true) is called.
        this.videoView.setVisibility(GONE);
        // With the avatar at index 0, the video goes to index 1 and draws over it. If the avatar
        // is not a child, indexOfChild gives -1 and the video goes to index 0.
        cornerLayout.addView(videoView, avatarIndex + 1);
        // The tag lets code that holds only the video view find this host view.
        view.setTag(this);
    }

    public void setOnlineCountVisible(boolean visible) {
        ViewUtil.setVisible(visible, onlineCountView);
    }

    public void setAvatarVisible(boolean visible) {
        ViewUtil.setVisible(visible, avatarView);
    }

    public View getVideoView() {
        return videoView;
    }


    public void setUserAvatar(String userAvatar) {
        ImageLoaderImpl.getInstance().displayImage(userAvatar, avatarView);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideoViewVisible(boolean visible) {
        ViewUtil.setVisible(visible, videoView);
    }
}
