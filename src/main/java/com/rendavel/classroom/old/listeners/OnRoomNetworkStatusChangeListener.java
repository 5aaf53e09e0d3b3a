package com.rendavel.classroom.old.listeners;

import com.rendavel.onlineclass.classroom.model.NetWorkStatus;

/**
 * Gets the worse of the uplink and downlink network status.
 */
public interface OnRoomNetworkStatusChangeListener {
    void onNetworkStatusChanged(NetWorkStatus status);
}
