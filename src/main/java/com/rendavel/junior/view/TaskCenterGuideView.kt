/*
 * A full-screen guide overlay that highlights one on-screen view by showing a bitmap snapshot of
 * it, moves the guide content to line up with that view, and may start a voice prompt. The
 * appointment flag, set through setAppointment before setImageViewResource, picks the event
 * labels, the positioning path, the preference cleared on dismissal and whether tapping the
 * highlight navigates. onFinishInflate wires the clicks and hides the overlay,
 * setImageViewResource positions and reveals it, and dismiss removes it and reports back through
 * dismissListener. The companion lets an activity's back handling find and close any guide in its
 * window.
 */
package com.rendavel.junior.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.cydevex.web.VoicePlayer
import com.rendavel.junior.home.R
import com.rendavel.junior.utils.MainSPConstants
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * 任务中心新手引导浮层
 */
class TaskCenterGuideView : FrameLayout {
    private lateinit var ivHighLightView: ImageView
    private lateinit var guideView: View
    private lateinit var viewLine: View
    private lateinit var tvContent: View
    private lateinit var tvCancel: View
    private var secondaryView: View? = null
    private var hintView: View? = null
    /**
     * Called about 200 ms after dismiss has already detached the view, never synchronously.
     */
    var dismissListener: OnDialogDismiss? = null

    /**
     * Read by every click handler, dismiss and setImageViewResource, so it must be set before the
     * overlay is shown.
     */
    private var appointment = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The lateinit views are bound here, so the overlay must come from XML inflation before any
     * other method runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        ivHighLightView = findViewById(R.id.ivHighLightView)
        guideView = findViewById(R.id.guideView)
        viewLine = findViewById(R.id.viewLine)
        tvContent = findViewById(R.id.tvContent)
        tvCancel = findViewById(R.id.tvCancel)
        hintView = findViewById(R.id.tv_appointment_hint)
        secondaryView = findViewById(R.id.rl_root_content)

        // The close button only dismisses, while the cancel button first logs its own "i know"
        // label; dismiss then logs the close label in both cases.
        findViewById<View>(R.id.iv_guide_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvCancel).setOnClickListener {
            if (appointment) {
                UMAnalyticsHelper.onEvent(context, "new_guide", "book_popup_ikonw")
            } else {
                UMAnalyticsHelper.onEvent(context, "new_guide", "task_popup_iknow")
            }
            dismiss()
        }
        // Tapping the snapshot navigates only in appointment mode and only when the context is a
        // FragmentActivity, but it dismisses in every case.
        findViewById<View>(R.id.ivHighLightView).setOnClickListener {
            if (appointment) {
                UMAnalyticsHelper.onEvent(context, "new_guide", "book_popup_gonow")

                if (context is FragmentActivity) {
                    val param = Param()
                    param.put("method", "singleClassAppointment")
                    RouterConstants.navigate((context as FragmentActivity), "/junior_appointment/service/appointment/course", param)
                }
            }
            dismiss()
        }

