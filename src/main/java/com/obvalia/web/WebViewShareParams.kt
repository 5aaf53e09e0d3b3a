/*
 * Bundles non-null share text, links and routing with a social type, an integer show type and a
 * flag.
 */
package com.obvalia.web

import com.obvalia.data.SocialConfig

data class WebViewShareParams(
    val title: String,
    val description: String,
    val avatar: String,
    val socialType: SocialConfig.SocialType,
    val imageUrl: String,
    val url: String,
    val action: String,
    val route: String,
    val showType: Int,
    val showRendaVel: Boolean
)
