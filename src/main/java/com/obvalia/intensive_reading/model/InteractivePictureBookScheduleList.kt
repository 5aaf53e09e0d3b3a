/*
 * Loads a course's slots as one flat list, then regroups it by day on demand. days() and
 * getByDay() each rescan every item on each call. Slot stamps are in seconds and are multiplied by
 * 1000 before TimeUtil.getDayStart, so the day values are in millis. updateScheduleStatus changes
 * an item in place and tells the base to publish the change.
 */
package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

/**
 * The bookable slots of a course over the coming days, grouped by day (day starts in millis).
 */
class InteractivePictureBookScheduleList(private val courseId: Long) :
    QueryList<InteractivePictureBookSchedule>() {

    override fun fillQueryBody(body: JSONObject) {
        super.fillQueryBody(body)
        body.put("kid", courseId)
    }

    /**
     * The days that have slots, in order.
     */
    fun days(): ArrayList<Long> {
        val days = ArrayList<Long>()
        for (schedule in mItems) {
            val day = TimeUtil.getDayStart(schedule.mStamp * 1000)
            // The contains check keeps each day once. The sort below makes the days ascending
            // whatever order the answer used.
            if (!days.contains(day)) {
                days.add(day)
            }
        }
        days.sort()
        return days
    }

    fun getByDay(day: Long): ArrayList<InteractivePictureBookSchedule> {
        val result = ArrayList<InteractivePictureBookSchedule>()
        for (schedule in mItems) {
            // A day only matches if it is a value returned by days(), that is, a day start in
            // millis.
            if (TimeUtil.getDayStart(schedule.mStamp * 1000) == day) {
                result.add(schedule)
            }
        }
        // Slots within the day come back earliest first.
        result.sortBy { it.mStamp }
        return result
    }

    /**
     * Marks the booked slot taken without reloading.
     */
    fun updateScheduleStatus(schedule: InteractivePictureBookSchedule?) {
        schedule ?: return
        // Matches by stamp, not by identity, so a slot object from an earlier load still marks the
        // current copy. When nothing matches, nothing changes, but notifyListUpdate still runs.
        mItems.firstOrNull { it.mStamp == schedule.mStamp }?.mReserved = true
        notifyListUpdate()
    }

    override fun parseItem(jsonObject: JSONObject): InteractivePictureBookSchedule =
        InteractivePictureBookSchedule.parse(jsonObject)

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/schedule/list"
}
