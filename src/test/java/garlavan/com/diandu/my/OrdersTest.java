/*
 * Checks the My Orders screen against twelve paid orders added for the seeded user. The first page
 * holds ten orders, newest first, and loading more appends the last two. A pull-to-refresh then
 * drops the list back to a single page. buyTwelve and loginSeededUser run before the activity is
 * built, so the orders and the token exist when the screen first asks for them.
 */
package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.MyOrderActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import server.AreaC;

public class OrdersTest extends AppTest {

    /** Twelve paid orders of the seeded user: book 1 (30 coins), then a bundle and a work, newest last. */
    private void buyTwelve() {
        int user = server.store.users.get(0).id;
        for (int i = 1; i <= 12; i++) {
            AreaC.Order o = new AreaC.Order();
            // Ids continue after any orders already in AreaC.orders, so they stay unique.
            o.id = AreaC.orders.size() + 1;
            o.orderNumber = "T" + i;
            o.userId = user;
            // Order 12 is type 3 and order 11 is type 1 on goods 101; the other ten are type 0 on
            // book 1.
            o.type = i == 12 ? 3 : i == 11 ? 1 : 0;
            o.goodsId = i == 11 ? 101 : 1;
            o.orderPrice = 30;
            o.paid = true;
            o.orderSate = 1;
            // Order i is created (12 - i) seconds before now: order 1 is 11 s old and order 12 is
            // current, so order 12 sorts first on a newest-first list.
            o.createTime = o.orderTime = System.currentTimeMillis() - (12 - i) * 1000L;
            AreaC.orders.add(o);
        }
    }

    @Test
    public void ordersComeTenAPageAndLoadMoreAppends() throws Exception {
        buyTwelve();
        loginSeededUser();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = a.recyclerView;
        // Twelve orders at ten per page leave exactly ten after the first fetch.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Position 0 is order 12 and position 1 is order 11, the two newest.
        assertEquals("三年级英语同步练习", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("三年级上册语数套餐", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("合计：30学习币", ((TextView) first.itemView.findViewById(R.id.price2)).getText().toString());
        assertEquals("已完成", ((Button) first.itemView.findViewById(R.id.zhifu)).getText().toString());

        a.refreshLayout.autoLoadMore();
        // Page 2 returns the remaining two, so the adapter grows from 10 to 12 instead of being
        // replaced.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && !a.refreshLayout.isLoading());
        assertEquals(2, a.page);

        a.refreshLayout.autoRefresh();
        idleUntil(() -> !a.refreshLayout.isRefreshing());
        // Idles once more so anything still queued on the main looper after refreshing ends has
        // run before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
