package com.obvalia.junior.starcoin.model.animation

/**
 * The animations for a gift of up to 100 stars.
 */
class GetStarCoinAnimation100 : GetStarCoinAnimation {
    override fun getStartAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_100_start.json")

    override fun getLoopAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_100_loop.json")

    override fun getEndAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_100_end.json")
}
