/*
 * Shows the pad's personal center. It displays the avatar, nickname and ID, the level and study
 * stats from MyPagePadViewModel, links to reports, badges and settings, and a paged grid of
 * shortcut items. initData subscribes to four LiveData streams. The list stream drives
 * rebuildPages, which slices the models into pages of columnCount × rowCount items, each shown by
 * a MyJinGangFragment inside the ViewPager2, with dot indicators kept in step by the page
 * callback. viewModel is lateinit, so initData has to have run before onResume reads it, and
 * onViewCreated sets columnCount from the screen shape.
 */
package com.obvalia.padmain.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.padmain.R
import com.obvalia.padmain.databinding.FragmentJuniorMyPadBinding
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.padmain.viewmodel.MyPagePadViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.utils.AndroidPlatformUtil

import java.util.Locale

@Route(
    path = "/padmain/junior/main/fragment/mycenter",
    name = "pad首页"
)
@StabilityInferred(parameters = 0)
class JuniorMyPadFragment : BaseFragment<FragmentJuniorMyPadBinding>() {

    /**
     * Starts at 3 and is reset in onViewCreated to 3 or 4; rowCount stays 3, so a page holds 9 or
     * 12 items.
     */
    private var columnCount: Int = 3
    private val rowCount: Int = 3
    /**
     * Backing list for the ViewPager2 adapter; it is cleared and refilled on every list change.
     */
    private val pageFragments = ArrayList<Fragment>()
    private lateinit var viewModel: MyPagePadViewModel

    /**
     * One dot per page, filled only when there are at least two pages.
     */
    private val indicatorViews = ArrayList<View>()

    /**
     * Size of the latest shortcut list; it stays 0 until the first emission, which is what makes
     * onResume trigger loading.
     */
    private var itemCount: Int = 0

