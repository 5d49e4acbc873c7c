/*
 * Exercises ShowActivity after login. Each test logs in through loginSeededUser and builds the
 * activity. The first test waits for the task list stored under RENWU, switches tabs, runs the
 * version check without a prompt and checks the two-press exit. The second test raises the version
 * served by AreaA before building the activity and expects an update dialog. Results that depend
 * on a server reply are awaited with idleUntil or a timed idle loop.
 */
package garlavan.com.diandu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.bean.MissionBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.GroupFragment;
import garlavan.com.diandu.fragment.HomeFragment;
import garlavan.com.diandu.fragment.MyBookFragment;
import garlavan.com.diandu.fragment.MyFragment;
import garlavan.com.diandu.fragment.WrongFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AreaA;

/** The main screen: its tabs, the task list it stores, back twice, the version check. */
public class ShowTest extends AppTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tabs now shown (MyBookFragment stays hidden). */
    private static List<Class<?>> shown(ShowActivity show) {
        List<Class<?>> out = new ArrayList<>();
        // Only the five tab fragment classes are counted; any other fragments the manager holds
        // are ignored.
        for (Fragment f : show.getSupportFragmentManager().getFragments())
            if (!f.isHidden() && (f instanceof HomeFragment || f instanceof WrongFragment || f instanceof GroupFragment
                    || f instanceof MyFragment || f instanceof MyBookFragment)) out.add(f.getClass());
        return out;
    }

    @Test
    public void tabsSwitchTasksAreStoredAndBackTwiceLeaves() throws Exception {
        loginSeededUser();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        assertEquals(List.of(HomeFragment.class), shown(show));
        // The task list is stored as JSON in getBook under RENWU. Parsing it back into MissionBean
        // shows that six tasks arrived.
        idleUntil(() -> BaseApplication.getBook().getString("RENWU", null) != null);
        MissionBean tasks = new Gson().fromJson(BaseApplication.getBook().getString("RENWU", null), MissionBean.class);
        assertEquals(6, tasks.getData().size());

        // Clicking the tabs in this order visits each one once and ends back on home. After each
        // click only that tab's fragment is shown, its text is l2 and every other tab's text is
        // h8e.
        RadioButton[] tabs = {show.wrong, show.group1, show.my, show.home};
        Class<?>[] fragments = {WrongFragment.class, GroupFragment.class, MyFragment.class, HomeFragment.class};
        int l2 = show.getResources().getColor(R.color.l2), h8e = show.getResources().getColor(R.color.h8e);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            idle();
            assertEquals(List.of(fragments[i]), shown(show));
            for (RadioButton b : tabs) assertEquals(b == tabs[i] ? l2 : h8e, b.getCurrentTextColor());
        }

        // the server offers the app's own version: no prompt
        long end = System.currentTimeMillis() + 1000;
        // Drains the looper repeatedly for about a second, sleeping between drains, so the version
        // reply has time to arrive before the test checks that no dialog appeared.
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first back press only shows the exit toast; the second finishes the activity.
        show.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());
        show.onBackPressed();
        assertTrue(show.isFinishing());
    }

    @Test
    public void newerServerVersionPromptsUpdate() throws Exception {
        // Setting versionsMark to 2 makes the server's version newer than the app's. The dialog
        // title then includes versionName, "1.1".
        AreaA.version.addProperty("versionsMark", "2");
        AreaA.version.addProperty("versionName", "1.1");
        loginSeededUser();
        Robolectric.buildActivity(ShowActivity.class).setup();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("是否升级到1.1版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
