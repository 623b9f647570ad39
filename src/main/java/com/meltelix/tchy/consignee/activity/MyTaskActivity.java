/*
 * Shows the user's task list. On creation it sends a task-list request with a progress message,
 * and the response callback presumably drives updateAdapter. The adapter wraps the shared
 * App.tasks list, so later refreshes only need notifyDataSetChanged; item taps go to
 * TaskItemClickListener.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.BaseListAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.exception.BusinessException;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;

/**
 * 页面--我的任务
 */
 public class MyTaskActivity extends BaseActivity{
	
	private GeneralTopView titleBar;
	
	/**
	 * The adapter is built over App.tasks, not this list.
	 */
	public ArrayList<MisisonBean> taskList = new ArrayList<MisisonBean>();

	private BaseListAdapter taskAdapter;
	
	
	@Override
	public void initCallback() {
		
		setCallback(new TaskLoadCallback(this));
		
	}
	
	private ListView taskListView;
	
	/**
	 * 初始化视图
	 */
	public void initViews(){

		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		taskListView = (ListView) findViewById(R.id.list_task);
		taskListView.setOnItemClickListener(new TaskItemClickListener(this));
		titleBar.setTitle("我的任务");
	}
	
	
	ProgressBar progressBar;
	MisisonBean currentTask;
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		// Called from onCreate before initViews, so the request goes out before the list view is
		// looked up.
		requestTaskList();
	}
	
	/**
	 * 更新adapter
	 */
	public void updateAdapter(){

			//刷新数据集
			if(taskAdapter!=null){
				
				taskAdapter.notifyDataSetChanged();
				
			}else{

				// Created once, on the first update. Later calls only notify it, so changes must
				// be made to the same App.tasks list instead of replacing it.
				taskAdapter = new TaskListAdapter(this, this, App.tasks, R.layout.list_item_task, false);
				try {
					taskListView.setAdapter(taskAdapter);
					
				} catch (NullPointerException e) {
					try {
						throw new BusinessException(5,"任务适配器空指针异常");
					} catch (BusinessException e1) {
						e1.toString();
					}
				}
			}

	}
	
	/**
	 * 请求任务列表数据
	 */
	public void requestTaskList() {
		sendRequest(RequestFactory.buildTaskListRequest(), new TaskResponseCallback(this), true, "正在获取您的任务数据...", true);
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId()){

		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_task);
		initData();
		initViews();
		initCallback();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		
	}
}
