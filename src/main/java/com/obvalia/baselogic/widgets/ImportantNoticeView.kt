/*
 * Shows a list of posters as single-line, clickable titles that rotate inside a flipper, with
 * optional icons on the left and right. The constructor inflates the binding and reads the text
 * size, text color and both icon resource IDs from XML attributes. onFinishInflate then applies
 * the icons, and setData rebuilds the flipper's children from a poster list. Clicking a title
 * navigates to its route and reports the click for tracking. The text settings are read once, so
 * every later setData call reuses them.
 */
package com.obvalia.baselogic.widgets

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baselogic.databinding.ViewImportantNoticeBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.utils.extension.setTextSizePx

class ImportantNoticeView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val defaultTextColor = ResourcesUtils.getColor(context, R.color.a)
    private val defaultTextSize = 13

    private var textColor = defaultTextColor
    private var textSize = defaultTextSize
    /**
     * 0 means no icon; onFinishInflate then hides the matching ImageView.
     */
    private var leftIconResId = 0
    private var rightIconResId = 0

    private var binding: ViewImportantNoticeBinding

    init {
        binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.view_important_notice,
                this,
                true
            ) as ViewImportantNoticeBinding

        // When attrs is null, as for a view built in code, each get call returns the default
        // passed to it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImportantNoticeView)
        textSize = typedArray.getInt(R.styleable.ImportantNoticeView_t0, defaultTextSize)
        textColor = typedArray.getColor(R.styleable.ImportantNoticeView_s0, defaultTextColor)
        leftIconResId =
            typedArray.getResourceId(R.styleable.ImportantNoticeView_q0, 0)
        rightIconResId =
            typedArray.getResourceId(R.styleable.ImportantNoticeView_r0, 0)
        typedArray.recycle()
    }

    private fun createPosterView(titleText: String?, routeUrl: String?): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END

        val hp =
            ResourcesUtils.getDimension(textView.context, R.dimen.d).toInt()
        textView.setTextSizePx(hp)
        textView.setTextColor(textColor)
        // This sp size is applied after setTextSizePx, so the attribute size (13 sp by default) is
        // the one the title shows.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        textView.text = titleText
        textView.setOnClickListener { view ->
            routeUrl?.let {
                RouterConstants.navigate(textView.context as? Activity, it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        return textView
    }

    /**
     * Android calls this only after inflating the view from XML, so the icon setup below runs only
     * for views declared in a layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.leftIcon.setImageResource(leftIconResId)
        binding.rightIcon.setImageResource(rightIconResId)
        binding.leftIcon.visibility = if (leftIconResId == 0) View.GONE else View.VISIBLE
        binding.rightIcon.visibility = if (rightIconResId == 0) View.GONE else View.VISIBLE
    }

    fun setData(posters: ArrayList<Poster>) {
        if (posters.isEmpty()) {
            // An empty list hides the view and leaves the previous flipper children in place.
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        binding.flipper.removeAllViews()
        posters.forEach {
            binding.flipper.addView(createPosterView(it.title, it.route))
        }
        binding.flipper.setInAnimation(context, R.anim.b)
        binding.flipper.setOutAnimation(context, R.anim.c)
        // Each poster stays for 5000 ms before the next one animates in.
        binding.flipper.flipInterval =
            5 * 1000
        // With a single poster there is nothing to rotate, so flipping is stopped in case an
        // earlier call started it.
        if (posters.size > 1) {
            binding.flipper.startFlipping()
        } else {
            binding.flipper.stopFlipping()
        }
    }

    companion object
}
