/*
 * Holds nullable text and link fields for a share card, and is Serializable.
 */
package com.obvalia.web

import java.io.Serializable

data class ShareCardData(
    val title: String?,
    val content: String?,
    val url: String?,
    val imageUrl: String?,
    val message: String?
): Serializable
