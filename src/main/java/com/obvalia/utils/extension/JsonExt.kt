/*
 * Keeps a single Gson instance private to this file.
 */
package com.obvalia.utils.extension

import com.google.gson.Gson

private val gson = Gson()
