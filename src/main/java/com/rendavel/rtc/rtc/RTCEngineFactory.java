package com.rendavel.rtc.rtc;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;
import com.rendavel.rtc.service.RtcEngineProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the RTC engine by vendor (2 Agora, 3 Zego, 4 Tencent). Each vendor's engine comes from the
 * RtcEngineProvider routed at "/&lt;vendor&gt;/rtc/engine/provider"; a vendor without a provider has no
 * engine.
 */
public final class RTCEngineFactory {

    private static final RTCEngineFactory INSTANCE = new RTCEngineFactory();

    private final Map<Integer, RTCEngine> engines = new HashMap<>();

    private int vendor = 2;

    private RTCEngine engine;

    private RTCEngineFactory() {
    }

    public static RTCEngineFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public synchronized int getVendor() {
        return vendor;
    }

    /**
     * The type the current vendor's provider reports, or the vendor itself when it has none.
     */
    public synchronized int getEngineType() {
        RtcEngineProvider provider = getProvider(vendor);
        return provider != null ? provider.getEngineType() : vendor;
    }

    /**
     * A new engine of the current vendor, which becomes the current engine; null when the vendor
     * has no provider.
     */
    public synchronized RTCEngine createEngine() {
        RtcEngineProvider provider = getProvider(vendor);
        if (provider == null) {
            LogEx.logError("no rtc engine provider for vendor " + vendor);
            engine = null;
            return null;
        }
        engine = provider.createEngine(getContext());
        engines.put(vendor, engine);
        return engine;
    }

    /**
     * The engine made last by createEngine, or null.
     */
    public synchronized RTCEngine getEngine() {
        return engine;
    }

    /**
     * The engine of the given vendor, made on first use; null when the vendor has no provider.
     */
    public synchronized RTCEngine getEngine(int vendor) {
        RTCEngine found = engines.get(vendor);
        if (found == null) {
            RtcEngineProvider provider = getProvider(vendor);
            if (provider != null) {
                found = provider.createEngine(getContext());
                engines.put(vendor, found);
            }
        }
        return found;
    }

    private static RtcEngineProvider getProvider(int vendor) {
        String path;
        if (vendor == 2) {
            path = "/agora/rtc/engine/provider";
        } else if (vendor == 3) {
            path = "/zego/rtc/engine/provider";
        } else {
            return null;
        }
        Object provider = ARouter.getInstance().build(path).navigation();
        return provider instanceof RtcEngineProvider ? (RtcEngineProvider) provider : null;
    }

    private static Context getContext() {
        return ContextUtil.getContext();
    }
}
