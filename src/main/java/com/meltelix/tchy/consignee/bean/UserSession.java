/*
 * Stores the signed-in user's profile, location, last order id and a set of app flags as key/value
 * entries in the PreferenceStore singleton. Each key has its own static setter/getter pair, and
 * the class keeps no state of its own. Every setter writes straight to the store, and every getter
 * passes its own default for a missing key, so defaults differ by field: empty string, 0, -1,
 * false, true or a fixed text. clearUserData resets a subset of account keys. exitUser builds on
 * that reset to end the session: it cancels notifications, sets exit flags, clears data, marks the
 * socket disconnected, optionally sends a logout, finishes tracked activities and opens the login
 * screen. Location, order id and many flags are touched by neither reset, so they survive a
 * logout.
 */
package com.meltelix.tchy.consignee.bean;

import android.content.Intent;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.PreferenceStore;
import com.meltelix.tchy.consignee.service.ServiceManager;

/**
 * 用户信息管理
 *
 */
public class UserSession {

	
	/**
	 * Stored under "province"; getProvince returns "" until this is called, and neither
	 * clearUserData nor exitUser resets it.
	 */
	public static void setProvince(String province){
		PreferenceStore.getInstance().commitString("province", province);
	}
	
	public static String getProvince(){
		return PreferenceStore.getInstance().getString("province", "");
	}
	
	/**
	 * 保存用户经度
	 * @param longitude
	 */
	public static void setLongitude(double longitude){
		// The double is stored as text through string concatenation, so 113.26 becomes "113.26".
		// The key is spelled "longtitude" here and in getLongitude, and both must keep that same
		// spelling to find the value.
		PreferenceStore.getInstance().commitString("longtitude", longitude+"");
	}
	/**
	 * 获取用户经度
	 */
	public static String getLongitude(){
		return PreferenceStore.getInstance().getString("longtitude", "");
	}
	
	/**
	 * Stored as text like longitude, so getLatitude returns a String ("" if never set), and a
	 * caller wanting a number has to parse it.
	 */
	public static void setLatitude(double latitude){
		PreferenceStore.getInstance().commitString("latitude", latitude+"");
	}
	public static String getLatitude(){
		return PreferenceStore.getInstance().getString("latitude", "");
	}
	
	/**
	 * 保存订单ID
	 * @param orderId
	 */
	public static void setOrderId(String orderId){
		// Keeps only one order id; each call overwrites the previous one, and logout leaves it in
		// place.
		PreferenceStore.getInstance().commitString("orderid", orderId);
	}
	
	/**
	 * 获取保存的订单ID
	 */
	public static String getOrderId(){
		return PreferenceStore.getInstance().getString("orderid", "");
	}
	
	/**
	 * Defaults to false, and clearUserData writes false, so it reads false both before the first
	 * login and after any logout.
	 */
	public static boolean getUserLogin() {
		return  PreferenceStore.getInstance().getBoolean("user_login", false);
	}
	
	public static void setUserLogin(boolean islogin) {
		PreferenceStore.getInstance().commitBoolean("user_login", islogin);
	}
	
	public static void setIsInitiativeExit(boolean isInitiative){
		 PreferenceStore.getInstance().commitBoolean("user_is_initiative_exit", isInitiative);
	}
	/**
	 * Unlike most flags here, the default is true, so a store that never had this key reads as if
	 * the user had already exited on their own; exitUser also sets it to true.
	 */
	public static boolean isInitiativeExit() {
		return PreferenceStore.getInstance().getBoolean("user_is_initiative_exit", true);
	}
	public static void setIsNeedPlayVoice(boolean isPlayVoice){
		PreferenceStore.getInstance().commitBoolean("user_is_need_playvoice",isPlayVoice);
	}
	/**
	 * Defaults to true, so voice playback counts as wanted until it is explicitly turned off.
	 */
	public static boolean getIsNeedPlayVoice(){
		return PreferenceStore.getInstance().getBoolean("user_is_need_playvoice",true);
	}
	public static void setIsFirstUse(boolean isFirstUse){
		PreferenceStore.getInstance().commitBoolean("user_is_firstuse", isFirstUse);
	}
	public static boolean getIsFirstUse(){ 
		return  PreferenceStore.getInstance().getBoolean("user_is_firstuse", false);
	}
	
	public static void setUserId(long userid) {
		PreferenceStore.getInstance().commitLong("user_new_id", userid);
	}
	public static long getUserId() {
		// -1 means no user; clearUserData writes the same value back, so callers can test for -1
		// to detect a logged-out state.
		return PreferenceStore.getInstance().getLong("user_new_id", -1);
	}
	public static void setUserName(String userName) {
		PreferenceStore.getInstance().commitString("username", userName);
	}
	public static String getUserName() {
		return PreferenceStore.getInstance().getString("username", "");
	}
	
