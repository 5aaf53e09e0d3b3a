/*
 * Holds one private flag that starts true and has no other members.
 */
package com.obvalia.utils.extension

class EntExtModel {
    private var flag = true

}
