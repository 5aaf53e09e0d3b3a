/*
 * Provider contract for showing a star dialog for a room id; the activity may be null.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface ClassRoomStarDialogService : IProvider {
    fun showClassRoomStarDialog(activity: Activity?, roomId: Int, popupCallBack: () -> Unit)
}
