/*
 * Checks the presenter plumbing against the test server: an encrypted reply is decrypted and
 * delivered to the DataCall on the main looper, a code other than 200 reaches fail with its code
 * and message, and JsonUtil turns a String array into a JSON array. The callback writes the three
 * AtomicReferences while idleUntil on the test thread pumps the main looper and polls them.
 */
package garlavan.com.diandu.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.SelectPresenter;
import org.junit.Test;

public class CoreTest extends AppTest {

    /**
     * JUnit creates a new instance for every test, so these start null in each one.
     */
    private final AtomicReference<String> data = new AtomicReference<>();
    private final AtomicReference<ApiException> error = new AtomicReference<>();
    private final AtomicReference<Looper> looper = new AtomicReference<>();

    private final DataCall<String> call = new DataCall<String>() {
        @Override
        public void success(String s, Object... objects) {
            // Recording the looper lets a test assert the callback ran on the main thread and not
            // on a network thread.
            looper.set(Looper.myLooper());
            data.set(s);
        }

        @Override
        public void fail(ApiException e, Object... objects) {
            looper.set(Looper.myLooper());
            error.set(e);
        }
    };

    @Test
    public void presenterRepliesDecryptedOnMainThread() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("token", server.store.users.get(0).token);
        new SelectPresenter(call).reqeust(enc(map));
        // Waits for either callback; asserting afterwards that the other stayed null shows which
        // path was taken.
        idleUntil(() -> data.get() != null || error.get() != null);
        assertNull(error.get());
        assertSame(Looper.getMainLooper(), looper.get());
        // The reply must be the decrypted plain JSON starting with code 200 and must carry the
        // seeded first user's name 小明.
        assertTrue(data.get(), data.get().startsWith("{\"code\":200,\"data\":{"));
        assertTrue(data.get().contains("\"name\":\"小明\""));
    }

    @Test
    public void otherCodeLandsInFail() throws Exception {
        Map<String, String> map = new HashMap<>();
        // An unknown token makes the server answer 401 with a login prompt, which must arrive in
        // fail, not success.
        map.put("token", "nobody");
        new SelectPresenter(call).reqeust(enc(map));
        idleUntil(() -> data.get() != null || error.get() != null);
        assertNull(data.get());
        assertSame(Looper.getMainLooper(), looper.get());
        assertEquals("401", error.get().getCode());
        assertEquals("请先登录", error.get().getDisplayMessage());
    }

    @Test
    public void stringArrayBecomesJsonArray() {
        Map<String, Object> map = new HashMap<>();
        map.put("answer", new String[]{"A", "C"});
        // Array elements must stay quoted and in order, with no spaces.
        assertEquals("{\"answer\":[\"A\",\"C\"]}", JsonUtil.parseMapToJson(map));
    }
}
