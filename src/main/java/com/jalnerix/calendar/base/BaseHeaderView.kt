/*
 * Abstract header bar that inflates the subclass's layoutId into rootView during construction and
 * then calls initViews, so both run before any subclass constructor body. The title and prev/next
 * hooks do nothing unless overridden.
 */
package com.jalnerix.calendar.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BaseHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
	: FrameLayout(context, attrs) {
	var listener: HeaderViewListener? = null

	lateinit var rootView: ViewGroup
	private var padding = 0

	protected abstract val layoutId: Int

	init {
		initRootView()
	}

	private fun initRootView() {
		// Passing false makes inflate return the inflated layout itself rather than this, so it
		// can be kept and then added.
		rootView = LayoutInflater.from(context).inflate(layoutId, this, false) as ViewGroup
		addView(rootView)
		initViews()
	}

	open fun updateTitle(year: Int, month: Int) {

	}

	open fun handlePrevNext(prev: Boolean, next: Boolean) {

	}

	protected abstract fun initViews()

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Re-pads only when the size or position changed.
		if (changed) setPadding()
	}

	// Horizontal padding of half a day column (the width split into 7 days)
	open fun setPadding() {
		// Integer division, so a width of 700 gives 700/7=100, then 50.
		padding = measuredWidth / 7 / 2
		rootView.setPadding(padding, 0, padding, 0)
	}

	interface HeaderViewListener {
		fun onPrevious()
		fun onNext()
	}
}
