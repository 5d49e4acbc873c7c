/*
 * Base for the home-tab Robolectric tests. home() posts the seeded user's login, saves the
 * returned data, builds the main screen and waits until its two pagers have pages, leaving that
 * screen in `show`. Tests then follow screens with next() and open(). Every screen made through
 * build() goes into the static `opened` list, which the @After hook tears down so no screen
 * outlives its test. answer() handles the confirm dialogs those screens raise.
 */
package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.bean.LoginBean;
import garlavan.com.diandu.fragment.HomeFragment;
import garlavan.com.diandu.presenter.LoginPresenter;

/** Shared steps of the home-tab tests: log in, open the main screen, follow the screens it starts. */
abstract class HomeBase extends AppTest {

    /**
     * The main screen built by home(); tests pass it to next() and open() as the screen whose
     * started intents are read.
     */
    ShowActivity show;
    /** Every screen opened, closed after the test as the system would (unregisters their EventBus subscribers). */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Walks the list from the end so a screen is destroyed before the one that opened it. A
     * failure in one teardown is swallowed so the rest still close, and the static list is emptied
     * for the next test.
     */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--)
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        opened.clear();
    }

    /**
     * The controller is recorded before setup(), so a screen whose creation throws is still torn
     * down afterwards.
     */
    static <T extends Activity> T build(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        opened.add(c);
        return c.setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, so the result keeps layout order: index 0 is the first
     * matching view in the tree, counting v itself.
     */
    static List<View> all(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs the seeded user in with phone and password as the login screen does, then opens the main screen. */
    HomeFragment home() throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("phone", "13800000000");
        m.put("password", "123456");
        // The login reply is parsed and its data saved before the main screen is built, so that
        // screen starts as the logged-in user.
        new Gson().fromJson(BookRulesTest.post(LoginPresenter::new, m), LoginBean.class).getData().save();
        show = build(ShowActivity.class, null);
        HomeFragment f = (HomeFragment) show.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof HomeFragment).findFirst().get();
        // Only these two pagers are awaited; tests wait for the others themselves.
        idleUntil(() -> f.ultraViewpager.getAdapter().getCount() > 0 && f.ultraViewpager2.getAdapter().getCount() > 0);
        return f;
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        return build(cls, next(from, cls));
    }

    /** The dialog now shown: checks its message and taps its yes (or no) button. */
    static void answer(String message, boolean yes) throws Exception {
        // Both checks are needed, because the latest dialog may be one that an earlier step
        // already dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, text(d.getWindow().getDecorView(), com.galmera.musicplayer.R.id.message));
        d.findViewById(yes ? com.galmera.musicplayer.R.id.yes : com.galmera.musicplayer.R.id.no).performClick();
        // Idling lets the click's posted work run, so callers can then read the intent it started.
        idle();
    }
}
