/*
 * Drives the home tab through HomeBase.home() in four tests. The first checks the seeded pupil,
 * books and homework and follows each entry. The second opens an expired book and a bought one,
 * covering renewal, download, catalog update and extra reading. The third checks which book leads
 * the pager after reading, and the fourth walks the camera-permission and class-code scan path.
 * Server data is changed through the test server's store and presenter posts, and the intents the
 * main screen starts are read with next(show, ...).
 */
package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.MissionActivity;
import garlavan.com.diandu.activity.group.EstablishActivity;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.home.ShoppingActivity;
import garlavan.com.diandu.activity.homework.CatalogUeActivity;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.HomeFragment;
import garlavan.com.diandu.presenter.GoOrderPresenter;
import garlavan.com.diandu.presenter.PayOrderPresenter;

/** The home tab of the main screen: what it lists, each entry, opening a book, scanning a class code. */
public class HomeTest extends HomeBase {

    @Test
    public void homeListsBooksAndWorksAndOpensEachEntry() throws Exception {
        HomeFragment f = home();
        // These two pagers fill separately from the two that home() waited for.
        idleUntil(() -> f.ultra_viewpager0.getVisibility() == View.VISIBLE && f.ultraViewpager1.getAdapter().getCount() > 0);
        assertEquals("小明", f.name.getText().toString());
        assertEquals("三年级", f.nianji.getText().toString());
        assertEquals(2, f.ultraViewpager.getAdapter().getCount());
        assertEquals("西游记", text(f.ultraViewpager2, R.id.name));
        assertEquals("三年级英语同步练习", text(f.ultraViewpager1, R.id.name));
        assertEquals(View.GONE, f.lsswbzzy.getVisibility());
        f.ultraViewpager1.findViewById(R.id.lin1).performClick();
        assertEquals("1", next(show, CatalogUeActivity.class).getStringExtra("id"));
        f.ultra_viewpager0.findViewById(R.id.linn1).performClick();
        assertEquals("老师布置作业", next(show, HomeWorkActivity.class).getStringExtra("title"));
        // The three arrays are read together by index: for i = 2 the test clicks jia1 and expects
        // a ShoppingActivity whose type extra is the third entry of types. The first two targets
        // carry no type extra, so getStringExtra gives null.
        int[] ids = {R.id.goMission, R.id.name, R.id.jia1, R.id.jia2, R.id.jia3};
        Class<?>[] to = {MissionActivity.class, UserActivity.class, ShoppingActivity.class, ShoppingActivity.class, ShoppingActivity.class};
        String[] types = {null, null, "课本", "作业", "课外"};
        for (int i = 0; i < ids.length; i++) {
            f.getView().findViewById(ids[i]).performClick();
            // Idling lets the click's posted work start the next screen before next() reads it.
            idle();
            assertEquals(types[i], next(show, to[i]).getStringExtra("type"));
        }

        // pull to refresh shows a book bought meanwhile; offline, the books stored on the device
        Map<String, String> m = new HashMap<>();
        // Book 1 is ordered and paid for directly with the user's token. The regex pulls out the
        // word characters that follow "orderNumber":" in the raw reply, and the same map, now
        // holding that number, is posted to pay.
        m.put("userToken", server.store.users.get(0).token);
        m.put("id", "1");
        m.put("type", "0");
        m.put("orderNumber", BookRulesTest.post(GoOrderPresenter::new, m).replaceAll(".*\"orderNumber\":\"(\\w+)\".*", "$1"));
        BookRulesTest.post(PayOrderPresenter::new, m);
        f.refreshLayout.autoRefresh();
        idleUntil(() -> f.ultraViewpager.getAdapter().getCount() == 3);
        // With no active network and the server token no longer matching, a refresh cannot reach
        // the server, yet the count must stay at 3.
        shadowOf((ConnectivityManager) show.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.store.users.get(0).token = "gone";
        f.refreshLayout.autoRefresh();
        // A plain idle is enough, since the expected state is the one already shown.
        idle();
        assertEquals(3, f.ultraViewpager.getAdapter().getCount());
    }

    @Test
    public void openingABookOffersRenewalOrDownloadsAndReads() throws Exception {
        HomeFragment f = home();
        // Covers in layout order: index 0 opens the reader, and index 1 raises the expiry dialog.
        List<View> books = all(f.ultraViewpager, R.id.simpleDraweeView123);
        books.get(1).performClick();
        answer("科学三年级下册已到期，是否去续费？", true);
        assertEquals("4", next(show, BookDetailsActivity.class).getStringExtra("id"));

        books.get(0).performClick();
        Intent read = next(show, ReadActivity.class);
        assertEquals("1", read.getStringExtra("type"));
        assertEquals(2, read.getIntExtra("labelid", 0));
        // The download popup with this book's name was used and is already dismissed by the time
        // the click's work has finished.
        PopupWindow popup = shadowOf(show.getApplication()).getLatestPopupWindow();
        assertEquals("正在下载：数学三年级上册", text(popup.getContentView(), R.id.name));
        assertFalse(popup.isShowing());
        assertTrue(new File(show.getFilesDir(), "d2s2.wav").exists());
        String catalog = BaseApplication.getBook().getString("JSON2", "");
        assertTrue(catalog.contains("d2s2.wav"));
        // the catalog cached differs from the server's: the update is offered and downloaded
        BaseApplication.getBook().edit().putString("JSON2", catalog.replace("d2s2", "old")).commit();
        books.get(0).performClick();
        answer("当前课本有更新", true);
        next(show, ReadActivity.class);
        assertEquals(catalog, BaseApplication.getBook().getString("JSON2", ""));

        f.ultraViewpager2.findViewById(R.id.layout1).performClick();
        Intent extra = next(show, ReadActivity.class);
        assertEquals(4, extra.getIntExtra("labelid", 0));
        assertEquals("1", extra.getStringExtra("type")); // the pupil's own extra reading, not a trial
        // The default of 1 makes a missing key fail the check; only a stored 0 passes.
        assertEquals(0, BaseApplication.getBook().getInt("KW", 1));
    }

    @Test
    public void theTextbookReadLastLeadsTheHomePager() throws Exception {
        HomeFragment f = home();
        // Declining renewal still opens the reader, with bookis false. After a refresh the expired
        // book is at index 0, which the same dialog on item 0 confirms.
        all(f.ultraViewpager, R.id.simpleDraweeView123).get(1).performClick();
        answer("科学三年级下册已到期，是否去续费？", false);
        assertFalse(next(show, ReadActivity.class).getBooleanExtra("bookis", true));
        f.refreshLayout.autoRefresh();
        idleUntil(() -> f.ultraViewpager.getAdapter().getCount() == 2);
        all(f.ultraViewpager, R.id.simpleDraweeView123).get(0).performClick();
        answer("科学三年级下册已到期，是否去续费？", true);
    }

    @Test
    public void scanningAClassCodeJoinsTheClass() throws Exception {
        HomeFragment f = home();
        f.saoma.performClick();
        answer("当前功能需要读取相机权限用于扫描二维码加入班群，请开启后使用", true);
        // Tapping yes on the rationale dialog leads to a camera permission request. The test
        // grants it and hands the result to the screen itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(show).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(show.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        show.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        scan("https://school.example/h5/share/install.html?classNumber=1001");
        Intent join = next(show, EstablishActivity.class);
        assertEquals("2", join.getStringExtra("type"));
        assertEquals("1001", join.getStringExtra("scanResult"));

        // The second scan raises no dialog because the permission is already granted; a link
        // without classNumber ends in a toast.
        f.saoma.performClick();
        scan("https://example.com/x");
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
    }

    /** The scanner screen now started: the code is typed in and returned. */
    private void scan(String code) throws Exception {
        // The scanner is built from the intent the main screen started, without build(). Typing
        // into the first child of its root layout and clicking the second sets its result. That
        // result is then delivered to the main screen with the same request intent, so the main
        // screen's result handling runs.
        Intent i = next(show, CaptureActivity.class);
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, i).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        shadowOf(show).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        idle();
    }
}
