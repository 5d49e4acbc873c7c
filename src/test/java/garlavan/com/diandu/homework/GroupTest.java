/*
 * Drives the main screen's class tab end to end against the in-process server: opens it as the
 * seeded user, confirms the class notice, switches the ranking list, leaves the class and joins it
 * again by its class number. The private membership check reads the server's first class directly,
 * so leaving and joining are proved on the server and not only on screen. The steps must run in
 * this order because each one starts from the server state the previous step left behind.
 */
package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.group.EstablishActivity;
import garlavan.com.diandu.fragment.GroupFragment;
import server.AreaE;

public class GroupTest extends HomeworkBase {

    /**
     * True when the first class's members JSON array holds the token as a string element; contains
     * compares JsonPrimitive values by equality, so a token stored as a string matches.
     */
    private boolean member(String token) {
        return AreaE.classes.get(0).getAsJsonArray("members").contains(new JsonPrimitive(token));
    }

    @Test
    public void classNoticeRankingLeaveAndJoin() throws Exception {
        loginSeededUser();
        String token = server.store.users.get(0).token;
        show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        show.group1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupFragment f = tab(GroupFragment.class);
        assertFalse(f.isHidden());
        // Waiting for people3 to read 1 also shows the tab has finished loading before any field
        // is asserted.
        idleUntil(() -> "1".equals(f.people3.getText().toString()));
        assertEquals("三年级一班", f.group.getText().toString());
        assertEquals("班级号：1001", f.group_number.getText().toString());
        assertEquals("3", f.people1.getText().toString());
        assertTrue(f.notice.getText().toString().contains("Lesson 2"));

        f.qr.performClick();
        // After the tap on qr, people3 goes from 1 to 2, so the wait proves the confirmation
        // reached the server and came back.
        idleUntil(() -> "2".equals(f.people3.getText().toString()));
        assertEquals("已确认", f.qr.getText().toString());

        // The first ranking list has 2 rows and the one shown after the but2 tap has 3, so the
        // counts tell the two lists apart.
        idleUntil(() -> f.recyclerView.getAdapter().getItemCount() == 2);
        settleRequests(); // no earlier ranking answers after the class ranking is asked for
        settle();
        f.getView().findViewById(R.id.but2).performClick(); // a tap: check() would first ask again for the work ranking
        idleUntil(() -> f.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, f.layout3.getVisibility());

        f.getView().findViewById(R.id.tuichu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The leave tap opens a confirmation dialog, and the test confirms it through its yes
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> f.rayout.getVisibility() == View.VISIBLE);
        assertFalse(member(token));

        f.jr.performClick();
        Intent intent = next(show, EstablishActivity.class);
        // Type "1" opens the shared establish screen in its join mode, which the title check on
        // the next lines confirms.
        assertEquals("1", intent.getStringExtra("type"));
        EstablishActivity join = Robolectric.buildActivity(EstablishActivity.class, intent).setup().get();
        assertEquals("加入班级", ((TextView) join.findViewById(R.id.textname)).getText().toString());
        ((EditText) join.findViewById(R.id.ed_text)).setText("1001");
        join.findViewById(R.id.button).performClick();
        idleUntil(join::isFinishing);
        assertTrue(member(token));
    }
}
