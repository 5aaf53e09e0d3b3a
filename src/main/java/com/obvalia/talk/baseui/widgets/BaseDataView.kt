/*
 * Gives subclasses a LiveData field, and each value set or posted to it is handed to updateView.
 * The observer is bound to the hosting activity's lifecycle, not the view's.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

abstract class BaseDataView @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet?,
                                        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var bindingData: MutableLiveData<Any> = MutableLiveData()

    private fun dispatchData(view: BaseDataView, data: Any?) {
        view.updateView(data)
    }

    /**
     * The context must be a FragmentActivity or the cast throws ClassCastException. The observer
     * attaches to the bindingData instance present now, so assigning a new LiveData to the field
     * later leaves the new one unobserved.
     */
    init {
        bindingData.observe(getContext() as FragmentActivity,
                Observer<Any> {
                    dispatchData(this, it)
                })
    }

    abstract fun updateView(data: Any?)
}
