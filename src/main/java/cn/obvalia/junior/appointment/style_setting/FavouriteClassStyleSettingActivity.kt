/*
 * Builds a full-screen style-preference page on Compose: a gradient background, two stacked
 * decorative images, a transparent navigation bar, a two-part heading and a shadowed card holding
 * a selectable list. The list comes from mViewModel.classStyles, collected as Compose state, so
 * every list the view model publishes redraws the rows. A tap on a row sends that item to
 * saveSelectedStyle. The highlight changes only when the view model publishes a list with updated
 * selected flags. initViews must assign mViewModel before the composition or onResume reads it,
 * and onResume asks the view model to reload the list each time the screen comes back to the
 * foreground.
 */
package cn.obvalia.junior.appointment.style_setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.compose.theme.ApplyGlobalTheme
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.compose.widget.ShadowElevation
import com.obvalia.compose.widget.ShadowView
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Registers this screen with ARouter under a string path, so other modules can open it without
 * referencing the class; name is only a readable label for the route.
 */
@Route(
    path = "/junior_appointment/favourite/setting/activity",
    name = "课堂氛围偏好设置"
)
/**
 * Inherits its content hook, initViews and the activity lifecycle from
 * RendaVelBaseComposeActivity. SetComposeContent supplies the UI, initViews wires up the view
 * model and onResume starts data loading.
 */
class FavouriteClassStyleSettingActivity : RendaVelBaseComposeActivity() {

    /**
     * Declared lateinit because it is created in initViews rather than at construction. Reading it
     * from SetComposeContent or onResume before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: ClassStyleViewModel

    /**
     * Draws the whole screen and relies on mViewModel already existing, because the first
     * statement inside the theme collects its state.
     */
    @Composable
    override fun SetComposeContent() {
        ApplyGlobalTheme {
            // collectAsState subscribes this composition to the view model's list, and
            // styles.value is re-read per row below. A newly emitted list therefore recomposes the
            // rows that use it.
            val styles = mViewModel.classStyles.collectAsState()
            // Only startX is given, so the gradient keeps the default end and runs across the full
            // width from the start colour to the end colour.
            val gradient = Brush.horizontalGradient(
                listOf(
                    Color(ResourcesUtils.getColor(this@FavouriteClassStyleSettingActivity, R.color.style_setting_bg_start)),
                    Color(ResourcesUtils.getColor(this@FavouriteClassStyleSettingActivity, R.color.style_setting_bg_end)),
                ),
                startX = 0f
            )
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = gradient
                    )
            ) {
                // Each ref names one child for constraint linking. NavigationBar gets no ref, so
                // ConstraintLayout places it at its default top-start position.
                val (imageRightTop, imageRightBottom) = createRefs()
                val (bottomTitle, bottomTitleHelper) = createRefs()
                val cardRef = createRef()

                //添加图片(顶部右侧背景)
                Image(
                    painter = painterResource(id = R.drawable.style_setting_top_bg),
                    contentDescription = "右上角背景",
                    modifier = Modifier
                        .constrainAs(imageRightTop) {
                            // The background image sits 59dp below the top of the screen, flush
                            // with the right edge, leaving room for the navigation bar above it.
                            top.linkTo(parent.top, 59.dp)
                            end.linkTo(parent.end, 0.dp)
                        }
                        .wrapContentSize(),
                    alignment = Alignment.TopEnd,
                )
                //添加图片(右上角图标区域层)
                Image(
                    painter = painterResource(id = R.drawable.style_setting_top_icon),
                    contentDescription = "右上角图标",
                    modifier = Modifier
                        .constrainAs(imageRightBottom) {
                            // The icon is positioned relative to the background image, 30dp below
                            // its top and 12dp in from its end. Moving the background image
                            // therefore moves the icon with it.
                            top.linkTo(imageRightTop.top, 30.dp)
                            end.linkTo(imageRightTop.end, 12.dp)
                        }
                        .wrapContentSize()
                )
                NavigationBar(
                    stringResource(id = R.string.style_setting_nav_title),
                    titleColor = Color(ResourcesUtils.getColor(this@FavouriteClassStyleSettingActivity, R.color.style_setting_title_text)),
                    showBack = true,
                    backgroundColor = Color.Transparent,
                    onClick = { onBackPressedDispatcher.onBackPressed() }
                )
                //顶部标题
                Text(
                    text = stringResource(R.string.style_setting_header),
                    modifier = Modifier
                        .constrainAs(bottomTitle) {
                            // The heading is anchored by its bottom edge, 16dp above the helper
                            // label, so its vertical position follows the label and ultimately the
                            // card rather than the top of the screen.
                            start.linkTo(parent.start, 20.dp)
                            // Because of the fixed width and maxLines of 2 below, longer heading
                            // text wraps once and is then cut off with an ellipsis. The heading
                            // then grows upward, since its bottom edge is the fixed point.
                            bottom.linkTo(bottomTitleHelper.top, 16.dp)
                        }
                        .width(dimensionResource(id = R.dimen.style_title_width)),
                    color = Color(ResourcesUtils.getColor(this@FavouriteClassStyleSettingActivity, R.color.style_setting_title_text)),
                    fontSize = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                //辅助标题
                Box(
                    modifier = Modifier
                        .constrainAs(bottomTitleHelper) {
                            // The helper label's bottom sits 20dp above the card's top. For
                            // example, the icon top is 59 + 30 = 89dp from the screen top and the
                            // card top is 89 + 128 = 217dp, so this label's bottom lands at 197dp.
                            start.linkTo(parent.start, 20.dp)
                            bottom.linkTo(cardRef.top, 20.dp)
                        }
                        .height(dimensionResource(id = R.dimen.style_helper_height))
                        .background(
                            color = Color(ResourcesUtils.getColor(this@FavouriteClassStyleSettingActivity, R.color.style_setting_highlight)),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.style_card_corner))
                        )
                        .padding(horizontal = dimensionResource(id = R.dimen.style_helper_padding)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.style_setting_sub_header),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                }

