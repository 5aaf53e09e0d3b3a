/*
 * Shows a dialog listing course options, lets the user pick one, and sends the pick to a callback
 * when they confirm. For entries with a positive k12Grade, the pick also includes a sub-course.
 * The dialog inflates a layout and then fills its ComposeView with the card. Two remembered states
 * inside the composable hold the current course and sub-course. Each row view is given the current
 * selection and writes a new one back through its lambda. The confirm button reads those states,
 * and the close icon dismisses without calling the callback.
 */
package cn.obvalia.junior.appointment.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.dialog.view.SelectCourseItemView
import cn.obvalia.junior.appointment.dialog.view.SelectK12CourseItemView
import cn.obvalia.junior.appointment.model.K12SubCourse
import cn.obvalia.junior.appointment.model.SelectCourseContent
import com.obvalia.compose.theme.ApplyGlobalTheme
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * contentList is shown in its given order, one row per entry. confirmListener receives the
 * selected entry plus a sub-course; the sub-course is null whenever the last pick came from a
 * non-K12 row. The view holder is registered on a dialog that is then configured with
 * setCancelAble(true) and setCancelableOutSide(true).
 */
class SelectCourseTypeDialog(
    private val activity: FragmentActivity,
    private val contentList: List<SelectCourseContent>,
    private val confirmListener: (SelectCourseContent, K12SubCourse?) -> Unit
) :
    RendaVelDialog(activity, R.layout.dialog_select_course_type) {

    /**
     * Compose content is only attached once the base dialog hands over the view with id
     * compose_view through onGetView.
     */
    init {
        // The generic type ComposeView fixes the view type passed to onGetView, so setContent can
        // be called on it directly.
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ComposeView>(R.id.compose_view) {

            override fun onGetView(dialog: RendaVelDialog?, view: ComposeView) {
                view.setContent {
                    // Both states start as null, so the confirm button is first drawn in its
                    // disabled colour and ignores taps until a row reports a selection.
                    val selectedContent =
                        remember { mutableStateOf<SelectCourseContent?>(null) }
                    // This stays null unless a K12 row passes a sub-course back.
                    val selectedSubCourse =
                        remember { mutableStateOf<K12SubCourse?>(null) }
                    ApplyGlobalTheme {
                        // The column fills the dialog height and centres the card vertically. The
                        // card's own height comes from its content and the list's height cap.
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ConstraintLayout(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.select_course_dialog_margin))
                                    .background(
                                        color = colorResource(id = R.color.select_course_surface),
                                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.select_course_dialog_radius))
                                    )
                            ) {
                                // These four refs tie the layout together. The list sits between
                                // the title's bottom and the button's top, and the button is
                                // pinned 24dp above the card's bottom. As a result, the card's
                                // height is set by this chain rather than by a fixed value.
                                val (close, title, list, btn) = createRefs()
                                Image(
                                    painter = painterResource(id = R.drawable.icon_dialog_close),
                                    contentDescription = "close button",
                                    modifier = Modifier
                                        .constrainAs(close) {
                                            // The close icon is anchored to the top-left corner,
                                            // 30dp down. The title uses 32dp, so the two are
                                            // offset slightly.
                                            top.linkTo(parent.top, 30.dp)
                                            start.linkTo(parent.start, 18.dp)
                                        }
                                        .size(dimensionResource(id = R.dimen.select_course_close_size))
                                        .clickable(
                                            interactionSource = remember {
                                                // A dedicated interaction source combined with
                                                // indication = null removes the press ripple. The
                                                // same pattern is used on the confirm button.
                                                MutableInteractionSource()
                                            },
                                            indication = null,
                                            onClick = {
                                                this@SelectCourseTypeDialog.dismiss(true)
                                            }
                                        )
                                )
                                // The title is linked to both parent edges, so its centred text
                                // stays centred even though the close icon overlaps that area.
                                Text(text = stringResource(id = R.string.select_course_title),
                                    modifier = Modifier
                                        .constrainAs(title) {
                                            top.linkTo(parent.top, 32.dp)
                                            start.linkTo(parent.start, 20.dp)
                                            end.linkTo(parent.end, 20.dp)
                                        }, color = colorResource(id = R.color.select_course_title),
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Center
                                )
                                // heightIn caps the list at a dimen value. Once there are enough
                                // rows to pass the cap, the list scrolls inside the card instead
                                // of pushing the button off-screen.
                                LazyColumn (
                                    modifier = Modifier
                                        .constrainAs(list) {
                                            top.linkTo(title.bottom, 24.dp)
                                            start.linkTo(parent.start, 20.dp)
                                            end.linkTo(parent.end, 20.dp)
                                            bottom.linkTo(btn.top, 24.dp)
                                        }
                                        .heightIn(max = dimensionResource(id = R.dimen.select_course_list_max_height)),
                                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.select_course_item_spacing))
                                ) {
                                    // Rows are built by index, so each row reads its entry from
                                    // contentList at that position.
                                    items(contentList.size) { index ->
                                        val content = contentList[index]
                                        // The row type depends on k12Grade. For example, grade 3
                                        // gives a K12 row and grade 0 gives a plain row. K12 rows
                                        // receive the selected sub-course as their current
                                        // selection. Plain rows receive the selected course, so
                                        // each kind highlights itself from a different state.
                                        if(content.k12Grade > 0) {
                                            SelectK12CourseItemView(
                                                activity,
                                                content,
                                                selectedSubCourse.value
                                            ) { content, subCourse ->
                                                selectedContent.value = content
                                                // Both states are set in the same callback, so the
                                                // course and sub-course always change together for
                                                // K12 picks.
                                                selectedSubCourse.value = subCourse
                                            }
                                        } else {
                                            SelectCourseItemView(
                                                activity,
                                                content,
                                                selectedContent.value
                                            ) {
                                                // Picking a plain row replaces the course selection.
                                                selectedContent.value = it
                                                // The sub-course is cleared here so that a
                                                // sub-course chosen earlier in a K12 row is not
                                                // passed to confirmListener along with this
                                                // unrelated course.
                                                selectedSubCourse.value = null
                                            }
                                        }
                                    }
                                }
                                // The button's background switches between the enabled and
                                // disabled colours based on whether selectedContent is non-null.
                                // Because that is a state read, the colour updates as soon as a
                                // row is picked.
                                Box(
                                    modifier = Modifier
                                        .constrainAs(btn) {
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            bottom.linkTo(parent.bottom, 24.dp)
                                        }
                                        .height(dimensionResource(id = R.dimen.select_course_confirm_height))
                                        .fillMaxWidth()
                                        .padding(horizontal = dimensionResource(id = R.dimen.select_course_confirm_margin))
                                        .background(
                                            color =
                                                if (selectedContent.value != null)
                                                    colorResource(id = R.color.select_course_confirm_enabled)
                                                else
                                                    colorResource(id = R.color.select_course_confirm_disabled)
                                            ,
                                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.select_course_confirm_radius))
                                        ).clickable(
                                            interactionSource = remember {
                                                MutableInteractionSource()
                                            },
                                            indication = null,
                                            onClick = {
                                                if (null != selectedContent.value) {
                                                    // A selected entry flagged fixedforbid cannot be
                                                    // confirmed. The user sees a short toast with its
                                                    // fixedforbidalert text, while the dialog and the
                                                    // current selection both stay as they are.
                                                    if (selectedContent.value!!.fixedforbid) {
                                                        RendavelToastUtils.showShortToast(selectedContent.value!!.fixedforbidalert)
                                                    } else {
                                                        // The dialog is dismissed before the listener runs.
                                                        // The listener still receives the selection values
                                                        // read from state at the moment of the tap.
                                                        this@SelectCourseTypeDialog.dismiss(true)
                                                        confirmListener.invoke(selectedContent.value!!, selectedSubCourse.value)
                                                    }
                                                }
                                            }
                                        )
                                        .wrapContentHeight(Alignment.CenterVertically)
                                ) {
                                    // The label is drawn in the card's surface colour, which shows
                                    // against either of the two button background colours.
                                    Text(
                                        text = stringResource(id = R.string.select_course_confirm),
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        color = colorResource(id = R.color.select_course_surface),
                                        textAlign = TextAlign.Center,
                                        fontSize = 16.sp
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }).setCancelAble(true).setCancelableOutSide(true)
    }
}
