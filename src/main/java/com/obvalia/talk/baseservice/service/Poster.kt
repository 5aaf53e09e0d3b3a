/*
 * Data class for an ad poster whose equals and hashCode are written by hand over all seven
 * constructor properties, including the mutable ones.
 */
package com.obvalia.talk.baseservice.service

/**
 * 广告信息
 *
 * @property imageUrl url地址
 * @property route 点击广告跳转地址
 * @property title 广告icon的文案
 * @property isLottie 是否加载lottie
 */
data class Poster(
    var imageUrl: String,
    val route: String,
    val title: String,
    var isLottie: Boolean,
    var cornerdot: Boolean = false,
    var cornertext: String = "",
    var desc: String = "",
    ) {
    /**
     * Compares every constructor property, including cornerdot and cornertext.
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut first; any other type, including null, then compares unequal.
        if (this === other) return true
        if (other !is Poster) return false
        if (imageUrl != other.imageUrl) return false
        if (route != other.route) return false
        if (title != other.title) return false
        if (isLottie != other.isLottie) return false
        if (cornerdot != other.cornerdot) return false
        if (cornertext != other.cornertext) return false
        if (desc != other.desc) return false
        return true
    }

    /**
     * Uses the 31-multiplier hash over the same fields that equals compares, with Booleans counted
     * as 1 or 0, so equal posters hash alike. Changing a var property while the poster sits in a
     * hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + route.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (isLottie) 1 else 0)
        result = 31 * result + (if (cornerdot) 1 else 0)
        result = 31 * result + cornertext.hashCode()
        result = 31 * result + desc.hashCode()
        return result
    }
}
