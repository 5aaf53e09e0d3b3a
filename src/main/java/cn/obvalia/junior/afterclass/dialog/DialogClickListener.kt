/*
 * Forwards every click on a view it is attached to, along with the captured index holder, text
 * view, activity and image views, to ViceCourseFeedBackDialog.handleClick.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Ref.IntRef is a mutable box, so every listener given the same instance reads and shares one
 * current index.
 */
class DialogClickListener(val indexRef: Ref.IntRef, val textView: TextView, val activity: Activity,
                          val leftImage: ImageView,
                          val centerImage: ImageView,
                          val rightImage: ImageView,
                          val closeImage: ImageView, val shareImage: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ViceCourseFeedBackDialog.handleClick(indexRef, textView, activity, leftImage, centerImage, rightImage, closeImage, shareImage, view)
    }
}
