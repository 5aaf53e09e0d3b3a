// Stand-in for the vendor push SDK (com.weldalor.push): holds the binder that receives push token changes.
package com.weldalor.push;

public final class PushBinderManager {

    private static final PushBinderManager INSTANCE = new PushBinderManager();

    private IPushBinder binder;

    private PushBinderManager() {
    }

    public static PushBinderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setBinder(IPushBinder binder) {
        this.binder = binder;
    }
}
