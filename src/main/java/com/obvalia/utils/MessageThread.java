/*
 * Runs its own Looper and hands each message posted to it to the subclass's dispatchMessage on
 * this thread. Messages posted before run() has prepared the Looper are buffered and flushed in
 * posting order. quitLooper stops the loop.
 */
package com.obvalia.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

// 线程服务抽象类, 用来实现向指定线程发送消息, 这里并不会要求实现完全的异步消息. 简单的需求
public abstract class MessageThread extends Thread {

	protected abstract void dispatchMessage(Message msg);

	public void quitLooper() {
		if (looper_ != null) {
			looper_.quit();
			looper_ = null;
			handler_ = null;
		}
	}

	// 线程的 Looper 尚未就绪时先缓存消息, 由 run() 统一投递
	public void postMessage(Message msg) {
		Handler handler = handler_;
		if (handler == null) {
			synchronized (this) {
				handler = handler_;
				if (handler == null) {
					// Once run() has flushed the buffer this list is null, so a message posted
					// after quitLooper is dropped.
					if (pendingMessages_ != null) {
						pendingMessages_.add(msg);
					}
					return;
				}
			}
		}
		handler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			MessageThread.this.dispatchMessage(msg);
		}

	}

	@Override
	public void run() {
		LogEx.log("enter");
		Looper.prepare();
		looper_ = Looper.myLooper();
		Handler myHandler = new MyHandler();

		// The buffer is flushed and handler_ is set under the lock that postMessage uses, so
		// buffered messages stay ahead of any later post.
		synchronized (this) {
			for (Message msg : pendingMessages_) {
				myHandler.sendMessage(msg);
			}
			handler_ = myHandler;
			pendingMessages_ = null;
		}
		Looper.loop();
		LogEx.log("exit");
	}

	private Handler handler_;
	private Looper looper_;
	private ArrayList<Message> pendingMessages_ = new ArrayList<Message>();
}
