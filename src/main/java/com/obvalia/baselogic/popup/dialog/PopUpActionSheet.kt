/*
 * Shows a column of tappable rows with a pointer arrow at the top or bottom, inside a frame whose
 * height can be capped. The view must be inflated from XML, because its arrow and container views
 * are bound in onFinishInflate, and setArrowPosition or setItems would throw before then. Callers
 * set the confirm mode, preselected ids and divider flag first, then call setItems, which reads
 * those settings while it builds the rows. A single-select tap reports one id and hides the sheet,
 * while multi-select taps toggle ids until a trailing confirm row reports them.
 */
package com.obvalia.baselogic.popup.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import cn.cydevex.ResourcesUtils
import com.obvalia.talk.baselogic.R

class PopUpActionSheet : FrameLayout {
    private var multiSelectable = false
    /**
     * Height cap from the styleable attribute. A value of 0 or less leaves the parent's height
     * spec unchanged.
     */
    private var maxHeight = 0
    private var selectedIds = arrayListOf<Int>()
    private var selectedColor = Color.BLUE
    private var confirmText = ""
    private var confirmColor = Color.BLUE
    private var showDivider = true

    private var listener: OnPopupActionSheetItem? = null

    private lateinit var imgBottomArrow: ImageView
    private lateinit var imgTopArrow: ImageView
    private lateinit var llActionContainer: LinearLayout

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Attributes are read before R.layout.j is inflated into this frame, and the lateinit
        // views are bound later in onFinishInflate.
        readAttributes(context, attributeSet)
        inflateLayout()
    }

    /**
     * A direction of 1 puts the arrow at the bottom and any other value at the top. For example,
     * direction 1 with Gravity.END and margin 24 gives BOTTOM|END with end and right margins of
     * 24. A combined gravity such as LEFT|CENTER_VERTICAL matches no branch and zeroes all four
     * margins.
     */
    fun setArrowPosition(direction: Int, gravity: Int, margin: Int) {
        val layoutParams: LayoutParams?
        if (direction == 1) {
            imgBottomArrow.visibility = View.VISIBLE
            imgTopArrow.visibility = View.GONE
            layoutParams = imgBottomArrow.layoutParams as LayoutParams?
        } else {
            imgBottomArrow.visibility = View.GONE
            imgTopArrow.visibility = View.VISIBLE
            layoutParams = imgTopArrow.layoutParams as LayoutParams?
        }
        layoutParams?.gravity = if (direction == 1) Gravity.BOTTOM.or(gravity) else Gravity.TOP.or(gravity)
        layoutParams?.apply {
            when (gravity) {
                Gravity.LEFT, Gravity.START-> {
                    marginStart = margin
                    leftMargin = margin
                }
                Gravity.RIGHT, Gravity.END -> {
                    marginEnd = margin
                    rightMargin = margin
                }
                else -> {
                    marginStart = 0
                    leftMargin = 0
                    marginEnd = 0
                    rightMargin = 0
                }
            }
        }
    }

    /**
     * Rebuilds every row and keeps listener for later taps. Call it after setConfirmOptions,
     * setSelectedIds and setShowDivider, because createItemView reads them now. An empty list
     * gives no rows, or only the confirm row in multi-select mode.
     */
    fun setItems(items: ArrayList<PopupItem>, listener: OnPopupActionSheetItem?) {
        this.listener = listener
        llActionContainer.removeAllViews()
        items.forEachIndexed { idx, item ->
            val isLastItem = idx == items.size - 1
            llActionContainer.addView(createItemView(item, isLastItem))
        }
        if (multiSelectable) {
            val tvConfirm = TextView(context)
            tvConfirm.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ResourcesUtils.getDimension(context, R.dimen.e).toInt()
            ).apply {
                this.gravity = Gravity.CENTER
            }
            tvConfirm.gravity = Gravity.CENTER
            tvConfirm.text = confirmText
            tvConfirm.setTextColor(confirmColor)
            tvConfirm.paint.textSize = ResourcesUtils.getDimension(context, R.dimen.n)
            tvConfirm.setOnClickListener {
                // Passes the sheet's own selectedIds list, not a copy, possibly empty, so later
                // toggles or setSelectedIds calls change what the listener holds.
                listener?.onItemsSelected(selectedIds)
                this@PopUpActionSheet.visibility = View.GONE
            }
            llActionContainer.addView(tvConfirm)
        }
    }

    fun setConfirmOptions(multiSelectable: Boolean, confirmText: String = "", @ColorInt confirmColor: Int = Color.BLUE) {
        this.multiSelectable = multiSelectable
        this.confirmText = confirmText
        this.confirmColor = confirmColor
    }

    fun setSelectedIds(ids: ArrayList<Int>, @ColorInt color: Int) {
        this.selectedIds.clear()
        // Copies the ids, so later edits to the caller's list don't reach the sheet. Rows already
        // built keep their colors until setItems runs again.
        this.selectedIds.addAll(ids)
        this.selectedColor = color
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        imgBottomArrow = findViewById(R.id.w)
        imgTopArrow = findViewById(R.id.y)
        llActionContainer = findViewById(R.id.V)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec
        // For example, maxHeight 400 with a parent spec of EXACTLY 1000 measures the frame at most
        // 400, because the parent's mode and size are replaced.
        if (maxHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, height)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.W0).apply {
                maxHeight = getLayoutDimension(R.styleable.W0_X0, maxHeight)
                recycle()
            }
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.j, this)
    }

    @SuppressLint("InflateParams")
    private fun createItemView(item: PopupItem, isLastItem: Boolean): View {
        val linearLayout = LayoutInflater.from(context).inflate(R.layout.w, null)
        val tvItemTitle = linearLayout.findViewById<TextView>(R.id.s0)
        val vwDivider = linearLayout.findViewById<View>(R.id.R0)
        // With three rows in single-select mode, dividers show under rows 0 and 1. In multi-select
        // mode row 2 also gets one, separating it from the confirm row.
        vwDivider.visibility = if ((isLastItem && !multiSelectable) || !showDivider) View.GONE else View.VISIBLE
        if (selectedIds.contains(item.id)) {
            tvItemTitle.setTextColor(selectedColor)
        } else {
            tvItemTitle.setTextColor(ResourcesUtils.getColor(context, R.color.h))
        }
        tvItemTitle.text = item.title
        tvItemTitle.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0,0,0)
        tvItemTitle.setOnClickListener {
            // Multi-select taps only recolor the row and update selectedIds, and nothing is
            // reported until the confirm row is tapped.
            if (multiSelectable) {
                if (selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id)
                    tvItemTitle.setTextColor(ResourcesUtils.getColor(context, R.color.h))
                } else {
                    selectedIds.add(item.id)
                    tvItemTitle.setTextColor(selectedColor)
                }
            } else {
                listener?.onItemsSelected(arrayListOf(item.id))
                // Here this is the sheet itself, so the whole popup hides after the single id is
                // reported.
                this.visibility = View.GONE
            }
        }
        return linearLayout
    }

    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }

    class PopupItem(
        val id: Int,
        val title: String,
        @DrawableRes val iconRes: Int = 0,
    )

    interface OnPopupActionSheetItem {
        fun onItemsSelected(items: ArrayList<Int>)
    }
}
