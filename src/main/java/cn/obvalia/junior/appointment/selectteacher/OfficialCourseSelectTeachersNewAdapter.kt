/*
 * Binds a list of FilterableTeacher items into rows that show each teacher's avatar, nickname,
 * gender icon, country flag, title, label badge and one action button. Selection state lives in
 * three fields. selectedMember is the chosen member, matched by id. selectedPosition is the row
 * that member was last bound or tapped at. selectable switches the action button between selecting
 * a teacher and opening their profile. Clicks are passed to the optional listener and logged as
 * analytics events with the row position as the order number.
 */
package cn.obvalia.junior.appointment.selectteacher

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.selectteacher.interfaces.OnSelectedTeacherListener
import cn.obvalia.junior.appointment.selectteacher.model.FilterableTeacher

import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.country.model.CountryDataManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * selectedMember is the initial selection and can be null, in which case no row starts selected.
 * When listener is null, clicks still log analytics but trigger no callback.
 */
class OfficialCourseSelectTeachersNewAdapter(
    context: Context,
    private var selectedMember: MemberInfo?,
    private val listener: OnSelectedTeacherListener?,
    list: BaseList<out FilterableTeacher>
) : BaseListAdapter2<OfficialCourseSelectTeachersNewAdapter.ViewHolder, FilterableTeacher>(context, list) {
    /**
     * While false, every row shows the view action, and tapping the action button opens the
     * profile instead of selecting.
     */
    private var selectable = true
    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no further
     * view lookups.
     */
    inner class ViewHolder {
        lateinit var layoutItemContainer: View
        lateinit var imgAvatar: ImageView
        lateinit var imgFlag: ImageView
        lateinit var imgGender: ImageView
        lateinit var textNickname: TextView
        lateinit var textTitle: TextView
        lateinit var textAction: TextView
        lateinit var ivLabel: ImageView
    }

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        // With attachToRoot set to false, the parent only supplies layout params and the row is
        // not added to it here.
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.item_official_course_select_teacher,
            parent, false
        )
        val viewHolder = ViewHolder()
        viewHolder.layoutItemContainer = view.findViewById<View>(R.id.layout_item_container)!!
        viewHolder.imgAvatar = view.findViewById(R.id.img_avatar)
        viewHolder.imgFlag = view.findViewById(R.id.img_flag)
        viewHolder.imgGender = view.findViewById(R.id.img_gender)
        viewHolder.textNickname = view.findViewById(R.id.text_nick_name)
        viewHolder.textTitle = view.findViewById(R.id.text_title)
        viewHolder.textAction = view.findViewById(R.id.text_action)
        viewHolder.ivLabel = view.findViewById(R.id.ivLabel)
        // Keeps the holder on the inflated row as its tag.
        view.tag = viewHolder
        return view
    }

    override fun bindItemView(position: Int, holder: ViewHolder?) {
        if (holder == null) {
            return
        }
        // getItem returns a general type, so it is cast to FilterableTeacher before userInfo is
        // read.
        val filterableTeacher = getItem(position) as FilterableTeacher
        val userInfo = filterableTeacher.userInfo
        ImageLoaderImpl.getInstance().displayCircleImage(userInfo.avatarUrl(), holder.imgAvatar, R.mipmap.default_avatar)
        holder.textNickname.setText(userInfo.nickname())
        // Style 5 sets its own background and text color and shows selection through the text
        // alone. The other style also toggles the selected state and switches between the selected
        // and normal text colors.
        if (UIStyleController.isStyle5()) {
            holder.textAction.setBackground(ResourcesUtils.getDrawable(context, R.drawable.bg_select_teacher_action))
            holder.textAction.setTextColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.select_teacher_action_text
                )
            )
            if (!selectable) {
                holder.textAction.setText(R.string.teacher_action_view)
            } else {
                // A null selectedMember makes this comparison false, so no row is marked selected
                // until the user picks one.
                if (selectedMember?.id() == userInfo.id()) {
                    // Remembers where the selected member is bound, so a later action tap can
                    // refresh that row.
                    selectedPosition = position
                    bindSelectedAction(holder)
                } else {
                    holder.textAction.setText(R.string.teacher_action_select)
                }
            }
        } else {
            if (!selectable) {
                holder.textAction.setText(R.string.teacher_action_view)
                holder.textAction.setSelected(true)
                holder.textAction.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.select_teacher_selected_text
                    )
                )
            } else {
                if (selectedMember?.id() == userInfo.id()) {
                    selectedPosition = position
                    bindSelectedAction(holder)
                } else {
                    holder.textAction.setText(R.string.teacher_action_select)
                    holder.textAction.setSelected(false)
                    holder.textAction.setTextColor(
                        ResourcesUtils.getColor(
                            context,
                            R.color.select_teacher_normal_text
                        )
                    )
                }
            }
        }

        bindLabel(
            holder,
            filterableTeacher
        )
        // Gender 1 maps to the male icon and 2 to the female icon. Any other value clears the
        // image with resource 0, so a reused row drops its old icon.
        when (userInfo.gender()) {
            1 -> holder.imgGender.setImageResource(R.drawable.ic_gender_male)
            2 -> holder.imgGender.setImageResource(R.drawable.ic_gender_female)
            else -> holder.imgGender.setImageResource(0)
        }
        // The flag is hidden first because rows are reused. It is shown again only when the
        // country is known and has a non-empty flag URL.
        holder.imgFlag.setVisibility(View.GONE)
        if (!TextUtils.isEmpty(userInfo.countryCode())) {
            val country =
                CountryDataManager.getInstance()
                    .getCountry(userInfo.countryCode())
            if (country != null &&
                !TextUtils.isEmpty(country.countryFlagUrl())
            ) {
                holder.imgFlag.setVisibility(View.VISIBLE)
                ImageLoaderImpl.getInstance()
                    .displayImage(country.countryFlagUrl(), holder.imgFlag)
            }
        }
        // opDesc wins over the label name. The title is hidden when both are empty or the helper asks
        // to hide it.
        if (!TextUtils.isEmpty(userInfo.opDesc) ||
            !TextUtils.isEmpty(userInfo.labelName)
        ) {
            if (InterStudentHelper.isInterStudent()) {
                holder.textTitle.visibility = View.GONE
            } else {
                holder.textTitle.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(userInfo.opDesc)) {
                    holder.textTitle.text = userInfo.opDesc
                } else {
                    holder.textTitle.text = userInfo.labelName
                }
            }
        } else {
            holder.textTitle.visibility = View.GONE
        }
        // The click handler captures this row's userInfo, position and holder at bind time.
        holder.textAction.setOnClickListener { v: View? ->
            // When selection is disabled the action button behaves like a tap on the item
            if (!selectable) {
                if (listener != null) {
                    listener.onTeacherSelected(ServicerProfile(userInfo))
                }
                trackProfileClick(userInfo.id(), position)
                return@setOnClickListener
            }
            // The click is logged before the visibility check, so it is tracked even if the
            // selection is refused.
            trackActionClick(userInfo.id(), position)
            // The listener decides whether this member can be selected. With no listener, the tap
            // changes nothing beyond the analytics event.
            if (listener != null &&
                listener.isMemberVisible(userInfo)
            ) {
                // The order matters. The tapped row is marked at once, then the old
                // selectedPosition row is rebound, where its id no longer matches selectedMember.
                // Only after that does the position move. Example: with row 3 selected, tapping
                // row 5 refreshes row 3 and then sets selectedPosition to 5.
                selectedMember = userInfo
                bindSelectedAction(holder)
                notifyItemChanged(selectedPosition)
                selectedPosition = position
            }
        }
        // Tapping the row body always opens the profile, whether or not selection is enabled.
        holder.layoutItemContainer.setOnClickListener { view: View? ->
            if (listener != null) {
                listener.onTeacherSelected(ServicerProfile(userInfo))
            }
            trackProfileClick(userInfo.id(), position)
        }
    }

    /**
     * The default badge takes precedence over the preferred badge. No badge is shown for
     * international or Japanese students.
     */
    private fun bindLabel(holder: ViewHolder, model: FilterableTeacher) {
        if (InterStudentHelper.isInterStudent() || InterStudentHelper.isJapanese()) {
            holder.ivLabel.visibility = View.GONE
            // The background is cleared as well as hidden, so a reused row does not keep an
            // earlier badge.
            holder.ivLabel.background = null
            return
        }
        if (model.isDefault) {
            holder.ivLabel.visibility = View.VISIBLE
            holder.ivLabel.background =
                ResourcesUtils.getDrawable(context, R.drawable.ic_teacher_label_default)
        } else if (model.isPreferred) {
            holder.ivLabel.visibility = View.VISIBLE
            holder.ivLabel.background =
                ResourcesUtils.getDrawable(context, R.drawable.ic_teacher_label_preferred)
        } else {
            holder.ivLabel.visibility = View.GONE
            holder.ivLabel.background = null
        }
    }

    /**
     * Both styles show the selected text, and only the non-style-5 branch also sets the selected
     * state and color. This matches the two branches in bindItemView.
     */
    private fun bindSelectedAction(holder: ViewHolder) {
        if (UIStyleController.isStyle5()) {
            holder.textAction.setText(R.string.teacher_action_selected)
        } else {
            holder.textAction.setText(R.string.teacher_action_selected)
            holder.textAction.setSelected(true)
            holder.textAction.setTextColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.select_teacher_selected_text
                )
            )
        }
    }

    /**
     * Sends the teacher id and the row position as parameters of a profile-click event.
     */
    private fun trackProfileClick(teacherId: Long, index: Int) {
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            2,
            Util.buildParams(
                "teacher_id",
                teacherId,
                "order_num",
                index
            ),
            "1.2_A850013_page.2_Default_area.2_A850022_ele"
        )
    }

    /**
     * Same parameters as trackProfileClick, sent under a different event key for the action
     * button.
     */
    private fun trackActionClick(teacherId: Long, index: Int) {
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            2,
            Util.buildParams(
                "teacher_id",
                teacherId,
                "order_num",
                index
            ),
            "1.2_A850013_page.2_Default_area.2_A760022_ele"
        )
    }

    /**
     * -1 means no selected row has been bound or tapped yet.
     */
    private var selectedPosition = -1

    /**
     * Only stores the flag and triggers no refresh, so rows change only when they are next bound.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }
}