	/**
	 * The password is kept as given under "password"; clearUserData overwrites it with an empty
	 * string.
	 */
	public static void setPassword(String password) {
		PreferenceStore.getInstance().commitString("password", password);
	}
	
	public static String getPassword() {
		return PreferenceStore.getInstance().getString("password", "");
	}
	
	public static void setNickName(String nickName) {
		PreferenceStore.getInstance().commitString("nickname", nickName);
	}
	public static String getNickName() {
		return PreferenceStore.getInstance().getString("nickname", "");
	}
	
	/**
	 * Amount is kept as text, not a number; it reads "" when unset and after clearUserData.
	 */
	public static String getTotalAmount() {
		return PreferenceStore.getInstance().getString("amount", "");
	}
	public static void setTotalAmount(String totalAmount) {
		PreferenceStore.getInstance().commitString("amount", totalAmount);
	}
	public static void setCarNumber(String carNumber) {
		PreferenceStore.getInstance().commitString("carnumber", carNumber);
	}
	public static String getCarNumber() {
		return PreferenceStore.getInstance().getString("carnumber", "");
	}
	
	/**
	 * 是否需要检测网络
	 * @param isNeedCheckNet
	 */
	public static void setIsNeedCheckNet(boolean isNeedCheckNet){
		PreferenceStore.getInstance().commitBoolean("is_need_checknet", isNeedCheckNet);
	}
	public static boolean getIsNeedCheckNet(){
		return PreferenceStore.getInstance().getBoolean("is_need_checknet",false);
	}
	
	
	
	/**
	 * clearUserData writes 0, the same as the getter's default, so a cleared level and a never-set
	 * level read alike.
	 */
	public static void setStarLevel(int starLevel) {
		PreferenceStore.getInstance().commitInt("starLevel", starLevel);
	}
	public static int getStarLevel(){
		return PreferenceStore.getInstance().getInt("starLevel", 0);
	}
	
	public static void setCarType(int carType) {
		PreferenceStore.getInstance().commitInt("carType", carType);
	}
	public static int getCarType(){
		// The unset default is -1, but clearUserData writes 0, so "never set" and "cleared" read
		// differently here.
		return PreferenceStore.getInstance().getInt("carType", -1);
	}
	
	
	/**
	 * exitUser is the only caller in this class, and it always passes true; nothing here resets it
	 * to false.
	 */
	public static void setIsOtherLogin(boolean isOtherLogin) {
		PreferenceStore.getInstance().commitBoolean("isother_login", isOtherLogin);
	}
	public static boolean getIsOtherLogin(){
		return PreferenceStore.getInstance().getBoolean("isother_login", false);
	}
	
	
	public static void setMobile(String mobile) {
		PreferenceStore.getInstance().commitString("mobile", mobile);
	}
	public static String getMobile() {
		return PreferenceStore.getInstance().getString("mobile", "");
	}
	
	public static void setState(int state) {
		PreferenceStore.getInstance().commitInt("state", state);
	}
	
	/**
	 * The default -1 matches the value clearUserData writes, so "never set" and "cleared" both
	 * read -1.
	 */
	public static int getState() {
		return PreferenceStore.getInstance().getInt("state", -1);
	}
	
	public static void setIsWorking(boolean isWorking){
		PreferenceStore.getInstance().commitBoolean("user_is_working",isWorking);
	}
	public static boolean getIsWorking(){
		return PreferenceStore.getInstance().getBoolean("user_is_working",false);
	}
	
	
	/**
	 * Writes the key "user_connect_working", which is read back by getWorkingChanged, not by
	 * getIsWorking.
	 */
	public static void setIsWorkingChanged(boolean isWorking){
		PreferenceStore.getInstance().commitBoolean("user_connect_working",isWorking);
	}
	public static boolean getWorkingChanged(){
		return PreferenceStore.getInstance().getBoolean("user_connect_working",false);
	}
	
	
	/**
	 * exitUser sets this to true, and clearUserData does not reset it.
	 */
	public static void setIsMyExit(boolean isMyexit){
		PreferenceStore.getInstance().commitBoolean("user_my_exit",isMyexit);
	}
	
	
	public static boolean isMyExit(){
		return PreferenceStore.getInstance().getBoolean("user_my_exit",false);
	}
	
