/*
 * Turns an observable list of CancelReason into a single-choice list of reason rows. Rows are
 * bound through an ItemDecorator, not through bindItem, which is empty. The decorator sets each
 * row's text, click listener and selected state from selectedPosition. A click stores the
 * position, passes the reason to the optional onReasonSelected callback and redraws every row.
 * getSelectedReasonType reads the stored choice back.
 */
package cn.obvalia.junior.appointment.cancel

import android.content.Context
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ViewItemCancelReasonJuniorBinding
import cn.obvalia.junior.appointment.model.CancelReason

import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class JuniorCancelReasonAdapter(context: Context?, list: ObservableArrayList<CancelReason>,
                               private val onReasonSelected:((cancelReason: CancelReason) -> Unit)?)
    : MultiTypeAdapter<CancelReason>(context, list) {

    /**
     * -1 means nothing has been chosen yet; it never matches a row position, so no row starts
     * selected.
     */
    private var selectedPosition = -1
    init {
        addItemType(0, R.layout.view_item_cancel_reason_junior)

        itemDecorator = (object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>,
                                  position: Int,
                                  type: Int) {
                bindReason(holder, position)
            }
        })
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, reason: CancelReason?) {
    }

    private fun bindReason(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        when(val binding = holder.binding) {
            is ViewItemCancelReasonJuniorBinding -> {
                binding.tvReason.text = items[position].reason
                binding.tvReason.setOnClickListener {
                    onReasonClicked(position, it)
                }
                // This is set on every bind, so the rebind after notifyDataSetChanged clears the
                // old row and marks the new one.
                binding.tvReason.isSelected = selectedPosition == position
            }

        }
    }

    @SensorsDataInstrumented
    private fun onReasonClicked(position: Int, view: View) {
        selectedPosition = position
        onReasonSelected?.invoke(items[position])
        // A full refresh is needed because the previously selected row must also be rebound to
        // drop its selected state.
        notifyDataSetChanged()
    }

    fun getSelectedReasonType(): Int {
        // The bounds check covers both the initial -1 and a list that has shrunk since the choice
        // was made; both cases return -1.
        if (selectedPosition >= 0 && selectedPosition < items.size) {
            return items[selectedPosition].reasonType
        } else {
            return -1
        }
    }
}
