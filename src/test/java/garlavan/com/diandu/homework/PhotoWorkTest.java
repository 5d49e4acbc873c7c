/*
 * Plays a teacher's photo homework from the home tab: reads the task text and deadline, opens a
 * teacher's picture enlarged and handles its gestures, then picks a photo, uploads it and submits
 * it. The photo is a small PNG written to app storage and handed back as the picker's result. The
 * server's upload map and photo store are then checked to see that the submitted link names the
 * uploaded file. The private tap helper sends touch events with chosen timestamps, so that gesture
 * timing does not depend on the clock.
 */
package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.ImageBigActivity;
import garlavan.com.diandu.activity.homework.fragment.Customization;
import garlavan.com.diandu.activity.homework.view.PhotoView;
import garlavan.com.diandu.activity.view.NineGridView;
import garlavan.com.diandu.fragment.HomeFragment;
import server.AreaA;
import server.AreaE;

public class PhotoWorkTest extends HomeworkBase {

    @Test
    public void teacherPicturesEnlargePhotosUploadAndSubmit() throws Exception {
        HomeFragment home = home();
        ((View) text(home.ultra_viewpager0, "画一画我的家").getParent()).performClick();
        HomeWorkActivity work = open(show, HomeWorkActivity.class);
        // Waits until the fragment is the custom-task one and its task text is filled, which shows
        // the work details have arrived.
        idleUntil(() -> work.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Customization
                && ((Customization) work.getSupportFragmentManager().findFragmentById(R.id.fragment)).work_name.getText().length() > 0);
        Customization c = (Customization) work.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("请画出你的家，并拍照上传。", c.work_name.getText().toString());
        assertEquals("截止时间：2030-06-30 20:00", c.jztime.getText().toString());

        // a teacher's picture opens enlarged at that picture: double tap zooms, a tap closes
        c.ninegridview.getChildAt(1).performClick();
        ImageBigActivity big = open(work, ImageBigActivity.class);
        ViewPager pager = big.findViewById(R.id.viewPager);
        // Tapping the second picture opens the viewer at index 1, which is shown as "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) big.findViewById(R.id.number)).getText().toString());
        PhotoView photo = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        // The photo must have its drawable before the taps, or there is nothing to zoom.
        idleUntil(() -> photo.getDrawable() != null);
        // Two taps whose event times are 100 ms apart fall within the double-tap timeout, so the
        // photo zooms to a scale of 2.
        tap(photo, 0);
        tap(photo, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2f, photo.getScale(), 0.01f);
        // A tap 1000 ms later is too late to pair with the earlier tap, so it counts as a single
        // tap; the one-second idle lets the delayed single-tap handling close the viewer.
        tap(photo, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(big.isFinishing());

        // the camera picks a photo: compressed, uploaded, then submitted
        View card = c.recyclerview.getChildAt(0);
        card.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(work).getNextStartedActivityForResult();
        // Drops the same start from the plain started-activity queue, so it is not taken for a
        // later screen.
        shadowOf(work).getNextStartedActivity();
        File png = new File(work.getFilesDir(), "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40×30 bitmap saved as PNG serves as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        shadowOf(work).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idleUntil(() -> AreaA.uploads.size() == 1);
        String name = AreaA.uploads.keySet().iterator().next();
        // The stored name ends in .jpeg although a PNG was picked, so the image is re-encoded
        // before upload.
        assertTrue(name.endsWith(".jpeg"));
        View login = c.recyclerview.getChildAt(0).findViewById(R.id.login);
        // The submit button (login) appears only once the upload has finished.
        assertEquals(View.VISIBLE, login.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        login.performClick();
        idleUntil(() -> "待审批".equals(((TextView) c.recyclerview.getChildAt(0).findViewById(R.id.check)).getText().toString()));
        // The server keeps the submitted link under the user's token and id 502, and that link
        // ends with the uploaded file's name.
        assertEquals("https://garlavan.oss-cn-hangzhou.aliyuncs.com/Picture/" + name,
                AreaE.photos.get(server.store.users.get(0).token).get(502).get("urls").getAsString());
    }

    /**
     * Sends a down and an up at (50, 50), with the up 20 ms after the down; `later` shifts both
     * event times, so gesture detection sees the gap between taps without any real wait.
     */
    private static void tap(PhotoView v, long later) {
        long t = SystemClock.uptimeMillis() + later;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
