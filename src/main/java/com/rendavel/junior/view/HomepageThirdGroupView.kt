/*
 * Displays three image tiles built from HomepageThirdGroupData items; the first two also get
 * optional name labels and analytics on tap. The binding is inflated into this view in init,
 * updateView unpacks a list of items into bindItems, and onFinishInflate rounds the three images'
 * corners after XML inflation. Each tap runs the item's own action after any analytics.
 */
package com.rendavel.junior.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl

import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.HomepageViewThreeGroupBinding
import com.rendavel.junior.model.HomepageThirdGroupData
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseui.widgets.BaseDataView

class HomepageThirdGroupView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseDataView(context, attrs, defStyleAttr) {

    /**
     * This is assigned in init through inflateBinding, so later methods can use it only once
     * construction has run.
     */
    private lateinit var binding: HomepageViewThreeGroupBinding

    /**
     * There is no single-argument constructor; this one passes 0 as defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflateBinding(context)
    }

    override fun updateView(data: Any?) {
        // Anything other than a list of at least three elements is ignored, and the previous
        // content stays. Elements past index 2 are dropped. A null or wrongly typed element among
        // the first three makes its cast throw.
        if (data is List<*> && data.size >= 3) {
            val firstData = data[0] as HomepageThirdGroupData
            val secondData = data[1] as HomepageThirdGroupData
            val thirdData = data[2] as HomepageThirdGroupData
            bindItems(firstData, secondData, thirdData)
        }
    }

    /**
     * This is public, so callers can bind directly and skip the list check. Only the first two
     * items get name labels and analytics; the third gets just its image and action.
     */
    fun bindItems(
        firstData: HomepageThirdGroupData,
        secondData: HomepageThirdGroupData,
        thirdData: HomepageThirdGroupData
    ) {
        ImageLoaderImpl.getInstance().displayImage(firstData.imageUrl, binding.imgFirst)
        binding.imgFirst.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "Home_Kid_Page", "青橙TV第一个")
            // `id` is this group view's own id, not the tapped image's, so the reported element
            // depends on where the group is placed; any id other than tv_content or rv_admin
            // reports only the event above.
            when (id) {
                R.id.tv_content -> UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608440_ele"
                )
                R.id.rv_admin -> UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608443_ele"
                )
            }

            // The action runs after the analytics calls, so the tap is reported even if the action
            // throws.
            firstData.action.invoke()
        }
        // The text is assigned only when the label is shown, so a hidden label keeps whatever it
        // displayed before.
        if (TextUtils.isEmpty(firstData.name)) {
            binding.tvFirstName.visibility = GONE
        } else {
            binding.tvFirstName.visibility = VISIBLE
            binding.tvFirstName.text = firstData.name
        }

        ImageLoaderImpl.getInstance().displayImage(secondData.imageUrl, binding.imgSecond)
        binding.imgSecond.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "Home_Kid_Page", "青橙TV第二个")
            // This uses the same id-based choice as the first tile, with this tile's own element
            // ids.
            when (id) {
                R.id.tv_content -> UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608441_ele"
                )
                R.id.rv_admin -> UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_Homepage_page.2_Default_area.2_A608444_ele"
                )
            }
            secondData.action.invoke()
        }
        if (TextUtils.isEmpty(secondData.name)) {
            binding.tvSecondName.visibility = GONE
        } else {
            binding.tvSecondName.visibility = VISIBLE
            binding.tvSecondName.text = secondData.name
        }

        ImageLoaderImpl.getInstance().displayImage(thirdData.imageUrl, binding.imgThird)
        // The third tile is made visible on every bind and is never hidden here.
        binding.thirdItemView.visibility = View.VISIBLE
        binding.imgThird.setOnClickListener { thirdData.action.invoke() }
    }

    /**
     * The system calls this only when the view is inflated from XML, so a view built in code skips
     * this corner setup. By that point binding is already set, because init runs in the
     * constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The dimension is truncated to whole pixels; for example, 12.8 becomes 12.
        val radius =
            ResourcesUtils.getDimension(context, R.dimen.junior_home_card_corner).toInt()
        binding.imgFirst.setCornerRadius(radius, radius, radius, radius)
        binding.imgSecond.setCornerRadius(radius, radius, radius, radius)
        binding.imgThird.setCornerRadius(radius, radius, radius, radius)
    }

    /**
     * attachToParent is true, so the layout's root is added as a child of this view right away.
     */
    private fun inflateBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.homepage_view_three_group,
            this,
            true
        )
    }
}
