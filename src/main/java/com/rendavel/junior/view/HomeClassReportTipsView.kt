/*
 * Shows a tips bubble that points at an anchor view and opens a stored route when its content is
 * tapped. The bubble is added as a child of the activity's decor view when that view is a
 * FrameLayout. `show` finds an existing bubble by its id, or inflates one, then sets its anchor
 * position, text and route in that order before adding it. `removeFrom` takes it off again.
 * Positioning runs in a posted Runnable because the anchor's screen location and size are only
 * reliable after layout.
 */
package com.rendavel.junior.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.rendavel.junior.home.R
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import me.jessyan.autosize.utils.AutoSizeUtils

class HomeClassReportTipsView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context!!, attrs, defStyleAttr) {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {

        fun show(activity: FragmentActivity, view: View, tips: String, routeUrl: String) {
            val root = (activity.window.decorView as? FrameLayout)
            var layout = root?.findViewById<View>(R.id.class_report_tips) as? HomeClassReportTipsView
            // An existing bubble is detached and reused, so the decor view holds at most one
            // bubble. Adding it again puts it last, so it draws above the other children.
            if (null != layout) {
                root?.removeView(layout)
            } else {
                layout = LayoutInflater.from(activity)
                    .inflate(R.layout.junior_home_class_report_tips, root, false) as HomeClassReportTipsView
            }
            layout.setImageViewResource(view)
            layout.setTipsText(tips)
            layout.setRouteUrl(routeUrl)
            root?.addView(layout)
        }

        // Looks the bubble up by the same id that `show` checks. Nothing happens when the decor
        // view is not a FrameLayout.
        fun removeFrom(activity: FragmentActivity) {
            val root = (activity.window.decorView as? FrameLayout)
            root?.removeView(root.findViewById<View>(R.id.class_report_tips))
        }
    }

    /**
     * Stays null until `setRouteUrl` is called; the click handler ignores a null or empty value.
     */
    private var routeUrl:String? = null
     lateinit var layoutContent: LinearLayout
     lateinit var tvContent: TextView
     lateinit var container: ConstraintLayout
     lateinit var iconGuide: ImageView

    /**
     * The lateinit views are bound here, so the setters work only after inflation has finished,
     * which `show` guarantees by inflating first.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        iconGuide = findViewById(R.id.iconGuide)
        container = findViewById(R.id.container)
        layoutContent = findViewById(R.id.layoutContent)
        tvContent = findViewById(R.id.tvContent)
        layoutContent.setOnClickListener {
            if (TextUtils.isEmpty(routeUrl).not()) {
                RouterConstants.navigate(context as Activity, routeUrl!!, Param())
            }
        }

    }

    fun setImageViewResource(view: View) {
        // Place the tips above the anchor view, with the guide icon centred on it
        iconGuide.post(Runnable {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val top = location[1]
            // Example: anchor top at 800px, height 100px and tips_offset_y of 24px gives a
            // container translationY of 800 - 100 - 24 = 676.
            container.translationY = top - view.getHeight() - context.resources.getDimension(R.dimen.tips_offset_y)
            // The arrow is centred on the anchor: left 200px and width 100px give a centre of 250,
            // minus tips_arrow_offset_x.
            val left = (location[0] + view.getWidth()/2) - context.resources.getDimension(R.dimen.tips_arrow_offset_x)
            iconGuide.translationX = left
            visibility = View.VISIBLE
        })
        // The shadow is rebuilt on every call, with 10dp blur and 8dp corners. The zero offsets
        // spread it evenly on all sides.
        ShadowDrawable.Builder(layoutContent)
            .setBgColor(ResourcesUtils.getColor(context, R.color.shadow_bg_color))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.shadow_color))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 8f))
            .setOffsetX(0)
            .setOffsetY(0)
            .build()
    }

    fun setRouteUrl(routeUrl: String) {
        this.routeUrl = routeUrl
    }

    fun setTipsText(tips: String) {
        tvContent.text = tips
    }
}
