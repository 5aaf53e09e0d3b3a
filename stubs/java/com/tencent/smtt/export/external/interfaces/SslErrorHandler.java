// Stand-in for the Tencent X5 web engine (com.tencent.smtt): decides whether a load with an SSL error goes on.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
