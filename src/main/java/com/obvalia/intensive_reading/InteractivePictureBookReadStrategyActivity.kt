/*
 * Lists the reading-strategy videos in a vertical RecyclerView. The list model is created with the
 * activity and owned by it. initViews() hands the model to the adapter, subscribes the adapter to
 * its updates and then asks it to refresh, so the rows appear once the model reports new data.
 */
package com.obvalia.intensive_reading

import android.content.Context
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.intensive_reading.adapter.InteractivePictureBookReadStrategyAdapter
import com.obvalia.intensive_reading.model.InteractivePictureBookReadStrategyList
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The reading-strategy lectures: a list of short videos, each playing when ready.
 */
class InteractivePictureBookReadStrategyActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    /**
     * Shared by the adapter and the update listener below; both read this one instance.
     */
    private val strategyList = InteractivePictureBookReadStrategyList()

    override fun getLayoutResId(): Int = R.layout.intensive_reading_activity_read_strategy

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean = true

    override fun getViews() {
    }

    override fun initViews() {
        val list = findViewById<RecyclerView>(R.id.intensive_reading_strategy_list)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = InteractivePictureBookReadStrategyAdapter(this, strategyList)
        list.adapter = adapter
        // Registered before refresh() so that an update reported by that first refresh already
        // reaches the adapter; each update redraws every row.
        strategyList.registerOnListUpdateListener { adapter.notifyDataSetChanged() }
        strategyList.refresh()
    }

    override fun registerListeners() {
    }

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, InteractivePictureBookReadStrategyActivity::class.java))
        }
    }
}
