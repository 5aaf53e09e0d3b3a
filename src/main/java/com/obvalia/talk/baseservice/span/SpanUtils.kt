package com.obvalia.talk.baseservice.span

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

/**
 * Builds styled text. Most helpers style `length` characters of text from `start` (callers pass
 * text.indexOf(part) and part.length); a range outside the text leaves it unstyled. Text that is
 * already Spannable (such as a SpannableStringBuilder) gets the span itself too, so calls can be
 * chained on one text; the result is a SpannableString of it.
 */
object SpanUtils {

    enum class SpanContentType {
        PHONE, URL
    }

    private val URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+")
    private val PHONE_PATTERN = Pattern.compile("(?<!\\d)(1\\d{10}|\\d{3,4}-\\d{7,8})(?!\\d)")
    private const val SELF_LINK_COLOR = Color.WHITE
    private const val OTHER_LINK_COLOR = 0xFF1E88E5.toInt()

    private fun styled(start: Int, length: Int, text: CharSequence?, vararg spans: Any): SpannableString {
        val source = text ?: ""
        if (start >= 0 && length > 0 && start + length <= source.length) {
            val target: Spannable = source as? Spannable ?: SpannableString(source)
            for (span in spans) {
                target.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return target as? SpannableString ?: SpannableString(target)
        }
        return source as? SpannableString ?: SpannableString(source)
    }

    /** Colours the range; a size above 0 also sets its text size in pixels. */
    @JvmStatic
    @JvmOverloads
    fun colorSpan(start: Int, length: Int, text: CharSequence?, color: Int, size: Int = 0): SpannableString =
        if (size > 0) styled(start, length, text, ForegroundColorSpan(color), AbsoluteSizeSpan(size))
        else styled(start, length, text, ForegroundColorSpan(color))

    /** Sets the range's text size in pixels. */
    @JvmStatic
    fun sizeSpan(start: Int, length: Int, text: CharSequence?, size: Int): SpannableString =
        styled(start, length, text, AbsoluteSizeSpan(size))

    /** Makes the range bold. */
    @JvmStatic
    fun emphasize(start: Int, length: Int, text: CharSequence?): SpannableString =
        styled(start, length, text, StyleSpan(Typeface.BOLD))

    /**
     * Makes the range tappable, in the colour, underlined when asked. The text's view needs
     * LinkMovementMethod for taps to arrive.
     */
    @JvmStatic
    @JvmOverloads
    fun clickableSpan(
        start: Int, length: Int, text: CharSequence?, color: Int, underline: Boolean,
        listener: View.OnClickListener? = null
    ): SpannableString = styled(start, length, text, object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    })

    /** Puts the drawable in place of the characters from start to end (exclusive), centred. */
    @JvmStatic
    fun imageSpan(context: Context, text: CharSequence?, start: Int, end: Int, drawable: Drawable?): SpannableString {
        drawable ?: return SpannableString(text ?: "")
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return styled(start, end - start, text, CenterVerticalImageSpan(drawable, ImageSpan.ALIGN_BASELINE))
    }

    @JvmStatic
    fun imageSpan(context: Context, text: CharSequence?, start: Int, end: Int, drawableRes: Int): SpannableString =
        imageSpan(context, text, start, end, ContextCompat.getDrawable(context, drawableRes))

    /** A message the user sent: its web addresses and phone numbers tappable, in white. */
    @JvmStatic
    fun getSelfMessageSpan(context: Context, text: String?, listener: RendaVelSpan.RendaVelSpanClickListener?) =
        linkSpan(text, SELF_LINK_COLOR, listener)

    /** A message from someone else: its web addresses and phone numbers tappable, in blue. */
    @JvmStatic
    fun getOtherMessageSpan(context: Context, text: String?, listener: RendaVelSpan.RendaVelSpanClickListener?) =
        linkSpan(text, OTHER_LINK_COLOR, listener)

    /** Text whose web addresses and phone numbers show as links (a tap does nothing more). */
    @JvmStatic
    fun getSpannableText(context: Context, text: String?) = linkSpan(text, OTHER_LINK_COLOR, null)

    private fun linkSpan(text: String?, color: Int, listener: RendaVelSpan.RendaVelSpanClickListener?): SpannableString {
        val result = SpannableString(text ?: "")
        for ((pattern, type) in listOf(URL_PATTERN to SpanContentType.URL, PHONE_PATTERN to SpanContentType.PHONE)) {
            val matcher = pattern.matcher(result)
            while (matcher.find()) {
                if (result.getSpans(matcher.start(), matcher.end(), RendaVelSpan::class.java).isEmpty()) {
                    result.setSpan(
                        RendaVelSpan(type, matcher.group(), color, listener),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return result
    }
}
