/*
 * Shows the levels for a kid id as a swipeable banner with a row of dots, opens the chart screen
 * for a tapped level, and shows or hides a level test entry. ARouter injects kid, currentLevel and
 * level in initData, which then calls observeViewModel. That method asks LearningSystemViewModel
 * for the level list and the purchase status. The list drives the banner pages, the first page
 * shown and the dots adapter, and a page-change listener keeps the dots in step. onNewIntent
 * rereads kid and level and repeats the observe step. Sizing follows AndroidAutoSize, which adapts
 * to width or height depending on the screen aspect ratio.
 */
package com.obvalia.learning.chart.system

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.databinding.LearningChartActivityLearningSystemBinding
import com.obvalia.learning.chart.model.LevelInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.utils.ImmersionUtil
import kotlin.jvm.JvmField
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CustomAdapt
import me.jessyan.autosize.utils.AutoSizeUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Route(path = "/learning/activity/system")
class LearningSystemActivity : BaseBindingActivity<LearningSystemViewModel, LearningChartActivityLearningSystemBinding>(), CustomAdapt {
    /**
     * Created in initViews; observeViewModel reaches it through safe calls, so the dots stay
     * unchanged if the list arrives while it is still null.
     */
    private var bannerPointsAdapter: LearningSystemBannerPointsAdapter? = null

    @Autowired(name = "kid")
    @JvmField
    var courseId = 0L

    /// 当前所在课程的级别
    @Autowired(name = "currentLevel")
    @JvmField
    var currentLevel = 0

    /**
     * Level whose banner page is shown first; a banner tap overwrites it with the tapped level.
     */
    @Autowired(name = "level")
    @JvmField
    var level = 0

    /**
     * Each call gets new LiveData from the view model and attaches fresh observers, so calling it
     * again from onNewIntent repeats both requests.
     */
    private fun observeViewModel() {
        // Only the level test entry depends on the result: it is hidden for true and shown for
        // false or null; the chat entry is hidden in both cases.
        mViewModel.hasBoughtOfficialCourse().observe(this) { bought ->
            if (bought == true) {
                mBindingView.chatEntry.visibility = View.GONE
                mBindingView.levelTestEntry.visibility = View.GONE
            } else {
                mBindingView.chatEntry.visibility = View.GONE
                mBindingView.levelTestEntry.visibility = View.VISIBLE
            }
        }

        mViewModel.loadLevelList(courseId).observe(this) { levelList ->
            levelList?.let {
                // Runs for each banner page as it is bound: it fills the text, loads xBannerUrl_2
                // and builds a two-column grid of the level's intro strings.
                mBindingView.xBanner.loadImage { banner, model, view, position ->
                    val rlvPoint = view.findViewById<RecyclerView>(R.id.rv_points)
                    val ivCurrentLevelTips = view.findViewById<ImageView>(R.id.iv_current_level)
                    val tvTitle = view.findViewById<TextView>(R.id.tv_desc)
                    val tvLevel = view.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = levelList[position].desc
                    tvLevel.text = levelList[position].xBannerTitle
                    val image: ImageView = view.findViewById<ImageView>(R.id.iv_banner)
                    ImageLoadUtil.getLoader().displayImage(levelList[position].xBannerUrl_2, image)

                    // The badge marks currentLevel, which can differ from level, the page chosen
                    // at start.
                    if (levelList[position].level == currentLevel) {
                        ivCurrentLevelTips.visibility = View.VISIBLE
                    } else {
                        ivCurrentLevelTips.visibility = View.GONE
                    }

                    // A new list and adapter are made on every bind, so a page never shows intros
                    // left from an earlier bind.
                    val adapter = ObservableArrayList<String>()
                    rlvPoint.layoutManager = GridLayoutManager(activity, 2, (GridLayoutManager.VERTICAL), false)
                    rlvPoint.adapter = LearningSystemPointAdapter(activity as Context, adapter)
                    adapter.addAll(levelList[position].intros)
                }

                // Finds the first index whose level equals level: for levels 1, 2, 3 and level 2
                // this gives 1; no match leaves 0, the first page.
                var selectedPosition = 0
                for (i in 0 until levelList.size) {
                    if (levelList[i].level == level) {
                        selectedPosition = i
                        break
                    }
                }
                mBindingView.xBanner.setBannerData(R.layout.learning_chart_item_learning_system_banner, levelList)
                // Keeps up to five pages on each side of the current one built, so nearby pages
                // stay bound while swiping.
                mBindingView.xBanner.viewPager.offscreenPageLimit = 5
                mBindingView.xBanner.setBannerCurrentItem(selectedPosition, true)
                // When the screen is wider than twice its height, each side gets a seventh of the
                // screen width, so 2400px gives 342px margins; on width-based screens the margins
                // change only for a single level, which gets 40dp.
                if (!baseOnWidth) {
                    val params = mBindingView.xBanner.viewPager.layoutParams as MarginLayoutParams
                    params.setMargins(AutoSizeConfig.getInstance().screenWidth / 7, 0, AutoSizeConfig.getInstance().screenWidth / 7, params.bottomMargin)
                } else {
                    if (levelList.size == 1) {
                        val params = mBindingView.xBanner.viewPager.layoutParams as MarginLayoutParams
                        params.setMargins(AutoSizeUtils.dp2px(activity, 40f), 0, AutoSizeUtils.dp2px(activity, 40f), params.bottomMargin)
                    }
                }
                // Saves the tapped level into level before routing to the chart screen with the
                // same kid and that level.
                mBindingView.xBanner.setOnItemClickListener { banner, model, view, position ->
                    level = (model as LevelInfo).level
                    ARouter.getInstance()
                        .build("/learning/chart/activity/chart")
                        .withLong("kid", this.courseId)
                        .withInt("level", level)
                        .navigation()
                }
                // The view model posts only non-empty lists, so in practice the dots hide only for
                // a single level; INVISIBLE keeps their space in the layout.
                if (levelList.isEmpty() || levelList.size == 1) {
                    mBindingView.rvBannerPoints.visibility = View.INVISIBLE
                } else {
                    mBindingView.rvBannerPoints.visibility = View.VISIBLE
                }
                // Sets the dot count and highlight to match the page chosen above; the listener
                // below then moves the highlight with each selected page.
                bannerPointsAdapter?.setCountAndSelected(levelList.size, selectedPosition)
                mBindingView.xBanner.setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                    override fun onPageSelected(position: Int) {
                        bannerPointsAdapter?.selectPosition(position)
                    }
                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
        }
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.learning_chart_activity_learning_system
    }

    /**
     * inject must run before courseId is read; a missing kid extra leaves 0, which is replaced by
     * the default kid.
     */
    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        if (courseId == 0L) {
            courseId = KidDefinition.getDefaultKid(1)
        }

        observeViewModel()
        return true
    }

