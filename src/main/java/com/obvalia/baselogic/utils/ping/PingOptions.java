package com.obvalia.baselogic.utils.ping;

/**
 * Settings of one ping round: how many packets and how long to wait for them.
 */
public class PingOptions {
    private int count = 1;
    private int timeOutMillis = 1000;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimeOutMillis() {
        return timeOutMillis;
    }

    public void setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
    }
}
