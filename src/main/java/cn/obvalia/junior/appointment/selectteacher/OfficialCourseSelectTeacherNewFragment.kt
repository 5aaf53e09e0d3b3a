/*
 * Shows a teacher list for a course, with four filter tabs (country, gender, time, tag) that
 * narrow an OfficialCourseTeacherFilterList whose endpoint is chosen by selectTeacherType.
 * initData builds that list before initViews binds it to the recycler view through the adapter and
 * loads the first page. Each filter choice is written back into the list through its setters,
 * while filterType records which tab's popup is open so refreshFilterLabels can draw the matching
 * arrow. Country, gender and tag share one inline action-sheet view that is moved for each tab,
 * whereas time uses a separate sheet that can open a date-time dialog. The fragment listens for
 * list updates between onResume and onDestroy to switch the empty state, and teacher taps go to
 * ARouter services after first closing any open filter popup.
 */
package cn.obvalia.junior.appointment.selectteacher

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSelectTeacherNewBinding
import cn.obvalia.junior.appointment.selectteacher.interfaces.OnSelectedTeacherListener
import cn.obvalia.junior.appointment.selectteacher.interfaces.TableJump
import cn.obvalia.junior.appointment.selectteacher.interfaces.TableJumpUser
import cn.obvalia.junior.appointment.selectteacher.model.FilterableCountry
import cn.obvalia.junior.appointment.selectteacher.model.FilterableGender
import cn.obvalia.junior.appointment.selectteacher.model.FilterableTag
import cn.obvalia.junior.appointment.selectteacher.model.OfficialCourseTeacherFilterList
import cn.obvalia.junior.appointment.selectteacher.operation.TeacherFilterOperation
import cn.obvalia.junior.appointment.selectteacher.widget.PopUpTimeSelectSheet
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.PopUpActionSheet
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.picker.configure.PickerOptions
import com.obvalia.picker.dialog.DateTimeDialog
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService
import com.obvalia.talk.baseservice.service.TradeService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.dialog.IDialog
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.JvmField
import me.jessyan.autosize.utils.ScreenUtils

/**
 * Route path under which ARouter can build this fragment; the Autowired fields below are declared
 * for injection from that route's arguments, each under the key named in its annotation.
 */
