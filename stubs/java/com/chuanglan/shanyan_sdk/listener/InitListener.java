// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): result of SDK initialisation (1022 means ready).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
