/*
 * Shows study plans from an observable list as rows with an avatar, a scheduled time, a title and
 * a shadowed card background. At construction the adapter listens to the list, so inserting or
 * removing plans calls onChangedCallback. bindItem fills each row and routes taps on its click
 * area to onPlanClicked, which passes the plan to onPlanClickListener and then records the click.
 * Both callbacks are optional properties set after construction, and events that happen before
 * they are set are dropped.
 */
package cn.obvalia.junior.appointment.studyplan.adapter

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentStudyPlanBinding
import cn.obvalia.junior.appointment.studyplan.model.StudyPlan

import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

import java.text.SimpleDateFormat

import me.jessyan.autosize.utils.AutoSizeUtils

class StudyPlanListAdapter(
    mContext: Context,
    mList: ObservableArrayList<StudyPlan>
) : MultiTypeAdapter<StudyPlan>(mContext, mList) {

    /**
     * Gets the tapped plan; while this is null, taps are only tracked.
     */
    var onPlanClickListener: ((StudyPlan) -> Unit)? = null

    /**
     * Takes no arguments, so a listener that needs to know what changed must read the list itself.
     */
    var onChangedCallback: (() -> Unit)? = null

    init {
        // Every plan uses the single view type 0.
        addItemType(0, R.layout.parent_study_plan)
        // Only insertions and removals notify onChangedCallback. Item changes, moves and
        // whole-list onChanged do not fire it.
        mList.addOnListChangedCallback(object : SimpleOnListChangedCallback() {
            override fun onItemRangeInserted(
                sender: ObservableList<StudyPlan>?,
                positionStart: Int,
                itemCount: Int
            ) {
                onChangedCallback?.invoke()
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<StudyPlan>?,
                positionStart: Int,
                itemCount: Int
            ) {
                onChangedCallback?.invoke()
            }
        })
    }

    /**
     * 8dp converted to pixels once, at construction; bindItem passes it as the shadow radius.
     */
    private val cornerRadius = AutoSizeUtils.dp2px(context, 8f)

    /**
     * Formats as the abbreviated weekday plus 24-hour time.
     */
    private val dateFormat = SimpleDateFormat("E HH:mm")

    @SensorsDataInstrumented
    private fun onPlanClicked(plan: StudyPlan?, v: View) {
        // A null item skips the listener, but the click is still tracked.
        plan?.let { onPlanClickListener?.invoke(it) }
        // Tracking runs after the listener has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: StudyPlan?) {
        // If the holder carries any other binding type, nothing is bound and the row keeps its old
        // content.
        val binding = holder.binding as? ParentStudyPlanBinding
        binding?.run {
            //设置阴影背景
            ShadowDrawable.Builder(container)
                .setBgColor(Color.parseColor("#ffffff"))
                .setOffsetX(0)
                .setOffsetY(0)
                .setShadowColor(ResourcesUtils.getColor(context, R.color.study_plan_shadow))
                .setShadowRadius(cornerRadius)
                .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.study_plan_shadow_size).toInt())
                .build()

            ImageLoaderImpl.getInstance().displayCircleImage(item?.avatar, ivAvatar, R.mipmap.default_avatar)

            // schedulestamp is treated as seconds and scaled to milliseconds, so 1700000000
            // becomes 1700000000000. A null item or a null stamp formats time 0 in the device time
            // zone.
            tvTime.text = context?.getString(
                R.string.study_plan_time, dateFormat.format((item?.schedulestamp ?: 0L) * 1000)
            )
            tvTitle.text = item?.title
            // Each bind replaces the row's listener with one that captures this item, so a
            // recycled row reports its current plan.
            viewClick.setOnClickListener {
                onPlanClicked(item, it)
            }
        }
    }

    /**
     * Every event is a no-op here, so subclasses override only the events they need.
     */
    open class SimpleOnListChangedCallback : ObservableList.OnListChangedCallback<ObservableList<StudyPlan>>() {
        override fun onChanged(sender: ObservableList<StudyPlan>?) {

        }

        override fun onItemRangeChanged(
            sender: ObservableList<StudyPlan>?,
            positionStart: Int,
            itemCount: Int
        ) {

        }

        override fun onItemRangeInserted(
            sender: ObservableList<StudyPlan>?,
            positionStart: Int,
            itemCount: Int
        ) {

        }

        override fun onItemRangeMoved(
            sender: ObservableList<StudyPlan>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {

        }

        /**
         * The adapter's listener in init overrides this and the insert event; the other three
         * events stay silent.
         */
        override fun onItemRangeRemoved(
            sender: ObservableList<StudyPlan>?,
            positionStart: Int,
            itemCount: Int
        ) {

        }
    }
}
