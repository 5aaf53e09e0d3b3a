package com.obvalia.baselogic.banner

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Gallery look for a banner pager: the centred page is full size and its neighbours shrink to
 * 85 %, in proportion to their distance from the centre.
 */
class GalleryTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.15f * abs(position).coerceAtMost(1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}
