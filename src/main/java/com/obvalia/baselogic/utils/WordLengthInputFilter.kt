/*
 * Rejects or trims edits so the edited text never has a word length, as FormatUtils.getWordLength
 * counts it, above maxLength.
 */
package com.obvalia.baselogic.utils

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

import com.obvalia.utils.FormatUtils

/**
 * 长度限制
 */
class WordLengthInputFilter(private val maxLength: Int) : InputFilter {
  override fun filter(source: CharSequence?,
                      start: Int,
                      end: Int,
                      dest: Spanned?,
                      dstart: Int,
                      dend: Int): CharSequence? {
    // Builds the text as it would be after the edit: dest with dstart..dend replaced by the
    // incoming span.
    val sourceText = dest?.replaceRange(
      dstart,
      dend,
      source?.subSequence(start, end) ?: ""
    )

    // When source is empty, as in a deletion, returning "" still lets the edit through.
    return if (FormatUtils.getWordLength(sourceText) > maxLength) {
      // 新的字符串超出限制，停止输入
      if (TextUtils.isEmpty(source)) {
        ""
      } else {
        // 否则，只输入刚刚好不超出maxLength的尽量多的字符
        for (i in start..end) {
          // The inserted prefix grows one character at a time, so the first one that overflows
          // means the one before it is the longest that fits: if two characters fit and three do
          // not, two are kept.
          val input = dest?.replaceRange(
            dstart,
            dend,
            source?.subSequence(start, i) ?: ""
          )

          if (FormatUtils.getWordLength(input) > maxLength) {
            return source?.subSequence(start, i - 1) ?: ""
          }
        }

        ""
      }
    } else {
      source?.subSequence(start, end) ?: ""
    }
  }
}
