/*
 * Supplies start, loop and end animation addresses, each built by passing a star_get_300 JSON file
 * name to GetStarCoinAnimation.getLottieUrl.
 */
package com.obvalia.junior.starcoin.model.animation

/**
 * The animations for a gift of 101 to 500 stars.
 */
class GetStarCoinAnimation300 : GetStarCoinAnimation {
    override fun getStartAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_300_start.json")

    override fun getLoopAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_300_loop.json")

    override fun getEndAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_300_end.json")
}
