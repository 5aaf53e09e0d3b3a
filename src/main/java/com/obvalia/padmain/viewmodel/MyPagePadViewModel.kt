/*
 * Loads the data for the pad's personal page into LiveData fields: the jingang entry list, the
 * student's level text, the study length and the achievement count. loadJinGang and
 * loadStudentData each start requests tied to lifeCycleOwner. Each result is written to its own
 * LiveData when its callback fires, so the fields can update in any order.
 */
package com.obvalia.padmain.viewmodel

import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.rendavel.home.junior.operation.StudentOperation
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.network.HttpTask
import com.obvalia.padmain.model.HomeJinGangModel
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class MyPagePadViewModel : RendaVelViewModel() {

    //金刚位列表
    val jinGangList = MutableLiveData<ObservableArrayList<MyMineModel>>()

    fun loadJinGang() {
        // jingang type: 102 for international students, otherwise 3
        var type = 3
        if (InterStudentHelper.isInterStudent() || InterStudentHelper.isInterStudent()) {
            type = 102
        }
        // The model calls back with the loaded list, which replaces jinGangList's value.
        HomeJinGangModel(lifeCycleOwner, type) { list ->
            jinGangList.setValue(list)
        }
    }

    private val levelText = MutableLiveData<String>()
    //学段信息

    fun getLevel(): MutableLiveData<String> {
        return levelText
    }

    val studyLength = MutableLiveData<String>()
    val achievementCount = MutableLiveData<String>()

    /**
     * Key of the object that holds achievementcount in the learn-time response.
     */
    private val dataKey = "ent"

    fun loadStudentData(studentId: String?) {
        var studentId = studentId
        // A null or empty id becomes "0", so the level request then uses student id 0.
        if (TextUtils.isEmpty(studentId)) {
            studentId = "0"
        }
        StudentOperation.getStudentLevel(
            lifeCycleOwner,
            studentId?.toLong() ?: 0,
            object : StudentOperation.OnGetStudentLevel {
                override fun onLevelLoaded(level: String) {
                    // Removes the "当前等级" and "Level" prefixes and trims the rest, so "当前等级 Level
                    // 3" becomes "3".
                    var level =
                        level.replace("当前等级".toRegex(), "").replace("Level".toRegex(), "").trim()
                    getLevel().setValue(level)
                }

                override fun onLevelFailed(msg: String?) {
                    // Any failure shows the fixed text "未定级" instead of a level.
                    getLevel().setValue("未定级")
                }
            })

        StudentOperation.getStudyLength(
            lifeCycleOwner,
            object : StudentOperation.OnGetStudentStudyLength {
                // Only length is published; arrange is ignored.
                override fun onStudyLengthLoaded(arrange: Int, length: Int) {
                    this@MyPagePadViewModel.studyLength.setValue(length.toString())
                }

            })

        HttpTaskBuilder("/kidapi/stu/learnday/learntime/get")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                var achievement = 0
                // A failed request publishes "0". A success without an "ent" object also publishes
                // "0", because achievement keeps its initial value.
                if (task.result.success) {
                    val jsonData = task.result.data.optJSONObject(dataKey)
                    if (jsonData != null) {
                        achievement = jsonData.optInt("achievementcount")
                    }
                    achievementCount.setValue(achievement.toString())
                } else {
                    achievementCount.setValue("0")
                }
            }.execute()
    }

}
