/*
 * Shows a titled vertical list of `Poster` items. The list is backed by one `ObservableArrayList`
 * that is handed to whichever `HomepageCourseAdAdapter` is installed. `setAdapter` fixes the
 * corner radius, card width and click listener. `setCourseAds` replaces the contents and installs
 * a plain adapter only if none exists. Call `setAdapter` before the first `setCourseAds` to keep
 * its options.
 */
package com.rendavel.home.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import com.rendavel.home.R
import com.rendavel.home.databinding.HomepagerViewCourseAdBinding
import com.rendavel.home.junior.adapter.HomepageCourseAdAdapter
import com.obvalia.talk.baseservice.service.Poster

class HomepageCourseAdsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: HomepagerViewCourseAdBinding
    /**
     * The same instance is passed to every adapter created here, so swapping adapters keeps the
     * data.
     */
    private val adapterItems = ObservableArrayList<Poster>()

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.home_s,
            this,
            true
        )
        binding.a.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    fun setAdapter(cornerPixel: Int = 0, cardWidthPixel:Int = 0, listener: ((position:Int, poster: Poster?) -> Unit)? = null) {
        binding.a.adapter = HomepageCourseAdAdapter(context, adapterItems, cornerPixel, cardWidthPixel, listener)
        // Fixed size is turned on only when a positive corner radius is given.
        binding.a.setHasFixedSize(cornerPixel > 0)
    }

    /**
     * The default color is read from resources each time the method is called without one.
     */
    fun setTitleStyle(title: String, textSize: Float = 20f, @ColorInt color: Int = ResourcesUtils.getColor(context, R.color.home_e)) {
        binding.b.text = title
        binding.b.textSize = textSize
        binding.b.setTextColor(color)
    }

    fun setCourseAds(lists: ArrayList<Poster>) {
        // This fallback adapter has no listener and uses zero corner and width.
        if (binding.a.adapter == null) {
            binding.a.adapter = HomepageCourseAdAdapter(context, adapterItems)
        }

        // The new items reach the list only through this shared list, not by rebinding the
        // adapter.
        adapterItems.clear()
        adapterItems.addAll(lists)
    }
}
