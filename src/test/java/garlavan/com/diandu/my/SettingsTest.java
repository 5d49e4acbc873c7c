package garlavan.com.diandu.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.FeedbackActivity;
import garlavan.com.diandu.activity.my.HelpActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import server.AreaB;

public class SettingsTest extends AppTest {

    @Test
    public void reportIsKeptAndEmptyIsRefused() throws Exception {
        loginSeededUser();
        Intent i = new Intent().putExtra("types", "举报");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, i).setup().get();
        a.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        a.content.setText("书里有错别字");
        a.findViewById(R.id.button).performClick();
        idleUntil(a::isFinishing);
        assertEquals(1, AreaB.feedback.size());
        assertEquals("举报", AreaB.feedback.get(0).get("types").getAsString());
        assertEquals("书里有错别字", AreaB.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void helpAsksForThePermissionOrOpensSettings() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        a.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, r.requestedPermissions[0]);
        a.findViewById(R.id.goSet2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent s = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.getAction());
        assertTrue(s.getDataString().endsWith(a.getPackageName()));
    }
}
