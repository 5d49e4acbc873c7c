package garlavan.com.diandu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmera.musicplayer.AesUtils;

import java.util.Map;
import java.util.function.BooleanSupplier;

import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.util.JsonUtil;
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
    public void startServer() {
        server = DianduServer.start(8099);
        server.reset();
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
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
