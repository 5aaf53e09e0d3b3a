/*
 * Formats a phone number as it is typed by showing spaces after the third and seventh digits, but
 * only when the country code is "86". filter builds the spaced text together with an offset
 * mapping that moves the cursor across the inserted spaces. equals and hashCode make two instances
 * with the same code compare equal.
 */
package com.obvalia.junior_login.ui.widget

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * 手机号输入框格式化（常规三四四格式，仅支持国内 86 号码）
 */
class PhoneNumberVisualTransformation(private val countryCode: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Any other country code shows the text unchanged, with a one-to-one cursor mapping.
        if (countryCode != "86") {
            return TransformedText(text, OffsetMapping.Identity)
        }
        val builder = StringBuilder()
        var index = 0
        for (character in text.text) {
            // A space goes before the characters at indices 3 and 7, so "13812345678" becomes "138
            // 1234 5678", and a short input never ends in a space.
            if (index == 3 || index == 7) {
                builder.append(" ")
            }
            builder.append(character)
            index++
        }
        return TransformedText(
            AnnotatedString(builder.toString()),
            // 原文与插入空格后文本之间的光标位置映射
            object : OffsetMapping {
                // Offsets past the first space shift by one and offsets past the second shift by
                // two: original 3 stays 3, 7 maps to 8, and 11 maps to 13.
                override fun originalToTransformed(offset: Int): Int {
                    if (offset <= 3) return offset
                    if (offset <= 7) return offset + 1
                    return offset + 2
                }

                // Inverse of the mapping above: transformed 4 (right after the first space) maps
                // back to 3, 8 maps to 7, and 9 also maps to 7.
                override fun transformedToOriginal(offset: Int): Int {
                    if (offset <= 3) return offset
                    if (offset <= 8) return offset - 1
                    return offset - 2
                }
            }
        )
    }

    companion object {}

    /**
     * Equality depends only on countryCode, and hashCode uses that same field, so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneNumberVisualTransformation) return false
        if (countryCode != other.countryCode) return false
        return true
    }

    override fun hashCode(): Int {
        return countryCode.hashCode()
    }
}
