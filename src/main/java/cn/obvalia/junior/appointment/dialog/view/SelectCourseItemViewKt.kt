/*
 * Renders two list rows for a course-picking dialog, using Compose ConstraintLayout.
 * SelectCourseItemView shows a course title, a lesson-count line and a check icon, and hands the
 * whole row's info to its callback when tapped. SelectK12CourseItemView shows the same title and
 * count, then a divider and a grid of sub-course boxes, and reports the parent info together with
 * the tapped K12SubCourse. Neither function keeps selection state. The caller passes the current
 * selection in and must recompose with the new value after the callback before the highlight
 * moves. Both read the lesson-count format string through the context passed in.
 */
package cn.obvalia.junior.appointment.dialog.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.model.K12SubCourse
import cn.obvalia.junior.appointment.model.SelectCourseContent
import java.util.Locale

/**
 * A single-course row whose checked state comes only from comparing info with selected, so a null
 * selected leaves every row unchecked.
 */
@Composable
fun SelectCourseItemView(
    context: Context?,
    info: SelectCourseContent,
    selected: SelectCourseContent?,
    callback: (SelectCourseContent) -> Unit
) {
    // The row gets a fixed height from R.dimen.appointment_item_height, which keeps rows uniform.
    // Its children are placed by constraints against the parent rather than stacked.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.appointment_item_padding))
            .height(dimensionResource(id = R.dimen.appointment_item_height))
            .background(
                color = colorResource(id = R.color.appointment_card_bg),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.appointment_item_corner))
            )
            .clickable(
                interactionSource = remember {
                    // remember keeps one MutableInteractionSource across recompositions, and with
                    // indication set to null a tap on the row shows no ripple.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = {
                    callback(info)
                }
            ),
    ) {
        // There is one reference per child, and each child must be constrained to its own
        // reference for ConstraintLayout to place it.
        val (courseName, courseDetail, checkIcon) = createRefs()
        // The format string receives totalLesson first and leftLesson second, so its placeholders
        // must follow that order. Locale.getDefault() decides how the numbers are rendered.
        val detail = String.format(
            Locale.getDefault(),
            context!!.resources.getString(R.string.select_course_lesson_count),
            info.totalLesson,
            info.leftLesson
        )
        Text(
            text = info.courseTitle,
            modifier = Modifier.constrainAs(courseName) {
                top.linkTo(parent.top, margin = 15.dp)
                start.linkTo(parent.start, margin = 20.dp)
            },
            color = colorResource(id = R.color.appointment_text_primary),
            fontSize = 16.sp,
        )
        // The whole detail line is drawn in the secondary colour, and one span recolours only the
        // leftLesson number to white.
        Text(text = buildAnnotatedString {
            append(detail)
            // indexOf returns the first place where the digits of leftLesson appear. For example,
            // if detail were "Total 20, left 5" with leftLesson 5, the index would be 15 and the
            // span would cover offsets 15 to 16.
            val index = detail.indexOf(info.leftLesson.toString())
            // If the digits are not found, indexOf gives -1, no span is added, and the line stays
            // a single colour.
            if (index != -1) {
                addStyle(
                    SpanStyle(color = colorResource(id = R.color.appointment_white)),
                    start = index,
                    end = index + info.leftLesson.toString().length
                )
            }
        },
            modifier = Modifier.constrainAs(courseDetail) {
                top.linkTo(courseName.bottom, margin = 10.dp)
                start.linkTo(parent.start, margin = 20.dp)
            },
            color = colorResource(id = R.color.appointment_text_secondary),
            fontSize = 12.sp,
        )
        // The icon is chosen by == between info and selected, so whatever equals reports for the
        // two objects decides whether the row shows as checked.
        Image(
            painter = painterResource(
                if (info == selected)
                    R.drawable.appointment_check_on
                else
                    R.drawable.appointment_check_off
            ),
            contentDescription = "check status",
            modifier = Modifier.constrainAs(checkIcon) {
                // Linking both top and bottom to the parent centres the icon vertically within the
                // fixed-height row.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end, margin = 20.dp)
            },
        )
    }
}

/**
 * A card with a sub-course grid. The card itself has no click handler; only the sub-course boxes
 * respond. Because selected is a K12SubCourse, the highlight lands on a single box rather than on
 * the whole card.
 */
