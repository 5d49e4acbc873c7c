/*
 * Drives the recharge screen against the in-process test server. Choosing a tier and paying
 * records a recharge in AreaB.recharges; Alipay answers unpaid, and WeChat stores the server's pay
 * number in the user preferences. The records screen lists paid recharges. Each test logs the
 * seeded user in through open() before building the activity, and the tier test relies on
 * AreaB.recharges already holding one record.
 */
package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.login.ChongzhiActivity;
import garlavan.com.diandu.activity.my.CustomerServiceActivity;
import garlavan.com.diandu.activity.my.RechargeActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AreaB;
import server.User;

public class RechargeTest extends AppTest {

    private RechargeActivity open() {
        loginSeededUser();
        // Logs in first so the screen's requests carry the seeded user's token, then idles until
        // the tier list is bound.
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayAnswersUnpaidAndAddsNoCoins() throws Exception {
        RechargeActivity a = open();
        // Position 1 is the 50 yuan tier; position 0, 25 yuan, is the one used when nothing is
        // tapped, as the WeChat test shows.
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        a.findViewById(R.id.button).performClick();
        // Waits for the failure toast, which marks the end of the payment round trip.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        User u = server.store.users.get(0);
        AreaB.Recharge r = AreaB.recharges.get(AreaB.recharges.size() - 1);
        assertEquals(u.id, r.userId);
        assertEquals(50, r.payMoney);
        assertFalse(r.paid);
        // The balance still reads 50 and the screen stays open, so the failed payment credited
        // nothing.
        assertEquals(50, u.money);
        assertFalse(a.isFinishing());
    }

    @Test
    public void sixTiersBuyPriceTimesHundredPlusBonus() throws Exception {
        RechargeActivity a = open();
        // Each row pairs a price in yuan with the coins credited, which is price times 100 plus a
        // bonus: 50 yuan gives 5000 + 530 = 5530, and 25 yuan gives exactly 2500.
        int[][] tiers = {{25, 2500}, {50, 5530}, {108, 12000}, {328, 36900}, {648, 73500}, {998, 114100}};
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder h = a.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(tiers[i][0] + "元", ((TextView) h.itemView.findViewById(R.id.text1)).getText().toString());
            h.itemView.performClick();
            idle();
            a.findViewById(R.id.button).performClick();
            // One recharge exists before the loop, so after tier i the list holds i + 2 entries; n
            // is a separate final copy because the lambda cannot capture the loop variable.
            int n = i + 2;
            idleUntil(() -> AreaB.recharges.size() == n);
            assertEquals(tiers[i][1], AreaB.recharges.get(n - 1).currency);
            // Lets the result of this payment settle before the next tier is tapped.
            idle();
        }
    }

    @Test
    public void weChatPayPlacesAnOrderForTheApp() throws Exception {
        RechargeActivity a = open();
        a.findViewById(R.id.wx).performClick();
        idle();
        a.findViewById(R.id.button).performClick();
        // The pay number appears in the preferences only once the order call has returned, so it
        // serves as the completion signal.
        idleUntil(() -> BaseApplication.getUser_2().getString("payNumber", null) != null);
        AreaB.Recharge r = AreaB.recharges.get(AreaB.recharges.size() - 1);
        assertEquals(r.payNumber, BaseApplication.getUser_2().getString("payNumber", null));
        assertEquals("wxpay", r.way);
        // No tier was tapped, so the first tier of 25 yuan is ordered.
        assertEquals(25, r.payMoney);
        assertFalse(r.paid);
    }

    @Test
    public void recordsShowPaidRecharges() throws Exception {
        RechargeActivity a = open();
        a.findViewById(R.id.jilu).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ChongzhiActivity c = Robolectric.buildActivity(ChongzhiActivity.class, next).setup().get();
        // Exactly one row appears, the paid recharge, showing its 2500 coins as +2500.
        idleUntil(() -> c.recyclerView.getAdapter().getItemCount() == 1);
        TextView text = c.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        assertEquals("+2500", text.getText().toString());
    }

    @Test
    public void serviceDialogCopiesTheNumber() {
        RechargeActivity a = open();
        a.findViewById(R.id.kefu).performClick();
        idle();
        // The dialog's "no" button copies the service number and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13000000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceCallsAndCopies() {
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The call button only fills the dialer with a tel: URI; the copy button puts the bare
        // number on the clipboard and confirms with a toast.
        a.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
        a.findViewById(R.id.copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13000000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue("复制成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
