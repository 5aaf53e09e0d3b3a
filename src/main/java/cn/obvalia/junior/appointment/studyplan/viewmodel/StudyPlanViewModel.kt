/*
 * Loads and changes a student's fixed weekly lessons over HTTP and publishes the results as
 * LiveData for the screen to observe. loadLessonTable fills studyPlans with the bound lessons,
 * each given the name and avatar of the teacher whose teaid matches. loadBindTeacherTime fills
 * teacherTimes with one teacher's bookable slots, split into seven weekday buckets.
 * holdStudyPlanStamp sends its bind request only after the can-hold check allows it, and its
 * outcome lands in holdResult. The load calls use the inherited lifeCycleOwner, while binding uses
 * the owner passed in.
 */
package cn.obvalia.junior.appointment.studyplan.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.obvalia.junior.appointment.studyplan.model.StudyPlan
import cn.obvalia.junior.appointment.studyplan.model.Teacher
import cn.obvalia.junior.appointment.studyplan.model.TeacherTime
import com.google.gson.Gson
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx
import com.obvalia.utils.TimeUtil
import java.util.Calendar
import java.util.Date

/**
 * StudyPlanViewModel
 */
class StudyPlanViewModel : RendaVelViewModel() {

    companion object

    // 课程列表
    val studyPlans = MutableLiveData<ArrayList<StudyPlan>>()
    // 老师列表，老师头像
    private val teachers = MutableLiveData<ArrayList<Teacher>>()
    // 课程表
    val teacherTimes = MutableLiveData<ArrayList<TeacherTime>>()
    // 结果
    val holdResult = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * 删除固定课
     * @scheduleId 课程id
     * @stamp 时间戳
     */
    fun deleteStudyPlanStamp(scheduleId: Long, stamp: Long, listener: HttpTask.Listener) {
        // Unbinds one stamp of a fixed lesson. No LiveData changes here, so the caller must
        // refresh from its listener, for example with loadLessonTable.
        HttpTaskBuilder("/kidapi/appointment/stu/schedule/stamp/del")
                .addParam("schedule_id", scheduleId)
                .addParam("stamp", stamp)
                .addParam("actor", "学生解绑")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener(listener)
                .execute()
    }

