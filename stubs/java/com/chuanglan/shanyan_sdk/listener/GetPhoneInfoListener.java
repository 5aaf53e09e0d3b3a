// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): result of the phone-number pre-fetch (1022 means success).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
