package com.obvalia.padmain.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.cydevex.ui.widget.InfiniteLoopViewPager
import cn.wj.android.shadow.ShadowDrawable
import com.obvalia.baselogic.banner.Banner
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.widgets.CornerImageView

/**
 * The pad home page's banner: a looping pager that plays on its own, each page a rounded picture
 * on a shadow. setup must run first; it gives the pages their height and, from the option's ratio,
 * their width. Clicks and shown pages are only reported; the listener decides what opens.
 */
class ShadowedBannerPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val viewPager = InfiniteLoopViewPager(context, null)
    private val banners = ArrayList<Banner>()
    private var option = BannerOption(1, 1)
    private var pageWidth = 0
    private var itemClick: ((Banner) -> Unit)? = null
    private var itemShow: ((Int) -> Unit)? = null

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = banners.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        /**
         * The share of the pager's width one page takes, so the next page shows beside it.
         */
        override fun getPageWidth(position: Int): Float {
            val width = viewPager.width - viewPager.paddingLeft - viewPager.paddingRight
            return if (width > 0 && pageWidth > 0) minOf(1f, (pageWidth + option.spacing * 2f) / width) else 1f
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val page = FrameLayout(context)
            page.setPadding(option.spacing, option.spacing, option.spacing, option.spacing)
            ShadowDrawable.Builder(page)
                .setShapeRadius(option.cornerRadius)
                .setShadowRadius(option.spacing)
                .setOffsetX(option.shadowOffsetX)
                .setOffsetY(option.shadowOffsetY)
                .build()
            val picture = CornerImageView(context)
            picture.scaleType = ImageView.ScaleType.CENTER_CROP
            picture.setCornerRadius(option.cornerRadius)
            page.addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            ImageLoadUtil.getLoader().displayImage(banner.image, picture)
            picture.setOnClickListener { itemClick?.invoke(banner) }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    init {
        viewPager.clipToPadding = false
        viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                itemShow?.invoke(position)
            }
        })
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Pages are height tall, plus the shadow room of pageSpacing on each side, and height times
     * the option's ratio wide.
     */
    fun setup(height: Int, option: BannerOption) {
        this.option = option
        pageWidth = height * option.ratioWidth / option.ratioHeight
        viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height + option.spacing * 2)
        viewPager.pageMargin = option.margin
    }

    fun stopAutoPlay() {
        viewPager.setAutoPlay(false)
    }

    /**
     * A null list shows no page. The first page is reported shown at once.
     */
    fun setBanners(list: ArrayList<Banner>?) {
        banners.clear()
        list?.let { banners.addAll(it) }
        if (viewPager.adapter == null) {
            viewPager.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        if (banners.isNotEmpty()) {
            itemShow?.invoke(0)
        }
    }

    fun setBannerViewItemClick(listener: (Banner) -> Unit) {
        itemClick = listener
    }

    fun setBannerViewShow(listener: (Int) -> Unit) {
        itemShow = listener
    }

    /**
     * The page's width-to-height ratio, the gap between pages, the corner radius, the shadow's
     * offset and the room around each page for the shadow, all in pixels.
     */
    class BannerOption(val ratioWidth: Int, val ratioHeight: Int) {
        var margin = 0
            private set
        var cornerRadius = 0
            private set
        var shadowOffsetX = 0
            private set
        var shadowOffsetY = 0
            private set
        var spacing = 0
            private set

        fun setPageMargin(margin: Int): BannerOption {
            this.margin = margin
            return this
        }

        fun setRadius(radius: Int): BannerOption {
            cornerRadius = radius
            return this
        }

        fun setOffsetX(offset: Int): BannerOption {
            shadowOffsetX = offset
            return this
        }

        fun setOffsetY(offset: Int): BannerOption {
            shadowOffsetY = offset
            return this
        }

        fun setPageSpacing(spacing: Int): BannerOption {
            this.spacing = spacing
            return this
        }
    }
}
