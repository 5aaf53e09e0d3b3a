package com.obvalia.talk.baseservice.route

import com.alibaba.android.arouter.facade.Postcard
import com.obvalia.log.Param
import java.io.Serializable

/**
 * Copies each Param entry into the Postcard extras, using the typed setter that matches its
 * runtime type.
 */
fun Postcard.putParams(params: Param) {
    val map = params.map
    for (key in map.keys) {
        val value = map[key]
        // Order matters here. String is checked before CharSequence, and Serializable comes last
        // because String and boxed primitives are Serializable too. Null values and unmatched
        // types are skipped.
        when (value) {
            is Boolean -> {
                withBoolean(key, value as Boolean)
            }
            is Byte -> {
                withByte(key, value as Byte)
            }
            is Char -> {
                withChar(key, value as Char)
            }
            is Short -> {
                withShort(key, value as Short)
            }
            is Int -> {
                withInt(key, value as Int)
            }
            is Float -> {
                withFloat(key, value as Float)
            }
            is Double -> {
                withDouble(key, value as Double)
            }
            is Long -> {
                withLong(key, value as Long)
            }
            is String -> {
                withString(key, value as String)
            }
            is CharSequence -> {
                withCharSequence(key, value as CharSequence)
            }
            is Serializable -> {
                withSerializable(key, value as Serializable)
            }
        }
    }
}
