/*
 * Shows a list of hot groups, with a tappable search row and a tip row above it. launch records
 * two analytics events around starting the screen. The base class's getViews must run before
 * initViews, because initViews reads the lateinit list view that getViews assigns. initViews looks
 * up a search service through ARouter, and only when that service supplies an adapter is the list
 * bound and loaded. The nav bar's right button opens group creation.
 */
package com.rendavel.chat.group

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.queryview.QueryListView

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.rendavel.chat.group.model.GroupQueryList
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.service.SearchService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil

class GroupDiscoverActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Records the page-entry event with the caller's context, starts this activity, then
         * records a second event against the application context.
         */
        fun launch(context: Context) {
            UMAnalyticsHelper.onEvent(
                context,
                "message_tab",
                "发现群组-页面进入"
            )
            context.startActivity(Intent(context, GroupDiscoverActivity::class.java))

            UMAnalyticsHelper.onEvent(
                BaseApp.getApplication(), "s_chat_group_page", "群搜索界面进入"
            )
        }
    }

    /**
     * Assigned in getViews, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var qvRecommendGroups: QueryListView
    private var searchService: SearchService? = null
    /**
     * Stays null until initViews builds it for the hot group path.
     */
    private var hotGroupList: GroupQueryList? = null

    @SuppressLint("InflateParams")
    private fun createSearchHeader(): View {
        // Inflating without a parent leaves the view with no layout params, so they are set
        // explicitly below.
        val searchHeader = LayoutInflater.from(this).inflate(R.layout.chat_header_search, null)
        (searchHeader.findViewById<View>(R.id.o1) as TextView).setText(R.string.chat_group_search_hint)
        searchHeader.setOnClickListener { v -> onHeaderClick(v) }
        // Header views in a ListView need AbsListView.LayoutParams. Full width, with the height
        // taken from AndroidPlatformUtil.dpToPx(48f, this).
        searchHeader.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(48f, this)
        )
        // This replaces the listener set a few lines up. A tap opens the group search route and
        // reports the click for tracking.
        searchHeader.setOnClickListener {
            ARouter.getInstance().build("/search/group").navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return searchHeader
    }

    private fun createTipView(): TextView {
        val textView = TextView(this)
        val params =
            AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
            )
        // The padding is applied to the left and right only, with no vertical padding.
        val padding = AndroidPlatformUtil.dpToPx(15f, this)
        textView.layoutParams = params
        textView.setTextColor(ResourcesUtils.getColor(this, R.color.chat_tip_text))
        // Setting the size on the paint uses the value directly in pixels, so
        // TextView.setTextSize's unit conversion is skipped.
        textView.paint.textSize = ResourcesUtils.getDimension(BaseApp.getApplication(), R.dimen.chat_text_normal)
        textView.setPadding(padding, 0, padding, 0)
        textView.setBackgroundColor(ResourcesUtils.getColor(this, R.color.chat_tip_background))
        textView.text = getString(R.string.chat_group_hot_tip)
        return textView
    }

    override fun getLayoutResId(): Int {
        return R.layout.chat_activity_group_discover
    }

    override fun getViews() {
        qvRecommendGroups = findViewById(R.id.X0)
    }

    override fun initData(): Boolean {
        return true
    }

    override fun initViews() {
        // The safe cast gives null when the route yields nothing or a different type, and then no
        // adapter is built.
        searchService = ARouter.getInstance().build("/search/service").navigation() as? SearchService
        // The list shows headers in the order they are added, so the search row sits above the tip
        // row.
        qvRecommendGroups.refreshableView.addHeaderView(createSearchHeader())
        qvRecommendGroups.refreshableView.addHeaderView(createTipView())
        hotGroupList = GroupQueryList("/im/group/hot")

        val adapter = searchService?.createGroupListAdapter(
            this, hotGroupList as GroupQueryList,
            "message_tab", "热门群组-点击"
        )

        // Without an adapter the list is neither bound nor refreshed, and the screen shows only
        // the two headers.
        if (adapter != null) {
            qvRecommendGroups.bind(hotGroupList, adapter)
            qvRecommendGroups.refresh()
        }
    }

    /**
     * Logs the create-group click before opening the creation screen.
     */
    override fun onNavBarRightViewClick() {
        UMAnalyticsHelper.onEvent(
            this,
            "message_tab",
            "点击创建群"
        )
        GroupCreateActivity.start(this)
    }

    /**
     * Only the first header listener calls this, and the later listener replaces that one.
     */
    @SensorsDataInstrumented
    private fun onHeaderClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun registerListeners() {
    }
}
