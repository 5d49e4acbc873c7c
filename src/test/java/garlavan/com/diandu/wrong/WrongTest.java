/*
 * Robolectric tests walk the wrong-answer notebook from the main screen's 错题本 tab, through a
 * label's question list, into the redo or review screen of each question type, then check what the
 * fake server keeps in AreaF.corrected. The helpers chain together: wrongTab builds ShowActivity
 * and finds its WrongFragment, label clicks a tab row and builds the WrongActivity that was
 * started, and open picks a question by title and returns the Intent of its screen. wrongTab must
 * run before label, since label reads started activities from the shared show field. Each test
 * starts from the seeded user logged in by login.
 */
package garlavan.com.diandu.wrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.homework.TotalActivity;
import garlavan.com.diandu.activity.homework.adapter.Bean;
import garlavan.com.diandu.activity.view.DrawView;
import garlavan.com.diandu.activity.view.LinkLineViewse;
import garlavan.com.diandu.activity.view.PieChart;
import garlavan.com.diandu.activity.wrong.HistoryActivity;
import garlavan.com.diandu.activity.wrong.SevenActivity;
import garlavan.com.diandu.activity.wrong.WrongActivity;
import garlavan.com.diandu.activity.wrong.activity.FiveActivity;
import garlavan.com.diandu.activity.wrong.activity.FourActivity;
import garlavan.com.diandu.activity.wrong.activity.OneActivity;
import garlavan.com.diandu.activity.wrong.activity.ThreeActivity;
import garlavan.com.diandu.activity.wrong.activity.TowActivity;
import garlavan.com.diandu.bean.PieChartBean;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.fragment.WrongFragment;
import garlavan.com.diandu.presenter.TotalWrokPresenter;
import garlavan.com.diandu.presenter.WrokSubmitPresenter;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.AreaF;

/**
 * loginSeededUser, idleUntil, enc and server are not declared here, so they come from AppTest or
 * its parents.
 */
public class WrongTest extends AppTest {

    /**
     * Set by every wrongTab call and read afterwards by label and by rightRedoMovesToCorrected to
     * collect the Intents the main screen starts.
     */
    private ShowActivity show;

