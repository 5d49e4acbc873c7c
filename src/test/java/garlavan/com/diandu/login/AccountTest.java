/*
 * Covers daily sign-in and profile editing against the in-process server. The sign-in tests open
 * the sign-in screen, wait for its day counts, then compare the total and the current run with the
 * sign dates the server holds, some of them set directly with a fixed server date. The profile
 * test goes from the My tab to the edit screen, changes the name, gender, grade and avatar, saves,
 * and checks the server's user record, the stored preferences and the next screen.
 */
package garlavan.com.diandu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.SigninActivity;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.fragment.MyFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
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

    /**
     * Opens the sign-in screen with "str" set to false and waits until the day count ends in 天,
     * which shows the counts have loaded.
     */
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
        // One tap stores exactly one sign for key 1 on the server.
        assertEquals(1, AreaA.signs.get(1).size());
        a.findViewById(R.id.qiandao).performClick();
        idle();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // The second tap only shows the already-signed message, and the server still holds one
        // sign.
        assertEquals(1, AreaA.signs.get(1).size());

        SigninActivity again = signin();
        // A fresh screen shows 1 both as the total and as the current run after today's sign.
        assertEquals("1天", text(again, R.id.numtian));
        assertEquals("1天", text(again, R.id.numtian1));
    }

    @Test
    public void signInDaysCountTotalAndRun() throws Exception {
        loginSeededUser();
        // The server's current date is fixed, and the signs are set on the day before, two days
        // before and four days before.
        AreaA.today = LocalDate.of(2024, 5, 10);
        AreaA.signs.put(1, new TreeSet<>(Arrays.asList(LocalDate.of(2024, 5, 9), LocalDate.of(2024, 5, 8),
                LocalDate.of(2024, 5, 6))));
        SigninActivity a = signin();
        // numtian counts all 3 signs; numtian1 counts back from the day before until the first
        // gap, so 1 day before and 2 days before give 2, and the 4-days-before sign is cut off.
        assertEquals("3天", text(a, R.id.numtian));
        assertEquals("2天", text(a, R.id.numtian1));
        AreaA.today = LocalDate.of(2024, 5, 12);
        // With today moved two days later, the newest sign is three days back, so no unbroken run
        // reaches today and the run is 0.
        assertEquals("0天", text(signin(), R.id.numtian1));
    }

    @Test
    public void profileEditFromMyTabIsSavedOnServer() throws Exception {
        User u = server.store.users.get(0);
        loginSeededUser();
        // The real name, ID number and birthday are put into the stored preferences before the
        // screens open, so they are present when the profile form is saved.
        BaseApplication.getUser_2().edit().putString("RealName", u.realName).putString("IdCard", "110101201303150011")
                .putString("Birthday", u.birthday).commit();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        show.my.performClick();
        idle();
        MyFragment my = (MyFragment) show.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
        // A filled qian field shows the My tab has loaded before its profile entry is tapped.
        idleUntil(() -> my.qian.getText().length() > 0);
        my.getView().findViewById(R.id.ziliao).performClick();
        idle();
        UserActivity a = Robolectric.buildActivity(UserActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        assertEquals("男", text(a, R.id.gender));
        assertEquals("三年级", text(a, R.id.nianji));
        // The grade picker is used only after list2 holds its 9 entries.
        idleUntil(() -> a.list2.size() == 9);

        ((EditText) a.findViewById(R.id.name)).setText("");
        a.findViewById(R.id.good).performClick();
        idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.name)).setText("小红");
        a.findViewById(R.id.gender).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.nv).performClick();
        idle();
        assertEquals("女", text(a, R.id.gender));
        a.findViewById(R.id.nianji).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("四年级", text(a, R.id.nianji));

        // With the storage permission granted, the avatar tap goes straight to the gallery picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.touxiang).performClick();
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        File png = new File(a.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String name = AreaA.uploads.keySet().iterator().next();

        a.findViewById(R.id.good).performClick();
        idleUntil(a::isFinishing);
        assertEquals("小红", u.name);
        // Choosing female in the popup is stored as sex 2.
        assertEquals(2, u.sex);
        assertEquals(4, u.grade);
        assertEquals("四年级", u.gradeName);
        assertEquals("2013-03-15", u.birthday);
        assertEquals(NetworkManager.url + "files/" + name, u.picture);
        assertEquals("110101201303150011", u.idNumber);
        // The ID number is saved in idNumber, while idCard is stored as empty.
        assertEquals("", u.idCard);
        assertEquals("小红", BaseApplication.getUser_2().getString("Name", null));
        assertEquals("4", BaseApplication.getUser_2().getString("Grade", null));
        assertEquals(ShowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The gender popup was closed by the choice and does not outlive the screen.
        assertFalse(popup.isShowing());
    }
}
