/*
 * Follows the home tab's shop entries jia1, jia2 and jia3 into book details and each way to pay.
 * The helpers chain the screens: shop() clicks an entry and opens the shop, details() opens a row
 * of the jia1 shop, list() waits for a row count and lays the list out, and open() turns each
 * started intent into a tracked screen. Balances and ownership are read back from the test
 * server's first user and from AreaC.
 */
package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.home.BookItemActivity;
import garlavan.com.diandu.activity.home.ConfirmActivity;
import garlavan.com.diandu.activity.home.Purchase2Activity;
import garlavan.com.diandu.activity.home.RecommendActivity;
import garlavan.com.diandu.activity.home.ShoppingActivity;
import garlavan.com.diandu.activity.home.YesStartActivity;
import garlavan.com.diandu.activity.homework.WorkActivity;
import garlavan.com.diandu.activity.homework.WorkDActivity;
import garlavan.com.diandu.activity.my.CustomerServiceActivity;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.HomeFragment;
import server.AreaC;
import server.User;

/** The shops the home tab opens, book details, buying, group-buy and buying a work. */
public class ShopFlowTest extends HomeBase {

    /**
     * The seeded user the app is logged in as; tests read and set its coins.
     */
    private User me() {
        return server.store.users.get(0);
    }

    /** The list of the screen, laid out once it holds n rows. */
    static RecyclerView list(Activity a, int n) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter().getItemCount() == n);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private ShoppingActivity shop(HomeFragment f, int entry) throws Exception {
        f.getView().findViewById(entry).performClick();
        idle();
        return open(show, ShoppingActivity.class);
    }

    /** Home → 我的课本 shop → the book's cover → its details. */
    private BookDetailsActivity details(int row) throws Exception {
        // The jia1 shop holds four rows; row picks which book's details open.
        ShoppingActivity s = shop(home(), R.id.jia1);
        list(s, 4).getChildAt(row).findViewById(R.id.simpleDraweeView).performClick();
        BookDetailsActivity d = open(s, BookDetailsActivity.class);
        // The details load after the screen starts, and a non-empty name shows they have arrived.
        idleUntil(() -> d.name.getText().length() > 0);
        return d;
    }

    @Test
    public void shopsListGradeBooksAndSeries() throws Exception {
        HomeFragment f = home();
        ShoppingActivity s = shop(f, R.id.jia1);
        assertEquals("我的课本", s.titles.getText().toString());
        assertEquals("语文三年级上册", text(list(s, 4).getChildAt(0), R.id.name1));
        // Choosing the second spinner item narrows the list to one row, book id 4.
        s.spinner3.setSelection(1);
        list(s, 1).getChildAt(0).findViewById(R.id.simpleDraweeView).performClick();
        assertEquals("4", next(s, BookDetailsActivity.class).getStringExtra("id"));

        ShoppingActivity extra = shop(f, R.id.jia3);
        assertEquals("成语故事", text(list(extra, 2).getChildAt(1), R.id.name1)); // a book outside a series
        // Row 0 of the jia3 shop is a series, so its cover opens BookItemActivity with two rows,
        // the second of which is book 8.
        list(extra, 2).getChildAt(0).findViewById(R.id.simpleDraweeView).performClick();
        BookItemActivity series = open(extra, BookItemActivity.class);
        list(series, 2).getChildAt(1).performClick();
        assertEquals("8", next(series, BookDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void detailsShowTheBookAndTrialReading() throws Exception {
        BookDetailsActivity d = details(0);
        assertEquals("语文三年级上册", d.name.getText().toString());
        assertEquals("30学习币", d.price.getText().toString());
        assertEquals("三年级上册语数套餐", d.textTaocan.getText().toString());
        d.kefu.performClick();
        next(d, CustomerServiceActivity.class);
        d.shiyong.performClick();
        Intent read = next(d, ReadActivity.class);
        // Trial reading starts the reader with type 0, while bought books open with type 1.
        assertEquals("0", read.getStringExtra("type"));
        assertEquals("3", read.getStringExtra("expern"));
    }

    @Test
    public void buyingPaysWithCoinsAndOpensTheBook() throws Exception {
        BookDetailsActivity d = details(0);
        d.goumai.performClick();
        Purchase2Activity p = open(d, Purchase2Activity.class);
        assertEquals("确认支付", p.name.getText().toString());
        p.pintuan.performClick();
        ConfirmActivity c = open(p, ConfirmActivity.class);
        RecommendActivity r = open(c, RecommendActivity.class);
        // Payment happens between the confirm screen and the receipt: once RecommendActivity is
        // open, 20 coins remain and book 1 is owned.
        assertEquals(20, me().money);
        assertTrue(AreaC.owns(me().id, 1));
        assertEquals("30学习币", r.price.getText().toString());
        // The receipt shows the number of the server's first order.
        assertEquals(AreaC.orders.get(0).orderNumber, r.time2.getText().toString());
        r.findViewById(R.id.button).performClick();
        assertEquals("1", next(r, ReadActivity.class).getStringExtra("type"));
    }

    @Test
    public void bundleWithTooFewCoinsOffersRecharge() throws Exception {
        BookDetailsActivity d = details(0);
        // With 40 coins against a 45-coin bundle, the confirm screen offers recharge instead of
        // paying, so the balance stays 40 and the book is not owned.
        me().money = 40;
        d.taocan.performClick();
        Purchase2Activity p = open(d, Purchase2Activity.class);
        assertEquals("45学习币", p.textPrice.getText().toString());
        p.pintuan.performClick();
        ConfirmActivity c = open(p, ConfirmActivity.class);
        answer("学习币不足！请充值后再订阅", true);
        next(c, RechargeActivity.class);
        assertEquals(40, me().money);
        assertFalse(AreaC.owns(me().id, 1));
    }

    @Test
    public void aBookWithOneBundleOrdersIt() throws Exception {
        BookDetailsActivity d = details(2);
        assertEquals("英语三年级上册", d.name.getText().toString());
        d.taocan.performClick();
        Purchase2Activity p = open(d, Purchase2Activity.class);
        p.pintuan.performClick();
        open(p, ConfirmActivity.class);
    }

    @Test
    public void backBeforeTheDetailsCameClosesTheScreen() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("id", "1");
        // Built outside build() and backed out without idling, so back is pressed before the
        // details request is handled.
        BookDetailsActivity d = Robolectric.buildActivity(BookDetailsActivity.class, i).setup().get();
        d.findViewById(R.id.back).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void groupBuyCompletesWithTwoInvitedFriends() throws Exception {
        BookDetailsActivity d = details(0);
        d.pintuan.performClick();
        Purchase2Activity p = open(d, Purchase2Activity.class);
        assertEquals("发起拼团", p.name.getText().toString());
        // pintuan1 pays for starting the group; afterwards 30 coins remain and the owner does not
        // yet own the book.
        p.pintuan1.performClick();
        YesStartActivity y = open(p, YesStartActivity.class);
        assertEquals("小明", y.user_one.getText().toString());
        assertEquals("23", ((TextView) y.counttime.getChildAt(0)).getText().toString());
        assertEquals(30, me().money);
        y.button.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The popup's link control copies the share URL, which carries the order number, to the
        // clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.link).performClick();
        String link = ((ClipboardManager) y.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("https://school.example/h5/Pin/index.html?orderNumber=" + AreaC.orders.get(0).orderNumber, link);

        // Two more users with 20 coins each join. After the first joins, one member is still
        // missing and the owner does not yet own the book. After the second, c has paid all 20
        // coins and all three users own book 1.
        User b = server.store.addUser("13900000001"), c = server.store.addUser("13900000002");
        b.money = c.money = 20;
        assertEquals("离拼团还差1人，邀请好友", join(b, link).button.getText().toString());
        assertFalse(AreaC.owns(me().id, 1));
        join(c, link);
        assertEquals(0, c.money);
        assertTrue(AreaC.owns(me().id, 1) && AreaC.owns(b.id, 1) && AreaC.owns(c.id, 1));
    }

    /** The friend logged in as u opens the shared link and joins the group-buy. */
    private YesStartActivity join(User u, String link) throws Exception {
        // Swapping the stored token makes the app act as u. The shared link opens as a VIEW intent
        // on YesStartActivity, and the join label plus the book name show that the group has
        // loaded. After paying, the joined screen is finished and the link is opened again, so the
        // returned screen is freshly loaded from the server.
        BaseApplication.getUser_2().edit().putString("Token", u.token).commit();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), YesStartActivity.class);
        YesStartActivity y = build(YesStartActivity.class, view);
        idleUntil(() -> "参加拼团".contentEquals(y.button.getText()) && y.bookname.getText().length() > 0);
        y.button.performClick();
        Purchase2Activity p = open(y, Purchase2Activity.class);
        p.pintuan1.performClick();
        YesStartActivity joined = open(p, YesStartActivity.class);
        joined.finish();
        YesStartActivity again = build(YesStartActivity.class, view);
        idleUntil(() -> again.bookname.getText().length() > 0); // the group-buy as the server now holds it
        return again;
    }

    @Test
    public void buyingAWorkPaysAndOwnsIt() throws Exception {
        ShoppingActivity s = shop(home(), R.id.jia2);
        // Row 1 of the jia2 shop is the 15-coin work with id 2. After the receipt opens, 35 coins
        // remain and work 2 is among the user's works.
        list(s, 2).getChildAt(1).findViewById(R.id.simpleDraweeView).performClick();
        WorkActivity w = open(s, WorkActivity.class);
        assertEquals("三年级数学口算", w.name.getText().toString());
        w.goumai.performClick();
        WorkDActivity o = open(w, WorkDActivity.class);
        idleUntil(() -> o.name.getText().length() > 0);
        assertEquals("实付：15学习币", o.price.getText().toString());
        o.findViewById(R.id.button).performClick();
        RecommendActivity r = open(o, RecommendActivity.class);
        assertEquals("15学习币", r.price.getText().toString());
        assertEquals(35, me().money);
        assertTrue(AreaC.ownedWorks(me().id).contains(2));
    }
}
