/*
 * Supplies a dialog view holder that downloads a Lottie animation from animUrl, sizes it and loops
 * it, and makes the container a click target that opens route and dismisses commonAdDialog. Every
 * lateinit field must be assigned before the dialog calls onGetView or the click fires, or Kotlin
 * throws on access.
 */
package cn.obvalia.common.advertise.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import me.jessyan.autosize.utils.AutoSizeUtils

class CommonAdViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<LottieAnimationView>(0) {
    lateinit var route: String
    lateinit var activity: Activity
    lateinit var commonAdDialog: CommonAdDialog
    lateinit var animUrl:String
    var width = 0
    var height = 0

    private fun applyComposition(
        loadingView: LottieAnimationView,
        width: Int,
        height: Int,
        activity: Activity,
        composition: LottieComposition
    ) {
        loadingView.setComposition(composition)
        // The cast requires the animation view's parent to be a ConstraintLayout.
        val layoutParams = loadingView.layoutParams as ConstraintLayout.LayoutParams
        // The dp size is applied only when width is at most 375 and height is at most 667. For
        // example, 300 by 400 is converted with dp2px, while 400 by 400 keeps the layout's own
        // size.
        if (width <= 375 && height <= 667) {
            layoutParams.width = AutoSizeUtils.dp2px(activity, width.toFloat())
            layoutParams.height = AutoSizeUtils.dp2px(activity, height.toFloat())
        }
        loadingView.setRepeatCount(LottieDrawable.INFINITE)
        loadingView.setLayoutParams(layoutParams)
        loadingView.playAnimation()
    }

    override fun onGetView(dialog: RendaVelDialog?, loadingView: LottieAnimationView) {
        //设置宽高
        LottieCompositionFactory.fromUrl(
            activity,
            animUrl
        ).addListener { result -> applyComposition(loadingView,width,height,activity,result)
        }
    }

    override fun getView(dialog: RendaVelDialog?, container: View) {
        container.setOnClickListener{
            if (!TextUtils.isEmpty(route)) {
                RouterConstants.navigate(activity, route)
            }
            commonAdDialog.dismiss(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
