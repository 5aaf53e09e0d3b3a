// Stand-in for the vendor push SDK (com.weldalor.push): told when the vendor push token changes.
package com.weldalor.push;

public interface IPushBinder {
    void onTokenChanged(String token);
}
