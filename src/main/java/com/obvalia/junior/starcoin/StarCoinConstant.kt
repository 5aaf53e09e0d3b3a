/*
 * Declares StarCoinConstant as a singleton object that holds no members.
 */
package com.obvalia.junior.starcoin

object StarCoinConstant {
}
