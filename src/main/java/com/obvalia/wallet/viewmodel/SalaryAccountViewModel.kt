package com.obvalia.wallet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * 老师钱包头部：工资结算方式与更换收款账户
 */
class SalaryAccountViewModel : RendaVelViewModel() {

    private val changeAccountEnabled = MutableLiveData<Boolean>()
    private val mode = MutableLiveData<Int>()

    fun getChangeAccountEnabled(): LiveData<Boolean> = changeAccountEnabled

    fun getMode(): LiveData<Int> = mode

    /**
     * The new mode shows once the server accepts it; on failure the old one is shown again.
     */
    fun changeMode(newMode: Int, oldMode: Int) {
        HttpTaskBuilder("/trade/withdraw/mode/set")
            .addParam("mode", newMode)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task ->
                if (task.result.success) {
                    mode.value = newMode
                } else {
                    mode.value = oldMode
                    RendavelToastUtils.showLongToast(task.result.errorMessage())
                }
            }.execute()
    }

    /**
     * Asks the server to let the account be changed; the change entry hides once it has.
     */
    fun changeAccount() {
        HttpTaskBuilder("/trade/withdraw/account/change")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task ->
                if (task.result.success) {
                    changeAccountEnabled.value = false
                } else {
                    RendavelToastUtils.showLongToast(task.result.errorMessage())
                }
            }.execute()
    }
}
