/*
 * Keeps two lazily created background looper threads, named work and work2, each with its own
 * WorkHandler. Each thread runs its requests one at a time, in the order they were enqueued.
 */
package com.welbelix.fusionsdk.network;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

/**
 * 配发网络请求线程
 *
 *
 */
public final class WorkThread extends HandlerThread {

	// 主工作线程实例
	private static WorkThread primaryInstance;
	// 备份线程实例
	private static WorkThread secondInstance;
	// 工作线程队列Handler
	private WorkHandler handler;

	/**
	 * 获取主工作线程实例
	 */
	public static synchronized WorkThread getPrimaryInstance() {
		if (primaryInstance == null) {
			primaryInstance = new WorkThread("work");
			// start must come before getLooper, which blocks until the new thread has prepared its
			// looper. The synchronized getter creates the instance only once.
			primaryInstance.start();
			primaryInstance.handler = new WorkHandler(primaryInstance
					.getLooper());
		}
		return primaryInstance;
	}

	/**
	 * 获取备份工作线程实例
	 */
	public static synchronized WorkThread getSecondaryInstance() {
		if (secondInstance == null) {
			secondInstance = new WorkThread("work2");
			secondInstance.start();
			secondInstance.handler = new WorkHandler(secondInstance.getLooper());
		}
		return secondInstance;
	}

	/**
	 * 工作线程构造函数
	 * 
	 * @param name
	 *            线程名称
	 */
	private WorkThread(String name) {
		super(name);
	}

	/**
	 * 将网络请求加入队列
	 * 
	 * @param url
	 *            请求URL
	 * @param request
	 *            请求内容
	 * @param requestType
	 *            请求类型（POST/GET）
	 * @param callback
	 *            请求回调
	 * @param what
	 *            回调请求码
	 */
	public final void enqueueRequest(String url, String request,
			int requestType, MkRequestCallback callback, int what) {
		// 进入队列执行
		if (handler == null)
			handler = new WorkHandler(getPrimaryInstance().getLooper());
		// Message.obtain reuses a pooled message, and the bundle keys parames and url_key must
		// match the ones WorkHandler reads.
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("parames", request);
		bundle.putString("url_key", url);
		message.setData(bundle);
		message.what = what;
		message.obj = callback;
		message.arg1 = requestType;
		handler.sendMessage(message);
	}
}
