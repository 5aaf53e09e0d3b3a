/*
 * Shows a floating tip above a target view and opens `routeUrl` when the tip's content is tapped.
 * The tip lives in the activity's decor `FrameLayout`. The companion `show()` finds an existing
 * tip by id and detaches it, or inflates a new one. It then positions the tip, sets the text and
 * route, and adds it back; `removeFrom()` detaches it. The lateinit views are bound in
 * `onFinishInflate`, so the view must come from XML inflation before any setter runs. Positioning
 * is posted so the target's screen location is read later.
 */
package com.rendavel.home.junior.view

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
import com.rendavel.home.R
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 首页提示浮层，点击内容时跳转到 routeUrl
 */
class HomeClassReportTipsView @JvmOverloads constructor(context: Context?,
                                                        attrs: AttributeSet?,
                                                        defStyle:Int = 0):
    ConstraintLayout(context!!, attrs, defStyle) {

    /**
     * Stays null until `setRouteUrl` is called, and taps do nothing while it is null or empty.
     */
    private var routeUrl: String? = null
    lateinit var iconGuide: ImageView
    lateinit var container: ConstraintLayout
    lateinit var layoutContent: LinearLayout
    lateinit var tvContent: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.iconGuide = findViewById(R.id.home_Y)
        this.container = findViewById(R.id.home_v)
        this.layoutContent = findViewById(R.id.home_X0)
        this.tvContent = findViewById(R.id.home_B2)

        layoutContent.setOnClickListener {
            if (TextUtils.isEmpty(routeUrl)) {
                return@setOnClickListener
            }
            // The cast needs an Activity context; `show()` inflates from the activity, so this
            // holds on that path.
            RouterConstants.navigate(
                context as Activity,
                routeUrl!!,
                Param()
            )
        }
    }

    fun setImageViewResource(view: View) {
        // The tip stays at its inflated visibility until this posted block has placed it and then
        // made it `VISIBLE`.
        iconGuide.post {
            // 根据目标 view 在屏幕上的位置摆放提示框和箭头
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            val y = location[1]
            val height = view.height
            // Lifts the box above the target: a target at screen y=800 with height 100 and
            // `home_n`=40 gives translationY 660.
            this.container.translationY =
                y - height - context.resources.getDimension(R.dimen.home_n)

            // Centers the arrow on the target: x=200 and width 100 with `home_G`=12 gives
            // translationX 238.
            this.iconGuide.translationX =
                location[0] + view.width / 2 - context.resources.getDimension(R.dimen.home_G)

            this.visibility = View.VISIBLE
        }

        // Builds the shadowed background synchronously on every call, before the posted
        // positioning runs.
        ShadowDrawable.Builder(layoutContent)
            .setBgColor(ResourcesUtils.getColor(context, R.color.home_t))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.home_k))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 8f))
            .setOffsetX(0)
            .setOffsetY(0)
            .build()
    }

    fun setTipsText(tips: String) {
        this.tvContent.text = tips
    }

    fun setRouteUrl(routeUrl: String) {
        this.routeUrl = routeUrl
    }

    companion object {

        fun show(activity: FragmentActivity, view: View, tips: String, routeUrl: String) {
            val layoutInflater = LayoutInflater.from(activity)
            val root = (activity.window.decorView as? FrameLayout)
            // An existing tip is removed first because `addView` throws if the view already has a
            // parent.
            var layout = root?.findViewById<View>(R.id.home_R) as? HomeClassReportTipsView
            if (null != layout) {
                root?.removeView(layout)
            } else {
                // With `attachToRoot` false, the view gets layout params from `root` but is added
                // only at the end.
                layout =
                    layoutInflater.inflate(
                        R.layout.home_W,
                        root,
                        false
                    ) as HomeClassReportTipsView
            }

            layout.setImageViewResource(view)
            layout.setTipsText(tips)
            layout.setRouteUrl(routeUrl)
            // If the decor view is not a `FrameLayout`, `root` is null and no tip is added.
            root?.addView(layout)
        }

        fun removeFrom(activity: FragmentActivity) {
            val root = (activity.window.decorView as? FrameLayout)
            if (root != null) {
                root.removeView(root.findViewById<View>(R.id.home_R))
            }
        }

    }
}
