package com.obvalia.junior.starcoin.model.animation

/**
 * The animations for the stars of a lesson gift, whatever their count.
 */
class GetStarCoinAnimationLessonGift : GetStarCoinAnimation {
    override fun getStartAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_lesson_start.json")

    override fun getLoopAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_lesson_loop.json")

    override fun getEndAnimation(): String = GetStarCoinAnimation.getLottieUrl("star_get_lesson_end.json")
}
