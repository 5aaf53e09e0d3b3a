/*
 * Exposes one provider call that shows a badge dialog in an activity, and dismissCallback may be
 * null.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.badge.Badge

interface BadgeService : IProvider {
    fun showBadgeDialog(activity: Activity, avatar: MemberInfo?, badge: Badge, dismissCallback: (() -> Unit)?)
}
