/*
 * Shows a web page full-screen inside this activity. open() starts it with the page address and a
 * course id in the intent. initData() reads the address back and returns false when it is missing
 * or empty. initViews() then asks ARouter for a web-view fragment, hands it the address and places
 * it in the progress container.
 */
package com.obvalia.intensive_reading

import android.content.Context
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The child's learning progress in picture-book reading: the progress web page the backend names.
 */
class InteractivePictureBookProgressActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    private var url: String? = null

    override fun getLayoutResId(): Int = R.layout.intensive_reading_activity_progress

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        url = intent.getStringExtra(KEY_URL)
        // Null and empty addresses both give false, so an open() call with "" counts as missing.
        return !url.isNullOrEmpty()
    }

    override fun getViews() {
    }

    override fun initViews() {
        // If the route yields no Fragment, the method returns and the container stays empty.
        val fragment = ARouter.getInstance()
            .build("/webview/web/fragment/palfishwebview")
            .withString("url", url)
            .navigation() as? Fragment ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.intensive_reading_progress_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun registerListeners() {
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_COURSE_ID = "kid"

        fun open(context: Context, url: String, courseId: Long) {
            context.startActivity(Intent(context, InteractivePictureBookProgressActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_COURSE_ID, courseId))
        }
    }
}
