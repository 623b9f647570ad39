/*
 * Collects four photos (head, driver licence, vehicle licence, truck), previews each one, uploads
 * each one on request and shows each one's audit state. Tapping a photo stores that slot's album
 * and camera codes in pickTarget and cameraTarget and opens a bottom popup whose buttons share
 * photoChooseListener. onActivityResult first splits on the request code (album or camera), then
 * on the stored target, and fills that slot's bitmap, byte array and Base64 string. A submit tap
 * checks the slot's Base64 string, records uploadType and sends the bytes with a per-slot type
 * number. refreshAuditStates writes session states into the status texts, and those texts then
 * drive the "审核通过" checks and allPhotosUploaded.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.DisplayOptions;
import com.meltelix.tchy.consignee.util.ImageUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.io.File;

/**
 * 信息采集
 */
public class CollectInformationActivity extends BaseActivity {

    /**父布局*/
    private LinearLayout parentLayout;

    /**上传演示*/
    private TextView imageDemo;

    /**上传图片方式的弹出对话框*/
    PopupWindow photoPopup;

    /**
     * onActivityResult compares against these two codes; a result with any other request code is
     * ignored.
     */
    int albumRequestCode = 96;//相册请求Code
    int cameraRequestCode = 97;//相机请求Code
    /**
     * Set to a slot's album code just before an upload, so it records which slot the request is
     * for. The start value 98 matches no slot.
     */
    int uploadType = 98;//上传(哪张)图片的类型
    /**
     * The album branch of onActivityResult switches on this. The start value 99 matches no album
     * code (100–103), so an album result that arrives before any photo tap changes nothing.
     */
    int pickTarget = 99;//选择图片的类型
    /**
     * The camera branch switches on this. The start value 199 matches no camera code (200–203).
     */
    private int cameraTarget = 199;//选择相机的类型

    /**
     * cameraFilePath and cameraFile are passed to insertImageToMediaStore in the camera branch, so
     * they must be set before a camera result arrives.
     */
    String cameraFilePath;//相机文件路径
    File cameraFile;
    String photoTempPath;
    String photoTempName;

    int vehicleVersion;
    int driverVersion;
    int truckVersion;
    int cachedVehicleVersion;
    int cachedDriverVersion;
    int cachedTruckVersion;

    /**头像显示控件*/
    ImageView headIv;
    ImageView headStatusIv;
    TextView headStatusTv;
    TextView headSubmit;
    /**
     * Holds the Base64 form of the chosen head photo. The submit handler only tests it for
     * emptiness, and it is always set in the same step as headImgData, so a non-empty value means
     * the byte array is ready to send.
     */
    private String headImgPath;
    Bitmap headBitmap=null;//上传的用户头像文件

    /**
     * Album codes are 100–103 and each camera code is its album code plus 100; for example, the
     * driver licence uses 101 and 201. They are final constants so they can serve as switch case
     * labels.
     */
    private final int headAlbumCode = 100;
    private final int headCameraCode = headAlbumCode+100;
    private byte[] headImgData;//头像的字节数组

    //驾驶证
    ImageView driverIv;
    ImageView driverStatusIv;
    TextView driverStatusTv;
    TextView driverSubmit;
    Bitmap driverBitmap=null;
    private String driverLicensePath;
    private final int driverAlbumCode = 101;
    private final int driverCameraCode = driverAlbumCode+100;
    private byte[] driverLicenseData;

    //行驶证
    ImageView vehicleLicenseIv;
    ImageView vehicleLicenseStatusIv;
    TextView vehicleLicenseStatusTv;
    TextView vehicleLicenseSubmit;
    Bitmap vehicleBitmap=null;
    private String vehicleLicensePath;
    private final int vehicleAlbumCode = 102;
    private final int vehicleCameraCode = vehicleAlbumCode+100;
    private byte[] vehicleLicenseData;

    //货车
    ImageView truckIv;
    ImageView truckStatusIv;
    TextView truckStatusTv;
    TextView truckSubmit;
    Bitmap truckBitmap=null;
    private String truckPhotoPath;
    private final int truckAlbumCode = 103;
    private final int truckCameraCode = truckAlbumCode+100;
    private byte[] truckPhotoData;

    /**
     * Numbers the camera files, so that each capture is written to a new file.
     */
    int captureCount =0;

    /** 显示选择图片的弹出窗口*/
    private void showPhotoPopup(){
        // Relies on initPhotoPopup having run, which initData does; before that, photoPopup is
        // null.
        photoPopup.showAtLocation(parentLayout, Gravity.BOTTOM,0, 0);
    }

