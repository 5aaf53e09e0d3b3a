// Stand-in for the Zego LiveRoom SDK (com.zego): room details handed to the room callback.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
}
