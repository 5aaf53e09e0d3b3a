/*
 * Registers a PermissionTipService implementation under an ARouter route so callers can find it by
 * path. Each showPermissionTip call builds a new PermissionTipDialog from the activity, tip type,
 * permission list and callback, then shows it at once. init needs no setup.
 */
package com.obvalia.permission.component

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.service.OnPermissionTipCallBack
import com.obvalia.baselogic.service.PermissionTipService
import com.obvalia.baselogic.utils.permission.PermissionInfo
import com.obvalia.permission.PermissionTipDialog

@Route(path = "/permission/tip/diloag", name = "权限目的页")
class PermissionTipServiceImpl : PermissionTipService {
    override fun init(context: Context?) {}

    override fun showPermissionTip(
        context: Activity,
        tipType: Int,
        permissionInfos: ObservableArrayList<PermissionInfo>,
        callBack: OnPermissionTipCallBack
    ) {
        PermissionTipDialog(context, tipType, permissionInfos, callBack).show()
    }
}
