/*
 * Activity shell for the teacher search screen: it receives its launch arguments through ARouter
 * and forwards each one, under the same key, to the search fragment it places in its container.
 * The fields are injected in initData and only read in initViews, so injection has to happen
 * before the fragment is built. Otherwise the fragment gets the zero and null defaults.
 */
package cn.obvalia.junior.appointment.selectteacher.search

import androidx.fragment.app.Fragment
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ActivtiyOfficialCourseSearchTeacherBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/select/single/search/teacher", name = "搜索选择老师页面")
class OfficialCourseSearchTeacherActivity :
    BaseBindingActivity<RendaVelViewModel, ActivtiyOfficialCourseSearchTeacherBinding>() {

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

    /**
     * The profile is forwarded with withSerializable, so MemberInfo has to be Serializable for
     * this to compile.
     */
    @Autowired(name = "profile")
    @JvmField
    var currentTeacher: MemberInfo? = null

    @Autowired(name = "afterAction")
    @JvmField
    var afterAction: Int = 0

    override fun getLayoutResId(): Int = R.layout.activtiy_official_course_search_teacher

    override fun registerListeners() {
    }

    override fun initData(): Boolean {
        // Copies the route extras into the @Autowired fields above.
        ARouter.getInstance().inject(this)
        return true
    }

    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        // The fade animations are set before replace, so they apply to this transaction.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // The fragment is created by route path rather than by constructor, and its arguments are
        // rebuilt from the injected fields.
        val hostFragment = ARouter.getInstance().build("/junior_appointment/select/single/search/teacher/fragment")
            .withLong("course_id", mCourseId)
            .withLong("serial_no", mSelectTeacherSerialNumber)
            .withLong("from", mFrom)
            .withLong("sid", sid)
            .withInt("stype", stype)
            .withInt("ctype", ctype)
            .withSerializable("profile", currentTeacher)
            .withInt("afterAction", afterAction)
            .navigation() as Fragment
        // replace drops any fragment already in fragment_container, so the container holds a
        // single search fragment.
        transaction.replace(R.id.fragment_container, hostFragment)
        transaction.commit()
    }
}
