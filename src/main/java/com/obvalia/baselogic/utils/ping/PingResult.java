package com.obvalia.baselogic.utils.ping;

/**
 * Outcome of one ping round: times in milliseconds, packet loss in percent, and the raw output of
 * the ping command when it ran.
 */
public class PingResult {
    public String host;
    public boolean success;
    public int exitCode;
    public String message;
    public String fullString;
    public float min;
    public float avg;
    public float max;
    public float mdev;
    public float packetLoss;

    public float getLossRate() {
        return packetLoss;
    }

    public float getAverageTime() {
        return avg;
    }
}