	/**
	 * 是否完全登录过
	 * @param isReallyLogin
	 */
	public static void  setReallyLogin(boolean isReallyLogin){
		// Not reset by clearUserData or exitUser, so it stays true across logouts once set.
		PreferenceStore.getInstance().commitBoolean("user_really_login", isReallyLogin);
	}
	
	/**
	 * 获取是否是完全登录过
	 */
	public static boolean getReallyLogin() {
		return PreferenceStore.getInstance().getBoolean("user_really_login",false);
	}
	
	
	
	/**
	 * 记录当前工作状态
	 * 
	 * @param operate
	 */
	public static void setWorkState(int operate) {
		// Stored as an int defaulting to 0; the logout path does not reset it.
		PreferenceStore.getInstance().commitInt("user_work_state", operate);
	}
	
	public static int getWorkState() {
		return PreferenceStore.getInstance().getInt("user_work_state", 0);
	}
	
	/**
	 * Writes the "no user" values: -1 for id and state, 0 for star level and car type, "" for the
	 * text fields, and false for login and working. That is twelve separate store writes, not one
	 * batch. Image, location, order id and the other flags are left as they are.
	 */
	public static void clearUserData() {
		setUserId(-1);
		setUserName("");
		setPassword("");
		setNickName("");
		setCarNumber("");
		setStarLevel(0);
		setCarType(0);
		setState(-1);
		setMobile("");
		setTotalAmount("");
		setUserLogin(false);
		setIsWorking(false);
	}

