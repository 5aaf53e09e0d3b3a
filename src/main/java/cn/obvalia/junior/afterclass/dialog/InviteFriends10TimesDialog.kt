package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import cn.obvalia.junior.afterclass.studydiary.ClassShareTips
import com.obvalia.data.SocialConfig

/**
 * The "share ten times" invitation: the tips' lines with their key words highlighted, and share
 * buttons that call onShare.
 */
object InviteFriends10TimesDialog {

    fun show(activity: Activity, tips: ClassShareTips, onShare: () -> Unit) {
        StudyDiaryShareInviteDlg.show(activity, 10, tips.alertText, tips.alertColorText,
            object : StudyDiaryShareInviteDlg.OnDismiss {
                override fun onResult(share: Boolean, type: SocialConfig.SocialType?) {
                    if (share) {
                        onShare.invoke()
                    }
                }
            })
    }
}
