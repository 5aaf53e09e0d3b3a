package com.obvalia.baselogic.base

/**
 * 主要是提供通过项目不同的资源
 */
interface IResourceUtil {

    /**
     * Each getter returns an Android resource id chosen per project.
     */
    fun getLogoResId(): Int

    fun getBannerResId(): Int

    fun getPlaceholderResId(): Int

    fun getEmptyResId(): Int

    fun getErrorResId(): Int

    fun getLoadingResId(): Int

}
