package garlavan.com.diandu.wrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.view.PieChart;
import garlavan.com.diandu.activity.wrong.HistoryActivity;
import garlavan.com.diandu.activity.wrong.SevenActivity;
import garlavan.com.diandu.activity.wrong.WrongActivity;
import garlavan.com.diandu.activity.wrong.activity.FourActivity;
import garlavan.com.diandu.activity.wrong.activity.ThreeActivity;
import garlavan.com.diandu.bean.PieChartBean;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.fragment.WrongFragment;
import garlavan.com.diandu.presenter.WrokDetailsPresenter;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.AreaF;

public class WrongTest extends AppTest {

    @Before
    public void login() {
        loginSeededUser();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        return rv;
    }

    /** The question and the stored answer, as WrongActivity gets them for a row. */
    private String details(int workId) throws Exception {
        String[] out = new String[1];
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + workId);
        map.put("workId", "" + workId);
        map.put("userToken", server.store.users.get(0).token);
        new WrokDetailsPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                out[0] = data;
            }

            @Override
            public void fail(ApiException e, Object... args) {
            }
        }).reqeust(enc(map));
        idleUntil(() -> out[0] != null);
        return out[0];
    }

    private static java.util.List<android.widget.EditText> edits(View v) {
        java.util.List<android.widget.EditText> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.EditText) out.add((android.widget.EditText) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(edits(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static Intent redo(Class<?> cls, String data, String rights) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data).putExtra("rights", rights);
    }

    @Test
    public void wrongTabShowsChartAndLabels() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WrongFragment fragment = new WrongFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.layout.getChildCount() > 0);
        PieChart chart = (PieChart) fragment.layout.getChildAt(0);
        assertEquals("未做2题", chart.getDate().get(0).getName());
        assertEquals("答对2题", chart.getDate().get(1).getName());
        PieChartBean wrong = chart.getDate().get(2);
        assertEquals("答错9题", wrong.getName());
        assertEquals(900f / 13, wrong.getValue(), 0.01);
        RecyclerView rv = fragment.recyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        assertEquals("英语", text(rv, 2, R.id.title));
        assertEquals("8", text(rv, 2, R.id.texts));
        rv.getChildAt(2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WrongActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("type"));
        assertEquals("1", next.getStringExtra("view"));
        assertEquals("英语错题", next.getStringExtra("labelName"));
    }

    @Test
    public void labelListOpensRedoScreenOfItsType() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WrongActivity.class)
                .putExtra("type", "2").putExtra("view", "1").putExtra("labelName", "数学错题");
        WrongActivity a = Robolectric.buildActivity(WrongActivity.class, in).setup().get();
        idleUntil(() -> list(a).getChildCount() == 1);
        RecyclerView rv = list(a);
        assertEquals("一、口算", text(rv, 0, R.id.title));
        a.findViewById(R.id.but12).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("garlavan.com.diandu.activity.wrong.activity.TowActivity", next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("rights"));
        assertTrue(next.getStringExtra("data").contains("\"answer\":\"7*8\""));
    }

    @Test
    public void rightRedoMovesToCorrected() throws Exception {
        FourActivity four = Robolectric.buildActivity(FourActivity.class, redo(FourActivity.class, details(108), "0")).setup().get();
        four.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        four.findViewById(R.id.button).performClick();
        idleUntil(four::isFinishing);
        assertTrue(AreaF.corrected.get(1).containsKey(108));

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idleUntil(() -> list(h).getChildCount() == 4);
        assertEquals("1", text(list(h), 2, R.id.texts));
        list(h).getChildAt(2).performClick();
        Intent in = shadowOf(h).getNextStartedActivity();
        assertEquals("0", in.getStringExtra("view"));
        WrongActivity history = Robolectric.buildActivity(WrongActivity.class, in).setup().get();
        idleUntil(() -> list(history).getChildCount() == 1);
        assertEquals("八、判断题", text(list(history), 0, R.id.title));
        assertEquals(View.GONE, history.findViewById(R.id.radioGroup).getVisibility());
    }

    @Test
    public void wrongRedoStaysWrong() throws Exception {
        FourActivity four = Robolectric.buildActivity(FourActivity.class, redo(FourActivity.class, details(108), "0")).setup().get();
        four.findViewById(R.id.checkbox2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        four.findViewById(R.id.button).performClick();
        idleUntil(four::isFinishing);
        assertFalse(AreaF.corrected.containsKey(1));
    }

    @Test
    public void reviewShowsStoredAndRightAnswer() throws Exception {
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, redo(ThreeActivity.class, details(103), "2")).setup().get();
        LinearLayout boxes = three.findViewById(R.id.linear);
        assertEquals(3, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) boxes.getChildAt(2)).isChecked());
        assertEquals("1*3", ((TextView) three.linear_zqda.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, three.button.getVisibility());
        assertEquals(View.VISIBLE, three.qiuzhu.getVisibility());
    }

    @Test
    public void helpPopupPollsUntilClosed() throws Exception {
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, redo(ThreeActivity.class, details(102), "2")).setup().get();
        three.qiuzhu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals("老师：先把题目读两遍，圈出关键词。", text(rv, 0, R.id.title));
        RecyclerView.Adapter<?> first = rv.getAdapter();
        pop.getContentView().findViewById(R.id.text_shou).performClick();
        assertFalse(pop.isShowing());
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, rv.getAdapter());
    }

    @Test
    public void compositeRedoSendsJudgeAsOneOrTwo() throws Exception {
        SevenActivity seven = Robolectric.buildActivity(SevenActivity.class, redo(SevenActivity.class, details(109), "0")).setup().get();
        LinearLayout parts = seven.findViewById(R.id.linearlayout);
        assertEquals(4, parts.getChildCount());
        android.widget.RadioGroup choice = parts.getChildAt(0).findViewById(R.id.group);
        choice.getChildAt(0).performClick();
        android.widget.RadioGroup judge = parts.getChildAt(2).findViewById(R.id.group);
        judge.getChildAt(1).performClick();
        edits(parts.getChildAt(1)).get(0).setText("nine");
        edits(parts.getChildAt(3)).get(0).setText("hello");
        shadowOf(Looper.getMainLooper()).idle();
        seven.findViewById(R.id.button).performClick();
        idleUntil(seven::isFinishing);
        assertEquals("1*nine*2*hello", AreaF.corrected.get(1).get(109).answer);
    }
}
