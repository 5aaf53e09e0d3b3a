package cn.weldalor.push.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.weldalor.push.distribute.PushMessageHandler;
import cn.weldalor.push.interfaces.PushCommand;
import cn.weldalor.push.interfaces.PushData;

/**
 * The push connection PushManager binds to. While started, each push that arrives (deliver) is
 * handed to PushMessageHandler; while stopped, pushes are dropped.
 */
public class PushService extends Service {

    private static volatile boolean running;
    private static boolean debug;

    private final PushCommand.Stub binder = new PushCommand.Stub() {
        @Override
        public void setDebugMode(boolean debugMode) {
            debug = debugMode;
        }

        @Override
        public void start() {
            running = true;
            PushLog.log("push started");
        }

        @Override
        public void stop() {
            running = false;
            PushLog.log("push stopped");
        }

        /**
         * There is no upstream link to the push server, so nothing is sent.
         */
        @Override
        public boolean sendData(PushData data) {
            return false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void keepAlive() {
            if (debug) {
                PushLog.log("keep alive, running: " + running);
            }
        }

        @Override
        public void startForeground(int id, Notification not) {
            PushService.this.startForeground(id, not);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A push message (its JSON text) arriving on the connection at msgTime. Returns whether it was
     * handed on.
     */
    public static boolean deliver(Context context, String msg, long msgTime) {
        if (!running) {
            PushLog.log("push not running, dropped: " + msg);
            return false;
        }
        PushMessageHandler.dispatchMessage(context, msg, msgTime);
        return true;
    }
}
