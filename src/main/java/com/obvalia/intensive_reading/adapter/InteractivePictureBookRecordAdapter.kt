/*
 * Lists lesson records, each showing a cover, lesson title, level, start-time label, intro button
 * and detail link. onBindViewHolder converts the record's stamp from seconds to milliseconds and
 * builds the label through formatTime, formatDateLabel and getWeekdayName. Those methods compare
 * the stamp with the current clock, so the label depends on when the row is bound. The intro
 * button fetches intro data through InteractionPictureBookReserveOperation.getLessonIntro and
 * opens AppointmentLessonIntroDlg on success or toasts the message on failure. The detail link
 * opens RecordDetailDlg with the same formatted start time, and setRecords swaps in a copy of a
 * new list and rebinds every row.
 */
package com.obvalia.intensive_reading.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.util.PlaySoundUtil
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.intensive_reading.InteractivePictureBookBaseActivity
import com.obvalia.intensive_reading.InteractivePictureBookHomepageActivity
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.dialog.AppointmentLessonIntroDlg
import com.obvalia.intensive_reading.dialog.RecordDetailDlg
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordModel
import com.obvalia.intensive_reading.operation.InteractionPictureBookReserveOperation
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil
import java.util.Calendar

class InteractivePictureBookRecordAdapter
    (private var mContext: InteractivePictureBookHomepageActivity,
     private var records:ArrayList<InteractivePictureBookRecordModel>)
    :RecyclerView.Adapter<RecordViewHolder>(){

    // formatDateLabel returns a pattern with one %s slot, which is filled here with the HH:mm
    // time; e.g. a stamp at 14:30 in an earlier year yields "yyyy-MM-dd <weekday> 14:30".
    private fun formatTime(timestamp:Long) : String{
        val result = String.format(formatDateLabel(timestamp),
            TimeUtil.format(timestamp, "HH:mm"))
        return result
    }

    private fun formatDateLabel(timestamp:Long) : String{
        // Read on every call, so the same record can switch from the today label to the weekday
        // label once the day rolls over and the row is rebound.
        val current = System.currentTimeMillis()
        var result: String
        // Shared by the today and same-year shapes; the other-year shape formats its own full
        // date.
        val dayMonthOnly = TimeUtil.format(timestamp, "MM-dd")
        // There are three shapes of label. When isSameDay(timestamp, current) holds, it is MM-dd
        // plus a today marker chosen by isChinese(). When isSameYear(current, timestamp) holds, it
        // is MM-dd plus the weekday. Otherwise it is the full yyyy-MM-dd plus the weekday.
        if (TimeUtil.isSameDay(timestamp, current)) {
            result = "" + if (AndroidPlatformUtil.isChinese()) {
                "$dayMonthOnly 今天 %s"
            } else {
                "$dayMonthOnly  %s Today"
            }
        } else if (TimeUtil.isSameYear(current, timestamp)) {
            result = "$dayMonthOnly " + getWeekdayName(timestamp) + " %s"
        } else {
            result = TimeUtil.format(timestamp, "yyyy-MM-dd") + " " + getWeekdayName(timestamp) + " %s"
        }

        return result
    }

    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and subtracting 1 gives 0 to 6;
    // e.g. Wednesday is 4, which becomes 3 and selects the Wednesday string. The calendar uses the
    // device's default time zone.
    private fun getWeekdayName(timestamp:Long): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestamp)

        // 0 is Sunday, 6 is Saturday
        var weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (weekDay < 0) { weekDay = 0 }

        if (0 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_sunday)
        } else if (1 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_monday)
        } else if (2 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_tuesday)
        } else if (3 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_wednesday)
        } else if (4 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_thursday)
        } else if (5 == weekDay) {
            return mContext.getResources().getString(R.string.intensive_reading_friday)
        } else {
            return mContext.getResources().getString(R.string.intensive_reading_saturday)
        }
    }

    // The request is asynchronous. The nullable strings from onSuccess are handed to the dialog
    // unchanged, and any failure message is shown as a toast as received.
    private fun showLessonIntro(recordModel: InteractivePictureBookRecordModel) {

        InteractionPictureBookReserveOperation.getLessonIntro(mContext,
            recordModel.secid, recordModel.kid,
            object:InteractionPictureBookReserveOperation.OnGetLessonIntro{
                override fun onSuccess(
                    levelName: String?,
                    levelKid: String?,
                    coverUrl: String?,
                    levelWordsVideoUrl: String?,
                    levelText: String?
                ) {
                    AppointmentLessonIntroDlg.show(
                        mContext, levelName, levelKid, coverUrl, levelWordsVideoUrl, levelText)
                }

                override fun onFailure(message: String?) {
                    RendavelToastUtils.showShortToast(message)
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // Every view and listener is set on each bind because holders are recycled.
        val recordModel = records[position]
        holder.textLesson.text = recordModel.lessonTitle
        holder.textLevel.text = recordModel.level

        ImageLoadUtil.getImageLoader()
            .displayImage(recordModel.coverPage, holder.imgAvatar, R.drawable.intensive_reading_avatar_default)

        // stamp is in seconds and formatTime expects milliseconds, hence the factor of 1000.
        val startTime = formatTime(recordModel.stamp*1000)
        holder.textStartTime.setText(startTime)

        // Re-evaluated on every bind; the intro icon is hidden whenever canStudyTogether() returns
        // true.
        holder.imgIntro.visibility = if (InteractivePictureBookBaseActivity.canStudyTogether())
            View.GONE else View.VISIBLE
        holder.imgIntro.setOnClickListener(View.OnClickListener { view ->
            PlaySoundUtil.playSoundDefault(mContext, R.raw.intensive_reading_click)
            showLessonIntro(recordModel)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        holder.textDetail.setOnClickListener(View.OnClickListener {view ->
            PlaySoundUtil.playSoundDefault(mContext, R.raw.intensive_reading_click)
            // Reuses the row's startTime string so the dialog shows exactly the label in the list.
            RecordDetailDlg.show(mContext, recordModel, startTime)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {

        // Inflates against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.intensive_reading_item_record,parent,false)
        val parentLayout = view.findViewById<ConstraintLayout>(R.id.X)
        val imgAvatar = view.findViewById<CornerImageView>(R.id.z)
        val textTitle = view.findViewById<TextView>(R.id.y0)
        val textLevel = view.findViewById<TextView>(R.id.L0)
        val textStartTime = view.findViewById<TextView>(R.id.s0)
        val textDetail = view.findViewById<TextView>(R.id.v0)
        val imgIntro = view.findViewById<ImageView>(R.id.H)

        // The dimension is truncated to Int and applied to all four corners.
        val cornerDp =
            ResourcesUtils.getDimension(mContext!!, R.dimen.intensive_reading_record_radius).toInt()
        imgAvatar.setCornerRadius(cornerDp, cornerDp, cornerDp, cornerDp)

        return RecordViewHolder(view, parentLayout, imgAvatar, imgIntro,
            textLevel, textStartTime, textDetail, textTitle)
    }

    // Copies the incoming list, so later changes to the caller's list do not reach the adapter
    // until setRecords is called again; notifyDataSetChanged then rebinds every row without
    // item-level diffing.
    fun setRecords(records:ArrayList<InteractivePictureBookRecordModel>) {
        this.records = ArrayList(records)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Counts the current copy held by the adapter.
        return records.size
    }
}
