/*
 * Runs a single shared queue that shows popups one at a time, lowest type first. Each enqueue adds
 * an entry, re-sorts the list and calls processQueue. processQueue takes the head, marks it as
 * currentEntity and invokes its function with the foreground activity, passing this manager as the
 * dismiss callback. onDismiss clears currentEntity and pulls the next entry, so at most one popup
 * is open. Nothing shows until bindHomepage stores the homepage activity; the homepage's ON_START
 * retries the queue and its ON_DESTROY empties it.
 */
package com.obvalia.baselogic.popup.popuplist

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.obvalia.baselogic.popup.IPopupTypeJudge
import com.obvalia.talk.baseui.utils.BackgroundObserver
import com.obvalia.utils.LogEx

class PopupManager private constructor(): Iterator<PopupEntity>,OnDialogDismiss,LifecycleObserver {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val instance = PopupManager()

        fun getInstance() : PopupManager {
            return instance
        }
    }

    private var activity: Activity? = null

    private var currentEntity: PopupEntity? = null

    private val popupList = ArrayList<PopupEntity>()

    fun bindHomepage(homepage: Activity, lifecycleOwner: LifecycleOwner) {
        // Only the first binding takes effect; later calls are ignored until clear() resets
        // activity on ON_DESTROY.
        if (this.activity == null) {
            this.activity = homepage
            val lifecycle = lifecycleOwner.lifecycle
            lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        activity = null
        currentEntity = null
        popupList.clear()
    }


    fun removeByType(type: Int) {
        val iterator = popupList.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            if (entity.type == type) {
                iterator.remove()
            }
        }
    }

    override fun hasNext(): Boolean {
        return popupList.isNotEmpty()
    }

    override fun next(): PopupEntity {
        val entity = popupList[0]
        popupList.remove(entity)
        return entity
    }

    fun enqueue(type: Int, function: Function2<Activity, OnDialogDismiss, Unit>) {
        enqueueEntity(true, type, function)
    }

    fun enqueueEntity(homepageOnly: Boolean, type: Int, function: Function2<Activity, OnDialogDismiss, Unit>) {
        popupList.add(PopupEntity(homepageOnly, type, function))
        // The sort is stable, so entries with the same type keep the order in which they were
        // enqueued.
        popupList.sort()
        processQueue()
    }

    override fun onDismiss() {
        currentEntity = null
        processQueue()
    }

    fun processQueue() {
        LogEx.logDebug( "popup list resume")
        if (activity == null) {
            LogEx.logDebug("弹出框队列未初始化")
            return
        }
        if (currentEntity != null) {
            return
        }

        if (!hasNext()) {
            return
        }

        val entity = next()
        currentEntity = entity
        val current = BackgroundObserver.getInstance().currentActivity

        val judgement = current as? IPopupTypeJudge

        // An entry is postponed in two cases: it is homepage-only while another activity is in
        // front, or the front activity implements IPopupTypeJudge and rejects this type.
        val isCache = entity.homepageOnly && activity != current || // 只在首页显示的弹窗，非首页时暂缓弹出
                judgement != null && !judgement.shouldShowPopup(entity.type)

        if (!isCache && current != null) {
            entity.function.invoke(current, this)
        } else {
            LogEx.logDebug( "暂缓弹出")
            // A postponed entry goes back into the sorted list with no popup marked open, so the
            // next enqueue, dismiss or homepage ON_START tries it again.
            popupList.add(entity)
            popupList.sort()
            currentEntity = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        currentEntity = null
        processQueue()
    }
}
