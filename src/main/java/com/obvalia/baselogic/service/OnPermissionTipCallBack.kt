package com.obvalia.baselogic.service

/**
 * Answer of the permission tip dialog: true when the user agreed to be asked for the permissions.
 */
interface OnPermissionTipCallBack {
    fun onResult(result: Boolean)
}
