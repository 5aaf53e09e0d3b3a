/*
 * Shows the audio materials of one course ware: a textbook section with a title and one play view
 * per audio, and a workbook section that appears only when it has audios. initData reads
 * course_ware_id from the intent, getViews binds the layout views into lateinit fields, and
 * initViews sends the request through LessonMaterialOperation and fills the views in its callback.
 * initViews needs both of the others to have run first; otherwise the id is still 0, or a lateinit
 * field throws when the callback touches it. Request errors are shown as a long toast.
 */
package cn.obvalia.junior.afterclass.material

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.afterclass.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale

@Route(path = "/junior_afterclass/material/lesson")
class LessonMaterialActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {
    companion object

    /**
     * Returned by getLayoutResId as the layout for this screen.
     */
    private val layoutId = R.layout.activity_lesson_material

    /**
     * Stays 0 until initData reads the extra, and is also 0 when the intent has no course_ware_id.
     */
    private var courseWareId = 0L

    /**
     * Holds the workbook section, which initViews makes visible or gone depending on whether any
     * workbook audios came back.
     */
    private lateinit var rlworkbookcontainer: RelativeLayout
    private lateinit var textbookMaterialTitle: TextView
    private lateinit var llTextbookMaterialAudioContainer: LinearLayout
    private lateinit var workbookMaterialTitle: TextView
    private lateinit var llWorkbookMaterialAudioContainer: LinearLayout
    private lateinit var textbookMaterialContainer: RelativeLayout
    private lateinit var workbookMaterialContainer: RelativeLayout

    override fun getViews() {
        rlworkbookcontainer = findViewById(R.id.rl_workbook_container)
        textbookMaterialTitle = findViewById(R.id.textbook_material_title)
        llTextbookMaterialAudioContainer = findViewById(R.id.ll_textbook_material_audio_container)
        workbookMaterialTitle = findViewById(R.id.workbook_material_title)
        llWorkbookMaterialAudioContainer = findViewById(R.id.ll_workbook_material_audio_container)
        textbookMaterialContainer = findViewById(R.id.rl_textbook_material_container)
        workbookMaterialContainer = findViewById(R.id.rl_workbook_material_container)
    }

    override fun initViews() {
        LessonMaterialOperation.requestLessonMaterial(
            this,
            courseWareId,
            object : LessonMaterialOperation.OnGetLessonMaterialInformation {
                // A null LessonMaterialInformation leaves every view as laid out in XML.
                override fun onSuccess(lessonMaterialInformation: LessonMaterialInformation?) {
                    lessonMaterialInformation?.let {
                        // Joins name and page as "%s : %s", so a name of Unit 1 and page 12 become
                        // "Unit 1 : 12", and empty values give " : ". The textbook title is set
                        // even when there are no textbook audios.
                        textbookMaterialTitle.text =
                            String.format(
                                Locale.getDefault(),
                                "%s : %s",
                                it.textbookName,
                                it.textbookPage
                            )
                        // Inside this loop, it is the LessonMaterialAudio and shadows the outer
                        // information object. Each audio gets its own play view and its own
                        // LayoutParams, full width and wrap height. The top margin comes from
                        // material_audio_margin_top and is truncated to whole pixels by toInt.
                        // Views are appended in list order.
                        it.textbookAudios.forEach {
                            val playView = LessonMaterialVoicePlayView(this@LessonMaterialActivity)
                            val params = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.topMargin = ResourcesUtils.getDimension(
                                this@LessonMaterialActivity,
                                R.dimen.material_audio_margin_top
                            )
                                .toInt()
                            playView.bind(
                                it.audioTitle,
                                it.audioUrl
                            )
                            llTextbookMaterialAudioContainer
                                .addView(
                                    playView,
                                    params
                                )
                        }
                        // Unlike the textbook section, the workbook section depends on its audio
                        // list. An empty list hides the whole container even when workbookName and
                        // workbookPage are set.
                        if (it.workbookAudios.size > 0) {
                            rlworkbookcontainer.visibility =
                                View.VISIBLE
                            workbookMaterialTitle.text =
                                String.format(
                                    Locale.getDefault(),
                                    "%s : %s",
                                    it.workbookName,
                                    it.workbookPage
                                )
                            // Built the same way as the textbook loop, but appended to the
                            // workbook audio container.
                            it.workbookAudios.forEach {
                                val playView =
                                    LessonMaterialVoicePlayView(this@LessonMaterialActivity)
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                params.topMargin = ResourcesUtils.getDimension(
                                    this@LessonMaterialActivity,
                                    R.dimen.material_audio_margin_top
                                )
                                    .toInt()
                                playView.bind(
                                    it.audioTitle,
                                    it.audioUrl
                                )
                                llWorkbookMaterialAudioContainer.addView(
                                    playView,
                                    params
                                )
                            }
                        } else {
                            rlworkbookcontainer.visibility =
                                View.GONE
                        }
                    }
                }

                override fun onError(msg: String?) {
                    // msg is nullable and is passed to the toast as is.
                    RendavelToastUtils.showLongToast(msg)
                }
            })
    }

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun initData(): Boolean {
        // A missing extra gives 0, and the material request is then made with course ware id 0.
        courseWareId = this.intent.getLongExtra("course_ware_id", 0)
        return true
    }

    override fun registerListeners() {

    }
}
