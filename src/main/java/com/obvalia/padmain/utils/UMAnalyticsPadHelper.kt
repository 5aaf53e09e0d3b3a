/*
 * Declares an empty helper class whose companion object holds no members.
 */
package com.obvalia.padmain.utils

class UMAnalyticsPadHelper {


    companion object {
    }

}
