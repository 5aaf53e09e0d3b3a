/*
 * Picks the animation set for an award: lesson gifts get their own set, otherwise the star count
 * picks a tier.
 */
package com.obvalia.junior.starcoin.model.animation

object GetStarCoinAnimationFactory {

    /**
     * 返回获取星星的动画
     */
    fun createGetStarCoinAnimation(lottieType: LottieType, starCount: Int): GetStarCoinAnimation {
        return if (lottieType == LottieType.LESSON) {
            GetStarCoinAnimationLessonGift()
        } else if (starCount <= 100) {
            GetStarCoinAnimation100()
        } else if (starCount <= 500) {
            GetStarCoinAnimation300()
        } else {
            GetStarCoinAnimation500()
        }
    }
}
