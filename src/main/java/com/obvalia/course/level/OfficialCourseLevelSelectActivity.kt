/*
 * Level picker started for a result. initViews attaches levelAdapter to the list and requests the
 * levels of levelType, and each successful answer replaces levels and notifies the adapter. The
 * adapter reads levels and selectedLevel on every call. A tap returns the Level at that position
 * under the same key the input used, then finishes.
 */
package com.obvalia.course.level

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.course.R
import com.obvalia.course.base.Level
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * Lets the user pick the level of an official course. The levels of levelType are fetched, the
 * one handed in is marked, and the picked one returns as "selected_level".
 */
class OfficialCourseLevelSelectActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    /**
     * Shared by the response handler, the adapter and the click listener, so its indexes must
     * match the adapter's positions.
     */
    private val levels = ArrayList<Level>()
    private var selectedLevel: Level? = null
    /**
     * Stays 0 when the caller sent no level type.
     */
    private var levelType = 0

    override fun getLayoutResId(): Int = R.layout.course_activity_level_select

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        selectedLevel = intent.getSerializableExtra(KEY_SELECTED_LEVEL) as? Level
        levelType = intent.getIntExtra(KEY_LEVEL_TYPE, 0)
        return true
    }

    override fun getViews() {
    }

    override fun initViews() {
        findViewById<ListView>(R.id.course_level_list).adapter = levelAdapter
        HttpTaskBuilder("/ugc/curriculum/level/list")
            .addParam("leveltype", levelType)
            .setLifecycleOwner(this)
            .setListener { task ->
                val result = task.result
                // On failure the previous list stays as it was.
                if (!result.success) {
                    RendavelToastUtils.showShortToast(result.errorMessage())
                    return@setListener
                }
                val items = result.data?.optJSONObject("ent")?.optJSONArray("items")
                levels.clear()
                // Missing items give a count of 0, so the list ends up empty; entries that are not
                // objects are skipped.
                for (i in 0 until (items?.length() ?: 0)) {
                    items?.optJSONObject(i)?.let { levels.add(Level().updateFromJson(it)) }
                }
                levelAdapter.notifyDataSetChanged()
            }
            .execute()
    }

    override fun registerListeners() {
        findViewById<ListView>(R.id.course_level_list).setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(KEY_SELECTED_LEVEL, levels[position]))
            finish()
        }
    }

    /**
     * Built when the activity is constructed, after levels above it is initialised, so getCount
     * can read levels from its first call.
     */
    private val levelAdapter = object : BaseAdapter() {
        override fun getCount(): Int = levels.size

        override fun getItem(position: Int): Any = levels[position]

        override fun getItemId(position: Int): Long = levels[position].levelId

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused, and all its fields are rewritten below, so no stale text
            // or selection remains.
            val view = convertView ?: layoutInflater.inflate(R.layout.course_item_level, parent, false)
            val level = levels[position]
            view.findViewById<TextView>(R.id.course_level_name).text = level.name
            view.findViewById<TextView>(R.id.course_level_desc).text = level.description
            // Rows are matched by levelId; with no level handed in, no row is selected.
            view.isSelected = level.levelId == selectedLevel?.levelId
            return view
        }
    }

    companion object {
        private const val KEY_SELECTED_LEVEL = "selected_level"
        private const val KEY_LEVEL_TYPE = "level_type"

        @JvmStatic
        fun open(activity: Activity?, selectedLevel: Level?, levelType: Int, requestCode: Int) {
            activity ?: return
            val intent = Intent(activity, OfficialCourseLevelSelectActivity::class.java)
                .putExtra(KEY_SELECTED_LEVEL, selectedLevel)
                .putExtra(KEY_LEVEL_TYPE, levelType)
            // The pick comes back to the caller's onActivityResult with this requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
