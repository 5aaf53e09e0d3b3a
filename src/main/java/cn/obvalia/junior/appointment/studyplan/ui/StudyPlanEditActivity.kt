/*
 * Opens the fixed appointment edit screen. Route arguments are injected into the fields at the
 * start of initViews, and then all eight are handed to the fragment at the studyplanedit/outer
 * route, together with a flag asking it to show its navigation bar. That fragment fills the
 * container with a fade. Pressing back records an analytics event before the normal back handling.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import androidx.fragment.app.Fragment

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentActivityStudyPlanEditBinding
import cn.obvalia.junior.appointment.studyplan.viewmodel.StudyPlanViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.profile.profile.ServicerProfile

import kotlin.jvm.JvmField

@Route(
    path = "/junior_appointment/parent/studyplanedit",
    name = "固定预约编辑页面"
)
class StudyPlanEditActivity : BaseBindingActivity<StudyPlanViewModel, ParentActivityStudyPlanEditBinding>() {

    /**
     * Defaults apply when a key is absent: 0 for the ids and types, empty strings for installurl
     * and audio, null for the profile and -1 for source.
     */
    @Autowired(name = "sid")
    @JvmField
    var sid: Long = 0

    @Autowired(name = "stype")
    @JvmField
    var stype: Int = 0

    @Autowired(name = "kid")
    @JvmField
    var kid: Long = 0

    @Autowired(name = "servicerProfile")
    @JvmField
    var servicerProfile: ServicerProfile? = null

    @Autowired(name = "installurl")
    @JvmField
    var installurl: String = ""

    @Autowired(name = "audio")
    @JvmField
    var audio: String = ""

    /**
     * With no name given, ARouter reads this field from the key ctype, its own name.
     */
    @Autowired
    @JvmField
    var ctype: Int = 0

    @Autowired(name = "source")
    @JvmField
    var source: Int = -1

    override fun initViews() {
        // Injection has to come first, because the builder below copies the field values at the
        // moment it runs.
        ARouter.getInstance().inject(this)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(
            R.id.fragment_container,
            ARouter.getInstance().build("/junior_appointment/parent/studyplanedit/outer")
                .withBoolean("fragmentShowNavBar", true)
                .withSerializable("servicerProfile", servicerProfile)
                .withInt("source", source)
                .withString("installurl", installurl)
                .withString("audio", audio)
                .withLong("sid", sid)
                .withLong("kid", kid)
                .withInt("stype", stype)
                .withInt("ctype", ctype)
                .navigation() as Fragment
        )
        transaction.commit()
    }

    override fun getLayoutResId(): Int = R.layout.parent_activity_study_plan_edit

    override fun onBackPressed() {
        UMAnalyticsHelper.onEvent(this, "Bind_Study_Plan", "用户编辑后点返回")
        super.onBackPressed()
    }
}