    /**
     * 获取可绑定的老师
     * @param teacherId 老师id
     */
    fun loadBindTeacherTime(teacherId: Long) {
        HttpTaskBuilder("/kidapi/appointment/stu/canbind/tea/get").addParam("teaid", teacherId)
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> onBindTeacherTimeLoaded(this, task) }.execute()
    }

    /**
     * Turns the server's slot list into seven TeacherTime buckets indexed from Sunday (0) to
     * Saturday (6). A null or unsuccessful result returns without touching teacherTimes, so
     * observers keep the old value.
     */
    private fun onBindTeacherTimeLoaded(viewModel: StudyPlanViewModel, task: HttpTask) {
        val result = task.result ?: return
        if (result.success) {
            val ent = result.data?.optJSONObject("ent")
            LogEx.logDebug("ent:" + (ent ?: ""))
            // If ent is missing, toString gives null, and Gson returns null for a null string, so
            // the fallback with stamp 0 and no items is used.
            val bean = Gson().fromJson(ent?.toString(), TeacherTime::class.java) as TeacherTime? ?: TeacherTime(0L, arrayListOf())
            LogEx.logError("bean.items.size:" + bean.items.size)
            // Every weekday list gets this same start. The server sends a stamp in seconds;
            // TimeUtils takes the seconds from now, so it becomes that offset: 0 when the start
            // has passed or ent or the field is missing.
            val startstamp = maxOf(0L, (ent?.optLong("startexecstamp") ?: 0L) - System.currentTimeMillis() / 1000)

            // Each bucket gets its own empty item list, so adding to one weekday leaves the others
            // unchanged.
            val sevenDays = ArrayList<TeacherTime>()
            for (i in 0..6) {
                sevenDays.add(TeacherTime(startstamp, arrayListOf()))
            }

            bean.items.forEach {
                val stampDiff = 21600000L
                // Item stamps are in seconds, hence the * 1000. Only slots that start more than
                // 21,600,000 ms (6 hours) after the value TimeUtil.getDayStart returns are kept;
                // if that value is midnight, a 05:00 slot is dropped and a 07:00 slot is kept.
                if (it.startstamp * 1000 - TimeUtil.getDayStart(it.startstamp * 1000) > stampDiff) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(it.startstamp * 1000)
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1
                    // gives the bucket index; a Wednesday slot, value 4, goes to index 3, judged
                    // in the device's default time zone.
                    sevenDays[calendar.get((Calendar.DAY_OF_WEEK)) - 1].items.add(it)
                }
            }

            // LiveData.setValue must run on the main thread, so this listener has to be invoked
            // there.
            viewModel.teacherTimes.setValue(sevenDays)
        }
    }

    /**
     * 获取已经绑定的老师课程
     */
    fun loadLessonTable() {
        HttpTaskBuilder("/kidapi/appointment/stu/schedule/lesson/table")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task -> onLessonTableLoaded(this, task) }
                .execute()
    }

    /**
     * Parses the bound lessons from ent and the teachers from ext.users, copies matching teacher
     * details onto the lessons, then publishes the list. A missing ent or users array gives an
     * empty list rather than an error.
     */
    private fun onLessonTableLoaded(viewModel: StudyPlanViewModel, task: HttpTask) {
        val result = task.result ?: return
        if (result.success) {
            val ent = result.data.optJSONArray("ent")
            val studyPlanList = ArrayList<StudyPlan>()
            if (ent != null) {
                for (i in 0 until ent!!.length()) {
                    val entry = ent!!.get(i)
                    val studyPlan = Gson().fromJson(entry.toString(), StudyPlan::class.java) as StudyPlan
                    studyPlanList.add(studyPlan)
                }
            }

            val ext = task.result.data.optJSONObject("ext")

            val teachersJson = ext?.optJSONArray("users")

            // 老师列表
            val teachers = ArrayList<Teacher>()
            if (teachersJson != null) {
                for (i in 0 until teachersJson.length()) {
                    val entry = teachersJson.get(i)
                    val teacher = Gson().fromJson(entry.toString(), Teacher::class.java) as Teacher
                    teachers.add(teacher)
                }
            }

            viewModel.teachers.setValue(teachers)

            // Every lesson is compared with every teacher. When several teachers share a teaid,
            // the last one wins, and a lesson with no match keeps the name and avatar from its own
            // JSON.
            studyPlanList.forEach {
                teachers.forEach {teacher ->
                    if (it.teaid == teacher.teaid) {
                        it.name = teacher.name
                        it.avatar = teacher.avatar
                    }
                }
            }

            // 刷新课表
            viewModel.studyPlans.setValue(studyPlanList)
        }
    }

    /**
     * 绑定固定课
     * @param kid 学生的kid
     * @param teaId 老师id
     * @param source 类型
     * @param stamp 时间戳
     */
    fun holdStudyPlanStamp(owner: LifecycleOwner?, kid: Long, teaId: Long, source: Int, stamp: Long) {
        // Binding takes two requests in order: the can-hold check, then the set call only if the
        // check allows it. Otherwise the front activity is routed to jumproute, or to an empty
        // route when jumproute is null.
        checkCanHold(owner, kid) { canHold, jumpRoute ->
            if (canHold) {
                HttpTaskBuilder("/kidapi/appointment/stu/schedule/stamp/set")
                        .addParam("kid", kid)
                        .addParam("actor", "学生绑定")
                        .addParam("teaid", teaId)
                        .addParam("stamp", stamp)
                        .addParam("source", source)
                        .setLifecycleOwner(owner)
                        .setListener { task -> onHoldStampResult(this, task) }
                        .execute()
            } else {
                RouterConstants.navigate(RendaVelBaseActivity.getFrontActivity(), jumpRoute?: "")
            }
        }
    }

    /**
     * 检查是否可以绑定
     * @param callback 是否可以绑定的回调
     */
    private fun checkCanHold(owner: LifecycleOwner?, kid: Long, callback: (Boolean, String?) -> Unit) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/kid/can/hold/check")
                .addParam("kid", kid)
                .setLifecycleOwner(owner)
                .setListener { task -> onCanHoldChecked(callback, task) }
                .execute()
    }

    /**
     * 检查是否可以绑定回调
     */
    private fun onCanHoldChecked(callback: (Boolean, String?) -> Unit, task: HttpTask) {
        val result = task.result
        if (result.success) {
            // An absent ent or canhold field counts as false, so the bind is refused.
            val canHold = false || task.result.data?.optJSONObject("ent")?.optBoolean("canhold") ?: false
            // optString gives an empty string when ent has no jumproute; the value is null only
            // when ent itself is absent.
            val jumproute = task.result.data?.optJSONObject("ent")?.optString("jumproute")
            callback(canHold, jumproute)
        } else {
            // A failed check refuses the bind with no route, which the caller turns into
            // navigation to an empty route.
            callback(false, null)
        }
    }

    /**
     * 绑定课程回调
     */
    private fun onHoldStampResult(viewModel: StudyPlanViewModel, task: HttpTask?) {
        // postValue may be called from any thread and delivers the value later on the main thread.
        // A null task or result is reported as a failure.
        viewModel.holdResult.postValue(Pair<Boolean, String?>(task?.result?.success ?: false, task?.result?.errorMessage()))
    }
}
