/*
 * Draws a single-line email input with a hint, a clear button and an underline whose color follows
 * focus. The text is owned by the caller: the field shows the email it is given and reports each
 * edit through onEmailChange, so nothing changes on screen until the caller passes the new value
 * back. Only the focus flag is kept here, written by the field's focus callback and read when
 * coloring the underline. Clearing goes through the same callback with an empty string, which
 * brings the hint back and hides the clear button once the caller applies it.
 */
package com.obvalia.junior_login.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.junior_login.R

/**
 * 输入邮箱地址的View
 */
@Composable
internal fun InputEmailView(modifier: Modifier = Modifier,
                            email: String = "",
                            onEmailChange: (String) -> Unit) {
    // 文本框是否聚焦
    val focused = remember { mutableStateOf(false) }

    // The box fixes the widget at 55dp. The row's 15dp top and bottom padding plus the 24dp field
    // make 54dp, and the 1dp underline fills the rest, as long as the clear icon is no taller than
    // the field.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight of 1f gives the field all the width left after the clear icon, so the
                // icon stays at the right end.
                BasicTextField(
                    value = email,
                    onValueChange = onEmailChange,
                    modifier = Modifier
                        .height(24.dp)
                        .onFocusChanged {
                            // The Spacer reads this state, so each focus change recomposes it and
                            // switches the underline color.
                            focused.value = it.isFocused
                        }
                        .weight(1f),
                    maxLines = 1,
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.email_input_text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint shares the same start-aligned box as the typed text and is
                            // drawn only while the email is empty.
                            if (email.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.email_input_hint),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = colorResource(id = R.color.email_hint_text)
                                )
                            }
                            // The editable text and cursor appear only if innerTextField is
                            // called. Calling it after the hint draws it on top.
                            innerTextField()
                        }
                    }
                )
                // The icon appears only for non-empty input. A tap sends an empty string, and the
                // icon disappears only after the caller stores that value.
                if (email.isNotEmpty()) {
                    Image(
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable { onEmailChange("") },
                        painter = painterResource(id = R.drawable.ic_clear_input),
                        contentDescription = "清空输入框"
                    )
                }
            }
            // This 1dp spacer filled with a color is the underline. It uses the focused color
            // while focused.value is true and the normal color otherwise.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(if (focused.value) colorResource(id = R.color.email_underline_focused) else colorResource(id = R.color.email_underline_normal))
            )
        }
    }
}
