/*
 * Turns a callback's parameter map into a POST body or a GET query and queues it on one of two
 * WorkThread queues, where NetRequest later executes it. Nothing is sent until the stored init
 * params exist, because callback.getDataMap takes them as input. POST params get an MD5 sign built
 * over their sorted keys plus the fusion API key. GET params are appended to the URL without a
 * sign. The secondary path always uses the GET type and request code 10004.
 */
package com.welbelix.fusionsdk.network;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UrlParamEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP与服务器接口
 *
 */
public final class RequestDispatcher {

	// post类型
	public static int postType = 1;
	// get类别
	public static int getType = 2;

	/**
	 * 发送API请求
	 */
	public static void sendRequest(Activity act, String url,
								   MkRequestCallback callback, int requestCode) {
		// This always sends POST. requestCode travels on only as the callback request code, not
		// as the method.
		dispatchRequest(act, url, false, postType, callback, requestCode);
	}

	/**
	 * 通过备用工作线程发送GET请求
	 */
	public static void sendSecondaryRequest(Activity act, String url,
											MkRequestCallback callback) {
		// Secondary requests go to the separate work2 thread, so they never wait behind the
		// primary queue.
		dispatchRequest(act, url, true, getType, callback, 10004);
	}

	/**
	 * 发送请求
	 */
	private static void dispatchRequest(Activity act, String url,
			boolean isSecondary, final int requestType,
			final MkRequestCallback callback, int requestCode) {
		FsInitParams initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
		// Without init params the request is dropped after a debug log, and the callback is never
		// called.
		if (initParams == null) {
			MkLog.d("初始化参数为空");
			return;
		}
		try {
			if(requestType == postType){
				HashMap<String, Object> doRequest = callback.getDataMap(initParams);
				// Keys are sorted in natural String order, which makes the signature independent
				// of HashMap iteration order.
				List<String> sortList = new ArrayList<String>();
				for (Map.Entry<String, Object> entry : doRequest.entrySet()) {
					sortList.add(entry.getKey());
				}
				Collections.sort(sortList);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < sortList.size(); i++) {
					String key = sortList.get(i);
					String value = String.valueOf(doRequest.get(key));
					// Pairs are joined with no separator, so {b=2, a=1} gives a=1b=2. The API key
					// is then appended before hashing.
					sb.append(key).append("=").append(value);
				}
				String signStr = sb.toString();
				// sign is added after the string is built, so it is not part of its own input, and
				// it is URL-encoded together with the other params.
				doRequest.put(
						"sign",
						MkMD5.stringToMD5(signStr
								+ MkUtil.getFusionSDKApiKey()));
				StringBuffer requestBuffer = UrlParamEncoder.encodeParams(doRequest, "utf-8");
				MkLog.w(MkUtil.isDebugNetApi(url));
				if (isSecondary) {
					String request = requestBuffer.toString();
					WorkThread workThread = WorkThread.getSecondaryInstance();
					workThread.enqueueRequest(url, request, postType, callback, requestCode);
					return;
				}
				String request = requestBuffer.toString();
				WorkThread workThread = WorkThread.getPrimaryInstance();
				workThread.enqueueRequest(url, request, postType, callback, requestCode);
				return;
			}
			else if(requestType == getType){
				// GET builds the query from the same map without a sign. requestUrl is the url
				// followed directly by the encoded string, and the body is empty.
				HashMap<String, Object> doRequest = callback.getDataMap(initParams);
				StringBuffer requestBuffer = UrlParamEncoder.encodeParams(doRequest, "utf-8");
				if (isSecondary) {
					String requestUrl = url + requestBuffer.toString();
					WorkThread workThread = WorkThread.getSecondaryInstance();
					workThread.enqueueRequest(requestUrl, "", getType, callback, requestCode);
					return;
				}
				String requestUrl = url + requestBuffer.toString();
				WorkThread workThread = WorkThread.getPrimaryInstance();
				workThread.enqueueRequest(requestUrl, "", getType, callback, requestCode);
				return;
			}
			else{
				MkLog.d("MkNetWorker 暂不支持该请求方法");
			}
			
		} catch (Exception e) {
			// Any exception while building or queuing the request is logged and shown to the user
			// as a tip, and the callback is not called.
			MkLog.e(e.getMessage(), e);
			MkUtil.showTip(act, "发送API请求数据出错！");
		}
	}
}
