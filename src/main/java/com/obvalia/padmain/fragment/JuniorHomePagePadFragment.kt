/*
 * Builds a tablet home page from three parts: a banner carousel, a horizontal row of top items and
 * a horizontal row of cards. Every resume calls loadData, which requests online config, shows a
 * loading overlay and asks HomePagePadViewModel to load for the current card type. Observers
 * registered in initData copy the view model's LiveData into the observable lists that the
 * adapters built in initViews display. Banner clicks and banner views send analytics events, and
 * navigation goes through mFragmentTransactor with clearFragments set. bannerView is lateinit, so
 * initViews must assign it before the banners observer delivers anything.
 */
package com.obvalia.padmain.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.padmain.JuniorMainPadActivity
import com.obvalia.padmain.R
import com.obvalia.padmain.adapter.HomeCardAdapter
import com.obvalia.padmain.adapter.HomeTopAdapter
import com.obvalia.padmain.databinding.FragmentJuniorHomePagePadBinding
import com.obvalia.padmain.enums.CardType
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.padmain.view.ShadowedBannerPadView
import com.obvalia.padmain.viewmodel.HomePagePadViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

@Route(name = "pad首页", path = "/padmain/junior/main/fragment/homepage")
class JuniorHomePagePadFragment : BaseFragment<FragmentJuniorHomePagePadBinding>(), AdapterHalfClickListener {
    private lateinit var bannerView: ShadowedBannerPadView
    private var viewModel: HomePagePadViewModel? = null
    /**
     * Mirrors the last accountTip value and picks which tip text tvTip shows.
     */
    private var isChecked = false
    private var cardAdapter: HomeCardAdapter? = null
    private val topModels = ObservableArrayList<MyMineModel>()
    /**
     * The list the card adapter renders, replaced wholesale on each cardMap update.
     */
    private val displayList = ObservableArrayList<Any>()
    /**
     * Holds the last ALL card list so switching back to ALL can refill displayList at once,
     * without waiting for a new cardMap.
     */
    private val allItems = ObservableArrayList<Any>()
    /**
     * The current filter. It is both the key read from cardMap and the argument passed to
     * viewModel.initData.
     */
    private var cardType = CardType.ALL

    private fun initBanner() {
        mActivity?.apply {
            resources?.apply {
                // getDimension returns pixels as a float, and toInt truncates them for the banner
                // height.
                val height = getDimension(R.dimen.banner_height).toInt()
                bannerView.setup(
                    height,
                    ShadowedBannerPadView.BannerOption(
                        532, 120)
                        .setPageMargin(ResourcesUtils.getDimension(mActivity, R.dimen.banner_page_margin).toInt())
                        .setRadius(32).setOffsetX(0).setOffsetY(0)
                        .setPageSpacing(ResourcesUtils.getDimension(mActivity, R.dimen.banner_page_spacing).toInt())
                )
            }
        }
    }

    /**
     * Builds a fresh Param for each route navigation, so the click handler never shares one
     * instance.
     */
    private fun createClearParam(): Param {
        val param = Param()
        param.put("clearFragments", true)
        return param
    }

