/*
 * Builds and handles the action sheet shown when a participant tile in the classroom is tapped.
 * onClick reads the tapped member from the ClassRoomUserView, then chooses items by whether this
 * is the teacher app, whether the tile is the teacher, the lesson type and start time, and the
 * member's live video, audio and pen state from ClassRoom. In the teacher app the chosen item's
 * numeric id goes to handleSheetItem; otherwise it goes to handleCameraItem. These call into
 * ClassRoom, chat, analytics or the two callbacks passed in by the owner. In the non-teacher app,
 * tapping another member fetches together info instead of showing a sheet.
 */
package com.rendavel.classroom.old.classroomtasks

import android.app.Activity
import android.text.TextUtils
import android.view.View
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import cn.cydevex.ui.widget.XCEditSheet
import cn.weldalor.im.chat.ChatManager
import com.rendavel.classroom.R
import com.rendavel.classroom.old.dialog.TogetherInfoDialog
import com.rendavel.classroom.old.manager.ClassRoom
import com.rendavel.classroom.old.model.Lesson
import com.rendavel.classroom.old.widgets.ClassRoomUserView
import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.course.operation.CourseOperation
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.follow.FollowManager
import java.util.Locale

/**
 * userLevelMap holds an optional level label per member id, which is appended to sheet titles.
 * Video changes go through the owner's setMeVideoStatus and openCameraCountDown callbacks rather
 * than through ClassRoom directly.
 */
