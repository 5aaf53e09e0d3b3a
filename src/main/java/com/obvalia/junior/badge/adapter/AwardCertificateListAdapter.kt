/*
 * Backs a ListView of award certificates. Each row shows the certificate's original image and its
 * creation date, and tapping the image routes to the certificate's route with an empty Param. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.obvalia.junior.badge.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.model.Certificate
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.TimeUtil

class AwardCertificateListAdapter(private val context: Context, private val list: List<Certificate>) : BaseAdapter() {
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    /**
     * All rows report id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val currentView = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_award_certificate, parent, false)
        lateinit var holder: ViewHolder

        // A recycled view is expected to carry a ViewHolder tag from an earlier inflate.
        if (convertView == null) {
            holder = ViewHolder().apply {
                iconView = currentView.findViewById(R.id.award_certificate_image)
                dateView = currentView.findViewById(R.id.award_certificate_date)
            }
            currentView.tag = holder
        } else {
            holder = currentView.tag as ViewHolder
        }

        val certificate = getItem(position) as Certificate
        // Unlike the badge adapters, the image is requested without an empty-URL check.
        ImageLoadUtil.getImageLoader().displayImage(certificate.originImage, holder.iconView)

        // The listener is reset per bind so it uses this row's certificate; the context must be an
        // Activity.
        holder.iconView?.setOnClickListener {
            RouterConstants.navigate(context as Activity, certificate.route, Param())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // createTime is in seconds; multiplying by 1000 gives milliseconds, so 1 becomes 1000
        // before formatting as year.month.day.
        holder.dateView?.text = TimeUtil.format(certificate.createTime * 1000, "yyyy.MM.dd")
        return currentView
    }

    class ViewHolder {
        var iconView: ImageView? = null
        var dateView: TextView? = null
    }
}
