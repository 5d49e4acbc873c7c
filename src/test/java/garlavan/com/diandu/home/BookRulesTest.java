/*
 * Exercises shop, ownership, payment and group-buy rules end to end. post drives a real presenter:
 * it encrypts a map, sends it, pumps the main looper until the callback runs and returns the
 * decrypted reply or a fail: string. Replies are parsed into the app's beans with Gson, while
 * server state is read directly through the seeded store and AreaC (coins, book expiry, orders).
 * The numbers depend on the seed reset before every test; the first user starts with 50 coins.
 */
package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.bean.BookDetailsBean;
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.bean.GoOrderBean;
import garlavan.com.diandu.bean.GoOrderBean2;
import garlavan.com.diandu.bean.OrderBean;
import garlavan.com.diandu.bean.PingBean;
import garlavan.com.diandu.bean.YesStartBean;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.presenter.BookDetailsPresenter;
import garlavan.com.diandu.presenter.BookListPresenter;
import garlavan.com.diandu.presenter.DetailsOrderPresenter;
import garlavan.com.diandu.presenter.GoOrderPresenter;
import garlavan.com.diandu.presenter.PayOrderPresenter;
import garlavan.com.diandu.presenter.StartGrouponPresenter;
import garlavan.com.diandu.presenter.UserMyBookPresenter;
import server.AreaC;
import server.User;

/** The rules the shop, buying and group-buy rest on, through the app's presenters. */
public class BookRulesTest extends AppTest {

