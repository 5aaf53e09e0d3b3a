/*
 * Editable list of Podcast items built on QueryList's mItems, where every edit ends with
 * notifyListUpdate, even when nothing matched.
 */
package cn.obvalia.moments.model

import com.obvalia.talk.baseservice.query.QueryList

abstract class BaseMomentList: QueryList<Podcast>() {
    open fun addItem(podcast: Podcast?) {
        mItems.add(0, podcast)
        notifyListUpdate()
    }

    /**
     * Removes only the first item whose podcastId matches; with no match the list is unchanged,
     * but listeners are still notified.
     */
    open fun deleteItem(podcastId: Long) {
        var index = -1
        for (live in mItems) {
            if (live.podcastId() == podcastId) {
                index = mItems.indexOf(live)
                break
            }
        }
        if (index >= 0) {
            mItems.removeAt(index)
        }
        notifyListUpdate()
    }

    open fun deleteUserPodcast(uid:Long) {
        val iterator = mItems.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.uid() == uid) {
                iterator.remove()
            }
        }
        notifyListUpdate()
    }

    /**
     * Replaces every item sharing the id, so duplicates all get the new object.
     */
    open fun updateItem(live: Podcast) {
        val list = mItems.size
        for (i in 0 until list) {
            val liveItem = mItems[i]
            if (live.podcastId() == liveItem.podcastId()) {
                mItems[i] = live
            }
        }
        notifyListUpdate()
    }
}
