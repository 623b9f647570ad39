/*
 * Shows the shared App.messageBeans list, which MainActivity appends to when an order is
 * cancelled, in a ListView under a titled top bar.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 描述：消息界面
 */
public class MessageActivity extends BaseActivity {

	private GeneralTopView titleBar;
	private ListView messageList;
	private ItemAdapter messageAdapter;

	public void initViews() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("消息中心");
		messageList = (ListView) findViewById(R.id.list_message);
	}

	public void loadMessages() {
		refreshList();
	}

	public void refreshList() {
		// The first call builds and attaches the adapter; later calls only notify it, so beans
		// added to the shared list since then appear.
		if (null != messageAdapter) {
			messageAdapter.notifyDataSetChanged();
		} else {
			messageAdapter = new MessageListAdapter(this, this, App.messageBeans, R.layout.list_item_message, false);
			messageList.setAdapter(messageAdapter);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// initViews must come first, because refreshList attaches the adapter to messageList.
		initViews();
		loadMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
