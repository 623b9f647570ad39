/*
 * Receives message 1 from PhotoQueryRunnable once photoPaths is filled. It copies the paths into
 * selectedPaths, then attaches the grid adapter, creating it on first use.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Handler;
import android.os.Message;

import com.meltelix.tchy.consignee.adapter.GridImageAdapter;

/**
 * 用查询到的图片路径更新界面
 *
 */
class PhotoListHandler extends Handler {
	final SelectPhotoActivity activity;

	PhotoListHandler(SelectPhotoActivity selectPhotoActivity) {
		this.activity = selectPhotoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// The paths arrive oldest first, so walking backwards puts the newest first. The loop
			// stops at i > 0, so photoPaths[0] is never copied; for example, 5 paths copy indices
			// 4, 3, 2 and 1.
			case 1:
                /*倒序添加，跳过第一项*/
				for(int i = activity.photoPaths.size()-1; i>0; i--){
					activity.selectedPaths.add(activity.photoPaths.get(i));
				}
				if (activity.photoAdapter == null){
					activity.photoAdapter = new GridImageAdapter(activity, activity.selectedPaths, activity.gridView);
				}
				activity.gridView.setAdapter(activity.photoAdapter);
				activity.photoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

}
