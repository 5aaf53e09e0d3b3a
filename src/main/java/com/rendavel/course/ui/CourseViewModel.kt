/*
 * Works out a course type for the view by combining two independent checks and storing the outcome
 * in Compose state. fetchCourseType starts hasRecordingCourse and hasSingleCourse concurrently,
 * and each turns a callback API into a suspending 0 or 1. It then writes the combined number into
 * states, which getStates reads.
 */
package com.rendavel.course.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.rendavel.course.data.CourseDIGraph
import com.rendavel.course.data.CourseDataStore
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CourseViewModel : RendaVelViewModel() {

    private val courseDataStore: CourseDataStore by lazy {
        CourseDIGraph.createDataStore()
    }
    /** 视图设置 */
    private val states: MutableState<CourseStates> = mutableStateOf(CourseStates())
    private fun setStates(states: CourseStates) {
        this.states.value = states
    }

    fun getStates(): CourseStates {
        return states.value
    }

    /**
     * 获取课程类型：两个结果（0/1）拼成二进制数
     */
    suspend fun fetchCourseType() {
        coroutineScope {
            val hasRecordingCourse = async { hasRecordingCourse() }
            val hasSingleCourse = async { hasSingleCourse() }

            // courseType keeps its default of -1 until both checks have finished.
            setStates(
                getStates().copy(
                    courseType = StringBuilder().apply {
                        append(hasRecordingCourse.await())
                        append(hasSingleCourse.await())
                    }.toString().toInt(2)
                )
            )
        }
    }

    /** 课程列表不为空时返回 1，否则返回 0 */
    private suspend inline fun hasRecordingCourse(): Int {
        return suspendCoroutine { continuation ->
            courseDataStore.fetchCourses(lifeCycleOwner as? Context) {
                continuation.resume(if (it.isNotEmpty()) 1 else 0)
            }
        }
    }

    /** SSLevelStudentChecker 检查通过时返回 1，否则返回 0 */
    private suspend inline fun hasSingleCourse(): Int {
        return suspendCoroutine { continuation ->
            SSLevelStudentChecker.checkVipStatus { isVip ->
                continuation.resume(if (isVip) 1 else 0)
            }
        }
    }
}
