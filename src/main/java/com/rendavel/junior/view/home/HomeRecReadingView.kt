/*
 * Shows recommended picture books in a three-column grid; when one is unlocked, it posts an unlock
 * event and opens that book's pages screen. One adapter is created with the view and reused by
 * every bind, which hands it the new products and replaces its explain listener. The view itself
 * serves as the adapter's unlock callback, and the binding is inflated lazily on first access.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import com.alvevel.reading.book.model.PictureBook
import com.alvevel.reading.product.model.ExplainProductList
import com.alvevel.reading.product.model.PictureBookProduct
import com.alvevel.reading.product.ui.pages.PictureBookPagesActivity
import com.rendavel.junior.adapter.JuniorHomepageRecommendReadingAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeReadingBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class HomeRecReadingView(
    val context: Context,
    val parent: ViewGroup
) : IHomeView<HomeListData<PictureBookProduct?>?>, JuniorHomepageRecommendReadingAdapter.UnlockFinish {

    /**
     * Declared before adapter so that the adapter receives the computed spacing; property
     * initializers run in declaration order, and this Int would still be zero if it were declared
     * after adapter.
     */
    private val spacing = AndroidPlatformUtil.dpToPx(12f, context)
    private var adapter: JuniorHomepageRecommendReadingAdapter = JuniorHomepageRecommendReadingAdapter(context,
        ExplainProductList(2), this@HomeRecReadingView, 3, spacing,
        ResourcesUtils.getDimension(context, R.dimen.home_card_horizontal_padding).toInt()
    )

    /**
     * The adapter calls this once a book is unlocked; it posts the UnlockPictureBook event first
     * and then opens the pages activity for that book id and orientation.
     */
    override fun onUnlocked(pictureBookId: Long, orientation: PictureBook.Orientation?) {
        EventBus.getDefault().post(Event(HomePageEventType.UnlockPictureBook))
        PictureBookPagesActivity.openProduct(context, pictureBookId, orientation, 2)
    }

    override fun bind(data: HomeListData<PictureBookProduct?>?) {
        if (data == null || data.list == null || data.list!!.isEmpty()) {
            binding.container.visibility = View.GONE
        } else {
            // Column count and spacing are set again on every non-empty bind, with the same value
            // used for both directions.
            binding.gridView.numColumns = 3
            binding.gridView.horizontalSpacing = spacing
            binding.gridView.verticalSpacing = spacing
            binding.container.visibility = View.VISIBLE
            binding.gridView.adapter = adapter
            adapter.setProducts(data.list)
            adapter.setExplainListener { isExplain ->
                trackClick(isExplain)
            }
        }
    }

    /**
     * When isExplain is true, this records the explain label; when it is false, it records the
     * unlock label, both under the Home_Kid_Page event.
     */
    private fun trackClick(isExplain: Boolean) {
        if (isExplain) {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击绘本讲解")
        } else {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击绘本解锁")
        }
    }

    override val rootView: View
        get() = binding.root

    private val binding: ItemJuniorHomeReadingBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_reading, parent, false) as ItemJuniorHomeReadingBinding
    }

    companion object
}
