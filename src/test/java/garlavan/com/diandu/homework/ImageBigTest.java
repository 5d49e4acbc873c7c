package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.ImageBigActivity;
import garlavan.com.diandu.activity.homework.view.PhotoView;

public class ImageBigTest extends AppTest {

    @Test
    public void opensAtTheTappedPictureDoubleTapZoomsTapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBigActivity.class)
                .putStringArrayListExtra("taskImgs", new ArrayList<>(Arrays.asList(server.fileUrl("t502a.png"), server.fileUrl("t502b.png"))))
                .putExtra("id", 1);
        ImageBigActivity big = Robolectric.buildActivity(ImageBigActivity.class, intent).setup().get();
        ViewPager pager = big.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) big.findViewById(R.id.number)).getText().toString());

        PhotoView photo = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        tap(photo, 0);
        tap(photo, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2f, photo.getScale(), 0.01f);

        tap(photo, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(big.isFinishing());
    }

    private static void tap(PhotoView v, long later) {
        long t = SystemClock.uptimeMillis() + later;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
