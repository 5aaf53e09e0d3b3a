/*
 * Handles raw touches on classroom video tiles: it drags floating tiles within the whiteboard
 * container, and turns a touch on a user tile into either a drag-out or a click. ACTION_DOWN
 * records the touch point that later MOVE and UP events are measured against. MOVE only
 * repositions a ClassRoomFloatingView through its margins. UP or CANCEL on a ClassRoomUserView
 * picks between setFloatingReport plus onDragOut and performStudentViewClick. The last-point
 * fields carry state across the events of one gesture, so DOWN must come first.
 */
package com.rendavel.classroom.old.classroomtasks

import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.rendavel.classroom.old.model.Lesson
import com.rendavel.classroom.old.widgets.ClassRoomFloatingView
import com.rendavel.classroom.old.widgets.ClassRoomUserView
import kotlin.math.abs
import kotlin.math.sqrt

class StudentViewTouchListener(
    private val vgWhiteBoardContainer: ViewGroup,
    private val lesson: Lesson,
    private val setFloatingReport: (Boolean) -> Unit,
    private val performStudentViewClick: (View?) -> Unit
) : View.OnTouchListener {
    /**
     * Raw screen coordinates of the last DOWN, or of the last applied move for a floating view.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var lastDownTime = 0L
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var v: View? = v
        // A SurfaceView forwards to the view stored in its tag, so the cast throws if that tag is
        // not a View.
        if (v is SurfaceView) {
            v = v.getTag() as View
        }
        // A null event is consumed without any action.
        event ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                lastDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                if (v is ClassRoomFloatingView) {
                    val classRoomFloatingView = v
                    var movedDeltaX = event.rawX - lastRawX
                    var movedDeltaY: Float = event.rawY - lastRawY
                    // Moves under 10 px on both axes leave the last point unchanged, so small
                    // jitter adds up until it crosses the threshold.
                    if (abs(movedDeltaX) > 10 || abs(movedDeltaY) > 10) {
                        val containerWidth: Int = vgWhiteBoardContainer.measuredWidth
                        // The view may overhang each side by half its width. Example: container
                        // width 1000 and view width 200 give rightMax 1100 and leftMax -100. With
                        // right at 1050 and a delta of 80, 1130 exceeds 1100, so the delta becomes
                        // 50.
                        val rightMax: Int = containerWidth + classRoomFloatingView.width / 2
                        val leftMax: Int = -1 * classRoomFloatingView.width / 2
                        if (classRoomFloatingView.right + movedDeltaX > rightMax) {
                            movedDeltaX = (rightMax - classRoomFloatingView.right).toFloat()
                        } else if (classRoomFloatingView.left + movedDeltaX < leftMax) {
                            movedDeltaX = (leftMax - classRoomFloatingView.left).toFloat()
                        }
                        val containerHeight: Int = vgWhiteBoardContainer.measuredHeight
                        // Vertical limits also use half the width: the bottom may overhang by
                        // width/2, and the top may rise until only width/2 of the height stays
                        // inside.
                        val bottomMax: Int = containerHeight + classRoomFloatingView.width / 2
                        val topMax: Int =
                            -1 * (classRoomFloatingView.height - classRoomFloatingView.width / 2)
                        if (classRoomFloatingView.bottom + movedDeltaY > bottomMax) {
                            movedDeltaY = (bottomMax - classRoomFloatingView.bottom).toFloat()
                        } else if (classRoomFloatingView.top + movedDeltaY < topMax) {
                            movedDeltaY = (topMax - classRoomFloatingView.top).toFloat()
                        }
                        // The cast requires MarginLayoutParams, since the view is moved by
                        // changing its margins.
                        val lp = classRoomFloatingView.layoutParams as ViewGroup.MarginLayoutParams
                        lp.leftMargin = lp.leftMargin + movedDeltaX.toInt()
                        lp.topMargin = lp.topMargin + movedDeltaY.toInt()
                        classRoomFloatingView.layoutParams = lp
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (v is ClassRoomUserView) {
                    // Distance is taken from the DOWN point, because MOVE never updates the last
                    // point for user tiles. Example: 12 px across and 16 px down gives 20, which
                    // is not over 20, so the touch counts as a click.
                    val motionX: Float = event.rawX - lastRawX
                    val motionY: Float = event.rawY - lastRawY
                    val motionDis: Double = sqrt((motionX * motionX + motionY * motionY).toDouble())
                    if (ClassroomUserViewUtils.canDragOut(lesson) && motionDis > 20) {
                        setFloatingReport(true)
                        v.onDragOut()
                    } else {
                        // CANCEL is handled like UP, so a cancelled short touch also performs the
                        // click.
                        performStudentViewClick(v)
                    }
                } else if (v is ClassRoomFloatingView) {
                    v.onTouchUp()
                }
            }
        }
        // Every event is consumed, so the view's own click handling never runs.
        return true
    }
}
