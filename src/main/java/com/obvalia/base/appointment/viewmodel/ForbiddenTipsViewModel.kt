/*
 * Fetches ForbiddenTips from the server and delivers the parsed result through a new LiveData
 * returned by each call, with the request tied to the view model's lifecycle owner.
 */
package com.obvalia.base.appointment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.base.appointment.module.ForbiddenTips
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class ForbiddenTipsViewModel : RendaVelViewModel() {
    private fun onTipsResponse(result: MutableLiveData<ForbiddenTips?>, task: HttpTask) {
        // A null result delivers nothing, so the LiveData keeps no value.
        task.result?.let {
            if (it.success) {
                // postValue allows this to be called from any thread, and observers receive the
                // parsed tips.
                result.postValue(ForbiddenTips.parse(it.data))
            } else {
                // A failed request posts null, so observers are still notified, unlike the
                // no-result case.
                result.postValue(null)
            }
        }
    }

    fun fetchTips(): MutableLiveData<ForbiddenTips?> {
        val data = MutableLiveData<ForbiddenTips?>()
        HttpTaskBuilder("/kidapi/ugc/curriclum/compulsory/education/tips/get")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { onTipsResponse(data, it) }
                .execute()
        // Returned before the request completes, so callers must observe it to get the value.
        return data
    }
}
