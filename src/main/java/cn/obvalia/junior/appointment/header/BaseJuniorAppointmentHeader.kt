/*
 * Gathers the seventeen header views from either of two binding classes into one object, so code
 * that drives the header reads them through one type. Both secondary constructors read fields of
 * the same names from their binding and forward them to the private primary constructor, which
 * keeps the references. The accessors hand back those same view objects, so changes made through
 * them change the live layout.
 */
package cn.obvalia.junior.appointment.header

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorBinding
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorGlobalBinding

/**
 * The views of the junior schedule header, from either of its two layouts (default and global
 * style), so JuniorAppointmentHeaderView works the same with both.
 */
class BaseJuniorAppointmentHeader private constructor(
    private val headerText: TextView,
    private val titleText: TextView,
    private val subtitleText: TextView,
    private val coinText: TextView,
    private val cardImage: ImageView,
    private val bindWeiXinLayout: View,
    private val tipLayout: View,
    private val tipText: TextView,
    private val setScheduleButton: View,
    private val studentStateLayout: View,
    private val studentStateTitle: TextView,
    private val studentStateIcon: ImageView,
    private val studentStateButton: TextView,
    private val scheduleRecordButton: View,
    private val freeTrialLayout: View,
    private val fixedAppointmentButton: View,
    private val singleCourseButton: View
) {
    /**
     * Each argument's position must match the primary constructor's order. Two views of the same
     * type swapped here would still compile and hand out the wrong view.
     */
    constructor(binding: AppointmentAppointmentListHeaderJuniorBinding) : this(
        binding.headerText, binding.titleText, binding.subtitleText, binding.coinText, binding.cardImage,
        binding.bindWeiXinLayout, binding.tipLayout, binding.tipText, binding.setScheduleButton,
        binding.studentStateLayout, binding.studentStateTitle, binding.studentStateIcon,
        binding.studentStateButton, binding.scheduleRecordButton, binding.freeTrialLayout,
        binding.fixedAppointmentButton, binding.singleCourseButton
    )

    /**
     * Mirrors the constructor above field for field. A view added to one layout needs the same id
     * and type in the other, plus a matching argument in both constructors.
     */
    constructor(binding: AppointmentAppointmentListHeaderJuniorGlobalBinding) : this(
        binding.headerText, binding.titleText, binding.subtitleText, binding.coinText, binding.cardImage,
        binding.bindWeiXinLayout, binding.tipLayout, binding.tipText, binding.setScheduleButton,
        binding.studentStateLayout, binding.studentStateTitle, binding.studentStateIcon,
        binding.studentStateButton, binding.scheduleRecordButton, binding.freeTrialLayout,
        binding.fixedAppointmentButton, binding.singleCourseButton
    )

    /**
     * These are plain functions over private properties, so callers write header.titleText() and
     * cannot replace a view. Each returns the reference given at construction.
     */
    fun headerText() = headerText
    fun titleText() = titleText
    fun subtitleText() = subtitleText
    fun coinText() = coinText
    fun cardImage() = cardImage
    fun bindWeiXinLayout() = bindWeiXinLayout
    fun tipLayout() = tipLayout
    fun tipText() = tipText
    fun setScheduleButton() = setScheduleButton
    fun studentStateLayout() = studentStateLayout
    fun studentStateTitle() = studentStateTitle
    fun studentStateIcon() = studentStateIcon
    fun studentStateButton() = studentStateButton
    fun scheduleRecordButton() = scheduleRecordButton
    fun freeTrialLayout() = freeTrialLayout
    fun fixedAppointmentButton() = fixedAppointmentButton
    fun singleCourseButton() = singleCourseButton
}
