/*
 * Sends an order's recorded track points to LOG_URL and, once the server confirms, deletes that
 * order's rows from the local order_root_table. The constructor turns the points and order id into
 * compressed JSON right away, so the payload is fixed before execute is called. doInBackground
 * posts those bytes on a worker thread and returns the response body as text, and onPostExecute
 * parses it on the main thread. The orderId stored while building the payload is what handleResult
 * later uses to pick the rows to delete.
 */
package com.meltelix.tchy.consignee.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.HeadBean;
import com.meltelix.tchy.consignee.bean.RootBean;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UploadPointBean;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志异步上传工具
 */
@Instrumented
public class UploadLogTask extends AsyncTask<Integer, Integer, String> {

	/** Where the tracks are posted; a setting may point it at another server. */
	public static String LOG_URL = "http://log.acme.example/contoso-logs/logs/api/savelogs.json";
	/**
	 * Compressed JSON body from the constructor; postLogs sends exactly these bytes, with their
	 * length as the content length.
	 */
	private byte[] payload;

	String orderId;

	public UploadLogTask(ArrayList<RootBean> pointList, String orderId) {
		payload = buildPayload(pointList, orderId);
	}

	/**
	 * Response lines are joined without separators; on a protocol or I/O failure the stack trace
	 * is printed and whatever was read so far, often an empty string, is returned.
	 */
	protected String postLogs(Integer... params) {
		final StringBuilder sb = new StringBuilder();
		final HttpClient httpClient = new DefaultHttpClient();
		final HttpPost httpPost = new HttpPost(LOG_URL);
		httpPost.setEntity(new InputStreamEntity(new ByteArrayInputStream(
				payload), payload.length));
		try {
			HttpResponse response = HttpInstrumentation.execute(httpClient, httpPost);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				Logger.log("返回结果数据:" + sb.toString());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Deletion happens only when the body parses as JSON with a result object whose code is the
	 * string "200"; anything else, a parse failure included, leaves the stored rows untouched.
	 */
	protected void handleResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jsonResult = json.getJSONObject("result");

				String code = jsonResult.optString("code");
				String msg = jsonResult.optString("msg");

				if ("200".equals(code)) {
					Logger.log("返回成功执行删除操作:");
					DbManager.getInstance().deleteRows(App.instance, "order_root_table", "order_root_id=?", orderId);
				}

			} catch (JSONException e) {

			}
		} else {
			Logger.log("result is null");
		}
	}

	public byte[] buildPayload(ArrayList<RootBean> pointList, String orderId) {

		this.orderId = orderId;
		{
			List<HeadBean> headList = new ArrayList<HeadBean>();
			HeadBean bean = new HeadBean();
			bean.version = CommonUtils.getAppVersionName(App.instance);
			headList.add(bean);

			UploadPointBean uploadBean = new UploadPointBean();
			// A null or empty list becomes a one-point list at latitude and longitude "0" stamped
			// with the service time, so the upload always carries at least one point.
			if (pointList == null || pointList.size() == 0) {
				pointList = new ArrayList<RootBean>();
				RootBean emptyPoint = new RootBean();
				emptyPoint.latitude = "0";
				emptyPoint.longitude = "0";
				emptyPoint.orbitTime = SystemSession.getServiceTime();
				pointList.add(emptyPoint);
			}

			uploadBean.data = pointList;
			uploadBean.orderId = orderId;
			uploadBean.header = (ArrayList<HeadBean>) headList;
			Logger.log("客户端请求地址:" + CommonUtils.toJson(uploadBean));

			return AppUtils.gzipCompress(CommonUtils.toJson(uploadBean));
		}
	}

	@Override
	protected String doInBackground(Integer... params) {
		return postLogs(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
