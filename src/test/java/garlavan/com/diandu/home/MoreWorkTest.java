/*
 * Opens the more-homework screen from the home tab's bzzy entry and checks its tabbed lists: tab 0
 * with three rows, then tab 2, whose single entry starts HomeWorkActivity with id 503 and type 3.
 */
package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.MoreWorkActivity;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;

public class MoreWorkTest extends HomeBase {

    /**
     * Takes the tab's fragment by its index in the fragment manager and waits for exactly n rows.
     * It then measures and lays out the list at a fixed size so the rows exist as child views for
     * getChildAt.
     */
    private static RecyclerView list(MoreWorkActivity a, int tab, int n) throws Exception {
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void teacherHomeworkBySubject() throws Exception {
        home().getView().findViewById(R.id.bzzy).performClick();
        idle();
        MoreWorkActivity a = open(show, MoreWorkActivity.class);
        assertEquals("更多作业", ((TextView) a.findViewById(R.id.titles)).getText().toString());
        RecyclerView all = list(a, 0, 3);
        assertEquals("Lesson 2 课后练习", text(all.getChildAt(0), R.id.name));

        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Selecting the tab and idling lets its fragment load before list() waits on it.
        tabs.getTabAt(2).select();
        idle();
        RecyclerView math = list(a, 2, 1);
        assertEquals("10以内加法练习", text(math.getChildAt(0), R.id.name));
        math.getChildAt(0).performClick();
        Intent work = next(a, HomeWorkActivity.class);
        assertEquals("503", work.getStringExtra("id"));
        assertEquals("3", work.getStringExtra("type"));
    }
}
