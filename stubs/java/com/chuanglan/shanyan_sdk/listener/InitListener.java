// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): result of SDK initialisation (1022 means ready). The app's code
// implements it under two names, getInitStatus and a; each one hands on to the other, so an implementation
// overrides exactly one of them and the SDK calls getInitStatus.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    default void getInitStatus(int code, String result) {
        a(code, result);
    }

    default void a(int code, String result) {
        getInitStatus(code, result);
    }
}
