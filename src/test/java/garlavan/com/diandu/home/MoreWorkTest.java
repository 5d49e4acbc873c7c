package garlavan.com.diandu.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.MoreWorkActivity;

public class MoreWorkTest extends AppTest {

    private static RecyclerView list(MoreWorkActivity a, int tab) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void teacherHomeworkBySubject() throws Exception {
        loginSeededUser();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MoreWorkActivity.class);
        i.putExtra("type", "作业");
        i.putExtra("title", "更多作业");
        MoreWorkActivity a = Robolectric.buildActivity(MoreWorkActivity.class, i).setup().get();
        assertEquals("更多作业", ((TextView) a.findViewById(R.id.titles)).getText().toString());
        RecyclerView all = list(a, 0);
        idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        all.measure(0, 0);
        all.layout(0, 0, 1000, 3000);
        assertEquals("Lesson 2 课后练习", ((TextView) all.getChildAt(0).findViewById(R.id.name)).getText().toString());

        TabLayout tabs = a.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView math = list(a, 2);
        idleUntil(() -> math.getAdapter() != null && math.getAdapter().getItemCount() == 1);
        math.measure(0, 0);
        math.layout(0, 0, 1000, 3000);
        assertEquals("10以内加法练习", ((TextView) math.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
