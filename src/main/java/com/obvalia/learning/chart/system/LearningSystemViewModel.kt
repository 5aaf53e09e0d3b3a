/*
 * Wraps two asynchronous lookups as new LiveData objects. loadLevelList requests the level list
 * for an id, with the request tied to lifeCycleOwner, and hasBoughtOfficialCourse asks
 * SSLevelStudentChecker for the purchase status. Each call creates a new LiveData, so callers must
 * observe the instance that call returns.
 */
package com.obvalia.learning.chart.system

import androidx.lifecycle.MutableLiveData
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.learning.chart.model.LevelInfo
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class LearningSystemViewModel : RendaVelViewModel() {

    fun loadLevelList(kid: Long): MutableLiveData<List<LevelInfo>> {
        val liveData = MutableLiveData<List<LevelInfo>>()

        HttpTaskBuilder("/ugc/curriculum/base/level/list")
            .addParam("kid", kid)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                onLevelListResult(liveData, it)
            }
            .execute()

        return liveData
    }

    fun hasBoughtOfficialCourse(): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // postValue lets the checker's callback deliver the status from any thread.
        SSLevelStudentChecker.checkVipStatus { bought ->
            liveData.postValue(bought)
        }

        return liveData
    }

    companion object {
        /**
         * Posts only a non-empty parsed list. An empty list leaves the LiveData without a value,
         * so observers never run; a failed request shows a toast and also posts nothing.
         */
        private fun onLevelListResult(result: MutableLiveData<List<LevelInfo>>, task: HttpTask) {
            task.result.also { res ->
                if (res.success) {
                    val list = LevelInfo.parse(res.data)
                    if (list.isNotEmpty()) {
                        result.postValue(list)
                    }
                } else {
                    RendavelToastUtils.showShortToast(res.errorMessage())
                }
            }
        }
    }
}
