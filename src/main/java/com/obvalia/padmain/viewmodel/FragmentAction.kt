/*
 * Pairs a fragment to show with whether it should replace the current one.
 */
package com.obvalia.padmain.viewmodel

import androidx.fragment.app.Fragment

data class FragmentAction(val removeCurrent:Boolean, val fragment: Fragment)
