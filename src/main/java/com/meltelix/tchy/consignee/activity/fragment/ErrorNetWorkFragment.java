/*
 * Shows a no-network screen whose underlined link is a retry button. A tap checks connectivity and
 * either calls the registered RetryListener or shows a long toast. The host must call
 * setRetryListener first, because onClick calls the listener without a null check.
 */
package com.meltelix.tchy.consignee.activity.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.AppUtils;

/**
 * @category 无网络提示界面
 */
public class ErrorNetWorkFragment extends Fragment implements
		View.OnClickListener {
	private TextView connectButton;
	private RetryListener retryListener;

	private void initData() {
	}

	private void initView(View view) {
		connectButton = (TextView) view.findViewById(R.id.connect_network);
		connectButton.setOnClickListener(this);
		// setFlags replaces all of the paint's existing flags with just the underline flag.
		connectButton. getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
	}

	public void setRetryListener(ErrorNetWorkFragment.RetryListener listener) {
		retryListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect_network:
			if (AppUtils.isNetworkConnected(getActivity())) {
				retryListener.onRetry();
			} else {
				Toast.makeText(getActivity(), "网络不好", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflating with a null parent means the XML root's layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_network_error, null);
		initView(view);
		initData();
		return view;
	}

	/**
	 * Implemented by the host to reload once a tap finds the network connected.
	 */
	public interface RetryListener {
		void onRetry();
	}
}
