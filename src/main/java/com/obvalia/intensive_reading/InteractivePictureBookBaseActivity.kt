package com.obvalia.intensive_reading

import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Base of the picture-book screens, which bind their layout and need no view model of their own.
 */
abstract class InteractivePictureBookBaseActivity<DB : ViewDataBinding> :
    BaseBindingActivity<RendaVelViewModel, DB>() {

    companion object {
        /**
         * The teacher app only looks through the lessons, so the student-only entries (the
         * reading-strategy lectures) stay hidden there.
         */
        @JvmStatic
        fun isStudyMode(): Boolean = BaseApp.isTeacherApp()

        /**
         * Only a student can join a lesson together with others, so only the student app shows
         * the lesson introduction on its records.
         */
        @JvmStatic
        fun canStudyTogether(): Boolean = !BaseApp.isTeacherApp()
    }
}
