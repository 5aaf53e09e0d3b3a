/*
 * Fetches one page of records per call and keeps paging state in LiveData. loadRecords sends the
 * current offset and returns a new LiveData. handleResponse runs from the task listener and sets
 * offset, hasMore and total before it posts the parsed list, so observers of that list already see
 * the new paging values.
 */
package cn.obvalia.junior.afterclass.vicecourse

import androidx.lifecycle.MutableLiveData
import cn.obvalia.junior.afterclass.model.ViceCourseRecord
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class ViceCourseRecordViewModel : RendaVelViewModel() {

    val offset = MutableLiveData<Int>()
    val hasMore = MutableLiveData<Boolean>()
    private val total = MutableLiveData<Int>()

    private fun handleResponse(result: MutableLiveData<List<ViceCourseRecord>>,
                               task: HttpTask) {
        if (task.result.success) {
            offset.value = task.result.data.optJSONObject("ent").optInt("offset")
            hasMore.value = task.result.data.optJSONObject("ent").optBoolean("more")
            total.value = task.result.data.optJSONObject("ent").optInt("total")
            result.value = ViceCourseRecord.parse(task.result.data)
        } else {
            // A failed task posts null, which the fragment treats like an empty page.
            result.value = null
        }
    }

    fun loadRecords(): MutableLiveData<List<ViceCourseRecord>> {
        val result = MutableLiveData<List<ViceCourseRecord>>()
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/history/list")
                .addParam("offset", this.offset.value)
                .setListener {
                    handleResponse(result, it)
                }.execute()
        return result
    }
}
