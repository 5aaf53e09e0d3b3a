/*
 * Holds the current classroom in a state flow that starts as a single-class placeholder.
 * fetchStartInfo asks the server for the student's start info and filters the result. Only when
 * that passes does it send a second lesson check request, and only a check status of 0 replaces
 * the state. observeClassroom hands out that same flow, so collectors see every replacement.
 * updateClassroom lets callers set a classroom directly while holding the mutex.
 */
package com.rendavel.home.data.classroom

import com.rendavel.home.common.IDataRepository
import com.rendavel.home.model.Classroom
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ClassroomRepository : IDataRepository<Classroom> {

    /**
     * Initial value that collectors receive until a fetch or update replaces it.
     */
    private val state = MutableStateFlow(Classroom(CourseType.kSingleClass))

    /**
     * Serializes callers of updateClassroom only; the network callbacks in fetchStartInfo write
     * the state without taking it.
     */
    private val mutex = Mutex()

    /**
     * 获取起始时间
     */
    fun fetchStartInfo() {
        HttpTaskBuilder("/ugc/curriculum/student/startinfo")
            .addParam("uid", AccountHelper.getAccount().userId)
            .setListener {
                // The do/while(false) block lets each failed check break out, skipping the second
                // request.
                do {
                    val data = it.result
                    if (!data.success) {
                        break
                    }

                    // A response without an "ent" object ends processing here.
                    val ent = data.data.optJSONObject("ent") ?: break
                    val ctype = CourseType.fromValue(ent.optInt("ctype"))

                    // Voice courses go on only when "absence" is true; a missing flag defaults to
                    // true, so they also go on.
                    if (ctype == CourseType.kVoiceCourse) {
                        if (!ent.optBoolean("absence", true)) {
                            break
                        }
                    }

                    val lessonId = ent.optLong("lessonid")
                    val courseId = ent.optLong("cid")
                    val categoryId = ent.optLong("kid")
                    val stamp = ent.optLong("stamp")
                    // A missing lessonid or stamp reads as 0 through optLong, so it stops here.
                    if (stamp <= 0 || lessonId <= 0) break

                    // 课堂校验通过（status 为 0）时才更新教室信息
                    HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/basecheck")
                        .addParam("lessonid", lessonId)
                        .setListener { checkTask ->
                            val lessonCheckData = checkTask.result
                            var assigned = false
                            if (lessonCheckData.success) {
                                val lessonCheckEnt = lessonCheckData.data?.optJSONObject("ent")
                                // Missing data, ent or status all become 1, which counts as not
                                // passed.
                                val status = lessonCheckEnt?.optInt("status", 1) ?: 1
                                if (status == 0) {
                                    assigned = true
                                }
                            }
                            if (assigned) {
                                // Compare-and-set retry: if another writer replaced the state
                                // between the read and the set, it reads again; the new value
                                // never depends on the old one.
                                do {
                                    val old = state.value
                                    val update = Classroom(
                                        ctype,
                                        categoryId,
                                        lessonId,
                                        courseId,
                                        stamp
                                    )
                                } while (!state.compareAndSet(old, update))
                            }
                        }.execute()
                } while (false)
            }.execute()
    }

    /**
     * 监听教室信息
     */
    fun observeClassroom(): Flow<Classroom> = state

    /**
     * 更新教室信息
     */
    suspend fun updateClassroom(classroom: Classroom) {
        mutex.withLock {
            // Same retry pattern, run inside the lock.
            while (true) {
                val old = state.value
                val update = classroom
                if (state.compareAndSet(old, update)) break
            }
        }
    }

}
