/*
 * Lazily created singleton holding one shared AsyncHttpClient, through which every request goes as
 * an asynchronous GET.
 */
package com.meltelix.tchy.consignee.support;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Http请求工具，GET请求异步发送，结果经HttpResponseCallback交给ResultCallback
 */
public class HttpRequester
{
	private static HttpRequester instance;
	private final AsyncHttpClient client = new AsyncHttpClient();

	private HttpRequester()
	{
	}

	public static synchronized HttpRequester getInstance()
	{
		if (instance == null)
		{
			instance = new HttpRequester();
		}
		return instance;
	}

	/**
	 * 发送GET请求，requestId原样传回回调
	 */
	public void request(String url, int requestId, ResultCallback callback)
	{
		// A new response handler is built for each call and carries requestId alongside the
		// caller's ResultCallback.
		client.get(url, new HttpResponseCallback(this, callback, requestId));
	}
}
