/*
 * Shows a radial pop-up menu over the activity's decor view. showMenu inflates a menu or reuses
 * one, requests learn info for a lesson, and attaches the menu and calls show once the LiveData
 * delivers a list. show puts a bitmap of the tapped view into the center image at the same screen
 * position and picks two to four angles by list size. It stacks each item over the anchor's
 * center, and 50 ms later expandItems slides the items out along those angles by radius. hide
 * collapses the items and removes the menu; onFinishInflate must run before show, since it fills
 * the slot lists that angles index into.
 */
package com.obvalia.learning.chart.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.cydevex.ResourcesUtils
import cn.cydevex.util.StatusBarUtil

import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.model.LearnAboutInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil

import me.jessyan.autosize.utils.AutoSizeUtils

class CircleMenu : FrameLayout {
    constructor(mContext: Context, attributeSet: AttributeSet?) : this(mContext, attributeSet, 0) {}

    constructor(mContext: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        mContext,
        attributeSet,
        defStyleAttr
    ) {
    }

    /**
     * Parallel lists indexed alike: index i in each list refers to the same menu slot, and all
     * four are filled once in onFinishInflate.
     */
    private val itemIcons: MutableList<ImageView> = ArrayList()
    private val itemIconBgs: MutableList<ImageView> = ArrayList()
    private val itemTitles: MutableList<TextView> = ArrayList()
    private val itemViews: MutableList<ConstraintLayout> = ArrayList()
    /**
     * One angle in degrees per visible item; its size, set in show, decides how many slots are
     * shown, filled and animated.
     */
    private val angles: MutableList<Int> = ArrayList()
    /**
     * Distance in pixels that each item travels out from its start; show replaces this default
     * with 30dp plus half the anchor width.
     */
    private var radius = 100
    private lateinit var constraintContentCircleMenu: View
    private lateinit var ivCenter: ImageView
    /**
     * Becomes true 500 ms after expandItems starts and false after any collapse, so collapse only
     * animates items that have had time to expand.
     */
    private var canAnimate = false
    private var anchorView: View? = null
    /**
     * Moves each item back by the same cos/sin offset that expandItems added, over 500 ms, then
     * clears canAnimate whether or not it animated. Example: angle 180 with radius 100 gives an
     * offset of +100 in x and 0 in y.
     */
    private fun collapse() {
        if (canAnimate) {
            val size = angles.size
            for (i in 0 until size) {
                val pointF = PointF()
                val angle = angles[i]
                Log.d("CircleMenu", "angle=$angle")
                pointF.x =
                    -Math.cos(Math.toRadians(angle.toDouble())).toFloat() * radius + itemViews[i].x
                pointF.y =
                    -Math.sin(Math.toRadians(angle.toDouble())).toFloat() * radius + itemViews[i].y
                Log.d("CircleMenu", pointF.toString())
                val animatorX =
                    ObjectAnimator.ofFloat(itemViews[i], "translationX", itemViews[i].x, pointF.x)
                val animatorY =
                    ObjectAnimator.ofFloat(itemViews[i], "translationY", itemViews[i].y, pointF.y)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 500
                animatorSet.play(animatorX).with(animatorY)
                animatorSet.start()
            }
        }
        canAnimate = false
    }

