package com.obvalia.shanyan.utils

import de.greenrobot.event.EventBus

/**
 * Holds the listener of the auth page's two extra options. Unless a listener says otherwise, the
 * picture-book option posts type 4 and the other-phone option type 5, which ShanYanServiceImpl
 * handles.
 */
class ShanYanCheckHelper(val listener: OnShanYanClick) {

    interface OnShanYanClick : ShanYanUI.ShanYanUIListener {
        override fun onFirstOptionClick() {
            EventBus.getDefault().post(EventBusMessage(4))
        }

        override fun onSecondOptionClick() {
            EventBus.getDefault().post(EventBusMessage(5))
        }
    }
}
