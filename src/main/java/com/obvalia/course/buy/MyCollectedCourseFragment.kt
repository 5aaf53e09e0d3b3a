/*
 * Lists the courses the user collected, routed under /course/fragment/my/collected. The list lives
 * as long as the fragment, while each onCreateView builds a new RecyclerView with a LessonAdapter
 * over it on the kAppLogic channel and reloads it.
 */
package com.obvalia.course.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.course.R
import com.obvalia.course.create.LessonAdapter
import com.obvalia.course.list.CollectedCourseList
import com.obvalia.talk.baseservice.course.Channel

/**
 * The collected-courses tab: the courses the user collected, each opening its detail page.
 */
@Route(name = "收藏的课程", path = "/course/fragment/my/collected")
class MyCollectedCourseFragment : Fragment() {

    /**
     * Created with the fragment, not the view, so it outlives view recreation and each new adapter
     * shares it.
     */
    private val collectedList = CollectedCourseList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.course_fragment_course_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.course_list_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = LessonAdapter(requireContext(), collectedList, Channel.kAppLogic)
        collectedList.refresh()
        return view
    }
}
