/*
 * Shows a vertical list of advertising posters and reports each tap to analytics. The adapter is
 * bound once to the observable posters list. Every onResume refills that list from the advertise
 * service resolved through ARouter, so the list refreshes in place when the fragment returns to
 * the foreground.
 */
package com.rendavel.main.junior

import android.text.TextUtils
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.adapter.HomepageCourseAdAdapter
import com.rendavel.main.junior.databinding.FragmentRecCourseBinding
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil
import java.util.Locale

@Route(path = "/main/junior/rec/advertise")
class JuniorRecCourseFragment : BaseFragment<FragmentRecCourseBinding>() {

    private val posters = ObservableArrayList<Poster>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rec_course
    }

    override fun initViews() {
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(context)
        dataBindingView.recyclerView.adapter = HomepageCourseAdAdapter(
            context!!,
            posters,
            ResourcesUtils.getDimension(context, R.dimen.course_ad_item_margin).toInt(),
            ResourcesUtils.getDimension(context, R.dimen.course_ad_item_padding).toInt(), { position: Int, poster: Poster ->
                var shortLinkToken = UrlUtils.getShortLinkToken(poster.route)
                if (TextUtils.isEmpty(shortLinkToken)) {
                    shortLinkToken = poster.route
                }
                // The event id uses a 1-based position, so the first poster yields an id starting
                // with "FT-1-", followed by the short-link token (or the whole route when no token
                // is found) and the title.
                val pageEventId = String.format(
                    Locale.getDefault(),
                    "FT-%d-%s-%s-点击",
                    position + 1,
                    shortLinkToken,
                    poster.title
                )
                UMAnalyticsHelper.onEvent("Touch_Users", pageEventId)
            }
        )
        dataBindingView.recyclerView.setHasFixedSize(true)

        // Pushes the header below the status bar when immersive mode is on; if the header's layout
        // params carry no margins, nothing changes.
        if (ImmersionUtil.isEnabled()) {
            (dataBindingView.header.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin =
                    AndroidPlatformUtil.getStatusBarHeight(context!!) + ResourcesUtils.getDimension(context, R.dimen.rec_course_top_margin)
                        .toInt()
            }
        }
    }

    /**
     * Each resume queries posters for the single id 10402; if the service cannot be resolved, no
     * query is made and the previous posters remain.
     */
    override fun onResume() {
        super.onResume()
        (ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService)?.queryAdvertisePosters(
            null,
            arrayListOf(10402),
            { _, clazz ->
                posters.clear()
                // Clearing first makes the result a full replacement, and a null result leaves the
                // list empty, as the failure callback does.
                posters.addAll(clazz.orEmpty())
            }, { _, _ ->
                posters.clear()
            }
        )
    }

}
