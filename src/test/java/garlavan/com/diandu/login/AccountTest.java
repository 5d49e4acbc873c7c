package garlavan.com.diandu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xuexiang.xupdate.XUpdate;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.TreeSet;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.SigninActivity;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.update.CustomUpdateParser;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AreaA;
import server.User;

public class AccountTest extends AppTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SigninActivity signin() throws InterruptedException {
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class,
                new Intent().putExtra("str", false)).setup().get();
        idleUntil(() -> text(a, R.id.numtian).endsWith("天"));
        return a;
    }

    @Test
    public void signInCountsOnceThenSaysAlreadySigned() throws Exception {
        loginSeededUser();
        SigninActivity a = signin();
        assertEquals("0天", text(a, R.id.numtian));
        a.findViewById(R.id.qiandao).performClick();
        idleUntil(() -> "已签到".equals(text(a, R.id.qiandao)));
        assertEquals(1, AreaA.signs.get(1).size());
        a.findViewById(R.id.qiandao).performClick();
        idle();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AreaA.signs.get(1).size());

        SigninActivity again = signin();
        assertEquals("1天", text(again, R.id.numtian));
        assertEquals("1天", text(again, R.id.numtian1));
    }

    @Test
    public void signInDaysCountTotalAndRun() throws Exception {
        loginSeededUser();
        AreaA.today = LocalDate.of(2024, 5, 10);
        AreaA.signs.put(1, new TreeSet<>(Arrays.asList(LocalDate.of(2024, 5, 9), LocalDate.of(2024, 5, 8),
                LocalDate.of(2024, 5, 6))));
        SigninActivity a = signin();
        assertEquals("3天", text(a, R.id.numtian));
        assertEquals("2天", text(a, R.id.numtian1));
        AreaA.today = LocalDate.of(2024, 5, 12);
        assertEquals("0天", text(signin(), R.id.numtian1));
    }

    @Test
    public void newerServerVersionPromptsEqualOneDoesNot() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XUpdate.newBuild(a).updateUrl(NetworkManager.url + "app/selectVersions").updateParser(new CustomUpdateParser()).update();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AreaA.version.addProperty("versionsMark", "2");
        AreaA.version.addProperty("versionName", "1.1");
        XUpdate.newBuild(a).updateUrl(NetworkManager.url + "api/selectVersions").updateParser(new CustomUpdateParser()).update();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("是否升级到1.1版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void profileEditIsSavedOnServer() throws Exception {
        User u = server.store.users.get(0);
        loginSeededUser();
        BaseApplication.getUser_2().edit().putString("Name", u.name).putString("Sex", "女")
                .putString("nianji", u.gradeName).putString("Grade", "3").putString("Picture", u.picture)
                .putString("RealName", u.realName).putString("IdCard", "").commit();
        UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("女", text(a, R.id.gender));
        idleUntil(() -> a.list2.size() == 9);

        ((EditText) a.findViewById(R.id.name)).setText("");
        a.findViewById(R.id.good).performClick();
        idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.name)).setText("小红");
        a.findViewById(R.id.gender).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.nan).performClick();
        idle();
        assertEquals("男", text(a, R.id.gender));
        a.findViewById(R.id.nianji).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("四年级", text(a, R.id.nianji));
        a.findViewById(R.id.good).performClick();
        idleUntil(a::isFinishing);
        assertEquals("小红", u.name);
        assertEquals(1, u.sex);
        assertEquals(4, u.grade);
        assertEquals("四年级", u.gradeName);
        assertEquals("小红", BaseApplication.getUser_2().getString("Name", null));
        assertEquals("4", BaseApplication.getUser_2().getString("Grade", null));
        assertEquals(ShowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());
        assertTrue(u.picture.startsWith(server.url()));
    }
}
