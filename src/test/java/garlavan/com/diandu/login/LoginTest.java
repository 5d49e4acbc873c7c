/*
 * Drives the app's login flows under Robolectric: the first-launch agreement dialog and guide
 * pages, the countdown on later launches, password login, SMS login, password reset and one-click
 * login. Each test builds activities with Robolectric, types into their views and clicks, then
 * runs the main looper so posted work and callbacks execute. It checks the outcome through the
 * next started intent, the latest toast, the getUser_2 preferences or the records in server.store.
 * Intents captured from one screen are used to build the next one, so each flow follows the app's
 * own navigation. The static helpers hold no state; they only wrap the main-looper and toast
 * shadows.
 */
package garlavan.com.diandu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.login.ForgetPwdActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.activity.login.LoginActivity;
import garlavan.com.diandu.activity.login.MainActivity;
import garlavan.com.diandu.activity.login.OneclickloginActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.HomeFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.User;

public class LoginTest extends AppTest {

    /**
     * A phone number the server store holds no user for at the start; smsLoginRegistersNewPhone
     * asserts that byPhone returns null for it until the SMS login creates the account.
     */
    private static final String NEW_PHONE = "13911112222";

    /**
     * Runs the tasks already queued on the main looper without moving the clock. Delayed tasks
     * stay queued, which is why the countdown tests use idleFor with a duration instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view with this id, then drains the looper so that work posted by its click
     * handler runs before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text and does not idle; in these tests a later click drains the looper.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Removes and returns the next intent this activity started from the shadow's queue. Each call
     * consumes one intent, and it returns null when nothing was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Text of the most recent toast from any activity, or null if no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Used for toasts that follow a server reply: idleUntil re-checks the latest toast until it
     * matches, because a single idle can run before the reply is shown.
     */
    private void waitToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(toast()));
    }

    @Test
    public void firstLaunchAgreesThenGuidePagesLeadToLogin() {
        // No firstComeOn flag is set here, so MainActivity shows the protoDialog fragment, which
        // cannot be cancelled. Clicking ty must remove the dialog and write first=true.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("protoDialog");
        assertNotNull(dialog);
        assertFalse(dialog.isCancelable());
        dialog.getDialog().findViewById(R.id.ty).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("protoDialog"));
        assertTrue(main.getSharedPreferences("firstComeOn", Context.MODE_PRIVATE).getBoolean("first", false));
        // The guide pager becomes visible with three pages. setCurrentItem(2, false) jumps to the
        // last page without animation.
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        // The pager's children are not in page order, so the test takes the image that has a click
        // listener rather than index 2. If no page has a listener, last stays null and the click
        // throws.
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.simpleDraweeView);
            if (page.hasOnClickListeners()) last = page;
        }
        last.performClick();
        // The last guide page starts Login2Activity and finishes MainActivity.
        assertEquals(Login2Activity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterLaunchCountsDownToShowWithToken() {
        // Marks the first launch as done so MainActivity skips the dialog. loginSeededUser stores
        // a token, and with it the countdown leads to ShowActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstComeOn", Context.MODE_PRIVATE).edit()
                .putBoolean("first", true).commit();
        loginSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clock moves in two steps. Nothing has started after 2 s, but ShowActivity has
        // started by 3 s, so the countdown ends after more than 2 and at most 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(next(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShowActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void laterLaunchBackTwiceLeaves() {
        RuntimeEnvironment.getApplication().getSharedPreferences("firstComeOn", Context.MODE_PRIVATE).edit()
                .putBoolean("first", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only warns; the second, with no clock advance in between, finishes
        // the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void skipToPasswordLoginRefusesThenStoresUserAndShowsHome() throws Exception {
        // This test never calls loginSeededUser. After tiaoguo and one second of clock,
        // MainActivity starts Login2Activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstComeOn", Context.MODE_PRIVATE).edit()
                .putBoolean("first", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tiaoguo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toLogin = next(main);
        assertEquals(Login2Activity.class.getName(), toLogin.getComponent().getClassName());
        Login2Activity a = Robolectric.buildActivity(Login2Activity.class, toLogin).setup().get();
        // The checks run in a fixed order: phone format, then password present, then the agreement
        // checkbox. Each click leaves one toast, and the test fills the next field only after
        // seeing the previous error.
        click(a, R.id.login);
        assertEquals("手机号格式不正确！", toast());
        type(a, R.id.phone, "13800000000");
        click(a, R.id.login);
        assertEquals("请输入密码！", toast());
        type(a, R.id.pwd, "wrong");
        ((CheckBox) a.findViewById(R.id.yan)).setChecked(true);
        assertTrue(((EditText) a.findViewById(R.id.pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.login);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toast());
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.login);
        // With every local check passed, the request reaches the server. The wrong password is
        // rejected and no Token is stored.
        waitToast("手机号或密码错误");
        assertNull(BaseApplication.getUser_2().getString("Token", null));

        // Gives the first seeded user an ID number before the second attempt. The IdCard and
        // Birthday values expected below match that number.
        User u = server.store.users.get(0);
        u.idNumber = "110101201303150011";
        type(a, R.id.pwd, "123456");
        click(a, R.id.login);
        // The activity finishing marks a successful login; the profile fields are then read back
        // from getUser_2.
        idleUntil(a::isFinishing);
        SharedPreferences sp = BaseApplication.getUser_2();
        assertEquals(u.token, sp.getString("Token", null));
        assertEquals("1", sp.getString("Id", null));
        assertEquals("王小明", sp.getString("RealName", null));
        assertEquals("110101201303150011", sp.getString("IdCard", null));
        assertEquals("小明", sp.getString("Name", null));
        assertEquals("男", sp.getString("Sex", null));
        assertEquals("三年级", sp.getString("nianji", null));
        // Grade stores the grade number, while nianji stores its label.
        assertEquals("3", sp.getString("Grade", null));
        assertEquals("2013-03-15", sp.getString("Birthday", null));
        // The intent left by the login builds ShowActivity, which must open with the home radio
        // checked and HomeFragment as the only visible fragment.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, next(a)).setup().get();
        assertTrue(show.home.isChecked());
        List<Class<?>> visible = new ArrayList<>();
        for (Fragment f : show.getSupportFragmentManager().getFragments()) if (f.isVisible()) visible.add(f.getClass());
        assertEquals(List.of(HomeFragment.class), visible);
    }

    @Test
    public void smsLoginRegistersNewPhone() throws Exception {
        Login2Activity login2 = Robolectric.buildActivity(Login2Activity.class).setup().get();
        // zc on the password screen opens LoginActivity, the SMS login screen.
        click(login2, R.id.zc);
        Intent toSms = next(login2);
        assertEquals(LoginActivity.class.getName(), toSms.getComponent().getClassName());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, toSms).setup().get();
        type(a, R.id.phone, NEW_PHONE);
        click(a, R.id.button_yzm);
        TextView button = a.findViewById(R.id.button_yzm);
        // Once the code request is accepted, the button text becomes a countdown ending in "s" and
        // the button stops taking clicks.
        idleUntil(() -> button.getText().toString().endsWith("s"));
        assertFalse(button.isClickable());
        // Requesting a code does not create an account; the user appears only after the login
        // below.
        assertNull(server.store.byPhone(NEW_PHONE));
        // Types the code the server store last recorded for this number.
        type(a, R.id.verify, server.store.lastSms(NEW_PHONE));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.login);
        idleUntil(a::isFinishing);
        User u = server.store.byPhone(NEW_PHONE);
        assertNotNull(u);
        // The new user's token and numeric id, as a string, are stored in getUser_2, and
        // ShowActivity is started.
        assertEquals(u.token, BaseApplication.getUser_2().getString("Token", null));
        assertEquals(String.valueOf(u.id), BaseApplication.getUser_2().getString("Id", null));
        assertEquals(ShowActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void smsCodeCountdownAndWrongCode() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone, "13800000000");
        click(a, R.id.button_yzm);
        TextView button = a.findViewById(R.id.button_yzm);
        idleUntil(() -> button.getText().toString().endsWith("s"));
        // After 61 s of clock the countdown is over: the label is back to its initial text and the
        // button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        // A second request made right away is refused by the server, and the app shows the
        // too-frequent message.
        click(a, R.id.button_yzm);
        waitToast("获取验证码失败,可能发送太过频繁！");

        // Picks a code sure to differ from the one sent: 111111 if the last code was 000000,
        // otherwise 000000.
        type(a, R.id.verify, "000000".equals(server.store.lastSms("13800000000")) ? "111111" : "000000");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.login);
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        Login2Activity login2 = Robolectric.buildActivity(Login2Activity.class).setup().get();
        // wj_pwd on the password screen opens ForgetPwdActivity.
        click(login2, R.id.wj_pwd);
        Intent toForget = next(login2);
        assertEquals(ForgetPwdActivity.class.getName(), toForget.getComponent().getClassName());

        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, toForget).setup().get();
        type(a, R.id.phone, "13800000000");
        click(a, R.id.button_yzm);
        TextView button = a.findViewById(R.id.button_yzm);
        idleUntil(() -> button.getText().toString().endsWith("s"));
        String code = server.store.lastSms("13800000000");
        // The same trick as in the SMS test: the first attempt uses a code that cannot match.
        type(a, R.id.verify, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.pwd, "654321");
        click(a, R.id.login);
        waitToast("验证码输入错误！");
        // A wrong code leaves the stored password unchanged.
        assertEquals("123456", server.store.byPhone("13800000000").password);

        type(a, R.id.verify, code);
        click(a, R.id.login);
        // On success the reset screen returns to Login2Activity, and the server record holds the
        // new password.
        waitToast("修改成功！");
        assertEquals(Login2Activity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("654321", server.store.byPhone("13800000000").password);

        // A fresh login screen confirms the change: the old password is refused and the new one
        // logs in.
        Login2Activity again = Robolectric.buildActivity(Login2Activity.class).setup().get();
        type(again, R.id.phone, "13800000000");
        type(again, R.id.pwd, "123456");
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        click(again, R.id.login);
        waitToast("手机号或密码错误");
        type(again, R.id.pwd, "654321");
        click(again, R.id.login);
        idleUntil(again::isFinishing);
    }

    @Test
    public void oneClickLoginShowsNumberAndLeadsToPasswordLogin() {
        Login2Activity login2 = Robolectric.buildActivity(Login2Activity.class).setup().get();
        click(login2, R.id.pwd_login1);
        Intent toOne = next(login2);
        assertEquals(OneclickloginActivity.class.getName(), toOne.getComponent().getClassName());
        assertFalse(login2.isFinishing()); // back from one-click login returns here

        // This instance is built before READ_PHONE_STATE is granted.
        OneclickloginActivity denied = Robolectric.buildActivity(OneclickloginActivity.class, toOne).setup().get();
        click(denied, R.id.checkptms); // no phone permission: the password login is still there
        assertEquals(Login2Activity.class.getName(), next(denied).getComponent().getClassName());

        // Grants READ_PHONE_STATE and sets a line number with the +86 country prefix. The screen
        // must show the number without the prefix and with a trailing space.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setLine1Number("+8613812345678");
        OneclickloginActivity a = Robolectric.buildActivity(OneclickloginActivity.class, toOne).setup().get();
        assertEquals("13812345678 ", ((TextView) a.findViewById(R.id.phone1)).getText().toString());
        click(a, R.id.checkptms);
        assertEquals(Login2Activity.class.getName(), next(a).getComponent().getClassName());

        a.initIsDoubleTelephone(a); // no dual-SIM probe here: slot "0" and the flag are stored apart
        // The defaults passed to the reads ("2" and true) differ from the expected values, so the
        // asserts prove the method wrote both keys.
        SharedPreferences sims = PreferenceManager.getDefaultSharedPreferences(a);
        assertEquals("0", sims.getString(OneclickloginActivity.SIMCARD, "2"));
        assertFalse(sims.getBoolean(OneclickloginActivity.ISDOUBLE, true));
    }
}
