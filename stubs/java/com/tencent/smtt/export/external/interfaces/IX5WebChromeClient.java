// Stand-in for the Tencent X5 web engine (com.tencent.smtt): types shared by chrome clients.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