    /**
     * Read once when the fragment is constructed; refreshUserInfo reuses this instance instead of
     * asking AccountHelper again.
     */
    private var account = AccountHelper.getAccount()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_junior_my_pad
    }

    /**
     * Each navigation from this screen passes clearFragments=true, and a new Param per call keeps
     * the avatar click's extra memberInfo out of the other calls.
     */
    private fun buildParam(): Param {
        val param = Param()
        param.put("clearFragments", true)
        return param
    }

    /**
     * Records the size first because rebuildPages uses itemCount, not list.size, for its page
     * math.
     */
    private fun onModelsChanged(list: ObservableArrayList<MyMineModel>) {
        itemCount = list.size
        rebuildPages(list = list)
    }

    private fun onTitleChanged(title: String?) {
        dataBindingView.tvLevel.text = title
    }

    /**
     * A null or empty subtitle leaves the study length text that is already shown.
     */
    private fun onSubtitleChanged(subtitle: String?) {
        if (!TextUtils.isEmpty(subtitle)) {
            dataBindingView.tvStudyLength.text = subtitle
        }
    }

    private fun onStatusChanged(subtitle: String?) {
        dataBindingView.tvAchievementCount.text = subtitle
    }

    /**
     * Creates the view model with this fragment and the activity, then observes with the fragment
     * as lifecycle owner; a null mActivity makes the !! throw.
     */
    override fun initData(): Boolean {
        viewModel = RendaVelViewModel.create(
            mActivity?.application!!,
            this,
            MyPagePadViewModel::class.java,
            activity
        )
        viewModel.jinGangList.observe(this, this::onModelsChanged)
        viewModel.getLevel().observe(this, this::onTitleChanged)
        viewModel.studyLength.observe(this, this::onSubtitleChanged)
        viewModel.achievementCount.observe(this, this::onStatusChanged)
        return super.initData()
    }

    override fun initViews() {
        // Inter students get the domestic-only block hidden; everyone else sees it.
        var isUnderActivated = InterStudentHelper.isInterStudent() || InterStudentHelper.isInterStudent()
        if (isUnderActivated) {
            dataBindingView.domesticOnlyView.setVisibility(View.GONE)
        } else {
            dataBindingView.domesticOnlyView.setVisibility(View.VISIBLE)
        }
        dataBindingView.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With zero or one dot there is nothing to highlight.
                if (indicatorViews.size <= 1) {
                    return
                }
                for (i in indicatorViews.indices) {
                    // The modulo keeps the index in range, e.g. position 4 with 3 dots selects dot
                    // 1.
                    if (i == position % indicatorViews.size) {
                        indicatorViews[i].setBackgroundResource(R.drawable.indicator_selected)
                    } else {
                        indicatorViews[i].setBackgroundResource(R.drawable.indicator_normal)
                    }
                }
            }
        })

        // Opens the student's own profile, passing the current profile wrapped in MemberInfo along
        // with clearFragments.
        dataBindingView.ivAvatar.setOnClickListener {
            val param = buildParam()
            param.put(
                "memberInfo", MemberInfo(
                    CustomerAccountProfile.getInstance()
                )
            )
            mFragmentTransactor?.transactFragment("/moments/junior/student/profile/fragment", param)
        }

        dataBindingView.achievementView.visibility =
            if (InterStudentHelper.isInterStudent() || InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE

        dataBindingView.achievementView.setOnClickListener {
            mFragmentTransactor?.transactActivity("/badge/junior/center", buildParam())
            UMAnalyticsHelper.onEvent(context, "Pad", "pad-我的-获得成就-点击")
        }
        dataBindingView.accountSettingView.setOnClickListener {
            mFragmentTransactor?.transactActivity("/rendavel_settings/set/activity", buildParam())
            // Opening settings also starts an update check tied to this fragment.
            CheckUpdateManagerWrapper.getInstance().checkUpdate(this@JuniorMyPadFragment, null)
            UMAnalyticsHelper.onEvent(context, "Pad", "pad-我的-账号管理点击")
        }
        dataBindingView.monthlyReportView.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "Pad", "pad-学习周报-月月报-点击")
            // The report-list URL template is filled with the user id and a type flag: 1 here for
            // monthly, 0 for weekly below.
            mFragmentTransactor?.transactActivity(String.format(Locale.getDefault(), RendaVelAppUrlSuffix.kStudyReportList.getUrl(), AccountImpl.getCurrentAccount().userId, 1), buildParam())
        }

        dataBindingView.weeklyReportView.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "Pad", "pad-学习周报-周周报-点击")
            mFragmentTransactor?.transactActivity(String.format(Locale.getDefault(), RendaVelAppUrlSuffix.kStudyReportList.getUrl(), AccountImpl.getCurrentAccount().userId, 0), buildParam())
        }
        // Both report entries are logged as shown once per initViews call, not once per click.
        UMAnalyticsHelper.onEvent(context, "Pad", "pad-学习周报-周周报-展示")
        UMAnalyticsHelper.onEvent(context, "Pad", "pad-学习周报-月月报-展示")

    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()

        // Loads only while no list has arrived, so returning to the screen keeps the current
        // pages; an empty list leaves itemCount at 0, so each resume loads again.
        if(itemCount==0) {
            viewModel.loadStudentData(CustomerAccountProfile.getInstance().id().toString())
            viewModel.loadJinGang()
        }
    }

    private fun refreshUserInfo() {
        ImageLoadUtil.getImageLoader().displayCircleImage(
            account.avatar,
            dataBindingView.ivAvatar, R.drawable.default_avatar
        )
        dataBindingView.tvNickName.text = account.name
        // The ID label is built by concatenation and the result is passed as the format string
        // itself.
        dataBindingView.tvId.text = String.format("ID: " + CustomerAccountProfile.getInstance().id())
    }

    private fun rebuildPages(list: ObservableArrayList<MyMineModel>) {
        pageFragments.clear()
        // Ceiling division: with 3 columns pageSize is 9, so 20 items give 19/9+1 = 3 pages of 9,
        // 9 and 2. With 0 items, -1/9 is 0 in Kotlin, so one empty page is still created.
        val pageSize = columnCount * rowCount
        val pageCount = (itemCount - 1) / pageSize + 1
        for (i in 0 until pageCount) {
            val pageList = ObservableArrayList<MyMineModel>()
            // end is clamped so the last page's subList stays within bounds.
            var end = (i + 1) * pageSize
            if (end > itemCount) {
                end = itemCount
            }

            // The slice is copied into a new list because the page fragment stores it in its
            // arguments as Serializable.
            pageList.addAll(list.subList(i * pageSize, end))
            pageFragments.add(MyJinGangFragment.newInstance(pageList, columnCount))
        }

        // Old dots are dropped before new ones are made, so the dot count matches the new page
        // count.
        dataBindingView.indicatorContainer.removeAllViews()
        indicatorViews.clear()
        if (pageFragments.size > 1) {
            for (i in pageFragments.indices) {
                val indicatorView = View(context)
                // Each dot is 8 dp square with a 10 dp left margin, and the first starts selected
                // to match page 0.
                val params = LinearLayout.LayoutParams(
                    AndroidPlatformUtil.dpToPx(
                        8f,
                        context
                    ), AndroidPlatformUtil.dpToPx(8f, context)
                )
                params.setMargins(
                    AndroidPlatformUtil.dpToPx(10f, context),
                    0,
                    0,
                    0
                )
                indicatorView.layoutParams = params
                if (i == 0) {
                    indicatorView.setBackgroundResource(R.drawable.indicator_selected)
                } else {
                    indicatorView.setBackgroundResource(R.drawable.indicator_normal)
                }

                dataBindingView.indicatorContainer.addView(indicatorView)
                indicatorViews.add(indicatorView)
            }
        }

        // Adapter setup is skipped when the fragment has no activity; otherwise a new adapter is
        // installed on every rebuild so the pager shows the fresh fragments.
        if (activity != null) {
            dataBindingView.viewPager.adapter =
                object : FragmentStateAdapter(childFragmentManager, lifecycle) {

                    override fun createFragment(position: Int): Fragment {
                        return pageFragments[position]
                    }

                    override fun getItemCount(): Int {
                        return pageFragments.size
                    }
                }
        }
    }

    /**
     * Placeholder values replaced in onViewCreated; only their ratio is used.
     */
    private var screenWidth = 4;
    private var screenHeight = 3;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenWidth = AndroidPlatformUtil.getScreenWidth(mActivity)
        screenHeight = AndroidPlatformUtil.getScreenHeight(mActivity)

        // A ratio below 1.5 (e.g. 2000×1500 gives 1.33) uses 3 columns; wider screens such as
        // 2560×1600 (1.6) use 4.
        val scale = screenWidth * 1.0f / screenHeight
        columnCount = if (scale < 1.5f) 3 else 4
    }
}
