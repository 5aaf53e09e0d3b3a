/*
 * Shows one classroom member's tile with avatar, name, stars, mute, paintbrush, network and level
 * indicators and a video view, and keeps it in step with a corner frame and a draggable video
 * window that are passed in at creation. The static create method inflates the tile, so
 * onFinishInflate has already bound the child views, then wires the companions before setUserInfo
 * runs. The layout methods copy one size and one pair of margins onto the tile, the corner frame
 * and the drag view. updateVideoStatus turns a status JSON into the indicators' visibility and may
 * animate the drag view to a position sent by the server. It may also start a loading spinner,
 * which a first-frame event from EventBus later stops.
 */
package com.rendavel.onlineclass.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.CornerFrameLayout;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.util.image.Util;
import cn.obvalia.talk.module.classroom.classroom.R;

import com.rendavel.classroom.base.model.DragAreaInfo;
import com.rendavel.classroom.base.model.UserViewStyle;
import com.rendavel.classroom.base.utils.AnimationUtil;
import com.rendavel.classroom.base.widgets.ClassRoomCommonView;
import com.rendavel.onlineclass.classroom.listener.IUserInfoView;
import com.rendavel.onlineclass.classroom.listener.TouchEventInterceptor;
import com.rendavel.onlineclass.classroom.listener.VideoViewManager;
import com.rendavel.onlineclass.classroom.model.LessonInfo;
import com.rendavel.onlineclass.classroom.model.NetWorkStatus;
import com.rendavel.onlineclass.helper.VideoLogHelper;
import com.rendavel.rtc.rtc.utils.ClassRoomEvent;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 教室里，展示用户的view
 */

public class ClassRoomUserView extends ClassRoomCommonView implements View.OnClickListener, VideoViewManager, IUserInfoView {

    private View changeLevelView;
    private TextView autoOpenText;
    private TextView nextLessonTipText;
    private CornerFrameLayout cornerLayout;
    private TextView userNameText;
    private TextView tipText;
    private View tipContainer;
    private View starContainer;
    private ImageView levelIcon;
    private ImageView closeAudioIcon;
    private ImageView closeAudioIconOther;
    private ImageView paintbrushIcon;
    private ImageView forbidIcon;
    private ImageView rotateCameraIcon;
    private ClassRoomDragView dragView;
    private ImageView starIcon;
    private TextView starCountText;
    private ImageView networkStatusIcon;
    private TextView errorText;
    private TouchEventInterceptor touchInterceptor;
    /**
     * Last online flag read by updateVideoStatus. isOnline also treats the logged-in account's own
     * tile as online.
     */
    private boolean online = false;
    /**
     * Set when updateVideoStatus starts the spinner through the auto-open path, so that path
     * starts it at most once per view.
     */
    private boolean autoOpened;
    private boolean autoOpenEnabled;
    /**
     * Set by the first-frame event. Once it is true, updateVideoStatus no longer starts the
     * spinner.
     */
    private boolean firstFrameReceived;
    /**
     * Result of post && online from updateVideoStatus. setShowVideo can overwrite it until the
     * next status update.
     */
    private boolean showVideo;
    /**
     * Geometry last accepted by setLocationInfo, which resetLayout applies again. setViewLayout
     * does not update these four values.
     */
    private int viewWidth;
    private int viewHeight;
    private int viewLeft;
    private int viewTop;
    /**
     * One animator for the drag view's move. Starting a new move cancels the one before it.
     */
    private ObjectAnimator positionAnimator;
    private ImageView loadingIcon;
    /**
     * Last video visibility logged by reportVideoState, so only changes are logged. It starts
     * false, so a first hidden state is never logged.
     */
    private boolean videoVisible;

