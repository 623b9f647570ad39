/*
 * Receives a request's outcome as a string, along with the caller's request code.
 */
package com.meltelix.tchy.consignee.support;

public interface ResultCallback
{
	public void onFailure(String result, int requestCode);

	public void onSuccess(String result, int requestCode);
}
