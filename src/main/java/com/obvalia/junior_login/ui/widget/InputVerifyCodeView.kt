/*
 * Draws a one-line numeric verification-code field with a send button at its end and a 1 dp
 * underline beneath it. The text is owned by the caller through value and onVCodeChange. The
 * countdown is owned here: when the caller switches startCountDown to true, a second effect
 * re-keys on every countdown value and steps it down once per second until it stops at -1. The
 * current countdown value chooses the button label, its colour and whether it can be clicked, and
 * the field's focus chooses the underline colour.
 */
package com.obvalia.junior_login.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.junior_login.R
import kotlinx.coroutines.delay

/**
 *
 * 输入验证码的控件
 *
 * @param modifier
 * @param value 输入的验证码
 * @param onVCodeChange 验证码变化回调
 * @param startCountDown 开始计数的操作
 * @param sendVerifyCode 用户点击发送验证码的回调
 */
@Composable
fun InputVerifyCodeView(
    modifier: Modifier = Modifier, value: String = "",
    onVCodeChange: (String) -> Unit,
    startCountDown: Boolean = false,
    sendVerifyCode: () -> Unit
) {

    // Set only by the field's focus callback and read only to colour the underline; plain
    // remember, so it resets after a configuration change.
    val editFocused = remember {
        mutableStateOf(false)
    }

    // Encodes the button state: -2 means no code requested yet, 0..59 means counting, and -1 means
    // the countdown has finished. rememberSaveable keeps a running count across recreation, and
    // the effect keyed on it carries on from the saved number.
    val countDownState = rememberSaveable {
        mutableStateOf(-2)
    }

    fun setEditFocused(focused: Boolean) {
        editFocused.value = focused
    }

    fun setCountDown(countDown: Int) {
        countDownState.value = countDown
    }

    // Read once per composition so the effect key, the click guard and the label all use the same
    // value.
    val countDown = countDownState.value

    // Each change of countDown cancels this block and starts it again, so each run performs
    // exactly one one-second tick. Example: 1 waits and becomes 0, then 0 waits and becomes -1,
    // and -1 fails the check, so the loop ends.
    LaunchedEffect(key1 = countDown, block = {
        if (countDownState.value >= 0) {
            delay(1000)
            setCountDown(countDownState.value - 1)
        }
    })

    // Runs only when startCountDown changes, not each time it is true. The caller must set it back
    // to false before a later true can restart the count at 59.
    LaunchedEffect(key1 = startCountDown, block = {
        if (startCountDown) {
            setCountDown(59)
        }
    })

    Box(modifier = modifier
        .fillMaxWidth()
        .height(55.dp)) {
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
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every keystroke goes straight to onVCodeChange, and nothing here limits the
                // length or filters characters; the Number keyboard only picks the keyboard shown.
                BasicTextField(
                    value = value, onValueChange = onVCodeChange,
                    modifier = Modifier
                        .height(24.dp)
                        .onFocusChanged {
                            setEditFocused(it.isFocused)
                        }
                        .weight(1f),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.jl_text_primary),
                        fontSize = 16.sp, fontWeight = FontWeight.Normal
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    maxLines = 1,
                    decorationBox = {
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint shares the Box with the inner field, so it shows only while
                            // value is empty, and it disappears as soon as the caller's value has
                            // text.
                            if (value.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.jl_verify_code_hint),
                                    color = colorResource(id = R.color.jl_text_hint),
                                    fontSize = 16.sp, fontWeight = FontWeight.Normal
                                )
                            }
                            it()
                        }
                    }
                )

                // Clicks are accepted only at -2 or -1, so sendVerifyCode cannot fire while a
                // countdown is running. Starting the count is left to the caller through
                // startCountDown.
                Box(
                    modifier = Modifier
                        .padding(start = 5.dp, end = 5.dp)
                        .clickable(enabled = countDown < 0) {
                            sendVerifyCode()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Example: at 59 the label is the resend text followed by "(59)". At -1 it is
                    // the resend text alone, and at -2 it is the get-code text.
                    val title: String = when {
                        countDown in 0..60 -> stringResource(R.string.jl_resend) + "($countDown)"
                        countDown == -1 -> stringResource(R.string.jl_resend)
                        countDown == -2 -> stringResource(R.string.jl_get_code)
                        else -> ""
                    }

                    // The colour follows the same 0..60 range, so a running countdown uses a
                    // different colour resource from both clickable states.
                    Text(
                        text = title, color = if (countDown in 0..60)
                            colorResource(id = R.color.jl_text_disabled) else colorResource(
                            id = R.color.jl_button_disabled
                        ), fontSize = 14.sp
                    )
                }

            }

            // A 1 dp line under the row whose colour switches with the field's focus.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(
                        if (editFocused.value)
                            colorResource(id = R.color.jl_button_disabled) else colorResource(
                            id = R.color.jl_line_normal
                        )
                    )
            )
        }
    }
}
