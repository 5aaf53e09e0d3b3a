package cn.cydevex.splash

/**
 * The splash configuration as the server sends it (parsed with Gson, so the names are the JSON
 * keys): images and videos for phones and pads, the logo, where a tap leads, how long it shows
 * and until when (expired_ts, in seconds; 0 for never). splash_type 1 prefers the video.
 */
data class SplashModel(
    val ad_plan_id: Long = 0,
    val image_url: String = "",
    val image_url_ipad: String = "",
    val image_url_ipad_horizontal: String = "",
    val video_url: String = "",
    val video_url_ipad: String = "",
    val video_url_ipad_horizontal: String = "",
    val video_logo_url: String = "",
    val video_logo_url_ipad: String = "",
    val route: String? = null,
    val video_route: String? = null,
    val to_third_party: Boolean = false,
    val splash_time: Int = 0,
    val splash_type: Int = 0,
    val expired_ts: Long = 0
)
