/*
 * Shows a full-screen dimmed overlay with a circular hole, a tips block and a confirm button. show
 * inflates the overlay into the activity's decor view. It centres the hole 28dp below contentTop
 * at the screen's horizontal middle and places the tips 40dp above contentTop. onDraw paints the
 * mask itself. Taps on the mask are swallowed. Confirm stores the guide as seen, removes the view
 * and then runs the caller's callback. The companion's isShowing flag is shared by all instances;
 * show sets it and removal clears it.
 */
package com.rendavel.junior.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.rendavel.junior.home.R
import com.rendavel.junior.utils.MainSPConstants
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.utils.AndroidPlatformUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class GlobalApointGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        private var isShowing = false

        fun show(
            activity: FragmentActivity?,
            contentTop: Int,
            clickCallback: () -> Unit
        ) {
            // Returns without showing anything when contentTop is zero or negative, because both
            // the hole and the tips are positioned from it.
            if (contentTop <= 0) return
            val inflater =
                LayoutInflater.from(activity)
            val parent = (activity?.window?.decorView) as FrameLayout
            // Inflated without attaching, so layout params come from the decor view while the
            // overlay is only added after it is configured.
            val container: View = inflater.inflate(
                R.layout.dlg_global_appoint_guide,
                parent,
                false
            )
            val guideView = container.findViewById<View>(R.id.appoint_guide_view) as? GlobalApointGuideView
            guideView?.clickCallback = clickCallback
            // For example, with contentTop at 200px and 28dp converting to 84px, the hole centre
            // sits at y 284.
            guideView?.setCricleY(contentTop + AutoSizeUtils.dp2px(activity, 28f).toFloat())
            val tipsLp = guideView?.findViewById<View>(R.id.appoint_guide_tips)?.layoutParams as ConstraintLayout.LayoutParams
            // A bias of 0.5 centres the tips; on tablets 0.37 shifts them left of centre.
            tipsLp.horizontalBias = if (AndroidPlatformUtil.isPad()) 0.37f else 0.5f
            tipsLp.topMargin = contentTop - AutoSizeUtils.dp2px(activity, 40f)
            parent.addView(container)
            isShowing = true
        }
    }

    private lateinit var clickCallback: () -> Unit
    private var maskPaint: Paint = Paint()
    private var circleRadius = 0f
    private var circleCenterX = 0f
    private var circleCenterY = 0f

    private fun removeFromParent() {
        val parentView = parent as? ViewGroup
        // When parent is null the safe call yields null, which is not -1, so the branch still
        // runs: the removal does nothing and isShowing is reset.
        if (parentView?.indexOfChild(this@GlobalApointGuideView) != -1) {
            parentView?.removeView(this@GlobalApointGuideView)
            isShowing = false
        }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        // The flag is stored and the overlay removed before the callback runs, so the callback
        // sees the guide already dismissed.
        MainSPConstants.clearGlobalAppointGuide()
        removeFromParent()
        clickCallback()
    }

    init {
        // The software layer gives the view its own bitmap, so the CLEAR circle in onDraw leaves
        // transparent pixels instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        maskPaint.isAntiAlias = true
        // Any background, even a transparent one, lets this ViewGroup's onDraw run; without it the
        // mask would not be drawn.
        this@GlobalApointGuideView.setBackgroundColor(Color.TRANSPARENT)
        // semi-transparent black mask
        maskPaint.color = 0xA0000000.toInt()
        circleRadius = AutoSizeUtils.dp2px(context, 40f).toFloat()
        // The hole is centred on the screen's horizontal middle, e.g. x 540 on a 1080px-wide
        // screen.
        circleCenterX = AndroidPlatformUtil.getScreenWidth(context).toFloat() / 2
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        maskPaint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas?.drawCircle(
            circleCenterX,
            circleCenterY,
            circleRadius,
            maskPaint
        )
        // The xfermode is reset so the next onDraw paints its rectangle normally instead of
        // clearing it.
        maskPaint.xfermode = null

        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.appoint_guide_confirm).setOnClickListener {
            onConfirmClick(it)
        }
        // With a listener on the whole overlay, taps anywhere on the mask are consumed and never
        // reach the views beneath.
        this@GlobalApointGuideView.setOnClickListener {
            onSelfClick(it)
        }
    }

    /**
     * Only stores the value without invalidating; show calls it before the view is added, so the
     * first draw already uses it.
     */
    fun setCricleY(y: Float) {
        circleCenterY = y
    }

    // swallows clicks on the mask
    @SensorsDataInstrumented
    private fun onSelfClick(view: View) {

    }
}
