/*
 * Loads the list of class-style options and the student's saved choice from the server, and saves
 * a new choice. loadClassStyles queues a list query (unless skipList is set) and a get query in
 * one session. Their callbacks fill local temporaries, and onQueryFinished merges them once both
 * have run: it either marks the matching list entry and publishes the list to classStyles, or only
 * posts the saved choice to selectedStyle. saveSelectedStyle sends the chosen style, or an empty
 * array, and on success rebuilds classStyles with fresh copies.
 */
package cn.obvalia.junior.appointment.style_setting

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.cydevex.ui.widget.XCProgressHUD

import com.obvalia.account.AccountImpl
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONArray
import org.json.JSONObject

class ClassStyleViewModel : RendaVelViewModel() {

    /**
     * 老师上课风格列表
     */
    private val mutableClassStyles = MutableStateFlow<ArrayList<ClassStyle>>(ArrayList())

    /**
     * Exposes the flow read-only, so only this view model replaces the list.
     */
    val classStyles: StateFlow<ArrayList<ClassStyle>>
        get() = mutableClassStyles

    /**
     * 選取的上課風格
     */
    private val selectedStyleSource = MutableLiveData<ClassStyle>()

    val selectedStyle: LiveData<ClassStyle>
        get() = selectedStyleSource

    /**
     * 刷新[classStyles], 如果[skipList]為True, 跳过选项列表的请求, 只请求已选项并更新[selectedStyle]
     */
    fun loadClassStyles(skipList: Boolean = false) {
        // Set by the "get" query's callback and read in onQueryFinished. It stays null when no
        // selection comes back.
        var tempClassStyle: ClassStyle? = null
        val tempClassStyles = ArrayList<ClassStyle>()
        val createParam = JSONObject()
        // Only the get query sends the student id; the list query passes no parameters.
        createParam.put("stuid", AccountImpl.getCurrentAccount().userId)
        QueryRoutineSession.Companion.Builder(object : CoroutineQueryListener {
            override fun onQueryFinished() {
                // In this branch classStyles is left as it was and only selectedStyle changes.
                if (skipList) {
                    // 只請求已選項
                    tempClassStyle?.let {
                        selectedStyleSource.postValue(it)
                    }
                } else {
                    // 請求列表
                    tempClassStyle?.let { classStyle ->
                        tempClassStyles.forEach {
                            // Example: if the saved id is "2" and the list holds ids "1", "2",
                            // "3", only the second entry becomes selected. If the saved id is not
                            // in the list, nothing is marked.
                            if (it.id == classStyle.id) {
                                it.selected = true
                            }
                        }
                    }
                    // A new list object is assigned. StateFlow skips values equal to the current
                    // one, so an unchanged list of equal items emits nothing.
                    mutableClassStyles.value = tempClassStyles
                }
            }
        }).apply {
            if (!skipList) {
                addQuery("/rtc/multi/room/teacher/tips/of/student/list", null) { task ->
                    val result = task.result
                    // On failure nothing is added, so onQueryFinished sees an empty list.
                    if (result.success) {
                        result.data.optJSONObject("ent")?.optJSONArray("items")
                            ?.let { styleJsonArray ->
                                for (i in 0 until styleJsonArray.length()) {
                                    styleJsonArray.optJSONObject(i)?.let { styleJson ->
                                        tempClassStyles.add(
                                            ClassStyle(
                                                id = styleJson.optString("index"),
                                                name = styleJson.optString("content"),
                                                selected = false
                                            )
                                        )
                                    }
                                }
                            }
                    }
                }
            }

            addQuery("/rtc/multi/room/teacher/tips/of/student/get", createParam) { task ->
                val result = task.result
                if (result.success) {
                    result.data.optJSONObject("ent")?.optJSONArray("items")
                        ?.let { styleJsonArray ->
                            for (i in 0 until styleJsonArray.length()) {
                                // Null entries are skipped, and only the first object in items
                                // becomes the saved choice.
                                styleJsonArray.optJSONObject(i)?.let { styleJson ->
                                    tempClassStyle = ClassStyle(
                                        id = styleJson.optString("index"),
                                        name = styleJson.optString("content"),
                                        selected = true
                                    )
                                    // Leaves the callback after the first match, so later items
                                    // are ignored.
                                    return@addQuery
                                }
                            }
                        }
                }
            }
            // Runs the queued queries. onQueryFinished reads tempClassStyle and tempClassStyles only
            // after they are filled.
            execute()
        }
    }

    /**
     * 選取上課風格
     *
     * @param activity 调用[XCProgressHUD.show]
     */
    fun saveSelectedStyle(activity: Activity, style: ClassStyle) {
        // 已選中的風格再次選取時傳空陣列, 即取消選擇
        val items = JSONArray()
        if (!style.selected) {
            items.put(style.toJson())
        }

        // The HUD stays up until the listener runs, where it is dismissed whether or not the
        // request succeeded.
        XCProgressHUD.show(activity)
        // 得到數據後才作通知
        HttpTaskBuilder("/rtc/multi/room/teacher/tips/of/student/set")
            .addParam("stuid", AccountImpl.getCurrentAccount().userId)
            .addParam("items", items)
            .setListener { task ->
                XCProgressHUD.dismiss(activity)

                val result = task.result
                if (result.success) {
                    val tempStyles = ArrayList<ClassStyle>()
                    // Copies the current list rather than mutating it, so the new list differs
                    // from the old one and StateFlow emits it. An empty current list stays empty.
                    mutableClassStyles.value.forEach {

                        tempStyles.add(
                            ClassStyle(
                                id = it.id,
                                name = it.name,
                                selected = if (style.selected) {
                                    // 取消選擇: 全部設為未選
                                    false
                                } else it.id == style.id
                            )
                        )
                    }

                    // 刷新列表
                    mutableClassStyles.value = tempStyles
                }
            }
            .execute()

    }
}
