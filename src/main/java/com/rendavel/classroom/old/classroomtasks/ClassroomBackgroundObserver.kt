/*
 * Turns app foreground and background transitions into classroom actions. Each transition is
 * logged first. If the ClassRoom is still reachable, the code builds an action with the current
 * user id, a fresh local id and the time in seconds. It records that action, sets the room's
 * background flag, then reports the same action.
 */
package com.rendavel.classroom.old.classroomtasks

import cn.weldalor.im.chat.LocalIdCreator
import com.rendavel.classroom.old.manager.ClassRoom
import com.rendavel.classroom.old.model.ClassroomAction
import com.obvalia.account.AccountImpl
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseui.utils.BackgroundObserver
import java.lang.ref.WeakReference
import org.json.JSONObject

class ClassroomBackgroundObserver(private val classRoom: ClassRoom?) : BackgroundObserver.Listener {

    /**
     * A weak reference lets the room be collected while this listener stays registered; after
     * that, transitions are only logged.
     */
    private val classRoomRef: WeakReference<ClassRoom> = WeakReference(classRoom)
    override fun onForeground() {
        TKLog.reportCustomSimple("foreground", Param())
        classRoomRef.get()?.let {
            // Integer division truncates milliseconds to whole seconds, for example 5999 ms
            // becomes 5.
            val action = ClassroomAction(
                AccountImpl.getCurrentAccount().getUserId(), LocalIdCreator.getInstance().generateId(),
                ClassroomAction.ClassroomOperationType.ClassroomForegroundEvent,
                System.currentTimeMillis() / 1000, JSONObject()
            )
            it.addClientAction(action)
            it.updateBackground(false)
            it.reportEvent(action)
        }
    }

    override fun onBackground() {
        TKLog.reportCustomSimple("background", Param())
        classRoomRef.get()?.let {
            val action = ClassroomAction(
                AccountImpl.getCurrentAccount().getUserId(),
                LocalIdCreator.getInstance().generateId(),
                ClassroomAction.ClassroomOperationType.ClassroomBackgroundEvent, System.currentTimeMillis() / 1000, JSONObject()
            )
            it.addClientAction(action)
            it.updateBackground(true)
            it.reportEvent(action)
        }
    }
}
