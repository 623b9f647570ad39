/*
 * Fragment that lists vehicle templates for selection. initData loads the list cached under the
 * key car_template from PreferenceStore and, when nothing usable is cached, fills it with five
 * built-in templates. refreshAdapter then binds that list to the ListView found in initViews,
 * creating the adapter once and only notifying it afterwards.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.BaseListAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.CarTemplateBean;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.util.PreferenceStore;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;

public class SelectCarTypeFrame extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Holds the list the adapter is built on; refreshAdapter only notifies after its first call,
	 * so later changes must go into this same list object.
	 */
	ArrayList<CarTemplateBean> carTemplates;
	/**
	 * Scratch reference reused while building each default template.
	 */
	CarTemplateBean template;
	int[] carImageIds;
	private GeneralTopView titleBar;
	private ListView carTypeList;
	private BaseListAdapter carTypeAdapter;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_type, container, false);
	}

	@Override
	protected void initViews(View parent) {
		titleBar = (GeneralTopView) parent.findViewById(R.id.com_title_bar);
		titleBar.setTitle("选择车型");

		carTypeList = (ListView) parent.findViewById(R.id.list_car_type);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		}
	}
	
	@Override
	protected void initData() {
		// The unchecked cast throws ClassCastException if the stored value is not a list; a null
		// result or an empty list both trigger the defaults below.
		carTemplates = (ArrayList<CarTemplateBean>) PreferenceStore.getInstance().get("car_template", (Object) null);
		//没有缓存的车型模板时使用默认车型
		if (isCarTemplatesEmpty()) {
			carTemplates = new ArrayList<CarTemplateBean>();



			// Defaults take image ids 0 to 4 in order, one per vehicle code from the mini type up
			// to the mid-size type; the second and third entries share the same length, volume tip
			// and size.
			template = new CarTemplateBean();
			template.setImageId(0);
			template.setTruckType(CarType.CAR_TYPE_MINI.getCode());
			template.setCarLength("3.5米以下");
			template.setTip("2.0立方");
			template.setCarSize("170*110*100");//长*宽*高
			carTemplates.add(template);

			template = new CarTemplateBean();
			template.setImageId(1);
			template.setTruckType(CarType.CAR_TYPE_VAN.getCode());
			template.setCarLength("3.5米以下");
			template.setTip("3.0~5.0立方");
			template.setCarSize("270*100*120");//长*宽*高
			carTemplates.add(template);

			template = new CarTemplateBean();
			template.setImageId(2);
			template.setTruckType(CarType.CAR_TYPE_SMALL.getCode());
			template.setCarLength("3.5米以下");
			template.setTip("3.0~5.0立方");
			template.setCarSize("270*100*120");//长*宽*高
			carTemplates.add(template);

			template = new CarTemplateBean();
			template.setImageId(3);
			template.setTruckType(CarType.CAR_TYPE_LINGHT.getCode());
			template.setCarLength("3.6~4.5米");
			template.setTip("9.0~16.0立方");
			template.setCarSize("300*160*200");//长*宽*高
			carTemplates.add(template);

			template = new CarTemplateBean();
			template.setImageId(4);
			template.setTruckType(CarType.CAR_TYPE_MIDSIZE.getCode());
			template.setCarLength("4.6~7.5米");
			template.setTip("16.0~35.0立方");
			template.setCarSize("600*160*200");//长*宽*高
			carTemplates.add(template);
		}
		Logger.log("======================priceTemplate222:"+carTemplates.size());
		refreshAdapter();
	}

	/**
	 * True both for a missing list and for a list with no entries.
	 */
	public boolean isCarTemplatesEmpty() {
		return carTemplates == null || carTemplates.size() == 0;
	}
	
	public void refreshAdapter() {
		// The first call needs carTypeList already set by initViews, otherwise setAdapter throws a
		// NullPointerException.
		if (carTypeAdapter != null) {
			carTypeAdapter.notifyDataSetChanged();
		} else {
			carTypeAdapter = new CarTypeAdapter(this, getActivity(), carTemplates, R.layout.item_car_type, false);
			carTypeList.setAdapter(carTypeAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
