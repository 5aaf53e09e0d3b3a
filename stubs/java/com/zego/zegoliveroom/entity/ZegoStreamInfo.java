// Stand-in for the Zego LiveRoom SDK (com.zego): a stream in a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String streamID;
}