	/**
	 * Order matters: the exit flags and auto-login are set before the account data is cleared.
	 * sendLogout, when cancelATM is true, runs after clearUserData has already set the stored user
	 * id to -1. The tracked activities are finished before the login screen is started.
	 */
	public static void exitUser(boolean cancelATM) {
		// The shared notification manager may be null, so cancelAll is only called when it has
		// been set.
		if (CommonUtils.notificationManager != null) {
			CommonUtils.notificationManager.cancelAll();
		}
		setIsInitiativeExit(true);
		setIsOtherLogin(true);
		// Auto-login is turned off here rather than in clearUserData, so a plain data clear keeps
		// it.
		PreferenceStore.getInstance().commitBoolean("IS_AUTO_LOGIN", false);
		clearUserData();
		// Only a field on the socket client singleton is changed here; no method is called on it.
		SocketClient.getInstance().connected=false;
		setIsMyExit(true);
		PictureSession.setImageNull();
		// Only when cancelATM is true is the logout sent to the server on the way out.
		if(cancelATM)
			ServiceManager.getInstance().sendLogout();
		ActivityStack.getInstance().finishAll();
		// Started from the App object rather than an activity, so FLAG_ACTIVITY_NEW_TASK is added,
		// which Android requires when a non-activity context starts an activity.
		Intent intent = new Intent(App.instance,LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getInstance().startActivity(intent);
		
	}
	
	/**
	 * clearUserData does not reset the image entry, so it stays stored across logouts.
	 */
	public static void setUserImage(String imageurl) {
		PreferenceStore.getInstance().commitString("user_image", imageurl);
		
	}
	
	public static String getUserImage() {
		return PreferenceStore.getInstance().getString("user_image", "");
	}
	
	
	public static void setIsSelectPhoto(boolean isSelect) {
		PreferenceStore.getInstance().commitBoolean("user_is_select_photo", isSelect);
	}
	
	
	public static boolean isSelectPhoto() {
		return PreferenceStore.getInstance().getBoolean("user_is_select_photo", false);
	}
	
	
	public static void setUserRecommend(String recommend) {
		PreferenceStore.getInstance().commitString("user_recommend", recommend);
	}
	/**
	 * Unlike the other getters, the caller supplies the default returned when no value is stored.
	 */
	public static String getUserRecommend(String defaultValue) {
		return PreferenceStore.getInstance().getString("user_recommend", defaultValue);
	}
	
	
	public static void setIncome(int income) {
		PreferenceStore.getInstance().commitInt("user_income", income);
	}
	
	public static int getIncome() {
		return PreferenceStore.getInstance().getInt("user_income", 0);
	}
	public static void setBeforeUser(int beforeuser) {
		PreferenceStore.getInstance().commitInt("user_before_user", beforeuser);
	}
	
	public static int getBeforeUser() {
		return PreferenceStore.getInstance().getInt("user_before_user", 0);
	}
	
	public static boolean getIsSetPayPass() {
		return PreferenceStore.getInstance().getBoolean("user_is_set_paypass", false);
	}
	
	
	public static void setIsSetPayPass(boolean isSetpass) {
		PreferenceStore.getInstance().commitBoolean("user_is_set_paypass", isSetpass);
	}
	
	
	/**
	 * Kept as an int that defaults to 0, not as a boolean.
	 */
	public static void setIsVipDriver(int isVipDriver) {
		PreferenceStore.getInstance().commitInt("user_is_vip", isVipDriver);
	}
	
	public static int getIsVipDriver() {
		return PreferenceStore.getInstance().getInt("user_is_vip", 0);
	}
	
	
	public static void setAcceptCount(int acceptCount) {
		PreferenceStore.getInstance().commitInt("user_accept_count", acceptCount);
	}
	
	public static int getAcceptCount() {
		return PreferenceStore.getInstance().getInt("user_accept_count", 0);
	}
	
	
	/**
	 * Stored as a long with default 0, so no stored points and zero points read the same.
	 */
	public static void setPoint(long point) {
		PreferenceStore.getInstance().commitLong("point", point);
	}
	public static long getPoint() {
		return PreferenceStore.getInstance().getLong("point", 0);
	}
	
	
	public static void setFirstStartApp(boolean isFirstStartApp){
	    PreferenceStore.getInstance().commitBoolean("firststartapp", isFirstStartApp);
	}
	public static boolean isFirstStartApp(){
		// Defaults to false, so a store that never had this key reads as not-first-start.
		return PreferenceStore.getInstance().getBoolean("firststartapp", false);
	}
	
	public static void setFirstLocal(boolean isFirstLocal){
		PreferenceStore.getInstance().commitBoolean("firstlocal", isFirstLocal);
	}
	public static boolean isFirstLocal(){
		return PreferenceStore.getInstance().getBoolean("firstlocal", false);
	}
	
	public static void setIsHaveAuthcode(boolean isHaveAuthcode){
		PreferenceStore.getInstance().commitBoolean("is_have_auth_code", isHaveAuthcode);
	}
	public static boolean isHaveAuthcode(){
		return PreferenceStore.getInstance().getBoolean("is_have_auth_code", false);
	}
	
	
	public static void setHeadImgState(int headImgState){
		PreferenceStore.getInstance().commitInt("headImgState", headImgState);
	}
	public static int getHeadImgState(){
		// Defaults to -1, which is distinct from any state stored as 0 or above.
		return PreferenceStore.getInstance().getInt("headImgState", -1);
	}
	
	
	public static void setAddress(String address){
		// Stored under the key "addrdesc", which getAddress also reads.
		PreferenceStore.getInstance().commitString("addrdesc", address);
	}
	public static String getAddress(){
		return PreferenceStore.getInstance().getString("addrdesc", "");
	}
	
	
	public static void setDistrict(String district){
		PreferenceStore.getInstance().commitString("district", district);
	}
	public static String getDistrict(){
		return PreferenceStore.getInstance().getString("district", "");
	}
	
	public static void setCity(String city){
		PreferenceStore.getInstance().commitString("city", city);
	}
	public static String getCity(){
		// When no city is stored, a fixed city name is returned instead of an empty string.
		return PreferenceStore.getInstance().getString("city", "广州市");
	}
	
	
	public static void setVehicletype(String vehicletype){
		PreferenceStore.getInstance().commitString("vehicletype", vehicletype);
	}
	public static String getVehicletype(){
		// Returns the text "UNKNOWN" when no vehicle type is stored.
		return PreferenceStore.getInstance().getString("vehicletype", "UNKNOWN");
	}
	
	public static void setIsvalid(int isvalid){
		PreferenceStore.getInstance().commitInt("isvalid", isvalid);
	}
	public static int getIsvalid(){
		return PreferenceStore.getInstance().getInt("isvalid", 0);
	}
	
	
	public static int getStatus() {
		return PreferenceStore.getInstance().getInt("status", 0);
	}
	
	public static void setStatus(int status) {
		PreferenceStore.getInstance().commitInt( "status", status);
	}
	public static String getScore() {
		// The score is stored as text, and "0" is returned when none is stored.
		return PreferenceStore.getInstance().getString( "score", "0");
	}
	public static void setScore(String score) {
		PreferenceStore.getInstance().commitString("score", score);
	}
	
	
	
	public static String getPunish() {
		// Returns "NO" when no value is stored.
		return PreferenceStore.getInstance().getString("punish", "NO");
	}
	public static void setPunish(String punish) {
		PreferenceStore.getInstance().commitString("punish", punish);
	}
	
	public static String getPunishEndTime() {
		// Reads the preference key "0", the same literal key setPunishEndTime writes, and returns
		// "0" when it is absent.
		return PreferenceStore.getInstance().getString("0", "0");
	}
	public static void setPunishEndTime(String time) {
		PreferenceStore.getInstance().commitString("0", time);
	}

}
