/*
 * Shows a popup anchored to anchorView with two wheels filled from string-array resources, each
 * showing three items and starting on the first. WheelConfirmListener reads the package-private
 * wheels, adapters, popup and handler directly when the confirm button is pressed.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.model.CancelPopup;
import com.meltelix.tchy.consignee.view.scollview.ArrayWheelAdapter;
import com.meltelix.tchy.consignee.view.scollview.WheelView;

public class WheelDialog {
	CancelPopup popup;
	Context context;
	private Button confirmButton;

	View parentView , anchorView;

	int messageWhat;

	Handler handler;

	/**
	 * inflateView must run before bindListeners because it sets confirmButton. handler and
	 * messageWhat are assigned afterwards, which is fine since they are first read on a click.
	 */
	public WheelDialog(Context context , View anchorView , View parentView , Handler handler ,  int messageWhat) {
		this.context = context;
		this.anchorView = anchorView;
		this.parentView = parentView;
		inflateView();
		bindListeners();

		this.handler = handler;
		this.messageWhat = messageWhat;
	}


	public void inflateView() {
		View wheel = LayoutInflater.from(context).inflate(R.layout.wheel_dialog, null);
		initWheels(wheel);
		popup = new CancelPopup(context, wheel ,  anchorView);
		confirmButton = (Button) wheel.findViewById(R.id.timer_set_bt);
	}

	public void bindListeners() {
		confirmButton.setOnClickListener(new WheelConfirmListener(this));
	}

	WheelView wheelBank;
	WheelView wheelType;
	ArrayWheelAdapter<String> bankAdapter , typeAdapter;

	String bankName , typeName;

	/**
	 * Both wheels are looked up inside the inflated layout passed in. Their selection resets to
	 * index 0 each time this runs.
	 */
	public void initWheels(View wheel) {
		wheelBank = (WheelView) wheel.findViewById(R.id.bank_wheel);
		wheelType = (WheelView) wheel.findViewById(R.id.type_wheel);

		bankAdapter = new ArrayWheelAdapter<String>(App.instance.getResources().getStringArray(R.array.new_bank_name_item), 120);
		wheelBank.setAdapter(bankAdapter);
		wheelBank.setVisibleItems(3);
		wheelBank.setCurrentItem(0);

		typeAdapter = new ArrayWheelAdapter<String>(App.instance.getResources().getStringArray(R.array.new_bank_type_item), 120);
		wheelType.setAdapter(typeAdapter);
		wheelType.setVisibleItems(3);
		wheelType.setCurrentItem(0);

	}

}
