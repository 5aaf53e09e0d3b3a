/*
 * Fills one list card for an absent lesson's order. It picks one of five item layouts by pad mode
 * and UI style, then fills any of them through the shared slots of
 * JuniorOrderAbsenceHolderBinding. Construction inflates the layout and shadows the card if the
 * layout has a shadow view. bindOrder writes the level, date, title and images and wires the click
 * area, whose handler opens classroom playback through the router or shows a toast.
 */
package cn.obvalia.junior.afterclass.order.items

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordGlobalBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordPadBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSingaporeBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSinologyBinding
import cn.obvalia.junior.afterclass.order.JuniorOrderItemProvider
import cn.obvalia.junior.afterclass.order.model.JuniorOrder

import com.rendavel.rating.model.VideoStatus
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.TimeUtil

import java.util.Locale

import me.jessyan.autosize.utils.AutoSizeUtils

class JuniorOrderAbsenceHolder(mContext: Context, parent: ViewGroup, private val pad: Boolean) :
    JuniorOrderItemProvider {
    private val context: Context = mContext
    private val global: Boolean = UIStyleController.isStyle1()
    private val singapore = UIStyleController.isStyle2()
    private val sinology = UIStyleController.isStyle6()
    /**
     * Pad takes precedence over every style flag, then style1, style2 and style6; if none of them
     * holds, the default record layout is used.
     */
    private val binding: JuniorOrderAbsenceHolderBinding = if (pad) {
        JuniorOrderAbsenceHolderBinding(
            DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_absence_record_pad, parent, false) as AfterClassItemAbsenceRecordPadBinding
        )
    } else if (global) {
        JuniorOrderAbsenceHolderBinding(
            DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_absence_record_global, parent, false) as AfterClassItemAbsenceRecordGlobalBinding
        )
    } else if (singapore) {
        JuniorOrderAbsenceHolderBinding(
            DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_absence_record_singapore, parent, false) as AfterClassItemAbsenceRecordSingaporeBinding
        )
    } else if (sinology) {
        JuniorOrderAbsenceHolderBinding(
            DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_absence_record_sinology, parent, false) as AfterClassItemAbsenceRecordSinologyBinding
        )
    } else {
        JuniorOrderAbsenceHolderBinding(
            DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.after_class_item_absence_record, parent, false) as AfterClassItemAbsenceRecordBinding
        )
    }

    init {
        // Storing this holder as the root's tag lets it be found later from the view alone.
        binding.root.tag = this
        // 卡片阴影
        binding.shadowTarget?.let { view ->
            ShadowDrawable.Builder(view)
                .setBgColor(ResourcesUtils.getColor(mContext, R.color.shadow_background))
                .setShadowColor(ResourcesUtils.getColor(mContext, R.color.shadow_color))
                .setShadowRadius(AutoSizeUtils.dp2px(mContext, 10f))
                .setShapeRadius(
                    AutoSizeUtils.dp2px(
                        mContext, if (global || singapore) {
                            // The corner radius is 20dp for style1 or style2 and 12dp otherwise;
                            // the pad and style6 layouts have no shadow view, so no shadow is
                            // built for them at all.
                            20f
                        } else {
                            12f
                        }
                    )
                )
                .build()
        }
    }

    override val view: View
        get() = binding.root

    override fun bindOrder(
        order: JuniorOrder,
        expanded: Boolean,
        visible: Boolean,
        tag: String?,
        index: Int,
        abTestConfig: String
    ) {
        // The relative date text is used as a format pattern: its placeholder receives the weekday
        // name and the start time as HH:mm, and the result is prefixed by the level name and a
        // space. When the relative date comes back empty, the date view is not touched and keeps
        // any text it had before.
        val dateString: String = TimeUtils.formatRelativeDate(order.startTime)
        if (!TextUtils.isEmpty(dateString)) {
            binding.date?.let {
                it.text = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    order.levelName,
                    String.format(
                        dateString,
                        "${TimeUtils.getWeekdayName(context, order.startTime)} ${TimeUtil.format(
                            order.startTime,
                            "HH:mm"
                        )}"
                    )
                )
            }
        }

        // Only the pad layout has a title slot (its time text view); every other layout skips this
        // step.
        binding.title?.let {
            it.text = order.coursetitle
        }
        // Each bind replaces the previous listener, so a tap on a reused card acts on the latest
        // order.
        binding.clickTarget?.let {
            it.setOnClickListener { view ->
                openPlayback(order, this)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        // Only the pad layout fills the cover slot, where it shows the courseware picture with
        // corners sized by course_ware_corner_radius.
        binding.coverImage?.let {
            ImageLoaderImpl.getInstance().displayRoundedBitmap(
                order.getCourseWareUrl(),
                it,
                ResourcesUtils.getDimension(
                    context,
                    R.dimen.course_ware_corner_radius
                ).toInt()
            )
        }

        binding.avatar?.let {
            ImageLoaderImpl.getInstance().displayCircleImage(
                order.getTeacher()?.avatarUrl(),
                it, R.drawable.default_avatar
            )
        }
    }

    @SensorsDataInstrumented
    private fun openPlayback(order: JuniorOrder, holder: JuniorOrderAbsenceHolder) {
        // Playback opens only when the video status is kSuccess; any other status just shows a
        // long toast saying the playback is still being generated.
        if (order.getVideoStatus() === VideoStatus.kSuccess) {
            val param = Param()
            param.put("lessonId", order.getLessonId())
            param.put("roomId", order.getRoomId())
            param.put("orderId", order.getOrderId())
            param.put("playback", true)
            param.put("classroomVersion", order.getClassType())
            param.put("rtcVersion", order.rtcVersion)
            param.put("courseName", order.courseName)
            param.put("peerAvatar", if (order.teacher == null) "" else order.teacher?.avatarUrl())
            // classroomType is 1 only when the class type is exactly 1 and 0 for any other value,
            // while classroomVersion receives the raw class type.
            param.put("classroomType", if (order.getClassType() != 1) 0 else 1)
            // The context is cast to Activity, so the holder must be built with an Activity
            // context or this cast throws.
            RouterConstants.navigate(holder.context as Activity, "/classroom/service/open/classroom", param)
        } else {
            RendavelToastUtils.showLongToast("回放生成中")
        }
    }
}