    override fun initViews() {
        mBindingView.setLifecycleOwner(this)
        mBindingView.setActivity(this)

        bannerPointsAdapter = LearningSystemBannerPointsAdapter()
        mBindingView.rvBannerPoints.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBindingView.rvBannerPoints.adapter = bannerPointsAdapter
        // Every dot except the first gets a 9dp gap on its left.
        mBindingView.rvBannerPoints.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoSizeUtils.dp2px(this@LearningSystemActivity, 9f)
                } else {
                    outRect.left = 0
                }
            }
        })
    }

    /**
     * Extras missing from the new intent fall back to the default kid and level 0; currentLevel
     * keeps its earlier value.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        this.courseId = intent?.getLongExtra("kid", KidDefinition.getDefaultKid(1)) ?: KidDefinition.getDefaultKid(1)
        this.level = intent?.getIntExtra("level", 0) ?: 0
        observeViewModel()
    }

    override fun onScreenShot(filePath: String?, generateSuffix: String, qrCodeUrl: String) {

    }

    /////CustomAdapt 为了接入 AndroidAutoSize
    override fun isBaseOnWidth(): Boolean {
        return checkIsBaseOnWidth()
    }

    override fun getSizeInDp(): Float {
        return getBaseSizeInDP()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeviceUtils.adaptNotchScreen(this)
        ImmersionUtil.setImmersive(this)
    }


    ///屏幕宽高比不超过 2 时, 按照宽度适配
    private val baseOnWidth: Boolean = AutoSizeConfig.getInstance().screenWidth.toFloat() / AutoSizeConfig.getInstance().screenHeight.toFloat() <= 2.0f
    /**
     * baseOnWidth is computed once, when the activity object is built: 1920x1080 gives 1.78, so it
     * is width-based, while 2400x1080 gives 2.22, so it is height-based.
     */
    override fun checkIsBaseOnWidth(): Boolean {
        return baseOnWidth
    }

    /**
     * The design size AutoSize scales against: 667dp along the width when width-based, else 375dp
     * along the height.
     */
    override fun getBaseSizeInDP(): Float {
        return if (checkIsBaseOnWidth()) {
            667.0f
        } else {
            375.0f
        }
    }

    ///打开 im 聊天
    fun openImChat() {
        val param = Param()
        param.put("uid", BaseApp.getInstance().getServiceUid())
        RouterConstants.navigate(this, "/im/chat/single/:uid", param)
    }

    ///打开定级测试页面
    fun openLevelTest() {
        try {
            UMAnalyticsHelper.onEvent(this, "LessonPath", "课时路线图-课程体系级别测试点击")
            // The test URL is percent-encoded so it travels as a single url query value; the catch
            // covers the checked exception URLEncoder.encode declares.
            val levelTestUrl = RendaVelAppUrlSuffix.kHomePageLevelTest.getUrl()
            RouterConstants.navigate(activity,
                "/web?url=" + URLEncoder.encode(levelTestUrl, "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * RouterConstants.enabled is shared state: it is switched off while this screen is paused and
     * back on when it resumes.
     */
    override fun onPause() {
        super.onPause()

        RouterConstants.enabled = false
    }

    override fun onResume() {
        super.onResume()

        RouterConstants.enabled = true
    }
}
