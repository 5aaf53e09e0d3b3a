// Stand-in for the Tencent X5 web engine (com.tencent.smtt): a value delivered later.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
