/*
 * Injects kid, inflates the homework layout and requests the last unfinished homework for that
 * kid. showHomework then fills the view from the reply. A reply counts only if it succeeded, its
 * "ent" object has unfinish set to true, and it holds a "homework" object. Otherwise the content
 * is hidden and the empty view is shown. The start button opens the homework's url through
 * RouterConstants.
 */
package com.obvalia.junior_homework

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * The homework that HomeworkActivity (and the pad's main screen) shows: the student's unfinished
 * homework for the course kid, with its progress and a button that opens it. Without unfinished
 * homework an empty prompt shows.
 */
@Route(path = "/junior_homework/homeworkactivity/homework/fragment")
class HomeworkFragment : Fragment() {

    @Autowired
    @JvmField
    var kid = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before the request is built, or kid would still be 0 when it is added as a
        // parameter.
        ARouter.getInstance().inject(this)
        val view = inflater.inflate(R.layout.junior_homework_fragment_homework, container, false)
        // The request is tied to this fragment as lifecycle owner. Its listener receives the
        // finished task along with the view inflated just above.
        HttpTaskBuilder("/kidapi/order/last/unfinish/homework")
            .addParam("kid", kid)
            .setLifecycleOwner(this)
            .setListener { task -> showHomework(view, task) }
            .execute()
        return view
    }

    private fun showHomework(view: View, task: HttpTask) {
        val ent = task.result?.data?.optJSONObject("ent")
        val homework = ent?.optJSONObject("homework")
        val content = view.findViewById<View>(R.id.homework_content)
        val empty = view.findViewById<View>(R.id.homework_empty)
        // A missing "unfinish" field reads as false through optBoolean, so it also leads to the
        // empty view, as do a failed request and a missing homework object.
        if (task.result?.success != true || ent?.optBoolean("unfinish") != true || homework == null) {
            content.visibility = View.GONE
            empty.visibility = View.VISIBLE
            return
        }
        content.visibility = View.VISIBLE
        empty.visibility = View.GONE
        view.findViewById<TextView>(R.id.homework_title).text = homework.optString("title")
        view.findViewById<TextView>(R.id.homework_level).text = homework.optString("levelstr")
        val levels = ent.optJSONObject("levelinfo")
        // A missing levelinfo object or missing keys give 0. For example, levelfinish 2 and
        // leveltotal 5 fill the resource string with 2 and 5.
        view.findViewById<TextView>(R.id.homework_progress).text = getString(
            R.string.junior_homework_progress,
            levels?.optInt("levelfinish") ?: 0,
            levels?.optInt("leveltotal") ?: 0
        )
        // optString returns an empty string for a missing url, so the click then does nothing.
        val url = homework.optString("url")
        view.findViewById<View>(R.id.homework_start).setOnClickListener {
            if (!TextUtils.isEmpty(url)) {
                RouterConstants.navigate(activity, url)
            }
        }
    }
}