    /** Sends map through the presenter; the decrypted reply, or "fail:" + code + message. */
    static String post(Function<DataCall<String>, BasePresenter<?>> presenter, Map<String, String> map) throws Exception {
        // Set by whichever callback runs; if none runs, idleUntil times out and the test fails.
        AtomicReference<String> out = new AtomicReference<>();
        // presenter is a constructor reference such as BookListPresenter::new, so each call builds
        // a new presenter bound to this callback.
        presenter.apply(new DataCall<String>() {
            @Override
            public void success(String data, Object... objects) {
                out.set(data);
            }

            @Override
            public void fail(ApiException e, Object... objects) {
                // Code and message are joined without a separator, for example fail:400学习币不足, and
                // tests compare the whole string.
                out.set("fail:" + e.getCode() + e.getDisplayMessage());
            }
        }).reqeust(enc(map));
        idleUntil(() -> out.get() != null);
        return out.get();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Takes the arguments as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * The first seeded user; the tests read its money after requests, so it reflects the server's
     * changes.
     */
    private User me() {
        return server.store.users.get(0);
    }

    private String order(String id, String type) throws Exception {
        // The tests use type 0 with a book id and type 1 with bundle id 101.
        return post(GoOrderPresenter::new, map("userToken", me().token, "id", id, "type", type));
    }

    @Test
    public void bookListPagesAndFilters() throws Exception {
        // Grade 3 holds five books: page 1 of size 3 has three, and page 2 has the remaining two,
        // starting with 科学三年级下册.
        BookList p1 = new Gson().fromJson(post(BookListPresenter::new, map("page", "1", "pageSize", "3", "gradeId", "3")), BookList.class);
        BookList p2 = new Gson().fromJson(post(BookListPresenter::new, map("page", "2", "pageSize", "3", "gradeId", "3")), BookList.class);
        assertEquals(3, p1.getData().size());
        assertEquals(2, p2.getData().size());
        assertEquals("科学三年级下册", p2.getData().get(0).getName());
        // Adding versionsId 1 and semester 1 narrows grade 3 to two books.
        BookList upper = new Gson().fromJson(post(BookListPresenter::new, map("page", "1", "pageSize", "15", "gradeId", "3", "versionsId", "1", "semester", "1")), BookList.class);
        assertEquals(2, upper.getData().size());
        // extra reading: a series shows once, its books under the series name
        BookList extra = new Gson().fromJson(post(BookListPresenter::new, map("page", "1", "pageSize", "15", "gradeId", "3", "labelId", "4")), BookList.class);
        // Two entries come back for label 4 in grade 3, and the first carries the series name
        // 四大名著.
        assertEquals(2, extra.getData().size());
        assertEquals("四大名著", extra.getData().get(0).getSname());
        // Asking for the series by sname under label 4, with no grade, lists the two books in it.
        BookList series = new Gson().fromJson(post(BookListPresenter::new, map("page", "1", "pageSize", "40", "labelId", "4", "sname", "四大名著")), BookList.class);
        assertEquals(2, series.getData().size());
    }

    @Test
    public void myBooksCarryExpiryAndExpiredIsNotOwned() throws Exception {
        // Kept as raw text so its prefix can be checked character by character.
        String mine = post(UserMyBookPresenter::new, map("userToken", me().token));
        // HomeFragment takes charAt(32) == ']' for "no textbooks"
        User fresh = server.store.addUser("13900000003");
        // A new user owns nothing; {"code":200,"data":{"userBook":[ is 32 characters long, so an
        // empty list puts ']' at index 32.
        assertEquals(']', post(UserMyBookPresenter::new, map("userToken", fresh.token)).charAt(32));
        // Textbooks come under userBook, and the labelled books under userLablebook, starting with
        // id 7.
        assertTrue(mine, mine.startsWith("{\"code\":200,\"data\":{\"userBook\":[{"));
        assertTrue(mine.contains("\"userLablebook\":[{\"id\":7"));
        // Book 4 is owned but expired: its type reads 0 and its date lies in the past, while book
        // 2, still valid, reads type 1.
        BookDetailsBean.DataBean.BookBean expired = new Gson().fromJson(post(BookDetailsPresenter::new, map("id", "4", "token", me().token)), BookDetailsBean.class).getData().getBook();
        assertEquals(0, expired.getType());
        assertTrue(expired.getDate().getTime() < System.currentTimeMillis());
        assertEquals(1, new Gson().fromJson(post(BookDetailsPresenter::new, map("id", "2", "token", me().token)), BookDetailsBean.class).getData().getBook().getType());
    }

    @Test
    public void payingSpendsCoinsOnceAndRenewsFromExpiry() throws Exception {
        // The expiry before paying, used to show that the renewal is not added to it.
        long before = AreaC.expiry(me().id, 4);
        GoOrderBean2.DataBean o = new Gson().fromJson(order("4", "0"), GoOrderBean2.class).getData();
        // Book 4 costs 40 coins, so the user's 50 fall to 10.
        assertEquals(40, o.getHzOrder().getOrderPrice());
        OrderBean paid = new Gson().fromJson(post(PayOrderPresenter::new, map("orderNumber", o.getHzOrder().getOrderNumber())), OrderBean.class);
        assertEquals(o.getHzOrder().getOrderNumber(), paid.getData().getOrderNumber());
        assertEquals(10, me().money);
        // expired: the 180 days start from now, not from the old expiry
        long until = AreaC.expiry(me().id, 4);
        // The new expiry must be more than 180 days past the old one and within a minute of now
        // plus 180 days; the minute covers the time between paying and this check.
        assertTrue(until > before + 180 * AreaC.DAY);
        assertTrue(Math.abs(until - System.currentTimeMillis() - 180 * AreaC.DAY) < 60_000);
        // Paying the same order again is refused, and the next check shows no more coins were
        // taken.
        assertEquals("fail:400订单已支付", post(PayOrderPresenter::new, map("orderNumber", o.getHzOrder().getOrderNumber())));
        assertEquals(10, me().money);
    }

    @Test
    public void tooFewCoinsKeepsCoinsAndBook() throws Exception {
        // Book 3 costs more than the user holds, so the payment is refused and both coins and
        // ownership stay unchanged.
        GoOrderBean2.DataBean o = new Gson().fromJson(order("3", "0"), GoOrderBean2.class).getData();
        assertEquals("fail:400学习币不足", post(PayOrderPresenter::new, map("orderNumber", o.getHzOrder().getOrderNumber())));
        assertEquals(50, me().money);
        assertFalse(AreaC.owns(me().id, 3));
    }

    @Test
    public void bundleOwnsEveryBookInIt() throws Exception {
        // Bundle 101 lists two books; paying takes 45 coins (50 to 5), makes book 1 owned and
        // extends book 2.
        GoOrderBean.DataBean o = new Gson().fromJson(order("101", "1"), GoOrderBean.class).getData();
        assertEquals(2, o.getList().size());
        post(PayOrderPresenter::new, map("orderNumber", o.getHzOrder().getOrderNumber()));
        assertEquals(5, me().money);
        // The following check uses 564 days, one less than 200 + 365, to leave room for the time
        // that passes.
        assertTrue(AreaC.owns(me().id, 1));
        // book 2 had 200 days left: a year is added to them
        assertTrue(AreaC.expiry(me().id, 2) > System.currentTimeMillis() + 564 * AreaC.DAY);
    }

    @Test
    public void groupBuyRefusesRejoiningAndEndsAfterADay() throws Exception {
        // Starting a group buy for book 2 takes 20 coins at once (50 to 30) and returns the order
        // number that others join with.
        String number = new Gson().fromJson(post(StartGrouponPresenter::new, map("userToken", me().token, "goodsId", "2", "type", "1")), YesStartBean.class).getData().getHzOrder().getOrderNumber();
        assertEquals(30, me().money);
        // type 3 with an order number is a join request; here the starter tries to join their own
        // group.
        Map<String, String> join = map("userToken", me().token, "orderNumber", number, "goodsId", "2", "type", "3");
        assertEquals("fail:400您已参加该拼团", post(StartGrouponPresenter::new, join));
        // nobody joins for a day: it ends and gives the coins back
        AreaC.orders.get(0).createTime -= AreaC.DAY + 1000;
        // Reading the order details shows state 2 for the ended group, and the coins are back at
        // 50.
        assertEquals(2, new Gson().fromJson(post(DetailsOrderPresenter::new, map("orderNumber", number, "token", me().token)), PingBean.class).getData().getHzOrder().getOrderSate());
        assertEquals(50, me().money);
        // A new user is refused as well, because the group has ended.
        join.put("userToken", server.store.addUser("13900000001").token);
        assertEquals("fail:400拼团已结束", post(StartGrouponPresenter::new, join));
    }
}
