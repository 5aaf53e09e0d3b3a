package com.obvalia.permission.component

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.service.PermissionTipService
import com.obvalia.baselogic.utils.permission.PermissionInfo
import com.obvalia.permission.PermissionTipDialog

@Route(path = "/permission/tip/diloag", name = "权限目的页")
class PermissionTipServiceImpl : PermissionTipService {
    override fun init(context: Context?) {}

    override fun showDialog(activity: Activity, type: Int, infos: ObservableArrayList<PermissionInfo>, callback: () -> Unit): () -> Unit {
        val dialog = PermissionTipDialog(activity, type, infos, callback)
        dialog.show()
        // The returned function closes this same dialog, so the caller can dismiss it later
        // without holding a reference to it.
        return { dialog.dismiss(false) }
    }
}
