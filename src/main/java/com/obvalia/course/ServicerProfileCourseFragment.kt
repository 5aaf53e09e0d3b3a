/*
 * Shows one teacher's courses in a vertical list on a profile tab. The profile arrives either
 * through newInstance's arguments or later through setProfile. onCreateView builds a
 * ServicerCourseList for the profile's id, attaches it to a LessonAdapter and loads it, and
 * setProfile reuses that same list to switch teacher and reload.
 */
package com.obvalia.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.course.create.LessonAdapter
import com.obvalia.course.list.ServicerCourseList
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * The courses tab of a teacher's profile page: the teacher's courses, each opening its detail
 * page.
 */
class ServicerProfileCourseFragment : Fragment() {

    private var profile: ServicerProfile? = null
    private var courseList: ServicerCourseList? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A profile set earlier through setProfile wins over the one in the arguments, so a
        // recreated view keeps the newer profile.
        profile = profile ?: arguments?.getSerializable(KEY_PROFILE) as? ServicerProfile
        val view = inflater.inflate(R.layout.course_fragment_servicer_courses, container, false)
        // Without a profile the list asks for teacher id 0.
        val list = ServicerCourseList(profile?.id() ?: 0L)
        courseList = list
        val recyclerView = view.findViewById<RecyclerView>(R.id.course_servicer_course_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = LessonAdapter(requireContext(), list, Channel.kServicerProfile)
        list.refresh()
        return view
    }

    /**
     * Takes the freshly loaded profile and reloads the courses of that teacher.
     */
    fun setProfile(profile: ServicerProfile?) {
        this.profile = profile
        // Before onCreateView has run there is no list yet, so the profile is only stored and is
        // picked up when the view is built.
        courseList?.let {
            it.setTeacherId(profile?.id() ?: 0L)
            it.refresh()
        }
    }

    companion object {
        private const val KEY_PROFILE = "profile"

        @JvmStatic
        fun newInstance(profile: ServicerProfile?): ServicerProfileCourseFragment {
            return ServicerProfileCourseFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_PROFILE, profile) }
            }
        }
    }
}
