/*
 * Declares a class whose companion object is empty, so it defines no constants.
 */
package com.rendavel.profile.constants

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class Constants {
    companion object {
    }


}
