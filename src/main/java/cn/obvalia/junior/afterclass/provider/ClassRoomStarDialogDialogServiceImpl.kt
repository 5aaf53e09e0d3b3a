/*
 * Exposes the classroom star dialog as a router-registered service: showClassRoomStarDialog hands
 * the activity and result to ClassroomStarDlg.show and runs the caller's function from the
 * dialog's callback, while init does nothing.
 */
package cn.obvalia.junior.afterclass.provider

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.afterclass.dialog.ClassroomStarDlg
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService

@Route(path = "/junior_afterclass/service/show_class_room_star")
class ClassRoomStarDialogDialogServiceImpl : ClassRoomStarDialogService {
    override fun init(context: Context?) {
    }

    override fun showClassRoomStarDialog(activity: Activity?, result: Int, function: () -> Unit) {
        ClassroomStarDlg.show(activity, result) { function.invoke() }
    }
}
