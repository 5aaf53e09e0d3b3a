/*
 * Fills one of two preset rows of experience-day items from a JSON progress array and sets the
 * matching explain, title and content texts. The row and the text ids are both chosen by the same
 * size flag, so they always belong to the same set. The set not chosen is left untouched here.
 */
package com.obvalia.intensive_reading.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvalia.intensive_reading.R
import org.json.JSONArray
import kotlin.math.min

class InteractivePictureBookProgressItemContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun bindProgress(
        progressArray: JSONArray?,
        explain: String,
        title: String,
        content: String
    ) {
        // A null array returns before any view changes.
        if (progressArray == null) return
        try {
            // Up to four items use the small layout, more items use the large one
            val small = progressArray.length() <= 4
            val container: ViewGroup = if (small) {
                findViewById<LinearLayout>(R.id.progress_items_small)
            } else {
                findViewById<LinearLayout>(R.id.progress_items_large)
            }
            // The count is capped by the chosen set's child count and by the array length, so
            // extra entries are ignored.
            val minSize = min(container.childCount, progressArray.length())
            for (index in 0 until minSize) {
                val itemView = container.getChildAt(index)
                // A child that is not an experience item layout throws ClassCastException; the
                // catch below then prints it and skips the remaining items and all three texts.
                val itemViewAsChild: InteractivePictureBookExperienceItemLayout =
                    itemView as InteractivePictureBookExperienceItemLayout
                // A non-object entry yields null, which bindData ignores, so that slot keeps its
                // earlier content.
                itemViewAsChild.bindData(progressArray.optJSONObject(index))
            }
            val totalRemarkId = if (small) R.id.progress_explain_small else R.id.progress_explain_large
            val rewardRemarkId = if (small) R.id.progress_title_small else R.id.progress_title_large
            val remarkId = if (small) R.id.progress_content_small else R.id.progress_content_large

            findViewById<TextView>(totalRemarkId)?.let {
                it.text = explain
            }
            findViewById<TextView>(rewardRemarkId)?.let {
                it.text = title
            }
            findViewById<TextView>(remarkId)?.let {
                it.text = content
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
