/*
 * Search screen where the user types a keyword to filter a course's teachers and picks one.
 * initData injects the route arguments and creates the OfficialTeacherSearchList for mCourseId.
 * initViews hands that list and the adapter to the query list view, makes every search-bar edit
 * update the filter and keyword, and subscribes to teacher-binding changes. A pick may create a
 * trade order and then asks the bind service to bind the teacher. The binding callback decides
 * where to go from afterAction, but only while resumed is true. The subscription is removed in
 * onDestroy.
 */
package cn.obvalia.junior.appointment.selectteacher.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSearchTeacherBinding
import cn.obvalia.junior.appointment.selectteacher.model.OfficialTeacherSearchList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService
import com.obvalia.talk.baseservice.service.TradeService
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.autosize.RendaVelAdapt
import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/select/single/search/teacher/fragment", name = "搜索选择老师页面fragment")
class OfficialCourseSearchTeacherFragment : BaseFragment<FragmentOfficialCourseSearchTeacherBinding>(),
    RendaVelAdapt {
    @Autowired(name = "course_id")
    @JvmField
    var mCourseId: Long = 0

    @Autowired(name = "serial_no")
    @JvmField
    var mSelectTeacherSerialNumber: Long = 0

    @Autowired(name = "from")
    @JvmField
    var mFrom: Long = 0

    @Autowired(name = "sid")
    @JvmField
    var sid: Long = 0

    @Autowired(name = "stype")
    @JvmField
    var stype: Int = 0

    @Autowired(name = "ctype")
    @JvmField
    var ctype: Int = 0

    @Autowired(name = "profile")
    @JvmField
    var currentTeacher: MemberInfo? = null

    @Autowired(name = "afterAction")
    @JvmField
    var afterAction: Int = 0

    /**
     * Created in initData, so initData has to run before initViews reads it.
     */
    private lateinit var teacherList: OfficialTeacherSearchList
    private lateinit var teacherAdapter: OfficialCourseSearchTeachersAdapter
    private var selectedTeacher: MemberInfo? = null

    // Whether the page is currently visible to the user
    var resumed: Boolean = false
        /**
         * Only the lifecycle callbacks at the end of this class change it.
         */
        private set

    override fun getLayoutResId(): Int = R.layout.fragment_official_course_search_teacher

    /**
     * The nav bar is also the search input; setupSearchBar attaches the text watcher to it.
     */
    override fun getNavBar(): View {
        return dataBindingView.navBar
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        // Built after inject, so the list is tied to the injected course id.
        teacherList = OfficialTeacherSearchList(mCourseId)
        return true
    }

    override fun initViews() {
        dataBindingView.navBar.setHint(getString(R.string.search_teacher_hint))
        teacherAdapter = OfficialCourseSearchTeachersAdapter(mActivity, teacherList, selectedTeacher,
            object : OfficialCourseSearchTeachersAdapter.OnSelectedTeacherListener {
                override fun onShowTeacherProfile(profile: ServicerProfile?) {
                    // If the route does not resolve to a ProfileService, the tap does nothing.
                    val profileService = ARouter.getInstance().build("/app_common/service/profile")
                        .navigation() as? ProfileService ?: return

                    profileService.showMemberDetail(mActivity, profile, true)
                }

                // Every path returns true, including a null profile. The listener does no
                // navigation itself; the screen moves on only from the callback registered in
                // bindTeacherChange.
                override fun onSelectedTeacher(profile: ServicerProfile?): Boolean {
                    // A non-zero serial number means this pick belongs to a purchase. The trade
                    // order is requested before the null check, so it is sent even when profile is
                    // null, with teacher id 0.
                    if (mSelectTeacherSerialNumber != 0L) {
                        val tradeService = ARouter.getInstance().build("/course/service/update/purchase/info").navigation() as? TradeService
                        tradeService?.createTradeOrder(mCourseId, sid, stype, ctype, 0, profile?.id() ?: 0L) {
                        }
                    }

                    if (profile == null) {
                        return true
                    }

                    val teacherService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation() as? AppointmentTeacherBindService

                    teacherService?.bindTeacher(mCourseId, profile, "其他")

                    return true
                }
            })
        // Select mode is on exactly when a non-zero serial number was passed in.
        teacherAdapter.setSelectMode(mSelectTeacherSerialNumber != 0L)
        dataBindingView.queryListView.bindQuery(teacherList, teacherAdapter)
        // Refresh and load-more gestures are turned off; the only load-more trigger left is the
        // one enabled on the next line.
        dataBindingView.queryListView.disableRefreshAndLoadMore()
        dataBindingView.queryListView.setLoadMoreOnLastItemVisible(true)
        setupSearchBar()
        bindTeacherChange()
    }

    private fun setupSearchBar() {
        dataBindingView.navBar.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the text resets the filter and keyword to "" and removes the clear icon
                // with resource 0. For example, typing "Li" and deleting both letters calls
                // setFilter("L") and then setFilter("").
                if (!TextUtils.isEmpty(s)) {
                    dataBindingView.navBar.setRightImageResource(R.mipmap.icon_search_clear)
                    teacherList.setFilter(s.toString())
                    teacherAdapter.setKeyword(s.toString())
                } else {
                    dataBindingView.navBar.setRightImageResource(0)
                    teacherList.setFilter("")
                    teacherAdapter.setKeyword("")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        // Tapping anywhere on the bar moves focus to its text input.
        dataBindingView.navBar.setOnClickListener {
            dataBindingView.navBar.requestInputFocus()
        }

        dataBindingView.navBar.setBackViewClickListener {
            // Copied into a local so the null check still holds at the call. Back goes through the
            // transactor when one hosts this fragment, otherwise through the activity.
            val transactor = mFragmentTransactor
            if (transactor != null) {
                transactor.transactBack()
            } else {
                mActivity?.onBackPressed()
            }
        }

    }

    private fun bindTeacherChange() {
        val teacherService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation() as? AppointmentTeacherBindService
        // Only the teacher argument is used; the other two are ignored.
        teacherService?.queryTeacherBind(this) { _: Long, teacher: MemberInfo?, _: String? ->
            if (!resumed) {
                return@queryTeacherBind
            }
            // 1: open the teacher's schedule table, 2: open the study plan editor, otherwise go back
            when (afterAction) {
                1 -> {
                    val option = OtherScheduleTableOption(ServicerProfile(teacher))
                    // The injected int is turned back into a CourseType for the schedule option.
                    option.courseType = CourseType.fromValue(ctype)
                    option.courseId = mCourseId
                    option.sid = sid
                    option.serialNo = mSelectTeacherSerialNumber
                    option.stype = stype
                    val param = Param()
                    param.put("option", option)
                    // The fallback after ?: runs when mFragmentTransactor is null, and also when
                    // transactActivity itself returns null.
                    mFragmentTransactor?.transactActivity("/base_appointment/schedule/activity/otherscheduletable", param)
                            ?: RouterConstants.navigate(
                                    activity,
                                    "/base_appointment/schedule/activity/otherscheduletable",
                                    param
                            )
                }
                2 -> {
                    // This route expects the course id under "kid" and the teacher under
                    // "servicerProfile", passed as the raw MemberInfo rather than wrapped.
                    val parm = Param()
                    parm.put("kid", mCourseId)
                    parm.put("servicerProfile", teacher)
                    parm.put("sid", sid)
                    parm.put("stype", stype)
                    parm.put("ctype", ctype)
                    mFragmentTransactor?.transactActivity("/junior_appointment/parent/studyplanedit", parm)
                            ?: RouterConstants.navigate(
                                    activity,
                                    "/junior_appointment/parent/studyplanedit",
                                    parm
                            )
                }
                else -> {
                    val transactor = mFragmentTransactor
                    if (transactor != null) {
                        transactor.transactBack()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Removes the registration made with this fragment as owner in bindTeacherChange.
     */
    private fun unbindTeacherService() {
        val teacherService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation() as? AppointmentTeacherBindService
        teacherService?.unbindTeacher(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here stops callbacks from reaching a destroyed fragment.
        unbindTeacherService()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide through the fragment manager do not pause the fragment, so visibility is
        // tracked here as well.
        resumed = !hidden
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    companion object
}
