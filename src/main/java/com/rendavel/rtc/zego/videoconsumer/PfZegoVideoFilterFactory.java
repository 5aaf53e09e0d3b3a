/*
 * Hands the SDK one shared filter, built on the first create call; destroy forgets it, whatever
 * filter it is given, so the next create builds a new one.
 */
package com.rendavel.rtc.zego.videoconsumer;

import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

public class PfZegoVideoFilterFactory extends ZegoVideoFilterFactory {

    private PfZegoVideoFilter filter;

    @Override
    public PfZegoVideoFilter create() {
        if (null == filter) {
            filter = new PfZegoVideoFilter();
        }
        return filter;
    }

    @Override
    public void destroy(ZegoVideoFilter videoFilter) {
        this.filter = null;
    }
}
