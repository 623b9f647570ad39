/*
 * Queries the media store for external JPEG and PNG images ordered by modification time. Each file
 * path is appended to photoPaths, then message 1 is posted to photoListHandler so PhotoListHandler
 * fills the grid.
 */
package com.meltelix.tchy.consignee.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 获取手机存储器中的全部 jpeg 与 png 图片路径
 */
class PhotoQueryRunnable implements Runnable {
	final SelectPhotoActivity activity;

	PhotoQueryRunnable(SelectPhotoActivity selectPhotoActivity) {
		this.activity = selectPhotoActivity;
	}

	@Override
	public void run() {
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		//解析器
        activity.resolver = activity.getContentResolver();
		//查询SD卡中的照片文件
		final Cursor cursor = activity.resolver.query(
				imageUri,
				null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.DATE_MODIFIED);
		// The sort clause gives no direction, so SQL sorts ascending and the oldest file comes
		// first.
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			activity.photoPaths.add(path);
		}
		cursor.close();
		//发送消息
		activity.photoListHandler.sendEmptyMessage(1);
	}
}