    ContentResolver contentResolver;
    private GeneralTopView topBar;

    /**
     * 下载图片数据
     * type: 图片类型
     */
    public void downloadImage(byte type){
        //判断网络的状态
        int netWorkStateCode = NetworkUtils.getNetworkType(this);
        // A network type of -1 is taken as no usable network: the user gets a toast and the
        // network-settings dialog, and no request is sent.
        if(netWorkStateCode == -1){
            showToast("网络环境不好，请检查网络或者稍候再试");
            DialogManager.getInstance().showNetworkSettingsDialog(this, true, true).show();
        }else {
            // Passes the byte type to the request factory; the reply goes to a
            // CollectInformationEmptyCallback.
            this.requestData(RequestFactory.buildImageDownloadRequest(type), new CollectInformationEmptyCallback(this), true, "正在下载头像数据...", true);
        }
    }

    /**
     *上传图片数据
     */
    public void uploadImage(int type,byte[] bytes){
        // The request carries the type, the byte count and the bytes. A null array would throw at
        // bytes.length, so callers only reach this after their Base64 string has been set, which
        // happens together with the array.
        this.requestData(RequestFactory.buildUploadAvatarRequest(type,bytes.length, bytes), new CollectInformationCallback(this),true,"正在上传图片数据",true);
    }

    public void registerCallback() {
        setHandler(new CollectInformationHandler(this));
    }

