/*
 * Tests the My tab of ShowActivity and the screens it opens: the profile fields, each entry's
 * target, pull-to-refresh, the agent-only entry, the bookshelf with expired, downloadable and
 * audio books, and the works list. myTab and the three-argument tap are static so AgentTest can
 * reuse them. my stores a token, builds ShowActivity into the show field and opens the tab, and
 * the two-argument tap uses that field. myTab waits until the coin text is filled, since the
 * profile arrives by server reply; later steps likewise wait on list counts, DAO rows or popups.
 */
package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmera.musicplayer.MusicActivity;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.homework.CatalogUeActivity;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.activity.my.AgentActivity;
import garlavan.com.diandu.activity.my.MyOrderActivity;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.activity.my.SetUpActivity;
import garlavan.com.diandu.activity.my.UpdataActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.MyFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AreaC;

public class MyTabTest extends AppTest {

    /**
     * Set by my and read by the two-argument tap; each test builds its own activity.
     */
    private ShowActivity show;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen of the logged-in user with the My tab tapped, once the profile has loaded. */
    static MyFragment myTab(ShowActivity show) throws Exception {
        // Clicking the My radio button adds or shows MyFragment. findFirst().get() throws if no
        // MyFragment is present.
        show.my.performClick();
        idle();
        MyFragment f = (MyFragment) show.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof MyFragment).findFirst().get();
        // qian stays empty until the profile reply is shown, so a non-empty text marks the load as
        // done.
        idleUntil(() -> f.qian.getText().length() > 0);
        return f;
    }

    /** Taps a view of the My tab and returns the screen it starts. */
    static Intent tap(ShowActivity show, MyFragment f, int id) {
        // Clicks inside the fragment's view but reads the started intent from the host activity's
        // shadow.
        f.getView().findViewById(id).performClick();
        idle();
        return shadowOf(show).getNextStartedActivity();
    }

    private MyFragment my(String token) throws Exception {
        // The token is written before the activity is built, so the My tab loads that user's
        // profile.
        BaseApplication.getUser_2().edit().putString("Token", token).commit();
        show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        return myTab(show);
    }

    private Intent tap(MyFragment f, int id) {
        return tap(show, f, id);
    }

    @Test
    public void myTabShowsProfileAndOpensEachEntry() throws Exception {
        MyFragment f = my(server.store.users.get(0).token);
        assertEquals("小明", f.name.getText().toString());
        assertEquals("三年级", f.nianji.getText().toString());
        assertEquals("我的学习币：50", f.qian.getText().toString());
        // The first seeded user is not an agent, so the dls entry stays GONE.
        assertEquals(View.GONE, f.dls.getVisibility());
        // Pairs each entry id with the screen it must start; ziliao and touxiang both open
        // UserActivity.
        int[] ids = {R.id.ziliao, R.id.touxiang, R.id.chongzhi, R.id.book, R.id.dingdan, R.id.set};
        Class<?>[] screens = {UserActivity.class, UserActivity.class, RechargeActivity.class, UpdataActivity.class,
                MyOrderActivity.class, SetUpActivity.class};
        for (int i = 0; i < ids.length; i++)
            assertEquals(screens[i].getName(), tap(f, ids[i]).getComponent().getClassName());

        // Pending requests are settled before the server value changes. Only the refresh then sees
        // 80, and it must reach both the qian label and the Money preference.
        settleRequests();
        server.store.users.get(0).money = 80;
        f.refreshLayout.autoRefresh();
        idleUntil(() -> "我的学习币：80".equals(f.qian.getText().toString()));
        assertEquals("80", BaseApplication.getUser_2().getString("Money", null));
    }

    @Test
    public void agentEntryShowsForAgentsOnly() throws Exception {
        MyFragment f = my(server.store.byPhone("13900000000").token);
        assertEquals(View.VISIBLE, f.dls.getVisibility());
        assertEquals(AgentActivity.class.getName(), tap(f, R.id.dls).getComponent().getClassName());
    }

    @Test
    public void shelfRenewsExpiredAndDownloadsThenReads() throws Exception {
        MyFragment f = my(server.store.users.get(0).token);
        // Three books reach the local DAO after the tab loads. The shelf shows two of them in
        // recyclerView and one in recyclerView3.
        idleUntil(() -> BaseApplication.getDaoBeanDao().count() == 3);
        UpdataActivity u = Robolectric.buildActivity(UpdataActivity.class, tap(f, R.id.book)).setup().get();
        idle();
        RecyclerView shelf = u.recyclerView;
        assertEquals(2, shelf.getAdapter().getItemCount());
        assertEquals(1, u.recyclerView3.getAdapter().getItemCount());
        // Row 1 is an expired book with its mc overlay visible. Tapping it opens a dialog, and yes
        // starts BookDetailsActivity for book "4".
        View expired = shelf.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("科学三年级下册", ((TextView) expired.findViewById(R.id.name1)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.mc).getVisibility());
        expired.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        Intent renew = shadowOf(u).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("4", renew.getStringExtra("id"));

        // Row 0 is not yet downloaded. The tap shows a popup naming the book, which closes when
        // the download ends; ReadActivity then opens, and its list has three entries.
        shelf.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("正在下载：数学三年级上册", ((TextView) popup.getContentView().findViewById(R.id.name)).getText().toString());
        idleUntil(() -> !popup.isShowing());
        Intent read = shadowOf(u).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, Robolectric.buildActivity(ReadActivity.class, read).setup().get().list.size());

        shelf.findViewHolderForAdapterPosition(0).itemView.performClick(); // now on the device: opens at once
        assertEquals(ReadActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // The latest popup is still the earlier one, so the second tap started no new download.
        assertEquals(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void audioBookOfTheShelfIsFetchedThenPlayed() throws Exception {
        // Adds book 9 to AreaC.owned under key 1, expiring one DAY from now, so the DAO ends up
        // with four entries.
        AreaC.owned.get(1).put(9, System.currentTimeMillis() + AreaC.DAY);
        MyFragment f = my(server.store.users.get(0).token);
        idleUntil(() -> BaseApplication.getDaoBeanDao().count() == 4);
        UpdataActivity u = Robolectric.buildActivity(UpdataActivity.class, tap(f, R.id.book)).setup().get();
        idle();
        u.recyclerView3.findViewHolderForAdapterPosition(1).itemView.performClick(); // after 西游记, which lasts longer
        // A popup that has appeared and then closed marks the fetch as done.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Intent play = shadowOf(u).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("9", play.getStringExtra("id"));
        assertEquals("成语故事", play.getStringExtra("name"));
        // The player receives the stored JSON9 text as its data extra, and KW is written as 0.
        assertEquals(BaseApplication.getBook().getString("JSON9", null), play.getStringExtra("data"));
        assertEquals(0, BaseApplication.getBook().getInt("KW", -1));
    }

    @Test
    public void myWorksOpenTheirCatalog() throws Exception {
        MyFragment f = my(server.store.users.get(0).token);
        UpdataActivity u = Robolectric.buildActivity(UpdataActivity.class, tap(f, R.id.book)).setup().get();
        // The works list fills after a server reply. Its one work opens CatalogUeActivity with id
        // "1" and workis "true", both as strings.
        idleUntil(() -> u.recyclerView2.getAdapter().getItemCount() == 1);
        u.recyclerView2.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent i = shadowOf(u).getNextStartedActivity();
        assertEquals(CatalogUeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("id"));
        assertEquals("true", i.getStringExtra("workis"));
        CatalogUeActivity c = Robolectric.buildActivity(CatalogUeActivity.class, i).setup().get();
        assertEquals("三年级英语同步练习", c.textname.getText().toString());
        // The catalog shows the work's name and later fills two entries.
        idleUntil(() -> c.recyclerView.getAdapter().getItemCount() == 2);
    }
}
