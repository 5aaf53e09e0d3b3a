/*
 * Shows a full-screen, pull-to-refresh list of Sinology recording entries in Compose, registered
 * with ARouter so it can be looked up by path. A CourseQueryList supplies the rows and
 * SinologyRecordingListItem draws each one, with 10 dp top padding and 4 dp between rows.
 */
package com.rendavel.course.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.course.data.model.SinologyRecod
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.compose.widget.querylist.SwipeVerticalRefreshListView

@Route(path = "/sinology_course/fragment/record/course")
class SinologyRecordFragment : RendaVelBaseComposeFragment<ViewDataBinding>() {

    @Composable
    override fun renderContent() {
        applyNoIndicationTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                // remember keeps one CourseQueryList across recompositions, so loaded rows are not
                // rebuilt; the activity passed in is the one present at first composition.
                val list = remember { CourseQueryList(activity) }
                SwipeVerticalRefreshListView(
                    queryList = list,
                    contentPadding = PaddingValues(top = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) { index: Int ->
                    (list.getItem(index) as SinologyRecod?)?.let {
                        // Reached only for non-null items; a null item leaves that row empty.
                        SinologyRecordingListItem(context, it)
                    }
                }
            }
        }
    }
}
