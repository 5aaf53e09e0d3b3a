/*
 * Renders a learning chart as a vertical route of items in a RecyclerView, using one data-binding
 * layout per kind of chart item. getItemType turns each item's itemType, and for official lessons
 * its lessonType, into a view type, and the init block maps that view type to a layout. onBindItem
 * passes each row to bindItemContent, which switches on the binding class, draws the background,
 * and hands lesson rows to a per-kind binder for route segments, margins, status text, locks and
 * click forwarding. Route index and unlock state are both measured from firstRouteIndex, so
 * setStartIndex must be called before rows bind. Completion and unlock are worked out again on
 * every bind by walking back through earlier items. The attach and detach hooks keep track of the
 * views on screen and report unit indexes to the listener as rows scroll past.
 */
package com.obvalia.learning.chart.main

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import cn.cydevex.ResourcesUtils

import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.databinding.LearningChartItemChartAssessmentBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartEmptyBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartGuideBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartNextLevelBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartPreLevelBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartTrialBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartUnitBinding
import com.obvalia.learning.chart.databinding.LearningChartItemChartVideoBinding
import com.obvalia.learning.chart.model.ChartItem
import com.obvalia.learning.chart.model.ChartItemOfficial
import com.obvalia.learning.chart.model.ChartItemTrial
import com.obvalia.learning.chart.model.ChartItemType
import com.obvalia.learning.chart.viewset.LearningChartItemUtils
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.widgets.AnimationView

import java.util.ArrayList

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 学习图表adapter
 *
 * @param context 上下文环境
 * @param list 数据集合
 */
