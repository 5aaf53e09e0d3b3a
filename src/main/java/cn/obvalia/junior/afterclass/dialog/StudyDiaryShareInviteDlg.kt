/*
 * Shows an invite dialog whose lines of text each have one keyword highlighted in a second color,
 * and reports which share target the user tapped. show fills the dialog's views through
 * RendaVelDialog view holders. The text view gets the result of buildSpannedText. Each of the two
 * share images and the close image reports through OnDismiss. buildSpannedText writes font-tagged
 * HTML, parses it with Html.fromHtml, loads any img tag through loadStickerDrawable, and then
 * swaps each resulting ImageSpan for a StickerSpan that repositions the picture vertically.
 */
package cn.obvalia.junior.afterclass.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.afterclass.R

import com.obvalia.data.SocialConfig
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class StudyDiaryShareInviteDlg {

    companion object {

        @SuppressLint("SetTextI18n")
        private fun buildSpannedText(
            context: Context,
            number: Int,
            firstList: List<String>?,
            keywords: List<String>?
        ): Spanned {
            val htmlBuilder = StringBuilder()
            val firstColor = "#434343"
            val keywordColor = "#FFA144"
            // Each item becomes one line, and lines are joined with <br/> with none after the
            // last. A null firstList gives empty text.
            firstList?.forEachIndexed { index, item ->
                var matched = false
                var keyword = ""
                // There is no break, so when several keywords occur in one item the last matching
                // one in list order wins. For example, the item "read 3 books" with keywords
                // ["read","books"] ends with keyword "books", so first is "read 3 " and second is
                // "".
                keywords?.forEachIndexed { _, word ->
                    if (item.contains(word)) {
                        keyword = word
                        matched = true
                    }
                }
                if (matched) {
                    // indexOf finds the first occurrence, so only that occurrence of the keyword
                    // is colored. Any later repeats stay in firstColor.
                    val first = item.substring(0, item.indexOf(keyword))
                    val second = item.substring(item.indexOf(keyword) + keyword.length, item.length)
                    htmlBuilder.append("<font color=\"$firstColor\">$first</font><font color=\"$keywordColor\">$keyword</font><font color=\"$firstColor\">$second")
                } else {
                    htmlBuilder.append("<font color=\"$firstColor\">${item}</font>")
                }
                if (index != firstList.size - 1) {
                    htmlBuilder.append("<br/>")
                }
            }
            // The image getter runs for each img tag and ignores source, so every image becomes
            // the same sticker drawable. No tag handler is passed.
            val spanned = Html.fromHtml(htmlBuilder.toString(), { source ->
                loadStickerDrawable(context, source)
            }, null)
            // Spans are replaced only when fromHtml returns a SpannableStringBuilder. Otherwise
            // the plain ImageSpans stay in place.
            if (spanned is SpannableStringBuilder) {
                spanned.getSpans(0, spanned.length, ImageSpan::class.java).forEach {
                    val start = spanned.getSpanStart(it)
                    val end = spanned.getSpanEnd(it)
                    // The StickerSpan covers the same range and is set before the old span is
                    // removed, so the range always carries an image span.
                    StickerSpan(it.drawable, DynamicDrawableSpan.ALIGN_BASELINE).let { span ->
                        spanned.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    spanned.removeSpan(it)
                }
            }
            return spanned
        }

        private fun loadStickerDrawable(
            context: Context,
            source: String
        ): Drawable {
            // An ImageSpan sizes and draws by the drawable's bounds, so the bounds are set to the
            // intrinsic size here.
            return ResourcesUtils.getDrawable(context, R.drawable.afterclass_sticker).apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        /**
         * Builds the same per-line markup as buildSpannedText, but the keyword is also wrapped in
         * big and both colors come from the caller. The raw HTML string is returned unparsed.
         */
        fun buildColoredHtml(
            firstList: List<String>?,
            keywords: List<String>?,
            firstColor: String,
            secondColor: String,
        ): String {
            val htmlBuilder = StringBuilder()
            firstList?.forEachIndexed { index, item ->
                var matched = false
                var keyword = ""
                keywords?.forEachIndexed { _, word ->
                    if (item.contains(word)) {
                        keyword = word
                        matched = true
                    }
                }
                if (matched) {
                    val first = item.substring(0, item.indexOf(keyword))
                    val second = item.substring(item.indexOf(keyword) + keyword.length, item.length)
                    htmlBuilder.append("<font color=\"$firstColor\">$first</font><big><font color=\"$secondColor\">$keyword</font></big><font color=\"$firstColor\">$second")
                } else {
                    htmlBuilder.append("<font color=\"$firstColor\">${item}</font>")
                }
                if (index != firstList.size - 1) {
                    htmlBuilder.append("<br/>")
                }
            }
            return htmlBuilder.toString()
        }

        fun show(
            activity: Activity,
            number: Int,
            firstList: List<String>?,
            keywords: List<String>?,
            onDismiss: OnDismiss
        ) {
            // Each view holder is bound by its view id in this layout. Cancel on outside touch and
            // on back are both enabled.
            object : RendaVelDialog(activity, R.layout.afterclass_dialog_study_diary_invite) {}
                .addViewHolder(object :
                    RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_invite_text) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = buildSpannedText(activity, number, firstList, keywords)
                    }
                })
                .addViewHolder(object :
                    RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_share_moments) {
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener {
                            // A share tap reports true with its target type. This listener does
                            // not dismiss the dialog, unlike the close button.
                            onDismiss.onResult(true, SocialConfig.SocialType.kWeiXinCircle)
                        }
                    }
                })
                .addViewHolder(object :
                    RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_share_wechat) {
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener {
                            onDismiss.onResult(true, SocialConfig.SocialType.kWeiXin)
                        }
                    }
                })
                .addViewHolder(object :
                    RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_close) {
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener {
                            // The close button dismisses the dialog first and then reports false
                            // with a null type.
                            dialog?.dismiss(true)
                            onDismiss.onResult(false, null)
                        }
                    }
                })
                .setCancelableOutSide(true)
                .setCancelAble(true)
                .show()
        }
    }

    /**
     * Redraws the span's drawable with a custom vertical offset. The size comes from ImageSpan.
     */
    class StickerSpan(drawable: Drawable, verticalAlignment: Int) :
        ImageSpan(drawable, verticalAlignment) {

        // Draws at the line bottom, lifted by the font descent when baseline-aligned text holds a letter or digit.
        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            drawable.let {
                canvas.save()
                text ?: return
                // The start offset aligns the drawable's bottom with the line bottom. With bottom
                // 60 and bounds.bottom 40, transY is 20, and a descent of 8 lifts it to 12.
                var transY = bottom - it.bounds.bottom
                if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
                    // The scan covers the whole text, not only start..end, and the first letter or
                    // digit found applies the shift once.
                    for (index in 0 until text.length) {
                        if (Character.isLetterOrDigit(text[index])) {
                            transY -= paint.fontMetricsInt.descent
                            break
                        }
                    }
                }
                canvas.translate(x, transY.toFloat())
                it.draw(canvas)
                canvas.restore()
            }
        }
    }


    /**
     * onResult receives true plus the chosen type for a share tap, and false plus null for the
     * close button.
     */
    interface OnDismiss {
        fun onResult(share: Boolean, type: SocialConfig.SocialType?)
    }
}
