/*
 * Takes a photo with the system camera and hands its file path back to the caller. While external
 * storage is mounted, loadPhotos starts a background PhotoQueryRunnable that, like
 * photoListHandler, receives this activity. The query starts on create and again on every resume
 * after the path lists are cleared. The select button starts the camera writing to a fixed file.
 * On RESULT_OK, onActivityResult decodes that file with downsampling, inserts it into the media
 * store and finishes with result code 101 and the path under "url".
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.GridImageAdapter;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 选择相片
 */
public class SelectPhotoActivity extends BaseActivity {

	ContentResolver resolver;
	// 缩略图列表
	ArrayList<String> photoPaths;
	// 被选择图片缩略图列表
	ArrayList<String> selectedPaths;
	// GridView对象
	GridView gridView;
	// 拍照按钮
	private ImageView selectButton;
	// 照片的存储路径
	private String photoPath;
	private File photoFile;
	GridImageAdapter photoAdapter;
	Handler photoListHandler = new PhotoListHandler(this);

	/**
	 * 加载本地相片
	 */
	private void loadPhotos() {
		// 判断SD是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			new Thread(new PhotoQueryRunnable(this)).start();
		}
	}

	@Override
	public void initViews() {
		gridView = (GridView) findViewById(R.id.myGrid);
		selectButton = (ImageView) findViewById(R.id.select);
		selectButton.setOnClickListener(this);
	}

	/**
	 * 加载本地相片并初始化拍照的存储路径
	 */
	public void initData() {
		loadPhotos();
		photoPaths = new ArrayList<String>();
		selectedPaths = new ArrayList<String>();

		// Fixed name at the root of external storage, so each capture overwrites the previous
		// file.
		photoPath = Environment.getExternalStorageDirectory() + "/1.png";
		photoFile = new File(photoPath);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();

				// The first pass reads only the image size into opts without allocating pixels, so
				// inSampleSize can be chosen for a 480x800 target before the real decode.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoPath, opts);
				opts.inSampleSize = ImageUtils.calculateInSampleSize(opts, 480, 800);
				opts.inJustDecodeBounds = false;
				BitmapFactory.decodeFile(photoPath, opts);
				MediaStore.Images.Media.insertImage(resolver, photoFile.getAbsolutePath(), photoFile.getName(), photoFile.getName());

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				// The finally block runs even when decoding or insertion throws, so the caller
				// still gets the path and the screen still closes.
				Intent intent = new Intent(this, CollectInformationActivity.class);
				intent.putExtra("url", photoFile.getAbsolutePath());
				setResult(101, intent);
				this.finish();

				// After finishing, the screen is also removed from the app's ActivityStack.
				ActivityStack.getInstance().removeActivity(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select:
			// 调用系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照片存储位置为sd卡本目录下
			// 这里设置为获取到的文件名
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Request code 1; onActivityResult checks only resultCode, not the request code.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photot);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// gridView is set in initViews, so this reload runs on every resume, including the first
		// one right after onCreate; both lists are emptied before the new query fills them.
		if (gridView != null) {
			photoPaths.clear();
			selectedPaths.clear();
			loadPhotos();
		}
		App.getInstance().setCurrentActivity(this);
	}
}
