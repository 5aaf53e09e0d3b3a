/*
 * Draws a single-line password field in Compose with a hint, an optional tap-to-clear icon, an
 * optional trailing slot and a 1dp underline. The text is controlled by the caller: the field
 * shows `value` and passes every edit to `onPasswordChange`, so typing or clearing only shows up
 * once the caller passes the new string back in. The only state kept here is whether the field has
 * focus, which sets the underline colour. Characters are masked, and the keyboard is asked for
 * password input.
 */
package com.obvalia.junior_login.ui.widget

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.junior_login.R

/**
 * <pre>
 *     @desc   : 密码输入框
</pre> */
@Composable
fun InputPasswordView(
    modifier: Modifier = Modifier,
    value: String = "",
    onPasswordChange: (String) -> Unit,
    placeholder: String = "",
    trailing: @Composable (() -> Unit)? = null
) {

    // Set by the text field's focus callback and read by the underline Spacer below. It is
    // remembered, so it survives recomposition.
    var isFocused by remember { mutableStateOf(false) }

    // The 55dp height matches the Column's contents: 15dp top padding, 24dp field and 15dp bottom
    // padding make 54dp, and the 1dp divider brings it to 55dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1f), the field takes whatever row width is left after the clear icon
                // and the trailing content are measured. It therefore shrinks when either of them
                // appears.
                BasicTextField(
                    value = value,
                    onValueChange = onPasswordChange,
                    modifier = Modifier
                        .height(24.dp)
                        .onFocusChanged { focusState ->
                            isFocused = focusState.isFocused
                        }
                        .weight(1f),
                    textStyle = TextStyle(
                        colorResource(R.color.jl_text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = false,
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        Box(
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The hint is shown only while `value` is empty. A blank `placeholder`
                            // falls back to the string resource, so the default "" still shows a
                            // hint.
                            if (value.isEmpty()) {
                                Text(
                                    text = if (TextUtils.isEmpty(placeholder))
                                        stringResource(R.string.jl_password_hint) else placeholder,
                                    color = colorResource(R.color.jl_text_hint),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                )
                            }
                            // The inner field is drawn after the hint in the same Box, so the
                            // cursor sits on top of the hint at the start edge.
                            innerTextField()
                        }
                    }
                )

                // The icon appears only when there is text. Tapping it sends "" through
                // `onPasswordChange`, so the field clears only if the caller stores that empty
                // string.
                if (value.isNotEmpty()) {
                    Image(
                        painterResource(id = R.drawable.jl_password_toggle),
                        contentDescription = "清空输入框",
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable { onPasswordChange("") }
                    )
                }
                // Trailing content goes at the end of the row, after the clear icon, and it stays
                // visible whether or not the field is empty.
                trailing?.invoke()
            }

            // The 1dp underline uses one colour resource while the field has focus and another
            // when it does not, and it recomposes whenever `isFocused` changes.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(
                        if (isFocused)
                            colorResource(id = R.color.jl_button_disabled)
                        else colorResource(id = R.color.jl_line_normal)
                    ),
            )
        }
    }
}
