/*
 * Renders a 55dp-high row that takes a code the user reads from a picture: a single-line text
 * field on the left, the picture loaded from imageUrl on the right, and a 1dp underline beneath.
 * The composable keeps no copy of the text. It shows the caller's code and passes each edit to
 * onCodeChange, so the caller must feed the new value back in for typing to appear. Its only local
 * state is the focus flag: the text field writes it and the underline reads it to pick a color.
 * Tapping the picture calls onImageClick when one is given.
 */
package com.obvalia.junior_login.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obvalia.junior_login.R

@Composable
fun InputPictureCodeView(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    code: String = "",
    onCodeChange: (String) -> Unit,
    onImageClick: (() -> Unit)? = null
) {
    // Kept across recompositions by remember. It is set only by the text field's focus callback
    // and read only by the underline's background.
    var isFocused by remember {
        mutableStateOf(false)
    }
    // The fixed 55dp height matches the contents exactly: 10dp top padding, a 35dp picture and 9dp
    // bottom padding make 54dp, and the 1dp underline makes 55dp.
    Box(modifier = modifier.fillMaxWidth().height(55.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field all the width left after the 110dp picture. Because
                // value is the caller's code, an edit that onCodeChange does not store is lost on
                // the next recomposition.
                BasicTextField(
                    value = code,
                    onValueChange = onCodeChange,
                    modifier = Modifier
                        .height(24.dp)
                        .onFocusChanged { isFocused = it.isFocused }
                        .weight(1f),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        Box(
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The hint is shown only while the caller's code is empty. It is laid
                            // out first in the same CenterStart box, so the cursor from
                            // innerTextField draws over it.
                            if (code.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.input_picture_code_hint),
                                    color = colorResource(id = R.color.text_hint),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            // Must be called exactly once inside decorationBox, or the editable
                            // text and cursor are not shown.
                            innerTextField()
                        }
                    })
                // imageUrl is nullable and is passed unchanged as the image model.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "图形验证码",
                    modifier = Modifier
                        .size(width = 110.dp, height = 35.dp)
                        .clickable {
                            // With no handler the picture still takes the click but does nothing.
                            onImageClick?.invoke()
                        }
                )
            }
            // Underline that is highlighted while the field has focus
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        if (isFocused) {
                            // The focused color applies while isFocused is true and switches back
                            // when focus leaves the field.
                            colorResource(id = R.color.line_focused)
                        } else {
                            colorResource(id = R.color.line_normal)
                        }
                    )
            )
        }
    }
}
