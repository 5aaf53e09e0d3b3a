/*
 * Draws the feedback icon and a close button onto the decor view of each resumed activity, and
 * keeps one view pair per activity in a weak map. Both views sit at the bottom right, placed by
 * bottom and right margins, and the close button is kept one icon height above the icon. Dragging
 * the icon moves the close button along with it. On release the icon is clamped vertically,
 * snapped to the nearer side, and its margins are saved to FloatIconConfig, which later resumes
 * reapply.
 */
package com.obvalia.baselogic.feedback

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.utils.ViewMoveUtil
import com.obvalia.utils.AndroidPlatformUtil
import java.util.WeakHashMap

class FloatingViewManager : IFloatingViewManager {
    /**
     * Weak keys let a finished activity be collected even if onDestroyed never cleared it; first
     * is the icon, second the close button.
     */
    private val activityViews = WeakHashMap<Activity, Pair<View, View>>()

    private fun addFloatingViews(activity: Activity) {
        val iconView = ImageView(activity)
        ImageLoaderImpl.getInstance().displayImage(FloatingFeedbackManager.iconUrl, iconView)
        iconView.setOnClickListener {
            RouterConstants.navigate(activity, FloatingFeedbackManager.skipUrl)
        }
        iconView.id = R.id.floating_feedback_icon
        // MATCH_PARENT is replaced below by fixed height and width.
        val iconParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        iconParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        // Zero means no saved position and falls back to the dimension resource; with the stored
        // defaults of 200 and 100, this fallback applies only once 0 has been saved.
        iconParams.bottomMargin =
            if (FloatIconConfig.posY != 0) {
                FloatIconConfig.posY
            } else {
                ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_margin_bottom).toInt()
            }
        iconParams.rightMargin =
            if (FloatIconConfig.posX != 0) {
                FloatIconConfig.posX
            } else {
                ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_margin_right).toInt()
            }
        iconParams.height = getIconSize(activity)
        iconParams.width = ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_icon_width).toInt()
        // Adding to the decor view places the icon over the activity's whole content.
        getDecorView(activity).addView(iconView, iconParams)

        val closeView = ImageView(activity)
        closeView.id = R.id.floating_feedback_close
        closeView.setImageResource(R.mipmap.floating_feedback_close)
        closeView.setOnClickListener {
            FloatingFeedbackManager.isEntranceShown = false
            removeAllViews()
        }
        val closeViewParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        closeViewParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        // Example: bottom margin 200 and icon height 48 put the close button at bottom margin 248,
        // directly above the icon.
        closeViewParams.bottomMargin = iconParams.bottomMargin + getIconSize(activity)
        closeViewParams.rightMargin = iconParams.rightMargin
        closeViewParams.height = ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_close_size).toInt()
        closeViewParams.width = ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_close_size).toInt()

        getDecorView(activity).addView(closeView, closeViewParams)

        // Recording the pair lets onResumed reposition it and removeViewsFor detach it.
        activityViews[activity] = Pair(iconView, closeView)

        attachDragListener(activity, iconView, closeView)
    }

    private fun savePosition(bottomMargin: Int, rightMargin: Int) {
        FloatIconConfig.posY = bottomMargin
        FloatIconConfig.posX = rightMargin
    }

    /**
     * Reapplies the saved margins, so a position dragged in another activity shows here on resume;
     * does nothing if the activity has no pair.
     */
    private fun updateViewPositions(activity: Activity?) {
        if (activity == null) return
        applyMargins(activityViews[activity]?.first, FloatIconConfig.posY, FloatIconConfig.posX)
        applyMargins(activityViews[activity]?.second, FloatIconConfig.posY + getIconSize(activity), FloatIconConfig.posX)
    }

    private fun attachDragListener(activity: Activity, iconView: View, closeView: View) {
        ViewMoveUtil.Builder(iconView)
            .setMarginDirection("RightBottom")
            .setOnMarginChangeListener(object : ViewMoveUtil.OnMarginChangeListener {
                // Called during the drag with the icon's current margins; here only the close
                // button is moved to follow it.
                override fun onMarginChanged(
                    left: Int, top: Int, right: Int,
                    bottom: Int
                ) {
                    applyMargins(
                        closeView, bottom + getIconSize(activity), right
                    )
                }

                override fun onMarginChangeEnded(
                    left: Int, top: Int, right: Int,
                    bottom: Int
                ) {
                    val layoutParams = iconView.layoutParams as ViewGroup.MarginLayoutParams?
                    if (layoutParams != null) {
                        val minMarginBottom = ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_min_margin_bottom).toInt()
                        val maxMarginBottom =
                            AndroidPlatformUtil.getScreenHeight(activity) - ResourcesUtils.getDimension(
                                activity, R.dimen.floating_feedback_top_offset
                            ).toInt()

                        // Bottom is clamped between a minimum margin and the screen height minus a
                        // top offset; within that range the params are left as they are.
                        if (bottom > maxMarginBottom) {
                            layoutParams.bottomMargin = maxMarginBottom
                        } else if (bottom < minMarginBottom) {
                            layoutParams.bottomMargin = minMarginBottom
                        }

                        val padding = ResourcesUtils.getDimension(
                            activity, R.dimen.floating_feedback_side_margin
                        ).toInt()
                        // A right margin past half the screen width means the icon is on the left
                        // half, so it snaps to the left edge: screen 1080, icon width 120 and
                        // padding 30 give right margin 930. Otherwise it snaps right with margin
                        // padding.
                        if (right > AndroidPlatformUtil.getScreenWidth(activity) / 2) {
                            val screenWidth = AndroidPlatformUtil.getScreenWidth(activity)
                            val targetRight = screenWidth - iconView.width - padding
                            layoutParams.rightMargin = targetRight
                        } else {
                            layoutParams.rightMargin = padding
                        }

                        // Reassigning the params makes the view lay out again with the clamped
                        // values.
                        iconView.layoutParams = layoutParams
                        applyMargins(
                            closeView, layoutParams.bottomMargin + getIconSize(activity),
                            layoutParams.rightMargin
                        )
                        // Saved only on release, not on each move.
                        savePosition(layoutParams.bottomMargin, layoutParams.rightMargin)
                    }
                }
            })
            .attach()
    }

    /**
     * Edits the view's existing params in place without reassigning them; a null view or null
     * params are ignored.
     */
    private fun applyMargins(view: View?, bottom: Int, right: Int) {
        val lp = view?.layoutParams as ViewGroup.MarginLayoutParams?
        lp?.bottomMargin = bottom
        lp?.rightMargin = right
    }

    /**
     * 显示浮窗（入口开启且当前页面尚未添加时）
     */
    override fun showIfAllowed(activity: Activity?) {
        // The id lookup stops a second pair being added when the activity already shows one.
        if (activity != null && findIconView(activity) == null && FloatingFeedbackManager.isEntranceShown) {
            addFloatingViews(activity)
        }
    }

    override fun removeAllViews() {
        for (record in activityViews) {
            // Skips entries whose activity has already been collected.
            val activity = record.key ?: continue
            getDecorView(activity).removeView(record.value.first)
            getDecorView(activity).removeView(record.value.second)
        }
        // After clearing, later resumes call showIfAllowed again, which adds nothing while
        // isEntranceShown is false.
        activityViews.clear()
    }

    override fun removeViewsFor(activity: Activity?) {
        if (activity == null) {
            return
        }

        activityViews[activity]?.let {
            getDecorView(activity).removeView(it.first)
            getDecorView(activity).removeView(it.second)
        }

        activityViews.remove(activity)
    }

    override fun onResumed(activity: Activity?) {
        if (activity == null) return
        // A tracked activity only needs repositioning; an untracked one may get new views.
        if (activityViews.containsKey(activity)) {
            updateViewPositions(activity)
        } else {
            showIfAllowed(activity)
        }
    }

    override fun onPaused(activity: Activity?) {

    }

    override fun onStopped(activity: Activity?) {

    }

    private fun getDecorView(activity: Activity): ViewGroup {
        return activity.window.decorView as ViewGroup
    }

    /**
     * Searches the window's view tree by id, which includes views added to the decor view.
     */
    private fun findIconView(activity: Activity): View? {
        return activity.findViewById(R.id.floating_feedback_icon)
    }

    private fun getIconSize(activity: Activity): Int {
        return ResourcesUtils.getDimension(activity, R.dimen.floating_feedback_icon_height).toInt()
    }

    override fun onDestroyed(activity: Activity?) {
        if (activity == null) {
            return
        }
        removeViewsFor(activity)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so only one instance is built even with
         * concurrent first access.
         */
        private val lazyInstance = lazy { FloatingViewManager() }

        val instance: FloatingViewManager
            get() = lazyInstance.value

        fun isIgnoredActivity(activity: Activity): Boolean {
            for (a in FloatingFeedbackManager.ignoredActivities) {
                if (activity.javaClass.name == a) {
                    return true
                }
            }
            return false
        }
    }
}
