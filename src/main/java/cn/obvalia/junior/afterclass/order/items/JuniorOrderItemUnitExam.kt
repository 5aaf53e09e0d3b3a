/*
 * Shows a unit exam entry card for an order and opens the exam's route when the card is tapped.
 * bindOrder decides visibility from the order's unitExamInfo, and the click handler passes that
 * info on to openUnitExam.
 */
package cn.obvalia.junior.afterclass.order.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassItemUnitExamBinding
import cn.obvalia.junior.afterclass.order.JuniorOrderItemProvider
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.order.model.UnitExamInfo

import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseservice.route.RouterConstants

class JuniorOrderItemUnitExam(mContext: Context, private val parent: ViewGroup) : JuniorOrderItemProvider {
    private val context: Context = mContext
    private val binding = DataBindingUtil
        .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_unit_exam, parent, false) as AfterClassItemUnitExamBinding

    init {
        binding.root.tag = this
    }

    override val view: View
        get() = binding.root

    override fun bindOrder(
        order: JuniorOrder,
        expanded: Boolean,
        visible: Boolean,
        tag: String?,
        index: Int,
        abTestConfig: String,
    ) {
        // The card is hidden when unitExamInfo is null or its display flag is false, returning
        // before any listener is set. Otherwise the card gets a listener bound to this info and is
        // made visible.
        order.unitExamInfo?.let {
            if (!it.display) {
                view.visibility = View.GONE
                return
            }
            binding.card.setOnClickListener { view ->
                openUnitExam(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            view.visibility = View.VISIBLE
        } ?: run {
            view.visibility = View.GONE
        }
    }

    @SensorsDataInstrumented
    private fun openUnitExam(order: UnitExamInfo) {
        // Navigation passes no Activity, only the exam's own route string.
        RouterConstants.navigate(null, order.route)
    }
}
