package com.obvalia.baselogic.utils.ping;

/**
 * One Ping is bound to one host. Pings run on the shared worker thread, and results are delivered
 * to the listener on the main thread.
 */
public final class Ping {
    private class RequestTask implements Runnable {
        private long runCount;

        @Override
        public void run() {
            // A run that was already queued when stop() was called, or that belongs to an earlier
            // start, does nothing.
            if (stopped || task != this) return;
            PingResult pingResult = PingTools.ping(host, options);
            pingResult.host = host;
            runCount++;
            // The ping call blocks, so stopped is checked again. A stop that lands during the ping
            // keeps its result from reaching the listener.
            if (null != listener && !stopped && task == this) {
                PingHandler.getInstance().postToMain(new ResponseTask(pingResult));
            }
            // A repeatCount of zero or less repeats until stop(). For example, a repeatCount of 3
            // gives three runs, and then the task is not posted again.
            if ((repeatCount > 0 && runCount >= repeatCount) || stopped || task != this) {
                return;
            }
            // The same runnable is posted again, so removeTask(task) in stop() can cancel the
            // pending delay by reference.
            PingHandler.getInstance().getWorkerHandler().postDelayed(this, intervalTime);
        }
    }

    private class ResponseTask implements Runnable {

        private PingResult result;

        ResponseTask(PingResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            // The listener is read at delivery time, so setListener() or release() before delivery
            // changes or drops the callback.
            if (null != listener) listener.onResult(result);
        }
    }

    public interface PingListener {
        void onResult(PingResult pingResult);
    }

    /**
     * the ping options
     */
    private PingOptions options;

    /**
     * 运行次数
     */
    private long repeatCount;

    /**
     * 间隔时间
     */
    private long intervalTime;

    private Ping() {
        this.options = new PingOptions();
        // Defaults are a single run and a 1000 ms interval.
        this.repeatCount = 1;
        this.intervalTime = 1000;
        this.task = new RequestTask();
    }

    /**
     * hostname
     */
    private String host;

    /**
     * 是否被停止
     */
    private volatile boolean stopped;

    /**
     * 监听器
     */
    private PingListener listener;

    /**
     * 请求逻辑任务
     */
    private volatile RequestTask task;

    /**
     * 创建ping——hostname 一旦创建 hostname 就不可变更
     *
     * @param hostname IP或域名
     * @return 用于连续设置等操作
     */
    public static Ping create(String hostname) {
        Ping ping = new Ping();
        ping.host = hostname;
        return ping;
    }

    /**
     * 停止ping操作
     *
     * @return 用于连续设置等操作
     */
    public Ping stop() {
        // Repeated stop() calls return here, so PingHandler's pending count drops only once per
        // stop.
        if (stopped) return this;
        stopped = true;
        PingHandler.getInstance().removeTask(task);
        return this;
    }

    /**
     * 停止ping并释放资源
     */
    public void release() {
        stop();
        // With task null, a later startListening() posts nothing, because postTask ignores null.
        task = null;
        listener = null;
        options = null;
    }

    /**
     * 开始异步ping
     *
     * @param listener 监听回调
     * @return 用于连续设置等操作
     */
    public Ping startListening(PingListener listener) {
        this.listener = listener;
        // Each start uses a fresh task, so the repeat count starts again and an earlier chain ends.
        if (task != null) task = new RequestTask();
        stopped = false;
        PingHandler.getInstance().postTask(task);
        return this;
    }

    /**
     * 设置ping 重复 次数间隔时间 ms
     *
     * @param intervalTime 时间间隔
     * @return 用于连续设置等操作
     */
    public Ping setIntervalTime(int intervalTime) {
        if (intervalTime < 0) {
            throw new IllegalArgumentException("intervalTime cannot be less than 0");
        }
        this.intervalTime = intervalTime;
        return this;
    }

    /**
     * 设置ping超时时间
     *
     * @param timeOutMillis 毫秒
     * @return 用于连续设置等操作
     */
    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) {
            throw new IllegalArgumentException("timeOutMillis cannot be less than 0");
        }
        options.setTimeOutMillis(timeOutMillis);
        return this;
    }

    /**
     * 设置ping 重复次数 设置为小于等于0 则为无限次 直到后续代码调用 stop
     *
     * @param count 次数
     * @return 用于连续设置等操作
     */
    public Ping setRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    /**
     * 设置ping 次数
     *
     * @param count 次数
     * @return 用于连续设置等操作
     */
    public Ping setPingCount(int count) {
        this.options.setCount(count);
        return this;
    }

    /**
     * 重置监听器
     *
     * @param listener 监听器
     */
    public void setListener(PingListener listener) {
        this.listener = listener;
    }
}
