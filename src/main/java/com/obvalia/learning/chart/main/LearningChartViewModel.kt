/*
 * Drives a learning-roadmap chart screen by loading a kid's course levels and progress from the
 * server, turning the JSON into ordered chart items and publishing them through LiveData. The
 * usual path starts with loadUnits filling the level list. A requested level that is found then
 * goes through selectLevel, loadLessonsOfLevel and buildChart, while a missing one goes through
 * loadCurrentLevel, resolveCurrentLevel and buildChart. levelList, currentLevel and userProgress
 * are shared state read by the navigation, index and chart-building methods, so they answer with
 * defaults until both requests have completed. The remaining methods are one-shot requests that
 * report through a callback or a fresh LiveData.
 */
package com.obvalia.learning.chart.main

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.image.MemberInfo
import com.obvalia.learning.chart.model.ChartItem
import com.obvalia.learning.chart.model.ChartItemGuide
import com.obvalia.learning.chart.model.ChartItemOfficial
import com.obvalia.learning.chart.model.ChartItemTrial
import com.obvalia.learning.chart.model.ChartItemType
import com.obvalia.learning.chart.model.CourseLevel
import com.obvalia.learning.chart.model.CourseUnit
import com.obvalia.learning.chart.model.ReportStatus
import com.obvalia.learning.chart.model.UserProgress
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONObject

class LearningChartViewModel : RendaVelViewModel() {

    /**
     * Set to true before level or lesson requests and back to false once buildChart has posted
     * items or a request has failed.
     */
    private val loading = MutableLiveData<Boolean>()
    private val userProgress = MutableLiveData<UserProgress>()
    /**
     * Ordered levels from the unit-list response; after that response it is never null, only empty
     * on failure or when no levels come back.
     */
    private val levelList = MutableLiveData<ArrayList<CourseLevel>>()
    /**
     * Level whose chart is shown; previous and next levels are found by matching its level number
     * inside levelList.
     */
    private val currentLevel = MutableLiveData<CourseLevel?>()
    private val chartItems = MutableLiveData<ArrayList<ChartItem>>()
    /**
     * Count of leading header items (the previous-level item plus the optional guide) before any
     * lesson item, set by buildChart.
     */
    private val itemCount = MutableLiveData<Int>()
    /**
     * Sent as the kid parameter of roadmap requests, with 0 used when no value has been set.
     */
    private val kidId = MutableLiveData<Long>()

    /**
     * The getters hand out the mutable holders themselves, so observers can also write to this
     * state.
     */
    fun getKidId(): MutableLiveData<Long> {
        return this.kidId
    }

    fun getChartItems(): MutableLiveData<ArrayList<ChartItem>> {
        return this.chartItems
    }

    fun getCurrentLevel(): MutableLiveData<CourseLevel?> {
        return this.currentLevel
    }

    fun getItemCount(): MutableLiveData<Int> {
        return this.itemCount
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return this.loading
    }

    fun getUserProgress(): MutableLiveData<UserProgress> {
        return this.userProgress
    }

    /**
     * Finds the current level by level number and returns the entry after it. For example, with
     * levels 1, 2, 3 and current level 2 it returns level 3, and with current level 3 or a level
     * number that is not in the list it returns null.
     */
    private fun getNextLevel(): CourseLevel? {
        if (this.currentLevel.value == null || this.levelList.value == null) {
            return null
        }

        var nextPosition = -1
        val levels = this.levelList.value!!
        for (i in 0..levels.size - 1) {
            if (this.currentLevel.value!!.level == levels[i].level) {
                if (i != levels.size - 1) {
                    nextPosition = i + 1
                }
                break
            }
        }
        return if (nextPosition == -1) null else levels[nextPosition]
    }

    /**
     * Mirror of getNextLevel: with levels 1, 2, 3 and current level 2 it returns level 1, and it
     * returns null when the current level is first or not found.
     */
    private fun getPreviousLevel(): CourseLevel? {
        if (this.currentLevel.value == null || this.levelList.value == null) {
            return null
        }

        var nextPosition = -1
        val levels = this.levelList.value!!
        for (i in 0..levels.size - 1) {
            if (this.currentLevel.value!!.level == levels[i].level) {
                if (i != 0) {
                    nextPosition = i - 1
                }
                break
            }
        }
        return if (nextPosition == -1) null else levels[nextPosition]
    }
    //判断是否属于当前课程
    fun isCurrentLevel(): Boolean {
        if (userProgress.value == null) {
            return false
        }
        return this.currentLevel.value?.level == userProgress.value?.level
    }
    //进入下一课程
    fun switchToNextLevel() {
        // Does nothing on the last level; otherwise shows loading and starts the lesson request
        // for the following level.
        getNextLevel()?.let {
            this.loading.postValue(true)
            selectLevel(it)
        }
    }

