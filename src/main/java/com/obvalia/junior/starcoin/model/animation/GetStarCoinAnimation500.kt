package com.obvalia.junior.starcoin.model.animation

/**
 * The animations for a gift of more than 500 stars.
 */
class GetStarCoinAnimation500 : GetStarCoinAnimation {
    override fun getStartAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_500_start.json")

    override fun getLoopAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_500_loop.json")

    override fun getEndAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_500_end.json")
}
