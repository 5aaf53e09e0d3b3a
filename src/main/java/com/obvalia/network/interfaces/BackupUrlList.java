package com.obvalia.network.interfaces;

/**
 * The other addresses a url can be fetched from, tried in order after a failure.
 */
public interface BackupUrlList {
    boolean hasNext();

    String next();

    void recordFailure(String url, int errorCode);

    void recordSuccess(String url);
}
