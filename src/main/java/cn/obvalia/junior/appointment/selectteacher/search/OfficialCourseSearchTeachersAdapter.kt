/*
 * Binds each ServicerProfile of a BaseList to a row showing an avatar, a name, a description and
 * an action button; the row's ViewHolder is kept in the view's tag. The name gets a color span
 * over the first case-insensitive match of the keyword. In select mode the button shows select or
 * selected by comparing ids with selectedMember, and a click asks the listener whether the teacher
 * was taken. A true answer makes that profile the selected one and redraws the rows. Outside
 * select mode the button opens the profile, and a row click opens it in either mode.
 */
package cn.obvalia.junior.appointment.selectteacher.search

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
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * Search results of the teacher search page. The typed keyword is highlighted in each name; in
 * select mode the action button picks the teacher, otherwise it opens the profile like the row.
 */
class OfficialCourseSearchTeachersAdapter(
    context: Context?,
    list: BaseList<out ServicerProfile>,
    private var selectedMember: MemberInfo?,
    private val listener: OnSelectedTeacherListener?
) : BaseListAdapter2<OfficialCourseSearchTeachersAdapter.ViewHolder, ServicerProfile>(context!!, list) {

    interface OnSelectedTeacherListener {
        fun onShowTeacherProfile(profile: ServicerProfile?)

        /**
         * True when the teacher was taken, which marks the row selected.
         */
        fun onSelectedTeacher(profile: ServicerProfile?): Boolean
    }

    private var selectMode = false
    private var keyword = ""

    inner class ViewHolder {
        lateinit var container: View
        lateinit var avatar: ImageView
        lateinit var nickname: TextView
        lateinit var title: TextView
        lateinit var action: TextView
    }

    /**
     * This does not redraw by itself, so rows change only when they are next bound; setKeyword,
     * unlike this, redraws.
     */
    fun setSelectMode(select: Boolean) {
        selectMode = select
    }

    fun setKeyword(text: String) {
        keyword = text
        notifyDataSetChanged()
    }

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_official_course_select_teacher, parent, false)
        val holder = ViewHolder()
        // A layout that lacks any of these ids throws here, when the row is created, rather than
        // later in bindItemView.
        holder.container = view.findViewById(R.id.layout_item_container)!!
        holder.avatar = view.findViewById(R.id.img_avatar)!!
        holder.nickname = view.findViewById(R.id.text_nick_name)!!
        holder.title = view.findViewById(R.id.text_title)!!
        holder.action = view.findViewById(R.id.text_action)!!
        view.tag = holder
        return view
    }

    override fun bindItemView(position: Int, holder: ViewHolder?) {
        holder ?: return
        val profile = getItem(position)
        ImageLoaderImpl.getInstance().displayCircleImage(profile.avatarUrl(), holder.avatar, R.mipmap.default_avatar)
        val name = profile.nickname() ?: ""
        // For example, keyword "an" and name "Joan" give start 2, so the span gets start 2 and
        // keyword length 2. An empty keyword or no match leaves the plain name.
        val start = if (keyword.isEmpty()) -1 else name.indexOf(keyword, ignoreCase = true)
        holder.nickname.text = if (start >= 0) {
            SpanUtils.colorSpan(start, keyword.length, name, ResourcesUtils.getColor(context, R.color.filter_selected))
        } else name
        holder.title.text = profile.opDesc
        holder.title.visibility = if (TextUtils.isEmpty(profile.opDesc)) View.GONE else View.VISIBLE
        // Outside select mode no row shows as selected, even when selectedMember has the same id.
        val selected = selectMode && selectedMember?.id() == profile.id()
        holder.action.setText(
            when {
                !selectMode -> R.string.teacher_action_view
                selected -> R.string.teacher_action_selected
                else -> R.string.teacher_action_select
            }
        )
        holder.action.isSelected = selected
        holder.action.setOnClickListener {
            if (!selectMode) {
                listener?.onShowTeacherProfile(profile)
            } else if (listener?.onSelectedTeacher(profile) == true) {
                selectedMember = profile
                notifyDataSetChanged()
            }
        }
        // A click on the row always opens the profile, whatever the mode.
        holder.container.setOnClickListener { listener?.onShowTeacherProfile(profile) }
    }
}
