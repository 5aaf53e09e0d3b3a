/*
 * Turns touches on classroom views into drags and clicks. ACTION_DOWN stores the raw start point;
 * ACTION_MOVE starts a drag once movement passes the system touch slop and, for drag views, moves
 * the view by changing its FrameLayout margins within bounds; ACTION_UP either reports a click for
 * user views or finishes the drag for drag views. dragArea must be set through setDragArea before
 * a restricted drag or any ACTION_UP on a drag view.
 */
package com.rendavel.onlineclass.classroom.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendavel.classroom.base.model.DragAreaInfo;
import com.rendavel.onlineclass.widgets.ClassRoomDragView;
import com.rendavel.onlineclass.widgets.ClassRoomUserView;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.obvalia.baselogic.base.BaseApp;

public class ViewTouchListener implements View.OnTouchListener {

    private float lastRawX;
    private float lastRawY;
    private int touchSlop;
    private boolean moved;
    private DragAreaInfo dragArea;
    private View.OnClickListener clickListener;

    public ViewTouchListener(Context context, View.OnClickListener clickListener) {
        // Touch slop is the platform's scaled minimum movement, in pixels, that counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // render views carry their owning classroom view in the tag
        if (v instanceof SurfaceView || v instanceof ImageView || v instanceof FISORenderView) {
            v = (View) v.getTag();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For user views the last position is not updated while moving, so movement is
                // measured from the down point.
                if (v instanceof ClassRoomUserView) {
                    ClassRoomUserView classRoomUserView = (ClassRoomUserView) v;
                    if (!classRoomUserView.isDragging()) {
                        float xMove = (event.getRawX() - lastRawX);
                        float yMove = (event.getRawY() - lastRawY);
                        // Either axis exceeding the slop starts dragging; for example, with a slop
                        // of 8 a move of 10 pixels right starts it even with no vertical change.
                        if (Math.abs(xMove) > touchSlop || Math.abs(yMove) > touchSlop) {
                            classRoomUserView.startDragging();
                        }

                    }
                } else if (v instanceof ClassRoomDragView) {
                    ClassRoomDragView classRoomDragView = (ClassRoomDragView) v;
                    if (!classRoomDragView.isDragging()) {
                        float xMove = (event.getRawX() - lastRawX);
                        float yMove = (event.getRawY() - lastRawY);
                        if (Math.abs(xMove) > touchSlop || Math.abs(yMove) > touchSlop) {
                            // The first move past the slop only switches dragging on; the view
                            // itself moves on later events.
                            classRoomDragView.setDragging(true, true);

                        }

                    } else {
                        float xMove = (event.getRawX() - lastRawX);
                        float yMove = (event.getRawY() - lastRawY);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) classRoomDragView.getLayoutParams();
                        // Adds the change since the previous event to the margins; lastRawX and
                        // lastRawY are updated after each move, so the steps stay incremental.
                        lp.leftMargin = (int) (lp.leftMargin + xMove);
                        lp.topMargin = (int) (lp.topMargin + yMove);

                        if (classRoomDragView.isRestrictedToDragArea()) {
                            // Clamps so the left margin plus half the view width stays within the
                            // area's horizontal span; for example, area left 100, width 400 and
                            // view width 80 give margins from 60 to 460.
                            int centerOffSet = classRoomDragView.getWidth() / 2;
                            int widthMax = dragArea.left + dragArea.width - centerOffSet;
                            int widthMin = dragArea.left - centerOffSet;
                            if (lp.leftMargin <= widthMin) {
                                lp.leftMargin = widthMin;
                            }
                            if (lp.leftMargin >= widthMax) {
                                lp.leftMargin = widthMax;
                            }

                            // The vertical range subtracts the height minus half the width; for an
                            // 80 by 80 view with area top 200 and height 300 this gives 160 to
                            // 460.
                            int heightMin = dragArea.top - (classRoomDragView.getHeight() - centerOffSet);
                            int heightMax = dragArea.top + dragArea.height - (classRoomDragView.getHeight() - centerOffSet);
                            if (lp.topMargin <= heightMin) {
                                lp.topMargin = heightMin;
                            }
                            if (lp.topMargin >= heightMax) {
                                lp.topMargin = heightMax;
                            }


                        } else {
                            // Unrestricted views stay inside the parent, with margins from 0 to
                            // parent size minus view size; for example, a 200-wide view in a
                            // 1000-wide parent gets left margins 0 to 800.
                            if (lp.leftMargin <= 0) {
                                lp.leftMargin = 0;
                            }
                            if (lp.topMargin <= 0) {
                                lp.topMargin = 0;
                            }
                            int maxTop = ((ViewGroup) classRoomDragView.getParent()).getHeight() - classRoomDragView.getHeight();
                            int maxLeft = ((ViewGroup) classRoomDragView.getParent()).getWidth() - classRoomDragView.getWidth();
                            if (lp.leftMargin >= maxLeft) {
                                lp.leftMargin = maxLeft;
                            }
                            if (lp.topMargin >= maxTop) {
                                lp.topMargin = maxTop;
                            }
                        }

                        classRoomDragView.setLayoutParams(lp);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                if (v instanceof ClassRoomUserView) {
                    ClassRoomUserView classRoomUserView = (ClassRoomUserView) v;
                    float xMove = (event.getRawX() - lastRawX);
                    float yMove = (event.getRawY() - lastRawY);
                    // A release more than 20 pixels from the down point counts as a drag only when
                    // dragging is enabled app-wide; a 12 by 16 move is exactly 20, so it becomes a
                    // click.
                    if (isDragEnabled() && Math.sqrt(xMove * xMove + yMove * yMove) > 20) {
                        moved = true;
                    } else {
                        moved = false;
                        clickListener.onClick(v);
                    }
                } else if (v instanceof ClassRoomDragView) {
                    ClassRoomDragView classRoomDragView = (ClassRoomDragView) v;
                    boolean inDragArea = isInDragArea(classRoomDragView);
                    // Tells the view whether it was dropped inside the drag area.
                    classRoomDragView.onDragFinished(inDragArea, true);
                }
                break;
        }
        // Every event is consumed, so the view's own click handling never runs and clicks reach
        // clickListener only from the user-view branch.
        return true;
    }

    private boolean isInDragArea(ClassRoomDragView dragView) {
        boolean result;
        int left = dragView.getPositionX();
        int top = dragView.getPositionY();

        // Bounds are inclusive on both axes; for example, area left 100 and width 400 accept x
        // positions 100 to 500.
        if (left >= dragArea.left && left <= (dragArea.left + dragArea.width)) {
            if (top >= dragArea.top && top <= (dragArea.top + dragArea.height)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean isDragEnabled() {
        return BaseApp.isDragEnabled();
    }

    public void setDragArea(DragAreaInfo dragArea) {
        this.dragArea = dragArea;
    }
}