    /**
     * Does nothing on the first level; otherwise shows loading and loads the lessons of the
     * preceding level.
     */
    fun switchToPreviousLevel() {
        getPreviousLevel()?.let {
            this.loading.postValue(true)
            selectLevel(it)
        }
    }

    /**
     * Posts six EMPTY items (indexes 0 to 5) so the chart has a layout before real data arrives.
     */
    fun showEmptyPlaceholders() {
        val empty = ArrayList<ChartItem>()
        for (i in 0..5) {
            empty.add(ChartItem(ChartItemType.EMPTY, "", "", ""))
        }
        chartItems.postValue(empty)
    }
    //选择当前为学到的课程
    fun selectProgressLevel() {
        if (this.userProgress.value == null) {
            return
        }
        levelList.value?.let {
            for (value in it) {
                if (value.level == this.userProgress.value?.level) {
                    selectLevel(value)
                }
            }
        }
    }

    /**
     * Each call creates a new holder that the advertise-service callback fills with the poster
     * list, or with null on failure.
     */
    fun getPosterData(): MutableLiveData<ArrayList<Poster>?> {
        val service: AdvertiseService = ARouter.getInstance().build("/advertise/service/getposter").navigation() as AdvertiseService
        val ldPoster = MutableLiveData<ArrayList<Poster>?>()
        service.queryPosterDetails(arrayListOf(12), { _: Int, posterList: ArrayList<Poster>? ->
            ldPoster.value = posterList
        }, { _: String? ->
            ldPoster.value = null
        })
        return ldPoster
    }

    /**
     * Sends curLevel as the kid parameter; level is the level number to open once the list
     * arrives.
     */
    fun loadUnits(curLevel: Long, level: Int) {
        loading.postValue(true)
        HttpTaskBuilder("/ugc/curriculum/base/level/unit/list")
                .addParam("kid", curLevel)
                .setLifecycleOwner(lifeCycleOwner)
                .setListener{ task -> this.onUnitsLoaded(this, level, task)}.execute()
    }

    /**
     * Parses ent.levels into CourseLevel objects with their units. Request failure and an empty
     * levels array both leave an empty list rather than null, so the later lookup finds nothing
     * and falls back to loadCurrentLevel.
     */
    private fun onUnitsLoaded(viewModel: LearningChartViewModel, level: Int, task: HttpTask) {
        if (task.result.success) {
            val dataRoot = task.result.data.optJSONObject("ent")
            val levels = dataRoot?.optJSONArray("levels")
            // Elvis binds tighter than the comparison, so a missing array counts as length 0 and
            // skips the parse.
            if (levels?.length() ?: 0 > 0) {
                val retLevelList = ArrayList<CourseLevel>()
                for (i in 0..levels!!.length() - 1) {
                    val levelJson = levels.optJSONObject(i)
                    val curLevel = levelJson.optInt("level")
                    val levelText = levelJson.optString("leveltext")
                    val unitNum = levelJson.optInt("unitnum")
                    val unitList = levelJson.optJSONArray("unitlist")
                    val retUnitList = ArrayList<CourseUnit>()
                    if (unitList?.length() ?: 0 > 0) {
                        for (k in 0..unitList!!.length() - 1) {
                            val unit = unitList.optJSONObject(k)
                            val id = unit.optInt("id")
                            val unitValue = unit.optInt("unit")
                            val title = unit.optString("title")
                            val picture = unit.optString("picture")
                            val lessonNum = unit.optInt("lessonnum")
                            retUnitList.add(CourseUnit(id, unitValue, title, picture, lessonNum))
                        }
                    }
                    val curLevelObj = CourseLevel(curLevel, levelText, unitNum, retUnitList)
                    retLevelList.add(curLevelObj)
                }
                // Assigned directly rather than posted so the lookup below sees the new list at
                // once.
                viewModel.levelList.value = retLevelList
            } else {
                viewModel.levelList.value = ArrayList<CourseLevel>()
            }
        } else {
            viewModel.levelList.value = ArrayList<CourseLevel>()
        }

        // If several levels share the number, the last one wins; if none does, the server's
        // current level is fetched instead.
        var targetLevel: CourseLevel? = null
        val loadedLevels = viewModel.levelList.value
        if (loadedLevels != null) {
            for (item in loadedLevels) {
                if (item.level == level) {
                    targetLevel = item
                }
            }
        }
        if (targetLevel == null) {
            // false makes onCurrentLevelLoaded also resolve the level and build the chart from its
            // response.
            viewModel.loadCurrentLevel(false)
        } else {
            viewModel.selectLevel(targetLevel)
        }
    }

