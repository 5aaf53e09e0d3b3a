/*
 * Gives item setters one view holder over six data-binding layouts for appointment list rows.
 * inflate2 inflates a layout, and the private constructor's init block matches the binding's
 * concrete type to one bind method, which copies that layout's views into fields. Getters expose
 * the fields as nullable views; a view the layout lacks stays null, so callers such as
 * CourseClassSetter reach every view through safe calls.
 */
package cn.obvalia.junior.appointment.item_setter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListCustomerBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorGlobalBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSingaporeBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSinologyBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorTrainingBinding

import com.obvalia.talk.baseui.widgets.CornerImageView

class AppointmentViewItemHolder private constructor(binding: ViewDataBinding) {
    /**
     * Holds tvLabel, returned by getTitleText; every layout supplies it.
     */
    private var label: TextView? = null
    /**
     * Only the junior layout supplies a container; it is null for the rest.
     */
    private var container: ViewGroup? = null
    private var courseName: TextView? = null
    private var noticeText: TextView? = null//通知文本
    /**
     * Set only for the customer, junior and training layouts.
     */
    private var teacherName: TextView? = null
    private var avatar: ImageView? = null
    private var dateText: TextView? = null
    private var priceText: TextView? = null
    private var courseArea: View? = null

    private var enterButton: TextView? = null
    private var root: View? = null
    /**
     * Set for the junior, global and Singapore layouts.
     */
    private var cover: View? = null

    /**
     * Holds tvTitle for the junior, global, training and Singapore layouts; returned by getLabel,
     * not getTitleText.
     */
    private var titleText: TextView? = null
    /**
     * Only the customer layout supplies a status view; the global, Singapore and Sinology binds
     * set it to null explicitly.
     */
    private var statusText: TextView? = null
    /**
     * Only the global layout supplies a corner image.
     */
    private var cornerImage: CornerImageView? = null
    /**
     * Set for the global, Singapore and Sinology layouts.
     */
    private var extraView: View? = null

    /**
     * The when has no else branch, so a binding of any other type leaves every field null and
     * every getter returns null.
     */
    init {
        when (binding) {
            is ViewItemAppointmentListCustomerBinding -> {
                bindCustomer(binding)
            }
            is ViewItemAppointmentListJuniorBinding -> {
                bindJunior(binding)
            }
            is ViewItemAppointmentListJuniorGlobalBinding -> {
                bindJuniorGlobal(binding)
            }
            is ViewItemAppointmentListJuniorSingaporeBinding -> {
                bindJuniorSingapore(binding)
            }
            is ViewItemAppointmentListJuniorSinologyBinding -> {
                bindJuniorSinology(binding)
            }
            is ViewItemAppointmentListJuniorTrainingBinding -> {
                bindJuniorTraining(binding)
            }
        }
    }

    fun getRoot(): View? {
        return root
    }

    /**
     * Returns the label field (tvLabel), while getLabel returns titleText; keep that pairing when
     * changing callers.
     */
    fun getTitleText(): TextView? {
        return label
    }

    fun getCourseName(): TextView? {
        return courseName
    }

    fun getEnterButton(): TextView? {
        return enterButton
    }

    fun getNoticeText(): TextView? {
        return noticeText
    }

    fun getStatusText(): TextView? {
        return statusText
    }

    fun getDateText(): TextView? {
        return dateText
    }

    fun getTeacherName(): TextView? {
        return teacherName
    }

    fun getPriceText(): TextView? {
        return priceText
    }

    fun getExtraView(): View? {
        return extraView
    }

    fun getAvatar(): ImageView? {
        return avatar
    }

    fun getCourseArea(): View? {
        return courseArea
    }

    fun getCornerImage(): CornerImageView? {
        return cornerImage
    }

    fun getCover(): View? {
        return cover
    }

    fun getContainer(): ViewGroup? {
        return container
    }

    fun getLabel(): TextView? {
        return titleText
    }

    /**
     * Explicitly nulls cover, cornerImage and extraView, but leaves container and titleText as
     * they were.
     */
    fun bindCustomer(dataBinding: ViewItemAppointmentListCustomerBinding) {
        label = dataBinding.tvLabel
        teacherName = dataBinding.tvTeacherName
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        statusText = dataBinding.tvStatus
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root

        cover = null
        cornerImage = null
        extraView = null
    }

    /**
     * Does not assign statusText, so it keeps its prior value: null on a holder built through
     * init.
     */
    fun bindJunior(dataBinding: ViewItemAppointmentListJuniorBinding) {
        label = dataBinding.tvLabel
        container = dataBinding.container
        teacherName = dataBinding.tvTeacherName
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root
        cover = dataBinding.cover
        titleText = dataBinding.tvTitle
        cornerImage = null
        extraView = null
    }

    /**
     * Leaves teacherName and container untouched.
     */
    fun bindJuniorGlobal(dataBinding: ViewItemAppointmentListJuniorGlobalBinding) {
        label = dataBinding.tvLabel
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        statusText = null
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root
        cover = dataBinding.cover
        cornerImage = dataBinding.imgCorner
        extraView = dataBinding.extraView
        titleText = dataBinding.tvTitle
    }

    /**
     * Assigns no statusText, cover, cornerImage, extraView or container. These are null on a
     * holder fresh from init, but calling this bind on an existing holder keeps whatever was
     * there.
     */
    fun bindJuniorTraining(dataBinding: ViewItemAppointmentListJuniorTrainingBinding) {
        label = dataBinding.tvLabel
        teacherName = dataBinding.tvTeacherName
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root
        titleText = dataBinding.tvTitle
    }

    /**
     * Leaves teacherName and container untouched.
     */
    fun bindJuniorSingapore(dataBinding: ViewItemAppointmentListJuniorSingaporeBinding) {
        label = dataBinding.tvLabel
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        statusText = null
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root
        cover = dataBinding.cover
        cornerImage = null
        extraView = dataBinding.extraView
        titleText = dataBinding.tvTitle
    }

    /**
     * Leaves teacherName, container and titleText untouched, so the Sinology row has no title or
     * teacher name view.
     */
    fun bindJuniorSinology(dataBinding: ViewItemAppointmentListJuniorSinologyBinding) {
        label = dataBinding.tvLabel
        courseName = dataBinding.tvCourseName
        noticeText = dataBinding.tvNotice
        statusText = null
        courseArea = dataBinding.courseArea
        dateText = dataBinding.tvDate
        priceText = dataBinding.tvPrice
        enterButton = dataBinding.tvEnter
        avatar = dataBinding.imgAvatar
        root = dataBinding.root
        cover = null
        cornerImage = null
        extraView = dataBinding.extraView
    }

    companion object {
        /**
         * attachToRoot is false, so viewGroup only supplies layout params and the caller must
         * attach the root view. Example: inflating the customer layout yields
         * ViewItemAppointmentListCustomerBinding, and init routes it to bindCustomer.
         */
        fun inflate2(
            context: Context,
            @LayoutRes res: Int,
            viewGroup: ViewGroup
        ): AppointmentViewItemHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), res, viewGroup, false
            )
            return AppointmentViewItemHolder(binding)
        }
    }
}
