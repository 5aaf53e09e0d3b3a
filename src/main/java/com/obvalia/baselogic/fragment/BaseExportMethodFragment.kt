package com.obvalia.baselogic.fragment

import com.obvalia.log.Param

/**
 * A fragment whose host can ask it to run an action; true means the fragment handled it.
 */
interface BaseExportMethodFragment {

    fun runFragmentMethod(param: Param): Boolean
}
