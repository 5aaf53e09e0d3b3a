/*
 * Declares an ARouter provider that shows a permission tip on an Activity, given a tip type, the
 * permissions concerned and a callback.
 */
package com.obvalia.baselogic.service

import android.app.Activity
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.baselogic.utils.permission.PermissionInfo

interface PermissionTipService : IProvider {
    fun showPermissionTip(context: Activity, tipType: Int, permissionInfos: ObservableArrayList<PermissionInfo>, callBack: OnPermissionTipCallBack)
}