class LearningChartAdapter(
    context: Context?,
    list: ObservableArrayList<ChartItem>
) : MultiTypeAdapter<ChartItem>(context, list) {

    /**
     * Every use goes through ?., so with no listener set, taps and position reports do nothing.
     */
    private var clickListener: LearningChartItemClickListener? = null
    /**
     * Root views of attached rows, keyed by layout position and kept only between attach and
     * detach.
     */
    private val itemViews = SparseArray<View>()
    /**
     * Starts at 0 but init sets it to -1, so no attach event can match the "one above the last"
     * check until a real position has been recorded.
     */
    private var lastAttachedPosition = 0
    private var lastDetachedPosition = 0

    /**
     * The view type numbers registered here must match the values getItemType returns, or rows
     * inflate the wrong layout and fall into the wrong bindItemContent branch.
     */
    init {
        addItemType(0, R.layout.learning_chart_item_chart_pre_level)
        addItemType(1, R.layout.learning_chart_item_chart_next_level)
        addItemType(2, R.layout.learning_chart_item_chart_empty)
        addItemType(3, R.layout.learning_chart_item_chart_guide)
        addItemType(4, R.layout.learning_chart_item_chart_trial)
        addItemType(5, R.layout.learning_chart_item_chart_unit)
        addItemType(6, R.layout.learning_chart_item_chart_video)
        addItemType(7, R.layout.learning_chart_item_chart_assessment)
        addItemType(8, R.layout.learning_chart_item_chart)
        // These overwrite the 0 initial values. A difference of exactly 1 against -1 would need
        // position 0 or -2, and both are excluded by the position > 0 checks.
        lastAttachedPosition = -1
        lastDetachedPosition = -1
    }

    companion object

    /**
     * Positions before firstRouteIndex are not part of the route. Every route index, and the first
     * unlocked position, is counted from here.
     */
    private var firstRouteIndex: Int = 0

    /** 设置列表item点击事件监听器 */
    fun setClickListener(listener: LearningChartItemClickListener?) {
        clickListener = listener
    }

    /** 替换列表数据
     *
     * @param list 列表数据
     */
    fun replaceItems(list: ArrayList<ChartItem>?) {
        // The list is cleared first, so a null argument leaves the adapter with no items.
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
    }


    /** 设置itemView起始位置
     *
     * @param index 起始位置
     */
    fun setStartIndex(index: Int) {
        // Changing this alters the route index, the margin parity and the unlock start for every
        // row. Rows already bound only pick up the change when they are bound again.
        firstRouteIndex = index
    }

    /**
     * All binding work happens in bindItemContent, and this override returns true for every view
     * type.
     */
    override fun onBindItem(holder: BindingViewHolder<out ViewDataBinding>, itemPosition: Int, itemType: Int): Boolean {
        bindItemContent(holder, itemPosition)
        return true
    }

    /** 获取itemView
     *
     * @param position item下标
     * @return item视图
     */
    fun getItemView(position: Int): View? {
        // Returns null for any position whose view is not attached at the moment.
        return itemViews.get(position)
    }

    /** 绑定itemView内容 */
    private fun bindItemContent(holder: BindingViewHolder<out ViewDataBinding>, itemPosition: Int) {

        // Every context!! in the branches below relies on this early return.
        if (context == null) {
            return
        }

        // Can be null. Each branch either reads it through ?. or only binds the details inside
        // item?.let.
        val item: ChartItem? = getItem(itemPosition)

        // Each binding class matches exactly one layout registered in init, so the branch chosen
        // follows from getItemType.
        when (val binding = holder.binding) {

            // 上一级
            is LearningChartItemChartPreLevelBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {
                // A null item or an empty title hides both the title and the action button. GONE
                // also frees the space they would take up.
                if (item?.title.isNullOrEmpty()) {
                    binding.tvTitle.visibility = View.GONE
                    binding.btnAction.visibility = View.GONE
                } else {
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.btnAction.visibility = View.VISIBLE
                    binding.tvTitle.text = item?.title
                }
                binding.btnAction.setOnClickListener {

                    clickListener?.onRefreshClick()

                }
            }

            // 上课指南
            is LearningChartItemChartGuideBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {

                // The guide's image and title are fixed, and only the tap target depends on the
                // item's route.
                item?.let {
                    ImageLoadUtil.getDefaultRequestOption()
                        .displayLocalImage(R.drawable.learning_chart_guide, binding.imgGuide)
                    binding.tvTitle.text = "上课指南"
                    // context is cast to Activity when the tap happens, so the adapter must be
                    // built with an Activity context or this tap throws.
                    binding.guideContainer.setOnClickListener { _ ->

                        RouterConstants.navigate(
                            context as Activity,
                            item.route
                        )

                    }
                }

            }

            // 下一级
            is LearningChartItemChartNextLevelBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {
                binding.tvTitle.text = item?.title
                // Next-level rows call onMoreClick, while pre-level rows call onRefreshClick;
                // neither passes the item.
                binding.btnAction.setOnClickListener { _ ->
                    clickListener?.onMoreClick()
                }
            }

            // empty view
            is LearningChartItemChartEmptyBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            )

            // 单元
            is LearningChartItemChartUnitBinding -> {

                // Route index is relative to firstRouteIndex, and its parity picks the margin. With
                // firstRouteIndex 2 and position 5, index 3 is odd and gets 197dp; even indexes get
                // 167dp.
                val index: Int = itemPosition - firstRouteIndex
                LearningChartItemUtils.bindBackground(
                    context!!, binding.imgBackground, itemCount, itemPosition
                ).also {
                    // bindRoute receives the relative index, whether this row is the tail, whether
                    // this item is complete, and whether the item before it is complete.
                    LearningChartItemUtils.bindRoute(
                        context!!, binding.imgLeftRoute, binding.imgRightRoute, index,
                        isAtTailPosition(itemPosition),
                        isItemCompleted(item, itemPosition),
                        isRouteUnlocked(itemPosition)
                    )

                    binding.tvTitle.text = item?.title

                    (binding.itemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin = AutoSizeUtils.dp2px(
                            context,
                            if (index % 2 == 0) 167f else 197f
                        )
                    }
                }
            }

            // 体验课
            is LearningChartItemChartTrialBinding -> {

                // Trial rows, like assessment, video and official rows, draw the background even
                // when item is null and skip the detail binding.
                LearningChartItemUtils.bindBackground(
                    context!!, binding.imgBackground, itemCount, itemPosition
                ).also {

                    item?.let {
                        bindTrialItem(itemPosition, item, binding)
                    }

                }

            }

            // 单元测评
            is LearningChartItemChartAssessmentBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {

                item?.let {
                    bindAssessmentItem(itemPosition, item, binding)
                }

            }

            // 视频课
            is LearningChartItemChartVideoBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {

                item?.let {
                    bindVideoItem(itemPosition, item, binding)
                }

            }

            // 正式课
            is LearningChartItemChartBinding -> LearningChartItemUtils.bindBackground(
                context!!, binding.imgBackground, itemCount, itemPosition
            ).also {

                item?.let {
                    bindOfficialItem(itemPosition, item, binding)
                }

            }

        }

    }

    /**
     * 更新选中动画
     *
     * @param animationView 动画视图
     * @param item 课程内容
     */
    private fun updateSelectionAnimation(animationView: AnimationView, item: ChartItem) {
        // Only the current item shows the animation. An official video lesson gets its own
        // animation resource, and every other current item, trial items included, gets the default
        // one.
        if (item.mIsCurrentItem) {
            animationView.visibility = View.VISIBLE
            if (item is ChartItemOfficial &&
                item.getLessonType() == ChartItem.LESSON_TYPE_VIDEO) {
                animationView.setAnimRawRes(R.raw.learning_chart_current_video)
            } else {
                animationView.setAnimRawRes(R.raw.learning_chart_current)
            }
        } else {
            // INVISIBLE rather than GONE keeps the animation's space, so the row layout does not
            // shift when the current item changes.
            animationView.stopAnimation()
            animationView.visibility = View.INVISIBLE
        }
    }

    /**
     * 更新缺席数据
     *
     * @param label 缺席label
     * @param stateCompleted 课程状态是否允许显示
     * @param flagAbsent 是否标记缺席
     */
    private fun updateAbsentLabel(label: View, stateCompleted: Boolean, flagAbsent: Boolean) {
        // Both conditions must hold. In an official row with status 4, stateCompleted is true (4
        // is neither 0 nor 1) and flagAbsent is true, so the label shows.
        if (stateCompleted && flagAbsent) {
            label.visibility = View.VISIBLE
        } else {
            label.visibility = View.INVISIBLE
        }
    }

    /**
     * 更新锁定状态
     *
     * @param item 正式课数据
     * @param lockIconView 锁图标
     * @param bgMaskView 背景遮罩(可为空）
     */
    private fun updateLockState(
        item: ChartItemOfficial,
        lockIconView: ImageView,
        bgMaskView: ImageView?
    ) {
        // The lock shows for any item with status 0, and also for an assessment-type lesson with
        // status 1. A video lesson with status 1 therefore stays unlocked.
        val showLock = (item.getLessonType() == ChartItem.LESSON_TYPE_ASSESSMENT &&
                item.getStatus() == 1) ||
                item.getStatus() == 0
        // The mask is optional, and the assessment row passes null because it swaps its image
        // instead.
        if (showLock) {
            lockIconView.visibility = View.VISIBLE
            bgMaskView?.visibility = View.VISIBLE
        } else {
            lockIconView.visibility = View.GONE
            bgMaskView?.visibility = View.GONE
        }
    }

    /**
     * 设置状态文本
     *
     * @param titleView 状态文本
     * @param title 状态标题
     * @param invisible true:置为不可见  false:置为可见
     */
    private fun setStatusText(titleView: TextView, title: String?, invisible: Boolean) {
        // When hidden, the previous text is left in place. INVISIBLE keeps the layout space.
        if (invisible) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
    }

    /**
     * 绑定老师头像
     *
     * @param contentLayout 内容ViewGroup
     * @param statusTitle 状态
     * @param avatarView 头像View
     * @param teacherAvatar 老师头像链接
     */
    private fun bindTeacherAvatar(
        contentLayout: ViewGroup, statusTitle: TextView,
        avatarView: ImageView, teacherAvatar: String?
    ) {
        // With no avatar, the status text sits flush with equal padding on both sides. With an
        // avatar, it gets a start margin, a larger container bottom margin and double left
        // padding. For a 10px padding dimension, the padding becomes 20px on the left and 10px on
        // the right.
        if (TextUtils.isEmpty(teacherAvatar)) {
            avatarView.visibility = View.GONE
            (contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = ResourcesUtils.getDimension(
                    context, R.dimen.learning_chart_status_margin_bottom
                ).toInt()
            }
            (statusTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = 0
            }
            val horizontalPadding: Int = ResourcesUtils.getDimension(
                context, R.dimen.learning_chart_status_padding
            ).toInt()
            statusTitle.setPadding(
                horizontalPadding,
                0,
                horizontalPadding,
                0
            )
        } else {
            avatarView.visibility = View.VISIBLE
            ImageLoadUtil.getDefaultRequestOption().displayCircleImage(
                teacherAvatar, avatarView,
                R.drawable.learning_chart_teacher_avatar_default
            )
            (contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = ResourcesUtils.getDimension(
                    context, R.dimen.learning_chart_status_margin_bottom_avatar
                ).toInt()
            }
            (statusTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = ResourcesUtils.getDimension(
                    context, R.dimen.learning_chart_status_margin_start
                ).toInt()
            }
            val horizontalPadding: Int = ResourcesUtils.getDimension(
                context, R.dimen.learning_chart_status_padding
            ).toInt()
            statusTitle.setPadding(
                horizontalPadding * 2,
                0,
                horizontalPadding,
                0
            )
        }
    }

    /**
     * 绑定单元测评数据
     *
     * @param index 在列表中的位置
     * @param item 单元测评数据
     * @param binding itemView视图
     */
    private fun bindAssessmentItem(
        index: Int,
        item: ChartItem,
        binding: LearningChartItemChartAssessmentBinding
    ) {
        // Returns before any view is touched, so a row bound with no context keeps whatever the
        // recycled view last showed.
        if (context == null) {
            return
        }
        // Assessment items use 90dp on even route indexes and 120dp on odd ones. Route index is
        // itemPosition minus firstRouteIndex, as for units.
        val routeIndex: Int = index - firstRouteIndex
        LearningChartItemUtils.bindRoute(
            context!!, binding.imgLeftRoute, binding.imgRightRoute, routeIndex,
            isAtTailPosition(index),
            isItemCompleted(item, index),
            isRouteUnlocked(index)
        )
        (binding.llItemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = AutoSizeUtils.dp2px(
                context,
                if (routeIndex % 2 == 0) 90f else 120f
            )
        }
        // The title is always this fixed string, whatever the item's own title is.
        binding.tvTitle.text = "单元测评报告"

        bindRouteArrows(binding.imgPre, binding.imgNext, item)

        // Non-official items get only route, margin, title and arrows, with no status, lock or tap
        // handling.
        if (item is ChartItemOfficial) {
            // Status 1 hides the status text and shows the locked artwork. updateLockState also
            // shows the lock icon in that case, because the lesson is of assessment type.
            val awaitUnlock = item.getStatus() == 1
            setStatusText(binding.tvProgressStatus, item.getStatusTitle(), awaitUnlock)
            updateLockState(item, binding.imgAssessmentLock, null)
            if (awaitUnlock) {
                binding.imgAssessment.setImageResource(R.drawable.learning_chart_assessment_locked)
            } else {
                binding.imgAssessment.setImageResource(R.drawable.learning_chart_assessment)
            }
            // Taps on the image and on the status text report the same item and container view.
            binding.imgAssessment.setOnClickListener {
                clickListener?.onItemClick(item, binding.llItemContainer)
            }
            binding.tvProgressStatus.setOnClickListener {
                clickListener?.onItemClick(item, binding.llItemContainer)
            }
        }
    }

    /**
     * 绑定视频数据
     *
     * @param index 在列表中的位置
     * @param item 视频数据
     * @param binding 视图
     */
    private fun bindVideoItem(
        index: Int,
        item: ChartItem,
        binding: LearningChartItemChartVideoBinding
    ) {
        if (context == null) {
            return
        }
        val routeIndex = index - firstRouteIndex
        LearningChartItemUtils.bindRoute(
            context!!, binding.imgLeftRoute, binding.imgRightRoute, routeIndex,
            isAtTailPosition(index),
            isItemCompleted(item, index),
            isRouteUnlocked(index)
        )
        (binding.llItemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Video rows use 93dp on even route indexes and 122.5dp on odd ones; for example,
            // route index 4 gets 93dp.
            bottomMargin = AutoSizeUtils.dp2px(
                context,
                if (routeIndex % 2 == 0) 93f else 122.5f
            )
        }

        // An empty avatar falls back to a bundled cover. Otherwise the remote image is drawn with
        // corners rounded by the cover-radius dimension.
        if (TextUtils.isEmpty(item.avatar)) {
            ImageLoadUtil.getDefaultRequestOption()
                .displayLocalImage(R.drawable.learning_chart_video_cover_default, binding.imgVideoAvatar)
        } else {
            ImageLoadUtil.getDefaultRequestOption().displayRoundedBitmap(
                item.avatar, binding.imgVideoAvatar,
                ResourcesUtils.getDimension(context, R.dimen.learning_chart_video_cover_radius).toInt()
            )
        }
        binding.tvTitle.text = item.title

        // Unlike official rows, the selection animation here is driven only for ChartItemOfficial
        // items, so other items leave the animation view as it was.
        if (item is ChartItemOfficial) {
            updateSelectionAnimation(binding.imgSelectedBg, item)
            // Status 0 hides the status text, and that same status shows the lock and mask through
            // updateLockState.
            setStatusText(binding.tvProgressStatus, item.getStatusTitle(), item.getStatus() == 0)
            updateLockState(item, binding.imgVideoAvatarLock, binding.imgVideoAvatarMask)
            // The tag image depends only on whether the service id from the course id equals 7.
            if (7L ==
                KidDefinition.getServiceId(item.getCourseId())
            ) {
                binding.imgVideoTag.setImageResource(R.drawable.learning_chart_video_tag_alt)
            } else {
                binding.imgVideoTag.setImageResource(R.drawable.learning_chart_video_tag)
            }
        }

        // Video rows take taps on the whole container as well as on the status text, and both
        // report the same item.
        binding.llItemContainer.setOnClickListener {
            clickListener?.onItemClick(item, binding.llItemContainer)
        }

        binding.tvProgressStatus.setOnClickListener {
            clickListener?.onItemClick(item, binding.llItemContainer)
        }
    }

    /**
     * 绑定route箭头
     *
     * @param previousArrow 上一个箭头
     * @param nextArrow 下一个箭头
     * @param item 课程数据
     */
    private fun bindRouteArrows(
        previousArrow: ImageView,
        nextArrow: ImageView,
        item: ChartItem
    ) {
        // INVISIBLE keeps each arrow's space, so the row width stays the same whether or not a
        // neighbour exists.
        if (item.hasPrevious()) {
            previousArrow.visibility = View.VISIBLE
        } else {
            previousArrow.visibility = View.INVISIBLE
        }
        if (item.hasNext()) {
            nextArrow.visibility = View.VISIBLE
        } else {
            nextArrow.visibility = View.INVISIBLE
        }

        // The arrow listeners never change item positions. After a move, they redraw every row.
        previousArrow.setOnClickListener {
            // notifyDataSetChanged() runs only when a neighbour exists and is a different item.
            if (item.hasPrevious() && item.previous() != item) {
                notifyDataSetChanged()
            }
        }
        nextArrow.setOnClickListener {
            if (item.hasNext() && item.next() != item) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 课程是否完成
     *
     * @param item 课程数据
     * @param position 在列表中的位置
     * @return true:课程完成 false:未完成
     */
    private fun isItemCompleted(item: ChartItem?, position: Int): Boolean {
        // Completion is per type: trial status 6, assessment (lessonType 3) status 2, other
        // official lessons status 5. Any other item counts as complete only if its route is
        // unlocked, which recurses through the items before it down to firstRouteIndex.
        return when (item) {
            is ChartItemTrial -> {
                // Each type is checked against its own status value, so the same number can mean
                // complete for one type and not for another.
                item.getStatus() == 6
            }

            is ChartItemOfficial -> {
                // A lessonType other than 3, video lessons included, is complete at status 5.
                when (item.getLessonType()) {
                    3 -> {
                        item.getStatus() == 2
                    }

                    else -> {
                        item.getStatus() == 5
                    }
                }
            }

            else -> isRouteUnlocked(position)
        }
    }

    /**
     * 路径是否在末尾位置
     *
     * @param index item在列表的下坐标
     * @return true:是末尾 false:不是末尾
     */
    private fun isAtTailPosition(index: Int): Boolean {
        // The tail is the last route item, one step before the end, or two when a NEXT_LEVEL item
        // sits at itemCount - 2. With itemCount at 10 and index 8 being NEXT_LEVEL, the tail index is 10 - 1 -
        // 2 = 7.
        var tailOffset = 1
        // Guards the getItem(itemCount - 2) lookup, so index 0 is never checked for NEXT_LEVEL.
        if (itemCount - 2 > 0) {
            // Only the second-to-last slot is checked, so a NEXT_LEVEL item anywhere else does not
            // move the tail.
            if (getItem(itemCount - 2)?.itemType == ChartItemType.NEXT_LEVEL) {
                ++tailOffset
            }
        }
        // With itemCount 2, the guard fails and the tail is index 0. With itemCount 1, the target
        // is -1, so no row is the tail.
        return index == (itemCount - 1 - tailOffset)
    }

    /** 判断路径是否解锁
     *
     * @param position item在列表中的坐标
     */
    private fun isRouteUnlocked(position: Int): Boolean {
        // Positions at or before firstRouteIndex are always unlocked. Later ones unlock only when the
        // item just before is complete. With firstRouteIndex 2, position 5 depends on 4, which may
        // depend on 3.
        return if (position > firstRouteIndex) {
            // Recursion goes on only while the item before is neither ChartItemTrial nor
            // ChartItemOfficial. The first item of either type ends it with a status check.
            val prevIndex: Int = position - 1
            isItemCompleted(getItem(prevIndex), prevIndex)
        } else {
            true
        }
    }

    /**
     * Binds a regular lesson row. Route, margins of 86dp or 116dp, avatar, title, animation and
     * arrows apply to any item, while status, lock, absent label, teacher avatar and step nodes
     * need a ChartItemOfficial.
     */
    private fun bindOfficialItem(
        index: Int,
        item: ChartItem,
        binding: LearningChartItemChartBinding
    ) {
        if (context == null) {
            return
        }
        val routeIndex = index - firstRouteIndex
        LearningChartItemUtils.bindRoute(
            context!!, binding.imgLeftRoute, binding.imgRightRoute, routeIndex,
            isAtTailPosition(index),
            isItemCompleted(item, index),
            isRouteUnlocked(index)
        )
        (binding.llItemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = AutoSizeUtils.dp2px(
                context,
                if (routeIndex % 2 == 0) 86f else 116f
            )
        }

        // The avatar is loaded as a circle, falling back to the lesson default drawable.
        ImageLoadUtil.getDefaultRequestOption().displayCircleImage(item.avatar, binding.imgAvatar,
            R.drawable.learning_chart_lesson_avatar_default,)
        binding.tvTitle.text = item.title

        updateSelectionAnimation(binding.imgSelectedBg, item)

        bindRouteArrows(binding.imgPre, binding.imgNext, item)

        if (item is ChartItemOfficial) {
            setStatusText(binding.tvProgressStatus, item.getStatusTitle(), item.getStatus() == 0)
            updateLockState(item, binding.imgAvatarLock, binding.imgAvatarMask)
            // The label can show only when status is neither 0 nor 1, and it shows when status is
            // 4.
            updateAbsentLabel(
                binding.tvAbsent, item.getStatus() != 0 &&
                        item.getStatus() != 1, item.getStatus() == 4
            )

            // This sets the status text's margins and padding, so it runs after setStatusText has
            // decided whether the text is visible.
            bindTeacherAvatar(
                binding.llProgressStatus, binding.tvProgressStatus,
                binding.imgTeacherAvatar, item.getTeacherAvatar()
            )
            // Step nodes come from the item as they are; trial rows bind them the same way.
            binding.stepNodesView.setStepNodes(item.getStepNodes())
        }

        binding.imgAvatar.setOnClickListener {
            clickListener?.onItemClick(item, binding.llItemContainer)
        }
        binding.tvProgressStatus.setOnClickListener {
            clickListener?.onItemClick(item, binding.llItemContainer)
        }
    }

    /** 绑定体验课数据
     *
     * @param index 列表位置坐标
     * @param item 体验课数据
     * @param binding itemView视图
     */
    private fun bindTrialItem(
        index: Int,
        item: ChartItem,
        binding: LearningChartItemChartTrialBinding
    ) {

        // Trial rows share the official rows' margins of 86dp on even and 116dp on odd route
        // indexes.
        if (context == null) {
            return
        }
        val routeIndex = index - firstRouteIndex
        LearningChartItemUtils.bindRoute(
            context!!, binding.imgLeftRoute, binding.imgRightRoute, routeIndex, isAtTailPosition(index),
            isItemCompleted(item, index), isRouteUnlocked(index)
        )
        (binding.llItemContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = AutoSizeUtils.dp2px(
                context,
                if (routeIndex % 2 == 0) 86f else 116f
            )
        }

        ImageLoadUtil.getDefaultRequestOption().displayCircleImage(item.avatar, binding.imgAvatar,
            R.drawable.learning_chart_trial_avatar_default)
        binding.tvTitle.text = item.title

        // The selection animation is applied before the type check, so it also runs for items that
        // are not ChartItemTrial.
        updateSelectionAnimation(binding.imgSelectedBg, item)

        bindRouteArrows(binding.imgPre, binding.imgNext, item)

        if (item is ChartItemTrial) {
            // Trial status text is always visible, whatever the status.
            setStatusText(binding.tvProgressStatus, item.getStatusTitle(), false)
            // Trial items use different numbers from official ones: the label can show unless
            // status is 1 or 2, and it shows when status is 5.
            updateAbsentLabel(binding.tvAbsent, item.getStatus() != 1 &&
                    item.getStatus() != 2, item.getStatus() == 5)
            bindTeacherAvatar(
                binding.llProgressStatus, binding.tvProgressStatus,
                binding.imgTeacherAvatar, item.getTeacherAvatar()
            )

            // The tap listeners are set only inside the type check, so a non-trial item in this
            // layout gets none.
            binding.tvProgressStatus.setOnClickListener {
                clickListener?.onItemClick(item, binding.llItemContainer)
            }
            binding.imgAvatar.setOnClickListener {
                clickListener?.onItemClick(item, binding.llItemContainer)
            }
            binding.stepNodesView.setStepNodes(item.getStepNodes())
        }

    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<out ViewDataBinding>) {
        val position = holder.layoutPosition
        // This fires only when the position is exactly one above the last value recorded here, and never
        // for position 0. Then, if the item before it is UNIT and this item is ChartItemOfficial,
        // its unitIndex is reported.
        if (position > 0 &&
            position - lastAttachedPosition == 1) {
            // The item before is looked up first. A report goes out only when that item is UNIT
            // and this one is a ChartItemOfficial, so entering a unit's first lesson reports its
            // unitIndex.
            getItem(position - 1)?.let {

                if (it.itemType == ChartItemType.UNIT) {
                    getItem(position)?.let { item ->
                        if (item is ChartItemOfficial) {
                            clickListener?.onPositionClick(
                                item.getUnitIndex()
                            )
                        }
                    }
                }
            }
        }

        // Stored after the check, so the next attach is compared with this one. With 4 recorded,
        // attaching 5 passes the check, while attaching 3 or 7 does not.
        lastAttachedPosition = position

        // itemViews is keyed by position, and onViewDetachedFromWindow removes the entry again. getItemView returns null for
        // any key not held.
        itemViews.put(holder.layoutPosition, holder.binding.root)
    }

    /**
     * This is the counterpart of the attach hook for movement the other way. It reports when a
     * UNIT row detaches one position below the last detach.
     */
    override fun onViewDetachedFromWindow(holder: BindingViewHolder<out ViewDataBinding>) {
        val position = holder.layoutPosition
        // This fires only when the position is exactly one below the last value recorded here, and never
        // for position 0. The -1 set in init means the first call never matches.
        if (position > 0 &&
            lastDetachedPosition - position == 1) {
            // Here the detaching row itself must be UNIT, whereas the attach hook checks the row
            // before.
            getItem(position)?.let {

                if (it.itemType == ChartItemType.UNIT) {
                    // 向前查找unitIndex大于0的正式课，最多查到下标1
                    var index = position - 1
                    var previous: ChartItem?
                    do {
                        // From position 5, the loop reads indexes 4, 3, 2 and 1 and stops early at
                        // the first official item with a positive unitIndex. From position 1, it
                        // reads only index 0.
                        previous = getItem(index)
                    } while ((previous !is ChartItemOfficial || previous.getUnitIndex() <= 0) && --index > 0)
                    if (previous is ChartItemOfficial) {
                        clickListener?.onPositionClick(
                            previous.getUnitIndex()
                        )
                    }
                }
            }
        }

        // Stored whether or not a report was made, so the next detach is compared with this one.
        lastDetachedPosition = position

        // Keeps getItemView from returning a view that is no longer attached.
        itemViews.remove(holder.layoutPosition)
    }

    /**
     * Each value returned must be one registered in init.
     */
    override fun getItemType(item: ChartItem): Int {
        return when (item.itemType) {

            // 上一级
            ChartItemType.PRE_LEVEL -> 0

            // 下一级
            ChartItemType.NEXT_LEVEL -> 1

            // 空白
            ChartItemType.EMPTY -> 2

            // 上课指南
            ChartItemType.GUIDE -> 3

            // 体验课
            ChartItemType.TRIAL -> 4

            // 单元路段
            ChartItemType.UNIT -> 5

            // 正式课
            else -> {
                // Within the default branch, official lessons split by lessonType into video (2),
                // assessment (3) and everything else.
                if (item is ChartItemOfficial) {
                    when (item.getLessonType()) {
                        // 视频课
                        2 -> {
                            6
                        }

                        // 测评课
                        3 -> {
                            7
                        }

                        // 正式课
                        else -> {
                            8
                        }
                    }
                } else {
                    // Any other item reaching this branch uses the empty layout, so only its
                    // background is drawn.
                    2
                }
            }
        }
    }
}
