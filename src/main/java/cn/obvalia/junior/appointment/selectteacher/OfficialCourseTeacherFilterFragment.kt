/*
 * Renders a full-screen filter sheet where the user picks a teacher gender and a preset voice,
 * then resets or confirms. The choices live in remembered Compose state that is seeded once from
 * the view model's filter data, and tapping a chip changes only that local state. Only the two
 * buttons write back: each copies the local choices into the existing filter object and reassigns
 * it to the view model's filter data. Confirm also calls show() on that object. The two extension
 * composables draw fixed-size chips inside a ConstraintLayout, and the whole sheet sits on a mask
 * that absorbs taps.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.selectteacher.viewmodel.SelectTeacherViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.ApplyGlobalTheme
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The filter panel is drawn entirely by SetComposeContent. courseId defaults to 0L when none is
 * given.
 */
class OfficialCourseTeacherFilterFragment(private val courseId: Long = 0L) :
    RendaVelBaseComposeFragment<ViewDataBinding>() {

    /**
     * Built lazily on first read, which happens during the first composition. It uses the hosting
     * activity as the owner, or falls back to this fragment when activity is null.
     */
    private val viewModel by lazy {
        return@lazy RendaVelViewModel.create(
            BaseApp.getInstance(),
            activity ?: this,
            SelectTeacherViewModel::class.java,
            activity ?: this
        )
    }

    /**
     * Draws a 158x44dp chip whose placement comes from the caller's constraint block. The selected
     * flag switches both the background and the text colour.
     */
    @Composable
    fun ConstraintLayoutScope.GetFilterItem(
        item: ConstrainedLayoutReference,
        constrainBlock: ConstrainScope.() -> Unit,
        selected: Boolean,
        text: String,
        click: () -> Unit
    ) {
        // Remembered so the same source survives recomposition. With indication set to null below,
        // taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // The modifier order puts clickable before background, so the whole 158x44 area, including
        // its rounded corners, responds to taps.
        Box(
            modifier = Modifier
                .constrainAs(item, constrainBlock)
                .height(44.dp)
                .width(158.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = click
                )
                .background(
                    Color(
                        ResourcesUtils.getColor(
                            context,
                            if (selected) R.color.filter_selected_bg
                            else R.color.unselected_bg
                        )
                    ), RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The text takes main_color when selected and text_dark otherwise, matching the
            // background switch above.
            Text(
                text = text,
                modifier = Modifier.wrapContentSize(),
                color = Color(
                    ResourcesUtils.getColor(
                        context,
                        if (selected) R.color.main_color
                        else R.color.text_dark
                    )
                ),
                fontSize = 14.sp,
            )
        }

    }

    /**
     * Same pattern as GetFilterItem, but 48dp tall with a 24dp corner radius. That radius is half
     * the height, so the ends are fully rounded. Selected uses main_color as the background and
     * text_on_main as the text colour.
     */
    @Composable
    fun ConstraintLayoutScope.GetActionButton(
        item: ConstrainedLayoutReference,
        constrainBlock: ConstrainScope.() -> Unit,
        selected: Boolean,
        text: String,
        click: () -> Unit
    ) {
        // Remembered per call site. Paired with a null indication, taps give no visual feedback.
        val interactionSource = remember { MutableInteractionSource() }

        Box(
            modifier = Modifier
                .constrainAs(item, constrainBlock)
                .height(48.dp)
                .width(158.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = click
                )
                .background(
                    Color(
                        ResourcesUtils.getColor(
                            context,
                            if (selected) R.color.main_color
                            else R.color.unselected_bg
                        )
                    ), RoundedCornerShape(24.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier.wrapContentSize(),
                color = Color(
                    ResourcesUtils.getColor(
                        context,
                        if (selected) R.color.text_on_main
                        else R.color.text_secondary
                    )
                ),
                fontSize = 16.sp,
            )
        }

    }

    /**
     * Compose entry point for the fragment. The three remembered states hold the in-progress
     * choices, and nothing reaches the view model until a button is tapped.
     */
    @Composable
    override fun SetComposeContent() {
        // remember runs this only on the first composition, so later changes to the filter data do
        // not reset the chip. Null filter data yields gender 0, meaning no chip is selected.
        val selectedGenderState = remember {
            return@remember mutableStateOf(viewModel.getFilterData().value?.gender ?: 0)
        }
        // Same seeding rule as gender. 0 matches no voice tag unless a tag's voiceType is 0.
        val selectedVoiceState = remember {
            return@remember mutableStateOf(viewModel.getFilterData().value?.voice ?: 0)
        }
        // Read again on every recomposition, but only the value from the first composition feeds
        // the remembered country state below.
        val countries = viewModel.getFilterData().value?.countries ?: arrayListOf()
        // Seeds the country choice. For example, countries ["X","Y"] gives "X", while an empty
        // list gives the "NONE" marker that later turns into an empty list.
        val selectedCountryState = remember {
            return@remember mutableStateOf(if (countries.isEmpty()) "NONE" else countries[0])
        }
        ApplyGlobalTheme {
            // Dimmed background swallows clicks so the content behind stays untouched
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color(ResourcesUtils.getColor(context, R.color.mask_bg)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {},
                    indication = null
                )) {
                // The white sheet spans the width and grows to fit its content, with only the
                // bottom corners rounded. Its own no-op clickable consumes taps made on the sheet.
                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 20.dp,
                            bottomStart = 20.dp
                        )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {},
                        indication = null
                    )) {
                    // Seven references are created in one call. Each one is bound below through
                    // constrainAs and linked to the others.
                    val (
                        titleGender,
                        titleCountry,
                        titleVoice,
                        valueList,
                        voiceGrid,
                        resetButton,
                        confirmButton,
                    ) = createRefs()

                    // Heading at the top-left of the sheet, 20dp from the start and 24dp from the
                    // top. The gender row hangs from it.
                    Text(
                        text = stringResource(id = R.string.filter_teacher),
                        fontSize = 18.sp,
                        color = Color(
                            ResourcesUtils.getColor(
                                context,
                                R.color.text_dark
                            )
                        ),
                        modifier = Modifier
                            .constrainAs(titleGender) {
                                start.linkTo(parent.start, 20.dp)
                                top.linkTo(parent.top, 24.dp)
                            }
                            .wrapContentSize(),
                        fontWeight = FontWeight.Medium
                    )

                    Text(
                        text = stringResource(id = R.string.filter_preset_voice),
                        fontSize = 18.sp,
                        color = Color(
                            ResourcesUtils.getColor(
                                context,
                                R.color.text_dark
                            )
                        ),
                        modifier = Modifier
                            .constrainAs(titleVoice) {
                                start.linkTo(parent.start, 20.dp)
                                // Sits under the gender chip row, so the vertical order is
                                // heading, gender chips, voice heading, voice grid.
                                top.linkTo(valueList.bottom, 8.dp)
                            }
                            .wrapContentSize(),
                        fontWeight = FontWeight.Medium
                    )

                    Text(
                        text = stringResource(id = R.string.all_country),
                        fontSize = 18.sp,
                        color = Color(
                            ResourcesUtils.getColor(
                                context,
                                R.color.text_dark
                            )
                        ),
                        modifier = Modifier
                            .constrainAs(titleCountry) {
                                // Indented 20dp like the other headings. Its vertical position
                                // comes only from the voice grid's bottom edge.
                                start.linkTo(parent.start, 20.dp)
                                // Placed below the voice grid.
                                top.linkTo(voiceGrid.bottom)
                            }
                            .wrapContentSize(),
                        fontWeight = FontWeight.Medium
                    )
                    // A nested layout lets the two gender chips form their own chain. The outer
                    // layout can then position them as one block.
                    ConstraintLayout(
                        modifier = Modifier
                            .wrapContentSize()
                            .constrainAs(valueList) {
                                // Sits 12dp below the heading, with 20dp margins on both sides.
                                top.linkTo(titleGender.bottom, 12.dp)
                                start.linkTo(parent.start, 20.dp)
                                end.linkTo(parent.end, 20.dp)
                            }
                    ) {
                        // Gender values are 1 and 2. Tapping a selected chip keeps it selected, so
                        // only the reset button goes back to 0.
                        val (maleItem, femaleItem) = createRefs()
                        // Selected only when the gender state is exactly 1.
                        GetFilterItem(
                            maleItem,
                            { start.linkTo(parent.start) },
                            selectedGenderState.value == 1,
                            stringResource(id = R.string.gender_male)
                        ) {
                            // Writing the state triggers recomposition, and both chips re-evaluate
                            // their selected flag.
                            selectedGenderState.value = 1
                        }
                        GetFilterItem(
                            femaleItem,
                            { end.linkTo(parent.end) },
                            selectedGenderState.value == 2,
                            stringResource(id = R.string.gender_female)
                        ) {
                            selectedGenderState.value = 2
                        }

                        // SpreadInside pins the first chip to the start and the last to the end,
                        // leaving the free space between the two 158dp chips.
                        createHorizontalChain(maleItem, femaleItem, chainStyle = ChainStyle.SpreadInside)
                    }

                    // Three fixed columns in a 220dp box with scrolling turned off. With 44dp rows
                    // and 16dp gaps, three rows take 44*3+16*2 = 164dp.
                    LazyVerticalGrid(
                        GridCells.Fixed(3),
                        modifier = Modifier
                            .constrainAs(voiceGrid) {
                                top.linkTo(titleVoice.bottom, 12.dp)
                                start.linkTo(parent.start, 20.dp)
                                end.linkTo(parent.end, 20.dp)
                            }
                            .height(220.dp)
                            .fillMaxWidth(),
                        userScrollEnabled = false,
                        verticalArrangement = Arrangement.spacedBy(space = 16.dp, Alignment.Top)
                    ) {
                        // One cell per entry in teacherVoiceTags, where it is the entry index.
                        // Each cell compares that entry's voiceType with the selected voice.
                        items(teacherVoiceTags.size) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(44.dp)
                                    .background(
                                        Color(
                                            ResourcesUtils.getColor(
                                                context,
                                                if (selectedVoiceState.value == teacherVoiceTags[it].voiceType) R.color.filter_selected_bg
                                                else R.color.unselected_bg
                                            )
                                        ), RoundedCornerShape(12.dp)
                                    )
                                    .clickable {
                                        // Uses the plain clickable overload, so these cells keep
                                        // the default tap indication, unlike the chips. Tapping
                                        // the selected tag again leaves it selected.
                                        selectedVoiceState.value = teacherVoiceTags[it].voiceType
                                    },
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // The label is the tag's typeName. Its colour follows the same
                                // selected test as the cell background.
                                Text(
                                    text = teacherVoiceTags[it].typeName,
                                    modifier = Modifier.wrapContentSize(),
                                    color = Color(
                                        ResourcesUtils.getColor(
                                            context,
                                            if (selectedVoiceState.value == teacherVoiceTags[it].voiceType) R.color.main_color
                                            else R.color.text_dark
                                        )
                                    ),
                                )
                            }

                        }
                    }


                    // Clears the local choices, then writes them into the existing filter object
                    // and reassigns it, so readers of `value` see the new fields. If the filter
                    // data is null, `apply` is skipped and null is written back.
                    Button(
                        onClick = {
                            selectedGenderState.value = 0
                            selectedVoiceState.value = 0
                            selectedCountryState.value = "NONE"
                            viewModel.getFilterData().value = viewModel.getFilterData().value?.apply {
                                // The state was zeroed just above in the same lambda, so the
                                // object receives gender 0 and voice 0.
                                this.gender = selectedGenderState.value
                                this.voice = selectedVoiceState.value
                                val list = arrayListOf<String>()
                                // "NONE" is the no-country marker. Because reset set it just
                                // above, this branch is skipped and countries becomes an empty
                                // list.
                                if (selectedCountryState.value != "NONE") {
                                    list.add(selectedCountryState.value)
                                }
                                // A fresh list replaces the old reference rather than clearing the
                                // previous list in place.
                                this.countries = list
                            }
                        },
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        contentPadding = PaddingValues(0.dp),
                        shape = RoundedCornerShape(24.dp),
                        modifier = Modifier
                            .constrainAs(resetButton) {
                                // Both buttons sit 80dp below the voice grid. Each is linked to
                                // the other with a 20dp gap, and `fillToConstraints` lets them
                                // share the row width.
                                top.linkTo(voiceGrid.bottom, 80.dp)
                                // The start is tied to the parent and the end to the confirm
                                // button, forming a two-way link that splits the row.
                                start.linkTo(parent.start, 20.dp)
                                end.linkTo(confirmButton.start, 20.dp)
                                // The width comes from the constraints, so the reset button fills
                                // the space between the parent edge and the confirm button.
                                width = Dimension.fillToConstraints
                            }
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {
                        Text(
                            text = stringResource(id = R.string.reset),
                            modifier = Modifier.wrapContentSize(),
                            color = colorResource(id = R.color.reset_text),
                            fontSize = 16.sp
                        )
                    }

                    // Commits the current local choices to the shared filter object. Unlike reset,
                    // it leaves the local state as it is.
                    Button(
                        onClick = {
                            viewModel.getFilterData().value = viewModel.getFilterData()
                                .value?.apply {
                                // For example, female with voice type 3 and country "X" gives
                                // gender 2, voice 3 and countries ["X"].
                                this.gender = selectedGenderState.value
                                this.voice = selectedVoiceState.value
                                val list = arrayListOf<String>()
                                // A real country gives a one-element list, and "NONE" gives an
                                // empty list.
                                if (selectedCountryState.value != "NONE") {
                                    list.add(selectedCountryState.value)
                                }
                                this.countries = list
                                // show() runs inside apply, so it runs before the updated object
                                // is assigned back to value. If the filter data is null, this
                                // whole block, including show(), is skipped.
                                this.show()
                            }
                        },
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        contentPadding = PaddingValues(0.dp),
                        shape = RoundedCornerShape(24.dp),
                        modifier = Modifier
                            .constrainAs(confirmButton) {
                                // Shares the reset button's top anchor, so both buttons lie on the
                                // same row 80dp below the voice grid.
                                top.linkTo(voiceGrid.bottom, 80.dp)
                                // Mirrors the reset button's link with the same 20dp gap, closing
                                // the chain between the two buttons.
                                start.linkTo(resetButton.end, 20.dp)
                                end.linkTo(parent.end, 20.dp)
                                // With both buttons using fillToConstraints and symmetric 20dp
                                // margins, they end up equal in width.
                                width = Dimension.fillToConstraints
                            }
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.main_color))
                    ) {
                        // The confirm label uses text_on_main over the main_color background set
                        // on the button.
                        Text(
                            text = stringResource(id = R.string.confirm),
                            modifier = Modifier.wrapContentSize(),
                            color = colorResource(id = R.color.text_on_main),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }


}
