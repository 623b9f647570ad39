/*
 * Adapts async HTTP responses to a ResultCallback, tagging each with the request id given at
 * construction so one listener can serve several requests.
 */
package com.meltelix.tchy.consignee.support;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Http请求的回调类
 */
class HttpResponseCallback extends AsyncHttpResponseHandler
{
	private final int requestId;
	private final ResultCallback listener;

	final HttpRequester owner;

	HttpResponseCallback(HttpRequester target, ResultCallback listener, int requestId)
	{
		this.owner = target;
		this.listener = listener;
		this.requestId = requestId;
	}

	/**
	 * 回调发生错误
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (listener != null)
		{
			// Every failure, whatever the status or error, reports the same timeout text.
			listener.onFailure("请求服务器超时",requestId);			
		}
	}

	/**
	 * 回调成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String response = new String(responseBody);
		// An empty body is dropped, so the listener hears nothing for that request.
		if (!TextUtils.isEmpty(response))
		{
			if (listener != null)
			{
				listener.onSuccess(response,requestId);
			}
		}
	}
}