class StudentViewClickListener(
    private val context: Activity,
    private val classroom: ClassRoom,
    private val lesson: Lesson,
    private val userLevelMap: HashMap<Long, String>,
    private val openCameraCountDown: () -> Unit,
    private val setMeVideoStatus: (memberId: Long, opened: Boolean, isAuto: Boolean) -> Unit
) : View.OnClickListener {
    @AutoClick
    override fun onClick(v: View) {
        AutoClickHelper.onViewClicked(v)
        // The cast throws for any other view type, so this listener must only handle
        // ClassRoomUserView instances.
        val classRoomUserView = v as ClassRoomUserView
        val user = classRoomUserView.user
        val memberId = user.memberId
        if (BaseApp.isTeacherApp()) {
            val items = ArrayList<XCEditSheet.Item>()
            // A student who is not online gets only the remind item (id 9). Online students fall
            // to the final else and get star and pen items.
            if (!classRoomUserView.isTeacher && !classroom.isUserOnline(memberId)) {
                items.add(
                    XCEditSheet.Item(
                        9,
                        context.getString(R.string.classroom_remind_class)
                    )
                )
            } else if (classRoomUserView.isTeacher) {
                // For single or official lessons the teacher tile offers only a pre-class video
                // toggle. Other lesson types get camera on/off, switch camera and mute items
                // instead.
                if (lesson.isSingleClass || lesson.isOfficialClass) {
                    val current = System.currentTimeMillis()
                    when {
                        // Hiding is offered any time before start while video is shown, but
                        // showing only more than 30 seconds before start. So in the last 30
                        // seconds a hidden video gets no item. Example: with start at 100000 ms
                        // and now at 75000 ms, 75000 < 70000 is false, so nothing is added.
                        current < lesson.startTimeLocalMs && classroom.isVideoShown(memberId) -> {
                            items.add(
                                XCEditSheet.Item(
                                    10,
                                    context.getString(R.string.classroom_hide_video_until_class)
                                )
                            )
                        }
                        current < lesson.startTimeLocalMs - 30 * 1000 && !classroom.isVideoShown(
                            memberId
                        ) -> {
                            items.add(
                                XCEditSheet.Item(
                                    11,
                                    context.getString(R.string.classroom_show_video)
                                )
                            )
                        }
                    }
                } else {
                    // The camera item is the inverse of the current state: id 7 turns shown video
                    // off, and id 6 turns hidden video on.
                    if (classroom.isVideoShown(memberId)) {
                        items.add(
                            XCEditSheet.Item(
                                7,
                                context.getString(R.string.classroom_camera_off)
                            )
                        )
                    } else {
                        items.add(
                            XCEditSheet.Item(
                                6,
                                context.getString(R.string.classroom_camera_on)
                            )
                        )
                    }
                    items.add(
                        XCEditSheet.Item(
                            8,
                            context.getString(R.string.classroom_switch_camera)
                        )
                    )
                    // The audio item is likewise inverted: id 2 unmutes a closed mic, and id 3
                    // mutes an open one.
                    if (classroom.isAudioClosed(memberId)) {
                        items.add(
                            XCEditSheet.Item(
                                2,
                                context.getString(R.string.classroom_unmute)
                            )
                        )
                    } else {
                        items.add(
                            XCEditSheet.Item(
                                3,
                                context.getString(R.string.classroom_mute)
                            )
                        )
                    }
                }
            } else {
                // Stars (id 1) are offered only in single-class lessons. The pen item flips the
                // current state, with 5 allowing and 4 forbidding drawing.
                if (isSingleClassLesson(lesson)) {
                    items.add(
                        XCEditSheet.Item(
                            1,
                            context.getString(R.string.classroom_give_star)
                        )
                    )
                }
                if (classroom.isPenClosed(memberId)) {
                    items.add(
                        XCEditSheet.Item(
                            5,
                            context.getString(R.string.classroom_allow_drawing)
                        )
                    )
                } else {
                    items.add(
                        XCEditSheet.Item(
                            4,
                            context.getString(R.string.classroom_forbid_drawing)
                        )
                    )
                }
            }
            // With no applicable action, such as inside the 30-second window above, no sheet is
            // shown. The click is tracked here because the final tracking call is skipped by the
            // return.
            if (items.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // The teacher tile gets an empty title. A student title is the display name plus the
            // level in parentheses when one is known, so name N with level L1 gives N(L1).
            val title = if (classRoomUserView.isTeacher) {
                ""
            } else {
                var levelText = ""
                if (!TextUtils.isEmpty(userLevelMap[memberId])) {
                    levelText = "(" + userLevelMap[memberId] + ")"
                }
                String.format(Locale.getDefault(), "%s%s", user.displayName, levelText)
            }
            // The lambda captures memberId and user, so the handler acts on the member tapped when
            // the sheet opened.
            XCEditSheet.showWithBackground(
                context,
                title,
                items
            ) { id -> handleSheetItem(memberId, user, id) }
        } else {
            val items = ArrayList<XCEditSheet.Item>()
            // Tapping someone else logs an event by role and fetches together info. items stays
            // empty, so no sheet appears for other members.
            if (memberId != AccountImpl.getCurrentAccount().userId) {
                if (classRoomUserView.isTeacher) {
                    UMAnalyticsHelper.onEvent(
                        context,
                        "Mini_Classroom",
                        "老师头像点击"
                    )
                } else {
                    UMAnalyticsHelper.onEvent(
                        context,
                        "Mini_Classroom",
                        "学生头像点击"
                    )
                }
                classroom.fetchTogetherInfo(
                    context,
                    lesson.lessonId,
                    memberId,
                    object : CourseOperation.OnGetTogetherInfo {
                        override fun onSuccess(userCount: Int, follow: Boolean, fetchedMemberId: Long) {
                            // Only a reply whose member id matches the tapped member updates the
                            // follow state and opens the dialog.
                            if (memberId == fetchedMemberId) {
                                FollowManager.getInstance().setFollowed(user.memberId, follow)
                                TogetherInfoDialog.show(context, user, userCount)
                            }
                        }

                        // Failures are ignored, with no dialog or message.
                        override fun onFailed(msg: String?) {}
                    })
            } else {
                // The own tile offers camera on/off only outside single and official lessons.
                // Otherwise items stays empty and the early return below is taken.
                if (!(lesson.isSingleClass || lesson.isOfficialClass)) {
                    if (classroom.isVideoShown(memberId)) {
                        items.add(
                            XCEditSheet.Item(
                                7,
                                context.getString(R.string.classroom_camera_off)
                            )
                        )
                    } else {
                        items.add(
                            XCEditSheet.Item(
                                6,
                                context.getString(R.string.classroom_camera_on)
                            )
                        )
                    }
                }
            }
            if (items.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Unlike the teacher branch, this title always starts with the display name, even for
            // the teacher tile.
            val title =
                if (TextUtils.isEmpty(userLevelMap[memberId])) {
                    user.displayName
                } else {
                    user.displayName + "(" + userLevelMap[memberId] + ")"
                }
            XCEditSheet.showWithBackground(
                context,
                title,
                items
            ) { id -> handleCameraItem(id) }
        }
        // Reached only after a sheet was shown, so every path tracks the click exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun handleSheetItem(
        memberId: Long,
        user: MemberInfo,
        id: Int
    ) {
        // Ids match the items built in onClick: 1 star, 2/3 unmute/mute, 4/5 forbid/allow drawing,
        // 6/7 camera on/off, 8 switch camera, 9 remind, and 10/11 hide/show video before class.
        // Any other id does nothing.
        when (id) {
            1 -> {
                classroom.addStar(memberId)
            }
            2 -> {
                classroom.muteAudio(memberId, false)
            }
            3 -> {
                classroom.muteAudio(memberId, true)
            }
            4 -> {
                classroom.setPaintBrush(memberId, true)
            }
            5 -> {
                classroom.setPaintBrush(memberId, false)
            }
            6 -> {
                UMAnalyticsHelper.onEvent(
                    context,
                    "Mini_Classroom",
                    "摄像头开关点击"
                )
                // Camera toggles pass 0 as the member id and false for isAuto, unlike 10 and 11,
                // which pass the tapped member and true.
                setMeVideoStatus(0, true, false)
            }
            7 -> {
                UMAnalyticsHelper.onEvent(
                    context,
                    "Mini_Classroom",
                    "摄像头开关点击"
                )
                setMeVideoStatus(0, false, false)
            }
            8 -> {
                classroom.switchCamera()
            }
            9 -> {
                UMAnalyticsHelper.onEvent(
                    context,
                    "Mini_Classroom",
                    "点击提醒上课"
                )
                // The result is nullable because getChat may return null. Only an explicit true
                // shows the toast, so a missing chat or a failed send stays silent.
                val success = ChatManager.getInstance()
                    .getChat(ChatManager.getInstance().getSingleChatInfo(user))
                    ?.sendTextMessage(context.getString(R.string.classroom_remind_message), 1)
                if (success == true) {
                    RendavelToastUtils.showLongToastRes(R.string.classroom_remind_sent)
                }
            }
            10 -> {
                // Hiding before class also starts the owner's camera countdown; showing (id 11)
                // does not.
                setMeVideoStatus(memberId, false, true)
                openCameraCountDown()
            }
            11 -> {
                setMeVideoStatus(memberId, true, true)
            }
        }
    }

    private fun handleCameraItem(
        id: Int
    ) {
        // This path always uses member id 0, the same as ids 6 and 7 in handleSheetItem.
        val memberId = 0L
        // The event is logged before the id check, so it is recorded for any id passed in.
        UMAnalyticsHelper.onEvent(
            context,
            "Mini_Classroom",
            "摄像头开关点击"
        )
        when (id) {
            6 -> {
                setMeVideoStatus(memberId, true, false)
            }
            7 -> {
                setMeVideoStatus(memberId, false, false)
            }
        }
    }

    private fun isSingleClassLesson(lesson: Lesson): Boolean {
        return lesson.isSingleClass
    }

    companion object
}
