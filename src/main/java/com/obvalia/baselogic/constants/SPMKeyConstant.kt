/*
 * Declares an empty object with no members.
 */
package com.obvalia.baselogic.constants

object SPMKeyConstant {

}