    private fun showBanners(banners: ArrayList<Banner>?) {
        // Only a non-null empty list hides the banner. INVISIBLE keeps its layout space, and a
        // null list falls through to the visible branch.
        if (banners?.isEmpty() == true) {
            bannerView.visibility = View.INVISIBLE
        } else {
            bannerView.setVisibility(View.VISIBLE)

            // With a single banner there is nothing to rotate, so auto-play is stopped.
            if (banners?.size == 1) {
                bannerView.stopAutoPlay()
            }
            bannerView.setBanners(banners)
            bannerView.setBannerViewItemClick { pos ->
                var url = ""
                // indexOf gives a zero-based position, or -1 if the clicked banner is not in the
                // list. The fallback 1 applies only when banners is null.
                val index = banners?.indexOf(pos) ?: 1
                val bannerUrl = pos.route
                // A route may embed a web link; that link is what gets reported
                if (TextUtils.isEmpty(bannerUrl) || !bannerUrl.contains("http")) {
                    // Without an http route, mode 1 reports the banner's own url and mode 3
                    // reports a url derived from its action. Any other mode reports an empty url.
                    if (pos.mode == 1) {
                        url = pos.url
                    } else if (pos.mode == 3) {
                        url = pos.action.getNewUrl() ?: ""
                    }
                } else {
                    // Everything from the first "http" onward is kept. Under a "/web" route it is
                    // percent-decoded, so "%3A" becomes ":". On failure the still-encoded text is
                    // reported.
                    url = bannerUrl.substring(bannerUrl.indexOf("http"))
                    if (bannerUrl.contains("/web")) {
                        try {
                            url = URLDecoder.decode(url, "utf-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                }
                UMAnalyticsHelper.onEvent(
                    mActivity, "Pad", String.format(Locale.getDefault(), "pad-banner-点击-%d-%s", index, UrlUtils.getStatisticsKey(url))
                )
                // A non-empty route always wins. Otherwise only mode 1 opens the web view with the
                // banner's url and text as title, and other modes just report the click.
                if (!TextUtils.isEmpty(pos.route)) {
                    mFragmentTransactor?.transactActivity(
                        pos.route, createClearParam()
                    )
                } else if (pos.mode == 1) {
                    val args = Param()
                    args.put("url", pos.url)
                    args.put("title", pos.text)
                    args.put("clearFragments", true)
                    mFragmentTransactor?.transactActivity("/webview/web/webview", args)
                }
            }
            // Receives a zero-based page position and reports pos + 1, so the first banner is
            // logged as 1. The url is derived the same way as in the click handler.
            bannerView.setBannerViewShow { pos ->
                val bannerV = banners?.get(pos) ?: Banner()
                var url = ""
                val bannerUrl = bannerV.route
                if (TextUtils.isEmpty(bannerUrl) || !bannerUrl.contains("http")) {
                    if (bannerV.mode == 1) {
                        url = bannerV.url
                    } else if (bannerV.mode == 3) {
                        url = bannerV.action.getNewUrl() ?: ""
                    }
                } else {
                    url = bannerUrl.substring(bannerUrl.indexOf("http"))
                    if (bannerUrl.contains("/web")) {
                        try {
                            url = URLDecoder.decode(url, "utf-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                }
                UMAnalyticsHelper.onEvent(
                    mActivity, "Pad", String.format(Locale.getDefault(), "pad-banner-展示-%d-%s", (pos + 1), UrlUtils.getStatisticsKey(url))
                )
            }
        }
    }

    private fun showLoading() {
        dataBindingView.vgLoading.visibility = View.VISIBLE
        dataBindingView.loadingAnimation.playDelayed()
    }

    private fun hideLoading() {
        dataBindingView.vgLoading.visibility = View.GONE
        dataBindingView.loadingAnimation.stopAnimation()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_junior_home_page_pad
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun initData(): Boolean {
        // With no activity, or a finishing one, no observers are registered and super.initData is
        // skipped.
        if (activity == null || activity!!.isFinishing) {
            return false
        }

        viewModel = RendaVelViewModel.create(
            mActivity!!.application,
            activity!!,
            HomePagePadViewModel::class.java,
            activity
        )
        // Switching to ALL restores the cached allItems right away. Other types keep the current
        // cards until cardMap delivers their list.
        viewModel?.cardType?.observe(
            context as JuniorMainPadActivity, { type ->
                cardType = type
                if (cardType == CardType.ALL) {
                    displayList.clear()
                    displayList.addAll(allItems)
                }
            }
        )
        // Looks up the list for whatever cardType is current when the map arrives, not the type
        // that was requested.
        viewModel?.cardMap?.observe(
            context as FragmentActivity, { map ->
                val currentList = map[cardType]
                // A missing or empty list shows a toast and returns before hideLoading, so the
                // previous cards stay on screen.
                if (currentList == null || currentList.isEmpty()) {
                    RendavelToastUtils.showShortToastRes(R.string.home_card_empty)
                    return@observe
                }
                // The adapter's countdown is cancelled when viewModel.order is not among the new
                // cards.
                if (!currentList.contains(viewModel?.order)) {
                    cardAdapter?.cancelCountDown()
                }
                hideLoading()
                displayList.clear()
                displayList.addAll(currentList)
                // allItems is refreshed only from an ALL result, so a filtered list never
                // overwrites the cache.
                if (cardType == CardType.ALL) {
                    allItems.clear()
                    allItems.addAll(displayList)
                }
            }
        )
        viewModel?.banners?.observe(
            context as JuniorMainPadActivity, { list ->
                showBanners(list)
            }
        )
        // The lambda parameter shadows the field, which is why the field is written through this.
        viewModel?.accountTip?.observe(
            context as JuniorMainPadActivity, { isChecked ->
                this.isChecked = isChecked
                if (this.isChecked) {
                    dataBindingView.tvTip.setText(getString(R.string.account_tip_checked))
                } else {
                    dataBindingView.tvTip.setText(getString(R.string.account_tip_unchecked))
                }
            }
        )
        viewModel?.mineModels?.observe(
            context as JuniorMainPadActivity, { models ->
                if (topModels.size == models.size && topModels.containsAll(models)) {
                    return@observe
                }
                topModels.clear()
                topModels.addAll(models)
            }
        )
        // super.initData runs only after every observer is registered.
        return super.initData()
    }

    override fun initViews() {
        bannerView = dataBindingView.bvBanner
        initBanner()
        dataBindingView.rvTop.setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false))
        // The adapter is bound to topModels itself, so observer updates to that list reach the
        // row. This fragment handles its half clicks.
        dataBindingView.rvTop.adapter = HomeTopAdapter(mActivity, topModels, this)
        dataBindingView.rvCards.setLayoutManager(
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        )
        // The card adapter's callback reloads everything through loadData.
        cardAdapter = HomeCardAdapter(mActivity, this, displayList, {
            loadData()
        })
        dataBindingView.rvCards.adapter = cardAdapter
    }

    override fun onResume() {
        super.onResume()
        // Data reloads on every resume, not only on first display.
        loadData()
    }

    override fun loadData() {
        // The online config request is fired alongside the view model load. Nothing here waits for
        // it.
        OnlineConfig.getInstance().requestConfig()
        showLoading()
        viewModel?.initData(cardType)
    }

    /**
     * An empty tag sends no analytics event.
     */
    override fun onHalfClick(route: String, params: Param, tag: String) {
        if (!TextUtils.isEmpty(tag)) {
            UMAnalyticsHelper.onEvent(mActivity, "Pad", tag)
        }
        // Forces clearFragments to true on the caller's own Param object, overwriting any value
        // already set there.
        params.put("clearFragments", true)
        mFragmentTransactor?.transactActivity(route, params)
    }

    companion object
}