    /**
     * Returns the chart position of the official item matching the progress lesson type, unit and
     * lesson. It returns 0 when progress or the current level is missing, when the shown level is
     * not the progress level, or when nothing matches.
     */
    fun indexOfCurrentLesson(): Int {
        if (this.currentLevel.value == null || userProgress.value == null) {
            return 0
        }

        if (this.currentLevel.value?.level != userProgress.value?.level) {
            return 0
        }

        this.chartItems.value?.let {
            for (chartItem in it) {
                if (chartItem is ChartItemOfficial) {
                    if (chartItem.getLessonType() == userProgress.value?.lessonType) {
                        if (chartItem.getUnitIndex() == userProgress.value?.unit) {
                            if (chartItem.getLessonIndex() == userProgress.value?.lesson) {
                                return it.indexOf(chartItem)
                            }
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Position in chartItems of the first official item belonging to the given unit, or -1 when
     * there is none or no items are loaded.
     */
    fun indexOfOfficialUnit(unit: Int): Int {
        this.chartItems.value?.let {
            for (chartItem in it) {
                if (chartItem is ChartItemOfficial) {
                    if (chartItem.getUnitIndex() == unit) {
                        return it.indexOf(chartItem)
                    }
                }
            }
        }

        return -1
    }

    /**
     * Position of the unit inside the current level's unit list, unlike indexOfOfficialUnit which
     * counts chart items; -1 when absent.
     */
    fun indexOfUnit(unit: Int): Int {
        this.currentLevel.value?.unitList?.let {
            for (value in it) {
                if (value.unit == unit) {
                    return currentLevel.value!!.unitList.indexOf(value)
                }
            }
        }

        return -1
    }

    /**
     * Same guards as indexOfCurrentLesson, returning the index of the progress unit in the current
     * level's unit list, and 0 as the fallback.
     */
    fun indexOfCurrentUnit(): Int {
        if (this.currentLevel.value == null || userProgress.value == null) {
            return 0
        }

        if (this.currentLevel.value!!.level != userProgress.value!!.level) {
            return 0
        }

        for (unit in currentLevel.value!!.unitList) {
            if (unit.unit == userProgress.value?.unit) {
                return currentLevel.value!!.unitList.indexOf(unit)
            }
        }

        return 0
    }

    /**
     * currentLevel is set synchronously before the request so that buildChart, run from the
     * response, reads this level for its previous and next items.
     */
    private fun selectLevel(levelValue: CourseLevel) {
        this.currentLevel.value = levelValue
        loadLessonsOfLevel(levelValue.level)
    }

    private fun loadLessonsOfLevel(level: Int) {
        HttpTaskBuilder("/kidapi/kidlearnroadmap/level/list")
                .addParam("level", level)
                .addParam("kid", kidId.value ?: 0L)
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> onLessonsLoaded(this, task) }
                .execute()
    }

    /**
     * On success the chart is built from the response's ent object; on failure loading is cleared
     * and the server message is shown as a toast.
     */
    private fun onLessonsLoaded(viewModel: LearningChartViewModel, task: HttpTask) {
        if (task.result.success) {
            val dataRoot = task.result.data.optJSONObject("ent")
            if (dataRoot != null) {
                viewModel.buildChart(dataRoot)
            }
        } else {
            viewModel.loading.postValue(false)
            RendavelToastUtils.showShortToast(task.result.errorMessage())
        }
    }

    /**
     * Picks currentLevel from the loaded list. It posts null when there are no levels. Without
     * progress it takes the first level and posts one EMPTY placeholder per lesson, so units with
     * 3 and 4 lessons give 7 placeholders. With progress it takes the last level whose number
     * matches and leaves currentLevel unchanged if none does.
     */
    private fun resolveCurrentLevel() {
        val levels = this.levelList.value
        if (levels == null || levels.isEmpty()) {
            this.currentLevel.postValue(null)
        } else if (userProgress.value == null) {//默认第一个课程
            val firstLevel = levels[0]
            // Set directly because buildChart runs immediately afterwards and needs this level for
            // previous and next lookup.
            currentLevel.value = firstLevel
            val empty = ArrayList<ChartItem>()
            for (unit in firstLevel.unitList) {
                for (i in 0..unit.lessonCount - 1) {
                    empty.add(ChartItem(ChartItemType.EMPTY, "", "", ""))
                }
            }
            chartItems.postValue(empty)
        } else {
            for (value in levels) {
                if (value.level == userProgress.value?.level) {
                    currentLevel.value = value
                }
            }
        }
    }

    /**
     * With loadData true only userProgress is refreshed; with false the same response also selects
     * the level and builds the chart.
     */
    fun loadCurrentLevel(loadData: Boolean) {
        HttpTaskBuilder("/kidapi/kidlearnroadmap/curlevel/list")
                .addParam("kid", kidId.value ?: 0L)
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> onCurrentLevelLoaded(this, loadData, task) }
                .execute()
    }

    /**
     * userProgress is replaced only when ent.userprogress exists, so a response without it keeps
     * the earlier progress.
     */
    private fun onCurrentLevelLoaded(viewModel: LearningChartViewModel, loadData: Boolean, task: HttpTask) {
        if (task.result.success) {
            val userProgressObj = task.result.data.optJSONObject("ent")?.optJSONObject("userprogress")
            if (userProgressObj != null) {
                val level = userProgressObj.optInt("level")
                val unit = userProgressObj.optInt("unit")
                val lesson = userProgressObj.optInt("lesson")
                val nodeType = userProgressObj.optInt("nodetype")
                viewModel.userProgress.value = UserProgress(level, unit, lesson, nodeType)
            }
            // The early return still happens after progress has been stored, so callers that only
            // want progress get it without a rebuild.
            if (loadData) return
            viewModel.resolveCurrentLevel()
            // The current-level response carries the same node arrays as the per-level lesson
            // list, so the chart is built straight from it.
            val dataRoot = task.result.data.optJSONObject("ent")
            if (dataRoot != null) {
                viewModel.buildChart(dataRoot)
            }
        } else {
            viewModel.loading.postValue(false)
            RendavelToastUtils.showShortToast(task.result.errorMessage())
        }
    }

    /**
     * Builds the chart in this order: the previous-level item, the optional guide item, trial
     * groups, official groups with unit separators, the next-level item if any, and one trailing
     * EMPTY item. It then posts the items and clears loading.
     */
    private fun buildChart(json: JSONObject) {
        val candidateItems = ArrayList<ChartItem>()
        // Always added, even on the first level, where its title is empty.
        candidateItems.add(ChartItem(ChartItemType.PRE_LEVEL, getPreviousLevel()?.title
                ?: "", "", ""))
        val learnInfo = json.optJSONObject("learnguideinfo")
        if (learnInfo != null) {
            candidateItems.add(ChartItemGuide(learnInfo.optString("title"), learnInfo.optString("background"), learnInfo.optString("route")))
        }
        // Taken before any lesson node is added, so it is 1 without a guide and 2 with one.
        itemCount.value = candidateItems.size
        val auditionNodes = json.optJSONArray("auditionnodes")
        // Each inner array of auditionnodes is one chart item: its nodes are parsed, sorted and
        // wrapped into a single ChartItemTrial.
        if (auditionNodes?.length() ?: 0 > 0) {
            for (i in 0..auditionNodes!!.length() - 1) {
                val auditionNodeList = auditionNodes.optJSONArray(i)
                if (auditionNodeList?.length() ?: 0 > 0) {
                    val lessonNodeList = ArrayList<ChartItemTrial>()
                    for (k in 0..auditionNodeList!!.length() - 1) {
                        val auditionNode = auditionNodeList.optJSONObject(k)
                        val item = ChartItemTrial(auditionNode.optString("title"), auditionNode.optString("background"), auditionNode.optString("route"), null)
                        item.parse(auditionNode)
                        lessonNodeList.add(item)
                    }
                    lessonNodeList.sort()
                    //显示试听课程
                    val item = ChartItemTrial(lessonNodeList)
                    // A trial group is marked current only when the shown level is the progress
                    // level, progress points at a trial lesson, and unit and lesson numbers match.
                    if (userProgress.value != null) {
                        if (this.currentLevel.value?.level == userProgress.value?.level
                                && userProgress.value!!.lessonType == ChartItem.LESSON_TYPE_TRIAL
                                && item.getUnitIndex() == userProgress.value!!.unit
                                && item.getLessonIndex() == userProgress.value!!.lesson) {
                            item.mIsCurrentItem = true
                        }
                    }
                    candidateItems.add(item)
                }
            }
        }


        val officialNodes = json.optJSONArray("officialnodes")

        if (officialNodes?.length() ?: 0 > 0) {
            // Tracks the unit of the last 1v1 group so a separator is added only when the unit
            // changes.
            var lastUnit = -1
            for (i in 0..officialNodes!!.length() - 1) {
                val officialNodeList = officialNodes.optJSONArray(i)
                if (officialNodeList?.length() ?: 0 > 0) {
                    val lessonNodeList = ArrayList<ChartItemOfficial>()
                    for (k in 0..officialNodeList!!.length() - 1) {
                        val officialNode = officialNodeList.optJSONObject(k)
                        val item = ChartItemOfficial(officialNode.optString("title"), officialNode.optString("background"), officialNode.optString("route"), null)
                        item.parse(officialNode)
                        lessonNodeList.add(item)
                    }
                    lessonNodeList.sort()
                    val item = ChartItemOfficial(lessonNodeList)
                    // A UNIT separator goes before a 1v1 group whose unit differs from the
                    // previous 1v1 unit, but never before the first one. For units 1, 1, 2, one
                    // "Unit 2" item precedes the first unit-2 group.
                    if (item.getLessonType() == ChartItem.LESSON_TYPE_1V1) {
                        if (lastUnit < 0 || lastUnit != item.getUnitIndex()) {
                            if (lastUnit >= 0) {
                                candidateItems.add(ChartItem(ChartItemType.UNIT, "Unit ${item.getUnitIndex()}", "", ""))
                            }
                            lastUnit = item.getUnitIndex()
                        }
                    }
                    // Same current-item test as for trials, except the lesson type comes from the
                    // group rather than the trial constant.
                    if (userProgress.value != null) {
                        if (this.currentLevel.value?.level == userProgress.value?.level
                                && item.getLessonType() == userProgress.value!!.lessonType
                                && item.getUnitIndex() == userProgress.value!!.unit
                                && item.getLessonIndex() == userProgress.value!!.lesson) {
                            item.mIsCurrentItem = true
                        }
                    }
                    candidateItems.add(item)
                }
            }
        }

        val nextLevelItem = getNextLevel()
        if (nextLevelItem != null) {
            candidateItems.add(ChartItem(ChartItemType.NEXT_LEVEL, nextLevelItem.title, "", ""))
        }
        // The trailing EMPTY item is appended after the next-level item and is always present.
        candidateItems.add(ChartItem(ChartItemType.EMPTY, "", "", ""))
        this.chartItems.postValue(candidateItems)
        this.loading.postValue(false)
    }

    fun checkApplyRoute(result: (showDialog: Boolean, route: String?) -> Unit) {
        HttpTaskBuilder("/ugc/curriculum/official/applyaudition/isroute")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> handleApplyRoute(result, task) }
                .execute()
    }

    /**
     * showDialog is true only when ent exists and its ok flag is false or absent; a failed request
     * reports false with a null route.
     */
    private fun handleApplyRoute(result: (showDialog: Boolean, route: String?) -> Unit, task: HttpTask) {
        if (task.result.success) {
            val entJson = task.result.data.optJSONObject("ent")
            result(entJson?.optBoolean("ok") == false, entJson?.optString("route"))
        } else {
            result(false, null)
        }
    }

    /**
     * The kid argument is not sent with the request; it is used only to choose the matching entry
     * in the response.
     */
    fun fetchLearnInfo(kid: Long, result: (kidStatus: Int, kid: Long, userTypeSid: Long, ctype: Int, stype: Int, servicer: MemberInfo?, isfixforbid: Boolean, fixforbidalert: String) -> Unit) {
        HttpTaskBuilder("/kidapi/curriculum/learninfo/list")
                .addParam("is_k12_version", true)
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> handleLearnInfo(result, kid, task) }
                .execute()
    }

    /**
     * Walks majorcurriculuminfo, parsing each entry's teacher from ext.userinfos keyed by the
     * teacher id as a string. The first entry whose kid matches reports status 1 with its fields
     * and stops the loop; with no match it reports status 0 with zero defaults. On request
     * failure, or when an exception is caught, the callback is not called.
     */
    private fun handleLearnInfo(result: (kidStatus: Int, kid: Long, userTypeSid: Long, ctype: Int, stype: Int, servicer: MemberInfo?, isfixforbid: Boolean, fixforbidalert: String) -> Unit, kid: Long, task: HttpTask) {
        if (task.result.success) {
            val memberIndo = task.result.data.optJSONObject("ext")?.optJSONObject("userinfos")
            val data = task.result.data.optJSONObject("ent")?.optJSONArray("majorcurriculuminfo")
            try {
                var curKidId = 0L
                var curCType = 0
                var curStype = 0
                var curLearnInfoId = 0L
                var curIsfixforbid = false
                var curfixforbidalert = ""
                var hasLearnInfo = false
                if (data != null) {
                    for (i in 0..data.length() - 1) {
                        val learnInfo = data.optJSONObject(i)
                        val teacherId = learnInfo.optLong("teaid")
                        // A new profile parser is created for every entry, including entries whose
                        // kid does not match.
                        val servicer = ServicerProfile()
                        var curTeacherInfo: MemberInfo? = null
                        if (teacherId != 0L && memberIndo != null) {
                            val servicerJson = memberIndo.optJSONObject(teacherId.toString())
                            curTeacherInfo = servicer.parse(servicerJson)
                        }
                        if (kid == learnInfo.optLong("kid")) {
                            curLearnInfoId = learnInfo.optLong("sid")
                            curKidId = learnInfo.optLong("kid")
                            curCType = learnInfo.optInt("ctype")
                            curStype = learnInfo.optInt("stype")
                            curfixforbidalert = learnInfo.optString("fixedforbidalert")
                            result(1, curKidId, curLearnInfoId, curCType, curStype, curTeacherInfo, learnInfo.optBoolean("fixedforbid"), curfixforbidalert)
                            hasLearnInfo = true
                            break
                        }
                    }
                }
                // Reached without a match, so the zero values and false flag set above are
                // reported.
                if (!hasLearnInfo) {
                    result(0, curKidId, curLearnInfoId, curCType, curStype, null, curIsfixforbid, curfixforbidalert)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun applyAudition(result: (route: String?) -> Unit) {
        HttpTaskBuilder("/teacherapi/audition/official/applyaudition/flow/v2")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> handleApplyAuditionFlow(result, task) }
                .execute()
    }


    /**
     * Reports ent.data.level as the route, which is null if ent or data is missing and an empty
     * string when the request fails.
     */
    private fun handleApplyAuditionFlow(result: (route: String?) -> Unit, task: HttpTask) {
        if (task.result.success) {
            val entJson = task.result.data.optJSONObject("ent")
            result(entJson?.optJSONObject("data")?.optString("level"))
        } else {
            result("")
        }
    }

    /**
     * Uses the same endpoint as applyAudition but reads the sales name and phone, falling back to
     * empty strings.
     */
    fun fetchSaleInfo(result: (salesName: String, salesPhone: String) -> Unit) {
        HttpTaskBuilder("/teacherapi/audition/official/applyaudition/flow/v2")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> handleSaleInfo(result, task) }
                .execute()
    }

    private fun handleSaleInfo(result: (salesName: String, salesPhone: String) -> Unit, task: HttpTask) {
        if (task.result.success) {
            val entJson = task.result.data.optJSONObject("ent")
            val dataJson = entJson?.optJSONObject("data")
            result(dataJson?.optString("salename") ?: "", dataJson?.optString("salephone") ?: "")
        } else {
            result("", "")
        }
    }

    /**
     * Each call returns a new holder; it gets a ReportStatus on success, null on failure, and
     * stays unset when a successful response has no ent.
     */
    fun fetchReportStatus(lessonId: Long): MutableLiveData<ReportStatus?> {
        val ldStatus = MutableLiveData<ReportStatus?>()
        HttpTaskBuilder("/kidapi/kidlearnroadmap/lesson/uniteval/get")
                .setLifecycleOwner(lifeCycleOwner)
                .addParam("lessonid", lessonId)
                .setListener { task -> onReportStatusLoaded(ldStatus, task)}
                .execute()
        return ldStatus
    }

    private fun onReportStatusLoaded(result: MutableLiveData<ReportStatus?>, task: HttpTask) {
        if (task.result.success) {
            val entJson = task.result.data.optJSONObject("ent")
            if (entJson != null) {
                val status = entJson.optInt("status")
                val eval = entJson.optString("route")
                // status and the route string come straight from ent; missing fields become 0 and
                // an empty string through optInt and optString.
                result.value = ReportStatus(status, eval)
            }
        } else {
            result.value = null
        }
    }
}
