/*
 * Shows picture-book products in a three-column grid and opens the book's pages screen when the
 * adapter reports an unlock. The class is both the IHomeView for the list and the adapter's
 * UnlockFinish callback. The adapter is created lazily on the first non-empty setData. After that,
 * each bind reapplies the grid settings, attaches the adapter, pushes the products, and installs a
 * listener that logs one of two analytics events.
 */
package com.rendavel.home.junior.view.home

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
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeReadingBinding
import com.rendavel.junior.adapter.JuniorHomepageRecommendReadingAdapter
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class HomeRecReadingView(val context: Context, val parent: ViewGroup):
    IHomeView<HomeListData<PictureBookProduct>>,
    JuniorHomepageRecommendReadingAdapter.UnlockFinish {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeReadingBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_reading,
            parent,
            false,
        )
    }
    /**
     * Created on the first non-empty setData and reused; only its products and listener are replaced.
     */
    private val adapter by lazy {
        // spacing is read when the lazy block first runs, which is during the first non-empty
        // setData. It is declared below, but it has been initialized by then.
        JuniorHomepageRecommendReadingAdapter(
            context, ExplainProductList(2), this, 3, spacing,
            ResourcesUtils.getDimension(context, R.dimen.home_card_horizontal_padding).toInt()
        )
    }
    /**
     * Stays 0 in this class. It feeds both the grid's spacing and the adapter's constructor.
     */
    private var spacing = 0

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Called by the adapter through UnlockFinish. The EventBus event is posted first, then the
     * pages activity opens for bookId, with the orientation passed through even when it is null.
     */
    override fun onUnlocked(bookId: Long, bookOrientation: PictureBook.Orientation?) {
        EventBus.getDefault().post(Event(HomePageEventType.UnlockPictureBook))
        PictureBookPagesActivity.openProduct(
            context,
            bookId,
            bookOrientation,
            2
        )
    }

    /**
     * The boolean comes from the adapter's explain listener. true logs one label and false logs
     * the other.
     */
    private fun trackUnlockClick(teaching: Boolean) {
        if (teaching) {
            UMAnalyticsHelper.onEvent(
                "Home_Kid_Page", "首页点击绘本讲解"
            )
        } else {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击绘本解锁")
        }
    }

    override fun setData(data: HomeListData<PictureBookProduct>?) {
        // A null or empty list only hides the card. The adapter and its earlier products are not
        // touched.
        if (data?.list == null || data.list.isEmpty()) {
            binding.cardBigReading.visibility = View.GONE
            return
        }

        // These grid settings are reapplied on every non-empty bind, with both spacings taken from
        // spacing.
        binding.gv.numColumns = 3
        binding.gv.horizontalSpacing = spacing
        binding.gv.verticalSpacing = spacing

        binding.cardBigReading.visibility = View.VISIBLE
        // On the first call, this line triggers the lazy creation. Later calls reassign the same
        // adapter before its products are replaced.
        binding.gv.adapter = adapter
        adapter.setProducts(data.list)
        // The listener is replaced on each bind and forwards the adapter's flag unchanged to
        // trackUnlockClick.
        adapter.setExplainListener {
            trackUnlockClick(it)
        }
    }

    override fun setDataWithPayloads(
        data: HomeListData<PictureBookProduct>?,
        payloads: List<Any>
    ) {
        super.setDataWithPayloads(data, payloads)
    }
}
