/*
 * Models one lesson row of the learning chart, which works in one of two modes. With a null or
 * empty trialList, every getter answers from the item's own fields, which parse fills from a
 * lesson JSON object. With a non-empty list, the item acts as a cursor. The constructor places
 * mCurrentPosition on the last element, next and previous move it, and the getters forward to the
 * element under the cursor. compareTo sorts rows by ascending stamp and places zero stamps last.
 */
package com.obvalia.learning.chart.model

import org.json.JSONObject

open class ChartItemOfficial :
    ChartItem, Comparable<ChartItemOfficial> {
    /**
     * Read by compareTo and passed to the status title. A value of 0 is treated as unset and sorts
     * last.
     */
    private var stamp: Long = 0
    private var createTime: Long = 0
    private var status: Int = 0
    private var statusTitle: String = ""
    private var teacherId: Long = 0
    private var teacherAvatar: String = ""
    private var toastText: String = ""
    private var courseId: Long = 0
    private var courseTitle: String = ""
    private var lessonId: Long = 0
    private var lessonIndex: Int = 0
    private var lessonType: Int = 0
    private var courseWareId: Long = 0
    private var secid: Long = 0
    private var stepNodes: ArrayList<StepNode> = ArrayList<StepNode>()
    private var unitIndex: Int = 0

    /**
     * This public path always builds a NORMAL row. Other item types go through the protected
     * constructor.
     */
    constructor(
        trialTitle: String,
        trialBackground: String,
        trialRoute: String,
        trialList: ArrayList<ChartItemOfficial>?
    ) : this(ChartItemType.NORMAL, trialTitle, trialBackground, trialRoute, trialList)

    /**
     * A lesson row of another type (a trial) with the same paging over trialList.
     */
    protected constructor(
        itemType: ChartItemType,
        trialTitle: String,
        trialBackground: String,
        trialRoute: String,
        trialList: ArrayList<ChartItemOfficial>?
    ) : super(itemType, trialTitle, trialBackground, trialRoute) {
        // The val is assigned here, not at its declaration. mCurrentPosition's initializer has
        // already run, so the cursor starts at 0 and moves only when the list has elements.
        this.trialList = trialList
        if (getItemCount() > 0) {
            // A list of 3 puts the cursor at 2, so hasNext is false and hasPrevious is true until
            // previous is called.
            mCurrentPosition = getItemCount() - 1
        }
    }

    /**
     * The empty title, background and route show only when the list is null or empty. Otherwise
     * the getters read these values from the current element.
     */
    constructor(list: ArrayList<ChartItemOfficial>?) : this("", "", "", list)

    /**
     * Stamps sort ascending, but a zero stamp ranks above all others. For stamps 0 and 5, the zero
     * side gets 1 and the other side gets -1, so unstamped rows sort after stamped ones. Two zeros
     * compare equal.
     */
    override fun compareTo(other: ChartItemOfficial): Int {
        return if (this.stamp < other.stamp) {
            if (this.stamp == 0.toLong()) 1 else -1
        } else if (this.stamp > other.stamp) {
            if (other.stamp == 0.toLong()) -1 else 1
        } else {
            0
        }
    }

    /**
     * There is no bounds check, so callers test hasNext first. Past the end, get throws, and a
     * null list fails at the !!.
     */
    override fun next(): ChartItemOfficial {
        mCurrentPosition++
        return trialList!![mCurrentPosition]
    }

    override fun previous(): ChartItemOfficial {
        // Mirrors next with the index decreasing, so callers test hasPrevious first.
        mCurrentPosition--
        return trialList!![mCurrentPosition]
    }

    private fun getCourseTitle(): String {
        return if (getItemCount() == 0) {
            courseTitle
        } else {
            // Forwards through the element's own getter, so an element that wraps a list of its
            // own resolves through its own cursor too.
            trialList!![mCurrentPosition].getCourseTitle()
        }
    }

    override val avatar: String
        get() {
            return if (getItemCount() == 0) {
                super.avatar
            } else {
                trialList!![mCurrentPosition].avatar
            }
        }

    fun getCourseId(): Long {
        return if (getItemCount() == 0) {
            courseId
        } else {
            // Reads the element's courseId field directly. Unlike the getter-based forwards, this
            // goes only one level down.
            trialList!!.get(this.mCurrentPosition).courseId
        }
    }

    fun getCourseWareId(): Long {
        return if (getItemCount() == 0) {
            courseWareId
        } else {
            trialList!!.get(this.mCurrentPosition).getCourseWareId()
        }
    }

    fun getLessonId(): Long {
        return if (getItemCount() == 0) {
            lessonId
        } else {
            trialList!!.get(this.mCurrentPosition).getLessonId()
        }
    }

    fun getLessonIndex(): Int {
        return if (getItemCount() == 0) {
            lessonIndex
        } else {
            trialList!!.get(this.mCurrentPosition).getLessonIndex()
        }
    }

    fun getLessonType(): Int {
        return if (getItemCount() == 0) {
            lessonType
        } else {
            trialList!!.get(this.mCurrentPosition).getLessonType()
        }
    }

    override val route: String
        get() {
            return if (getItemCount() == 0) {
                super.route
            } else {
                trialList!!.get(this.mCurrentPosition).route
            }
        }

    fun getSecId(): Long {
        // Like getCourseId, this reads the element's field directly, one level only.
        return if (getItemCount() == 0) secid else trialList!!.get(this.mCurrentPosition).secid
    }

    fun getStatus(): Int {
        return if (getItemCount() == 0) {
            this.status
        } else {
            trialList!!.get(this.mCurrentPosition).getStatus()
        }
    }

    /**
     * Only an unwrapped item computes the title from its own fields. A wrapping item defers
     * entirely to its current element.
     */
    fun getStatusTitle(): String {
        return if (getItemCount() == 0) {
            // Passes whether the lesson is an assessment and whether status is LESSON_STATUS_ABSENT.
            StatusTitleUtil.getStatusTitle(
                this.lessonType == LESSON_TYPE_ASSESSMENT,
                this.status == LESSON_STATUS_ABSENT,
                this.stamp,
                this.statusTitle
            )
        } else {
            trialList!!.get(this.mCurrentPosition).getStatusTitle()
        }
    }

    fun getStepNodes(): ArrayList<StepNode> {
        // Returns the stored list itself, not a copy, so a caller's changes show up in this item
        // and are discarded by the next parse.
        return if (getItemCount() == 0) stepNodes else trialList!!.get(this.mCurrentPosition).getStepNodes()
    }

    fun getTeacherAvatar(): String {
        return if (getItemCount() == 0) {
            teacherAvatar
        } else {
            trialList!!.get(this.mCurrentPosition).getTeacherAvatar()
        }
    }

    override val title: String
        get() {
            return if (getItemCount() == 0) {
                super.title
            } else {
                trialList!!.get(this.mCurrentPosition).title
            }
        }

    fun getToastText(): String {
        return if (getItemCount() == 0) toastText else trialList!!.get(this.mCurrentPosition).getToastText()
    }

    fun getUnitIndex(): Int {
        return if (getItemCount() == 0) {
            unitIndex
        } else {
            trialList!!.get(this.mCurrentPosition).getUnitIndex()
        }
    }


    /**
     * Set once by the protected constructor and never reassigned. mCurrentPosition is the only
     * state that changes while paging.
     */
    private val trialList: ArrayList<ChartItemOfficial>?
    private var mCurrentPosition: Int = 0

    /**
     * Null and empty both give 0. Every getter uses this value to choose its own fields over the
     * current element.
     */
    private fun getItemCount(): Int {
        return if (trialList == null || trialList!!.isEmpty()) {
            0
        } else {
            trialList!!.size
        }
    }

    override fun hasNext(): Boolean {
        return if (trialList == null || trialList!!.isEmpty()) {
            false
        } else {
            // With 3 elements and the cursor at 1, the check 1 < 2 gives true. At cursor 2, it
            // gives false.
            mCurrentPosition < trialList!!.size - 1
        }
    }

    override fun hasPrevious(): Boolean {
        return if (trialList == null || trialList!!.isEmpty()) {
            false
        } else {
            mCurrentPosition > 0
        }
    }

    override fun nextIndex(): Int {
        // With the cursor at 0 of 3, this returns 1. At the last element, it returns -1.
        return if (hasNext()) {
        mCurrentPosition + 1
    } else {
        -1
    }
    }

    /**
     * Fills only this item's own fields. Title, background, route and trialList are left
     * untouched, and on a wrapping item the parsed values are hidden behind the current element.
     * The opt calls give 0 or an empty string for missing keys, so absent fields parse as defaults
     * instead of failing.
     */
    fun parse(jsonData: JSONObject) {
        this.status = jsonData.optInt("status")
        this.statusTitle = jsonData.optString("statustitle")
        this.stamp = jsonData.optLong("stamp")
        this.createTime = jsonData.optLong("ct")
        this.teacherId = jsonData.optLong("teaid")
        this.teacherAvatar = jsonData.optString("teaavatar")
        this.toastText = jsonData.optString("toasttext")
        this.courseId = jsonData.optLong("kid")
        this.courseTitle = jsonData.optString("kidtitle")
        this.lessonId = jsonData.optLong("lessonid")
        this.lessonIndex = jsonData.optInt("lesson")
        this.unitIndex = jsonData.optInt("unit")
        this.lessonType = jsonData.optInt("nodetype")
        this.courseWareId = jsonData.optLong("cid")
        secid = jsonData.optLong("secid")
        var array = jsonData.optJSONArray("stepnodes")
        // Cleared first, so a second parse replaces the steps instead of appending to them.
        stepNodes.clear()
        if (array != null) {
            var i = 0
            val length = array.length()
            while (i < length) {
                val stepJson: JSONObject = array.optJSONObject(i)
                this.stepNodes.add(
                    StepNode(
                        stepJson.optInt("status"),
                        stepJson.optString("text")
                    )
                )
                ++i
            }
        }
    }

    override fun previousIndex(): Int {
        // The cursor at 0 gives -1. The cursor at 2 gives 1.
        return if (hasPrevious()) {
            this.mCurrentPosition - 1
        } else {
            -1
        }
    }

    companion object {
        // 未使用
        const val LESSON_STATUS_NONE: Int = 0
        // 准备课
        const val LESSON_STATUS_PADDING: Int = 1
        // 预约课
        const val LESSON_STATUS_APPOINTMENT: Int = 2
        const val LESSON_STATUS_IN_CLASS: Int = 3
        /**
         * Compared with status in getStatusTitle.
         */
        const val LESSON_STATUS_ABSENT: Int = 4
        // 已测评（已上课）
        const val LESSON_STATUS_DONE: Int = 5

        const val ASSESSMENT_STATUS_LOCKED: Int = 1
        const val ASSESSMENT_STATUS_UNLOCK: Int = 2
    }
}
