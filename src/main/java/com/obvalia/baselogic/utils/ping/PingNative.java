/*
 * Pings a host by running the system ping or ping6 command and turns its text output into a
 * PingResult. The host is resolved first, the command is built from the options' count and
 * timeout, and the process is awaited. Only a zero exit code leads to reading standard output and
 * passing it to parseResult. parseResult sorts the output into no, total or partial loss and pulls
 * the round-trip figures from the summary line.
 */
package com.obvalia.baselogic.utils.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

class PingNative {

    private PingNative() {
    }

    /**
     * 执行ping请求
     *
     * @param host    hostname
     * @param options ping选项
     * @return 返回ping结果
     */
    static PingResult ping(String host, PingOptions options)
            throws IOException, InterruptedException {
        PingResult pingResult = new PingResult();
        InetAddress address = InetAddress.getByName(host);
        StringBuilder echo = new StringBuilder();
        // 确定超时限制，以秒为单位
        int deadline = Math.max(options.getTimeOutMillis() / 1000, 1);
        String ipAddress = address.getHostAddress();
        // An IPv6-form address needs ping6; for count 4 and deadline 2 on an IPv4 address the
        // command reads ping -c 4 -W 2 followed by the address.
        String ping = (IPTools.isIpv6Address(ipAddress) ? "ping6" : "ping") + " -c "
                + options.getCount()
                + " -W " + (deadline) + " " + ipAddress;
        Process mProcess = Runtime.getRuntime().exec(ping);
        // Blocks until the command ends, so this call lasts as long as all the pings together.
        mProcess.waitFor();
        pingResult.exitCode = mProcess.exitValue();
        if (pingResult.exitCode == 0) {
            BufferedReader reader;
            InputStreamReader streamReader = new InputStreamReader(mProcess.getInputStream());
            reader = new BufferedReader(streamReader);
            String line;
            while (null != (line = reader.readLine())) {
                echo.append(line);
                echo.append("\n");
            }
            reader.close();
            streamReader.close();
            return parseResult(pingResult, echo.toString());
        } else {
            //如果ping错误则认为网络不可达
            pingResult.success = false;
            pingResult.message = "ping failed";
        }
        return pingResult;
    }

    /**
     * success stays false unless a statistics summary is found and parsed.
     */
    private static PingResult parseResult(PingResult pingResult, String s) {
        pingResult.fullString = s;
        if (s.contains("0% packet loss")) {
            // The statistics start after "/mdev = " and end at " ms" plus a line break, or at "
            // ms, pipe" when the summary line goes on with a pipe count.
            int start = s.indexOf("/mdev = ");
            int end = s.indexOf(" ms\n", start);
            if (-1 == end) {
                end = s.indexOf(" ms, pipe");
            }
            if (start != -1 && end != -1) {
                pingResult.success = true;
                // Skipping the eight characters of "/mdev = " leaves the four slash-separated
                // numbers in min, avg, max, mdev order.
                s = s.substring(start + 8, end);
                String[] spl = s.split("/");
                // min/avg/max/mdev = 10.263/12.581/14.091/1.530 ms
                pingResult.min = Float.parseFloat(spl[0]);
                pingResult.avg = Float.parseFloat(spl[1]);
                pingResult.max = Float.parseFloat(spl[2]);
                pingResult.mdev = Float.parseFloat(spl[3]);
                // Loss is the text between "received, " and "% packet loss", e.g. "4 received, 0%
                // packet loss" gives 0.
                pingResult.packetLoss = Float.parseFloat(pingResult.fullString.split("received, ")[1].split("% packet loss")[0]);
            } else {
                pingResult.message = "error: " + s;
            }
        } else if (s.contains("100% packet loss")) {
            pingResult.packetLoss = 100;
            pingResult.message = "100% packet loss";
        } else if (s.contains("% packet loss")) {
            int start = s.indexOf("/mdev = ");
            int end = s.indexOf(" ms\n", start);
            if (-1 == end) {
                end = s.indexOf(" ms, pipe");
            }
            // message holds the whole output until a summary is parsed, so the error branch can
            // prefix it.
            pingResult.message = s;
            if (start != -1 && end != -1) {
                pingResult.success = true;
                s = s.substring(start + 8, end);
                String[] spl = s.split("/");
                // min/avg/max/mdev = 10.263/12.581/14.091/1.530 ms
                pingResult.min = Float.parseFloat(spl[0]);
                pingResult.avg = Float.parseFloat(spl[1]);
                pingResult.max = Float.parseFloat(spl[2]);
                pingResult.mdev = Float.parseFloat(spl[3]);
                pingResult.packetLoss = Float.parseFloat(pingResult.fullString.split("received, ")[1].split("% packet loss")[0]);
                pingResult.message = "partial packet loss";
            } else {
                // Partial loss with no readable summary counts as a total failure.
                pingResult.message = "error: " + pingResult.message;
                pingResult.packetLoss = 100;
                pingResult.success = false;
            }
        } else if (s.contains("unknown host") || s.contains("Unknown host")) {
            // Remaining outcomes mark full loss and leave success false.
            pingResult.packetLoss = 100;
            pingResult.message = "unknown host";
        } else {
            pingResult.packetLoss = 100;
            pingResult.message = "unknown error in parsePingResult";
        }
        return pingResult;
    }
}
