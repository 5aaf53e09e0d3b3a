package com.obvalia.baselogic.utils.permission

/**
 * Pairs a permission's display name with its explanation for the tip dialog.
 */
class PermissionInfo(val name: String, val tip: String)
