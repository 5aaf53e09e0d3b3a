/*
 * Lists the user's bought courses, routed under /course/fragment/purchased/lessons. A
 * PurchasedCourseList kept for the fragment's lifetime feeds a MyPurchasedCourseAdapter on the
 * kPurchased channel. It loads when the view is created and again whenever an activity result
 * comes back.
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
import com.obvalia.course.list.PurchasedCourseList
import com.obvalia.talk.baseservice.course.Channel

/**
 * The bought-courses tab: the user's purchases and group buys, each with its actions.
 */
@Route(name = "已购课程", path = "/course/fragment/purchased/lessons")
class MyPurchasedCourseFragment : Fragment() {

    /**
     * Held by the fragment so the refresh in onActivityResult reaches the same list the adapter
     * shows.
     */
    private val purchasedList = PurchasedCourseList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.course_fragment_course_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.course_list_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = MyPurchasedCourseAdapter(requireContext(), Channel.kPurchased, purchasedList, null)
        purchasedList.refresh()
        return view
    }

    /**
     * A change made from another page (a refund, a booking) shows after the reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code and result code, a cancelled page included.
        purchasedList.refresh()
    }
}
