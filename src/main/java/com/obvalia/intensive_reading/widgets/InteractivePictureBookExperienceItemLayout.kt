/*
 * Shows one day of a picture-book experience plan as a "第N天" title, a month/day label and a
 * finished icon, with a title background chosen from whether the day is today and whether it is
 * finished. The child views are resolved in onFinishInflate, so bindData works only on an inflated
 * layout. Until then it throws UninitializedPropertyAccessException.
 */
package com.obvalia.intensive_reading.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cydevex.ui.ViewUtil
import com.obvalia.intensive_reading.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class InteractivePictureBookExperienceItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDate: TextView

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun bindData(data: JSONObject?) {
        if (data == null) return
        // stamp is in seconds and is converted to milliseconds, so 1700000000 becomes
        // 1700000000000; a missing key gives 0, which is the epoch.
        val stamp = data.optLong("stamp") * 1000
        val isFinished = data.optBoolean("isfinish")
        val date = Calendar.getInstance().apply {
            timeInMillis = stamp
        }
        // A missing content key yields 0, giving "第0天".
        tvTitle.text = "第" + data.optInt("content") + "天"
        ivIcon.visibility = if (isFinished) View.VISIBLE else View.GONE
        // The month/day label uses the default locale implicitly.
        tvDate.text = SimpleDateFormat("MM月dd日").format(date.time)

        // Today is detected by comparing yyyy-MM-dd strings in the default time zone, so any time
        // on the same calendar day matches.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDateString = simpleDateFormat.format(Date(stamp))
        val today = Calendar.getInstance().time
        val todayString = simpleDateFormat.format(today)
        // Today's item and finished past items get a highlighted background
        if (TextUtils.equals(todayString, currentDateString)) {
            if (isFinished) {
                tvTitle.background =
                    resources.getDrawable(R.drawable.bg_experience_item_today_finished)
            } else {
                tvTitle.background =
                    resources.getDrawable(R.drawable.bg_experience_item_today)
            }
        } else if (isFinished) {
            tvTitle.background =
                resources.getDrawable(R.drawable.bg_experience_item_finished)
        } else {
            tvTitle.background = null
        }
        // The view is made visible only after every field has been set.
        ViewUtil.setVisible(true, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ivIcon = findViewById(R.id.experience_item_icon)
        tvTitle = findViewById(R.id.experience_item_title)
        tvDate = findViewById(R.id.experience_item_date)
    }
}
