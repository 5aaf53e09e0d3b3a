/*
 * Shows a titled vertical list of Poster ads inflated through data binding. One observable list is
 * handed to every adapter the view creates, so `setCourseAds` fills whichever adapter is
 * installed. Calling `setupRecycler` first sets the image height, corners and click callback.
 * Otherwise `setCourseAds` installs an adapter with default arguments.
 */
package com.rendavel.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import com.rendavel.junior.adapter.HomepageCourseAdAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.HomepagerViewCourseAdBinding
import com.obvalia.talk.baseservice.service.Poster

class HomepageCourseAdsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is the same instance for the whole life of the view. It is refilled in place so the
     * adapter's reference stays valid.
     */
    private val adList = ObservableArrayList<Poster>()
    private val binding: HomepagerViewCourseAdBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.homepager_view_course_ad, this, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Replaces any existing adapter on every call but keeps the current list contents.
     */
    fun setupRecycler(imageHeight:Int = 0, cornerRadius:Int = 0, clickCallback:((itemPosition:Int, itemData:Poster)->Unit)? = null, topMargin: Int = 0) {
        binding.recyclerView.adapter = HomepageCourseAdAdapter(context, adList, imageHeight, cornerRadius, clickCallback)
        // The gap between the title and the list.
        (binding.recyclerView.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.topMargin = topMargin
        // A positive imageHeight marks the list as fixed-size; the default of 0 leaves it unfixed.
        binding.recyclerView.setHasFixedSize(imageHeight > 0)
    }

    fun updateTitle(title:String, textSize:Float = 20f, @ColorInt textColor:Int = ResourcesUtils.getColor(context, R.color.course_ads_title_color)) {
        binding.titleView.text = title
        // `setTextSize(Float)` reads the value in sp, so the default of 20 means 20sp.
        binding.titleView.setTextSize(textSize)
        binding.titleView.setTextColor(textColor)
    }

    fun setCourseAds(lists: ArrayList<Poster>) {
        // With no adapter yet, the fallback one has no click callback and uses the default image
        // height and corners.
        if (null == binding.recyclerView.adapter) {
            binding.recyclerView.adapter = HomepageCourseAdAdapter(context, adList)
        }
        adList.clear()
        adList.addAll(lists)
    }
}
