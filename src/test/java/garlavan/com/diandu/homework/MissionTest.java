/*
 * Opens the daily task list from the home tab and walks through three of its tasks: a first task
 * that leads to the UpdataActivity screen, sign-in on its own screen, and sharing through the
 * share popup. The task screen's controller is kept so that it can be restarted after sign-in and
 * reload the task states from the server. The last check reads the reward points straight from the
 * server.
 */
package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.MissionActivity;
import garlavan.com.diandu.activity.SigninActivity;
import garlavan.com.diandu.activity.my.UpdataActivity;
import garlavan.com.diandu.fragment.HomeFragment;
import server.AreaE;

public class MissionTest extends HomeworkBase {

    @Test
    public void dailyTasksSignInShareAndReward() throws Exception {
        HomeFragment home = home();
        home.getView().findViewById(R.id.goMission).performClick();
        ActivityController<MissionActivity> c = Robolectric.buildActivity(MissionActivity.class, next(show, MissionActivity.class)).setup();
        MissionActivity m = c.get();
        RecyclerView list = m.recyclerView;
        // The list holds 4 tasks; measure and layout then create the row views so getChildAt can
        // reach the first row's checkbox.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertFalse(m.qiandao.isChecked());
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Taking the start from the queue both proves the UpdataActivity screen was launched and
        // keeps it out of the later lookups.
        next(m, UpdataActivity.class);

        // sign-in: the sign-in screen, then back here the task shows done
        m.qiandao.performClick();
        Intent sign = next(m, SigninActivity.class);
        // The sign-in screen is opened with "str" set to false; the default of true makes the
        // assertion fail if the extra is missing.
        assertFalse(sign.getBooleanExtra("str", true));
        SigninActivity s = Robolectric.buildActivity(SigninActivity.class, sign).setup().get();
        s.qiandao.performClick();
        idleUntil(() -> "已签到".equals(s.qiandao.getText().toString()));
        // Restarting the task screen makes it load again, which is how the sign-in task comes to
        // show as done.
        c.pause().stop().restart().start().resume();
        idleUntil(() -> "已完成".equals(m.qiandao.getText().toString()));

        // sharing the app from the share entry completes the share task and earns its reward
        shadowOf(Looper.getMainLooper()).idle();
        m.fenxiang.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idleUntil(pop::isShowing);
        // Choosing the wx share entry is what completes the share task, and the task then turns
        // disabled.
        pop.getContentView().findViewById(R.id.wx).performClick();
        idleUntil(() -> "已完成".equals(m.fenxiang.getText().toString()));
        assertFalse(m.fenxiang.isEnabled());
        // The server's points under key 1 reach 2 after the share reward.
        assertEquals(2, (int) AreaE.integral.get(1));
    }
}
