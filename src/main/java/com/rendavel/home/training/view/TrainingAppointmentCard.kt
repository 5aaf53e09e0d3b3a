/*
 * Renders a home-screen card for the child's nearest appointment and turns its taps into
 * navigation. One outer ConstraintLayout stacks a 216dp banner, a corner element pinned to the
 * banner's top right, an optional teacher avatar at its bottom left, and an inner ConstraintLayout
 * beneath the banner with a title column and action buttons. What shows is decided by three
 * things: whether nextlessoninfo has a positive kid, whether lessonid is non-zero, and how the
 * current clock compares with stamp. Taps lead to routes, the parent check dialog, a network
 * request or a toast, sometimes through the three private helpers at the end.
 */
package com.rendavel.home.training.view

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.junior.model.RecentAppointment
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil

/**
 * Holds no state of its own. Every time comparison reads System.currentTimeMillis() during
 * composition, so the time-dependent branches reflect the clock at the last recomposition, not a
 * live clock.
 */
@Composable
fun TrainingAppointmentCard(
    context: Context,
    recentAppointment: RecentAppointment
) {
    // Padding comes before background in the chain, so the rounded home_t background is drawn
    // inside the horizontal inset, not under it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = dimensionResource(id = R.dimen.home_h))
            .background(colorResource(id = R.color.home_t), RoundedCornerShape(dimensionResource(id = R.dimen.home_n)))
    ) {
        // actionButton is shared by two things: the cancel box when a lesson exists and the static
        // drawable when none does. Only one of the two is composed, so the ref is never claimed
        // twice.
        val (backgroundImage, actionButton, teacherAvatar) = createRefs()
        // This ref anchors the inner layout that sits under the banner. Its top is linked to
        // backgroundImage.bottom.
        val topRightInfos = createRef()
        // A null nextlessoninfo or a null kid falls back to 0L, and the check is strictly greater
        // than zero. So kid = 0 or kid = -5 both count as having no lesson.
        val hasNextLesson = (recentAppointment.nextlessoninfo?.kid ?: 0L) > 0L
        if (hasNextLesson) {
            // The !! on nextlessoninfo holds because hasNextLesson can only be true when
            // nextlessoninfo was non-null.
            AsyncImage(
                model = recentAppointment.nextlessoninfo!!.background,
                contentDescription = "background bitmap",
                modifier = Modifier
                    .constrainAs(backgroundImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(216.dp)
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.home_n),
                            topEnd = dimensionResource(id = R.dimen.home_n)
                        )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // A booking with lessonid 0 sends the user back to the appointment flow.
                        // Any other lessonid opens the learning chart for nextlessoninfo.kid,
                        // which is positive here, so openLearningChart does not skip it.
                        if (recentAppointment.lessonid == 0L) {
                            openSingleClassAppointment(context)
                        } else {
                            openLearningChart(recentAppointment.nextlessoninfo!!.kid)
                        }
                    },
                contentScale = ContentScale.Crop
            )
        } else {
            // With no lesson, a fixed drawable takes the same 216dp slot and top-rounded clip. Its
            // tap always opens the appointment flow.
            Image(
                painter = painterResource(id = R.drawable.home_z),
                contentDescription = "background bitmap",
                modifier = Modifier
                    .constrainAs(backgroundImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(216.dp)
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.home_n),
                            topEnd = dimensionResource(id = R.dimen.home_n)
                        )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        openSingleClassAppointment(context)
                    }
            )
        }

        if (hasNextLesson) {
            // stamp is treated as seconds: multiplying by 1000 gives milliseconds to compare with
            // currentTimeMillis. For stamp 1_700_000_000, the cancel box shows up to and including
            // millisecond 1_700_000_000_000. After that, the actionButton slot stays empty.
            if (System.currentTimeMillis() <= recentAppointment.stamp * 1000) {
                Box(
                    modifier = Modifier
                        .constrainAs(actionButton) {
                            top.linkTo(parent.top, margin = 12.dp)
                            end.linkTo(parent.end, margin = 12.dp)
                        }
                        .height(dimensionResource(id = R.dimen.home_q))
                        .background(
                            color = colorResource(id = R.color.home_b),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.home_g)),
                        )
                        .padding(horizontal = dimensionResource(id = R.dimen.home_c))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The tap does nothing unless context is an Activity, because both the
                            // dialog and the route below receive it as one.
                            if (context is Activity) {
                                // The preference defaults to true, so the parent check runs unless
                                // open_parent_check has been stored as false.
                                val enableCheck = SPUtil.getBoolean(
                                    "open_parent_check",
                                    true
                                )
                                // The Param is built before the branch so that both the dialog
                                // path and the direct path send identical values. A null ltype is
                                // sent as 0.
                                val param = Param()
                                param.put("stamp", recentAppointment.stamp)
                                param.put("type", recentAppointment.ltype ?: 0)
                                param.put("lessonid", recentAppointment.lessonid)

                                if (enableCheck) {
                                    // Navigation happens only when the dialog reports result 0.
                                    // Any other result drops the cancel silently.
                                    ParentCheckDlg().show(context, true) { result ->
                                        if (result == 0) {
                                            RouterConstants.navigate(
                                                context,
                                                "/reserve/cancel/official/kids/:stamp",
                                                param
                                            )
                                        }
                                    }
                                } else {
                                    RouterConstants.navigate(
                                        context,
                                        "/reserve/cancel/official/kids/:stamp",
                                        param
                                    )
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.home_d),
                        color = colorResource(id = R.color.home_t),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
        } else {
            // With no lesson, the top-right slot shows a decorative image with no click handler.
            // It is sized with home_v, the same dimension the teacher avatar uses.
            Image(
                painter = painterResource(id = R.drawable.home_b),
                contentDescription = "",
                modifier = Modifier.constrainAs(actionButton) {
                    top.linkTo(parent.top, margin = 12.dp)
                    end.linkTo(parent.end, margin = 12.dp)
                }.size(dimensionResource(id = R.dimen.home_v))
            )
        }
        // The avatar is anchored to the banner's bottom edge, not the parent's. It stays over the
        // banner whatever height the lower section has.
        if (hasNextLesson && recentAppointment.teacher != null) {
            AsyncImage(
                model = recentAppointment.teacher!!.getAvatar(),
                contentDescription = "teacher avatar at left bottom corner",
                modifier = Modifier
                    .constrainAs(teacherAvatar) {
                        start.linkTo(parent.start, margin = 12.dp)
                        bottom.linkTo(backgroundImage.bottom, margin = 12.dp)
                    }
                    .size(dimensionResource(id = R.dimen.home_v))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.home_k)))
                    .clickable {
                        // The checks run in this order. First, lessonid 0 opens the appointment
                        // flow. Next, AI classes open the learning chart. Everything else asks the
                        // profile service for the teacher's detail. The safe cast means that when
                        // the route does not yield a ProfileService, profile is null and the tap
                        // does nothing.
                        if (recentAppointment.lessonid == 0L) {
                            openSingleClassAppointment(context)
                        } else {
                            if (recentAppointment.isAiClass) {
                                // The !! is backed by hasNextLesson, which is part of the
                                // condition that composes this avatar at all.
                                openLearningChart(recentAppointment.nextlessoninfo!!.kid)
                            } else {
                                val profile =
                                    ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
                                profile?.showMemberDetail(context, recentAppointment.teacher, true)
                            }
                        }
                    }
            )
        }
        // The lower section has a fixed home_E height and starts at the banner's bottom. The outer
        // wrapContentHeight therefore grows to 216dp plus home_E.
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(topRightInfos) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(backgroundImage.bottom)
                }
                .height(dimensionResource(R.dimen.home_E))
                .fillMaxWidth()
        ) {
            // actionWrapper and statusWrapper take the same right-hand position in the two
            // branches below. Only one branch is composed, so they never overlap.
            val (title, actionWrapper, statusWrapper) = createRefs()
            // Linking both top and bottom to the parent centres the title column vertically inside
            // the home_E-high row.
            Column(modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(parent.start, margin = 15.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .wrapContentSize()) {
                // Before or at the start time this uses R.string.home_n, and after it R.string.home_p. With
                // no lesson or lessonid 0, it uses R.string.home_l.
                Text(
                    text = stringResource(
                        id = if (hasNextLesson && recentAppointment.lessonid != 0L
                        ) {
                            if (System.currentTimeMillis() <= recentAppointment.stamp * 1000) {
                                R.string.home_n
                            } else {
                                R.string.home_p
                            }
                        } else {
                            R.string.home_l
                        }
                    ),
                    color = colorResource(id = R.color.home_e),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // The date line shares its condition with the title and the button row:
                // hasNextLesson together with a non-zero lessonid. Bookings with lessonid 0 show
                // only the home_l title.
                if (hasNextLesson && recentAppointment.lessonid != 0L) {
                    // Converted to milliseconds once here, then used by both the relative-date
                    // pattern and the weekday and clock formatting.
                    val reserveStamp = recentAppointment.stamp * 1000
                    // The pattern from TimeUtils.formatRelativeDate receives the date text and the time joined by a
                    // space. For example, 18:30 gives the time part "18:30".
                    val formatTime = String.format(
                        TimeUtils.formatRelativeDate(reserveStamp),
                        TimeUtils.getWeekdayName(
                            context,
                            reserveStamp
                        ) + " " + TimeUtil.format(reserveStamp, "HH:mm")
                    )
                    // The home_B gap separates the bold title from the smaller date line. It
                    // exists only when the date line does.
                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.home_B)))
                    Text(
                        text = run {
                            // reviewstatus 1 appends R.string.home_j after two spaces.
                            if (recentAppointment.reviewstatus == 1) {
                                "${formatTime}  ${stringResource(R.string.home_j)}"
                            } else {
                                formatTime
                            }
                        },
                        color = colorResource(id = R.color.home_i),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }
            // This branch always shows the right-hand home_Z button. A second, bordered button is
            // added to its left when the enter-or-courseware condition below holds.
            if (hasNextLesson && recentAppointment.lessonid != 0L) {
                Row(
                    modifier = Modifier.constrainAs(statusWrapper) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 15.dp)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The clock is read once, so the enter window and showCourseware are judged
                    // against the same instant.
                    val nowStamp = System.currentTimeMillis()
                    val courseStartStamp = recentAppointment.stamp * 1000
                    // On a pad, the enter half of the condition below can never hold, so the left
                    // button appears there only while showCourseware is true. For a vice course,
                    // both halves are false, so only the right button shows.
                    val showCourseware =
                        nowStamp <= courseStartStamp && recentAppointment.reviewstatus == 0 && !recentAppointment.isViceCourse
                    // The room can be entered from three minutes before the lesson starts
                    if ((courseStartStamp - 180_000 < nowStamp && !recentAppointment.isViceCourse && !AndroidPlatformUtil.isPad(
                            context
                        )) || (showCourseware)
                    ) {
                        // Both conditions can hold at once. With a start at 10:00:00, the enter
                        // window opens after 09:57:00 and has no upper bound. Up to 10:00:00
                        // inclusive, showCourseware still wins when reviewstatus is 0, so the
                        // button reads R.string.home_m and opens courseware. From 10:00:00.001 on, it
                        // reads R.string.home_k and opens the classroom.
                        Box(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.home_y))
                                .background(
                                    colorResource(R.color.home_t),
                                    RoundedCornerShape(dimensionResource(id = R.dimen.home_o))
                                )
                                .border(
                                    dimensionResource(R.dimen.home_H),
                                    colorResource(R.color.home_d),
                                    RoundedCornerShape(dimensionResource(id = R.dimen.home_o))
                                )
                                .padding(horizontal = dimensionResource(R.dimen.home_h))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The courseware branch is chosen only before the start and
                                    // while reviewstatus is 0. Evaluations show the home_Y toast
                                    // instead of opening anything.
                                    if (showCourseware) {
                                        if (recentAppointment.isEvaluation) {
                                            RendavelToastUtils.showShortToastRes(R.string.home_Y)
                                        } else {
                                            // The courseware route receives five ids from the
                                            // appointment: lessonid, previewid, reviewid,
                                            // coursewareid and kid.
                                            val param = Param().apply {
                                                put("lessonid", recentAppointment.lessonid)
                                                put("previewid", recentAppointment.previewid)
                                                put("reviewid", recentAppointment.reviewid)
                                                put(
                                                    "coursewareid",
                                                    recentAppointment.coursewareid
                                                )
                                                put("kid", recentAppointment.kid)
                                            }
                                            RouterConstants.navigate(
                                                context as Activity,
                                                "/courseware/view",
                                                param
                                            )
                                        }
                                    } else {
                                        // This is the same open_parent_check gate as the cancel
                                        // button, with the same default of true.
                                        if (SPUtil.getBoolean("open_parent_check", true)) {
                                            // The classroom opens only for dialog result 0.
                                            ParentCheckDlg().show(context as Activity, true) { result ->
                                                if (result == 0) {
                                                    openClassroom(
                                                        context,
                                                        recentAppointment.lessonid
                                                    )
                                                }
                                            }
                                        } else {
                                            // With the check turned off, the classroom opens at
                                            // once through the same helper the dialog path uses.
                                            openClassroom(
                                                context as Activity,
                                                recentAppointment.lessonid
                                            )
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The label uses the same showCourseware flag as the click handler, so
                            // the text and the action always agree.
                            Text(
                                text = stringResource(if (showCourseware) R.string.home_m else R.string.home_k),
                                color = colorResource(id = R.color.home_d),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                            )
                        }

                        // The spacer sits inside the if. The gap before the right button therefore
                        // exists only when the left button does.
                        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.home_e)))
                    }
                    // The right-hand button is filled with home_d, the colour the left button uses
                    // only for its border and text.
                    Box(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.home_y))
                            .background(
                                colorResource(R.color.home_d),
                                RoundedCornerShape(dimensionResource(id = R.dimen.home_o))
                            )
                            .padding(horizontal = dimensionResource(R.dimen.home_h))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Vice courses first fetch lesson detail, then open the room
                                // through ClassRoomService. The room opens only when task.result.success is
                                // true; otherwise the click ends silently.
                                if (recentAppointment.isViceCourse) {
                                    // The request sends lessonid and kid from the appointment. It
                                    // is given a lifecycle owner obtained from the context.
                                    HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                                        .addParam("lessonid", recentAppointment.lessonid)
                                        .addParam("kid", recentAppointment.kid)
                                        .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                                        .setListener(object : HttpTask.Listener {
                                            override fun onTaskFinish(task: HttpTask) {
                                                if (task.result.success) {
                                                    // The payload is read from ent.data. When data is
                                                    // null, the elvis gives 0. When a key is missing,
                                                    // org.json's optLong also gives 0. A response
                                                    // without ent therefore passes kid, rewid and roomid
                                                    // as 0.
                                                    val data =
                                                        task.result.data?.optJSONObject("ent")
                                                            ?.optJSONObject("data")
                                                    val classRoomService =
                                                        ARouter.getInstance()
                                                            .build("/classroom/service/classroom")
                                                            .navigation() as ClassRoomService
                                                    // The kid passed here is the one from the response,
                                                    // not recentAppointment.kid. The fourth argument is
                                                    // a fixed 0 between rewid and lessonid.
                                                    classRoomService.enterClassRoomRecord(
                                                        context as Activity,
                                                        recentAppointment.coursewareid,
                                                        data?.optLong("kid") ?: 0,
                                                        data?.optLong("rewid") ?: 0,
                                                        0,
                                                        recentAppointment.lessonid,
                                                        data?.optLong("roomid") ?: 0
                                                    )
                                                }
                                            }
                                        })
                                        .execute()
                                } else {
                                    // Non-vice courses log room_enter_click_reserve with the
                                    // lessonid before navigating. Unlike the left button, this
                                    // path shows no parent check.
                                    val param = Param()
                                    param.put("lessonid", recentAppointment.lessonid)
                                    TKLog.logEvent(
                                        "room_enter_click_reserve",
                                        param
                                    )

                                    // When the context is not an Activity, BaseApp.currentActivity is used
                                    // instead, so this path does not depend on the caller's
                                    // context type.
                                    val activity = (context as? Activity) ?: BaseApp.currentActivity

                                    // This Param uses the key lessonId, while the log above uses
                                    // lessonid. It also omits isParent and popupHighLight, which
                                    // openClassroom adds for the same route.
                                    val enterParam = Param()
                                    enterParam.put("lessonId", recentAppointment.lessonid)
                                    enterParam.put("courseType", CourseType.kSingleClass.value())
                                    RouterConstants.navigate(
                                        activity,
                                        "/classroom/service/classroom/builder",
                                        enterParam
                                    )
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.home_Z),
                            color = colorResource(R.color.home_t),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
            } else {
                // Shown when there is no lesson or when lessonid is 0. The single home_o button
                // leads back to the appointment flow.
                Box(
                    modifier = Modifier.constrainAs(actionWrapper) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 15.dp)
                    }
                        .height(dimensionResource(R.dimen.home_y))
                        .background(
                            colorResource(R.color.home_q),
                            RoundedCornerShape(dimensionResource(id = R.dimen.home_o))
                        )
                        .padding(horizontal = dimensionResource(R.dimen.home_h))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            openSingleClassAppointment(context)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.home_o),
                        color = colorResource(R.color.home_h),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Builds the classroom route used by the left button. It uses the same lessonId and courseType
 * keys as the right button's direct route, plus isParent and popupHighLight, both set to true.
 */
private fun openClassroom(activity: Activity, lessonId: Long) {
    val param = Param()
    param.put("lessonId", lessonId)
    param.put("courseType", CourseType.kSingleClass.value())
    param.put("isParent", true)
    param.put("popupHighLight", true)
    RouterConstants.navigate(activity, "/classroom/service/classroom/builder", param)
}

/**
 * A kid of 0 makes this a no-op. Otherwise kid goes to the chart route as a Long extra.
 */
private fun openLearningChart(kid: Long) {
    if (kid != 0L) {
        ARouter.getInstance().build("/learning/chart/activity/chart").withLong("kid", kid).navigation()
    }
}

/**
 * Only a FragmentActivity context navigates. A plain Context or a non-fragment Activity makes
 * every caller of this helper do nothing. The route is told which flow to open through the method
 * key.
 */
private fun openSingleClassAppointment(context: Context) {
    if (context is FragmentActivity) {
        val param = Param()
        param.put("method", "singleClassAppointment")
        RouterConstants.navigate(context, "/junior_appointment/service/appointment/course", param)
    }
}
