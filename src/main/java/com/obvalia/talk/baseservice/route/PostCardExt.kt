/*
 * Copies every entry of a Param map into a Postcard's extras, using the typed setter for its
 * runtime type.
 */
package com.obvalia.talk.baseservice.route

import com.alibaba.android.arouter.facade.Postcard
import com.obvalia.log.Param
import java.io.Serializable

/**
 * Branch order matters: boxed primitives and String are also Serializable, so they must match
 * first. Null values and types that match no branch are skipped without error.
 */
fun Postcard.putParams(params: Param) {
    val map = params.map
    for (key in map.keys) {
        val value = map[key]
        when (value) {
            is Boolean -> {
                withBoolean(key, value)
            }
            is Byte -> {
                withByte(key, value)
            }
            is Char -> {
                withChar(key, value)
            }
            is Short -> {
                withShort(key, value)
            }
            is Int -> {
                withInt(key, value)
            }
            is Float -> {
                withFloat(key, value)
            }
            is Double -> {
                withDouble(key, value)
            }
            is Long -> {
                withLong(key, value)
            }
            is String -> {
                withString(key, value)
            }
            is CharSequence -> {
                withCharSequence(key, value)
            }
            is Serializable -> {
                withSerializable(key, value)
            }
        }
    }
}