    public void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.my_collect_parent);

        //头像
        headIv = (ImageView) findViewById(R.id.head_iv);
        headStatusIv = (ImageView) findViewById(R.id.head_status);
        headStatusTv = (TextView) findViewById(R.id.head_status_tv);
        headSubmit = (TextView) findViewById(R.id.head_submit);
        // The submit buttons and the demo link send taps to this activity's onClick, which tells
        // them apart by view id.
        headSubmit.setOnClickListener(this);

        //驾驶证
        driverIv = (ImageView)findViewById(R.id.jiashi_iv);
        driverStatusIv = (ImageView)findViewById(R.id.jiashi_status);
        driverStatusTv = (TextView)findViewById(R.id.jiashi_status_tv);
        driverSubmit = (TextView)findViewById(R.id.jiashi_submit);
        driverSubmit.setOnClickListener(this);

        //行驶证
        vehicleLicenseIv = (ImageView)findViewById(R.id.xinshi_iv);
        vehicleLicenseStatusIv = (ImageView)findViewById(R.id.xinshi_status);
        vehicleLicenseStatusTv = (TextView)findViewById(R.id.xinshi_status_tv);
        vehicleLicenseSubmit = (TextView)findViewById(R.id.xinshi_submit);
        vehicleLicenseSubmit.setOnClickListener(this);

        //货车
        truckIv = (ImageView)findViewById(R.id.huoche_iv);
        truckStatusIv = (ImageView)findViewById(R.id.huoche_status);
        truckStatusTv = (TextView)findViewById(R.id.huoche_status_tv);
        truckSubmit = (TextView)findViewById(R.id.huoche_submit);
        truckSubmit.setOnClickListener(this);

        //返回按钮
        findViewById(R.id.comtop_return).setOnClickListener(new CollectBackClickListener(this));

        //上传图片演示
        imageDemo = (TextView)findViewById(R.id.image_demo);
        imageDemo.setOnClickListener(this);
    }

    public void initData() {
        topBar = (GeneralTopView)findViewById(R.id.com_title_bar);
        topBar.setTitle("信息采集");

        // The popup is built here so it exists before any tap can show it. The content resolver is
        // kept for the camera branch of onActivityResult.
        this.initPhotoPopup();
        contentResolver = getContentResolver();
        //用户信息代表头像
        if(!TextUtils.isEmpty(PictureSession.getHeadImageUrl())){
            App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(), headIv, DisplayOptions.createRoundedDisplayOptions(true, 0, R.drawable.ic_launcher));
        }

        //行驶证
        if(!TextUtils.isEmpty(PictureSession.getRunningImageUrl())){
            App.getImageLoader().displayImage(PictureSession.getRunningImageUrl(),vehicleLicenseIv, DisplayOptions.createRoundedDisplayOptions(true, 0, R.drawable.ic_launcher));
        }

        //驾驶证
        if(!TextUtils.isEmpty(PictureSession.getDriverImageUrl())){
            App.getImageLoader().displayImage(PictureSession.getDriverImageUrl(),driverIv, DisplayOptions.createRoundedDisplayOptions(true, 0, R.drawable.ic_launcher));
        }

        //货车
        if(!TextUtils.isEmpty(PictureSession.getCarImageUrl())){
            App.getImageLoader().displayImage(PictureSession.getCarImageUrl(), truckIv, DisplayOptions.createRoundedDisplayOptions(true, 0, R.drawable.ic_launcher));
        }
    }

    @Override
    public void onClick(View v) {
        // Each photo and submit case first compares the status text with "审核通过", which
        // updateAuditState writes for state 0, so an approved photo cannot be picked again or sent
        // again.
        switch (v.getId()){
            case R.id.image_demo://上传演示
                startActivityWithTransition(CollectInformationActivity.this, UploadDemoActivity.class);
                break;
            case R.id.head_iv: //头像(拍照)
                if(headStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    // Both targets are set together, so the result is routed to the same slot
                    // whichever popup button is used; for the driver licence this gives 101 and
                    // 201.
                    pickTarget =headAlbumCode;
                    cameraTarget = headCameraCode;
                    this.showPhotoPopup();
                }
                break;
            case R.id.head_submit://头像(上传)
                if(headStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    // An empty Base64 string means no photo has been chosen for this slot in this
                    // session.
                    if(TextUtils.isEmpty(headImgPath)){
                        showToast("请先选择个人头像");
                    }else{
                        uploadType = headAlbumCode;
                        // The upload type numbers are 0 for the head photo, 3 for the driver
                        // licence, 2 for the vehicle licence and 4 for the truck.
                        uploadImage(0,headImgData);
                    }
                }
                break;
            case R.id.jiashi_iv: //驾驶证(拍照)
                if(driverStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    pickTarget =driverAlbumCode;
                    cameraTarget = driverCameraCode;
                    this.showPhotoPopup();
                }
                break;
            case R.id.jiashi_submit://驾驶证(上传)
                if(driverStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    if(TextUtils.isEmpty(driverLicensePath)){
                        showToast("请先选择驾驶证图片");
                    }else{
                        uploadType = driverAlbumCode;
                        uploadImage(3,driverLicenseData);
                    }
                }
                break;
            case R.id.xinshi_iv://行驶证(拍照)
                if(vehicleLicenseStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    pickTarget =vehicleAlbumCode;
                    cameraTarget = vehicleCameraCode;
                    this.showPhotoPopup();
                }
                break;
            case R.id.xinshi_submit://行驶证(上传)
                if(vehicleLicenseStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    if(TextUtils.isEmpty(vehicleLicensePath)){
                        showToast("请先选择行驶证图片");
                    }else{
                        uploadType = vehicleAlbumCode;
                        uploadImage(2,vehicleLicenseData);
                    }
                }
                break;
            case R.id.huoche_iv://货车(拍照)
                if(truckStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    pickTarget =truckAlbumCode;
                    cameraTarget = truckCameraCode;
                    this.showPhotoPopup();
                }
                break;
            case R.id.huoche_submit://货车(上传)
                if(truckStatusTv.getText().toString().equals("审核通过")){
                    showToast("该照片已审核通过无须再上传");
                } else {
                    if(TextUtils.isEmpty(truckPhotoPath)){
                        showToast("请先选择货车图片");
                    }else{
                        uploadType = truckAlbumCode;
                        uploadImage(4,truckPhotoData);
                    }
                }
                break;
        }
    }


    /**
     * 初始化选择图片的弹出窗口
     */
    public void initPhotoPopup(){
        // The layout is inflated without a parent, and the capture and local-picture buttons share
        // the one listener.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_photo_choose, null);
        Button capture = (Button) contentView.findViewById(R.id.pop_btn_capture);
        Button localPicture = (Button) contentView.findViewById(R.id.pop_btn_local_picture);
        capture.setOnClickListener(photoChooseListener);
        localPicture.setOnClickListener(photoChooseListener);
        // The popup spans the full width and wraps its height. A background drawable is set so
        // that, together with setOutsideTouchable, a touch outside the popup can dismiss it.
        photoPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        photoPopup.setBackgroundDrawable(new ColorDrawable(0xccffffff));
        photoPopup.setOutsideTouchable(true);
        photoPopup.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * popwindow的监听事件
     */
    private View.OnClickListener photoChooseListener = new PictureSourceClickListener(this);

    /**
     * 刷新头像、驾驶证、行驶证、货车的审核状态
     */
    public void refreshAuditStates(){
        // The head state comes from UserSession and the other three from PictureSession. The hint
        // strings shown for state 3 are the same strings allPhotosUploaded tests for, so a change
        // to one must be made to the other.
        updateAuditState(headSubmit,headStatusTv,headStatusIv, UserSession.getHeadImgState(),"未上传");
        updateAuditState(driverSubmit,driverStatusTv,driverStatusIv,PictureSession.getDriverImgState(),"驾龄需满半年");
        updateAuditState(vehicleLicenseSubmit, vehicleLicenseStatusTv, vehicleLicenseStatusIv, PictureSession.getVehicleImgState(), "车龄不超7年");
        updateAuditState(truckSubmit,truckStatusTv,truckStatusIv,PictureSession.getCarImgState(),"未上传");
    }

    /**
     * 根据图片审核状态更新状态文字、图标和按钮文字
     */
    public void updateAuditState(TextView btn,TextView statusTv, ImageView statusIv, int state,String hint){
        // States 0–3 map to approved, pending, rejected and not yet uploaded. Any other value
        // leaves all three views unchanged.
        switch (state){
            case 0: //已通过
                statusTv.setText("审核通过");
                statusIv.setImageResource(R.drawable.iv_photo_ok);
                btn.setText("成功");
                break;
            case 1: //待审核
                statusTv.setText("待审核");
                statusIv.setImageResource(R.drawable.iv_waitting);
                btn.setText("重新上传");
                break;
            case 2: //未通过
                statusTv.setText("审核失败");
                statusIv.setImageResource(R.drawable.iv_photo_refuse);
                btn.setText("重新上传");
                break;
            case 3://待上传
                statusTv.setText(hint);
                statusIv.setImageResource(R.drawable.iv_photo_hiatus);
                btn.setText("上传");
                break;
        }
    }

    /**
     * 判断4张图片是否都上传过了
     */
    public boolean allPhotosUploaded(){
        // Returns true only if no status text still shows its not-uploaded hint. For example,
        // driver state 3 shows "驾龄需满半年", so the result is false. States 1 and 2 count as uploaded.
        return !headStatusTv.getText().toString().equals("未上传") && !driverStatusTv.getText().toString().equals("驾龄需满半年") && !vehicleLicenseStatusTv.getText().toString().equals("车龄不超7年") && !truckStatusTv.getText().toString().equals("未上传");
    }

    /**
     * 弹出资料提交成功的提示对话框
     */
    public void showTipDialog(){
        CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(this);
        builder.setTitle("提示信息");
        builder.setMessage("【速达物流】亲爱的用户：您的资料已成功提交，我们会在2个工作日内完成后台审核，请耐心等待！审核通过后，即可接单赚钱啦。感谢您的信任！ ");
        // The confirm button's action is in ExitDialogClickListener, which is built with this
        // activity.
        builder.setPositiveButton("确定", new ExitDialogClickListener(this));
        builder.create().show();
    }

    /**
     *处理系统相机或者相册的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album results are read with loadBitmapFromIntent. On success, the slot's byte array,
        // Base64 string and preview are set together, and the submit text becomes "上传". If the
        // bitmap is null, a toast is shown and the slot's earlier data is kept.
        if(requestCode == albumRequestCode){ //相册
            switch (pickTarget) {
                case headAlbumCode:
                    headBitmap = ImageUtils.loadBitmapFromIntent(this, data);
                    if(headBitmap != null) {
                        headImgData = AppUtils.bitmapToBytes(headBitmap);
                        headImgPath = ImageUtils.bitmapToBase64(headBitmap);
                        headIv.setImageBitmap(headBitmap);
                        headIv.setAdjustViewBounds(true);
                        headSubmit.setText("上传");
                        // Only the head slot logs the size of the encoded byte array.
                        LogUtil.Logger.log("======上传图片字节数=======:" + headImgData.length);
                    } else {
                        showToast("对不起未能获取到相册图片");
                    }
                    break;
                case driverAlbumCode: //驾驶证
                    driverBitmap = ImageUtils.loadBitmapFromIntent(this, data);
                    if(driverBitmap != null) {
                        driverLicenseData = AppUtils.bitmapToBytes(driverBitmap);
                        driverLicensePath = ImageUtils.bitmapToBase64(driverBitmap);
                        driverIv.setImageBitmap(driverBitmap);
                        driverIv.setAdjustViewBounds(true);
                        driverSubmit.setText("上传");
                    } else {
                        showToast("对不起未能获取到相册图片");
                    }
                    break;
                case vehicleAlbumCode://行驶证
                    vehicleBitmap = ImageUtils.loadBitmapFromIntent(this,data);
                    if(vehicleBitmap != null){
                        vehicleLicenseData = AppUtils.bitmapToBytes(vehicleBitmap);
                        vehicleLicensePath = ImageUtils.bitmapToBase64(vehicleBitmap);
                        vehicleLicenseIv.setImageBitmap(vehicleBitmap);
                        vehicleLicenseIv.setAdjustViewBounds(true);
                        vehicleLicenseSubmit.setText("上传");
                    } else {
                        showToast("对不起未能获取到相册图片");
                    }
                    break;
                case truckAlbumCode://货车
                    truckBitmap = ImageUtils.loadBitmapFromIntent(this,data);
                    if(truckBitmap != null){
                        truckPhotoData = AppUtils.bitmapToBytes(truckBitmap);
                        truckPhotoPath = ImageUtils.bitmapToBase64(truckBitmap);
                        truckIv.setImageBitmap(truckBitmap);
                        truckIv.setAdjustViewBounds(true);
                        truckSubmit.setText("上传");
                    } else {
                        showToast("对不起未能获取到相册图片");
                    }
                    break;
            }
        } else if(requestCode == cameraRequestCode){ //相机
            switch (cameraTarget){
                case headCameraCode: //头像
                    // Camera results first go through insertImageToMediaStore with the saved path,
                    // resolver and file, then through loadRotatedBitmap. Unlike the album branch,
                    // this branch leaves the submit text as it was.
                    headBitmap =ImageUtils.loadRotatedBitmap(ImageUtils.insertImageToMediaStore(this,cameraFilePath,contentResolver,cameraFile));
                    if(headBitmap != null){
                        headImgData = AppUtils.bitmapToBytes(headBitmap);
                        headImgPath = ImageUtils.bitmapToBase64(headBitmap);
                        headIv.setImageBitmap(headBitmap);
                        headIv.setAdjustViewBounds(true);
                    } else {
                        showToast("对不起未能获取到拍照图片");
                    }
                    break;
                case driverCameraCode://驾驶证
                    driverBitmap = ImageUtils.loadRotatedBitmap(ImageUtils.insertImageToMediaStore(this, cameraFilePath, contentResolver, cameraFile));
                    if(driverBitmap != null){
                        driverLicenseData = AppUtils.bitmapToBytes(driverBitmap);
                        driverLicensePath = ImageUtils.bitmapToBase64(driverBitmap);
                        driverIv.setImageBitmap(driverBitmap);
                        driverIv.setAdjustViewBounds(true);
                    } else {
                        showToast("对不起未能获取到拍照图片");
                    }
                    break;
                case vehicleCameraCode://行驶证
                    vehicleBitmap = ImageUtils.loadRotatedBitmap(ImageUtils.insertImageToMediaStore(this,cameraFilePath,contentResolver,cameraFile));
                    if(vehicleBitmap != null){
                        vehicleLicenseData = AppUtils.bitmapToBytes(vehicleBitmap);
                        vehicleLicensePath = ImageUtils.bitmapToBase64(vehicleBitmap);
                        vehicleLicenseIv.setImageBitmap(vehicleBitmap);
                        vehicleLicenseIv.setAdjustViewBounds(true);
                    } else {
                        showToast("对不起未能获取到拍照图片");
                    }
                    break;
                case truckCameraCode:
                    truckBitmap = ImageUtils.loadRotatedBitmap(ImageUtils.insertImageToMediaStore(this,cameraFilePath,contentResolver,cameraFile));
                    if(truckBitmap != null){
                        truckPhotoData = AppUtils.bitmapToBytes(truckBitmap);
                        truckPhotoPath = ImageUtils.bitmapToBase64(truckBitmap);
                        truckIv.setImageBitmap(truckBitmap);
                        truckIv.setAdjustViewBounds(true);
                    } else {
                        showToast("对不起未能获取到拍照图片");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound before initData loads images into them, and
        // refreshAuditStates needs the bound status views.
        this.setContentView(R.layout.activity_collect_myinformation);
        initViews();
        initData();
        registerCallback();
        refreshAuditStates();
    }

    @Override
    protected void onDestroy() {
        // Only calls the parent; no state of this screen is released here.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the app's current activity is this screen whenever it is in
        // front.
        App.getInstance().setCurrentActivity(CollectInformationActivity.this);
    }
}
