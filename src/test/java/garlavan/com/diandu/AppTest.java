package garlavan.com.diandu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galmera.musicplayer.AesUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.http.NetworkManager;
import okhttp3.Dispatcher;
import garlavan.com.diandu.common.util.JsonUtil;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.DianduServer;

/**
 * Shared set-up: the server replacement at server_url, reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected DianduServer server;

    @Before
    public void startServer() throws Exception {
        server = DianduServer.start(8099);
        server.reset();
        // ButterKnife blocks clicks until the main looper runs its re-enable: a test that ended right
        // after a click must not block the next test's clicks
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // as in a new process, no screen of an earlier test is still subscribed to EventBus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screen the activity starts next (waiting for it), checked against the class it must be. */
    protected static Intent next(Activity from, Class<?> cls) throws InterruptedException {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until every request under way has answered and its answer has run. */
    protected static void settleRequests() throws InterruptedException {
        idleUntil(() -> NetworkManager.getClient().dispatcher().runningCallsCount() == 0);
    }

    /** Requests still under way when a test ends must not answer into the next test's screens. */
    @After
    public void cancelRequests() throws InterruptedException {
        Dispatcher dispatcher = NetworkManager.getClient().dispatcher();
        dispatcher.cancelAll();
        long deadline = System.currentTimeMillis() + 5_000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    /** Logs the seeded user in, as the login screen stores it. */
    protected void loginSeededUser() {
        BaseApplication.getUser_2().edit().putString("Token", server.store.users.get(0).token).commit();
    }

    protected static String enc(Map<?, ?> map) throws Exception {
        return AesUtils.Encrypt(JsonUtil.parseMapToJson(map));
    }

    /** Runs what other threads post to the main looper until done (10 s at most). */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", ok);
    }

    /** A finger's tap (down, then up) at x, y of v. */
    protected static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
