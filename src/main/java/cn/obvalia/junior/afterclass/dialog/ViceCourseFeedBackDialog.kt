/*
 * Runs a multi-question feedback dialog for a recorded lesson from a single object. show keeps the
 * request's JSON, empties the shared answers array and builds the dialog. Every button of the view
 * goes through one DialogClickListener into handleClick, which stores an answer, moves to the next
 * question and calls submit after the last one. dialog, feedback and answers live on the object,
 * so only one feedback round is tracked at a time. A new show resets the answers of any earlier
 * round.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.obvalia.junior.afterclass.R
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Asks the student about a recorded lesson, one question at a time: each of the three faces
 * answers the current question (1, 2 or 3). After the last answer, or on the submit button, the
 * answers go to the server with the lesson's ids and the dialog closes.
 */
object ViceCourseFeedBackDialog {

    /**
     * The dialog shown last. submit and the close button dismiss through it.
     */
    private var dialog: RendaVelDialog? = null
    private var feedback = JSONObject()
    /**
     * Answers in question order, each 1, 2 or 3. The array is cleared on each show and read by
     * submit.
     */
    private val answers = JSONArray()

    /**
     * feedback holds "questionCount", "stamp", "uid", "secid" and "roomid". Shown over the front
     * activity; nothing is shown without one.
     */
    fun show(feedback: JSONObject) {
        val activity = RendaVelBaseActivity.getFrontActivity() ?: return
        this.feedback = feedback
        // The array is emptied in place because the property is a val shared by every round.
        while (answers.length() > 0) {
            answers.remove(0)
        }
        val shown = RendaVelDialog(activity, R.layout.afterclass_dialog_vice_course_feedback)
        shown.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(0) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                // The current question index starts at 0. It lives in an IntRef so that the
                // listener and handleClick advance the same counter.
                val index = Ref.IntRef()
                val question = view.findViewById<TextView>(R.id.afterclass_question)
                showQuestion(activity, question, index.element)
                val listener = DialogClickListener(
                    index, question, activity,
                    view.findViewById(R.id.afterclass_answer_left),
                    view.findViewById(R.id.afterclass_answer_center),
                    view.findViewById(R.id.afterclass_answer_right),
                    view.findViewById(R.id.afterclass_close),
                    view.findViewById(R.id.afterclass_submit)
                )
                listener.leftImage.setOnClickListener(listener)
                listener.centerImage.setOnClickListener(listener)
                listener.rightImage.setOnClickListener(listener)
                listener.closeImage.setOnClickListener(listener)
                listener.shareImage.setOnClickListener(listener)
            }
        })
        // Back press can close the dialog, but a tap outside cannot.
        shown.setCancelAble(true).setCancelableOutSide(false)
        dialog = shown
        shown.show()
    }

    /**
     * The click handler of every button of the dialog; indexRef is the current question.
     */
    fun handleClick(
        indexRef: Ref.IntRef,
        textView: TextView,
        activity: Activity,
        leftImage: ImageView,
        centerImage: ImageView,
        rightImage: ImageView,
        closeImage: ImageView,
        shareImage: ImageView,
        view: View?
    ) {
        // The clicked view is mapped to an answer. The submit and close buttons end the click
        // here, and any other view is ignored.
        val answer = when (view) {
            leftImage -> 1
            centerImage -> 2
            rightImage -> 3
            shareImage -> {
                submit()
                return
            }
            closeImage -> {
                dialog?.dismiss(true)
                return
            }
            else -> return
        }
        answers.put(answer)
        // Example with questionCount 3: after the third answer the index becomes 3, which is not
        // below 3, so the answers are sent instead of showing a fourth question.
        indexRef.element += 1
        if (indexRef.element >= questionCount()) {
            submit()
        } else {
            showQuestion(activity, textView, indexRef.element)
        }
    }

    /**
     * A missing key gives 1, and a zero or negative count is raised to 1, so in that case one
     * answer is enough to submit.
     */
    private fun questionCount() = feedback.optInt("questionCount", 1).coerceAtLeast(1)

    private fun showQuestion(activity: Activity, textView: TextView, index: Int) {
        // The question is shown as a 1-based position out of the count. For example, index 0 of 3
        // fills the string with 1 and 3.
        textView.text = activity.getString(R.string.afterclass_feedback_question, index + 1, questionCount())
    }

    private fun submit() {
        // The lesson's ids are sent with a new array parsed from the answers' JSON text, so
        // clearing answers later does not change the request. The submit button can send fewer
        // answers than the question count. No listener is set, so the reply is not read and the
        // dialog closes at once.
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/feedback")
            .addParam("uid", feedback.optString("uid"))
            .addParam("roomid", feedback.optString("roomid"))
            .addParam("secid", feedback.optString("secid"))
            .addParam("stamp", feedback.optString("stamp"))
            .addParam("answers", JSONArray(answers.toString()))
            .execute()
        dialog?.dismiss(true)
    }
}
