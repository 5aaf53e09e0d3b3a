// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): result of opening the authorisation page (1000 means opened).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