                // The card column is constrained with 10dp side margins but also uses
                // fillMaxWidth, and its height is fixed at 500dp regardless of how many styles
                // there are.
                Column(
                    modifier = Modifier
                        .constrainAs(cardRef) {
                            start.linkTo(parent.start, 10.dp)
                            end.linkTo(parent.end, 10.dp)
                            top.linkTo(imageRightBottom.top, 128.dp)
                        }
                        .fillMaxWidth()
                        .height(500.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The shadow wrapper is fixed at 355dp wide and is centred by the outer
                    // column's horizontal alignment. The same small-spacing dimension is passed to
                    // all four ShadowElevation arguments.
                    ShadowView(
                        color = colorResource(id = R.color.style_card_shadow),
                        modifier = Modifier.width(355.dp),
                        elevation = dimensionResource(id = R.dimen.style_small_spacing).let { ShadowElevation(it, it, it, it) },
                        cornerRadius = dimensionResource(id = R.dimen.style_card_corner),
                        offsetY = dimensionResource(id = R.dimen.style_card_shadow_offset)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    color = colorResource(
                                        id = R.color.style_card_bg
                                    )
                                )
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.style_item_spacing),
                                    vertical = dimensionResource(id = R.dimen.style_card_padding_vertical)
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.style_setting_card_title),
                                color = colorResource(id = R.color.style_setting_title_text),
                                fontSize = 20.sp
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.style_card_title_spacing)))
                            LazyColumn() {
                                // The list is built by index, so it is the row position and each
                                // row reads styles.value[it] for its name and selected flag.
                                items(styles.value.size) {
                                    Column() {
                                        // Every row has a fixed width and a minimum height, so
                                        // long names grow the row downward instead of sideways.
                                        // The background colour switches on the item's selected
                                        // flag.
                                        Box(
                                            modifier = Modifier
                                                .heightIn(min = dimensionResource(id = R.dimen.style_item_min_height))
                                                .width(dimensionResource(id = R.dimen.style_item_width))
                                                .background(
                                                    color = colorResource(
                                                        id = if (styles.value[it].selected)
                                                            R.color.style_item_selected_bg else R.color.style_item_normal_bg
                                                    ),
                                                    shape = RoundedCornerShape(
                                                        dimensionResource(
                                                            id = R.dimen.style_item_spacing
                                                        )
                                                    )
                                                )
                                                .padding(
                                                    horizontal = dimensionResource(id = R.dimen.style_item_spacing),
                                                    vertical = dimensionResource(id = R.dimen.style_item_padding_vertical)
                                                )
                                                // 点击无水波纹效果
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // Passes the activity and the tapped item to the
                                                    // view model. The screen keeps no selection of its
                                                    // own, so what is highlighted depends entirely on
                                                    // the next list published through classStyles.
                                                    mViewModel.saveSelectedStyle(
                                                        this@FavouriteClassStyleSettingActivity,
                                                        styles.value[it]
                                                    )
                                                },
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Row(
                                                modifier = Modifier
                                                    .wrapContentSize()
                                                    .background(color = colorResource(id = R.color.style_item_content_bg)),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The check icon and its trailing spacer are added
                                                // only for a selected item, which shifts that row's
                                                // text to the right compared with unselected rows.
                                                if (styles.value[it].selected) {
                                                    Image(
                                                        painter = painterResource(id = R.drawable.style_item_selected_icon),
                                                        contentDescription = "icon selected"
                                                    )
                                                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.style_small_spacing)))
                                                }
                                                Text(
                                                    text = styles.value[it].name,
                                                    color = colorResource(
                                                        id = if (styles.value[it].selected)
                                                            R.color.style_setting_highlight else R.color.style_item_normal_text
                                                    ),
                                                    fontSize = 14.sp,
                                                    textAlign = TextAlign.Center
                                                )
                                            }
                                        }
                                        // Spacing between rows uses the item spacing, and only the
                                        // last row gets the list-bottom spacing. With three
                                        // styles, indices 0 and 1 get style_item_spacing and index
                                        // 2 gets style_list_bottom_spacing. An empty list creates
                                        // no rows, so no spacer appears.
                                        Spacer(modifier = Modifier.height(dimensionResource(id = if (it < styles.value.size - 1) R.dimen.style_item_spacing else R.dimen.style_list_bottom_spacing)))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the view model through RendaVelViewModel.create, passing the application and this
     * activity. This assignment is what makes mViewModel usable in the composition and in
     * onResume.
     */
    override fun initViews() {
        mViewModel = RendaVelViewModel.create(
            application, this, ClassStyleViewModel::class.java, this
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation, so the list is requested
        // again whenever the user returns to this screen.
        mViewModel.loadClassStyles()
    }
}