    @Before
    public void login() {
        loginSeededUser();
        // Every media source reports a 1000 ms duration and no preparation delay, so the listening
        // screen's player can prepare and play under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * row is a child position, so it only works after list() has laid the rows out, and only for
     * rows inside the laid-out height.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static RecyclerView list(RecyclerView rv) {
        // RecyclerView binds rows as child views only after measure and layout; the fixed 1080 by
        // 3000 pixel area decides how many rows exist as children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        return rv;
    }

    /**
     * Walks the tree depth first in child order, so index 0 is the first box in layout order and
     * nested groups are searched too.
     */
    private static List<EditText> edits(View v) {
        List<EditText> out = new ArrayList<>();
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(edits(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The 错题本 tab of the main screen, once its chart is in. */
    private WrongFragment wrongTab(Intent in) throws Exception {
        // With no Intent the screen opens on its default tab and the 错题本 button is clicked; an
        // Intent, such as the one TotalActivity starts, is expected to select the tab by itself.
        show = Robolectric.buildActivity(ShowActivity.class, in).setup().get();
        if (in == null) {
            show.wrong.performClick();
            idle();
        }
        WrongFragment f = null;
        // If several WrongFragments are attached, the last one in the manager's list is used.
        for (Fragment x : show.getSupportFragmentManager().getFragments()) if (x instanceof WrongFragment) f = (WrongFragment) x;
        WrongFragment tab = f;
        // The chart is added to layout only once the server reply arrives, so a non-empty layout
        // means the tab is loaded.
        idleUntil(() -> tab.layout.getChildCount() > 0);
        return tab;
    }

    /** Opens a label's list from the tab (its Intent). */
    private WrongActivity label(WrongFragment tab, int row) {
        // The click starts WrongActivity through show; getNextStartedActivity consumes that
        // Intent, so it can be read only once.
        list(tab.recyclerView).getChildAt(row).performClick();
        return Robolectric.buildActivity(WrongActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
    }

    /** Main screen → 错题本 → label row → (订正 for redo) → the question named name: the Intent of its screen. */
    private Intent open(int labelRow, String name, boolean redo) throws Exception {
        WrongActivity a = label(wrongTab(null), labelRow);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waiting for a non-empty adapter ensures the label's questions have come back before rows
        // are clicked.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        if (redo) {
            // but12 switches the list to redo (订正) mode, which opens editable screens rather than
            // review screens.
            a.findViewById(R.id.but12).performClick();
            idle();
        }
        list(rv);
        // Clicks every laid-out row whose title matches, so the name must be unique and within the
        // visible rows.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv, i, R.id.title).equals(name)) rv.getChildAt(i).performClick();
        // peek leaves the Intent in place until getNextStartedActivity takes it on the next line.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void submit(View button, android.app.Activity a) throws Exception {
        button.performClick();
        // The answer screens finish once submitting is done, so waiting on isFinishing lets the
        // server round trip complete before assertions read stored data.
        idleUntil(a::isFinishing);
    }

    @Test
    public void wrongTabShowsChartAndLabels() throws Exception {
        WrongFragment tab = wrongTab(null);
        assertFalse(tab.isHidden());
        PieChart chart = (PieChart) tab.layout.getChildAt(0);
        assertEquals("未做2题", chart.getDate().get(0).getName());
        assertEquals("答对2题", chart.getDate().get(1).getName());
        PieChartBean wrong = chart.getDate().get(2);
        assertEquals("答错9题", wrong.getName());
        // The wrong slice is a percentage of all 13 questions: 2 undone plus 2 right plus 9 wrong,
        // so 9 / 13 × 100 ≈ 69.23.
        assertEquals(900f / 13, wrong.getValue(), 0.01);
        RecyclerView rv = list(tab.recyclerView);
        assertEquals("英语", text(rv, 2, R.id.title));
        assertEquals("8", text(rv, 2, R.id.texts));
        // Row 2 is the English label, so its Intent carries type "3", view "1" and the label name.
        rv.getChildAt(2).performClick();
        Intent next = shadowOf(show).getNextStartedActivity();
        assertEquals(WrongActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("type"));
        assertEquals("1", next.getStringExtra("view"));
        assertEquals("英语错题", next.getStringExtra("labelName"));
    }

    @Test
    public void homeworkWrongAnswerShowsInWrongTab() throws Exception {
        // A one-element array lets the anonymous callback hand its reply back to the test thread.
        String[] reply = new String[1];
        DataCall<String> call = new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                reply[0] = data;
            }

            @Override
            public void fail(ApiException e, Object... args) {
            }
        };
        // what HomeWorkActivity sends for an answer, then what LastActivity sends to hand the chapter in
        Map<String, String> map = new HashMap<>();
        map.put("userToken", server.store.users.get(0).token);
        map.put("workId", "112");
        map.put("answertime", "300");
        map.put("parameter", "0");
        map.put("coverId", "12");
        map.put("labelId", "3");
        map.put("answer", "1");
        // Submits answer "1" for cover 12 of work 112 under label 3, the same label shown as 英语 on
        // the tab.
        new WrokSubmitPresenter(call).reqeust(enc(map));
        idleUntil(() -> reply[0] != null);
        // Clearing the reply makes the next wait see only the hand-in response, not the submit
        // response.
        reply[0] = null;
        map.clear();
        map.put("id", "12");
        map.put("userToken", server.store.users.get(0).token);
        map.put("workId", "112");
        map.put("type", "-1");
        map.put("requestType", "安卓");
        new TotalWrokPresenter(call).reqeust(enc(map));
        idleUntil(() -> reply[0] != null);

        // The hand-in reply becomes TotalActivity's data extra, as the app passes it.
        Intent in = new Intent().putExtra("name", "Lesson 2 介绍").putExtra("data", reply[0]);
        TotalActivity total = Robolectric.buildActivity(TotalActivity.class, in).setup().get();
        total.tj_btn2.performClick();
        // tj_btn2 starts ShowActivity with an Intent, so wrongTab skips the tab click.
        WrongFragment tab = wrongTab(shadowOf(total).getNextStartedActivity());
        assertFalse(tab.isHidden());
        // One more wrong answer moves the totals from 9 to 10 and the English label count from 8
        // to 9.
        assertEquals("答错10题", ((PieChart) tab.layout.getChildAt(0)).getDate().get(2).getName());
        assertEquals("9", text(list(tab.recyclerView), 2, R.id.texts));
        WrongActivity a = label(tab, 2);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waiting for exactly 9 items makes sure the new question is listed; it appears last, at
        // index 8.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        assertEquals("二、判断题", text(list(rv), 8, R.id.title));
    }

    @Test
    public void labelListOpensRedoScreenOfItsType() throws Exception {
        // Row 1 in redo mode: the 口算 question opens TowActivity with rights "0" and its stored
        // answer inside the data JSON.
        Intent next = open(1, "一、口算", true);
        assertEquals(TowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("rights"));
        assertTrue(next.getStringExtra("data").contains("\"answer\":\"7*8\""));
    }

    @Test
    public void rightRedoMovesToCorrected() throws Exception {
        FourActivity four = Robolectric.buildActivity(FourActivity.class, open(2, "八、判断题", true)).setup().get();
        // Ticking checkbox is the choice that the assertion below shows is judged right.
        four.findViewById(R.id.checkbox).performClick();
        idle();
        submit(four.findViewById(R.id.button), four);
        // A right redo puts question 108 into the map stored under key 1.
        assertTrue(AreaF.corrected.get(1).containsKey(108));

        // dingzheng opens the corrected-history list, where row 2 counts the one fixed question.
        show.findViewById(R.id.dingzheng).performClick();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        RecyclerView hl = h.findViewById(R.id.recyclerView);
        idleUntil(() -> list(hl).getChildCount() == 4);
        assertEquals("1", text(hl, 2, R.id.texts));
        hl.getChildAt(2).performClick();
        Intent in = shadowOf(h).getNextStartedActivity();
        // view "0" opens WrongActivity as a history list, unlike the "1" used from the tab, and
        // this mode hides the radio group.
        assertEquals("0", in.getStringExtra("view"));
        WrongActivity history = Robolectric.buildActivity(WrongActivity.class, in).setup().get();
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        idleUntil(() -> list(rv).getChildCount() == 1);
        assertEquals("八、判断题", text(rv, 0, R.id.title));
        assertEquals(View.GONE, history.findViewById(R.id.radioGroup).getVisibility());
    }

    @Test
    public void wrongRedoStaysWrong() throws Exception {
        FourActivity four = Robolectric.buildActivity(FourActivity.class, open(2, "八、判断题", true)).setup().get();
        four.findViewById(R.id.checkbox2).performClick();
        idle();
        submit(four.findViewById(R.id.button), four);
        // A wrong redo leaves no entry under key 1 at all.
        assertFalse(AreaF.corrected.containsKey(1));
    }

    @Test
    public void reviewShowsStoredAndRightAnswer() throws Exception {
        // Review mode (redo false) restores the stored multiple-choice answer: first box ticked,
        // third not, right answer 1*3 listed, submit hidden and help (qiuzhu) shown.
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, open(2, "三、多选题", false)).setup().get();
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
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, open(2, "二、单选题", false)).setup().get();
        three.qiuzhu.performClick();
        idle();
        // The help screen is a PopupWindow, so it is found through the application shadow, not the
        // activity.
        PopupWindow pop = shadowOf(three.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        list(rv);
        assertEquals("老师：先把题目读两遍，圈出关键词。", text(rv, 0, R.id.title));
        RecyclerView.Adapter<?> first = rv.getAdapter();
        // text_shou closes the popup.
        pop.getContentView().findViewById(R.id.text_shou).performClick();
        assertFalse(pop.isShowing());
        // Real time passes so any timer-driven reload would have fired; the unchanged adapter
        // instance shows the list was not rebuilt after closing.
        Thread.sleep(3500);
        idle();
        assertEquals(first, rv.getAdapter());
    }

    @Test
    public void matchingRedoReplaysAndSendsNewLinks() throws Exception {
        FiveActivity five = Robolectric.buildActivity(FiveActivity.class, open(2, "六、连线题", true)).setup().get();
        LinkLineViewse view = five.linkLineViews;
        ViewGroup left = (ViewGroup) view.getChildAt(0), right = (ViewGroup) view.getChildAt(2);
        // The stored answer 1*2*3 is replayed as lines, so left item 1 joins right item 1 and not
        // right item 2.
        idleUntil(() -> lineDrawn(view, 0, 0)); // the stored answer 1*2*3 replayed: 1 to 1, not 1 to 2
        assertFalse(lineDrawn(view, 0, 1));
        // Each pair is zero-based left and right positions; encoded as the one-based right item
        // for left items 1, 2, 3 in turn, they give 2, 3, 1.
        int[][] links = {{0, 1}, {1, 2}, {2, 0}};
        for (int[] l : links) {
            left.getChildAt(l[0]).performClick();
            right.getChildAt(l[1]).performClick();
        }
        submit(five.button, five);
        // The new links are joined with stars into 2*3*1 and stored for question 106.
        assertEquals("2*3*1", AreaF.corrected.get(1).get(106).answer);
    }

    @Test
    public void drawnLinksAreJoinedWithStars() {
        DrawView board = new DrawView(RuntimeEnvironment.getApplication());
        // setData and string are static on DrawView, so the boxes and result are shared by all
        // board instances.
        DrawView.setData(new ArrayList<>(List.of(new Bean(0, 0, 100, 100, false), new Bean(0, 200, 100, 300, false))),
                new ArrayList<>(List.of(new Bean(300, 0, 400, 100, false), new Bean(300, 200, 400, 300, false))));
        drag(board, 50, 50, 350, 250);
        // The first drag joins left box 1 to right box 2 and the second joins left box 2 to right
        // box 1, giving right indices 2 then 1.
        drag(board, 50, 250, 350, 50);
        assertEquals("2*1", DrawView.string);
    }

    private static void drag(View v, float x, float y, float x2, float y2) {
        // A down, move and up sequence with zero times and no meta state is enough for the board
        // to record one drag.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void listenRedoPlaysAgainAfterPause() throws Exception {
        // The controller is kept so the test can drive pause and resume.
        ActivityController<OneActivity> c = Robolectric.buildActivity(OneActivity.class, open(2, "七、听写", true)).setup();
        OneActivity one = c.get();
        assertEquals("Good mornin", one.edText.getText().toString());
        // The player is a private field, read by reflection.
        MediaPlayer player = (MediaPlayer) field(one, "mMediaPlayer");
        // EMULATE makes calls in a wrong state report errors the way a device player would, so a
        // player left stopped or released after pause would not play.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        one.checkbox.performClick();
        assertTrue(player.isPlaying());
        c.pause().resume();
        // Pausing unchecks the play box, and clicking it again must restart playback.
        assertFalse(one.checkbox.isChecked());
        one.checkbox.performClick();
        assertTrue(player.isPlaying());
        one.edText.setText("Good morning");
        submit(one.button, one);
        assertEquals("Good morning", AreaF.corrected.get(1).get(107).answer);
    }

    /** Whether the board draws a line from left item l to right item r: the point halfway between them is painted. */
    private static boolean lineDrawn(ViewGroup board, int l, int r) {
        // Advancing 20 ms lets pending layout and drawing run; returning false while the board is
        // unlaid lets idleUntil keep polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ViewGroup left = (ViewGroup) board.getChildAt(0), right = (ViewGroup) board.getChildAt(2);
        if (board.getWidth() == 0 || left.getChildCount() <= l || right.getChildCount() <= r) return false;
        View a = left.getChildAt(l), b = right.getChildAt(r);
        Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        // x is halfway between a's right edge and b's left edge, and y is the average of their
        // vertical centres, all in board coordinates.
        int x = (left.getLeft() + a.getRight() + right.getLeft() + b.getLeft()) / 2;
        int y = (left.getTop() + (a.getTop() + a.getBottom()) / 2 + right.getTop() + (b.getTop() + b.getBottom()) / 2) / 2;
        // A fully transparent pixel is 0, so any painted colour, such as a line, counts as drawn.
        return shown.getPixel(x, y) != 0;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared in the object's own class, not inherited
        // ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void pictureBlankRedoFillsBoxesOverThePicture() throws Exception {
        TowActivity tow = Robolectric.buildActivity(TowActivity.class, open(2, "五、看图填空", true)).setup().get();
        View content = tow.findViewById(android.R.id.content);
        // The blanks are added over the picture after loading, so the test waits for both
        // EditTexts.
        idleUntil(() -> edits(content).size() == 2);
        List<EditText> boxes = edits(content);
        assertEquals("cat", boxes.get(0).getText().toString());
        // The first blank is restored from the stored answer and the second starts empty.
        assertEquals("", boxes.get(1).getText().toString());
        boxes.get(1).setText("dog");
        submit(tow.button, tow);
        // Blank texts are joined in layout order with stars: cat and dog give cat*dog for question
        // 105.
        assertEquals("cat*dog", AreaF.corrected.get(1).get(105).answer);
    }

    @Test
    public void compositeRedoRestoresBlanksAndSendsJudgeAsOneOrTwo() throws Exception {
        SevenActivity seven = Robolectric.buildActivity(SevenActivity.class, open(2, "九、综合题", true)).setup().get();
        LinearLayout parts = seven.findViewById(R.id.linearlayout);
        // The composite question has four parts: judge, blank, judge, blank.
        assertEquals(4, parts.getChildCount());
        assertEquals("nine", edits(parts.getChildAt(1)).get(0).getText().toString());
        ((RadioGroup) parts.getChildAt(0).findViewById(R.id.group)).getChildAt(0).performClick();
        ((RadioGroup) parts.getChildAt(2).findViewById(R.id.group)).getChildAt(1).performClick();
        edits(parts.getChildAt(3)).get(0).setText("hello");
        idle();
        submit(seven.findViewById(R.id.button), seven);
        // Judge parts send the clicked button as 1 for the first and 2 for the second, blanks send
        // their text, all in part order: 1, nine, 2, hello.
        assertEquals("1*nine*2*hello", AreaF.corrected.get(1).get(109).answer);
    }
}
