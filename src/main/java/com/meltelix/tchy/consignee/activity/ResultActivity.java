/*
 * Shows a "业绩列表" screen with month, week and day tabs. Tapping a tab only recolours the three
 * labels, red for the chosen one and grey for the others; no data is loaded and no other state
 * changes. onCreate binds the views and click listeners in initViews before the empty initData,
 * and onResume registers this screen as the app's current activity.
 */
package com.meltelix.tchy.consignee.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class ResultActivity extends BaseActivity {  
    private GeneralTopView titleBar; // 标题栏
    private TextView monthView;    //月
    private TextView weekView;     //周
    private TextView dayView;      //日
    
    /**
     * Grey for unselected tab labels; redColor marks the selected one.
     */
    private int grayColor = Color.parseColor("#808080");
    
    private int redColor = Color.parseColor("#ff0000");
    
    public void initViews() {
    	titleBar = (GeneralTopView) this.findViewById(R.id.com_title_bar);
		titleBar.setTitle("业绩列表");
		
		monthView = (TextView) this.findViewById(R.id.tv_month);
    	monthView.setOnClickListener(this);
    	weekView = (TextView) this.findViewById(R.id.tv_week);
    	weekView.setOnClickListener(this);
    	dayView = (TextView) this.findViewById(R.id.tv_day);
    	dayView.setOnClickListener(this);
    	
    }
    
    public void initData(){
    	
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.comtop_return:
			 // The title bar's return button closes this screen through the base activity.
			 finishActivity(ResultActivity.this);
				break;
		 case R.id.tv_month:
			 // The month tab turns red and the other two turn grey; the week and day cases follow
			 // the same pattern.
			 monthView.setTextColor(redColor);
			 weekView.setTextColor(grayColor);
			 dayView.setTextColor(grayColor);
			 break;
		 case R.id.tv_week:
			 monthView.setTextColor(grayColor);
			 weekView.setTextColor(redColor);
			 dayView.setTextColor(grayColor);
			 break;
		 case R.id.tv_day:
			 monthView.setTextColor(grayColor);
			 weekView.setTextColor(grayColor);
			 dayView.setTextColor(redColor);
			 break;
		default:
			break;
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		initViews();
		initData();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
