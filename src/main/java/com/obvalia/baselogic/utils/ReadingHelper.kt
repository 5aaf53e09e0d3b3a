/*
 * Decides whether login through a separate reading app is offered and launches that app's login
 * page. isReadingLoginEnabled requires the online flag to equal "1", the app to be installed and a
 * local config flag to be set. openReadingLogin nests a web login page, which carries the return
 * scheme, inside the reading app's route link.
 */
package com.obvalia.baselogic.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.obvalia.baselogic.appconfig.AppConfig
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.utils.AndroidPlatformUtil

object ReadingHelper {

  /**
   * Checked once per process because of lazy, so installing or removing the app later is not
   * noticed until restart.
   */
  val isReadingAvailable: Boolean by lazy {
    null != BaseApp.getApplication()
      .packageManager.getLaunchIntentForPackage("com.alvevel.reading")
  }
  val isReadingLoginEnabled: Boolean
    get() = OnlineConfig.getInstance()
      .getStringValue("kids_reading_login") == "1" && isReadingAvailable && AppConfig.getBoolean(
        "readinglogin")

  @JvmStatic
  fun openReadingLogin(context: Context, backUrl: String?) {
    val domain = if (ServerUrlUtil.isTest()) "test" else "www"
    val encodeUrl = "https://${domain}.learning.example/wechat_course/app/app-login.html?back_scheme=${
      Uri.encode(BaseApp.getAppScheme() + backUrl)}&type=${BaseApp.getAppType()}"
    // The web URL is encoded inside the /web route and the route is encoded again for the outer
    // link, so its own query survives both levels of parsing.
    val encode = Uri.encode("/web?url=${Uri.encode(encodeUrl)}")
    val intent = Intent()
    intent.data =
      Uri.parse("reading-app://learning.example/applinks?route=${encode}")
    intent.action = Intent.ACTION_VIEW
    intent.flags =
      (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.addCategory(Intent.CATEGORY_DEFAULT)

    val canOpen: Collection<*> =
      AndroidPlatformUtil.resolveActivity(
        context.packageManager, intent)

    // The activity is started only when resolving the intent returns something; otherwise the call
    // does nothing.
    if (canOpen.isNotEmpty()) {
      context.startActivity(intent)
    }
  }
}
