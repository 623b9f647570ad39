/*
 * Screen where the user supplies four photos (head, driver, vehicle and truck), each with a
 * review-status icon, a status label and a submit button. Tapping a photo records which pair of
 * request codes that slot uses, then shows a bottom popup for capture or gallery pick.
 * onActivityResult turns the returned image into a bitmap, a byte array and a saved file path for
 * the slot those codes name. A submit tap sends that slot's bytes through the shared UploadService
 * singleton with a numeric type. A progress dialog stays up until onUploadComplete; photos whose
 * label reads approved cannot be replaced.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.setting.UploadDemoActivity;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.service.UploadService;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.ImageDownloader;
import com.meltelix.tchy.consignee.util.ImageUtils;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 页面--我的信息
 * 
 */
public class CollectMyInformationActivity extends BaseActivity implements UploadService.UploadListener{

	private LinearLayout parentLayout;
	
	private GeneralTopView titleBar;
	
	ImageView headImage;
	ImageView driverImage;
	ImageView vehicleImage;
	ImageView truckImage;

	ImageView headStatusImage;
	ImageView driverStatusImage;
	ImageView vehicleStatusImage;
	ImageView truckStatusImage;

	TextView headStatusText;
	TextView driverStatusText;
	TextView vehicleStatusText;
	TextView truckStatusText;
	
	TextView headSubmit;
	TextView driverSubmit;
	TextView vehicleSubmit;
	TextView truckSubmit;
	
	/**
	 * Set to the slot's pick code just before each upload; it starts at 98, which matches no slot.
	 */
	int uploadType=98;
	/**
	 * Pick and capture codes for the slot last tapped. They start at 99 and 199, which match no
	 * case in onActivityResult, so a result before any photo tap changes nothing.
	 */
	int pickRequestCode = 99;
	int captureRequestCode = 199;

	PopupWindow popupWindow;

	Bitmap headBitmap = null;
	private byte[] headBytes;
	/**
	 * Each slot pairs a pick code (100 to 103) with a capture code 100 higher (200 to 203).
	 * onActivityResult dispatches on these exact values.
	 */
	private final int headPickCode = 100;
	private final int headCaptureCode = 200;
	private String headImagePath;
	
	Bitmap driverBitmap = null;
	private byte[] driverBytes;
	private final int driverPickCode = 101;
	private final int driverCaptureCode = 201;
	private String driverImagePath;
	
	Bitmap vehicleBitmap = null;
	private byte[] vehicleBytes;
	private final int vehiclePickCode = 102;
	private final int vehicleCaptureCode = 202;
	private String vehicleImagePath;
	
	Bitmap truckBitmap = null;
	private byte[] truckBytes;
	private final int truckPickCode = 103;
	private final int truckCaptureCode = 203;
	private String truckImagePath;
	
