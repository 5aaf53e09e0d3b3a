/*
 * Describes per-host connection statistics. NetInfo names a target by protocol, domain and
 * resolved address, and ConnectInfo holds that target's success and failure counts plus its
 * failure messages. NetInfo compares by value, so it can serve as a map key with one ConnectInfo
 * per target.
 */
package com.obvalia.log;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Logger for per-host connection statistics, reported once a minute.
 */
public class NetStatsLogger extends Logger {

    private NetStatsLogger(Context ctx, int type, LogConfig config, File directory, Reporter reporter) {
        super(ctx, type, config, directory, reporter);
    }

    /**
     * This factory is the only way to create an instance, because the constructor is private.
     */
    public static NetStatsLogger create(Context ctx, int type, LogConfig config, File directory, Reporter reporter) {
        return new NetStatsLogger(ctx, type, config, directory, reporter);
    }

    /**
     * One connection target: protocol, domain and resolved address.
     */
    public static class NetInfo {
        private final String protocol;
        private final String domain;
        private final String ip;

        public NetInfo(String protocol, String domain, String ip) {
            this.protocol = protocol;
            this.domain = domain;
            this.ip = ip;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof NetInfo)) {
                return false;
            }
            NetInfo other = (NetInfo) o;
            // String.valueOf makes null fields comparable. A null field equals another null field,
            // and it also equals the text "null".
            return String.valueOf(protocol).equals(String.valueOf(other.protocol))
                    && String.valueOf(domain).equals(String.valueOf(other.domain))
                    && String.valueOf(ip).equals(String.valueOf(other.ip));
        }

        @Override
        public int hashCode() {
            // The hash uses the same three values as equals, so equal NetInfos get equal hashes.
            // String concatenation also turns a null field into "null".
            return (String.valueOf(protocol) + "|" + domain + "|" + ip).hashCode();
        }
    }

    /**
     * Successes and failures against one target, with the failures' messages.
     */
    public static class ConnectInfo {
        private int successCount;
        private int failCount;
        private final List<String> messages = new ArrayList<>();

        public int getSuccessCount() {
            return successCount;
        }

        public int getFailCount() {
            return failCount;
        }

        /**
         * Returns the live list, so anything a caller adds goes straight into this object.
         */
        public List<String> getMessages() {
            return messages;
        }
    }
}
