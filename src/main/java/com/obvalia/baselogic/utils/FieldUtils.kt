/*
 * Reads and writes object fields through Java reflection. readField and setFieldValueSafely force
 * access and swallow failures, while setFieldValue lets IllegalAccessException reach the caller.
 */
package com.obvalia.baselogic.utils

import java.lang.reflect.Field

object FieldUtils {
  @Throws(IllegalAccessException::class)
  private fun getFieldValue(field: Field,
                            target: Any,
                            forceAccessible: Boolean): Any {
    if (forceAccessible) {
      if (!field.isAccessible()) {
        field.setAccessible(true)
      }
    }
    return field[target]
  }

  fun getDeclaredField(clazz: Class<*>,
                       fieldName: String,
                       accessible: Boolean): Field? {
    try {
      // This looks only at fields declared by clazz itself, not inherited ones, and passing false
      // actively turns access checks back on.
      val field = clazz.getDeclaredField(fieldName)
      field.setAccessible(accessible)
      return field
    } catch (e: NoSuchFieldException) {

    }
    return null
  }

  fun readField(field: Field, target: Any): Any? {
    var result: Any? = null
    try {
      // Any exception is swallowed, so a null result can mean either a failed read or a field that
      // holds null.
      result = getFieldValue(field, target, true)
    } catch (e: Exception) {
    }
    return result
  }

  fun setFieldValueSafely(field: Field,
                          target: Any,
                          value: Any) {
    try {
      setFieldValue(field, target, value, true)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  @Throws(IllegalAccessException::class)
  fun setFieldValue(field: Field,
                    target: Any,
                    value: Any,
                    forceAccessible: Boolean) {
    // Without forcing, an inaccessible field makes the assignment throw IllegalAccessException.
    if (forceAccessible) {
      if (!field.isAccessible()) {
        field.setAccessible(true)
      }
    }
    field[target] = value
  }
}
