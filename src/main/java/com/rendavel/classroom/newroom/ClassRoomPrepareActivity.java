/*
 * Hosts a classroom preparation screen that reads its ids, project path and orientation from
 * intent extras in initData, then builds the web page address in buildClassroomUrl and wires one
 * RTC render view into each participant view in setUpVideoViews. Participant views, render views
 * and drag views live in maps keyed by uid that this class shares with its parent, and the drag
 * views start hidden. On leaving, the activity finishes itself and re-enters the classroom through
 * the routed classroom service two seconds later.
 */
package com.rendavel.classroom.newroom;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.cydevex.ui.ViewUtil;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import java.util.HashMap;
import com.rendavel.onlineclass.widgets.ClassRoomDragView;
import com.rendavel.onlineclass.widgets.ClassRoomUserView;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.service.ClassRoomService;
import com.obvalia.utils.AndroidPlatformUtil;

import java.io.File;
import java.util.Locale;
import java.util.Map;

@Route(path = "/onlineclass/classroom/prepare")
public class ClassRoomPrepareActivity extends ClassRoomNewActivity {

    /**
     * Ids read from intent extras in initData and later formatted into the teacher page query or
     * passed to the classroom service; each defaults to 0.
     */
    private long kidId;
    private long secId;
    private long roomId;
    private int prepareStatus;
    /**
     * Value 1 selects sensor landscape in onResume; any other value gives portrait unless sceneId
     * asks for landscape.
     */
    private int orientation;
    private String testUrl;
    private String projectPath;

    /**
     * Looks the front activity up again at call time, so a delayed call uses whatever activity is
     * in front when it runs; nothing happens when the route resolves to no service.
     */
    private void enterClassRoom() {
        ClassRoomService service = (ClassRoomService) ARouter.getInstance()
                .build("/classroom/service/classroom")
                .navigation();
        if (service != null) {
            service.enterClassRoom(RendaVelBaseActivity.Companion.getFrontActivity(),
                    kidId, secId, prepareStatus, roomId);
        }
    }

    @Override
    public int getSceneId() {
        return 6;
    }

    @Override
    public void onMemberClick(MemberInfo memberInfo, int x, int y) {
        // The ImageView is built only when the user's video view exists and is GONE; it carries
        // the user view as its tag and shows the avatar, and the parent's click handling runs in
        // either case.
        ClassRoomUserView userView = userViews.get(memberInfo.getUid());
        View view = userView.getVideoView();
        if (view != null && view.getVisibility() == View.GONE) {
            ImageView imageView = new ImageView(ClassRoomPrepareActivity.this);
            imageView.setOnTouchListener(touchListener);
            imageView.setTag(userView);
            ImageLoaderImpl.getInstance().displayImage(userView.getAvatarUrl(), imageView);
        }

        super.onMemberClick(memberInfo, x, y);
    }

