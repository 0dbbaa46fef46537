/*
 * Performs blocking HTTP calls, making up to three attempts per call, and reports the outcome
 * through an optional MkRequestCallback as well as the returned body string. POSTs go through
 * HttpURLConnection as form-encoded UTF-8. A single lock serialises them over the shared static
 * connection and retry counter. GETs use a fresh Apache DefaultHttpClient on each attempt and keep
 * their attempt count local, so they can run in parallel. On failure the body holds an error text
 * instead of server data, so callers must check the success flag, not the body.
 */
package com.welbelix.fusionsdk.network;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求实现类
 *
 *
 */
public final class NetRequest {

	// postRequest的锁对象
	private static final Object LOCK = new Object();
	// 网络请求重试次数变量
	private static Integer retryCount = 1;
	// 网络请求对象
	private static HttpURLConnection connection;

	/**
	 * postRequest
	 *
	 * @param url
	 *            请求url
	 * @param callback
	 *            回调函数
	 * @param what
	 *            回调请求码
	 * @param request
	 *            请求数据
	 * @return String
	 */
	public static String postRequest(String url, final MkRequestCallback callback,
			final int what, final String request) {
		RequestResult result = new RequestResult();
		// 对象加锁,防止多线程同时调用
		synchronized (LOCK) {
			// 如果connection对象存在，则关闭connection对象
			if (connection != null) {
				retryCount = 4;
				connection.disconnect();
			}
			// 重置重试次数
			retryCount = 1;
			// 最多重试3次数
			while (retryCount < 4) {
				// Attempts run with retryCount 1, 2 and 3. For example, a failure followed by a
				// success makes two calls and exits with the second result. After three failures,
				// the last failure's body is kept.
				result = doPost(url, request, retryCount);
				retryCount++;
				if (result.success)
					break;
			}
		}
		// The callback runs outside the lock on the calling thread, so a slow callback does not
		// hold up other POSTs.
		if (callback != null)
			callback.onRequestCallback(what, result.success, result.body);
		return result.body;
	}

	/**
	 * doPost
	 * 
	 * @param url
	 *            请求url
	 * @param request
	 *            请求数据
	 * @param retryCount
	 *            重试次数
	 * @return RequestResult
	 */
	private static RequestResult doPost(String url, String request,
			int retryCount) {
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		RequestResult result = new RequestResult();
		result.success = false;
		try {
			// 根据url地址创建URL对象
			URL httpUrl = new URL(url);
			// 根据URL对象打开链接
			connection = (HttpURLConnection) httpUrl.openConnection();
			// 设置请求的方式
			connection.setRequestMethod("POST");
			// 设置输出入
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// 设置缓存
			connection.setUseCaches(false);
			// 设置连接超时时间
			connection.setConnectTimeout(10000);
			// 设置读取超时时间
			connection.setReadTimeout(10000);
			// 设置请求头的信息

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The body is written through UTF-8 and flushed. getResponseCode then completes the
			// request and waits for the status line, and the writer is closed only after that.
			OutputStream outputStream = connection.getOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter(outputStream,
					"UTF-8");
			writer.write(request);
			writer.flush();
			// 获取返回结果码
			int responseCode = connection.getResponseCode();
			writer.close();
			// Only exactly 200 counts as success, so any other code, other 2xx codes included,
			// goes to the error branch.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				result.success = true;
				inputStream = connection.getInputStream();
				byteArrayOutputStream = new ByteArrayOutputStream();
				int len;
				// Bytes are copied one at a time and decoded as UTF-8 only once the stream ends,
				// so multi-byte characters are never split.
				while ((len = inputStream.read()) != -1) {
					byteArrayOutputStream.write(len);
				}
				result.body = new String(byteArrayOutputStream.toByteArray(),
						"UTF-8");
			} else {
				// 返回码不为200的做对应处理
				MkLog.e("request net error,times" + retryCount + "响应吗："
						+ responseCode);
				// For a non-200 reply the body holds only the status code, for example 响应码：500.
				result.body = "响应码：" + responseCode;
			}

		} catch (Exception e) {
			MkLog.e("request connect fail:" + e.getMessage(), e);
			result.body = "网络请求失败";
		} finally {
			// 释放Connection对象
			if (connection != null)
				connection.disconnect();
			// The finally block disconnects the shared connection after every attempt, success or
			// not, so each retry opens a new one.
			try {
				// 释放输入流
				if (inputStream != null)
					inputStream.close();
				// 释放byteOutputStream对象
				if (byteArrayOutputStream != null)
					byteArrayOutputStream.close();
			} catch (IOException e) {
				MkLog.e(e.getMessage(), e);
			}
		}

		return result;
	}

	/**
	 * get请求
	 */
	public static String getRequest(String url,
			final MkRequestCallback callback, final int what) {
		// Same three-attempt loop as postRequest but without the lock, so concurrent GETs do not
		// wait on each other or on POSTs.
		RequestResult result = new RequestResult();
		// attemptCount belongs to this call. doGet also reads it for its log line.
		int attemptCount = 1;
		// 重置重试次数
		while (attemptCount < 4) {
			// 最多重试3次数
			result = doGet(url, attemptCount);
			attemptCount++;
			if (result.success)
				break;
		}
		if (callback != null)
			callback.onRequestCallback(what, result.success, result.body);
		return result.body;
	}

	/**
	 * get请求实现
	 */
	private static RequestResult doGet(String url, int attemptCount) {
		// Each attempt builds its own client and shuts down its connection manager in finally, so
		// no connection state carries over between attempts.
		RequestResult result = new RequestResult();
		// 生成一个Http客户端对象
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// Connect and socket timeouts are both 5000 ms, half the values used for POST.
			HttpGet httpGet = new HttpGet(url);
			// 设置连接超时时间
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
			// 设置响应超时时间
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 5000);
			// 执行请求网络请求
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 得到返回结果的状态码
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// 请求数据成功，读取返回数据
				HttpEntity httpEntity = httpResponse.getEntity();
				String body = EntityUtils.toString(httpEntity, "UTF-8");
				result.success = true;
				result.body = body;
			} else {
				// 返回状态码不为200的处理结果
				result.body = "响应码：" + statusCode;
				MkLog.e("request net error,times" + attemptCount + "响应码："
						+ statusCode);
			}
		} catch (ClientProtocolException e) {
			MkLog.e("request connect fail:" + e.getMessage(), e);
			// Unlike doPost, the failure bodies here append the exception message to the error
			// text.
			result.body = "网络请求失败" + e.getMessage();
		} catch (IOException e) {
			MkLog.e("request connect fail:" + e.getMessage(), e);
			result.body = "网络请求失败" + e.getMessage();
		} catch (Exception e) {
			MkLog.e("request connect fail:" + e.getMessage(), e);
			result.body = "网络请求失败" + e.getMessage();
		} finally {
			// 关闭客户端，释放连接
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
