/*
 * Draws one row of seven weekday titles at a fixed 38dp height. Setup is lazy: the first onDraw
 * builds the paint, divides the width into cells and loads the titles. Padding and width in effect
 * at that first draw stay in use afterwards.
 */
package com.jalnerix.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.jalnerix.calendar.bean.ViewAttrs
import com.jalnerix.calendar.util.Util

class WeekTitleView(context: Context, viewAttr: ViewAttrs) : View(context) { 
	private val titleHeight: Int

	var viewAttr: ViewAttrs = viewAttr

	private lateinit var paint: Paint

	private val titles = ArrayList<String>()

	var padding: Int = 0

	private var cellWidth: Int = 0

	private var initialized = false

	init {
		titleHeight = Util.dpToPx(context, 38f).toInt()
	}

	private fun drawTitles(canvas: Canvas?) {
		paint.setColor(viewAttr.weekTitleColor)
		val size = titles.size
		for (i in 0..size - 1) {
			val x = padding + cellWidth * i + cellWidth / 2.0f
			// Font top is negative and bottom positive, so subtracting their average from half the
			// height centres the glyphs vertically.
			val y = titleHeight / 2.0f - (paint.fontMetrics.bottom + paint.fontMetrics.top) / 2
			canvas?.drawText(titles[i], x.toFloat(), y, paint)
		}
	}

	private fun measureCellWidth() {
		// Example: a width of 720 with padding 10 gives 700 / 7 = 100 px per cell. Integer
		// division drops any leftover pixels.
		cellWidth = ((measuredWidth.toFloat() - padding.toFloat() * 2).toInt() / 7)
	}

	private fun ensureInitialized() {
		if (initialized) {
			return
		}
		initPaint()
		measureCellWidth()
		loadTitles()
		initialized = true
	}

	private fun initPaint() {
		paint = Paint()
		paint.setAntiAlias(true)
		paint.setFilterBitmap(true)
		paint.setTextAlign(Paint.Align.CENTER)
		paint.setTextSize(viewAttr.weekTitleTextSize)
	}

	// Custom titles are separated by "、"; the defaults are used when the count does not match.
	private fun loadTitles() {
		val titles = viewAttr.weekTitles
		titles?.apply {
			this@WeekTitleView.titles.addAll(split("、"))
		}
		// A null title string, or one that does not split into exactly seven parts, falls back to
		// the defaults.
		if (this@WeekTitleView.titles.size != defaultWeekTitles.size) {
			this@WeekTitleView.titles.clear()
			this@WeekTitleView.titles.addAll(defaultWeekTitles)
		}
	}

	override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		ensureInitialized()
		drawTitles(canvas)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY))
	}

	companion object {

		private val defaultWeekTitles = listOf("一", "二", "三", "四", "五", "六", "日")
	}
}