	private TextView demoText;
	
	
	/**
	 * Anchored to the bottom of the root layout, so bindViews must run before the first tap.
	 */
	private void showPopup() {
		popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener popupClickListener = new PopupClickListener(this);
	


	@Override
	public void initCallback() {
		setCallback(new CollectMyInformationHandler(this));
		
	}

	public void downloadImage(byte type){
		
		// A network type of -1 is taken to mean no connection: the user gets a toast and a
		// settings dialog, and nothing is downloaded.
		if(NetworkUtils.getNetworkType(this)==-1){
			
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(this, true,true).show();
			
		}else{
			showProgressDialog();
			setProgressMessage("正在下载头像数据...");
			// The activity's handler goes along with the type, so the result comes back through
			// the callback installed by initCallback.
			ImageDownloader.getInstance().download(this,handler,type);
		}
		
		
	}
	
	/**
	 * The type number is the same one used as the bitmap cache key in initData: 0 head, 2 vehicle,
	 * 3 driver, 4 truck. bytes must be non-null, because its length is read. Callers only pass it
	 * once the slot's path is set, and the path and bytes are assigned together.
	 */
	public void uploadImage(int type,byte[] bytes){
		if(NetworkUtils.getNetworkType(this)==-1){
			
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(this, true,true).show();
			
		}else{
			setProgressMessage("正在上传图片数据...");
			showProgressDialog();

			// The progress dialog opened here is closed in onUploadComplete, which UploadService
			// reaches because initData registered this activity as its listener.
			UploadService.getInstance().upload(RequestFactory.buildUploadAvatarRequest(type,bytes.length,bytes), new UploadCallback(this));
		}
		
		
	}
	
	/**
	 * Maps a review code to label, icon and button text: 0 approved, 1 pending, 2 rejected, 3 not
	 * uploaded. Any other code leaves all three views as they were.
	 */
	public void updateStatusView(TextView textView,TextView statusText,ImageView statusImage,int code){
		switch(code){
		
		//审核通过
		case 0:
			statusText.setText("审核通过");
			statusImage.setImageResource(R.drawable.iv_photo_ok);
			textView.setText("成功");
			break;
		
		//待审核	
		case 1:
			statusText.setText("待审核");
			statusImage.setImageResource(R.drawable.iv_waitting);
			textView.setText("重新上传");
			break;
			
		//审核失败
		case 2:
			statusText.setText("审核失败");
			statusImage.setImageResource(R.drawable.iv_photo_refuse);
			textView.setText("重新上传");
			break;
			
		//未上传	
		case 3:
			statusText.setText("未上传");
			statusImage.setImageResource(R.drawable.iv_photo_hiatus);
			textView.setText("上传");
			break;
  
		}
		
		
	}
	
	
	
	public void bindViews(){
		
		parentLayout = (LinearLayout) findViewById(R.id.my_collect_parent);
		
		headImage = (ImageView) findViewById(R.id.head_iv);
		headStatusImage = (ImageView) findViewById(R.id.head_status);
		headStatusText = (TextView) findViewById(R.id.head_status_tv);
		headSubmit = (TextView) findViewById(R.id.head_submit);
		headSubmit.setOnClickListener(this);

		driverImage = (ImageView) findViewById(R.id.jiashi_iv);
		driverStatusImage = (ImageView) findViewById(R.id.jiashi_status);
		driverStatusText = (TextView) findViewById(R.id.jiashi_status_tv);
		driverSubmit = (TextView) findViewById(R.id.jiashi_submit);
		driverSubmit.setOnClickListener(this);

		vehicleImage = (ImageView) findViewById(R.id.xinshi_iv);
		vehicleStatusImage = (ImageView) findViewById(R.id.xinshi_status);
		vehicleStatusText = (TextView) findViewById(R.id.xinshi_status_tv);
		vehicleSubmit = (TextView) findViewById(R.id.xinshi_submit);
		vehicleSubmit.setOnClickListener(this);

		truckImage = (ImageView) findViewById(R.id.huoche_iv);
		truckStatusImage = (ImageView) findViewById(R.id.huoche_status);
		truckStatusText = (TextView) findViewById(R.id.huoche_status_tv);
		truckSubmit = (TextView) findViewById(R.id.huoche_submit);
		truckSubmit.setOnClickListener(this);

		// The top-bar return control gets its own listener rather than the activity's onClick.
		findViewById(R.id.comtop_return).setOnClickListener(new ReturnClickListener(this));
		
		// The demo link opens UploadDemoActivity through onClick.
		demoText = (TextView) findViewById(R.id.image_demo);
		
		demoText.setOnClickListener(this);

	}
	
	public void initData(){

		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("信息采集");

		initPopup();
		// Registers on the singleton, so an upload finishing later reports to whichever instance
		// registered last.
		UploadService.getInstance().setUploadListener(this);
		
		// The head photo falls back to MainActivity's static bitmap when nothing is cached under
		// key "0". The other three slots keep their layout image when their cache is empty.
		headBitmap = ImageUtils.getCachedBitmap("0");
		if(headBitmap!=null){
			headImage.setImageBitmap(headBitmap);
		}else if(MainActivity.headBitmap!=null){
			headImage.setImageBitmap(MainActivity.headBitmap);
		}
		
		// Keys "2", "3" and "4" match the upload types for vehicle, driver and truck respectively.
		if(ImageUtils.getCachedBitmap("2")!=null){
			vehicleImage.setImageBitmap(ImageUtils.getCachedBitmap("2"));
		}
		
		if(ImageUtils.getCachedBitmap("3")!=null){
			driverImage.setImageBitmap(ImageUtils.getCachedBitmap("3"));
		}
		
		if(ImageUtils.getCachedBitmap("4")!=null){
			truckImage.setImageBitmap(ImageUtils.getCachedBitmap("4"));
		}
	}

	/**
	 * Inflated without a parent, so the popup's own MATCH_PARENT width and WRAP_CONTENT height
	 * decide its size. Both buttons share one listener, which must tell them apart.
	 */
	public void initPopup() {

		View layout = LayoutInflater.from(this).inflate(R.layout.popup_photo_choose,
				null);
		Button takePic = (Button) layout.findViewById(R.id.pop_btn_capture);
		Button pickPic = (Button) layout.findViewById(R.id.pop_btn_local_picture);
		takePic.setOnClickListener(popupClickListener);
		pickPic.setOnClickListener(popupClickListener);
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// A background drawable is set along with outside-touchable so that taps outside the popup
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xccffffff));
		// 设置可以获取点击事件
		popupWindow.setOutsideTouchable(true);
		// 设置popWindow的显示和消失动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);

	}


	/**
	 * Reads the head state from UserSession and the other three from PictureSession. Each goes
	 * through updateStatusView, so codes outside 0 to 3 leave a slot's status unchanged.
	 */
	public void updateAllStatus(){
		
		updateStatusView(headSubmit,headStatusText,headStatusImage,UserSession.getHeadImgState());
		updateStatusView(driverSubmit,driverStatusText,driverStatusImage,PictureSession.getDriverImgState());
		updateStatusView(vehicleSubmit,vehicleStatusText,vehicleStatusImage,PictureSession.getVehicleImgState());
		updateStatusView(truckSubmit,truckStatusText,truckStatusImage,PictureSession.getCarImgState());
		
	}
	
	/**
	 * Works from the displayed labels, not from session data. It returns false as soon as any of
	 * the four reads not uploaded, which only happens for slots whose last status code was 3.
	 */
	public boolean allImagesSelected(){
		
		if(headStatusText.getText().toString().equals("未上传")||driverStatusText.getText().toString().equals("未上传")||vehicleStatusText.getText().toString().equals("未上传")||truckStatusText.getText().toString().equals("未上传")){
			
			return false;
			
		}else{
			
			return true;
			
		}

		
	}
	
	public void showSubmitDialog(){
		
		CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(this);
		builder.setTitle("提示信息");
		builder.setMessage("【速达通】亲爱的用户：您的资料已成功提交，我们会在2个工作日内完成后台审核，请耐心等待！审核通过后，即可接单赚钱啦。感谢您的信任！ ");
		
		// The dialog's only button carries an exit-style listener that receives this activity.
		builder.setPositiveButton("确定", new ExitDialogClickListener(this));

		builder.create().show();
		
	}

	@Override
	public void onUploadComplete() {
		
		dismissProgressDialog();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Gallery picks come back with RESULT_OK and are matched only against the pick codes. A
		// successful pick also resets the slot's button text to upload.
		if(resultCode==Activity.RESULT_OK){
			
			switch(requestCode){
			
			case headPickCode:
				headBitmap = ImageUtils.getBitmapFromIntent(this,data);
				if(headBitmap!=null){
					headBytes = AppUtils.bitmapToBytes(headBitmap);
					// The saved path is what the submit branch of onClick checks, so a null or
					// empty path here blocks that slot's upload.
					headImagePath = ImageUtils.saveBitmap(headBitmap);
					headImage.setImageBitmap(headBitmap);
					headImage.setAdjustViewBounds(true);
					headSubmit.setText("上传");
					Logger.log("======上传图片字节数=======:"+headBytes.length);
				
				}else{
					showToast("对不起未能获取到相册图片");
				}
				break;
			
			case driverPickCode:
				driverBitmap = ImageUtils.getBitmapFromIntent(this,data);
				if(driverBitmap!=null){
					driverBytes = AppUtils.bitmapToBytes(driverBitmap);
					driverImagePath = ImageUtils.saveBitmap(driverBitmap);
					driverImage.setImageBitmap(driverBitmap);
					driverImage.setAdjustViewBounds(true);
					driverSubmit.setText("上传");
				}else{
					showToast("对不起未能获取到相册图片");
				}
				break;
			
			case vehiclePickCode:
				vehicleBitmap = ImageUtils.getBitmapFromIntent(this,data);
				if(vehicleBitmap!=null){
					vehicleBytes = AppUtils.bitmapToBytes(vehicleBitmap);
					vehicleImagePath = ImageUtils.saveBitmap(vehicleBitmap);
					vehicleImage.setImageBitmap(vehicleBitmap);
					vehicleImage.setAdjustViewBounds(true);
					vehicleSubmit.setText("上传");
				}else{
					showToast("对不起未能获取到相册图片");
				}
				break;
			
			
			case truckPickCode:
				truckBitmap = ImageUtils.getBitmapFromIntent(this,data);
				if(truckBitmap!=null){
					truckBytes = AppUtils.bitmapToBytes(truckBitmap);
					truckImagePath = ImageUtils.saveBitmap(truckBitmap);
					truckImage.setImageBitmap(truckBitmap);
					truckImage.setAdjustViewBounds(true);
					truckSubmit.setText("上传");
				}else{
					showToast("对不起未能获取到相册图片");
				}
				break;
			
			}
			
			
		}
		
		// Camera results are recognised by result code 101, not RESULT_OK, and must carry a "url"
		// extra; a missing extras bundle would throw here. This branch does not touch the button
		// text.
		if(resultCode==101){
			
			switch(requestCode){
			
			case headCaptureCode:
				
				headBitmap = ImageUtils.loadBitmap(data.getExtras().getString("url"));
				if(headBitmap!=null){
					headBytes = AppUtils.bitmapToBytes(headBitmap);
					headImagePath = ImageUtils.saveBitmap(headBitmap);
					headImage.setImageBitmap(headBitmap);
					headImage.setAdjustViewBounds(true);
				}else{
					showToast("对不起未能获取到拍照图片");
				}
				break;
			
			case driverCaptureCode:
				
				driverBitmap = ImageUtils.loadBitmap(data.getExtras().getString("url"));
				if(driverBitmap!=null){
					driverBytes = AppUtils.bitmapToBytes(driverBitmap);
					driverImagePath = ImageUtils.saveBitmap(driverBitmap);
					driverImage.setImageBitmap(driverBitmap);
					driverImage.setAdjustViewBounds(true);
				}else{
					showToast("对不起未能获取到拍照图片");
				}
				break;
				

			case vehicleCaptureCode:
				
				vehicleBitmap = ImageUtils.loadBitmap(data.getExtras().getString("url"));
				if(vehicleBitmap!=null){
					vehicleBytes = AppUtils.bitmapToBytes(vehicleBitmap);
					vehicleImagePath = ImageUtils.saveBitmap(vehicleBitmap);
					vehicleImage.setImageBitmap(vehicleBitmap);
					vehicleImage.setAdjustViewBounds(true);
				}else{
					showToast("对不起未能获取到拍照图片");
				}
				break;

			case truckCaptureCode:
				
				truckBitmap = ImageUtils.loadBitmap(data.getExtras().getString("url"));
				if(truckBitmap!=null){
					truckBytes = AppUtils.bitmapToBytes(truckBitmap);
					truckImagePath = ImageUtils.saveBitmap(truckBitmap);
					truckImage.setImageBitmap(truckBitmap);
					truckImage.setAdjustViewBounds(true);
				}else{
					showToast("对不起未能获取到拍照图片");
				}
				break;

			}
	
			
		}
		
		// Cleared after every result, whatever the request or result code.
		UserSession.setIsSelectPhoto(false);
		
	}

	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
		
		
		case R.id.image_demo:
			openActivity(CollectMyInformationActivity.this,UploadDemoActivity.class);
			break;
		
		case R.id.head_iv:
			
			// Replacement is refused by comparing the label text with the approved string. A slot
			// whose label has not yet been set by updateStatusView can always be changed.
			if(headStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				// Both codes are stored before showing the popup, so the later result is routed to
				// the head slot's case in onActivityResult.
				pickRequestCode = headPickCode;
				captureRequestCode = headCaptureCode;
				showPopup();
			}
			
			break;
			
		case R.id.head_submit:
			
			if(headStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				// The path is only set after onActivityResult decoded and saved an image for this
				// slot, so this check also ensures headBytes is not null.
				if(TextUtils.isEmpty(headImagePath)){
					
					showToast("请先选择个人头像");
					
				}else{
					
					uploadType = headPickCode;
					// Type 0 is the head image, matching cache key "0".
					uploadImage(0,headBytes);
					
				}
				
			}
			
			
			break;
			
		case R.id.jiashi_iv:
			
			if(driverStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				pickRequestCode = driverPickCode;
				captureRequestCode = driverCaptureCode;
				showPopup();
				
			}
			
			break;
			
		case R.id.jiashi_submit:
			
			if(driverStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				if(TextUtils.isEmpty(driverImagePath)){
					
					showToast("请先选择驾驶证图片");
					
				}else{
					
					uploadType = driverPickCode;
					// Type 3 for the driver image, matching cache key "3".
					uploadImage(3,driverBytes);
					
				}
				
				
			}
			
			break;

		case R.id.xinshi_iv:
			if(vehicleStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
			
				pickRequestCode = vehiclePickCode;
				captureRequestCode = vehicleCaptureCode;
				showPopup();
				
			}
				
			break;
			
		case R.id.xinshi_submit:
			
			if(vehicleStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				if(TextUtils.isEmpty(vehicleImagePath)){
					
					showToast("请先选择行驶证图片");
					
				}else{
					
					uploadType = vehiclePickCode;
					// Type 2 for the vehicle image, matching cache key "2".
					uploadImage(2,vehicleBytes);
					
				}
				
				
			}
			
			break;
			
		case R.id.huoche_iv:
			
			if(truckStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				pickRequestCode = truckPickCode;
				captureRequestCode = truckCaptureCode;
				showPopup();
				
			}
			
			break;
			
		case R.id.huoche_submit:
			
			if(truckStatusText.getText().toString().equals("审核通过")){
				
				showToast("该照片已审核通过无须再上传");
				
			}else{
				
				if(TextUtils.isEmpty(truckImagePath)){
					
					showToast("请先选择货车图片");
					
				}else{
					
					uploadType = truckPickCode;
					// Type 4 for the truck image, matching cache key "4".
					uploadImage(4,truckBytes);
					
				}
				
				
			}
			
			break;
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_myinformation);
		// Order matters: initData sets bitmaps on the views and popup anchors that bindViews looks
		// up, and updateAllStatus writes into those same views.
		bindViews();
		initData();
		initCallback();
		updateAllStatus();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		
		// If an upload started earlier is still running when the screen returns, the progress
		// dialog is shown again. onUploadComplete dismisses it.
		if(UploadService.getInstance().isUploading){
			
			showProgressDialog();
			setProgressMessage("上传图片正在处理中,请稍后");
			
		}
		
	}
}
