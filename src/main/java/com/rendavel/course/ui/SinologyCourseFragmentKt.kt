/*
 * Builds a tab strip above a horizontal pager in which each page shows a native fragment. The page
 * index links everything: the indicator's tap index scrolls the pager, and the current page picks
 * both its title position and its entry in fragments. So fragments needs at least as many entries
 * as list, or fragments[page] throws.
 */
package com.rendavel.course.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.rendavel.course.R
import com.obvalia.compose.extension.indexToResId
import com.obvalia.compose.fragment.showNativeFragment
import com.obvalia.compose.widget.PagerIndicator
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CourseFragment(
  fragment: Fragment?,
  list: ArrayList<String>,
  fragments: ArrayList<Fragment>,
) {
  // Both the page count and the offscreen limit come from list.size, so every page stays composed;
  // with one title there is one page, and it starts at page 0.
  val pagerState = rememberPagerState(
    pageCount = list.size,
    initialPage = 0,
    initialOffscreenLimit = list.size
  )
  // This scope is tied to the composition, so a running scroll animation is cancelled when the
  // composable leaves.
  val scope = rememberCoroutineScope()
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    PagerIndicator(
      titles = *list.toTypedArray(),
      selectedColor = colorResource(id = R.color.course_tab_highlight),
      unselectedColor = colorResource(id = R.color.course_tab_normal),
      indicatorColor = colorResource(id = R.color.course_tab_highlight)
    ) {
      // animateScrollToPage suspends, so the tap handler launches it in the remembered scope
      // instead of calling it directly.
      scope.launch {
        pagerState.animateScrollToPage(it)
      }
    }
    // Swiping is disabled; pages change only through the indicator.
    HorizontalPager(
      state = pagerState,
      modifier = Modifier.weight(1f),
      dragEnabled = false
    ) { page ->
      if (fragment != null) {
        // context is null while the fragment is detached, and then 0 is passed instead of an id
        // from indexToResId.
        val context = fragment.context
        // For page 1, the id comes from indexToResId(1) and the fragment shown is fragments[1].
        fragment.showNativeFragment(
          if (context == null) 0 else context.indexToResId(page),
          fragments[page]
        )
      }
    }
  }
}
