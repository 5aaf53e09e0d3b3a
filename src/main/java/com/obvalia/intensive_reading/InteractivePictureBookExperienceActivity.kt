/*
 * Shows the trial challenge screen. The product, result and description passed in the intent fill
 * three text views, and the per-day progress is loaded from the server for the course id and
 * openId. open starts the screen with all five extras, stored under the keys this screen reads.
 * initData returns false when no course id arrived. initViews sends the request, tied to the
 * activity's lifecycle, and its answer either fills the progress container or shows the error
 * message.
 */
package com.obvalia.intensive_reading

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.intensive_reading.widgets.InteractivePictureBookProgressItemContainer
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * The trial challenge of picture-book reading: the product, the challenge result and one mark per
 * trial day, fetched for the challenge openId.
 */
class InteractivePictureBookExperienceActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    private var courseId = 0L
    private var openId: String? = null

    override fun getLayoutResId(): Int = R.layout.intensive_reading_activity_experience

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        // 0 is both the default for a missing extra and the value that makes initData return
        // false.
        courseId = intent.getLongExtra(KEY_COURSE_ID, 0L)
        openId = intent.getStringExtra(KEY_OPEN_ID)
        return courseId != 0L
    }

    override fun getViews() {
    }

    override fun initViews() {
        findViewById<TextView>(R.id.intensive_reading_experience_product).text = intent.getStringExtra(KEY_PRODUCT)
        findViewById<TextView>(R.id.intensive_reading_experience_result).text = intent.getStringExtra(KEY_RESULT)
        findViewById<TextView>(R.id.intensive_reading_experience_desc).text = intent.getStringExtra(KEY_DESC)
        // The request sends the course id as "kid" and openId as "openid"; openId is null when the
        // extra is absent.
        HttpTaskBuilder("/kidapi/interactive/picturebook/experience/get")
            .addParam("kid", courseId)
            .addParam("openid", openId)
            .setLifecycleOwner(this)
            .setListener { task ->
                val ent = task.result.data?.optJSONObject("ent")
                // A successful answer that has no "ent" object changes nothing and shows no toast.
                // Only a failed answer shows the error.
                if (task.result.success && ent != null) {
                    findViewById<InteractivePictureBookProgressItemContainer>(R.id.intensive_reading_experience_progress)
                        .bindProgress(ent.optJSONArray("progress"), ent.optString("explain"), ent.optString("title"), ent.optString("content"))
                } else if (!task.result.success) {
                    RendavelToastUtils.showShortToast(task.result.errorMessage())
                }
            }
            .execute()
    }

    override fun registerListeners() {
    }

    companion object {
        private const val KEY_COURSE_ID = "kid"
        private const val KEY_OPEN_ID = "open_id"
        private const val KEY_PRODUCT = "product"
        private const val KEY_RESULT = "result"
        private const val KEY_DESC = "desc"

        /**
         * Each argument is stored under the key constant that initData and initViews read back,
         * e.g. courseId under "kid".
         */
        fun open(context: Context, courseId: Long, openId: String, productName: String, challengeResult: String, statusDesc: String) {
            context.startActivity(Intent(context, InteractivePictureBookExperienceActivity::class.java)
                .putExtra(KEY_COURSE_ID, courseId)
                .putExtra(KEY_OPEN_ID, openId)
                .putExtra(KEY_PRODUCT, productName)
                .putExtra(KEY_RESULT, challengeResult)
                .putExtra(KEY_DESC, statusDesc))
        }
    }
}
