/*
 * Shows up to five steps of a flow, each with a label and a step icon, plus a hand icon from the
 * second step on. setCardFlows finds the last step marked isshowstyle and draws that step and
 * every earlier one as selected, the rest as normal. The layout is inflated and bound in the
 * constructor, so the binding exists before any call.
 */
package com.rendavel.home.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import com.rendavel.home.R
import com.rendavel.home.databinding.ViewTrialCardCardflowBinding
import com.rendavel.home.junior.model.CardFlows

class CardFlowView : FrameLayout {

    private lateinit var viewDataBinding: ViewTrialCardCardflowBinding

    /**
     * Delegates with defStyleAttr 0, so both constructors inflate the same layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()

    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        viewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_trial_card_cardflow,
            this,
            true
        )
    }

    /**
     * Styles one step: the label comes from flowdesc, and the colour and images are picked by
     * select. handImg is null only for the first step, which has no hand icon.
     */
    private fun bindFlowItem(
        model: CardFlows,
        text: TextView,
        selectImg: ImageView,
        handImg: ImageView?,
        select: Boolean
    ) {
        text.text = model.flowdesc
        text.setTextColor(
            ResourcesUtils.getColor(
                context,
                if (select) R.color.card_flow_text_selected else R.color.card_flow_text_normal
            )
        )
        selectImg.setImageResource(
            if (select) {
                R.drawable.card_flow_step_selected
            } else {
                R.drawable.card_flow_step_normal
            }
        )
        handImg?.setImageResource(
            if (select) {
                R.drawable.card_flow_hand_selected
            } else {
                R.drawable.card_flow_hand_normal
            }
        )
    }

    fun setCardFlows(flows: ArrayList<CardFlows>?) {

        // Every step up to the last highlighted one is shown as selected.
        var selectIndex = -1
        flows?.let {
            selectIndex = flows.indexOfLast { card -> card.isshowstyle }
        }

        flows?.forEachIndexed { index, flow ->
            if (index > 5) {
                return
            }
            // Example: with isshowstyle true only at index 2, selectIndex is 2, so steps 0, 1 and
            // 2 are selected and steps 3 and 4 are normal. If no step is marked, selectIndex stays
            // -1 and none are selected.
            val select = flow.isshowstyle || index <= selectIndex
            when (index) {
                0 -> bindFlowItem(flow, viewDataBinding.textFirst, viewDataBinding.imageFirst, null, select)
                1 -> bindFlowItem(flow, viewDataBinding.textSecond, viewDataBinding.imageSecond, viewDataBinding.handSecond, select)
                2 -> bindFlowItem(flow, viewDataBinding.textThird, viewDataBinding.imageThird, viewDataBinding.handThird, select)
                3 -> bindFlowItem(flow, viewDataBinding.textFourth, viewDataBinding.imageFourth, viewDataBinding.handFourth, select)
                4 -> bindFlowItem(flow, viewDataBinding.textFifth, viewDataBinding.imageFifth, viewDataBinding.handFifth, select)
            }
        }
    }
}
