/*
 * Click handler for a grid thumbnail that returns the tapped path as the "url" extra with result
 * code 101 and then closes the activity. The intent is also stored in the adapter's resultIntent
 * field.
 */
package com.meltelix.tchy.consignee.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltelix.tchy.consignee.activity.CollectInformationActivity;

class GridItemClickListener implements View.OnClickListener {

	final GridImageAdapter adapter;
	private final String url;

	GridItemClickListener(GridImageAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	public void onClick(View v) {
		adapter.resultIntent = new Intent(adapter.context, CollectInformationActivity.class);
		adapter.resultIntent.putExtra("url", url);
		((Activity) adapter.context).setResult(101, adapter.resultIntent);
		((Activity) adapter.context).finish();
	}
}
