package com.obvalia.junior.starcoin.model.animation

/**
 * What the stars were given for: a lesson gift, or star coins of any other kind.
 */
enum class LottieType {
    LESSON,
    STAR_COIN
}
