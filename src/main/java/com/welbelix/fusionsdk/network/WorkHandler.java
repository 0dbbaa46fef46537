/*
 * Runs queued requests on a WorkThread's looper. It unpacks what WorkThread.enqueueRequest put
 * into each Message and calls NetRequest synchronously, so the blocking network work stays off the
 * thread that queued it.
 */
package com.welbelix.fusionsdk.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

/**
 * 工作线程队列Handler
 * 
 *
 */
public final class WorkHandler extends Handler {

	/**
	 * 工作线程Handler构造函数
	 * 
	 * @param looper
	 *            工作线程的Looper
	 */
	public WorkHandler(Looper looper) {
		// 工作线程
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Bundle bundle = message.getData();
		String requestData = bundle.getString("parames");
		// arg1 selects the method, and any value other than postType or getType is ignored. what
		// is passed on as the callback request code and obj as the callback.
		if (message.arg1 == RequestDispatcher.postType) {
			NetRequest.postRequest(bundle.getString("url_key"),
					(MkRequestCallback) message.obj, message.what,requestData);
		}else if(message.arg1 == RequestDispatcher.getType){
			NetRequest.getRequest(bundle.getString("url_key"),
					(MkRequestCallback) message.obj, message.what);
		}
	}
}
