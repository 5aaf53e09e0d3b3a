/*
 * Returns a builder for a query session that fetches a default-option record and the preferred
 * teachers of a kid. Both result handlers write into one shared TabConfig, and the session
 * listener posts it to tabConfigLiveData. A failed request sets that handler's field to its
 * default rather than leaving it unset. Nothing here runs the queries; the caller must use the
 * builder.
 */
package cn.obvalia.junior.appointment.selectteacher.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONObject

class SelectTeacherViewModel : RendaVelViewModel() {

    /**
     * Both handlers mutate this one instance, and the same object is posted each time, so
     * observers hold a reference whose fields change on any later run.
     */
    private val tabConfig = TabConfig(1, false)
    val tabConfigLiveData = MutableLiveData<TabConfig>()

    fun createTeacherQuery(kid: Long): QueryRoutineSession.Companion.Builder {
        return QueryRoutineSession.Companion.Builder(object : CoroutineQueryListener {
            // Publishes the tab config once both queries have finished
            override fun onQueryFinished() {
                tabConfigLiveData.postValue(tabConfig)
            }
        })
            .addQuery(
                "/teacherapi/teachermg/search/teacher/defaultoption/get",
                JSONObject()
            ) { task ->
                onDefaultOptionLoaded(task)
            }
            .addQuery(
                "/teacherapi/teachermg/preferred/teachers/get",
                JSONObject().apply {
                    // A limit of 1 is enough, since the result is only checked for being
                    // non-empty.
                    put("limit", 1)
                    put("isperferred", true)
                    put("kid", kid)
                }
            ) { task ->
                onPreferredTeachersLoaded(task)
            }
    }

    private fun onDefaultOptionLoaded(task: HttpTask) {
        if (task.result.success) {
            // Reads data.ent.default; a missing ent object or key both give tab 1, e.g.
            // {"ent":{"default":2}} gives 2 and {} gives 1.
            tabConfig.defaultTab = task.result.data.optJSONObject("ent")?.optInt("default", 1) ?: 1
        } else {
            tabConfig.defaultTab = 1
        }
    }

    private fun onPreferredTeachersLoaded(task: HttpTask) {
        if (task.result.success) {
            val ext = task.result.data.optJSONObject("ext")
            val array = ext?.optJSONArray("userinfos")
            // True only when ext.userinfos exists and has at least one entry; a missing ext, a
            // missing array or an empty array all hide the tab.
            tabConfig.showPreferredTab = null != array && array.length() != 0
        } else {
            tabConfig.showPreferredTab = false
        }
    }

}