@Composable
fun SelectK12CourseItemView(
    context: Context?,
    info: SelectCourseContent,
    selected: K12SubCourse?,
    callback: ((SelectCourseContent, K12SubCourse) -> Unit)
) {
    // No height is set here, so the card grows with the number of sub-course rows inside it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.appointment_item_padding))
            .background(
                color = colorResource(id = R.color.appointment_card_bg),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.appointment_item_corner))
            ),
    ) {
        // The four references form a vertical chain: name, then detail, then divider, then list,
        // each linked below the one before it.
        val (courseName, courseDetail, divider, subCourseList) = createRefs()
        val detail = String.format(
            Locale.getDefault(),
            context!!.resources.getString(R.string.select_course_lesson_count),
            info.totalLesson,
            info.leftLesson
        )
        Text(
            text = info.courseTitle,
            modifier = Modifier.constrainAs(courseName) {
                top.linkTo(parent.top, margin = 15.dp)
                start.linkTo(parent.start, margin = 20.dp)
            },
            color = colorResource(id = R.color.appointment_text_primary),
            fontSize = 16.sp,
        )
        Text(
            text = buildAnnotatedString {
                append(detail)
                val index = detail.indexOf(info.leftLesson.toString())
                if (index != -1) {
                    addStyle(
                        SpanStyle(color = colorResource(id = R.color.appointment_white)),
                        start = index,
                        end = index + info.leftLesson.toString().length
                    )
                }
            },
            modifier = Modifier.constrainAs(courseDetail) {
                top.linkTo(courseName.bottom, margin = 10.dp)
                start.linkTo(parent.start, margin = 20.dp)
            },
            color = colorResource(id = R.color.appointment_text_secondary),
            fontSize = 12.sp,
        )
        // Padding is applied after fillMaxWidth and before background, so the divider line is
        // inset by R.dimen.appointment_item_padding on each side.
        Spacer(
            modifier = Modifier
                .constrainAs(divider) {
                    // Linking both start and end to the parent centres the divider horizontally.
                    // Its inset comes from the padding in its modifier chain.
                    top.linkTo(courseDetail.bottom, margin = 15.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(dimensionResource(id = R.dimen.appointment_divider_height))
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.appointment_item_padding))
                .background(colorResource(id = R.color.appointment_divider))
        )
        Column(
            modifier = Modifier
                .constrainAs(subCourseList) {
                    // The grid's top is linked below the divider with a 15dp gap, and its start
                    // and end are tied to the parent so that fillMaxWidth spans the card.
                    top.linkTo(divider.bottom, margin = 15.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.appointment_item_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sub-courses are laid out three per row
            info.subCourses.chunked(3).forEach { courses ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.appointment_shadow_radius)),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each box has a fixed size taken from the dimens. The gap between boxes comes
                    // from R.dimen.appointment_shadow_radius. A box counts as selected when item
                    // == selected, compared through equals.
                    courses.forEach { item ->
                        Box(
                            modifier = Modifier
                                .size(
                                    dimensionResource(R.dimen.appointment_sub_item_spacing),
                                    dimensionResource(R.dimen.appointment_sub_item_height)
                                )
                                .background(
                                    color = colorResource(
                                        id = if (item == selected)
                                            R.color.appointment_white else R.color.appointment_highlight
                                    ),
                                    shape = RoundedCornerShape(dimensionResource(R.dimen.appointment_sub_item_corner))
                                )
                                .wrapContentSize(Alignment.Center)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                    onClick = {
                                        callback(info, item)
                                    },
                                ),
                        ) {
                            // The colours are inverted for the selected item: R.color.appointment_highlight, used as
                            // the background of unselected boxes, becomes the text colour.
                            Text(
                                text = item.courseTitle,
                                color = colorResource(
                                    id = if (item == selected)
                                        R.color.appointment_highlight else R.color.appointment_text_secondary
                                ),
                                fontSize = 14.sp
                            )
                        }
                    }
                    // A short last row gets a weighted spacer that takes up the leftover width, so
                    // its boxes stay at the start. For example, seven sub-courses chunk into rows
                    // of 3, 3 and 1, and only the final row gets this spacer.
                    if (courses.size < 3) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                // This gap is added after every row, including the last one, so the card always
                // ends with this spacing below the grid.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.appointment_item_spacing)))
            }
        }
    }
}
