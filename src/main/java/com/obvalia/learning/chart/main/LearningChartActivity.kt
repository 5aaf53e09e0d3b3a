/*
 * Shows one course level's learning chart and its unit tabs, both fed by LearningChartViewModel.
 * initData reads the intent extras and gives the view model the course id. initViews then wires
 * the adapters, subscribes, and asks for the level's units. Each LiveData update redraws one part:
 * the spinner, the title and tabs, or the rows.
 */
package com.obvalia.learning.chart.main

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.model.ChartItem
import com.obvalia.learning.chart.model.ChartItemOfficial
import com.obvalia.learning.chart.model.CourseUnit
import com.obvalia.learning.chart.view.CircleMenu
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The learning chart of one course: the lessons of a level laid out as a path, with the level's
 * units as tabs above. Tapping a lesson opens its menu; the first and last rows move to the
 * previous and next level.
 */
@Route(path = "/learning/chart/activity/chart")
class LearningChartActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>(),
    LearningChartItemClickListener, LearningChartUnitItemClickListener {

    @Autowired(name = "kid")
    @JvmField
    var courseId = 0L

    @Autowired(name = "level")
    @JvmField
    var level = 0

    private lateinit var chartViewModel: LearningChartViewModel
    private lateinit var chartList: RecyclerView
    private val chartItems = ObservableArrayList<ChartItem>()
    private val units = ObservableArrayList<CourseUnit>()
    private lateinit var chartAdapter: LearningChartAdapter
    private lateinit var unitAdapter: LearningChartUnitAdapter

    override fun getLayoutResId(): Int = R.layout.learning_chart_activity_chart

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        // Must come before the view model gets courseId, or it would receive the 0 default.
        ARouter.getInstance().inject(this)
        chartViewModel = RendaVelViewModel.create(application, this, LearningChartViewModel::class.java, this)
        chartViewModel.getKidId().value = courseId
        return true
    }

    override fun getViews() {
        chartList = findViewById(R.id.learning_chart_list)
    }

    override fun initViews() {
        chartAdapter = LearningChartAdapter(this, chartItems)
        chartAdapter.setClickListener(this)
        chartList.layoutManager = LinearLayoutManager(this)
        chartList.adapter = chartAdapter

        unitAdapter = LearningChartUnitAdapter(this, units)
        unitAdapter.setItemClickListener(this)
        val unitList = findViewById<RecyclerView>(R.id.learning_chart_units)
        unitList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        unitList.adapter = unitAdapter

        observeChart()
        chartViewModel.showEmptyPlaceholders()
        chartViewModel.loadUnits(courseId, level)
    }

    override fun registerListeners() {
    }

    private fun observeChart() {
        val loadingView = findViewById<View>(R.id.learning_chart_loading)
        // loading is a nullable Boolean; only true shows the spinner, while false or null hides
        // it.
        chartViewModel.getLoading().observe(this) { loading ->
            loadingView.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        chartViewModel.getCurrentLevel().observe(this) { currentLevel ->
            mNavBar?.setTitle(currentLevel?.title)
            // Clearing first means tabs of the previous level never remain; a null level leaves no
            // tabs.
            units.clear()
            currentLevel?.let { units.addAll(it.unitList) }
            unitAdapter.setSelectedPosition(chartViewModel.indexOfCurrentUnit())
        }
        chartViewModel.getItemCount().observe(this) { headerCount ->
            // The path starts after the header rows (the previous level and the guide).
            chartAdapter.setStartIndex(headerCount ?: 0)
        }
        chartViewModel.getChartItems().observe(this) { items ->
            chartAdapter.replaceItems(items)
            // Every row is redrawn, since the new list may differ anywhere from the old one.
            chartAdapter.notifyDataSetChanged()
            // Each new list scrolls to the view model's current lesson, so a level switch lands on
            // it too.
            chartList.scrollToPosition(chartViewModel.indexOfCurrentLesson())
        }
    }

    /**
     * Official rows, trial rows included since ChartItemTrial extends ChartItemOfficial, open the
     * circle menu at the tapped view. Any other row navigates only when it has a route, so a guide
     * row with an empty route does nothing.
     */
    override fun onItemClick(chartItem: ChartItem, v: View) {
        if (chartItem is ChartItemOfficial) {
            CircleMenu.showMenu(this, chartItem.getCourseId(), chartItem.getSecId(), chartItem.getLessonId(), v)
        } else if (chartItem.route.isNotEmpty()) {
            RouterConstants.navigate(this, chartItem.route)
        }
    }

    override fun onPositionClick(position: Int) {
        val index = chartViewModel.indexOfUnit(position)
        // A negative index means the view model found no such unit, and the selected tab stays.
        if (index >= 0) {
            unitAdapter.setSelectedPosition(index)
        }
    }

    override fun onRefreshClick() {
        // Moves the view model to the previous level, which reaches the screen through the
        // observers.
        chartViewModel.switchToPreviousLevel()
    }

    override fun onMoreClick() {
        chartViewModel.switchToNextLevel()
    }

    override fun onUnitClick(unit: Int) {
        // Scrolls the chart to the unit's official row when one is found, then passes the same
        // unit number on to onPositionClick to select its tab.
        val position = chartViewModel.indexOfOfficialUnit(unit)
        if (position >= 0) {
            chartList.scrollToPosition(position)
        }
        onPositionClick(unit)
    }

    override fun onBackPressed() {
        // An open lesson menu closes first.
        if (!CircleMenu.dismissIfShowing(this)) {
            super.onBackPressed()
        }
    }
}
