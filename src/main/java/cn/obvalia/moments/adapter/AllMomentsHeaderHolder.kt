/*
 * Builds and drives the header view shown above the all-moments list. The constructor inflates the
 * layout, fills the time-zone prompt with the device's default zone name and makes the banner open
 * the create-moment screen. updateHeader is called with a cell view type: it toggles the time-zone
 * row and divider, then, for logged-in users only, requests one label. onLabelListLoaded uses that
 * reply to show or hide the banner. The context must be an Activity, because banner clicks cast it
 * to one.
 */
package cn.obvalia.moments.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.moments.R
import cn.obvalia.moments.model.Podcast

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

class AllMomentsHeaderHolder(mContext: Context, parent: ViewGroup) {
    private var context: Context = mContext
    private var bannerImage: ImageView? = null
    private var timeZoneText: TextView? = null
    private var divider: View? = null
    var rootView: View? = null
        private set

    init {
        val inflater = LayoutInflater.from(mContext)
        rootView = inflater.inflate(R.layout.view_all_moments_header, null)
        // Tagging the root with this holder lets code that holds only the view get back to the
        // holder.
        rootView?.tag = this

        bannerImage = rootView?.findViewById(R.id.banner)
        timeZoneText = rootView?.findViewById<TextView>(R.id.tv_time_zone) as TextView
        divider = rootView?.findViewById<View>(R.id.divider) as View

        timeZoneText?.let {
            // The long, non-daylight name of the default zone is used, so the text does not switch
            // between summer and winter time.
            it.text =
                String.format(
                    Locale.getDefault(),
                    context.resources.getString(R.string.time_zone_prompt),
                    TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)
                )
        }

        bannerImage?.setOnClickListener {
            onCreateMomentClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onCreateMomentClick(view: View) {
        ARouter.getInstance().build("/moments/moments/create")
            .withInt("ExtraKeyType", Podcast.Type.kVideo.value())
            .withBoolean("isTop", true)
            .navigation(context as Activity, 1000)
        // Reports the click to the tracking helper after navigation has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onLabelListLoaded(task: HttpTask) {
        try {
            val ent = task.result.data?.optJSONObject("ent")
            val labels = ent?.optJSONObject("labels")
            val items = labels?.optJSONArray("items")
            // A failed request or any missing level (ent, labels or items) hides the banner.
            if (task.result.success && items != null && items.length() > 0){
                val headlinesObject = items.get(0) as JSONObject
                // Both conditions must hold: an item with an image but a top of 0 is still hidden.
                if (!TextUtils.isEmpty(headlinesObject.optString("image")) && headlinesObject.optLong("top") > 0) {
                    bannerImage?.visibility = View.VISIBLE
                    ImageLoaderImpl.getInstance().displayImage(headlinesObject.optString("image"), bannerImage)
                } else {
                    bannerImage?.visibility = View.GONE
                }
            }else{
                bannerImage?.visibility = View.GONE
            }
        }catch (e:Exception){
            bannerImage?.visibility = View.GONE
        }
    }

    fun updateHeader(cellViewType: Int) {
        // Only view type 0 hides the time-zone row and divider; every other value shows them.
        if (cellViewType == 0) {
            timeZoneText?.visibility = View.GONE
            divider?.visibility = View.GONE
        } else {
            timeZoneText?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
        }
        // Logged-out users get no banner and no request.
        if (!BaseApp.isLoggedIn()) {
            bannerImage?.visibility = View.GONE
            return
        }
        HttpTaskBuilder("/ugc/live/label/list")
            .addParam("source", 3)
            .addParam("limit", 1).addParam("offset", 0)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                onLabelListLoaded(it)
            }.execute()
    }
}
