/*
 * Reports app foreground and background changes to one listener through a local broadcast.
 * startWatch registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS on LocalBroadcastManager, so
 * only broadcasts sent inside the app reach it. The receiver dispatches on the "reason" extra
 * being "rendavel-app-foreground" or "rendavel-app-background". The listener is copied into the
 * receiver only at startWatch, so setOnHomePressedListener must come first.
 */
package com.obvalia.baselogic.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvalia.utils.LogEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 监听应用切换到前台或后台
 */
public class HomeListener {

    private InnerReceiver receiver;
    private OnHomePressedListener listener;

    /**
     * 开始监听
     */
    public void startWatch(Context context){
        // A second start while already watching is ignored.
        if(receiver == null){
            LogEx.logInfo("start watch");
            receiver = new InnerReceiver();
            // 本地广播
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // A null listener is also wrapped; dispatch skips references that hold nothing.
            receiver.addListener(listener);
        }
    }

    public void stopWatch(Context context){
        if(receiver != null){
            LogEx.logInfo("stop watch");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver.removeListener(listener);
            // The receiver is dropped, so a later startWatch registers a fresh one with the
            // current listener.
            receiver = null;
        }
    }

    public void setOnHomePressedListener(OnHomePressedListener listener){
        // Takes effect at the next startWatch; a receiver that is already registered keeps the old
        // listener.
        this.listener = listener;
    }

    private static class InnerReceiver extends BroadcastReceiver{

        /**
         * Weak references keep the receiver from holding a listener such as an activity alive;
         * cleared references are skipped.
         */
        private final ArrayList<WeakReference<OnHomePressedListener>> listeners;

        InnerReceiver() {
            listeners = new ArrayList<>();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reason is logged for every broadcast, even ones that match neither value.
            LogEx.logInfo("reason : " + intent.getStringExtra("reason"));
            if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                String reason = intent.getStringExtra("reason");
                if("rendavel-app-foreground".equals(reason)){
                    // 回来
                    notifyForeground();
                }else if("rendavel-app-background".equals(reason)){
                    notifyBackground();
                }
            }
        }

        private void notifyForeground(){
            int size = listeners.size();
            for(int i = 0 ; i < size ; i++){
                WeakReference<OnHomePressedListener> ref =  listeners.get(i);
                if(ref != null && ref.get() != null){
                    ref.get().onAppForeground();
                }
            }
        }

        private void notifyBackground(){
            int size = listeners.size();
            for(int i = 0 ; i < size ; i++){
                WeakReference<OnHomePressedListener> ref =  listeners.get(i);
                if(ref != null && ref.get() != null){
                    ref.get().onAppBackground();
                }
            }
        }

        public void removeListener(OnHomePressedListener listener) {
            for (int i = 0 ; i < listeners.size() ; i++){
                WeakReference<OnHomePressedListener> ref = listeners.get(i);
                // Matches by identity against each reference's current target.
                if (listener == ref.get()){
                    listeners.remove(ref);
                }
            }
        }

        public void addListener(OnHomePressedListener listener) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 前后台切换回调
     */
    public interface OnHomePressedListener{
        void onAppForeground();
        void onAppBackground();
    }
}
