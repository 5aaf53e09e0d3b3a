/*
 * Shows the privacy consent row: an optional checkbox image next to a line of text whose policy
 * names are links. Three builders assemble that text from a plain prefix and styled link segments,
 * and each link carries its URL in a string annotation. PrivacyView picks a builder from
 * UIStyleController, and on a tap it looks up the annotation under the tapped offset and opens
 * that URL. The checked state is not held here; the caller owns it and receives changes through
 * onCheckedChange.
 */
package com.obvalia.junior_login.ui.widget

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.junior_login.R
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

/** 构建隐私文本（样式2）：隐私政策、用户协议、儿童隐私政策 */
@Composable
private fun buildChildPrivacyText(): AnnotatedString {
    // Same three links in the same order as the default text; only the prefix resource differs.
    return buildAnnotatedString {
        PrivacyPrefixAnntation(this, stringResource(R.string.privacy_prefix_style2))
        PrivacyElementAnntation(
            this,
            "USER_PRIVACY",
            RendaVelAppUrlSuffix.kUserPrivacy.getUrl(),
            stringResource(R.string.privacy_policy)
        )
        // Separators are appended outside any annotation, so tapping them opens nothing.
        append("、")
        PrivacyElementAnntation(
            this,
            "USER_AGREEMENT",
            RendaVelAppUrlSuffix.kUserAgreement.getUrl(),
            stringResource(R.string.user_agreement)
        )
        append("、")
        PrivacyElementAnntation(
            this,
            "USER_CHILD_PRIVACY",
            RendaVelAppUrlSuffix.kChildPrivacy.getUrl(),
            stringResource(R.string.child_privacy_policy)
        )
    }
}

/** 构建隐私文本（样式1）：隐私政策、用户协议，末尾带后缀文案 */
@Composable
private fun buildUserPrivacyText(): AnnotatedString {
    // Has no child privacy link and ends with a suffix string after the last link.
    return buildAnnotatedString {
        PrivacyPrefixAnntation(this, stringResource(R.string.privacy_prefix_style1))
        PrivacyElementAnntation(
            this,
            "USER_PRIVACY",
            RendaVelAppUrlSuffix.kUserPrivacy.getUrl(),
            stringResource(R.string.privacy_policy)
        )
        append("、")
        PrivacyElementAnntation(
            this,
            "USER_AGREEMENT",
            RendaVelAppUrlSuffix.kUserAgreement.getUrl(),
            stringResource(R.string.user_agreement)
        )
        append(stringResource(R.string.privacy_suffix_style1))
    }
}

/** 构建全量隐私文本（默认） */
@Composable
private fun buildFullPrivacyText(): AnnotatedString {
    return buildAnnotatedString {
        // The prefix resource is the only difference from the style 2 text.
        PrivacyPrefixAnntation(this, stringResource(R.string.privacy_prefix_default))
        PrivacyElementAnntation(
            this,
            "USER_PRIVACY",
            RendaVelAppUrlSuffix.kUserPrivacy.getUrl(),
            stringResource(R.string.privacy_policy)
        )
        append("、")
        PrivacyElementAnntation(
            this,
            "USER_AGREEMENT",
            RendaVelAppUrlSuffix.kUserAgreement.getUrl(),
            stringResource(R.string.user_agreement)
        )
        append("、")
        PrivacyElementAnntation(
            this,
            "USER_CHILD_PRIVACY",
            RendaVelAppUrlSuffix.kChildPrivacy.getUrl(),
            stringResource(R.string.child_privacy_policy)
        )
    }
}

/** 向 AnnotatedString.Builder 追加一段可点击链接 */
@Composable
private fun PrivacyElementAnntation(
    builder: AnnotatedString.Builder,
    tag: String,
    url: String,
    text: String
) {
    // The annotation pushed here spans exactly the label appended before pop, so only the label is
    // tappable. The stored item is the URL that PrivacyView opens later. These helpers are
    // Composable because colorResource and stringResource must be read during composition.
    builder.pushStringAnnotation(tag = tag, annotation = url)
    builder.withStyle(
        SpanStyle(
            color = colorResource(id = R.color.privacy_link_text),
            fontSize = 12.sp
        )
    ) {
        builder.append(text)
    }
    builder.pop()
}

/** 向 AnnotatedString.Builder 追加非链接前缀 */
@Composable
private fun PrivacyPrefixAnntation(
    builder: AnnotatedString.Builder,
    text: String
) {
    // Styled but not annotated, so a tap on the prefix finds no annotation.
    builder.withStyle(
        SpanStyle(
            color = colorResource(id = R.color.privacy_prefix_text),
            fontSize = 12.sp
        )
    ) {
        builder.append(text)
    }
}

/**
 * 隐私协议统一视图（根据 UIStyleController 构建不同样式的文案）
 *
 * @param checked 是否已勾选同意
 * @param onCheckedChange 勾选状态变更回调
 * @param showIcon 是否显示勾选图标
 * @param modifier 修饰符
 */
@Composable
fun PrivacyView(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    showIcon: Boolean = true,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // With showIcon false, nothing in this row calls onCheckedChange.
        if (showIcon) {
            IconToggleButton(
                checked = checked,
                onCheckedChange = onCheckedChange
            ) {
                Image(
                    painter = painterResource(
                        id = if (checked) {
                            R.drawable.privacy_checked
                        } else {
                            R.drawable.privacy_unchecked
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp, 20.dp)
                )
            }
        }

        // Style 2 is tested first, so it wins if both checks return true; when neither is true,
        // the default full text is used.
        val privacyText = when {
            UIStyleController.isStyle2() -> buildChildPrivacyText()
            UIStyleController.isStyle1() -> buildUserPrivacyText()
            else -> buildFullPrivacyText()
        }
        // With start equal to end, getStringAnnotations returns the annotations covering that
        // single offset. firstOrNull takes one of them whatever its tag, and a tap with no
        // annotation does nothing. A context that is not an Activity is passed on as null.
        ClickableText(
            text = privacyText,
            onClick = { offset ->
                privacyText.getStringAnnotations(
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { annotation ->
                    RouterConstants.openHttpUrl(
                        context as? Activity,
                        annotation.item,
                        Param()
                    )
                }
            }
        )
    }
}
