/*
 * Builds one card for an after-class training order. It inflates a data-binding layout whose
 * ComposeView draws the whole card in Compose. bindOrder keeps the JuniorOrder and copies its
 * fields into private MutableLiveData holders. The composable reads each holder with
 * observeAsState, so every setValue recomposes the card. The card shows a time row, an optional AI
 * entry, the course title, the teacher's avatar and name, the lesson title, and, once playback
 * data is set, a review button and a playback button. Taps build a Param from the stored order and
 * route through RouterConstants.navigate; before bindOrder runs, the ids sent fall back to 0.
 */
package cn.obvalia.junior.afterclass.order.items

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderTrainingBinding
import cn.obvalia.junior.afterclass.order.JuniorOrderItemProvider
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import coil.compose.AsyncImage
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.TimeUtil
import java.util.Locale

/**
 * Acts as a JuniorOrderItemProvider. Its root view is built once in the constructor and is reused
 * across bindOrder calls, so one instance can be rebound to different orders.
 */
class TrainingAfterClassItemHolder(
    private val context: Context,
    private val parent: ViewGroup,
    private val showPlaybackEntry: Boolean
) : JuniorOrderItemProvider {

    /**
     * Stays null until bindOrder runs. The click handlers read it at tap time, so they always act
     * on the most recently bound order.
     */
    private var order: JuniorOrder? = null
    /**
     * Inflated with attachToParent false, so parent only supplies layout params. The caller must
     * add view to a hierarchy itself.
     */
    private val binding =
        DataBindingUtil.inflate<AfterClassItemOrderTrainingBinding>(
            LayoutInflater.from(context), R.layout.after_class_item_order_training, parent, false
        )
    /**
     * Each holder starts with no value and is written only in bindOrder. LiveData.setValue must be
     * called on the main thread.
     */
    private val courseTitle = MutableLiveData<String>()
    private val lessonTitle = MutableLiveData<String>()
    private val teacherName = MutableLiveData<String>()
    private val teacherAvatar = MutableLiveData<String>()
    private val timeText = MutableLiveData<String>()
    /**
     * Stays empty until the first bind. While it is empty, the review and playback buttons are not
     * composed at all.
     */
    private val playbackState = MutableLiveData<PlaybackData>()
    /**
     * Read only inside the review button's click handler, not while drawing.
     */
    private val courseWareId = MutableLiveData<Long>()
    /**
     * A route string for the AI entry. A null or empty value removes the AI row from the card.
     */
    private val aiEntrance = MutableLiveData<String?>()

    init {
        // Lets code that holds only the root view get this holder back.
        binding.root.tag = this
        // The content is set once here. Later changes arrive only through the LiveData states, not
        // through a new setContent call.
        binding.composeView.setContent {
            // observeAsState without an initial value yields null before the first setValue. That
            // is why each Text below falls back to "".
            val courseTitle = courseTitle.observeAsState()
            val lessonTitle = lessonTitle.observeAsState()
            val teacherName = teacherName.observeAsState()
            val teacherAvatar = teacherAvatar.observeAsState()
            val timeText = timeText.observeAsState()
            val playbackData = playbackState.observeAsState()
            val courseWareId = courseWareId.observeAsState()
            val aiEntrance = aiEntrance.observeAsState()

            // The padding comes before the background in the modifier chain. As a result, the
            // rounded background is drawn inside the horizontal padding, and the padding acts as
            // an outer margin.
            ConstraintLayout(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.training_item_width))
                    .wrapContentHeight()
                    .padding(
                        dimensionResource(id = R.dimen.training_item_margin), 0.dp
                    )
                    .background(
                        colorResource(id = R.color.training_card_background),
                        RoundedCornerShape(dimensionResource(id = R.dimen.training_item_corner))
                    )
            ) {
                val (divider, tvTime, hDivider, aiCenter) = createRefs()
                val (tvAlbumName, tvLessonTitle, btnRight, btnLeft) = createRefs()
                val (avatarRef, tvTeacherName, bottomSpace) = createRefs()

                // A small accent bar. Linking its top and bottom to tvTime centres it vertically
                // on the time text. Its height reuses the item margin dimension.
                Spacer(
                    modifier = Modifier
                        .constrainAs(divider) {
                            start.linkTo(parent.start, margin = 15.dp)
                            top.linkTo(tvTime.top)
                            bottom.linkTo(tvTime.bottom)
                        }
                        .width(dimensionResource(R.dimen.training_time_bar_width))
                        .height(dimensionResource(R.dimen.training_item_margin))
                        .background(
                            colorResource(id = R.color.training_accent),
                            RoundedCornerShape(dimensionResource(R.dimen.training_time_bar_corner))
                        )
                )

                // The time text sits 15dp below the card's top and 9dp after the bar. The bar's
                // own start is fixed at 15dp, so the two anchor each other without a cycle.
                Text(
                    text = timeText?.value ?: "",
                    modifier = Modifier.constrainAs(tvTime) {
                        top.linkTo(parent.top, margin = 15.dp)
                        start.linkTo(divider.end, margin = 9.dp)
                    },
                    color = colorResource(id = R.color.training_text_primary),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                // When this row is skipped, the aiCenter reference is created but never
                // constrained, and nothing else links to it.
                if (!aiEntrance?.value.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier
                            .constrainAs(aiCenter) {
                                end.linkTo(parent.end, margin = 15.dp)
                                bottom.linkTo(tvTime.bottom)
                                top.linkTo(tvTime.top)
                            }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The `!!` relies on the row existing only when aiEntrance was
                                // non-empty at composition. The context is cast to Activity, so a
                                // non-Activity context throws a ClassCastException on tap. Each id
                                // falls back to 0 when no order is bound.
                                RouterConstants.navigate(
                                    context as Activity, aiEntrance.value!!, Param().apply {
                                        put("secid", order?.sectionId ?: 0L)
                                        put("lessonid", order?.lessonId ?: 0L)
                                        put("kid", order?.courseId ?: 0L)
                                        put("hide_close_button", 1)
                                        put("rendavel_fullscreen", 1)
                                        // The role is "leo" when KidDefinition reports course type
                                        // 3 for the course, and "lulu" otherwise. The same test
                                        // chooses the icon at 158 and the label at 167.
                                        put(
                                            "role",
                                            if (KidDefinition.getCourseType(order?.courseId ?: 0L) == 3)
                                                "leo"
                                            else
                                                "lulu"
                                        )
                                        // The scene comes from KidDefinition for the course id,
                                        // called with false as its second argument.
                                        put(
                                            "scene",
                                            KidDefinition.getScene(order?.courseId ?: 0L, false)
                                        )
                                    }
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Course type 3 shows the Leo icon, and any other type shows the AI icon.
                        // Both are sized by training_icon_size.
                        Image(
                            painter = painterResource(
                                id = if (KidDefinition.getCourseType(order?.courseId ?: 0L) == 3)
                                    R.drawable.training_icon_leo
                                else R.drawable.training_icon_ai
                            ), contentDescription = "", modifier = Modifier
                                .size(size = dimensionResource(id = R.dimen.training_icon_size))
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.training_icon_gap)))
                        Text(
                            text = if (KidDefinition.getCourseType(order?.courseId ?: 0L) == 3)
                                "学伴Leo"
                            else
                                "AI陪练",
                            color = colorResource(id = R.color.training_accent),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // A horizontal rule 17dp below the time row. It separates the header from the
                // course details, and its width comes from a dimension rather than from the link
                // constraints.
                Spacer(
                    modifier = Modifier
                        .constrainAs(hDivider) {
                            start.linkTo(parent.start, margin = 15.dp)
                            end.linkTo(parent.end, margin = 15.dp)
                            top.linkTo(tvTime.bottom, margin = 17.dp)
                        }
                        .width(dimensionResource(R.dimen.training_divider_width))
                        .height(dimensionResource(R.dimen.training_line_width))
                        .background(color = colorResource(id = R.color.training_divider))
                )

                // The course title hangs 16dp under the rule. The avatar and teacher name below
                // are positioned relative to it.
                Text(
                    text = courseTitle?.value ?: "",
                    modifier = Modifier
                        .constrainAs(tvAlbumName) {
                            start.linkTo(parent.start, margin = 15.dp)
                            top.linkTo(hDivider.bottom, margin = 16.dp)
                        },
                    color = colorResource(id = R.color.training_text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Only a null URL shows the bundled default avatar. An empty string still goes to
                // AsyncImage.
                if (teacherAvatar?.value == null) {
                    Image(
                        painter = painterResource(id = R.drawable.training_default_avatar),
                        contentDescription = "",
                        modifier = Modifier
                            .constrainAs(avatarRef) {
                                start.linkTo(parent.start, margin = 15.dp)
                                top.linkTo(tvAlbumName.bottom, margin = 20.dp)
                            }
                            .size(dimensionResource(id = R.dimen.training_avatar_size))
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.training_icon_size))),
                    )
                } else {
                    // Coil loads the URL. Both branches use the same avatarRef constraints and the
                    // same size and clip, so the layout does not shift between them.
                    AsyncImage(
                        model = teacherAvatar?.value,
                        contentDescription = "",
                        modifier = Modifier
                            .constrainAs(avatarRef) {
                                start.linkTo(parent.start, margin = 15.dp)
                                top.linkTo(tvAlbumName.bottom, margin = 20.dp)
                            }
                            .size(dimensionResource(id = R.dimen.training_avatar_size))
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.training_icon_size))),
                    )
                }

                // Starts 8dp after the avatar and 17dp under the title, 3dp above the avatar's
                // 20dp top offset. Together with the lesson title below, it forms a two-line block
                // beside the avatar.
                Text(
                    text = teacherName?.value ?: "",
                    modifier = Modifier.constrainAs(tvTeacherName) {
                        start.linkTo(avatarRef.end, margin = 8.dp)
                        top.linkTo(tvAlbumName.bottom, margin = 17.dp)
                    },
                    color = colorResource(id = R.color.training_text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // Second line of the block beside the avatar, 6dp under the teacher name, in the
                // secondary text colour.
                Text(
                    text = lessonTitle?.value ?: "",
                    modifier = Modifier
                        .constrainAs(tvLessonTitle) {
                            start.linkTo(avatarRef.end, margin = 8.dp)
                            top.linkTo(tvTeacherName.bottom, margin = 6.dp)
                        },
                    color = colorResource(id = R.color.training_text_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )

                // btnLeft is chained to the start of btnRight, while btnRight is anchored 15dp
                // from the parent's end. So the review button always sits 10dp left of the
                // playback button, and both are centred on the avatar's height.
                if (playbackData.value != null) {
                    Box(
                        modifier = Modifier
                            .constrainAs(btnLeft) {
                                end.linkTo(btnRight.start, margin = 10.dp)
                                bottom.linkTo(avatarRef.bottom)
                                top.linkTo(avatarRef.top)
                            }
                            .height(dimensionResource(id = R.dimen.training_avatar_size))
                            .background(
                                color = colorResource(id = R.color.training_card_background),
                                RoundedCornerShape(
                                    dimensionResource(id = R.dimen.training_icon_size)
                                )
                            )
                            .border(
                                width = dimensionResource(id = R.dimen.training_line_width),
                                color = colorResource(id = R.color.training_accent),
                                RoundedCornerShape(
                                    dimensionResource(id = R.dimen.training_icon_size)
                                )
                            )
                            .padding(
                                dimensionResource(id = R.dimen.training_button_padding),
                                0.dp
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Review is only available when the lesson has courseware
                                if ((courseWareId.value ?: 0L) > 0) {
                                    // Without this check, a tap would navigate with a courseware
                                    // id of 0. With it, a null or non-positive id makes the tap do
                                    // nothing.
                                    openCourseware()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "复习",
                            color = colorResource(id = R.color.training_accent),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    // The filled accent button. Its text uses the card background colour, so it
                    // reads as inverted next to the outlined review button.
                    Box(
                        modifier = Modifier
                            .constrainAs(btnRight) {
                                end.linkTo(parent.end, margin = 15.dp)
                                bottom.linkTo(avatarRef.bottom)
                                top.linkTo(avatarRef.top)
                            }
                            .height(
                                dimensionResource(id = R.dimen.training_avatar_size)
                            )
                            .background(
                                color = colorResource(id = R.color.training_accent),
                                RoundedCornerShape(
                                    dimensionResource(id = R.dimen.training_icon_size)
                                )
                            )
                            .padding(
                                dimensionResource(
                                    id = R.dimen.training_button_padding
                                ), 0.dp
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Status 2 means the playback is ready
                                if (playbackData.value?.playStatus == 2) {
                                    // For status 1 and for any other status, the tap is ignored
                                    // while the label still shows.
                                    enterClassroom()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Status 1 maps to "回放生成中" and status 2 maps to "查看回放". Every other value,
                        // null included, shows "暂无回放".
                        Text(
                            text = when (playbackData.value?.playStatus) {
                                1 -> "回放生成中"
                                2 -> "查看回放"
                                else -> "暂无回放"
                            },
                            color = colorResource(id = R.color.training_card_background),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // The card's height wraps its content, and this spacer hangs below the avatar. Its
                // size therefore adds bottom padding whether or not the buttons are shown.
                Spacer(
                    modifier = Modifier
                        .constrainAs(bottomSpace) {
                            start.linkTo(parent.start)
                            top.linkTo(avatarRef.bottom)
                        }
                        .size(dimensionResource(id = R.dimen.training_item_margin))
                )
            }
        }
    }

    /**
     * Does nothing when no order is bound. Otherwise it sends the order's classroom fields with
     * playback set to true. It passes null where openCourseware passes an Activity.
     */
    private fun enterClassroom() {
        order?.let {
            val param = Param().apply {
                put("lessonId", it.lessonId)
                put("roomId", it.roomId)
                put("orderId", it.orderId)
                put("classroomVersion", it.classType)
                put("rtcVersion", it.rtcVersion)
                put("playback", true)
                put("popupHighLight", false)
                put("courseName", it.courseName)
                put("peerAvatar", it.teacher?.avatarUrl() ?: "")
                // classroomVersion receives classType as is, while classroomType collapses it. For
                // example, classType 1 gives 1, and classType 0, 2 or any other value gives 0.
                put("classroomType", if (it.classType == 1) 1 else 0)
            }
            RouterConstants.navigate(
                null,
                "/classroom/service/open/classroom",
                param
            )
        }
    }

    /**
     * Unlike enterClassroom, this runs even with no bound order and then sends 0 for every id. The
     * Activity cast means a non-Activity context throws here. The caller filters out courseware
     * ids that are not positive before calling it.
     */
    private fun openCourseware() {
        Param().apply {
            put("lessonId", order?.lessonId ?: 0L)
            put("previewid", order?.previewID ?: 0L)
            put("reviewid", order?.reviewID ?: 0L)
            put("coursewareid", order?.courseWareId ?: 0L)
            put("kid", order?.courseId ?: 0L)
            RouterConstants.navigate(context as Activity,
                "/courseware/view",
                this)
        }
    }

    /**
     * Stores the order first, so taps made after this call use the new ids. Then it pushes each
     * field into its LiveData, and each push triggers recomposition. The time line is built from
     * two format calls. The inner call joins the weekday name and the 24-hour clock with one
     * space; for example, a start at 9:05 gives the weekday followed by " 09:05". That joined
     * string is then passed into the pattern returned by formatRelativeDate. Of the parameters,
     * only order is read.
     */
    override fun bindOrder(
        order: JuniorOrder,
        showRenewGuide: Boolean,
        showDivder: Boolean,
        sensorsId: String?,
        position: Int,
        abTestConfig: String
    ) {
        this.order = order
        courseTitle.setValue(order.coursetitle)
        lessonTitle.setValue(order.lessontitle)
        // A null teacher leaves both the name and the avatar null. The card then shows an empty
        // name and the default avatar.
        teacherName.setValue(order.teacher?.name())
        teacherAvatar.setValue(order.teacher?.avatarUrl())
        // The date string is itself a pattern that receives the day and clock time
        timeText.setValue(
            String.format(
                Locale.getDefault(),
                TimeUtils.formatRelativeDate(order.startTime),
                String.format(
                    Locale.getDefault(),
                    "%s %s",
                    TimeUtils.getWeekdayName(context, order.startTime),
                    TimeUtil.format(order.startTime, "HH:mm")
                )
            )
        )
        // Only checked when the review button is tapped.
        courseWareId.setValue(order.courseWareId)
        // A new PlaybackData is set on every bind and is never null. So after any bind the button
        // pair is shown, and its label depends only on videoStatus.value().
        playbackState.setValue(PlaybackData(order.videoStatus.value()))
        // Setting null or an empty string here removes the AI row at the next recomposition.
        aiEntrance.setValue(order.aiEntrance)
    }

    /**
     * Always returns the same inflated root, whose tag points back to this holder.
     */
    override val view: View
        get() = binding.root

}
