// Stand-in for the Zego LiveRoom SDK (com.zego): makes and releases the video filter.
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {

    public abstract ZegoVideoFilter create();

    public abstract void destroy(ZegoVideoFilter filter);
}
