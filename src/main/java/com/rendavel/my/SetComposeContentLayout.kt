/*
 * Builds a profile screen inside a ConstraintLayoutScope: a top background image, an avatar, a
 * name and subtitle column, a right-hand icon, an optional list card and a content card. Each call
 * to invoke resets the scope, creates fresh references and constrains every child through anchor
 * helper objects. The two cards each get their own remembered Measurer, inner
 * ConstraintLayoutScope and measure policy, and are drawn with MultiMeasureLayout. After all
 * children are placed, the helper hash code is compared with its value from before the reset, and
 * onLayoutChanged runs only when it differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.rendavel.my

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import coil.compose.rememberAsyncImagePainter

/**
 * The class implements a composable function type, so an instance can be passed wherever
 * composable content is expected. The three State values are read inside invoke, which makes those
 * reads part of this composition.
 */
class SetComposeContentLayout(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val fragment: TrainingMyFragment,
    private val state: State<ArrayList<*>?>,
    private val stateTitle: State<String?>,
    private val stateContent: State<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // 记录辅助约束的哈希值
        val count = scope.helpersHashCode

        // The hash is captured before this reset so it can be compared with the value produced
        // once every constraint has been rebuilt; the reset clears the scope's previous references
        // before new ones are created.
        scope.reset()

        with(scope) {
            val (refAvatar, refTitle, refRightIcon) = createRefs()
            // The item reference is created on every pass, even when the list card below is
            // skipped, because the content card's anchors take it as a parameter either way.
            val (item, refContent) = createRefs()

            val topBackground = createRef()

            val modifier = Modifier
                .constrainAs(topBackground, BackgroundAnchors::applyBackgroundAnchors)
                .fillMaxWidth()
                .wrapContentHeight()

            /// 创建顶部背景视图
            Image(
                painter = painterResource(id = R.drawable.p),
                contentDescription = "top background",
                modifier = modifier,
            )

            val modifierAvatar = Modifier
                .constrainAs(refAvatar, TitleAnchors::applyTitleAnchors)
                .size(dimensionResource(id = R.dimen.j))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.h)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = AvatarClick(fragment)
                )

            // A guest always gets the placeholder drawable. A signed-in account with a null or
            // empty avatar, both of which TextUtils.isEmpty catches, also gets the placeholder.
            // Any other avatar string is loaded asynchronously through Coil.
            val avatarPainter = if (fragment.mAccount.isGuest) {
                painterResource(R.drawable.b)
            } else if (!TextUtils.isEmpty(fragment.mAccount.avatar)) {
                rememberAsyncImagePainter(fragment.mAccount.avatar)
            } else {
                painterResource(R.drawable.b)
            }
            // 创建头像视图
            Image(
                painter = avatarPainter,
                contentDescription = "avatar",
                modifier = modifierAvatar,
            )
            // The anchor object is remembered with refAvatar as its key, so it is rebuilt only
            // when that reference changes.
            val modifierTitle = Modifier.constrainAs(refTitle, remember(refAvatar) { ReferenceAnchors(refAvatar) })
            Column(
                modifier = modifierTitle,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Guests see a fixed string resource instead of the account nickname.
                val userName = if (fragment.mAccount.isGuest) {
                    stringResource(R.string.k)
                } else {
                    fragment.mAccount.nickName
                }
                Text(
                    text = userName,
                    color = colorResource(R.color.a),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(
                    Modifier
                        .height(dimensionResource(id = R.dimen.i))
                )

                // A null title is shown as an empty string, so the spacer and the text line stay
                // in the column either way.
                Text(
                    text = stateTitle.value ?: "",
                    color = colorResource(R.color.c),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // The click handler is built from the fragment, with no ripple indication and its own
            // remembered interaction source.
            val modifierRightIcon = Modifier
                .constrainAs(refRightIcon, ContentAnchorsEnd::applyEndAnchors)
                .size(dimensionResource(id = R.dimen.e))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = IconClick(fragment)
                )
            Image(
                painter = painterResource(id = R.drawable.n),
                contentDescription = "",
                modifier = modifierRightIcon,
            )

            // The list card is composed only while the state value is non-null, and that non-null
            // list is handed to the card's content.
            state.value?.let {
                val modifier2 = Modifier
                    .constrainAs(item, remember(refAvatar) { ListAnchors(refAvatar) })
                    .padding(horizontal = dimensionResource(id = R.dimen.d), vertical = 0.dp)
                    .background(
                        colorResource(R.color.i),
                        RoundedCornerShape(dimensionResource(id = R.dimen.b))
                    )
                /// 创建列表视图
                val id = 257
                // The measurer, inner scope and flag are remembered so they survive recomposition
                // and the same objects reach the measure policy each time.
                val mr = remember { Measurer() }
                val mcs = remember { ConstraintLayoutScope() }
                val ms = remember { mutableStateOf(false) }

                // The call returns a measure policy for the layout and a listener that the card's
                // content receives alongside the inner scope.
                val (policyC, posListener) = rememberConstraintLayoutMeasurePolicy(id, mcs, ms, mr)


                // The semantics modifier is given the same measurer that the measure policy uses.
                MultiMeasureLayout(
                    modifier = modifier2.semantics(false, MeasurerSemanticsModifier(mr)),
                    content = AccountInfoContent(mcs, 0, posListener, it, fragment),
                    measurePolicy = policyC
                )
            }

            // The key is the State object itself, not its value, so this anchor object is not
            // recreated when only the list contents change.
            val modifier3 = Modifier
                .constrainAs(refContent, remember(state, refAvatar, item) { ContentAnchors(state, refAvatar, item) })
                .padding(horizontal = dimensionResource(id = R.dimen.d), vertical = 0.dp)
                .background(
                    colorResource(R.color.i),
                    RoundedCornerShape(dimensionResource(id = R.dimen.b))
                )
            // The content card repeats the list card's setup with separate remembered objects, but
            // it is always composed whatever the list state holds.
            val id3 = 257
            val mr3 = remember { Measurer() }
            val mcs3 = remember { ConstraintLayoutScope() }
            val ms3 = remember { mutableStateOf(false) }

            val (policyContent, posListener3) = rememberConstraintLayoutMeasurePolicy(
                id3,
                mcs3,
                ms3,
                mr3
            )
            // The content receives the whole stateContent State rather than its value.
            MultiMeasureLayout(
                modifier = modifier3.semantics(false, MeasurerSemantics(mr3)),
                content = LearningServiceContent(mcs3, 0, posListener3, stateContent, fragment),
                measurePolicy = policyContent
            )
        }

        // 辅助约束发生变化时通知重新布局
        if (scope.helpersHashCode != count) {
            // Because the comparison runs after both cards and all header views are constrained, a
            // helper change anywhere in this pass triggers at most one callback.
            onLayoutChanged()
        }
    }
}
