/*
 * Registers a routed fragment that draws its screen with Compose: one tab titled from a string
 * resource, whose only page hosts a fragment fetched from another route. The tab title and the
 * hosted fragment go to CourseFragment as two lists that pair up by index.
 */
package com.rendavel.course.ui

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.course.R
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.compose.widget.LoadingView
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil

@Route(path = "/sinology_course/fragment/course")
class SinologyCourseFragment : RendaVelBaseComposeFragment<ViewDataBinding>() {

  /**
   * Created on first access from the host activity; the activity!! throws if this is read while
   * the fragment is not attached.
   */
  private val viewModel: CourseViewModel by lazy {
    RendaVelViewModel.create(
      ContextUtil.getContext() as Application,
      activity!!,
      CourseViewModel::class.java, activity
    )
  }

  /**
   * Navigation runs once, on first access, so every recomposition passes the same fragment
   * instance to the pager; the cast throws if the route yields something other than a Fragment.
   */
  private val appointmentFragment: Fragment by lazy {
    ARouter.getInstance()
      .build("/junior_appointment/junior/fragment")
      .withBoolean("isHomeAppointment", true)
      .navigation() as Fragment
  }

  override fun loadData() {
  }

  @Composable
  override fun renderContent() {
    // remember keeps this state across recompositions of renderContent.
    val isLoading = remember {
      mutableStateOf(true)
    }
    applyNoIndicationTheme {
      // Index 0 of each list belongs together: one title and one fragment give exactly one page.
      CourseFragment(
        fragment = this,
        list = arrayListOf(stringResource(R.string.course_tab_title)),
        fragments = arrayListOf(appointmentFragment)
      )
      isLoading.value = false
      if (isLoading.value) {
        LoadingView()
      }
    }
  }
}
