/*
 * Hosts the routed teacher profile page by placing a fragment built through ARouter inside a
 * full-screen white Compose surface. initData injects the refer_url and teacher_id extras and
 * replaces an empty referrer with a fixed label. initViews then forwards those values, the raw
 * "profile" extra and a channel value to the fragment route, so it depends on initData having run
 * first. Activity results are passed to the fragment once it exists.
 */
package com.rendavel.profile

import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.compose.activity.ShowNativeFragment
import com.obvalia.compose.extension.indexToResId
import com.obvalia.compose.theme.AppTheme
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.course.Channel
import kotlin.jvm.JvmField

@Route(path = "/profile/activity/teachernew", name = "老师详情页：少儿英语版", group = "profile")
class TeacherProfileActivity : RendaVelBaseComposeActivity() {
    /**
     * Stays null until initViews has resolved the fragment route.
     */
    private var fragment: Fragment? = null

    @JvmField
    @Autowired(name = "refer_url")
    var referUrl: String? = null

    @JvmField
    @Autowired(name = "teacher_id")
    var teacherId: Long = 0

    /**
     * The tracking call sits inside the Surface content lambda, so it runs each time that lambda
     * composes, not only once per visit.
     */
    @Composable
    override fun SetComposeContent() {
        AppTheme {
            Surface(
                modifier = Modifier.fillMaxSize().background(Color.White),
                content = {
                    ShowNativeFragment(indexToResId(0), fragment)
                    UMAnalyticsHelper.trackEvent(
                        this,
                        false,
                        1,
                        Util.buildParams(
                            "refer_url",
                            referUrl,
                            "teacher_id",
                            teacherId
                        ),
                        "1.2_A670012_page.2_Default_area.2_A670013_ele"
                    )
                }
            )
        }
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        // TextUtils.isEmpty treats both null and "" as empty, which covers the injector storing
        // null when the extra is missing.
        if (TextUtils.isEmpty(referUrl)) {
            referUrl = "其他"
        }
        return true
    }

    override fun initViews() {
        // The "profile" extra is passed through unchanged and may be null; the page then loads the
        // teacher by "teacher_id".
        val tmpFragment = ARouter.getInstance()
            .build("/profile/fragment/teachernew")
            .withSerializable(
                "profile",
                intent.getSerializableExtra("profile")
            )
            .withString("refer_url", referUrl)
            .withLong("teacher_id", teacherId)
            .withInt("channel", Channel.kServicerProfile.value());
        // navigation() is cast without a check, so a null or non-Fragment result throws here.
        fragment = tmpFragment.navigation() as Fragment
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When fragment is non-null, its onActivityResult returns Unit and the elvis branch is
        // skipped, so super runs only while fragment is still null.
        fragment?.onActivityResult(requestCode, resultCode, data)
            ?: super.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
