/*
 * Holds the cancelType that picks which variant of the cancel dialog each holder renders, compared
 * against the CancelAutoType constants 1 to 4.
 */
package cn.obvalia.junior.appointment.dialog

import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class CancelAutoAppointmentDlg protected constructor(): RendaVelDialog(null, 0) {
    /**
     * Starts at 0, which matches no constant, so every holder takes its fallback branch until a
     * type is set.
     */
    var cancelType = 0

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CancelAutoType{
        companion object {
            const val normal = 1
            const val tips = 2
            const val cancelAllTips = 3
            const val success = 4
        }
    }

}
