/*
 * Fetches a teacher's official level and hands the callback a drawable resource id, not the level
 * number. type 1 picks the "_type1" image set and any other type picks the default set. A level
 * outside 1 to 5, missing fields and a failed request all give 0.
 */
package com.rendavel.profile.operation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import com.rendavel.profile.R
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

@StabilityInferred(parameters = 0)
object TeacherLevelOperation {

    interface OnGetTeacherLevel {

        fun onLevel(level: Int)
    }

    /**
     * For example, type 1 with level 3 gives teacher_level_3_type1, type 2 with level 3 gives
     * teacher_level_3, and level 6 gives 0 for either type.
     */
    private fun getLevelDrawable(type: Int, level: Int): Int {
        val drawable: Int
        if (type == 1) {
            drawable = when (level) {
                1 -> R.drawable.teacher_level_1_type1
                2 -> R.drawable.teacher_level_2_type1
                3 -> R.drawable.teacher_level_3_type1
                4 -> R.drawable.teacher_level_4_type1
                5 -> R.drawable.teacher_level_5_type1
                else -> 0
            }
        } else {
            drawable = when (level) {
                1 -> R.drawable.teacher_level_1
                2 -> R.drawable.teacher_level_2
                3 -> R.drawable.teacher_level_3
                4 -> R.drawable.teacher_level_4
                5 -> R.drawable.teacher_level_5
                else -> 0
            }
        }
        return drawable
    }

    private fun onTeacherLevelResult(level: OnGetTeacherLevel?, type: Int, task: HttpTask) {
        if (task.result.success) {
            // optInt returns 0 when "level" is absent, and the elvis 0 covers a missing "ent" or
            // "info", so both end in the else branch of getLevelDrawable.
            val levelInt = task.result.data?.optJSONObject("ent")?.optJSONObject("info")?.optInt("level")
                    ?: 0
            level?.onLevel(getLevelDrawable(type, levelInt))
        } else {
            // A failed request is reported the same way as a teacher with no level.
            level?.onLevel(0)
        }
    }

    //获取老师等级
    fun getTeacherLevel(owner: LifecycleOwner?, type: Int, uid: Long, level: OnGetTeacherLevel?) {
        HttpTaskBuilder("/teacherapi/tearating/official/teacher/perfinfo")
                .addParam("uid", uid)
                .setLifecycleOwner(owner)
                .setListener { task ->
                    onTeacherLevelResult(level, type, task)
                }
                .execute()
    }
}
