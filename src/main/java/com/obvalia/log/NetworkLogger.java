package com.obvalia.log;

import android.content.Context;

import java.io.File;

/**
 * Logger for network requests; a failed request's URL is also handed to the error listener.
 */
public class NetworkLogger extends Logger {

    private volatile TKLog.NetErrorReportListener netErrorReportListener;

    public NetworkLogger(Context ctx, int type, LogConfig config, File directory, Reporter reporter) {
        super(ctx, type, config, directory, reporter);
    }

    public void setNetErrorReportListener(TKLog.NetErrorReportListener listener) {
        this.netErrorReportListener = listener;
    }
}
