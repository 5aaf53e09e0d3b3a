/*
 * Shows a paged, refreshable list of multi-room lessons loaded from "/ugc/curriculum/multiroom". A
 * full-width banner header sits above the list. initData creates the query list and getViews
 * creates the header image, and initViews needs both to exist. initViews then binds the list to a
 * LessonAdapter and starts the first refresh. onQueryFinish shows or hides the banner after each
 * query.
 */
package com.obvalia.course.category

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.queryview.view.LinearRecycleView
import cn.cydevex.webimage.ImageLoaderImpl
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.course.R
import com.obvalia.course.create.LessonAdapter
import com.obvalia.course.databinding.ActivityCategoryDetailMultiClassBinding
import com.obvalia.course.list.OffPriceLessonList
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil

@Route(path = "/course/activity/category/detail/multi")
class CategoryDetailMultiClassActivity : BaseBindingActivity<RendaVelViewModel, ActivityCategoryDetailMultiClassBinding>(), IQueryList.OnQueryFinishListener  {

    private var lessonList: OffPriceLessonList? = null
    private var adapter: LessonAdapter? = null
    private var headerImage: ImageView? = null
    private val layoutId: Int = R.layout.activity_category_detail_multi_class

    companion object {}

    override fun initData(): Boolean {
        UMAnalyticsHelper.onEvent(this, "lesson_category_detail", "小班课分类点击")
        lessonList = OffPriceLessonList("/ugc/curriculum/multiroom")
        return true
    }

    override fun initViews() {
        // Height keeps a 750:310 ratio to screen width using integer math, e.g. 1080 px wide gives
        // 1080*310/750 = 446 px.
        headerImage?.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.getScreenWidth(this) * 310 / 750)
        headerImage?.scaleType = ImageView.ScaleType.CENTER_CROP
        (mBindingView.queryListView.refreshableView as LinearRecycleView?)?.addHeaderView(headerImage)
        // Throws if initData has not set lessonList before this runs.
        adapter = LessonAdapter(this, lessonList!!, Channel.kCourseCategory)
        // Loads the next page once the last item scrolls into view.
        mBindingView.queryListView.setLoadMoreOnLastItemVisible(true)
        mBindingView.queryListView.bindQuery(lessonList, adapter)
        lessonList?.refresh()
    }

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun getViews() {
        headerImage = ImageView(this)
    }

    override fun registerListeners() {
        lessonList?.registerOnQueryFinishListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in registerListeners so the list stops calling back into a
        // destroyed activity.
        lessonList?.unregisterOnQueryFinishedListener(this)
    }

    override fun onQueryFinish(
        isSuccess: Boolean,
        hasMore: Boolean,
        customMsg: String?
    ) {
        // The banner shows only when the query succeeded, more pages remain and the list has a
        // non-empty banner URL. A failed query or a final page with hasMore false hides it.
        if (isSuccess && hasMore && !TextUtils.isEmpty(lessonList?.getBannerUrl())) {
            headerImage?.visibility =  View.VISIBLE
            val imageLoader = ImageLoaderImpl.getInstance()
            imageLoader.displayImage(lessonList?.getBannerUrl(), headerImage)
        } else {
            headerImage?.visibility = View.GONE
        }
    }
}
