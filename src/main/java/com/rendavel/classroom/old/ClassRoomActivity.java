/*
 * Runs the old classroom screen from a Lesson passed in the intent. onCreate builds a ClassRoom
 * for the lesson's room, requires its RTC engine, adds a user view for the teacher and then each
 * student, hands their surfaces to the room, registers this activity for the room callbacks and
 * then starts the session. The room's callbacks then drive the views: video visibility, star
 * counts, status text and moving a user's video between the bar and a floating view on the board.
 * Leaving goes through a confirm dialog and the room's leaveRoom.
 */
package com.rendavel.classroom.old;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.rendavel.classroom.R;
import com.rendavel.classroom.old.classroomtasks.ClassroomBackgroundObserver;
import com.rendavel.classroom.old.classroomtasks.StudentViewClickListener;
import com.rendavel.classroom.old.classroomtasks.StudentViewTouchListener;
import com.rendavel.classroom.old.dialog.AskForHelpDialog;
import com.rendavel.classroom.old.listeners.ClassRoomTimeAlert;
import com.rendavel.classroom.old.listeners.OnExitClassroom;
import com.rendavel.classroom.old.listeners.OnFloatingVideoView;
import com.rendavel.classroom.old.listeners.OnNewStarListener;
import com.rendavel.classroom.old.listeners.OnReserveCanceledListener;
import com.rendavel.classroom.old.listeners.OnRoomErrorListener;
import com.rendavel.classroom.old.listeners.OnRoomStateChangeListener;
import com.rendavel.classroom.old.listeners.OnRoomUserUpdateListener;
import com.rendavel.classroom.old.manager.ClassRoom;
import com.rendavel.classroom.old.model.Lesson;
import com.rendavel.classroom.old.model.Problem;
import com.rendavel.classroom.old.widgets.ClassRoomFloatingView;
import com.rendavel.classroom.old.widgets.ClassRoomUserView;
import com.rendavel.rtc.rtc.RTCEngine;
import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.BackgroundObserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * The old classroom, opened with the lesson detail in "ExtraKeyLesson": the members' videos in a
 * bar over the white board, driven by ClassRoom (room state ticks, RTC and the room's pushes).
 * Small group lessons let a video float over the board. Leaving tells the server first.
 */
public class ClassRoomActivity extends FragmentActivity implements OnRoomErrorListener, OnRoomStateChangeListener,
        OnRoomUserUpdateListener, OnFloatingVideoView, ClassRoomTimeAlert, OnReserveCanceledListener, OnNewStarListener {
    public static final String EXTRA_LESSON = "ExtraKeyLesson";

    /**
     * Insertion-ordered, so updates walk the users in bar order with the teacher first.
     */
    private final Map<Long, ClassRoomUserView> userViews = new LinkedHashMap<>();
    /**
     * Holds only the users whose video currently floats over the board; an entry is removed when
     * the video goes back to the bar.
     */
    private final Map<Long, ClassRoomFloatingView> floatingViews = new HashMap<>();
    /**
     * The activity never reads it itself; it is handed to the click listener.
     */
    private final HashMap<Long, String> userLevelMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Lesson lesson;
    private ClassRoom classRoom;
    private FrameLayout boardContainer;
    private LinearLayout userBar;
    private TextView statusText;
    private StudentViewClickListener clickListener;
    private StudentViewTouchListener touchListener;
    private ClassroomBackgroundObserver backgroundObserver;
    /**
     * Set through the touch listener's callback; while false, a move to (0, 0) or less for a user
     * without a floating view is ignored.
     */
    private boolean floatingReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroom_activity_old);
        lesson = (Lesson) getIntent().getSerializableExtra(EXTRA_LESSON);
        // Without a lesson nothing can be built, so the screen closes before any view or room
        // exists; onDestroy then sees a null room.
        if (lesson == null) {
            finish();
            return;
        }
        boardContainer = findViewById(R.id.classroom_old_board);
        userBar = findViewById(R.id.classroom_old_users);
        statusText = findViewById(R.id.classroom_old_status);
        ((TextView) findViewById(R.id.classroom_old_title)).setText(lesson.getTitle());
        findViewById(R.id.classroom_old_exit).setOnClickListener(v -> confirmLeave());
        findViewById(R.id.classroom_old_help).setOnClickListener(v -> showHelp());

        classRoom = new ClassRoom(this, lesson.getRoomId(), lesson.getTeacherId(), lesson.getStudentCount());
        RTCEngine engine = classRoom.getRtcEngine();
        // Every user view needs a surface from the engine, so the screen closes when none is
        // available.
        if (engine == null) {
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.classroom_rtc_unavailable);
            finish();
            return;
        }
        // Both listeners must exist before addUserView, which attaches them to every user view.
        clickListener = new StudentViewClickListener(this, classRoom, lesson, userLevelMap,
                this::openCameraCountDown, this::setMeVideoStatus);
        touchListener = new StudentViewTouchListener(boardContainer, lesson, this::setFloatingReport, this::performStudentViewClick);

        Map<Long, SurfaceView> surfaceViews = new HashMap<>();
        // The teacher is added first, so the teacher's view comes first in the bar, followed by
        // students in list order.
        addUserView(lesson.getTeacherId(), true, engine, surfaceViews);
        if (lesson.getStudentIds() != null) {
            for (Long uid : lesson.getStudentIds()) {
                addUserView(uid, false, engine, surfaceViews);
            }
        }
        // The map is handed over only after every view has its surface.
        classRoom.setSurfaceViews(surfaceViews);
        classRoom.setErrorListener(this);
        classRoom.setStateChangeListener(this);
        classRoom.setUserUpdateListener(this);
        classRoom.setFloatingVideoListener(this);
        classRoom.setTimeAlertListener(this);
        classRoom.setReserveCanceledListener(this);
        classRoom.setNewStarListener(this);

        backgroundObserver = new ClassroomBackgroundObserver(classRoom);
        BackgroundObserver.getInstance().addListener(backgroundObserver);
        statusText.setText(R.string.classroom_old_entering);
        classRoom.fetchProblemTypes();
        classRoom.startSession();
    }

    private void addUserView(long uid, boolean teacher, RTCEngine engine, Map<Long, SurfaceView> surfaceViews) {
        // A duplicate uid, such as a teacher also in the student list, is skipped.
        if (userViews.containsKey(uid)) {
            return;
        }
        MemberInfo member = lesson.getUser(uid);
        if (member == null) {
            // A member missing from the lesson is built from the uid alone, with 2 for the teacher
            // and 3 otherwise.
            member = new MemberInfo(uid, teacher ? 2 : 3);
        }
        ClassRoomUserView view = new ClassRoomUserView(this, member, teacher);
        SurfaceView surfaceView = engine.getLocalView();
        view.setSurfaceView(surfaceView);
        surfaceViews.put(uid, surfaceView);
        view.setOnClickListener(clickListener);
        view.setOnTouchListener(touchListener);
        // Both values are positive, so when this location reaches onFloatingLocationChanged it
        // takes the floating path rather than the return-to-bar path.
        view.setOnDragOutListener(v -> classRoom.setFloatingLocation(uid, 0.5f, 0.3f));
        int size = getResources().getDimensionPixelSize(R.dimen.classroom_old_user_size);
        userBar.addView(view, new LinearLayout.LayoutParams(size, size));
        userViews.put(uid, view);
    }

    private Unit openCameraCountDown() {
        // Delay until the lesson's local start time, never negative: a start 90 s away gives 90000
        // ms, a start already past gives 0 so the teacher's video is shown on the next loop.
        long delay = Math.max(0, lesson.getStartTimeLocalMs() - System.currentTimeMillis());
        mainHandler.postDelayed(() -> setMeVideoStatus(lesson.getTeacherId(), true, true), delay);
        return Unit.INSTANCE;
    }

    /**
     * memberId 0 is this user's own camera, sent to the room; another member's video is only shown
     * or hidden here.
     */
    private Unit setMeVideoStatus(long memberId, boolean opened, boolean isAuto) {
        // Returns Unit so the method reference fits the click listener's function parameter.
        if (memberId == 0) {
            classRoom.setVideoEnabled(opened);
        } else {
            ClassRoomUserView view = userViews.get(memberId);
            if (view != null) {
                view.setVideoShown(opened);
            }
        }
        return Unit.INSTANCE;
    }

    private Unit setFloatingReport(boolean report) {
        floatingReport = report;
        return Unit.INSTANCE;
    }

    private Unit performStudentViewClick(View view) {
        // A null view from the touch listener is dropped instead of reaching the click listener.
        if (view != null) {
            clickListener.onClick(view);
        }
        return Unit.INSTANCE;
    }

    private void showHelp() {
        new AskForHelpDialog().show(this, getString(R.string.classroom_help_title), getString(R.string.classroom_help_hint),
                getString(R.string.classroom_help_empty), classRoom.getProblemTypes(),
                R.string.classroom_help_submit, false, true,
                (confirm, key, issue) -> {
                    // Only a confirmed dialog uploads; the key and text become a Problem for this
                    // lesson and its teacher, and cancelling does nothing.
                    if (confirm) {
                        classRoom.uploadProblem(lesson.getLessonId(), lesson.getTeacherId(), new Problem(key, issue));
                    }
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
    }

    private void confirmLeave() {
        SDAlertDlg.showDlg(getString(R.string.classroom_old_leave_confirm), this, confirm -> {
            if (confirm) {
                leave();
            }
        });
    }

    private void leave() {
        // The screen closes whether the server accepts the exit or not; a failure shows its
        // message first.
        classRoom.leaveRoom(new OnExitClassroom() {
            @Override
            public void onExitSuccess(long roomId) {
                finish();
            }

            @Override
            public void onExitFailed(String message) {
                RendavelToastUtils.INSTANCE.showShortToast(message);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for confirmation and leaves through the
        // room like the exit button.
        confirmLeave();
    }

    @Override
    public void onRoomError(int reason, String info) {
        // An empty error text falls back to the generic error string; the reason code is not
        // shown.
        statusText.setText(TextUtils.isEmpty(info) ? getString(R.string.classroom_old_error) : info);
    }

    @Override
    public void onRoomReady() {
        statusText.setText(R.string.classroom_old_ready);
    }

    @Override
    public void onUserUpdate(ClassRoom room) {
        // Each refresh resets every view's video visibility from the room, not only the views that
        // changed.
        for (Map.Entry<Long, ClassRoomUserView> entry : userViews.entrySet()) {
            entry.getValue().setVideoShown(room.isVideoShown(entry.getKey()));
        }
    }

    /**
     * A location of (0, 0) or less puts the video back into the bar.
     */
    @Override
    public void onFloatingLocationChanged(long uid, float x, float y) {
        ClassRoomUserView userView = userViews.get(uid);
        ClassRoomFloatingView floating = floatingViews.get(uid);
        // && binds tighter than ||: return when the user has no view, or when reporting is off,
        // nothing floats yet and the location is (0, 0) or less; a location such as (0, 0.4) is
        // not treated as a return to the bar.
        if (userView == null || !floatingReport && floating == null && x <= 0 && y <= 0) {
            return;
        }
        // Both coordinates must be at most 0 to dock the video; with reporting on and no floating
        // view this just returns.
        if (x <= 0 && y <= 0) {
            if (floating != null) {
                // Emptying the floating view frees the surface so the user view can take it back.
                floating.removeAllViews();
                boardContainer.removeView(floating);
                floatingViews.remove(uid);
                userView.setSurfaceView(userView.getSurfaceView());
            }
            return;
        }
        if (floating == null) {
            floating = new ClassRoomFloatingView(this, uid);
            floating.setOnTouchListener(touchListener);
            floating.setOnLocationListener((id, fx, fy) -> classRoom.setFloatingLocation(id, fx, fy));
            int size = getResources().getDimensionPixelSize(R.dimen.classroom_old_floating_size);
            boardContainer.addView(floating, new FrameLayout.LayoutParams(size, size));
            SurfaceView surface = userView.getSurfaceView();
            if (surface != null) {
                ((ViewGroup) surface.getParent()).removeView(surface);
                floating.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            floatingViews.put(uid, floating);
        }
        // Each later report for a floating user only moves the existing view.
        floating.moveTo(x, y);
    }

    @Override
    public void onTimeAlert(String text, long nextStamp) {
        // An empty alert text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            RendavelToastUtils.INSTANCE.showLongToast(text);
        }
    }

    @Override
    public void onReserveCanceled(String message) {
        // Every button leaves the room, whatever the dialog reports, and the dialog cannot be
        // dismissed, so the user must leave.
        SDAlertDlg dlg = SDAlertDlg.showDlg(message, this, confirm -> leave());
        dlg.setCancelable(false);
    }

    @Override
    public void onAddStarSuccess() {
    }

    @Override
    public void onAddStarFailed(String message) {
        RendavelToastUtils.INSTANCE.showShortToast(message);
    }

    @Override
    public void onStarCountChanged(long uid, int starCount, boolean pushed) {
        // Counts for users without a view are dropped.
        ClassRoomUserView view = userViews.get(uid);
        if (view != null) {
            view.setStarCount(starCount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending camera opening so it cannot run on a destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (backgroundObserver != null) {
            BackgroundObserver.getInstance().removeListener(backgroundObserver);
        }
        // Only a room with an engine got past onCreate, so this skips screens that closed early.
        if (classRoom != null && classRoom.getRtcEngine() != null) {
            classRoom.leaveRoom(null);
        }
    }
}