    @Override
    public void leaveRoom() {
        finish();

        // The re-entry is scheduled only if some activity is still in front after finish(); it
        // runs on the main looper 2000 ms later.
        if (RendaVelBaseActivity.Companion.getFrontActivity() != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                enterClassRoom();
            }, 2000);
        }
    }

    @Override
    protected void setUpVideoViews(RTCEngine rtcEngine, RtcEngineOptions options) {
        if (rtcEngine == null || userViews == null) {
            TKLog.logInfo("classroom",
                    "rtcEngine or mUserViews invalid");
            return;
        }

        // Each participant gets a fresh render view; both the render view and its container share
        // touchListener so drags work from either. renderViews is created lazily and an entry for
        // the same uid is overwritten.
        for (Map.Entry<Long, ClassRoomUserView> entry : userViews.entrySet()) {
            long uid = entry.getKey();
            ClassRoomUserView userView = entry.getValue();

            View view = rtcEngine.createRenderView(options.useCameraEngine(),
                    NewClassRoomHelper.isNewVideoSystemEnabled());
            userView.setUpVideoView(view);
            view.setOnTouchListener(touchListener);
            userView.setOnTouchListener(touchListener);

            if (null == renderViews) {
                renderViews = new HashMap<>();
            }
            renderViews.put(uid, view);
        }

        // Only the entry whose key equals localUid becomes the local preview; every other uid is
        // bound as a remote stream.
        this.rtcEngine.setLocalView(renderViews.get(localUid));
        for (Map.Entry<Long, View> entry : renderViews.entrySet()) {
            if (localUid != entry.getKey()) {
                this.rtcEngine.setRemoteView(entry.getValue(), entry.getKey());
            }
        }

        for (Map.Entry<Long, ClassRoomDragView> entry : dragViews.entrySet()) {
            ViewUtil.setVisible(false, entry.getValue());
        }
    }

    @Override
    protected void setUserMediaVisible(long streamId, boolean visible) {
        // Entries whose key equals streamId are left untouched, and a streamId of 123 skips every
        // entry. Offline users keep their drag view hidden whatever visible says, while their
        // video view still follows it.
        for (long key : dragViews.keySet()) {
            if (streamId == 123) {
                continue;
            }

            if (key == streamId) {
                continue;
            }

            ClassRoomUserView userView = userViews.get(key);
            if (userView != null) {
                if (userView.isOnline()) {
                    ViewUtil.setVisible(visible, dragViews.get(key));
                } else {
                    ViewUtil.setVisible(false, dragViews.get(key));
                }

                View view = userView.getVideoView();
                if (view != null) {
                    ViewUtil.setVisible(visible, view);
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean initData() {

        // Fields must be filled before super.initData() runs, because the parent may call back
        // into buildClassroomUrl and getSceneId, which read them. Missing numeric extras read as
        // 0.
        kidId = getIntent().getLongExtra("kid", 0);
        roomId = getIntent().getLongExtra("roomId", 0);
        secId = getIntent().getLongExtra("secId", 0);
        prepareStatus = getIntent().getIntExtra("prepareStatus", 0);
        logTag = getIntent().getStringExtra("project_name");
        projectPath = getIntent().getStringExtra("project_path");
        orientation = getIntent().getIntExtra("orientation", 0);
        testUrl = getIntent().getStringExtra("test_url");
        NewClassRoomHelper.roomId = roomId;

        super.initData();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the requested orientation is restored after returning from
        // another screen.
        setRequestedOrientation(isLandscapeOrientation() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void moveUserView(long uid, double x, double y) {
        ClassRoomDragView dragView = dragViews.get(uid);

        if (dragView != null) {
            // A move to (0, 0) on a draggable view collapses it instead of moving it; uids with no
            // drag view are ignored.
            if (dragView.isDraggable() && 0 == x && 0 == y) {
                dragView.collapse();
            } else {
                super.moveUserView(uid, x, y);
            }
        }
    }

    @Override
    protected boolean buildClassroomUrl(int maxVideoCount, int maxShapeCount) {
        // A non-empty test URL wins and is used unchanged. The method returns true only when no
        // project path was given; every path that sets roomKey returns false.
        if (!TextUtils.isEmpty(testUrl)) {
            roomKey = testUrl;
            return false;
        }

        if (TextUtils.isEmpty(projectPath)) {
            return true;
        }

        String path;
        if (projectPath.startsWith("http") || projectPath.startsWith("file")) {
            path = projectPath;
        } else {
            File file = new File(projectPath);
            path = Uri.fromFile(file).toString();
        }

        if (!TextUtils.isEmpty(sceneId)) {
            if (sceneId.startsWith("?")) {
                roomKey = path + sceneId;
            } else {
                roomKey = path + "?" + sceneId;
            }
            Uri uri = Uri.parse(roomKey);
            isLocalMediaMode = uri != null && TextUtils.equals(uri.getQueryParameter("isplayback"), "1");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("%s?");
            // Outside the teacher app with no sceneId, roomKey is not assigned here. Example: kid
            // 5, secid 7, roomid 9, status 0 and bar height 63 give
            // path?kid=5&secid=7&roomid=9&prepareStatus=0&statusBarHeight=63#/prepare; Locale.US
            // keeps the digits ASCII.
            if (BaseApp.isTeacherApp()) {
                int statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(this);
                builder.append("kid=%d&secid=%d&roomid=%d&prepareStatus=%d&statusBarHeight=%d#/prepare");
                roomKey = String.format(Locale.US,
                        builder.toString(), path, kidId, secId, roomId, prepareStatus, statusBarHeight);
            }
        }

        return false;
    }

    private boolean isLandscapeOrientation() {
        return (1 == orientation)
                || (sceneId != null && sceneId.contains("orientation=1"));
    }

    @Override
    protected boolean shouldUseExoPlayer() {
        return true;
    }

    @Override
    protected boolean shouldUseCameraEngine(int stage) {
        return false;
    }
}
