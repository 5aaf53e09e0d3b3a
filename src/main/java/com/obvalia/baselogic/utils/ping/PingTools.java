/*
 * Pings a host by trying the system ping command first and falling back to InetAddress.isReachable
 * when that throws anything but an interruption. An interruption becomes a failed result carrying
 * its message. Each path returns a PingResult instead of throwing.
 */
package com.obvalia.baselogic.utils.ping;

import java.io.IOException;
import java.net.InetAddress;

class PingTools{

    private PingTools(){
    }

    /**
     * 先用系统ping命令，失败时改用isReachable
     *
     * @param host    hostname
     * @param options 选项
     * @return 返回ping结果
     */
    static PingResult ping(String host, PingOptions options) {
        try {
            return pingNative(host, options);
        } catch (InterruptedException e) {
            PingResult pingResult = new PingResult();
            pingResult.success = false;
            pingResult.message = e.getLocalizedMessage();
            return pingResult;
        } catch (Throwable throwable) {
            // Any other error, such as an unresolvable host, a failure to start the command, or
            // output that cannot be parsed, goes to the reachability check.
            return pingByReachability(host,options);
        }

    }

    // 采用InetAddress.isReachable（timeOutMillis）的方式ping
    private static PingResult pingByReachability(String host, PingOptions options) {
        PingResult pingResult = new PingResult();
        InetAddress address;
        try {
            // A host that cannot be resolved ends here as a failed result with the lookup error's
            // message.
            address = InetAddress.getByName(host);
        } catch (Throwable throwable) {
            pingResult.success = false;
            pingResult.message = throwable.getLocalizedMessage();
            return pingResult;
        }
        try {
            // One isReachable call yields a single timing, so min, max and avg hold the same
            // elapsed milliseconds, e.g. a reply after 35 ms sets all three to 35.
            long start = System.currentTimeMillis();
            // With null options nothing is measured and success keeps its value as constructed.
            if (address != null && options != null) {
                boolean reachable = address.isReachable(options.getTimeOutMillis());
                float totalTime = System.currentTimeMillis() - start;
                pingResult.max = totalTime;
                pingResult.min = totalTime;
                pingResult.avg = totalTime;
                pingResult.success = reachable;
                if (!reachable) {
                    pingResult.message = "ping error";
                }
            }
        } catch (Throwable throwable) {
            pingResult.success = false;
            pingResult.message = throwable.getLocalizedMessage();
        }

        return pingResult;
    }

    private static PingResult pingNative(String host, PingOptions options)
            throws IOException, InterruptedException {
        return PingNative.ping(host,options);
    }
}
