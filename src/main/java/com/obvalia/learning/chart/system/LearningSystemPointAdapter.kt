/*
 * Lists a level's intro strings through the shared MultiTypeAdapter, using a single item type.
 * decorateItem sets each row's text and divider, and bindItem hands the item and the click
 * presenter to the data-binding variables.
 */
package com.obvalia.learning.chart.system

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.obvalia.learning.chart.BR
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.databinding.LearningChartItemLearningSystemPointBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class LearningSystemPointAdapter(context: Context, list: ObservableArrayList<String>) :
    MultiTypeAdapter<String>(context, list) {

    init {
        // Type 0 is the only registered type, so every row uses the point layout.
        addItemType(0, R.layout.learning_chart_item_learning_system_point)
    }

    override fun decorateItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        type: Int
    ): Boolean {
        (holder.binding as LearningChartItemLearningSystemPointBinding).tvPoint
            .text = items[position]

        // The activity lays these rows out in a two-column grid. The last two positions hide their
        // divider, so with 6 items positions 4 and 5 have none and positions 0 to 3 keep theirs.
        if (position == items.size-1 || position == items.size-2) {
            (holder.binding as LearningChartItemLearningSystemPointBinding).divider
                .visibility = View.GONE
        } else {
            (holder.binding as LearningChartItemLearningSystemPointBinding).divider
                .visibility = View.VISIBLE
        }

        return true
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: String?) {
        holder.binding.setVariable(
            BR.item,
            item
        )
        holder.binding
            .setVariable(BR.presenter, itemClickPresenter)
    }
}
