/*
 * Lets an owner register the SelectLocalCallback that receives selection results.
 */
package cn.obvalia.picture.local

interface SelectLocalCallbackContainer {
    fun setCallback(callback: SelectLocalCallback)
}
