/*
 * Declares an empty holder class whose companion object has no members.
 */
package cn.obvalia.picture.local

class Constants {
    companion object
}
