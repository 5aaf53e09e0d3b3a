/*
 * Builds a group-buy share from the course and group and hands it to the ShareService found
 * through ARouter. The link, title, description, cover image and course content are filled in
 * first. platform then picks which share overload receives them.
 */
package com.obvalia.course.utils

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.service.ShareService
import com.obvalia.baselogic.share.SharePlatform
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.course.R
import com.obvalia.course.base.Course
import com.obvalia.course.base.GroupBuyInfo
import com.obvalia.utils.ContextUtil

/**
 * Shares a course's group buy: a link to the course page carrying the group, with the group's
 * open places in the text. With no platform the share panel opens.
 */
object ShareCourseUtil {

    @JvmStatic
    fun shareGroupBuy(activity: Activity?, course: Course, groupBuyInfo: GroupBuyInfo, platform: SharePlatform?) {
        // When no ShareService is registered at that path, or the result is another type, nothing
        // is shared.
        val service = ARouter.getInstance().build("/app_common/service/share").navigation() as? ShareService ?: return
        // The pattern is filled with the course id, the current user id and the group id, in that
        // order.
        val link = String.format(RendaVelShareUrlSuffix.kCourseShareUrl.url, course.courseId,
            AccountImpl.getCurrentAccount().userId, groupBuyInfo.groupId)
        // Strings come from the app context, so they do not depend on activity, which may be null.
        val context = ContextUtil.getContext()
        val title = context.getString(R.string.course_group_buy_share_title, course.displayName)
        val desc = context.getString(R.string.course_group_buy_share_desc, groupBuyInfo.groupLeftCn)
        val imageUrl = course.cover?.url
        val content = course.buildShareContent(groupBuyInfo.groupId)
        if (platform == null) {
            service.share(activity, ViewModuleShare.WXMediaType.kWebPage, title, desc, imageUrl, link, "", content, null, null)
        } else {
            service.share(activity, platform, ViewModuleShare.WXMediaType.kWebPage, title, desc, imageUrl, link, "", content, null, null)
        }
    }
}
