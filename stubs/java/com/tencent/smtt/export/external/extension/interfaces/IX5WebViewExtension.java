// Stand-in for the Tencent X5 web engine (com.tencent.smtt): extra calls only the X5 core offers; absent on the system WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
