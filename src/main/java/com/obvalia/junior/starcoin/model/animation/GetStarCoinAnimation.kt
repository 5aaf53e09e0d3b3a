/*
 * Defines the opening, idle-loop and reward animations of a star-coin award, and builds Lottie
 * resource URLs from a fixed base and path.
 */
package com.obvalia.junior.starcoin.model.animation

/**
 * 获取星星动画接口
 */
interface GetStarCoinAnimation {
    /**
     * 开屏动画
     */
    fun getStartAnimation(): String

    /**
     * 待机动画
     */
    fun getLoopAnimation(): String

    /**
     * 获得星星动画
     */
    fun getEndAnimation(): String

    companion object {
        /**
         * lottie动画的base地址
         */
        private const val STAR_LOTTIE_BASE = "https://cdn.example"

        /**
         * lottie动画资源的路径
         */
        private const val STAR_LOTTIE_PATH = "/static/starcoin/lottie/"

        /**
         * fileName is appended as is, with no slash or encoding added, so it must be a bare name.
         */
        fun getLottieUrl(fileName: String): String {
            return "$STAR_LOTTIE_BASE$STAR_LOTTIE_PATH$fileName"
        }
    }
}
