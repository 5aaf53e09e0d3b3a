/*
 * Builds one tab per title, each a FrameLayout whose child 0 is the centered title and child 1 is
 * the red dot, and draws the indicator bar itself in onDraw. setTitles and setItemInterval rebuild
 * every tab, while the style setters, setRedPointPosition and setScrollOffset only restyle the
 * existing tabs through refreshTabs, which depends on that child order. The pager reports its
 * position and scroll fraction through setScrollOffset, and onDraw slides the bar from the current
 * tab's center towards the next one by that fraction.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.obvalia.talk.baseui.R

/**
 * Tabs over a pager: one title per page, a line under the current one that follows the pager's
 * scroll, and an optional red dot on one tab. Tabs share the width equally unless an item
 * interval is set, which lays them out side by side with that gap.
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val density = resources.displayMetrics.density
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF9800") }
    /**
     * At density 2 the bar is 6 px high and 20 dp, or 40 px, wide, centered under a tab.
     */
    private val indicatorHeight = 3 * density
    private val indicatorWidth = 20 * density

    private var titles: Array<out String?> = emptyArray()
    private var textSizePx = 15 * density
    private var normalTextColor = Color.parseColor("#FF999999")
    private var selectedTextColor = Color.parseColor("#FF333333")
    private var textType: Typeface? = null
    /**
     * At 0 or below, tabs share the width by weight; above 0, each tab wraps its title and gets
     * this gap before it.
     */
    private var itemIntervalDp = 0
    /**
     * -1 matches no tab index, so no dot shows until a position is set.
     */
    private var redPointPosition = -1
    private var currentPosition = 0
    private var positionOffset = 0f
    private var itemClickListener: OnItemClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A LinearLayout skips its own onDraw by default, so clearing this flag is what lets the
        // bar be drawn at all.
        setWillNotDraw(false)
    }

    fun setTitles(titles: Array<out String?>) {
        this.titles = titles
        buildTabs()
    }

    fun setOnItemClick(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
        refreshTabs()
    }

    fun setTextSize(@DimenRes size: Int) {
        textSizePx = resources.getDimension(size)
        refreshTabs()
    }

    fun setTextType(typeface: Typeface?) {
        textType = typeface
        refreshTabs()
    }

    /** Gap in dp between tabs laid out side by side. */
    fun setItemInterval(intervalDp: Int) {
        itemIntervalDp = intervalDp
        buildTabs()
    }

    /** Shows the red dot on the tab at position; -1 hides it. */
    fun setRedPointPosition(position: Int) {
        redPointPosition = position
        refreshTabs()
    }

    /** Moves the line to position plus offset (0..1 towards the next tab), as the pager scrolls. */
    fun setScrollOffset(position: Int, offset: Float) {
        currentPosition = position
        positionOffset = offset
        refreshTabs()
        invalidate()
    }

    private fun buildTabs() {
        // Old tabs are removed first, so repeated calls replace the tabs instead of appending to
        // them.
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = FrameLayout(context)
            val text = TextView(context).apply {
                this.text = title
                gravity = Gravity.CENTER
                setSingleLine()
            }
            tab.addView(text, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
            ))
            val dot = View(context).apply { setBackgroundResource(R.drawable.baseui_red_point) }
            tab.addView(dot, FrameLayout.LayoutParams((6 * density).toInt(), (6 * density).toInt(), Gravity.TOP or Gravity.END))
            // Each tab captures its own index, and the listener is read at click time, so a
            // listener set after the tabs are built still gets the clicks.
            tab.setOnClickListener { itemClickListener?.onItemClick(index) }
            val params = if (itemIntervalDp > 0) {
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                    // Only tabs after the first get the margin, so an interval of 8 at density 2
                    // puts 16 px between neighbours and none before the first tab.
                    if (index > 0) marginStart = (itemIntervalDp * density).toInt()
                }
            } else {
                LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            }
            addView(tab, params)
        }
        // Freshly built tabs get the current text size, colors, typeface and dot state at once.
        refreshTabs()
    }

    private fun refreshTabs() {
        for (index in 0 until childCount) {
            // The casts assume every child is a tab built by buildTabs, with the title first and
            // the dot second.
            val tab = getChildAt(index) as FrameLayout
            (tab.getChildAt(0) as TextView).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                // Only the whole position counts here, so the highlighted title switches when the
                // pager reports a new position, not partway through a scroll.
                setTextColor(if (index == currentPosition) selectedTextColor else normalTextColor)
                typeface = textType
            }
            tab.getChildAt(1).visibility = if (index == redPointPosition) View.VISIBLE else View.GONE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no tab at currentPosition, for example before any titles are set, nothing is drawn.
        val tab = getChildAt(currentPosition) ?: return
        var center = (tab.left + tab.right) / 2f
        val next = getChildAt(currentPosition + 1)
        if (next != null && positionOffset > 0f) {
            // The center moves linearly towards the next tab: a current center of 100, a next
            // center of 300 and an offset of 0.25 give 150.
            center += ((next.left + next.right) / 2f - center) * positionOffset
        }
        // The bar rests on the bottom edge, inside the bottom padding.
        val bottom = height - paddingBottom.toFloat()
        canvas.drawRect(center - indicatorWidth / 2, bottom - indicatorHeight, center + indicatorWidth / 2, bottom, indicatorPaint)
    }
}
