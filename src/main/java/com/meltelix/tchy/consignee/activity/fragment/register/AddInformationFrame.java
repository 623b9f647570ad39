/*
 * Collects the driver's vehicle type and extra options and sends them in a complete-user-info
 * request. initViews finds the widgets, puts a body-type listener on the box radio group and
 * installs a message handler through loadCarTypeData. initData adds the car-type listener, then
 * shows or hides the type picker and box options from UserSession's car type. On a tap of the sure
 * button, onClick packs the check boxes and extraFlags into selectedFlags, and saveInformation
 * sends them with carType. carType and extraFlags are package-visible, so the listener objects
 * built with this fragment can reach them.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;
import java.util.List;

public class AddInformationFrame extends BaseFragment implements android.view.View.OnClickListener {
	
	private Button sureButton;
	private RadioGroup carRadioGroup;    //选择车型
	private CheckBox dragCarCheckBox ;   //是否拖挂车
	private CheckBox tailCarCheckBox ;   //是否带尾板
	private GeneralTopView titleBar;
	/**
	 * Filled in initViews so that clearCheckBoxes can reset both option boxes in one loop.
	 */
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>() ;
	/**
	 * Bit 1 is drag and bit 2 is tail, plus any bits from extraFlags; onClick rebuilds it on every
	 * tap of the sure button.
	 */
	private byte selectedFlags = 0 ;
	private LinearLayout carStyleLayout ;  //选择车型布局
	RelativeLayout carHaveLayout ;     //车是否拖拉挂 是否带尾板是否为自己的车
	LinearLayout boxCarHaveLayout ;   //厢车是否有箱板/合同／尾板
	RadioButton openCarRadio ;
	private RadioButton boxCarRadio ;
	RadioGroup boxRadioGroup ;
	/**
	 * Starts at the van code, and initData overwrites it from the session unless the session type
	 * is 2; onClick refuses to save while it is 0.
	 */
	byte carType = CarType.CAR_TYPE_VAN.getCode() ;
	/**
	 * ORed into selectedFlags on submit; nothing in this class writes it.
	 */
	byte extraFlags = 0 ;
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_information, container, false);
	}

	@Override
	protected void initViews(View content) {
		titleBar = (GeneralTopView) content.findViewById(R.id.com_title_bar) ;
		titleBar.setTitle("补充资料");
		titleBar.hideBackButton() ;
		sureButton = (Button) content.findViewById(R.id.sure) ;
		sureButton.setOnClickListener(this);
		carRadioGroup = (RadioGroup) content.findViewById(R.id.car_radio_group) ;
		dragCarCheckBox = (CheckBox) content.findViewById(R.id.drag_car) ;
		tailCarCheckBox = (CheckBox) content.findViewById(R.id.tail_my_car) ;
		checkBoxes.add(dragCarCheckBox) ;
		checkBoxes.add(tailCarCheckBox) ;
		carStyleLayout = (LinearLayout) content.findViewById(R.id.car_style_l) ;
		carHaveLayout = (RelativeLayout) content.findViewById(R.id.car_have_l) ;
		boxCarHaveLayout = (LinearLayout) content.findViewById(R.id.box_car_have_l) ;
		openCarRadio = (RadioButton) content.findViewById(R.id.open_car) ;
		boxCarRadio = (RadioButton) content.findViewById(R.id.box_car) ;
		boxRadioGroup = (RadioGroup) content.findViewById(R.id.radio_box) ;
		boxRadioGroup.setOnCheckedChangeListener(new AddInformationBodyTypeListener(this));
		loadCarTypeData() ;
	}

	@Override
	protected void initData() {
		carRadioGroup.setOnCheckedChangeListener(new AddInformationCarTypeListener(this));
		// Session type 2 shows the picker and keeps the default carType until a pick is made; any
		// other type is copied into carType and hides the picker.
		if(UserSession.getCarType() == 2){
			carStyleLayout.setVisibility(View.VISIBLE);
		}else{
			this.carType = (byte) UserSession.getCarType() ;
			carStyleLayout.setVisibility(View.GONE);
			if(UserSession.getCarType() == 1){
				boxCarHaveLayout.setVisibility(View.GONE);
			}
			// Types 1, 3 and 4 set the box options' visibility; any other type leaves it as
			// inflated.
			if(UserSession.getCarType() == 3 || UserSession.getCarType() == 4){
				boxCarHaveLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void loadCarTypeData(){
		// Called from initViews, so the handler is in place once the views exist.
		setConnectionListener(new AddInformationMessageHandler(this)) ;
	}

	public void clearCheckBoxes(){
		for(CheckBox cb : checkBoxes){
			cb.setChecked(false);
		}
	}
	
	/**
	 * Sends an empty string, carType and the selectedFlags composed by onClick, with a progress
	 * text shown while saving.
	 */
	public void saveInformation() {
		requestData(RequestFactory.buildCompleteUserInfoRequest("", carType, selectedFlags),
				new AddInformationCallback(this), true, "正在保存您的资料...", true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			if(carType == 0){
				showToast("请您先选择车型");
				return ;
			}
			// Cleared first, so a second tap after unchecking a box or switching body type sends
			// only the current choices.
			selectedFlags = 0 ;
			if(dragCarCheckBox.isChecked()){
				selectedFlags |= 1 ;
			}
			if(tailCarCheckBox.isChecked()){
				selectedFlags |= 2 ;
			}
			// Merged after the check boxes, so bits from extraFlags and the check boxes combine;
			// e.g. drag checked with extraFlags 4 gives 1|4 = 5.
			selectedFlags |= extraFlags ;
			saveInformation() ;
			break;

		default:
			break;
		}
	}	
}
