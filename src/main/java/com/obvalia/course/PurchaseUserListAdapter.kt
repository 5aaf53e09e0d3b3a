/*
 * Binds one purchase per row of a course's buyer list: the buyer's nickname and circular avatar
 * come from the purchase's member, and the row's time text is the purchase's createTime formatted
 * as a date. createItemView inflates the row and attaches its holder, and bindItemView then fills
 * that holder for a position.
 */
package com.obvalia.course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.course.base.CoursePurchase
import com.obvalia.utils.TimeUtil

/**
 * The buyers of a course: avatar, name and the day each bought it.
 */
class PurchaseUserListAdapter(context: Context, list: BaseList<out CoursePurchase>) :
    BaseListAdapter2<PurchaseUserListAdapter.ViewHolder, CoursePurchase>(context, list) {

    /**
     * Created once per inflated row and kept as its tag, so bindItemView reaches the three views
     * without looking them up again.
     */
    class ViewHolder(view: View) {
        val avatar: ImageView = view.findViewById(R.id.course_buyer_avatar)
        val name: TextView = view.findViewById(R.id.course_buyer_name)
        val time: TextView = view.findViewById(R.id.course_buyer_time)
    }

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.course_item_buyer, parent, false)
        view.tag = ViewHolder(view)
        return view
    }

    override fun bindItemView(position: Int, data: ViewHolder?) {
        data ?: return
        val purchase = getItem(position)
        val member = purchase.member
        // A purchase without a member leaves the name empty and passes a null url along with
        // default_avatar.
        data.name.text = member?.nickname()
        ImageLoaderImpl.getInstance().displayCircleImage(member?.avatarUrl(), data.avatar, R.drawable.default_avatar)
        // createTime is in seconds.
        data.time.text = TimeUtil.formatDate(purchase.createTime * 1000L)
    }
}
