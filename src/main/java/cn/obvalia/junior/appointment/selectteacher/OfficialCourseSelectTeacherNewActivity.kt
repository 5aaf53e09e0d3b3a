/*
 * Hosts a screen whose routing extras are injected into fields and forwarded to an outer fragment
 * that fills the layout's container. initData injects the extras and reports success only when
 * courseId is nonzero. initViews then builds the fragment through the router and swaps it in with
 * a fade. Back presses go first to that fragment, which can block them.
 */
package cn.obvalia.junior.appointment.selectteacher

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ActivityOfficialCourseSelectTeacherNewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/select/single/teacher", name = "官方课预约，选择老师")
class OfficialCourseSelectTeacherNewActivity :
    BaseBindingActivity<RendaVelViewModel, ActivityOfficialCourseSelectTeacherNewBinding>() {
  companion object

  /**
   * Kept so onBackPressed can ask the fragment whether to allow back; it stays null until
   * initViews runs.
   */
  private var outerFragment: OfficialCourseSelectTeacherNewOuterFragment? = null

  @Autowired(name = "courseId")
  @JvmField
  var courseId: Long = 0L

  @Autowired(name = "sid")
  @JvmField
  var sid: Long = 0L

  @Autowired(name = "stype")
  @JvmField
  var stype: Int = 0

  @Autowired(name = "ctype")
  @JvmField
  var ctype: Int = 0

  /**
   * Read from the "requestNumber" extra and passed on to the fragment under that same key.
   */
  @Autowired(name = "requestNumber")
  @JvmField
  var mSelectTeacherSerialNumber: Long = 0L

  @Autowired(name = "currentTeacher")
  @JvmField
  var mCurrentTeacher: MemberInfo? = null

  @Autowired(name = "afterAction")
  @JvmField
  var afterAction: Int = 0

  @Autowired(name = "from")
  @JvmField
  var mFrom: Long = 0L

  private val layoutResId = R.layout.activity_official_course_select_teacher_new

  override fun getLayoutResId(): Int = layoutResId

  override fun initData(): Boolean {
    ARouter.getInstance().inject(this)
    // ARouter fills the @Autowired fields from the launch extras; a courseId left at its 0L
    // default makes this return false.
    return courseId != 0L
  }

  override fun initViews() {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(
      android.R.anim.fade_in,
      android.R.anim.fade_out
    )

    // The as cast throws if navigation returns null or a fragment of another type.
    outerFragment =
      ARouter.getInstance().build("/junior_appointment/select/single/teacher/fragment/outer")
        .withSerializable("currentTeacher", mCurrentTeacher)
        .withLong("courseId", courseId)
        .withLong("requestNumber", mSelectTeacherSerialNumber)
        .withLong("sid", sid)
        .withInt("stype", stype)
        .withInt("ctype", ctype)
        .withInt("afterAction", afterAction)
        .navigation() as OfficialCourseSelectTeacherNewOuterFragment
    // replace removes any fragment already in the container, and commit schedules the change
    // instead of running it at once.
    transaction.replace(R.id.fragment_container, outerFragment!!)
    transaction.commit()
  }

  override fun onBackPressed() {
    // Only an explicit false blocks back; a null fragment or true falls through to the default
    // handling.
    if (outerFragment?.canPopBack() == false) {
      return
    }
    super.onBackPressed()
  }
}