    public ClassRoomUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassRoomUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates the drag view's left and top margins from their current values to (tx, ty) over 150
     * ms. Returns early when the view or its params are missing or the view is already in place.
     * The cast assumes FrameLayout params.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void animateToPosition(final ClassRoomDragView dragView, int tx, int ty) {
        if (dragView == null || dragView.getLayoutParams() == null) {
            return;
        }
        final FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) dragView.getLayoutParams());
        if (layoutParams.leftMargin == tx && layoutParams.topMargin == ty) {
            return;
        }
        // Stops any move in progress so that two animators don't write the same margins.
        cancelPositionAnimation();
        this.positionAnimator = ObjectAnimator.ofPropertyValuesHolder(layoutParams,
                PropertyValuesHolder.ofInt("leftMargin", layoutParams.leftMargin, tx),
                PropertyValuesHolder.ofInt("topMargin", layoutParams.topMargin, ty));
        // The update listener writes each frame's margins into the params and calls
        // setLayoutParams. Changing the fields alone would not trigger a new layout.
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue("leftMargin");
                int y = (int) animation.getAnimatedValue("topMargin");
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                dragView.setLayoutParams(layoutParams);
            }
        });
        // Listeners are dropped when the move ends or is cancelled, so a finished animator keeps
        // no callbacks into this view.
        positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimationListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });
        positionAnimator.setDuration(150);
        positionAnimator.start();
    }

    /**
     * Cancels a started or running move and removes its listeners. Any exception is swallowed, so
     * animateToPosition goes on to build the new animator.
     */
    private void cancelPositionAnimation() {
        try {
            if (positionAnimator != null) {
                if (positionAnimator.isStarted() || positionAnimator.isRunning()) {
                    positionAnimator.cancel();
                }
                clearAnimationListeners();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Inflates a tile without attaching it and adds a full-size ImageView to the given corner
     * frame. Sets corner size 10 on the frame and on the drag view and stores all three on the
     * tile. The caller is responsible for placing the corner frame and the drag view in the
     * hierarchy.
     */
    public static ClassRoomUserView create(Context context, MemberInfo memberInfo,
                                           ViewGroup viewGroup,
                                           @NonNull CornerFrameLayout cornerFrameLayout,
                                           @NonNull ClassRoomDragView classRoomDragView
    ) {
        VideoLogHelper.INSTANCE.log("create UserView: static create 126");
        ClassRoomUserView userView = (ClassRoomUserView) LayoutInflater
                .from(context).inflate(R.layout.m, viewGroup, false);
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        cornerFrameLayout.setCornerSize(10);
        cornerFrameLayout.addView(imageView);
        classRoomDragView.setOriginCornerSize(10);

        userView.cornerImageView = imageView;
        userView.cornerLayout = cornerFrameLayout;
        userView.dragView = classRoomDragView;
        // Runs last because setUserInfo writes into child views bound during inflation.
        userView.setUserInfo(memberInfo);
        return userView;
    }

    /**
     * 设置自动开启开关
     *
     * @param enabled 自动开启
     */
    public void setAutoOpenEnabled(boolean enabled) {
        this.autoOpenEnabled = enabled;
    }

    /**
     * Finds each child view once, from onFinishInflate. forbidIcon, rotateCameraIcon and
     * networkStatusIcon are null-checked by their setters, but the other views are used without
     * checks.
     */
    private void bindViews() {
        nextLessonTipText = findViewById(R.id.c0);
        userNameText = findViewById(R.id.u0);
        tipText = findViewById(R.id.b0);
        starCountText = findViewById(R.id.r0);
        tipContainer = findViewById(R.id.x0);
        starContainer = findViewById(R.id.z0);
        closeAudioIcon = findViewById(R.id.x);
        closeAudioIconOther = findViewById(R.id.s);
        paintbrushIcon = findViewById(R.id.z);
        forbidIcon = findViewById(R.id.y);
        starIcon = findViewById(R.id.A);
        levelIcon = findViewById(R.id.u);
        changeLevelView = findViewById(R.id.B0);
        errorText = findViewById(R.id.p0);
        rotateCameraIcon = findViewById(R.id.F);
        networkStatusIcon = findViewById(R.id.E);
        autoOpenText = findViewById(R.id.Z);
        loadingIcon = findViewById(R.id.w);
        innerImageView = findViewById(R.id.h);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so onEventMainThread receives first-frame events in that
        // period. onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimationListeners();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes both the lifecycle and the per-frame listeners and swallows any exception. Without
     * the update listener, a running animator no longer moves the drag view.
     */
    private void clearAnimationListeners() {
        try {
            if (positionAnimator != null) {
                positionAnimator.removeAllListeners();
                positionAnimator.removeAllUpdateListeners();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void setShowInfoView(boolean show) {
        // The info container is looked up on each call rather than kept in a field.
        View info = findViewById(R.id.B);
        ViewUtil.setVisible(show, info);
    }

    public void setUserNickName(CharSequence userNickName) {
        this.userNameText.setText(userNickName);
    }

    public void setStarCount(int starCount) {
        this.starCountText.setText(Integer.toString(starCount));
    }

    public void setShowForbidOperate(boolean visible) {
        if (null != forbidIcon) {
            forbidIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示与隐藏头像框上的，星星icon与相应数字
     *
     * @param visible： 是否显示
     */
    public void setShowStarCount(boolean visible) {
        ViewUtil.setVisibleAll(visible, starContainer, starIcon, starCountText);
    }

    /**
     * A null view is ignored and the previous one stays. The view is also handed to the drag view,
     * which updateVideoStatus checks with hasVideoView before moving it.
     */
    @Override
    public void setUpVideoView(View video) {
        if (video == null) {
            return;
        }
        this.videoView = video;
        if (this.dragView != null) {
            dragView.setVideoView(video);
        }
    }

    @Override
    public void setUserInfo(MemberInfo memberInfo) {
        super.setUserInfo(memberInfo);
        // The avatar is always set. The name and the star container are set only for members
        // without role 2, so for those members the name label keeps its old text.
        setUserAvatar(memberInfo.getAvatar());
        if (!memberInfo.hasRole(2)) {
            userNameText.setText(memberInfo.getName());
            starContainer.setVisibility(VISIBLE);
        }
    }

    public void setUserNameVisibility(boolean isVisible) {
        // Reads the name from the current member again before toggling, which overwrites any text
        // set by setDebugName.
        userNameText.setText(getUserInfo().getName());
        ViewUtil.setVisible(isVisible, userNameText);
    }

    public void setShowChangeLevel(boolean show) {
        ViewUtil.setVisible(show, changeLevelView);
    }

    /**
     * Shows the level button and sends its clicks to onChangeLevelClicked. updateVideoStatus may
     * later hide the button and clear this listener.
     */
    public void setChangeLevelClick(OnChangeLevelClick listener) {
        changeLevelView.setVisibility(VISIBLE);
        changeLevelView.setOnClickListener(v -> onChangeLevelClicked(listener, v));
    }

    @SensorsDataInstrumented
    private void onChangeLevelClicked(OnChangeLevelClick listener, View v) {
        if (listener != null) {
            listener.onChangeLevelClick(getUserInfo());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies width, height, left and top from the JSON to the tile and the corner frame. A
     * missing key reads as 0. Stores the values for resetLayout and makes them the drag view's
     * original layout before restoring it. A null JSON changes nothing.
     */
    public void setLocationInfo(JSONObject viewInfo) {
        ///位置信息
        int rtl_width = 0;
        int rtl_height = 0;
        int rtl_left = 0;
        int rtl_top = 0;
        if (viewInfo != null) {
            rtl_width = viewInfo.optInt("width");
            rtl_height = viewInfo.optInt("height");
            rtl_left = viewInfo.optInt("left");
            rtl_top = viewInfo.optInt("top");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rtl_width, rtl_height);
            layoutParams.leftMargin = rtl_left;
            layoutParams.topMargin = rtl_top;
            setLayoutParams(layoutParams);
            if (cornerLayout != null) {
                FrameLayout.LayoutParams cornerLayoutParams = new FrameLayout.LayoutParams(rtl_width, rtl_height);
                cornerLayoutParams.leftMargin = rtl_left;
                cornerLayoutParams.topMargin = rtl_top;
                cornerLayout.setLayoutParams(cornerLayoutParams);
            }
            viewWidth = rtl_width;
            viewHeight = rtl_height;
            viewLeft = rtl_left;
            viewTop = rtl_top;
            if (dragView != null) {
                dragView.setOriginalLayout(rtl_width, rtl_height, rtl_left, rtl_top);
                dragView.restoreLayout();
            }
            TKLog.logInfo("classroom", String.format(Locale.getDefault(), "setInitViewInfo uid: %d, location: %s", getUserInfo().getUserId(), viewInfo.toString()));
            // An int below 0.1 is one at or under 0. So width 120, height 90, left 0, top 40 still
            // logs the warning, and the values are applied anyway.
            if (rtl_width < 10 || rtl_height < 10 || rtl_left < 0.1 || rtl_top < 0.1) {
                TKLog.logWarning("classroom", String.format(Locale.getDefault(), "setInitViewInfo invalid view uid: %d, location: %s", getUserInfo().getUserId(), viewInfo.toString()));
            }
        }
    }

    /**
     * Applies the geometry stored by setLocationInfo again to the tile and the corner frame only.
     * Before any such call all four values are 0, which gives a zero-size view.
     */
    public void resetLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.leftMargin = viewLeft;
        layoutParams.topMargin = viewTop;
        setLayoutParams(layoutParams);
        if (cornerLayout != null) {
            FrameLayout.LayoutParams cornerLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            cornerLayoutParams.leftMargin = viewLeft;
            cornerLayoutParams.topMargin = viewTop;
            cornerLayout.setLayoutParams(cornerLayoutParams);
        }
    }

    /**
     * Gives all three views the same geometry and a corner size converted from the style's
     * borderRadius in dp to px, for example 8 dp at density 2 gives 16. Unlike setLocationInfo, it
     * does not store the values for resetLayout or change the drag view's original layout.
     */
    public void setViewLayout(@NonNull JSONObject location, @NonNull UserViewStyle userViewStyle) {
        ///位置信息
        int rtl_width = 0;
        int rtl_height = 0;
        int rtl_left = 0;
        int rtl_top = 0;
        if (location != null && userViewStyle != null) {
            rtl_width = location.optInt("width");
            rtl_height = location.optInt("height");
            rtl_left = location.optInt("left");
            rtl_top = location.optInt("top");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rtl_width, rtl_height);
            layoutParams.leftMargin = rtl_left;
            layoutParams.topMargin = rtl_top;
            setLayoutParams(layoutParams);
            if (cornerLayout != null) {
                cornerLayout.setCornerSize((int) (AndroidPlatformUtil.dpToPxFloat(userViewStyle.borderRadius, getContext())));
                FrameLayout.LayoutParams cornerLayoutParams = new FrameLayout.LayoutParams(rtl_width, rtl_height);
                cornerLayoutParams.leftMargin = rtl_left;
                cornerLayoutParams.topMargin = rtl_top;
                cornerLayout.setLayoutParams(cornerLayoutParams);
            }
            if (dragView != null) {
                FrameLayout.LayoutParams dragLayoutParams = new FrameLayout.LayoutParams(rtl_width, rtl_height);
                dragLayoutParams.leftMargin = rtl_left;
                dragLayoutParams.topMargin = rtl_top;
                dragView.setLayoutParams(dragLayoutParams);
                dragView.setCornerSize((int) (AndroidPlatformUtil.dpToPxFloat(userViewStyle.borderRadius, getContext())));
            }
        }
    }

    @Override
    public void setUserViewStyle(UserViewStyle userViewStyle) {
        // The base class gets the style first. Its borderRadius, converted from dp to px, then
        // becomes the corner frame's size and the drag view's original corner size. restoreLayout
        // makes the drag view use the new size.
        super.setUserViewStyle(userViewStyle);
        if (cornerLayout != null) {
            if (userViewStyle != null) {
                cornerLayout.setCornerSize((int) (AndroidPlatformUtil.dpToPxFloat(userViewStyle.borderRadius, getContext())));
            }
        }

        if (dragView != null) {
            dragView.setOriginCornerSize((int) (AndroidPlatformUtil.dpToPxFloat(userViewStyle.borderRadius, getContext())));
            dragView.restoreLayout();
        }
    }


    public void setDebugName(String userName,String source){
        // Adds a listener that selects the label and requests focus on each draw of its tree. Each
        // call adds another such listener.
        this.userNameText.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                userNameText.setSelected(true);
                userNameText.requestFocus();
            }
        });
        this.userNameText.setText(String.format(Locale.getDefault(),"Name:%s,from:%s",userName,source));
    }


    /**
     * A null styleParams changes nothing. Without cornerRadius the default is 10 dp, and
     * without borderWidth it is 2 dp in pixels. Supplied values are used as they are.
     */
    public void setStyleFromJson(Context ctx, JSONObject styleParams) {
        if (styleParams == null) {
            return;
        }
        int cornerRadius = styleParams.optInt("cornerRadius",
                10);

        int borderColor;
        if (styleParams.has("borderColor")) {
            // The supplied color is forced opaque, so 0x123456 becomes 0xFF123456.
            borderColor = styleParams.optInt("borderColor") | 0xFF000000;
        } else {
            borderColor = Color.parseColor("#2C9EEC");
        }
        int borderWidth;
        if (styleParams.has("borderWidth")) {
            borderWidth = styleParams.optInt("borderWidth");
        } else {
            borderWidth = AndroidPlatformUtil.dpToPx(2.0f, ctx);
        }

        UserViewStyle userViewStyle = new UserViewStyle(
                borderColor, borderWidth, cornerRadius
        );
        setUserViewStyle(userViewStyle);
    }

    /**
     * 设置视频info
     *
     * @param info 视频信息
     */
    public void updateVideoStatus(JSONObject info, DragAreaInfo dragAreaInfo, LessonInfo lessonInfo, boolean skipSetChangeLevelView) {
        // A null info leaves the tile unchanged. Missing keys read as false, 0 or empty, so an
        // empty object marks the user offline, hides the video and shows the tip container.
        if (info == null) {
            return;
        }
        VideoLogHelper.INSTANCE.log(String.format(Locale.getDefault(), "update video status: info = %s", info.toString()));
        online = info.optBoolean("online");
        int paintbrushColor = info.optInt("color");
        int starCount = info.optInt("starcn");
        // Video counts as published only when videoStatus is exactly 1, and it is shown only if
        // the user is also online.
        boolean post = info.optInt("videoStatus") == 1;
        info.optBoolean("background");
        boolean muteSpeaker = info.optBoolean("closeAudio");
        boolean canPaint = !info.optBoolean("closePaintbrush");
        boolean showStar = !info.optBoolean("hideStar");
        String errorMsg = info.optString("errorMsg");
        String autoOpenMsg = info.optString("autoOpenMsg");
        String tip = info.optString("tip");
        String nextLessonTip = info.optString("nextLessonTip");
        JSONObject dragViewPosition = info.optJSONObject("position");
        // The tip container shows when the user is offline even if the tip is empty.
        ViewUtil.setVisible(!online || !TextUtils.isEmpty(tip), tipContainer);
        ViewUtil.setVisible(post && online, videoView);
        showVideo = post && online;
        // Compares with the logged-in account. A tile without member info is not treated as
        // another user.
        final boolean isOtherUser = getUserInfo() != null
                && getUserInfo().getUserId() != AccountHelper.INSTANCE.getAccount().getUserId();

        // 自动播放功能，如果是自动播放功能，则播放播放转圈动画
        if (showVideo && isOtherUser && !autoOpened && !firstFrameReceived && autoOpenEnabled) {
            autoOpened = true;
            showLoadingAnimation();
        }

        // Logs only for the logged-in user's own tile, and only when visibility changes.
        reportVideoState(showVideo);

        // These three indicators show only in the teacher app. The own tile uses closeAudioIcon
        // and other members use closeAudioIconOther. Another member's star container follows the
        // online flag.
        ViewUtil.setVisible(AppInstanceHelper.isTeacherApp() && isOwnUser() && muteSpeaker, closeAudioIcon);
        ViewUtil.setVisible(AppInstanceHelper.isTeacherApp() && !isOwnUser() && muteSpeaker, closeAudioIconOther);
        ViewUtil.setVisible(AppInstanceHelper.isTeacherApp() && !isOwnUser() && online, starContainer);


        // Chooses one drawable when painting is closed and another when it is open. A mutated copy
        // is then tinted with the color forced opaque, so the tint is not shared with other users
        // of the same drawable resource.
        boolean showPaintbrushIcon = AppInstanceHelper.isTeacherApp() && !isOwnUser() && online;
        if (showPaintbrushIcon) {
            if (!canPaint) {
                paintbrushIcon.setImageResource(R.drawable.p);
            } else {
                paintbrushIcon.setImageResource(R.drawable.q);
            }
            Drawable drawable = paintbrushIcon.getDrawable();
            paintbrushIcon.setImageDrawable(Util.tintDrawable(drawable.mutate(), 0xFF000000 | paintbrushColor));
        }


        ViewUtil.setVisible(showPaintbrushIcon, paintbrushIcon);
        starCountText.setText(String.valueOf(starCount));
        ViewUtil.setVisible(showStar, starCountText);
        ViewUtil.setVisible(showStar, starIcon);
        autoOpenText.setText(autoOpenMsg);
        ViewUtil.setVisible(!TextUtils.isEmpty(autoOpenMsg), autoOpenText);
        errorText.setText(errorMsg);
        ViewUtil.setVisible(!TextUtils.isEmpty(errorMsg), errorText);
        nextLessonTipText.setText(nextLessonTip);
        nextLessonTipText.setBackgroundColor(getResources().getColor(R.color.f));
        nextLessonTipText.setTextColor(getResources().getColor(R.color.g));
        ViewUtil.setVisible(!TextUtils.isEmpty(nextLessonTip), nextLessonTipText);
        tipText.setText(tip);
        ViewUtil.setVisible(!TextUtils.isEmpty(tip), tipText);

        // 动画移动小窗口到课件特定位置
        if (dragView != null && !BaseApp.isPad() && dragViewPosition != null) {

            double positionFromServerX = dragViewPosition.optDouble("x");
            double positionFromServerY = dragViewPosition.optDouble("y");
            // Only x and y both exactly 0 collapse the drag view. Any other value moves it,
            // provided it has a video view.
            boolean atOrigin = 0 == positionFromServerX && 0 == positionFromServerY;
            if (atOrigin) {
                dragView.collapse();
            } else if (dragView.hasVideoView()) {
                if (!dragView.isExpanded()) {
                    dragView.notifyClick();
                }

                // x and y are scaled by the drag area's size. X puts the view's horizontal center
                // on that point. Y subtracts height minus half the width. Example: area left 0,
                // top 100, size 1000x500, view 200x300, x 0.5, y 0.4 give tX = 500 - 100 = 400 and
                // tY = 100 + 200 - (300 - 100) = 100.
                int centerOffset = dragView.getWidth() >> 1;
                int baseX = dragAreaInfo.left;
                int dragAreaWidth = dragAreaInfo.width;
                int dragAreaHeight = dragAreaInfo.height;
                int baseY = dragAreaInfo.top;
                int tX = (int) (baseX + positionFromServerX * dragAreaWidth - centerOffset);
                // 获取默认状态位置与最终位置需要相同的点
                int tY = (int) (baseY + positionFromServerY * dragAreaHeight - (dragView.getHeight() - centerOffset));
                animateToPosition(dragView, tX, tY);
            }

        }

        // Runs only when the level part is not skipped and lesson info exists. The button shows
        // only in the teacher app for another member with userLevel above 0. Hiding it also clears
        // its click listener. The icon's drawable follows isTrial, and the icon shows and hides
        // with the button.
        if (!skipSetChangeLevelView && lessonInfo != null) {
            boolean showChangeLevel = false;
            if (AppInstanceHelper.isTeacherApp() && !isOwnUser() && lessonInfo.userLevel > 0) {
                showChangeLevel = true;
            }
            if (lessonInfo.isTrial) {
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.o));
            } else {
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.n));
            }
            if (!showChangeLevel) {
                changeLevelView.setOnClickListener(null);
            }
            ViewUtil.setVisible(showChangeLevel, changeLevelView);
            ViewUtil.setVisible(showChangeLevel, levelIcon);
        }
    }


    /**
     * Shows the camera button. A click opens an edit sheet with two items and passes the selected
     * index to the listener. The context is cast to Activity, so the view must be inflated from an
     * Activity.
     */
    public void setRotateCameraView(@NotNull Function1<Integer, Unit> listener) {
        if (null == rotateCameraIcon) {
            return;
        }

        rotateCameraIcon.setVisibility(VISIBLE);
        rotateCameraIcon.setOnClickListener(new OnClickListener() {
            @Override
            @AutoClick
            @SensorsDataInstrumented
            public void onClick(View v) {
                AutoClickHelper.onViewClicked(v);
                ArrayList<XCEditSheet.Item> editItems = new ArrayList<>();
                editItems.add(new XCEditSheet.Item(0, getContext().getString(R.string.i)));
                editItems.add(new XCEditSheet.Item(1, getContext().getString(R.string.j)));
                XCEditSheet.showWithBackground((Activity) getContext(), "", editItems, new XCEditSheet.OnEditItemSelectedListener() {
                    @Override
                    public void onEditItemSelected(int index) {
                        if (null != listener){
                            listener.invoke(index);
                        }
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The value set here holds only until the next updateVideoStatus call.
     */
    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean getShowVideo() {
        return showVideo;
    }

    /**
     * True in the teacher app when the member is the current account, and in any app when the
     * member has role 2. False without member info. isOnline and reportVideoState compare accounts
     * without checking the app type.
     */
    public boolean isOwnUser() {
        return getUserInfo() != null &&
                (
                        AppInstanceHelper.isTeacherApp() && getUserInfo().getUserId() == AccountImpl.getCurrentAccount().getUserId() ||
                                getUserInfo().hasRole(2)
                );
    }

    public void playStarAnimation() {
        AnimationUtil.startAnimationChain(getContext(), starIcon);
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Any status other than good, bad or lost, including null, hides the icon.
     */
    public void setNetworkStatus(NetWorkStatus netWorkStatus) {
        if (null == networkStatusIcon) {
            return;
        }

        networkStatusIcon.setVisibility(VISIBLE);
        if (netWorkStatus == NetWorkStatus.good) {
            networkStatusIcon.setImageResource(R.drawable.s);
        } else if (netWorkStatus == NetWorkStatus.bad) {
            networkStatusIcon.setImageResource(R.drawable.r);
        } else if (netWorkStatus == NetWorkStatus.lost) {
            networkStatusIcon.setImageResource(R.drawable.t);
        } else {
            networkStatusIcon.setVisibility(GONE);
        }
    }

    /**
     * Center of the star icon in window coordinates. An icon at (300, 40) sized 24x24 gives (312,
     * 52). Before layout its size is 0, so the result is the icon's corner.
     */
    public Point getStarPoint() {
        Point point = new Point();
        int[] location = new int[2];
        starIcon.getLocationInWindow(location);
        point.x = location[0] + (starIcon.getWidth() >> 1);
        point.y = location[1] + (starIcon.getHeight() >> 1);
        return point;
    }

    public boolean isDragViewActive() {
        return dragView != null && dragView.isExpanded();
    }

    /**
     * Calls notifyClick whatever state the drag view is in.
     */
    public void resetDragView() {
        if (dragView != null) {
            dragView.notifyClick();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("===test===userview", MotionEvent.actionToString(ev.getAction()));
        // When the interceptor claims an event, the event is forwarded to it and the children
        // don't see it. Otherwise normal dispatch runs.
        if (touchInterceptor != null && touchInterceptor.interceptTouchEvent(ev)) {
            touchInterceptor.forwardTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the animation again on each call and forces a linear interpolator on it.
     */
    public void showLoadingAnimation() {
        ViewUtil.setVisible(true, loadingIcon);
        Animation someRotate = AnimationUtils.loadAnimation(getContext(), R.anim.a);
        someRotate.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(someRotate);
    }

    public void hideLoadingIcon() {
        loadingIcon.clearAnimation();
        ViewUtil.setVisible(false, loadingIcon);
    }

    /**
     * The logged-in user's own tile counts as online whatever the last status said. Member info
     * must be set before this is called.
     */
    public boolean isOnline() {
        return online || getUserInfo().getUserId() == AccountHelper.INSTANCE.getAccount().getUserId();
    }

    public void setEventInterceptor(TouchEventInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    public interface OnChangeLevelClick {
        /**
         * 处理点击事件
         */
        void onChangeLevelClick(MemberInfo memberInfo);
    }

    /**
     * Zero-size FrameLayout params that only subclasses or classes in this package can create.
     */
    public static class LayoutParamsWrapper extends FrameLayout.LayoutParams {

        protected LayoutParamsWrapper() {
            super((int) 0, (int) 0);
        }
    }

    /**
     * EventBus main-thread callback in which only the first-frame event matters. It marks the
     * frame as received and hides the spinner if it is showing.
     */
    public void onEventMainThread(Event event) {

        if (event == null) {
            return;
        }

        if (event.getType() == ClassRoomEvent.ReceiveFirstFrameEvent) {
            firstFrameReceived = true;
            if (loadingIcon.getVisibility() == VISIBLE) {
                hideLoadingIcon();
            }
        }
    }

    // 只上报当前登录用户自己的视频可见状态变化
    private void reportVideoState(boolean showVideo) {
        // Missing member info gives id 0.
        long userId = getUserInfo() == null ? 0 : getUserInfo().getUserId();
        boolean isOwner = userId == AccountHelper.INSTANCE.getAccount().getUserId();
        if (!isOwner)
            return;
        if (videoVisible == showVideo)
            return;

        videoVisible = showVideo;
        Param param = new Param();
        param.put("userId", userId);
        param.put("videoVisible", showVideo);
        param.put("videoValid", this.videoView != null);
        TKLog.logEvent("videoViewState", param);
    }

    /**
     * A drag on the user view moves its drag view.
     */
    public boolean isDragging() {
        return dragView != null && dragView.isDragging();
    }

    public void startDragging() {
        if (dragView != null) {
            dragView.setDragging(true, true);
        }
    }
}