    // Snapshots the view with its title temporarily recolored
    private fun captureBitmap(view: View): Bitmap? {
        var bitmap: Bitmap? = null
        view.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(ResourcesUtils.getColor(getContext(), R.color.title_highlight))
        // The bitmap comes from the view's drawing cache; if no cache is built, null is returned
        // and the center image gets no bitmap.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        val drawingCache = view.drawingCache
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache)
            view.isDrawingCacheEnabled = false
        }
        // The title goes back to its normal color after the snapshot, so only the captured image
        // shows the highlight.
        view.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(ResourcesUtils.getColor(getContext(), R.color.title_normal))
        return bitmap
    }

    /**
     * Slides each item from its current position by radius along its angle, using cos for x and
     * sin for y; because screen y grows downward, 270 moves an item up and 240 moves it up and
     * left. Example: angle -60 with radius 100 adds 50 to x and about -86.6 to y.
     */
    private fun expandItems() {
        val size = angles.size
        for (i in 0 until size) {
            val pointF = PointF()
            val angle = angles[i]
            Log.d("CircleMenu", "angle=$angle")
            pointF.x =
                Math.cos(Math.toRadians(angle.toDouble())).toFloat() * radius + itemViews[i].x
            pointF.y =
                Math.sin(Math.toRadians(angle.toDouble())).toFloat() * radius + itemViews[i].y
            Log.d("CircleMenu", pointF.toString())
            val animatorX =
                ObjectAnimator.ofFloat(itemViews[i], "translationX", itemViews[i].x, pointF.x)
            val animatorY =
                ObjectAnimator.ofFloat(itemViews[i], "translationY", itemViews[i].y, pointF.y)
            val animatorSet = AnimatorSet()
            animatorSet.duration = 500
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.start()
        }
        // The delay matches the 500 ms expand animation before collapse is allowed.
        ivCenter.postDelayed({ canAnimate = true }, 500)
    }

    /**
     * The removal waits 500 ms, the collapse duration; a menu with no ViewGroup parent is left
     * where it is.
     */
    fun hide() {
        collapse()
        ivCenter.postDelayed({
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this@CircleMenu)
            }
        }, 500)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Every touch is consumed; a press that starts outside the content area's global visible
        // rect, compared with raw coordinates, hides the menu.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            val rawX = motionEvent.rawX.toInt()
            val rawY = motionEvent.rawY.toInt()
            constraintContentCircleMenu.getGlobalVisibleRect(rect)
            if (!rect.contains(rawX, rawY)) {
                hide()
            }
        }
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        constraintContentCircleMenu = findViewById(R.id.constraintContentCircleMenu)
        // Slots are added in left-bottom, left-top, right-top, right-bottom order, which the angle
        // lists in show follow from left to right.
        itemIcons.add(findViewById<View>(R.id.ivLeftBottom) as ImageView)
        itemIcons.add(findViewById<View>(R.id.ivLeftTop) as ImageView)
        itemIcons.add(findViewById<View>(R.id.ivRightTop) as ImageView)
        itemIcons.add(findViewById<View>(R.id.ivRightBottom) as ImageView)
        itemIconBgs.add(findViewById<View>(R.id.ivLeftBottomBg) as ImageView)
        itemIconBgs.add(findViewById<View>(R.id.ivLeftTopBg) as ImageView)
        itemIconBgs.add(findViewById<View>(R.id.ivRightTopBg) as ImageView)
        itemIconBgs.add(findViewById<View>(R.id.ivRightBottomBg) as ImageView)
        itemTitles.add(findViewById<View>(R.id.tvLeftBottom) as TextView)
        itemTitles.add(findViewById<View>(R.id.tvLeftTop) as TextView)
        itemTitles.add(findViewById<View>(R.id.tvRightTop) as TextView)
        itemTitles.add(findViewById<View>(R.id.tvRightBottom) as TextView)
        itemViews.add(findViewById<View>(R.id.relativeLeftBottom) as ConstraintLayout)
        itemViews.add(findViewById<View>(R.id.relativeLeftTop) as ConstraintLayout)
        itemViews.add(findViewById<View>(R.id.relativeRightTop) as ConstraintLayout)
        itemViews.add(findViewById<View>(R.id.relativeRightBottom) as ConstraintLayout)
        ivCenter = findViewById(R.id.ivCenter)
    }

    /**
     * Returns LiveData that receives the parsed list only when the request succeeds and the list
     * is not empty. A failure shows a toast, and an empty list posts nothing, so observers are not
     * called in either case.
     */
    fun fetchLearnInfo(
        kid: Long,
        secId: Long,
        lessonId: Long
    ): MutableLiveData<List<LearnAboutInfo>> {
        val result = MutableLiveData<List<LearnAboutInfo>>()
        HttpTaskBuilder("/kidapi/kidlearnroadmap/lesson/learninfo/get")
            .addParam("kid", kid)
            .addParam("lessonid", lessonId)
            .addParam("secid", secId)
            .setListener {
                if (it.result.success) {
                    val infos = LearnAboutInfo.parse(it.result.data)
                    if (infos.isNotEmpty()) {
                        result.postValue(infos)
                    }
                } else {
                    RendavelToastUtils.showShortToast(it.result.errorMessage())
                }
            }
            .execute()
        return result
    }

    fun show(
        activity: FragmentActivity,
        learnAboutInfoList: List<LearnAboutInfo>?,
        parentView: View
    ) {
        // A null list shows nothing. Lists longer than four still show four items, and a list of
        // one or zero adds no angles, so every item view is hidden.
        if (null == learnAboutInfoList) {
            return
        }
        ivCenter.setImageBitmap(captureBitmap(parentView))
        // Falls back to the whole parent view when it has no child with the anchor id; radius and
        // item start positions are measured from this view.
        anchorView = (parentView.findViewById<View>(R.id.anchor) ?: parentView)
        angles.clear()
        // With y pointing down, four items fan across the upper half from left to right, three sit
        // upper-left, top and upper-right, and two sit on either side of straight up.
        if (learnAboutInfoList.size >= 4) {
            angles.add(180)
            angles.add(240)
            angles.add(-60)
            angles.add(0)
        } else if (learnAboutInfoList.size == 3) {
            angles.add(225)
            angles.add(270)
            angles.add(315)
        } else if (learnAboutInfoList.size == 2) {
            angles.add(242)
            angles.add(298)
        }
        for (i in angles.indices) {
            // Adding 90 degrees turns each background to face along its item's direction; for
            // example, angle 270 gives 360.
            itemIconBgs[i].rotation = (angles[i] + 90).toFloat()
        }
        val location = IntArray(2)
        parentView.getLocationOnScreen(location)
        // Places the snapshot at the parent's screen position; below API 23 on devices with a
        // notch, the status bar height is subtracted from x.
        ivCenter.translationX =
            (location[0] - (if (AndroidPlatformUtil.isSdkAtLeast(23)) 0 else if (DeviceUtils.hasNotch(getContext())) StatusBarUtil.getStatusBarHeight(
                getContext()
            ) else 0)).toFloat()
        ivCenter.translationY = location[1].toFloat()
        // Example: if 30dp converts to 90px and the anchor is 120px wide, radius is 90 + 60 = 150.
        radius = AutoSizeUtils.dp2px(getContext(), 30.0f) + anchorView!!.width / 2
        // The content becomes visible and items expand 50 ms later, after the loop below has set
        // each item's start position.
        ivCenter.postDelayed({
            constraintContentCircleMenu.visibility = View.VISIBLE
            expandItems()
        }, 50)
        // Slots past the number of angles are hidden, so only as many items appear as there are
        // angles.
        for (i in itemViews.indices) {
            if (i < angles.size) {
                itemViews[i].visibility = View.VISIBLE
            } else {
                itemViews[i].visibility = View.GONE
            }
        }
        val anchorLocation = IntArray(2)
        anchorView?.getLocationOnScreen(anchorLocation)
        for (i in angles.indices) {
            Log.d("CircleMenu", "===learnAboutInfoList[i].icon=" + learnAboutInfoList[i].icon)
            ImageLoadUtil.getImageLoader().displayImage(
                learnAboutInfoList[i].icon,
                itemIcons[i]
            )
            // Status 0 only shows the lock toast, and any other status navigates to the item's
            // route; either way the click event is logged and the menu hides.
            itemViews[i].setOnClickListener {
                if (learnAboutInfoList[i].status == 0) {
                    RendavelToastUtils.showShortToast("${learnAboutInfoList[i].locktoast}")
                } else {
                    RouterConstants.navigate(
                        activity,
                        learnAboutInfoList[i].route,
                        Param()
                    )
                }
                UMAnalyticsHelper.onEvent(activity, "LessonPath", learnAboutInfoList[i].clickevent)
                hide()
            }
            // Items with status 2 get the highlighted title color.
            if (learnAboutInfoList[i].status == 2) {
                itemTitles[i].setTextColor(ResourcesUtils.getColor(getContext(), R.color.item_title_highlight))
            } else {
                itemTitles[i].setTextColor(ResourcesUtils.getColor(getContext(), R.color.item_title_normal))
            }
            itemTitles[i].text = learnAboutInfoList[i].title
            // Centers a 70dp item on the anchor's center, with the same notch adjustment as the
            // center image below API 23. Example: anchor at x 200, 120px wide, with 70dp as 210px,
            // gives 200 + 60 - 105 = 155.
            itemViews[i].translationX =
                ((anchorLocation[0] + (anchorView!!.width / 2 - AutoSizeUtils.dp2px(
                    getContext(),
                    70.0f
                ) / 2)) - if (AndroidPlatformUtil.isSdkAtLeast(23)) 0 else if (DeviceUtils.hasNotch(
                        getContext()
                    )
                ) StatusBarUtil.getStatusBarHeight(getContext()) else 0).toFloat()
            itemViews[i].translationY =
                (anchorLocation[1] + (anchorView!!.height / 2 - AutoSizeUtils.dp2px(
                    getContext(),
                    70.0f
                ) / 2)).toFloat()
        }
        // A click on the content area outside the items also hides the menu.
        constraintContentCircleMenu.setOnClickListener { hide() }
    }

    companion object {
        /**
         * Looks for a menu attached to the decor view by its id and hides it, returning whether
         * one was found.
         */
        private fun hideIfShowing(activity: Activity): Boolean {
            val circleMenu =
                (activity.window.decorView as FrameLayout).findViewById<View>(R.id.circleMenu) as? CircleMenu
            if (null != circleMenu) {
                circleMenu.hide()
                return true
            }
            return false
        }

        fun dismissIfShowing(activity: Activity): Boolean {
            return hideIfShowing(activity)
        }

        /**
         * A menu already in the decor view is reused; otherwise one is inflated without being
         * attached. It is added and shown only when data arrives and no menu is attached yet, so a
         * request made while one is open shows no second menu.
         */
        fun showMenu(
            activity: FragmentActivity,
            kid: Long,
            secId: Long,
            lessonId: Long,
            centerView: View
        ) {
            val inflater = LayoutInflater.from(activity)
            val decorView: FrameLayout = activity.window.decorView as FrameLayout
            var dialog: CircleMenu? =
                decorView.findViewById<View>(R.id.circleMenu) as? CircleMenu
            if (null == dialog) {
                val inflated: View =
                    inflater.inflate(R.layout.view_circle_menu, decorView, false)
                dialog = inflated as CircleMenu
            }
            // The observer is bound to the activity's lifecycle, so LiveData stops delivering to
            // it once the activity is destroyed.
            dialog.fetchLearnInfo(kid, secId, lessonId)
                .observe(activity, Observer { list ->
                    if (decorView.findViewById<View?>(R.id.circleMenu) == null) {
                        decorView.addView(dialog)
                        dialog!!.show(activity, list, centerView)
                    }
                })
        }
    }
}
