package com.obvalia.baselogic.base

/**
 * 主要是提供通过项目不同的资源
 */
interface IResourceUtil {

    /**
     * Each getter returns an Android resource id chosen per project. The first six derive from
     * the project hooks below: logo from the app logo, placeholder from the default image, error
     * from the error image; banner, empty and loading give 0 unless a project overrides them.
     */
    fun getLogoResId(): Int = getAppLogoRes()

    fun getBannerResId(): Int = 0

    fun getPlaceholderResId(): Int = getDefaultImageRes()

    fun getEmptyResId(): Int = 0

    fun getErrorResId(): Int = getErrorImageRes()

    fun getLoadingResId(): Int = 0

    fun getAppLogoRes(): Int = 0

    fun getDefaultImageRes(): Int = 0

    fun getErrorImageRes(): Int = 0

    fun getThemeColorRes(): Int = 0

    fun getWhiteBackgroundColorRes(): Int = 0

    fun getMainBackgroundColorRes(): Int = 0

    fun isSinologyApp(): Boolean = false

}