@Route(name = "官方课预约，选择老师外层fragment", path = "/junior_appointment/select/single/teacher/fragment")
class OfficialCourseSelectTeacherNewFragment : BaseFragment<FragmentOfficialCourseSelectTeacherNewBinding>(),
    OnSelectedTeacherListener,
    DateTimeDialog.DateTimeListener,
    TableJumpUser,
    BaseList.OnListUpdateListener {


    /**
     * Passed unchanged to createTradeOrder in isMemberVisible, together with stype and ctype.
     */
    @Autowired(name = "sid")
    @JvmField
    var sid: Long = 0L

    /**
     * Used as the filter list's course, to choose a 24-hour or 3-hour lead time for custom times,
     * and in both the trade order and the teacher binding.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: Long = 0L

    @Autowired(name = "ctype")
    @JvmField
    var ctype = 0

    @Autowired(name = "stype")
    @JvmField
    var stype = 0

    /**
     * Handed to the adapter in initViews; may be null.
     */
    @Autowired(name = "currentTeacher")
    @JvmField
    var mCurrentTeacher: MemberInfo? = null

    @Autowired(name = "from")
    @JvmField
    var mFrom = 0L

    /**
     * 选课流程标记
     */
    @Autowired(name = "requestNumber")
    @JvmField
    var mSelectTeacherSerialNumber: Long = 0L

    /**
     * 老师表中，tab的索引
     */
    @Autowired(name = "selectTeacherTabIndex")
    @JvmField
    var mSelectTeacherTabIndex = 0

    /**
     * 1：进入老师库搜索列表
     * 2：进入特保队列表
     * 3：进入老师书架
     */
    @Autowired(name = "selectTeacherType")
    @JvmField
    var selectTeacherType: Int = 1

    /**
     * Holds only the annotation below, which marks filterType; with SOURCE retention it is dropped
     * at compile time and checks nothing at run time.
     */
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
        private annotation class
        PopupTeacherFilterType
    }

    /**
     * Which filter popup is open: 0 none, 1 country, 2 gender, 3 time, 4 tag. Clicking the open
     * tab again resets it to 0, and every selection or dismissal also resets it before
     * refreshFilterLabels runs.
     */
    @PopupTeacherFilterType
    private var filterType = 0

    /**
     * Built in initData with gender codes 1 and 2; lateinit, so reading it before initData has run
     * throws.
     */
    private lateinit var genderList: ArrayList<FilterableGender>
    /**
     * Refilled from TeacherFilterOperation in onViewCreated; the tag popup lists whatever it holds
     * at the moment it opens.
     */
    private val tagList = arrayListOf<FilterableTag>()
    /**
     * The country popup uses each entry's position in this list as its item id, so selections are
     * read back by index.
     */
    private val countryList = arrayListOf<FilterableCountry>()

    private var teachersAdapter: OfficialCourseSelectTeachersNewAdapter? = null
    /**
     * Created in initData and shared with the adapter and the recycler view; each filter setter
     * writes into it.
     */
    private lateinit var filterList: OfficialCourseTeacherFilterList
    /**
     * 0 means no time filter; any other value makes the time label show the active text.
     */
    private var startTime: Long = 0L //开始日期

    /**
     * 选中的国家
     */
    private var selectedCountry: FilterableCountry? = null

    /**
     * 选中的性别
     */
    private var selectedGender: FilterableGender? = null

    /**
     * Tag ids currently applied; replaced as a whole on each tag confirmation and used to
     * preselect those tags and move them to the front of the popup.
     */
    private var tagIdList: ArrayList<Int> = arrayListOf()

    /**
     * Rebuilt each time the time tab opens and dismissed at the start of showFilterPopup, so only
     * the latest sheet is tracked.
     */
    private var timeSelectSheet: PopUpTimeSelectSheet? = null

    /**
     * Set by setTableJump; while it is null, the jump button does nothing.
     */
    private var tableJump: TableJump? = null

    /**
     * Builds the gender choices and the teacher list; the URL depends only on selectTeacherType,
     * so the list's endpoint is fixed for the fragment's lifetime.
     */
    override fun initData(): Boolean {
        genderList = arrayListOf<FilterableGender>(
            FilterableGender(gender = 1, genderLabel = getString(R.string.gender_male)),
            FilterableGender(gender = 2, genderLabel = getString(R.string.gender_female))
        )

        val url = when (selectTeacherType) {
            //老师库搜索
            1 -> "/teacherapi/teachermg/search/teacher/es"
            //特保队列表
            2 -> "/teacherapi/teachermg/preferred/teachers/get"
            //老师书架
            3 -> "/teacherapi/teachermg/follow/teachers/get"
            else -> ""
        }
        filterList = OfficialCourseTeacherFilterList(
            courseId,
            url
        )
        return true
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Each tab click first toggles its popup and then refreshes the labels, so the arrow
        // reflects the filterType just set; the event id string is passed unchanged to the
        // analytics helper.
        dataBindingView.flCountryFilter.setOnClickListener {
            showFilterPopup(1)
            refreshFilterLabels()
            UMAnalyticsHelper.trackEvent(
                this@OfficialCourseSelectTeacherNewFragment.context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_A850013_page.2_Default_area.2_A850017_ele"
            )
        }

        dataBindingView.flGenderFilter.setOnClickListener {
            showFilterPopup(2)
            refreshFilterLabels()
            UMAnalyticsHelper.trackEvent(
                this@OfficialCourseSelectTeacherNewFragment.context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_A850013_page.2_Default_area.2_A850018_ele"
            )
        }

        dataBindingView.flTimeFilter.setOnClickListener {
            showFilterPopup(3)
            refreshFilterLabels()
            UMAnalyticsHelper.trackEvent(
                this@OfficialCourseSelectTeacherNewFragment.context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_A850013_page.2_Default_area.2_A850019_ele"
            )
        }

        dataBindingView.flTagFilter.setOnClickListener {
            showFilterPopup(4)
            refreshFilterLabels()
            UMAnalyticsHelper.trackEvent(
                this@OfficialCourseSelectTeacherNewFragment.context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_A850013_page.2_Default_area.2_A850020_ele"
            )
        }

        dataBindingView.qvTeacherList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports one event each time scrolling comes to rest, not one per scroll
                // movement.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UMAnalyticsHelper.trackEvent(
                        this@OfficialCourseSelectTeacherNewFragment.context,
                        false,
                        5,
                        Util.getCommonParams(),
                        "1.2_A850013_page.2_Default_area.2_A850015_ele"
                    )
                }
            }
        })

        dataBindingView.jumpToTable.setOnClickListener {
            // Asks the host to jump to this fragment's tab index.
            tableJump?.jumpToRow(mSelectTeacherTabIndex)
        }
    }

    /**
     * 刷新显示label
     */
    private fun refreshFilterLabels() {
        // Country and gender labels show the chosen value's own text, while the tag and time
        // labels only switch to the shared active string.
        if (selectedCountry != null) {
            dataBindingView.tvCountryFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_selected))
            dataBindingView.tvCountryFilter.text = selectedCountry!!.countryName
        } else {
            dataBindingView.tvCountryFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_normal))
            dataBindingView.tvCountryFilter.setText(R.string.filter_country)
        }

        if (selectedGender != null) {
            dataBindingView.tvGenderFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_selected))
            dataBindingView.tvGenderFilter.text = selectedGender!!.genderLabel
        } else {
            dataBindingView.tvGenderFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_normal))
            dataBindingView.tvGenderFilter.setText(R.string.filter_gender)
        }

        if (tagIdList.isNotEmpty()) {
            dataBindingView.tvTagFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_selected))
            dataBindingView.tvTagFilter.setText(R.string.filter_active)
        } else {
            dataBindingView.tvTagFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_normal))
            dataBindingView.tvTagFilter.setText(R.string.filter_tag)
        }

        if (startTime != 0L) {
            dataBindingView.tvTimeFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_selected))
            dataBindingView.tvTimeFilter.setText(R.string.filter_active)
        } else {
            dataBindingView.tvTimeFilter.setTextColor(ResourcesUtils.getColor(context, R.color.filter_normal))
            dataBindingView.tvTimeFilter.setText(R.string.filter_time)
        }

        // All four arrows are reset to collapsed first so that, after the when below, at most one
        // tab shows an expanded arrow; with filterType 0 none does.
        dataBindingView.tvCountryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_collapsed, 0)
        dataBindingView.tvGenderFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_collapsed, 0)
        dataBindingView.tvTimeFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_collapsed, 0)
        dataBindingView.tvTagFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_collapsed, 0)

        when (filterType) {
            1 -> {
                dataBindingView.tvCountryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_expanded, 0)
            }
            2 -> {
                dataBindingView.tvGenderFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_expanded, 0)
            }

            3 -> {
                dataBindingView.tvTimeFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_expanded, 0)
            }
            4 -> {
                dataBindingView.tvTagFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_arrow_expanded, 0)
            }
        }
    }

    /**
     * 展示筛选弹窗
     */
    private fun showFilterPopup(type: Int) {
        // Both popups are closed before anything else, so switching from one tab to another never
        // leaves two of them open.
        dataBindingView.popupTeacherFilter.visibility = View.GONE
        timeSelectSheet?.dismiss(true)

        // A second click on the open tab only closes it: filterType goes back to 0 and no popup is
        // rebuilt.
        if (type == filterType) {
            filterType = 0
            return
        }

        filterType = type

        // Extra left shift, applied only to the country popup.
        val margin = ResourcesUtils.getDimension(context, R.dimen.country_popup_offset).toInt()
        //用于获取控件在屏幕上的位置
        val location = IntArray(2)
        val items = ArrayList<PopUpActionSheet.PopupItem>()

        val rawScreenWidth = ScreenUtils.getRawScreenSize(context)[0]
        val rawScreenHeight = ScreenUtils.getRawScreenSize(context)[1]

        // In pad mode with a landscape raw screen, 61.8% of the raw width is subtracted from the
        // tab's x position when placing the popup; otherwise nothing is subtracted. Example: a
        // 2000×1200 raw screen gives padOffset 1236, so a country tab at x 1500 with a margin of
        // 12 gets marginStart 1500 - 1236 - 12 = 252.
        val padOffset =
            if (PadManager.instance
                    .isPadModeEnabled() && rawScreenWidth > rawScreenHeight
            ) (ScreenUtils.getRawScreenSize(context)[0] * 0.618).toInt() else 0

        when (filterType) {
            //国家
            1 -> {
                dataBindingView.popupTeacherFilter.visibility = View.VISIBLE
                dataBindingView.popupTeacherFilter.setShowDivider(false)

                // Country uses screen coordinates and subtracts the extra margin, whereas gender
                // below uses window coordinates with no margin.
                dataBindingView.tvCountryFilter.getLocationOnScreen(location)
                // Item ids are positions in countryList; indexOf compares with equals, so equal
                // entries would share the first position.
                for (country in countryList) {
                    items.add(
                        PopUpActionSheet.PopupItem(
                            countryList.indexOf(country),
                            country.countryName,
                            0
                        )
                    )

                }

                // With no country chosen, indexOf returns -1, which is not the id of any item.
                dataBindingView.popupTeacherFilter.setSelectedIds(
                    arrayListOf(
                        countryList.indexOf(
                            selectedCountry
                        )
                    ), ResourcesUtils.getColor(context, R.color.filter_selected)
                )
                // Single choice with no confirm button: picking an item reports it straight to
                // onItemsSelected.
                dataBindingView.popupTeacherFilter.setConfirmOptions(false)
                dataBindingView.popupTeacherFilter.setItems(
                    items,
                    object : PopUpActionSheet.OnPopupActionSheetItem {
                        override fun onItemsSelected(selectedIds: ArrayList<Int>) {
                            // An empty result keeps the previous country instead of clearing it,
                            // so this popup cannot remove a country once one is chosen.
                            if (selectedIds.isNotEmpty()) {
                                selectedCountry = countryList[selectedIds[0]]
                            }
                            filterType = 0

                            refreshFilterLabels()
                            // An empty code is sent when no country has been chosen yet.
                            filterList.setCountry(selectedCountry?.countryCode ?: "")
                        }
                    }
                )
                // Anchors the shared popup to the start edge, undoing the end anchoring that the
                // tag tab may have left on the same view; both relative and absolute rules are
                // set.
                val param = dataBindingView.popupTeacherFilter.layoutParams as RelativeLayout.LayoutParams?
                param?.removeRule(RelativeLayout.ALIGN_PARENT_END)
                param?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                param?.addRule(RelativeLayout.ALIGN_PARENT_START)
                param?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                param?.marginStart = location[0] - padOffset - margin

                param?.bottomMargin = 0
                // The arrow sits half the country label's measured width in from the start;
                // measuredWidth is 0 until that label has been laid out.
                dataBindingView.popupTeacherFilter.setArrowPosition(
                    0,
                    Gravity.START,
                    dataBindingView.tvCountryFilter.measuredWidth / 2
                )
            }
            //性别
            2 -> {
                dataBindingView.popupTeacherFilter.visibility = View.VISIBLE
                dataBindingView.popupTeacherFilter.setShowDivider(false)

                dataBindingView.tvGenderFilter.getLocationInWindow(location)
                for (gender in genderList) {
                    items.add(
                        PopUpActionSheet.PopupItem(
                            genderList.indexOf(gender),
                            gender.genderLabel,
                            0
                        )
                    )
                }


                // Same index-based preselection as for country, giving -1 when no gender is
                // chosen.
                dataBindingView.popupTeacherFilter.setSelectedIds(
                    arrayListOf(
                        genderList.indexOf(
                            selectedGender
                        )
                    ), ResourcesUtils.getColor(context, R.color.filter_selected)
                )
                dataBindingView.popupTeacherFilter.setConfirmOptions(false)
                dataBindingView.popupTeacherFilter.setItems(
                    items,
                    object : PopUpActionSheet.OnPopupActionSheetItem {
                        override fun onItemsSelected(selectedIds: ArrayList<Int>) {
                            if (selectedIds.isNotEmpty()) {
                                // As with country, an empty selection leaves the earlier gender in
                                // place.
                                selectedGender = genderList[selectedIds[0]]
                            }
                            filterType = 0

                            refreshFilterLabels()
                            // Sends gender code 1 or 2 from initData, or 0 when none has been
                            // picked.
                            filterList.setGender(selectedGender?.gender ?: 0)
                        }
                    }
                )
                val param = dataBindingView.popupTeacherFilter.layoutParams as RelativeLayout.LayoutParams?
                param?.removeRule(RelativeLayout.ALIGN_PARENT_END)
                param?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                param?.addRule(RelativeLayout.ALIGN_PARENT_START)
                param?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                param?.marginStart = location[0] - padOffset
                param?.bottomMargin = 0

                // The gender arrow is centred rather than offset from the label.
                dataBindingView.popupTeacherFilter.setArrowPosition(0, Gravity.CENTER_HORIZONTAL, 0)
            }
            //时间
            3 -> {

                // Time uses its own sheet, anchored to flTimeFilter and seeded with the current
                // startTime, instead of the inline popup.
                timeSelectSheet =
                    PopUpTimeSelectSheet(mActivity!!, 0, Gravity.START,
                        dataBindingView.tvTimeFilter.measuredWidth, startTime, dataBindingView.flTimeFilter,
                        object : PopUpTimeSelectSheet.OnPopupTimeSelected {
                            // The sheet's cancel path opens a custom date-time picker; the
                            // picker's result comes back through onDateTimeSelected, not here.
                            override fun onCancel() {
                                //自定义
                                val todayDate = Date()
                                // Earliest start offered: 24 hours ahead for kid courses, 3 hours
                                // otherwise. 24 × 3,600,000 = 86,400,000 ms still fits in Int.
                                val future = if (KidDefinition.isKidCourse(courseId)) 24 else 3
                                val begin = Date(todayDate.time + future * 60 * 60 * 1000)
                                // The picker allows a 30-day window from that earliest start; 30L
                                // keeps the product in Long, since 2,592,000,000 ms exceeds Int's
                                // maximum of 2,147,483,647. Example: at 10:00 on a non-kid course
                                // the picker opens at 13:00 and ends 30 days later at 13:00.
                                DateTimeDialog.Builder((context as FragmentActivity))
                                    .setType(2)
                                    .setPickerOptions(
                                        PickerOptions.Builder()
                                            .setSelectedDate(begin)
                                            .setMinDate(begin)
                                            .setMaxDate(Date(begin.time + 30L * 24 * 60 * 60 * 1000))
                                            .setCyclic(false)
                                            .setOutSideCancelable(true)
                                            .build()
                                    )
                                    .setDateTimeListener(this@OfficialCourseSelectTeacherNewFragment).show()
                            }

                            // The parameter shadows the field, so the field is assigned through
                            // the qualified this.
                            override fun onTimeSelected(startTime: Long) {
                                this@OfficialCourseSelectTeacherNewFragment.startTime =
                                    startTime
                                filterType = 0
                                // Pushes the chosen start into the filter list before the labels
                                // update.
                                filterList.setStamps(startTime)
                                refreshFilterLabels()
                            }
                        })
                timeSelectSheet?.show()
                // When the sheet is dismissed, onPopupDismissed clears filterType and redraws the
                // labels.
                timeSelectSheet?.setOnByDialogDismissListener { dialog ->
                    onPopupDismissed(
                        dialog
                    )
                }
            }
            //标签
            4 -> {
                dataBindingView.popupTeacherFilter.visibility = View.VISIBLE
                dataBindingView.popupTeacherFilter.setShowDivider(false)
                // Selected tags are inserted at position 0, so they end up first in reverse
                // tagList order: with tags A, B, C and B, C selected, the popup shows C, B, A.
                for (tag in tagList) {
                    // Item ids here are tag ids, not positions, so setSelectedIds can take
                    // tagIdList directly.
                    if (tagIdList.contains(tag.tagId)) {
                        items.add(
                            0,
                            PopUpActionSheet.PopupItem(tag.tagId, tag.tagName, 0)
                        )
                    } else {
                        items.add(
                            PopUpActionSheet.PopupItem(tag.tagId, tag.tagName, 0)
                        )
                    }
                }
                dataBindingView.popupTeacherFilter.setSelectedIds(
                    tagIdList, ResourcesUtils.getColor(
                        context,
                        R.color.filter_selected
                    )
                )
                // Tags are multi-select and need a confirm button, unlike country and gender.
                dataBindingView.popupTeacherFilter.setConfirmOptions(
                    true,
                    getString(R.string.confirm),
                    ResourcesUtils.getColor(context, R.color.filter_selected)
                )
                dataBindingView.popupTeacherFilter.setItems(
                    items,
                    object : PopUpActionSheet.OnPopupActionSheetItem {
                        override fun onItemsSelected(selectedIds: ArrayList<Int>) {
                            // The confirmed set replaces the old one; an empty confirmation clears
                            // all tag filters, unlike the country and gender popups.
                            tagIdList.clear()
                            tagIdList.addAll(selectedIds)
                            filterType = 0

                            refreshFilterLabels()
                            filterList.setTagIdList(selectedIds)

                        }
                    }
                )
                // Anchors to the end edge, clearing the start rules set by country or gender, and
                // uses fixed margins from dimens instead of the tab's position.
                val param = dataBindingView.popupTeacherFilter.layoutParams as RelativeLayout.LayoutParams?
                param?.removeRule(RelativeLayout.ALIGN_PARENT_START)
                param?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                param?.addRule(RelativeLayout.ALIGN_PARENT_END)
                param?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                param?.marginEnd = ResourcesUtils.getDimension(context, R.dimen.tag_popup_margin_end).toInt()
                param?.bottomMargin = ResourcesUtils.getDimension(context, R.dimen.tag_popup_margin_bottom).toInt()

                dataBindingView.popupTeacherFilter.setArrowPosition(0, Gravity.END, dataBindingView.tvTagFilter.measuredWidth / 2)
            }
        }

    }

    /**
     * Reset run when the time sheet closes: no popup is marked open and all arrows return to
     * collapsed.
     */
    private fun onPopupDismissed(dialog: IDialog) {
        filterType = 0
        refreshFilterLabels()
    }

    /**
     * Reads filterList, which is lateinit, so initData must already have run. Without a context no
     * adapter is made and the list is neither bound nor refreshed, but the empty view is still
     * hidden and the clicks are still bound.
     */
    override fun initViews() {
        context?.let {
            teachersAdapter = OfficialCourseSelectTeachersNewAdapter(
                it,
                mCurrentTeacher,
                this,
                filterList
            )
            // Rows become selectable only when the serial number is non-zero; the same check gates
            // order creation in isMemberVisible.
            teachersAdapter?.setSelectable(mSelectTeacherSerialNumber != 0L)
            teachersAdapter?.let { adapter ->
                dataBindingView.qvTeacherList.bindQuery(filterList, adapter)
            }
            // Binding does not query; the first page is loaded here.
            filterList.refresh()
        }
        dataBindingView.emptyView.visibility = View.GONE

        bindClickListeners()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_official_course_select_teacher_new
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume.
        filterList.unregisterOnListUpdateListener(this)
    }

    /**
     * Runs on each list update. On an empty result only type 3 swaps in the empty view; the other
     * types keep the list visible and show a toast instead.
     */
    override fun onListUpdate() {
        if (filterList.itemCount() == 0) {
            if (selectTeacherType == 3){
                dataBindingView.emptyView.visibility = View.VISIBLE
                dataBindingView.qvTeacherList.visibility = View.GONE
            }else{
                RendavelToastUtils.showLongToast(getString(R.string.select_teacher_empty_tip))
            }
        } else {
            // A non-empty result restores the list and hides the empty view, undoing the type 3
            // empty state.
            dataBindingView.qvTeacherList.visibility = View.VISIBLE
            dataBindingView.emptyView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        UMAnalyticsHelper.trackEvent(
            this@OfficialCourseSelectTeacherNewFragment.context,
            false,
            1,
            Util.getCommonParams(),
            "1.2_A850013_page.2_Default_area.2_A850014_ele"
        )
        // Starts listening here; the matching unregister is in onDestroy.
        filterList.registerOnListUpdateListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags are loaded only when InterStudentHelper reports false; otherwise tagList stays
        // empty and the tag tab keeps its layout visibility.
        if (!InterStudentHelper.isInterStudent()) {
            TeacherFilterOperation.loadFilterableTags(
                activity,
                object : TeacherFilterOperation.OnGetFilterableTags {
                    override fun onTagsLoaded(tags: ArrayList<FilterableTag>) {
                        tagList.clear()
                        // An empty tag set hides the tag tab altogether; a later non-empty load
                        // shows it again.
                        if (tags.isEmpty()) {
                            dataBindingView.flTagFilter.visibility = View.GONE
                        } else {
                            dataBindingView.flTagFilter.visibility = View.VISIBLE
                            tagList.addAll(tags)
                        }
                    }
                }
            )
        }

        // Resets the list position each time the view is created.
        dataBindingView.qvTeacherList.scrollToTop()
    }

    override fun onDateTimeSelected(date: Date, formatedDate: String?) {
        // The picker gives milliseconds, which are divided by 1000 into seconds before being
        // handed back to the time sheet.
        timeSelectSheet?.setSelectedTime(date.time / 1000)
    }

    /**
     * Returns true only when the fragment is resumed and the inline popup was showing and is now
     * hidden; callers use this to swallow the tap. The time sheet is not checked here.
     */
    fun hideFilterPopupIfVisible(): Boolean {
        if (isResumed) {
            if (dataBindingView.popupTeacherFilter.visibility == View.VISIBLE) {
                dataBindingView.popupTeacherFilter.visibility = View.GONE
                filterType = 0
                refreshFilterLabels()
                return true
            }
        }
        return false
    }



    /**
     * A tap while the inline filter popup is open only closes it; otherwise the teacher profile
     * opens through the profile service, if that route resolves to one.
     */
    override fun onTeacherSelected(profile: ServicerProfile?) {
        if (hideFilterPopupIfVisible()) {
            return
        }

        (ARouter.getInstance().build("/app_common/service/profile")
            .navigation() as? ProfileService)?.showMemberProfile(
            context,
            profile,
            true,
            "选择老师列表",
        )
    }

    override fun setTableJump(tableJump: TableJump) {
        this.tableJump = tableJump
    }

    /**
     * Returns false only when the tap was used to close the popup, and true otherwise, even for a
     * null member. A non-null member gets a trade order when the serial number is non-zero, and is
     * then bound to the course.
     */
    override fun isMemberVisible(info: MemberInfo?): Boolean {
        if (hideFilterPopupIfVisible()) {
            return false
        }

        if (mSelectTeacherSerialNumber != 0L && info != null) {
            val tradeService = ARouter.getInstance().build("/course/service/update/purchase/info")
                .navigation() as? TradeService
            // If the route does not resolve to a TradeService, the safe call skips order creation;
            // the trailing lambda ignores its result.
            tradeService?.createTradeOrder(
                courseId,
                sid,
                stype,
                ctype,
                0L,
                info.id()
            ) {
            }
        }

        // Binding runs whether or not an order was created above.
        if (info != null) {
            (ARouter.getInstance().build("/junior_appointment/service/teacher/binder")
                .navigation() as? AppointmentTeacherBindService)?.bindTeacher(
                courseId,
                info,
                "选择老师列表"
            )
        }
        return true
    }
}
