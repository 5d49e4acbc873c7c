/*
 * Checks how a pushed message becomes a notification and where tapping it leads. The push helper
 * builds an intent with the push SDK's receive action, carrying a title, a summary and an extraMap
 * JSON that holds a notice id and an object string. It passes that intent straight to
 * MyMessageReceiver and returns the intent saved in the newest notification's content intent. Each
 * test then inspects that intent or builds PopupPushActivity from it, and checks which screen is
 * started and with which extras.
 */
package garlavan.com.diandu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonObject;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.login.Login2Activity;
import garlavan.com.diandu.common.core.MyMessageReceiver;
import garlavan.com.diandu.push.PopupPushActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    /**
     * Used both for the receiver call and for looking up the NotificationManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent push(String noticeId, String object) {
        JsonObject extra = new JsonObject();
        extra.addProperty("_ALIYUN_NOTIFICATION_ID_", noticeId);
        extra.addProperty("object", object);
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).putExtra("title", "作业").putExtra("summary", "老师布置了作业")
                .putExtra("extraMap", extra.toString());
        new MyMessageReceiver().onReceive(context, push);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each push posts a notification, so the newest one is the last in the list. It must use
        // channel "111".
        Notification n = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("111", n.getChannelId());
        // The intent wrapped in the PendingIntent is what a tap on the notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void homeworkPushOpensHomework() {
        loginSeededUser();
        // Two homework pushes: the first has inner type -1 and labelId 2, the second type 1 and
        // labelId 1. Each notice id is carried along as strString.
        Intent first = push("77", "{\"type\":\"1\",\"value\":{\"id\":5,\"name\":\"第一单元\",\"deadlines\":\"2024-06-01\",\"labelId\":2,\"type\":-1}}");
        Intent tap = push("78", "{\"type\":\"1\",\"value\":{\"id\":6,\"name\":\"第二单元\",\"deadlines\":\"2024-06-02\",\"labelId\":1,\"type\":1}}");
        assertEquals("77", first.getStringExtra("strString"));
        assertEquals(PopupPushActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("78", tap.getStringExtra("strString"));

        // The popup turns the homework object into a HomeWorkActivity start, with id and name as
        // strings and labelId and types as ints, and then finishes itself.
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, tap).setup().get();
        Intent work = shadowOf(popup).getNextStartedActivity();
        assertEquals(HomeWorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("6", work.getStringExtra("id"));
        assertEquals("第二单元", work.getStringExtra("name"));
        assertEquals(1, work.getIntExtra("labelId", 0));
        assertEquals(1, work.getIntExtra("types", 0));
        assertTrue(popup.isFinishing());

        PopupPushActivity before = Robolectric.buildActivity(PopupPushActivity.class, first).setup().get();
        // A homework object with inner type -1 reaches HomeWorkActivity with types 3.
        assertEquals(3, shadowOf(before).getNextStartedActivity().getIntExtra("types", 0));
    }

    @Test
    public void wrongPushOpensWrongTabAndNoTokenGoesToLogin() {
        // An object of type "2" opens ShowActivity directly, with stark "2" and no popup in
        // between.
        Intent tap = push("90", "{\"type\":\"2\",\"value\":{\"id\":9}}");
        assertEquals(ShowActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra("stark"));

        // This test never calls loginSeededUser, so the popup starts Login2Activity instead of the
        // homework screen and finishes.
        Intent homework = push("91", "{\"type\":\"1\",\"value\":{\"id\":10,\"name\":\"x\",\"labelId\":1,\"type\":1}}");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, homework).setup().get();
        assertEquals(Login2Activity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }
}
