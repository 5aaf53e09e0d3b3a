// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): result of the login on the authorisation page (1000 with a token,
// 1011 when the page was closed).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
