/*
 * Draws a row of equally weighted text tabs, each with an arrow drawable to the right of its
 * label, plus dividers between tabs and bars along the top and bottom edges. setTitles rebuilds
 * the tabs and gives each container its index as view id, and a tab click feeds that id to
 * selectTab. The arrow's level (0 or 1), together with the text colour, records whether a tab is
 * in its selected state. selectTab either toggles that state on the current tab or moves it to a
 * new tab and resets the old one, and setCurrentText rewrites the label of the tab at
 * currentIndex.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baseui.R

internal class FixedTabIndicator @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var dividerPaint: Paint? = null
    private var dividerInset = 0f

    private var indicatorPaint: Paint? = null
    private var indicatorThickness = 0f

    private var textSize = 0f
    private var textColor = 0
    private var selectedTextColor = 0
    private var drawablePadding = 0f

    /**
     * Copied from the measured size in onMeasure and used by onDraw; both stay 0 until the first
     * measure pass.
     */
    private var viewHeight = 0
    private var viewWidth = 0

    private var tabCount = 0
    /**
     * Both indexes move to a clicked tab only when it differs from the selected one, and both
     * return to 0 in setTitles.
     */
    private var currentIndex = 0
    private var selectedIndex = 0

    interface OnItemClickListener {
        fun onItemClick(view: View, itemPosition: Int, clockWise: Boolean)
    }

    private var itemClickListener: OnItemClickListener? = null

    /**
     * The id is the tab's index, which selectTab and getTextView use as the child position; the
     * click handler passes it to selectTab and then reports the click to the tracking helper.
     */
    private fun createTab(text: String, id: Int): View {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END

        // Set Drawable and drawable padding.
        val drawable = ResourcesUtils.getDrawable(context, R.drawable.baseui_tab_arrow)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = drawablePadding.toInt()

        // Add the TextView to the tab.
        val tab = RelativeLayout(context)
        val textViewParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        tab.addView(textView, textViewParams)

        tab.id = id
        val tabParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        // Weight 1 on every tab splits the row evenly; for example, 3 tabs in a 900 px row get 300
        // px each.
        tabParams.weight = 1f
        tabParams.gravity = Gravity.CENTER
        tab.layoutParams = tabParams
        tab.setOnClickListener {
            selectTab(it.id)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return tab
    }

    /**
     * Out-of-range positions are ignored. Rewriting a label also returns the tab to the normal
     * colour and arrow level 0.
     */
    private fun updateTab(tabPosition: Int, newText: String) {
        if (tabPosition < 0 || tabPosition > tabCount - 1) {
            return
        }
        val textView = getTextView(tabPosition)
        textView.setTextColor(textColor)
        textView.text = newText
        textView.compoundDrawables[2].level = 0
    }

    /**
     * The listener gets clockWise true when the arrow was at level 1 before this click, so it sees
     * the state being left. The position must be a valid child index, because getTextView casts
     * the child without a null check.
     */
    private fun selectTab(tabPosition: Int) {
        val textView = getTextView(tabPosition)
        val drawable = textView.compoundDrawables[2]
        val level = drawable.level
        itemClickListener?.onItemClick(textView, tabPosition, level == 1)
        // Clicking the already-selected tab toggles it: level 0 becomes 1 with the selected
        // colour, and level 1 becomes 0 with the normal colour. After setTitles, tab 0 is the
        // selected index but shows level 0, so its first click switches it to the selected look.
        if (selectedIndex == tabPosition) {
            textView.setTextColor(if (level == 0) selectedTextColor else textColor)
            drawable.level = 1 - level
            return
        }
        currentIndex = tabPosition
        // The old tab gets a fresh arrow at level 0 before the new tab is marked, so only one tab
        // shows level 1 after a switch.
        resetTab(selectedIndex)

        textView.setTextColor(selectedTextColor)
        textView.compoundDrawables[2].level = 1
        selectedIndex = tabPosition
    }

    /**
     * Loads a new arrow drawable instead of reusing the old one, then applies the padding and
     * level 0 so the tab matches a freshly created one.
     */
    fun resetTab(tabPosition: Int) {
        val textView = getTextView(tabPosition)

        // Set text color.
        textView.setTextColor(textColor)

        // Set drawable.
        val drawable: Drawable = ResourcesUtils.getDrawable(context, R.drawable.baseui_tab_arrow)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, null, drawable, null)

        // Set drawable padding.
        textView.compoundDrawablePadding = drawablePadding.toInt()

        // Reset drawable level to 0.
        textView.compoundDrawables[2].level = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw a divider to the right of every tab but the last.
        var childWidth: Float
        var childHeight: Float
        var x: Float
        // The loop stops one short of tabCount, so the last tab gets no divider. Each line sits at
        // a tab's right edge and spans from dividerInset to viewHeight minus dividerInset; with
        // height 100 and inset 20 it runs from y 20 to 80.
        for (i in 0 until tabCount - 1) {
            val view = getChildAt(i)
            if (view == null || view.visibility == GONE) {
                continue
            }
            childWidth = view.right.toFloat()
            childHeight = (viewHeight - dividerInset)
            x = childWidth
            canvas.drawLine(x, dividerInset, x, childHeight, dividerPaint!!)
        }

        // Draw the top and bottom border lines.
        x = viewWidth.toFloat()
        // Each bar is indicatorThickness tall and spans the full measured width; the bottom bar
        // ends at viewHeight.
        val startY = (viewHeight - indicatorThickness)
        val stopY: Float = viewHeight.toFloat()
        canvas.drawRect(0f, 0f, x, indicatorThickness, indicatorPaint!!)
        canvas.drawRect(0f, startY, x, stopY, indicatorPaint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
        viewWidth = measuredWidth
    }

    fun setCurrentText(newText: String) {
        updateTab(currentIndex, newText)
    }

    /**
     * A null or empty list leaves the existing tabs unchanged; otherwise all tabs are replaced and
     * both indexes reset to 0.
     */
    fun setTitles(titles: ArrayList<String>?) {
        if (titles == null || titles.isEmpty()) {
            return
        }
        removeAllViews()
        selectedIndex = 0
        currentIndex = 0
        tabCount = titles.size
        var i = 0
        while (i < tabCount) {
            addView(createTab(titles[i], i))
            i++
        }
        // Schedules a redraw so the dividers follow the new tab count.
        postInvalidate()
    }

    /**
     * Each tab is a RelativeLayout whose only child, at index 0, is the label TextView.
     */
    private fun getTextView(tabPosition: Int): TextView {
        return (getChildAt(tabPosition) as ViewGroup).getChildAt(0) as TextView
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Declared last so these assignments run after the property initializers above, which would
     * otherwise reset them to their defaults.
     */
    init {
        orientation = HORIZONTAL

        dividerPaint = Paint()
        dividerPaint!!.strokeWidth = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_divider_width)
        dividerInset = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_divider_inset)

        indicatorPaint = Paint()
        indicatorPaint!!.color = ResourcesUtils.getColor(context, R.color.baseui_tab_indicator)
        // indicatorThickness uses the same dimension as this stroke width, and onDraw uses the
        // thickness as the bar height.
        indicatorPaint!!.strokeWidth = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_indicator_height)
        indicatorThickness = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_indicator_height)

        textSize = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_text_size)
        textColor = ResourcesUtils.getColor(context, R.color.baseui_tab_text)
        selectedTextColor = ResourcesUtils.getColor(context, R.color.baseui_tab_text_selected)
        drawablePadding = ResourcesUtils.getDimension(context, R.dimen.baseui_tab_drawable_padding)
    }
}
