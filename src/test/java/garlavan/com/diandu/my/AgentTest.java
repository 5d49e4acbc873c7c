/*
 * Tests the agent screens reached from the My tab: AgentActivity's earnings and card, the list of
 * bound users, the withdrawal records, a commission from a bound user's order, and bank card
 * binding. hub stores the agent account's token, opens the My tab with MyTabTest's static helpers,
 * and builds AgentActivity from the intent that the dls entry starts. next clicks a view, asserts
 * which class was started, builds that screen and drains the looper. Orders added to AreaC before
 * hub runs change the earnings the server reports.
 */
package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.my.AgentActivity;
import garlavan.com.diandu.activity.my.UpdateCardActivity;
import garlavan.com.diandu.activity.my.UserItemActivity;
import garlavan.com.diandu.activity.my.WolletActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import server.AreaC;

public class AgentTest extends AppTest {

    /** The agent logged in: the My tab (its user/select stores the earnings), then its agent entry. */
    private AgentActivity hub() throws Exception {
        // Writes the agent's token straight into getUser_2 instead of logging in, so ShowActivity
        // starts as that user.
        BaseApplication.getUser_2().edit().putString("Token", server.store.byPhone("13900000000").token).commit();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        Intent i = MyTabTest.tap(show, MyTabTest.myTab(show), R.id.dls);
        return Robolectric.buildActivity(AgentActivity.class, i).setup().get();
    }

    /**
     * Reads a text view inside one row. The row must already be laid out, otherwise
     * findViewHolderForAdapterPosition returns null and this call throws.
     */
    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Typed by the target class so callers get the built activity without casting. Failing on the
     * wrong class here gives a clear message before anything else runs.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, int click, Class<T> cls) throws Exception {
        from.findViewById(click).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void hubShowsEarningsAndCardAndListsTheAgentsUsers() throws Exception {
        AgentActivity a = hub();
        // The seeded agent starts with 8.00 in earnings and a bound card, shown as the bank name
        // plus the card's last four digits.
        assertEquals("￥8.00", a.earnings.getText().toString());
        assertEquals("中国工商银行 尾号3445", a.card.getText().toString());
        UserItemActivity u = next(a, R.id.users, UserItemActivity.class);
        // The user list fills after a server reply; the agent has one bound user.
        idleUntil(() -> u.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("小明", text(u.recyclerView, 0, R.id.name));
        assertEquals("2024-03-01 09:30", text(u.recyclerView, 0, R.id.dates));
    }

    @Test
    public void withdrawalRecords() throws Exception {
        WolletActivity w = next(hub(), R.id.tixian, WolletActivity.class);
        // tixian opens WolletActivity with the withdrawal-records title, holding one entry of
        // -15.00.
        assertEquals("提现记录", w.title.getText().toString());
        idleUntil(() -> w.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("-15.00", text(w.recyclerView, 0, R.id.text));
        assertEquals("2024-03-10 09:00", text(w.recyclerView, 0, R.id.time));
    }

    @Test
    public void aBoundUsersPurchaseEarnsTenPercent() throws Exception {
        // Adds a paid order of 200 by the first seeded user before hub runs, so the earnings
        // loaded by hub include it.
        AreaC.Order o = new AreaC.Order();
        o.id = AreaC.orders.size() + 1;
        o.orderNumber = "T1";
        o.userId = server.store.users.get(0).id;
        o.goodsId = 3;
        o.orderPrice = 200;
        o.paid = true;
        o.orderSate = 1;
        o.orderTime = System.currentTimeMillis();
        AreaC.orders.add(o);
        AgentActivity a = hub();
        // 10 percent of 200 is 20.00, so the earnings go from 8.00 to 28.00, both on screen and in
        // the server's record.
        assertEquals("￥28.00", a.earnings.getText().toString());
        WolletActivity w = next(a, R.id.mingxi, WolletActivity.class);
        // mingxi lists three entries; the new order is at position 2, showing the spent 200 and
        // the 20.00 commission.
        idleUntil(() -> w.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("小明", text(w.recyclerView, 2, R.id.name));
        assertEquals("200", text(w.recyclerView, 2, R.id.xfmoney));
        assertEquals("20.00", text(w.recyclerView, 2, R.id.tcmoney));
        assertEquals("28.00", server.store.byPhone("13900000000").earnings);
    }

    @Test
    public void bankCardIsBound() throws Exception {
        UpdateCardActivity c = next(hub(), R.id.bank, UpdateCardActivity.class);
        ((EditText) c.name).setText("王强");
        ((EditText) c.idcard).setText("11010519900307123");
        ((EditText) c.bankname).setText("中国银行");
        ((EditText) c.bankcardnumber).setText("6217000011112222");
        // The first ID number has 17 digits and is refused with a toast after a single idle. The
        // 18-digit number then passes and the screen finishes.
        c.binding.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("身份证号有误", ShadowToast.getTextOfLatestToast());
        ((EditText) c.idcard).setText("110105199003071234");
        c.binding.performClick();
        idleUntil(c::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // After binding, the card number is stored under bankcrad and the bank under bankName in
        // getUser_2, and the server record holds the entered name.
        assertEquals("6217000011112222", BaseApplication.getUser_2().getString("bankcrad", null));
        assertEquals("中国银行", BaseApplication.getUser_2().getString("bankName", null));
        assertEquals("王强", server.store.byPhone("13900000000").realName);
    }
}
