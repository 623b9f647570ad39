/*
 * Robolectric tests that drive registration, profile and car completion, photo uploads, avatar
 * change and password reset through the Host helper, then check the results in the stub backend's
 * user records. Helpers chain together: openRegister opens the form from the login screen,
 * fillForm types the fields, and register adds the texted code and submits. writeResources puts
 * car and city files into the app's files directory before the profile test reads templates.
 * saveOffline turns the network off around one save, so each save-form test also passes through
 * the network dialog before its real save.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.CollectInformationActivity;
import com.meltelix.tchy.consignee.activity.ForgetPasswordActivity;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.SelectCarActivity;
import com.meltelix.tchy.consignee.activity.fragment.RegistFrameActivity;
import com.meltelix.tchy.consignee.activity.setting.UploadDemoActivity;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.support.CarType;

import host.Host;
import host.HostSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import stubs.backend.Model.User;

/** Registering, completing the profile, uploading photos and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterProfileTest {

    /**
     * Every test reads and seeds state through this same backend object, so users added here are
     * what the app logs in against.
     */
    private static Backend backend() {
        return HostSettings.backend();
    }

    /**
     * Starts from the login screen and returns only once the registration activity is current, so
     * later typing hits its fields.
     */
    private static Host openRegister() {
        Host host = Host.loginScreen();
        host.click(R.id.tv_register);
        host.waitFor(RegistFrameActivity.class);
        return host;
    }

    private static void fillForm(Host host, String phone, String password) {
        // The calls chain because type returns the host; the name is fixed, and the registration
        // test asserts it on the stored user.
        host.type(R.id.regist_phone, phone).type(R.id.regist_password, password).type(R.id.regist_name, "张三");
    }

    /** Taps save without a network, then brings it back and closes the network dialog. */
    private static void saveOffline(Host host, int save) {
        // The network must be off before the tap, so the save stops at the connectivity check and
        // never reaches the server.
        Host.network(false);
        host.click(save);
        // Fails after 5000 ms if the dialog never shows.
        host.waitUntil("the network dialog", () -> host.shows("网络环境不好"), 5000);
        // The network comes back before the recheck tap, so the recheck succeeds and closes the
        // dialog instead of showing it again.
        Host.network(true);
        host.clickText("重新检测");
    }

    /** Registers through the form with the code the server texted; ends on the success page. */
    private static Host register(String phone) {
        Host host = openRegister();
        fillForm(host, phone, "secret1");
        host.click(R.id.regist_get_verify);
        // The code exists only after the backend has handled the request, so the test polls for it
        // (up to 15000 ms) rather than reading it at once.
        host.waitUntil("the code", () -> backend().lastSmsCode(phone) != null, 15000);
        host.type(R.id.regist_verify, backend().lastSmsCode(phone)).click(R.id.regist_submit);
        host.waitUntil("the success page", () -> host.shows("注册成功"), 15000);
        return host;
    }

    /** The unpacked resource files: car templates for Guangzhou (440100) and for another city. */
    private static void writeResources() throws IOException {
        // The templates are written under the app's files directory in a "resourceFile" folder;
        // mkdirs is harmless if the folder is already there.
        File dir = new File(Host.app().getFilesDir(), "resourceFile");
        dir.mkdirs();
        StringBuilder models = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        // Each row is {id, cartType, order, cityId}: three templates for 440100 with orders 1, 2
        // and 3, and one for 310100 that the city filter must drop.
        int[][] rows = {{1, 2, 1, 440100}, {2, 3, 2, 440100}, {3, 4, 3, 440100}, {4, 1, 1, 310100}};
        for (int[] r : rows) {
            // For row {2, 3, 2, 440100} this appends a models element with id 2, cartType 3,
            // carName 车2, order 2 and cityId 440100; the length, volume, size and image fields are
            // the same for every row.
            models.append("<models><id>").append(r[0]).append("</id><cartType>").append(r[1]).append("</cartType><carName>车")
                    .append(r[0]).append("</carName><order>").append(r[2]).append("</order><carLength>4.2米</carLength>")
                    .append("<volumeRange>10立方</volumeRange><goodsSize>420*200*200</goodsSize><resName>car_one.png</resName><cityId>")
                    .append(r[3]).append("</cityId></models>");
        }
        // The closing root tag goes on only after the loop, so the file holds exactly one root
        // with four models elements.
        Files.write(new File(dir, "models.xml").toPath(), models.append("</root>").toString().getBytes(StandardCharsets.UTF_8));
        String city = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><city><cityName>广州市</cityName><cityCode>440100</cityCode>"
                + "<proviceCode>440000</proviceCode><proviceName>广东省</proviceName></city></root>";
        // The city file has a single city, 440100, which matches the three in-city template rows.
        Files.write(new File(dir, "city.xml").toPath(), city.getBytes(StandardCharsets.UTF_8));
    }

    /** The device's media scanner, which Android asks for a content address of the camera's output file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Builds the answer from the last path segment of arg, so "/x/1.png" gives
            // ".../media/" followed by the hash code of "1.png"; two different names can still
            // share a hash.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + new File(arg).getName().hashCode()));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider come up when it is registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void refusesAShortPasswordBeforeAnyRequestAndAWrongCodeAtTheServer() {
        // Each test uses its own phone number, so users and codes left in the backend by other
        // tests never match here.
        String phone = "13900080002";
        Host host = openRegister();
        // "12345" has five characters, one under the minimum in the expected toast, so the form
        // refuses it before any request.
        fillForm(host, phone, "12345");
        host.type(R.id.regist_verify, "123456").click(R.id.regist_submit);
        assertEquals("密码长度不能小于6位", Host.toast());
        // Waiting 2000 ms gives any request that was wrongly sent time to reach the backend, so
        // the null check below means something.
        host.pass(2000);
        assertNull(backend().user(phone));
        host.type(R.id.regist_password, "secret1").click(R.id.regist_get_verify);
        host.waitUntil("the code", () -> backend().lastSmsCode(phone) != null, 15000);
        // The countdown text shows that the app took in the server's answer, not only that the
        // backend sent the code.
        host.waitUntil("the countdown", () -> host.shows("已发送"), 5000);
        // Picks a six-digit code that is sure to differ from the one sent: "111111" if the real
        // code is "000000", otherwise "000000".
        String wrong = backend().lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        host.type(R.id.regist_verify, wrong).click(R.id.regist_submit);
        host.waitUntil("the server's message", () -> "验证码错误".equals(Host.toast()), 15000);
        // A rejected code must leave the person on the form, and no user may be created.
        assertTrue(host.current() instanceof RegistFrameActivity);
        assertNull(backend().user(phone));
    }

    @Test
    public void registersWhenNoCodeArrivesByTextingItBack() {
        String phone = "13900080003";
        Context app = Host.app();
        // Sets a subscriber id on the shadowed telephony service before the screen opens, for the
        // path where the code does not arrive.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        Host host = openRegister();
        // Fills the form with a second number first, so the retry below can show that the new code
        // follows the corrected phone.
        fillForm(host, "13900080010", "secret1");
        host.click(R.id.regist_get_verify);
        host.waitUntil("the code", () -> backend().lastSmsCode("13900080010") != null, 15000);
        // Waits for the "code not received" link to become visible, which happens only after a
        // first code was requested.
        host.waitUntil("没收到验证码", () -> host.view(R.id.auth_code_unreceive).isShown(), 15000);
        // The person corrects the phone, then asks for the code again: it goes to the new one.
        host.type(R.id.regist_phone, phone).click(R.id.auth_code_unreceive);
        host.waitUntil("a code", () -> backend().lastSmsCode(phone) != null, 15000);
        // The person sends the text the app prepared; the server verifies it and pushes 1010.
        assertTrue(backend().receiveSms(phone, "验证码:" + backend().lastSmsCode(phone)));
        host.waitUntil("the success page", () -> host.shows("注册成功"), 15000);
        assertNotNull(backend().user(phone));
    }

    @Test
    public void registersWithTheSmsCodeAndCompletesTheProfileWithACarFromTheCityTemplates() throws IOException {
        // The templates must be on disk before registration, because the car screen later lists
        // what UpdateSession holds.
        writeResources();
        String phone = "13900080004";
        Host host = register(phone);
        User u = backend().user(phone);
        assertEquals("张三", u.name);
        assertEquals("secret1", u.password);
        assertTrue(backend().isOnline(phone));
        // From the success page, submit leads to the profile page; the wait below finds that page
        // by its next button.
        host.click(R.id.submit);
        host.waitUntil("the profile page", () -> host.view(R.id.submit_next).isShown(), 5000);
        host.click(R.id.submit_next);
        // Going on with no car chosen is refused locally with a toast.
        assertEquals("请先选择您的车型", Host.toast());
        host.click(R.id.complete_select_car_l);
        SelectCarActivity select = host.waitFor(SelectCarActivity.class);
        ListView list = select.findViewById(R.id.list_car_type);
        // The templates of the located city (Guangzhou), less the one with the highest order.
        int inCity = 0;
        // Counts the loaded templates for 440100; with the rows written above that is 3, so the
        // list must show 2.
        for (TruckTemplateBean t : UpdateSession.getTruckTemplate()) if (t.getCityId() == 440100) inCity++;
        assertEquals(inCity - 1, list.getAdapter().getCount());
        // Keeps the first row's template so its car type can be checked on the form and on the
        // stored user.
        TruckTemplateBean first = (TruckTemplateBean) list.getAdapter().getItem(0);
        host.clickRow(list, 0);
        host.waitFor(RegistFrameActivity.class);
        assertTrue(host.shows(CarType.fromCode((byte) first.getCarType()).getLabel()));
        // The lowercase letter in the plate makes it invalid, and the uppercase form below is
        // accepted.
        host.type(R.id.complete_car_number, "粤a12345").click(R.id.submit_next);
        assertEquals("请输入正确的车牌号", Host.toast());
        // A save without a network, then one with the tail board unchecked sends only the drag bit
        host.type(R.id.complete_car_number, "粤A12345");
        View page = host.view(R.id.fragment_complete);
        // The option views are looked up inside the profile fragment's view; this ticks drag and
        // tail board.
        page.findViewById(R.id.drag_car).performClick();
        page.findViewById(R.id.tail_my_car).performClick();
        saveOffline(host, R.id.submit_next);
        // Unticks the tail board again after the offline save, so the real save carries drag only.
        page.findViewById(R.id.tail_my_car).performClick();
        host.click(R.id.submit_next);
        host.waitFor(CollectInformationActivity.class);
        // Masking with 3 keeps the two low bits; a value of 1 means bit 1 is set and bit 2 is
        // clear.
        assertEquals(1, u.carFeatures & 3);
        assertEquals("粤A12345", u.carNumber);
        assertEquals(first.getCarType(), u.carType);
        // A completed profile clears beforeUser, the same flag the next test sets to 1 to mark a
        // user who still lacks car details.
        assertEquals(0, u.beforeUser);
    }

    @Test
    public void addsTheMissingCarInformationAfterLogin() {
        String phone = "13900080005";
        User u = backend().addUser(phone, "secret5");
        // Set before login, so the app sees this user as still missing car information.
        u.beforeUser = 1;
        Host host = Host.logIn(phone, "secret5");
        // Gives the main screen 3000 ms to settle before the start button is tapped.
        host.pass(3000);
        host.click(R.id.btn_start_receive_order);
        host.waitFor(RegistFrameActivity.class);
        host.waitUntil("the add-information page", () -> host.view(R.id.sure).isShown(), 5000);
        host.view(R.id.car_type_light).performClick();
        host.view(R.id.drag_car).performClick();
        // a save without a network, then one with the box body instead of the open one
        saveOffline(host, R.id.sure);
        // Chosen after the offline save, so only the real save carries this body choice.
        host.view(R.id.box_car).performClick();
        host.click(R.id.sure);
        host.waitFor(MainActivity.class);
        assertEquals(0, u.beforeUser);
        // Exactly bit 1 and bit 8 must be set, with no others.
        assertEquals(1 | 8, u.carFeatures);
    }

    @Test
    public void uploadsTheFourPhotos() throws IOException {
        String phone = "13900080006";
        User u = backend().addUser(phone, "secret6");
        // Clearing the photos and setting state 0 makes every upload slot start empty.
        u.photos.clear();
        u.state = 0;
        Host host = Host.logIn(phone, "secret6");
        host.click(R.id.btn_start_receive_order);
        host.click(R.id.btn_add);
        host.waitFor(CollectInformationActivity.class);
        host.click(R.id.image_demo);
        // Opens the demo page and backs out, which must return to the same collect screen.
        host.waitFor(UploadDemoActivity.class).onBackPressed();
        // This activity instance is kept because the picked results are delivered straight to it.
        CollectInformationActivity collect = host.waitFor(CollectInformationActivity.class);
        host.click(R.id.head_submit);
        assertEquals("请先选择个人头像", Host.toast());
        // The result is matched to the pick request the activity started, so this intent must have
        // the same action and data.
        Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        int[][] slots = {{R.id.head_iv, R.id.head_submit}, {R.id.jiashi_iv, R.id.jiashi_submit},
                {R.id.xinshi_iv, R.id.xinshi_submit}};
        // The counter gives each picked file its own name, photo0.png to photo2.png.
        int n = 0;
        for (int[] slot : slots) {
            host.click(slot[0]);
            host.click(R.id.pop_btn_local_picture);
            File f = Host.picture(new File(Host.app().getCacheDir(), "photo" + n++ + ".png"));
            shadowOf(collect).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            host.click(slot[1]);
            // A slot counts as done when its submit button's text changes to "重新上传", which can
            // happen only after the upload answer.
            host.waitUntil("待审核", () -> "重新上传".equals(((TextView) host.view(slot[1])).getText().toString()), 15000);
        }
        // The truck by camera: the camera writes the file the app named.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        host.click(R.id.huoche_iv);
        host.click(R.id.pop_btn_capture);
        // The camera's file is written where the app looks for its capture before the result
        // arrives, because the capture result carries no data.
        Host.picture(new File(Environment.getExternalStorageDirectory(), "1.png"));
        shadowOf(collect).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        host.click(R.id.huoche_submit);
        host.waitUntil("the tip dialog", () -> host.shows("提示信息"), 15000);
        // The backend entries 0, 2, 3 and 4 must each be in state 1 and hold bytes, one for each
        // of the four uploads.
        for (int kind : new int[]{0, 2, 3, 4}) {
            assertEquals(1, u.photos.get(kind).state);
            assertTrue(u.photos.get(kind).data.length > 0);
        }
        host.clickText("确定");
        host.waitFor(MainActivity.class);
    }

    @Test
    public void changesTheAvatarFromTheMenu() throws IOException {
        String phone = "13900080007";
        User u = backend().addUser(phone, "secret7");
        // Starts the avatar in state 2, so the state 1 checked below can come only from this
        // upload.
        u.photos.get(0).state = 2;
        Host host = Host.logIn(phone, "secret7");
        MainActivity main = (MainActivity) host.current();
        host.click(R.id.main_self_tv).click(R.id.menu_head_image);
        host.clickText("确定");
        File f = Host.picture(new File(Host.app().getCacheDir(), "avatar.png"));
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        host.waitUntil("the upload", () -> "头像上传成功".equals(Host.toast()), 15000);
        assertEquals(1, u.photos.get(0).state);
        // The stored url must begin with the backend's base url.
        assertTrue(u.photos.get(0).url.startsWith(backend().baseUrl()));
    }

    @Test
    public void resetsThePasswordSoOnlyTheNewOneLogsIn() {
        String phone = "13900080008";
        backend().addUser(phone, "oldpass1");
        Host host = Host.loginScreen();
        host.click(R.id.tv_forget_password);
        host.waitFor(ForgetPasswordActivity.class);
        host.type(R.id.et_phone, phone).click(R.id.btn_get_code);
        host.waitUntil("the code", () -> backend().lastSmsCode(phone) != null, 15000);
        // The new password and the texted code go in together, then submit.
        host.type(R.id.et_password, "newpass2").type(R.id.et_code, backend().lastSmsCode(phone)).click(R.id.btn_submit);
        host.waitFor(LoginActivity.class);
        assertEquals("密码重置成功", Host.toast());
        // After the reset the login form holds the phone but an empty password field.
        assertEquals(phone, ((EditText) host.view(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) host.view(R.id.et_password)).getText().toString());
        // The old password must now be refused by the server, and only the new one logs in.
        host.type(R.id.et_username, phone).type(R.id.et_password, "oldpass1").click(R.id.btn_login);
        host.waitUntil("the server's message", () -> "密码错误".equals(Host.toast()), 15000);
        host.type(R.id.et_password, "newpass2").click(R.id.btn_login);
        host.waitFor(MainActivity.class);
    }

    @Test
    public void resetsThePasswordWhenNoCodeArrivesByTextingItBack() {
        String phone = "13900080009";
        backend().addUser(phone, "oldpass1");
        Context app = Host.app();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        Host host = Host.loginScreen();
        host.click(R.id.tv_forget_password);
        host.waitFor(ForgetPasswordActivity.class);
        // Asks for the code by text without a first request, so the code read below is the one for
        // this path.
        host.type(R.id.et_phone, phone).type(R.id.et_password, "newpass3").click(R.id.auth_code_unreceive);
        host.waitUntil("the code", () -> backend().lastSmsCode(phone) != null, 15000);
        // The person sends the text the app prepared; the server verifies it and pushes 1010.
        assertTrue(backend().receiveSms(phone, "验证码:" + backend().lastSmsCode(phone)));
        host.waitFor(LoginActivity.class);
        // The reset is checked on the stored user, because the test ends without logging in.
        assertEquals("newpass3", backend().user(phone).password);
    }
}
