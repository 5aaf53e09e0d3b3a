// Stand-in for the Tencent X5 web engine (com.tencent.smtt): progress of the X5 core download and install.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