        // Stays invisible until setImageViewResource has computed the content offset, so it never
        // appears at an unpositioned spot.
        visibility = View.INVISIBLE
    }

    /**
     * Detaches the overlay, stops the voice player, sets only the current mode's preference to
     * false, logs the close event and resets the shared companion state.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        VoicePlayer.getInstance().stop()

        if (appointment)
            MainSPConstants.setAppointmentGuideTips(false)
        else
            MainSPConstants.setTaskCenterGuideTips(false)

        if (appointment) {
            UMAnalyticsHelper.onEvent(context, "new_guide", "book_popup_close")
        } else {
            UMAnalyticsHelper.onEvent(context, "new_guide", "task_popup_close")
        }

        guideShowing = false
        pendingVoiceUrl = null

        // The new Handler uses the calling thread's looper.
        Handler().postDelayed({
            dismissListener?.onDismiss()
        }, 200)
    }

    /**
     * Snapshots centerView into the highlight image and reads centerView's screen position before
     * choosing how to offset the guide content.
     */
    fun setImageViewResource(centerView: View) {
        if (appointment) {
            UMAnalyticsHelper.onEvent(context, "new_guide", "book_popupshow")
            hintView?.visibility = View.GONE
        } else {
            UMAnalyticsHelper.onEvent(context, "new_guide", "task_popupshow")
            hintView?.visibility = View.GONE
        }
        // If no drawing cache can be built, captureBitmap returns null and the highlight shows no
        // image.
        ivHighLightView.setImageBitmap(captureBitmap(centerView))
        val positions = IntArray(2)
        centerView.getLocationOnScreen(positions)

        // Appointment mode waits 1500 ms and then offsets by the gap between the target and the
        // highlight image: a target at screen y 600 with the image at y 200 gives translationY
        // 400.
        if (appointment) {
            ivHighLightView.postDelayed({
                val position = IntArray(2)
                ivHighLightView.getLocationOnScreen(position)
                val guideContentY = (positions[1] - position[1]).toFloat()//对话框向上移长度
                guideView.translationY = guideContentY
                visibility = View.VISIBLE

                //仅在首页且当前fragment可见时播放语音
                val homeClass = Class.forName(BaseAppHelper.getHomeRoute())
                if (RendaVelBaseActivity.getFrontActivity() != null && RendaVelBaseActivity.getFrontActivity()!!.localClassName == homeClass.name) {
                    // Plays only when the first fragment in the manager is null or has
                    // userVisibleHint set.
                    val fragment: Fragment? = (context as FragmentActivity).supportFragmentManager.fragments[0]
                    if (fragment == null || fragment.userVisibleHint)
                        VoicePlayer.getInstance().play(context, pendingVoiceUrl)
                }
            }, 1500L)
        } else {
            // Task-center mode uses the target's raw screen y straight away, so a target at y 600
            // gives translationY 600.
            val guideContentY = positions[1].toFloat()//对话框向上移长度
            guideView.translationY = guideContentY
            visibility = View.VISIBLE//01对话框展示

            //仅在首页且当前fragment可见时播放语音
            val homeClass = Class.forName(BaseAppHelper.getHomeRoute())
            if (RendaVelBaseActivity.getFrontActivity() != null && RendaVelBaseActivity.getFrontActivity()!!.localClassName == homeClass.name) {
                val fragment: Fragment? = (context as FragmentActivity).supportFragmentManager.fragments[0]
                if (fragment == null || fragment.userVisibleHint)
                    VoicePlayer.getInstance().play(context, pendingVoiceUrl)
            }
        }
    }

    //获取目标view的截图
    private fun captureBitmap(targetView: View): Bitmap? {
        targetView.isDrawingCacheEnabled = true
        targetView.buildDrawingCache(true)
        val bitmap = targetView.drawingCache
        var tempBitmap: Bitmap? = null
        if (bitmap != null) {
            tempBitmap = Bitmap.createBitmap(bitmap)
            targetView.isDrawingCacheEnabled = false
        }
        return tempBitmap
    }

    fun setAppointment(appointment: Boolean) {
        this.appointment = appointment
    }

    /**
     * These fields belong to the class, not to an instance, so all guides share them; dismiss
     * resets both.
     */
    companion object {
        private var guideShowing = false
        private var pendingVoiceUrl : String? = null

        /** Back closes a showing guide first; true when it did. */
        fun handleBackPressed(activity: Activity): Boolean {
            val guide = findGuide(activity.window.decorView)
            guide?.dismiss()
            return guide != null
        }

        /**
         * Searches depth-first in child order and returns the first guide found, so one back press
         * closes at most one guide.
         */
        private fun findGuide(view: View): TaskCenterGuideView? {
            if (view is TaskCenterGuideView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findGuide(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
