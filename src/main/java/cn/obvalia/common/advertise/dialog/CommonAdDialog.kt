package cn.obvalia.common.advertise.dialog

import android.app.Activity
import cn.obvalia.common.advertise.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Shows one animated ad; CommonAdViewHolder fills its animation and closes it on a tap.
 */
class CommonAdDialog(activity: Activity) : RendaVelDialog(activity, R.layout.advertise_dialog_common_ad)
