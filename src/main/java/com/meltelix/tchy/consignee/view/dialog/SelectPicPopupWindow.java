/*
 * Activity that lists selectable entries. onCreate sets the layout and finds the list before
 * initPicker, which titles the page, shows the return button, reads an EntityList from the
 * req_select extra and fills a CarTypeSpinnerAdapter. Picking an item returns it through
 * PicItemClickListener. The return button, or any touch that no view handles, finishes the
 * activity with no result set.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.model.Entity;
import com.meltelix.tchy.consignee.model.EntityList;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.LogUtil;

import java.util.List;

public class SelectPicPopupWindow extends Activity implements
		View.OnClickListener {
	private ListView listView;
	private List<Entity> items;
	com.meltelix.tchy.consignee.adapter.CarTypeSpinnerAdapter adapter;

	protected void initPicker() {

		// A missing or wrongly typed extra throws here and is only printed, so the page still
		// opens, but with no list items.
		try {
			((TextView) this.findViewById(R.id.txt_title)).setText("车型选择");
			this.findViewById(R.id.comtop_return).setVisibility(View.VISIBLE);
			this.findViewById(R.id.comtop_return).setOnClickListener(this);
			items = ((EntityList) getIntent().getSerializableExtra(
					"req_select")).items;
			adapter = new com.meltelix.tchy.consignee.adapter.CarTypeSpinnerAdapter(this);
			adapter.setItems(items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PicItemClickListener(this));
		} catch (Exception ex) {
			if (ex != null) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finish();
			AnimationHelper.overrideEnterTransition(this);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_picker);
		this.listView = (ListView) findViewById(R.id.list_picker);
		initPicker();
	}

	@Override
	protected void onResume() {
		LogUtil.Logger.log("onResume");
		super.onResume();
		// Registers this activity as the app's current one each time it resumes.
		App.getInstance().setCurrentActivity(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches that no child view handled, so tapping outside the
		// list closes the page.
		finish();
		return true;
	}

}
