/*
 * Covers the settings area reached from the My tab: the feedback and report form, and the help
 * screen's permission shortcuts. It also covers the settings entries, the version check with its
 * update prompt, cache clearing, logout, account deletion and a password change by SMS. Most tests
 * reach SetUpActivity as a user does, through login(), the main screen and the My tab. They keep
 * the main screen in show so they can check that leaving settings also closes it. The helpers tap,
 * message and next read the dialog or the activity produced by the last click.
 */
package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.activity.my.AboutUsActivity;
import garlavan.com.diandu.activity.my.FeedbackActivity;
import garlavan.com.diandu.activity.my.HelpActivity;
import garlavan.com.diandu.activity.my.SetUpActivity;
import garlavan.com.diandu.activity.my.UpdateActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.MyFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AreaA;
import server.AreaB;

public class SettingsTest extends AppTest {

    @Test
    public void reportIsKeptAndEmptyIsRefused() throws Exception {
        loginSeededUser();
        // The "types" extra selects the form's kind; the same screen serves 反馈 and 举报, as the
        // settings test shows.
        Intent i = new Intent().putExtra("types", "举报");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, i).setup().get();
        // Submitting with nothing typed is refused with a toast.
        a.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        a.content.setText("书里有错别字");
        a.findViewById(R.id.button).performClick();
        // Waits for the screen to close before reading AreaB.feedback, which then holds exactly
        // this one entry.
        idleUntil(a::isFinishing);
        assertEquals(1, AreaB.feedback.size());
        assertEquals("举报", AreaB.feedback.get(0).get("types").getAsString());
        assertEquals("书里有错别字", AreaB.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void helpAsksForThePermissionOrOpensSettings() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The first button asks for the camera permission; the goSet2 button opens this app's
        // details page in the system settings.
        a.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, r.requestedPermissions[0]);
        a.findViewById(R.id.goSet2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent s = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.getAction());
        assertTrue(s.getDataString().endsWith(a.getPackageName()));
    }

    /**
     * Set by setUp and read later to check that leaving settings also finishes the main screen.
     */
    private ShowActivity show;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the password login screen and returns the screen it starts. */
    private static Intent login(String phone, String pwd) throws Exception {
        Login2Activity a = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.pwd)).setText(pwd);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox is ticked before this tap; the login screen finishing marks a completed
        // login.
        a.findViewById(R.id.login).performClick();
        idleUntil(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** From the login: the main screen, the My tab, 设置. */
    private SetUpActivity setUp() throws Exception {
        // The main screen is built from the intent login() returned, so it starts as it would
        // after a real login.
        show = Robolectric.buildActivity(ShowActivity.class, login("13800000000", "123456")).setup().get();
        MyFragment my = MyTabTest.myTab(show);
        // The tap on 设置 yields the intent that opens the settings screen.
        return Robolectric.buildActivity(SetUpActivity.class, MyTabTest.tap(show, my, R.id.set)).setup().get();
    }

    private static Dialog tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Returns the newest dialog, which may be one shown earlier if this click opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    private static String next(Activity a) {
        // Throws if the activity started nothing, which fails the test at that point.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpenTheirScreensAndCheckTheVersion() throws Exception {
        SetUpActivity s = setUp();
        // The shown version is 1.0, the same version the update prompt names later.
        assertEquals("1.0", s.version.getText().toString());
        // ids and screens are parallel arrays: entry i is clicked and must start screens[i]; 反馈
        // and 举报 open the same form, told apart by the "types" extra.
        int[] ids = {R.id.gy, R.id.fk, R.id.jb, R.id.xx, R.id.authority};
        Class<?>[] screens = {AboutUsActivity.class, FeedbackActivity.class, FeedbackActivity.class, UpdateActivity.class, HelpActivity.class};
        for (int i = 0; i < ids.length; i++) {
            s.findViewById(ids[i]).performClick();
            idle();
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1 || i == 2) assertEquals(i == 1 ? "反馈" : "举报", next.getStringExtra("types"));
        }
        s.findViewById(R.id.bb).performClick();
        // The version check answers asynchronously, so this waits for its dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("当前已是最新版本", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        // Raising the server's versionsMark to "2" makes the next check report a new version.
        AreaA.version.addProperty("versionsMark", "2");
        s.findViewById(R.id.bb).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("有新版本是否更新", message(ShadowDialog.getLatestDialog()));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.yes).performClick(); // the package's size, then XUpdate's prompt
        // The update prompt opens only after the package size is fetched, so this waits for a
        // dialog other than the question.
        idleUntil(() -> ShadowDialog.getLatestDialog() != ask);
        ShadowAlertDialog update = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("是否升级到1.0版本？", update.getTitle());
        assertTrue(update.getMessage().toString().startsWith("新版本大小："));
    }

    @Test
    public void clearCacheShowsTheSizeThenZero() throws Exception {
        SetUpActivity s = setUp();
        // Clears whatever earlier steps left in the cache, so the sizes below start from zero.
        tap(s, R.id.qc).findViewById(R.id.yes).performClick(); // what the pictures left
        assertEquals(0, s.getCacheDir().list().length);
        File pic = new File(s.getCacheDir(), "pictures/a.png");
        pic.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(pic, "rw")) {
            // setLength gives the file an exact size without writing content: 1 MiB here and 512
            // KiB below.
            f.setLength(1024 * 1024);
        }
        try (RandomAccessFile f = new RandomAccessFile(new File(s.getExternalCacheDir(), "b.wav"), "rw")) {
            f.setLength(512 * 1024);
        }
        Dialog d = tap(s, R.id.qc);
        // 1024 KiB inside plus 512 KiB outside make 1536 KiB, shown as 1.50MB, so both directories
        // are counted.
        assertEquals("1.50MB", message(d)); // the internal and the external cache
        d.findViewById(R.id.yes).performClick();
        // After clearing, the next tap reports 0K.
        assertEquals("0K", message(tap(s, R.id.qc)));
    }

    @Test
    public void logoutWipesTheDeviceAndGoesToPasswordLogin() throws Exception {
        SetUpActivity s = setUp();
        // Waits for three records in the local book table, so the logout below is seen to empty a
        // filled table.
        idleUntil(() -> BaseApplication.getDaoBeanDao().count() == 3);
        // Confirming logout starts password login and finishes both settings and the main screen.
        tap(s, R.id.user).findViewById(R.id.yes).performClick();
        idle();
        assertEquals(Login2Activity.class.getName(), next(s));
        assertTrue(s.isFinishing() && show.isFinishing());
        // The token is removed from the user preferences and the local book table is emptied.
        assertNull(BaseApplication.getUser_2().getString("Token", null));
        assertEquals(0, BaseApplication.getDaoBeanDao().count());
    }

    @Test
    public void deletedAccountIsGoneFromServerAndDevice() throws Exception {
        SetUpActivity s = setUp();
        // The logout button asks whether to delete the account.
        Dialog d = tap(s, R.id.logout);
        assertEquals("账号注销后，账号中所有信息将不存在，确定要注销吗？", message(d));
        d.findViewById(R.id.yes).performClick();
        idleUntil(s::isFinishing);
        // After the screen finishes, the server no longer knows the phone number.
        assertNull(server.store.byPhone("13800000000"));
        assertEquals(Login2Activity.class.getName(), next(s));
        assertTrue(show.isFinishing());
        // The stored user id is removed on the device as well.
        assertNull(BaseApplication.getUser_2().getString("Id", null));
    }

    @Test
    public void passwordChangedBySmsThenLoginWithIt() throws Exception {
        SetUpActivity s = setUp();
        s.findViewById(R.id.xx).performClick();
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        u.phone.setText("13800000000");
        u.buttonYzm.performClick();
        // The code button's countdown text ending in "s" shows that the code request went through.
        idleUntil(() -> u.buttonYzm.getText().toString().endsWith("s"));
        // Reads the code the test server last sent to this number.
        u.verify.setText(server.store.lastSms("13800000000"));
        u.login.performClick(); // no new password yet
        idle();
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());
        u.pwd.setText("654321");
        // The confirmation differs by one digit, so the form is refused with a toast.
        u.pwd1.setText("654320");
        u.login.performClick();
        idle();
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        u.pwd1.setText("654321");
        u.login.performClick();
        // Success shows a toast, finishes settings and the main screen too, and starts password
        // login.
        idleUntil(u::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing() && show.isFinishing());
        assertEquals(Login2Activity.class.getName(), next(u));
        // A fresh login with the new password reaches the main screen, so the server stored it.
        assertEquals(ShowActivity.class.getName(), login("13800000000", "654321").getComponent().getClassName());
    }
}
