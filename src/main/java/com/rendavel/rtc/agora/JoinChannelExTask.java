/*
 * Joins one Agora channel as an audience member through the engine's multi-connection API, run as
 * a Runnable by RTCEngineAgora. It records the connection under the room id string and writes the
 * subscribe settings into the owner's shared channel options. It then either keeps the callback
 * for the later join event or reports failure at once.
 */
package com.rendavel.rtc.agora;

import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngineEx;

class JoinChannelExTask implements Runnable {

    /**
     * These three fields are read without null checks, so all must be set before run.
     */
    RTCEngineAgora owner;
    RtcCallback joinCallback;
    JoinRoomOptions joinOptions;

    @Override
    public void run() {
        if (owner.ensureEngine() != null) {
            RtcConnection connection = new RtcConnection();
            connection.channelId = String.valueOf(joinOptions.getRoomId());
            // The user id is narrowed from long to int, so ids beyond the int range wrap.
            connection.localUid = (int) joinOptions.getUserId();
            // Stored before the join call, so the connection stays recorded even when
            // joinChannelEx returns an error.
            owner.putConnection(connection.channelId, connection);

            // These writes change the owner's options object in place, not a copy made for this
            // join.
            owner.channelMediaOptions.autoSubscribeAudio = joinOptions.isAutoSubscribe();
            owner.channelMediaOptions.autoSubscribeVideo = joinOptions.isAutoSubscribe();
            owner.channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_AUDIENCE;
            RtcEngineEx engine = owner.ensureEngine();
            int err = engine.joinChannelEx(joinOptions.getRoomKey(), connection, owner.channelMediaOptions, owner.agoraEventHandler);
            if (err == 0) {
                // Zero means the request was accepted; the callback is kept under the room id for
                // the join result that arrives through agoraEventHandler.
                owner.putJoinCallback(String.valueOf(joinOptions.getRoomId()), joinCallback);
            } else {
                owner.onJoinRoomResult(2, err, joinCallback);
            }
        } else {
            owner.onJoinRoomResult(2, -1, joinCallback);
            owner.getEventHandler().onRoomResult(true, -1, "agora engine invalid");
        }
    }
}
