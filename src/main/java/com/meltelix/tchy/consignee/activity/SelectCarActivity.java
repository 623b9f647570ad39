/*
 * Lets the user pick a truck type from a list and returns the chosen TruckTemplateBean to the
 * caller. initData binds the title and list and must run first, because initViews ends by binding
 * the adapter to that list. initViews reads the templates cached in UpdateSession. If there are
 * none, it builds four built-in templates for city 1001 and shows them all. Otherwise it keeps
 * only those matching the default city code, sorts them by order and drops the last one.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.register.UserCompleteFragment;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Car type select activity.
 */
public class SelectCarActivity extends BaseActivity implements OnItemClickListener {

	/**
	 * Working variable reused while building the fallback templates; after that branch it holds
	 * the last one built.
	 */
	TruckTemplateBean template;
	/** 标题栏 */
	private GeneralTopView titleBar;

	private ListView carListView;
	private ItemAdapter carAdapter;
	
	Bitmap bitmap;
	
	List<TruckTemplateBean> allTemplates = new ArrayList<TruckTemplateBean>();
	
	List<TruckTemplateBean> cityTemplates = new ArrayList<TruckTemplateBean>();
	
	/**
	 * The list the adapter shows and onItemClick indexes into. It refers to allTemplates or to
	 * cityTemplates itself, not to a copy.
	 */
	List<TruckTemplateBean> shownTemplates = new ArrayList<TruckTemplateBean>();
	
	public void initViews() {
		// A null result is handled by the empty check below.
		allTemplates = UpdateSession.getTruckTemplate();
		if (isTemplateListEmpty()) {
			// A new list is created because the session result may be null.
			allTemplates = new ArrayList<TruckTemplateBean>();
			template = new TruckTemplateBean();
			template.setResName("car_one.png");
			template.setCarType(CarType.CAR_TYPE_MINI.getCode());
			template.setCarLength("3.5米以下");
			template.setVolumeRange("2.0立方");
			template.setGoodsSize("170*110*100");
			template.setCityId(1001);
			allTemplates.add(template);
			
			template = new TruckTemplateBean();
			template.setResName("car_five.png");
			template.setCarType(CarType.CAR_TYPE_VAN.getCode());
			template.setCarLength("3.5米以下");
			template.setVolumeRange("3.0~5.0立方");
			template.setGoodsSize("270*100*120");
			template.setCityId(1001);
			allTemplates.add(template);
			
			template = new TruckTemplateBean();
			template.setResName("car_two.png");
			template.setCarType(CarType.CAR_TYPE_SMALL.getCode());
			template.setCarLength("3.5米以下");
			template.setVolumeRange("3.0~5.0立方");
			template.setGoodsSize("270*100*120");
			template.setCityId(1001);
			allTemplates.add(template);
			
			template = new TruckTemplateBean();
			template.setResName("car_three.png");
			template.setCarType(CarType.CAR_TYPE_LINGHT.getCode());
			template.setCarLength("3.6~4.5米");
			template.setVolumeRange("9.0~16.0立方");
			template.setGoodsSize("300*160*200");
			template.setCityId(1001);
			allTemplates.add(template);
			
			shownTemplates = allTemplates;
		} else {
			Logger.log("========cityCOde=======:" + UserCompleteFragment.defaultCityCode);
			for (TruckTemplateBean bean : allTemplates) {
				// City ids must match exactly; if none do, cityTemplates stays empty and the list
				// shows no rows.
				if (bean.getCityId() == UserCompleteFragment.defaultCityCode) {
					cityTemplates.add(bean);
				}
			}
			// Sorts by ascending getOrder.
			Collections.sort(cityTemplates, new OrderComparator());
			
			shownTemplates = cityTemplates;
			
			if (shownTemplates != null && shownTemplates.size() > 0) {
				// After sorting, this removes the entry with the highest order: orders 1, 2 and 3
				// leave 1 and 2. cityTemplates shrinks too, since it is the same list.
				shownTemplates.remove(shownTemplates.size() - 1);
			}
		}
		bindAdapter();
	}
	
	@Override
	public void initData() {
		titleBar = (GeneralTopView) this.findViewById(R.id.com_title_bar);
		titleBar.setTitle("选择车型");

		carListView = (ListView) this.findViewById(R.id.list_car_type);
		carListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	public void bindAdapter() {
		// The adapter is built over whichever list shownTemplates refers to at this moment.
		carAdapter = new CarTemplateAdapter(this, SelectCarActivity.this, shownTemplates, R.layout.item_car_type, false);
		carListView.setAdapter(carAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
		setContentView(R.layout.activity_car_type);
		// initData must come first so carListView is bound before initViews calls bindAdapter.
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		try {
			Intent data = new Intent();
			// pos comes from the list built over shownTemplates, so it indexes the same entries.
			// Any exception is printed and the screen stays open without a result.
			data.putExtra("intent_obj", shownTemplates.get(pos));
			setResult(RESULT_OK, data);
			finishActivity(SelectCarActivity.this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean isTemplateListEmpty() {
		// True when the session returned null or an empty list.
		return allTemplates == null || allTemplates.size() == 0;
	}
	
	/**
	 * Orders templates by ascending getOrder and returns 0 for equal orders, so Collections.sort,
	 * which is stable, keeps ties in their original order.
	 */
	class OrderComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			TruckTemplateBean bean1 = ((TruckTemplateBean)lhs);
			TruckTemplateBean bean2 = ((TruckTemplateBean)rhs);
			if (bean1.getOrder() > bean2.getOrder()) {
				return 1;
			} else if (bean1.getOrder() == bean2.getOrder()) {
				return 0;
			} else {
				return -1;
			}
		}
		
	}
}
