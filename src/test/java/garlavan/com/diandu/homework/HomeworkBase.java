package garlavan.com.diandu.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.fragment.HomeFragment;

/** Shared steps: open the main screen as the seeded user, follow the screens it starts, the share popup. */
abstract class HomeworkBase extends AppTest {

    ShowActivity show;

    <T extends Fragment> T tab(Class<T> cls) {
        return cls.cast(show.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The main screen's home tab, once it lists the user's works and the teacher's homework. */
    HomeFragment home() throws Exception {
        loginSeededUser();
        show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        HomeFragment f = tab(HomeFragment.class);
        idleUntil(() -> f.ultraViewpager1.getAdapter().getCount() > 0 && f.ultra_viewpager0.getVisibility() == View.VISIBLE);
        return f;
    }

    /** Lets layout passes run and the replies of requests still under way arrive (a tab loads twice: resumed, then shown). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), c, out);
        return out;
    }

    static View text(View v, String s) {
        for (TextView t : all(v, TextView.class, new ArrayList<>())) if (s.equals(t.getText().toString())) return t;
        return null;
    }

    /** Waits for the share popup, taps "copy link", closes the popup and returns the link copied. */
    static String copiedLink() throws Exception {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.link).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        pop.dismiss(); // closed, so that the next share waits for its own popup
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
