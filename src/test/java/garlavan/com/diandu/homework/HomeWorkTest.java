/*
 * Plays the homework flows against the in-process server: a nine-question chapter from the
 * catalog, its answer sheet and result screen, a paid chapter of a work the user does not own, and
 * a teacher's homework that ranks the user in the class. The tests answer through the screens,
 * then read the server's stored answers and results to see what was sent. They rely on shared
 * static state: the server maps, the seeded user's token and the HomeWorkActivity.isRequest flag
 * that gates the next button.
 */
package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.homework.CatalogUeActivity;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.LastActivity;
import garlavan.com.diandu.activity.homework.TotalActivity;
import garlavan.com.diandu.activity.homework.WorkDActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.GroupFragment;
import garlavan.com.diandu.fragment.HomeFragment;
import garlavan.com.diandu.fragment.WrongFragment;
import server.AreaE;

public class HomeWorkTest extends HomeworkBase {

    @Test
    public void catalogHomeworkOfEveryTypeSheetAndResult() throws Exception {
        // Every audio source reports a 2500 ms duration and no preparation delay, so questions
        // that play sound can prepare and run under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        HomeFragment home = home();
        home.ultraViewpager1.findViewById(R.id.lin1).performClick();
        // The controller is kept so the catalog can be taken through stop and restart later, when
        // the test comes back to it.
        ActivityController<CatalogUeActivity> cc = Robolectric.buildActivity(CatalogUeActivity.class, next(show, CatalogUeActivity.class)).setup();
        CatalogUeActivity catalog = cc.get();
        idleUntil(() -> text(catalog.recyclerView, "Lesson 1 问候") != null);
        assertTrue(text(catalog.recyclerView, "Unit 2 Animals") != null);
        // text() matches the whole text exactly, so the trailing space is part of the expected
        // progress label.
        assertTrue(text(catalog.recyclerView, "0/9 ") != null);
        ((View) text(catalog.recyclerView, "Lesson 1 问候").getParent()).performClick();

        HomeWorkActivity work = open(catalog, HomeWorkActivity.class);
        String token = server.store.users.get(0).token;
        // Question q is shown with the counter "q/9" and is stored on the server under id 100 + q;
        // for example, q = 2 is checked as answer 102.
        for (int q = 1; q <= 9; q++) {
            String size = q + "/9";
            idleUntil(() -> {
                Fragment f = work.getSupportFragmentManager().findFragmentById(R.id.fragment);
                return f != null && f.getView() != null && text(f.getView(), size) != null;
            });
            View v = work.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
            // all() walks the tree depth-first and keeps only visible views, so the indexes below
            // follow layout order among the visible inputs.
            List<EditText> edits = all(v, EditText.class, new ArrayList<>());
            List<CompoundButton> boxes = all(v, CompoundButton.class, new ArrayList<>());
            if (q == 1) {
                // The help button opens the share popup, and the copied link carries the
                // question's id, 101 for the first question.
                v.findViewById(R.id.qiuzhu).performClick();
                assertEquals("https://school.example/h5/share/subject.html?id=101", copiedLink());
            }
            if (q == 2) boxes.get(1).performClick();
            // Ticking the first and third boxes is stored as their 1-based positions joined by
            // '*', giving "1*3".
            if (q == 3) { boxes.get(0).performClick(); boxes.get(2).performClick(); }
            if (q == 4) { edits.get(0).setText("am"); edits.get(1).setText("meet"); }
            if (q == 6) {
                ViewGroup board = v.findViewById(R.id.link_line_view);
                ViewGroup left = (ViewGroup) board.getChildAt(0), right = (ViewGroup) board.getChildAt(2);
                // The left item at index i is linked to the right item at index to[i]; stored
                // 1-based, the pairs 0→1, 1→2, 2→0 become "2*3*1".
                int[] to = {1, 2, 0};
                for (int i = 0; i < 3; i++) {
                    left.getChildAt(i).performClick();
                    right.getChildAt(to[i]).performClick();
                }
            }
            if (q == 7) edits.get(0).setText("Good morning");
            if (q == 8) boxes.get(0).performClick();
            if (q == 9) boxes.get(boxes.size() - 1).performClick(); // 错 of its true/false part
            idleUntil(() -> HomeWorkActivity.isRequest); // "next" waits for the last answer's reply
            v.findViewById(R.id.xia).performClick();
        }
        // After the ninth next, the answer sheet is started for a result, so the test waits for
        // that start before taking its intent.
        idleUntil(() -> shadowOf(work).peekNextStartedActivityForResult() != null);
        Intent sheet = shadowOf(work).getNextStartedActivityForResult().intent;
        // Drops the same start from the plain started-activity queue, so a later lookup does not
        // take the sheet for a newer screen.
        shadowOf(work).getNextStartedActivity();
        settleRequests(); // the last answer
        assertEquals("2", AreaE.answers.get(1).get(102).answer);
        assertEquals("1*3", AreaE.answers.get(1).get(103).answer);
        assertEquals("am*meet", AreaE.answers.get(1).get(104).answer);
        assertEquals("2*3*1", AreaE.answers.get(1).get(106).answer);
        // The typed "Good morning" is stored with its space removed.
        assertEquals("Goodmorning", AreaE.answers.get(1).get(107).answer);
        assertEquals("1", AreaE.answers.get(1).get(108).answer);
        assertEquals("2", AreaE.answers.get(1).get(109).answer.split("\\*")[2]); // 错 in the composite's third part

        // the answer sheet: answered questions ticked; a number leads back to its question, answer shown again
        LastActivity pick = Robolectric.buildActivity(LastActivity.class, sheet).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One row per question; row 1 is question 2, which was answered, and row 4 is question 5,
        // which was left blank.
        assertEquals(9, pick.recyclerView.getChildCount());
        assertTrue(((CompoundButton) pick.recyclerView.getChildAt(1).findViewById(R.id.checkboxq)).isChecked());
        assertFalse(((CompoundButton) pick.recyclerView.getChildAt(4).findViewById(R.id.checkboxq)).isChecked());
        View circle = pick.recyclerView.getChildAt(1).findViewById(R.id.checkboxq);
        int[] at = new int[2];
        circle.getLocationInWindow(at);
        tap(pick.getWindow().getDecorView(), at[0] + circle.getWidth() / 2f, at[1] + circle.getHeight() / 2f); // a finger on the number
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pick.isFinishing());
        // The sheet's result is handed back to the homework screen by hand, because Robolectric
        // does not deliver it between separately built activities.
        shadowOf(work).receiveResult(sheet, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idleUntil(() -> text(work.getSupportFragmentManager().findFragmentById(R.id.fragment).getView(), "2/9") != null);
        // The second box is checked again, so the earlier answer was restored when the question
        // came back.
        assertTrue(all(work.getSupportFragmentManager().findFragmentById(R.id.fragment).getView(), CompoundButton.class, new ArrayList<>()).get(1).isChecked());

        // A fresh sheet from the same intent is used for submitting, because the first one has
        // already finished.
        LastActivity last = Robolectric.buildActivity(LastActivity.class, sheet).setup().get();
        last.tj_btn.performClick();
        TotalActivity total = open(last, TotalActivity.class);
        // The expected score is read from the result the server stored for this token under key
        // 11, so the test does not depend on how the grade is computed.
        int grade = AreaE.results.get(token).get(11).get("grade").getAsInt();
        assertEquals(grade + "分", total.fenshu.getText().toString());
        assertTrue(AreaE.answers.get(1).get(102).right);
        // Question 5 was never answered, so it is stored as not right, while question 2 is.
        assertFalse(AreaE.answers.get(1).get(105).right);

        // The restart cycle runs the catalog's restart and resume steps again, so it reloads and
        // shows the chapter as done.
        cc.pause().stop().restart().start().resume(); // back in the catalog: the chapter is done
        idleUntil(() -> text(catalog.recyclerView, "已完成 ") != null);

        BaseApplication.getUser_2().edit().putInt("type", 1).commit(); // an agent's invite link carries no token either
        total.tj_btn1.performClick();
        // The invite link copied here carries the user's name and no token.
        assertEquals("https://school.example/h5/share/install.html?userName=小明", copiedLink());
        total.check.performClick();
        show = Robolectric.buildActivity(ShowActivity.class, next(total, ShowActivity.class)).setup().get();
        assertTrue(show.group1.isChecked());
        assertFalse(tab(GroupFragment.class).isHidden());
        total.tj_btn2.performClick();
        show = Robolectric.buildActivity(ShowActivity.class, next(total, ShowActivity.class)).setup().get();
        assertTrue(show.wrong.isChecked());
        assertFalse(tab(WrongFragment.class).isHidden());
    }

    @Test
    public void chaptersPastTheFreeOnesOfAWorkNotOwnedLeadToBuyingIt() throws Exception {
        // Emptying the owned list under key 1 makes the work not owned, and the catalog intent
        // then says so with "false".
        AreaE.owned.get(1).clear();
        BaseApplication.getUser_2().edit().putString("Grade", "3").commit();
        HomeFragment home = home();
        home.ultraViewpager1.findViewById(R.id.lin1).performClick();
        Intent in = next(show, CatalogUeActivity.class);
        assertEquals("false", in.getStringExtra("workis"));
        CatalogUeActivity catalog = Robolectric.buildActivity(CatalogUeActivity.class, in).setup().get();
        idleUntil(() -> text(catalog.recyclerView, "Lesson 3 动物") != null);
        ((View) text(catalog.recyclerView, "Lesson 2 介绍").getParent()).performClick();
        // Lesson 2 still opens as homework with id 12, so it counts among the free chapters.
        assertEquals("12", next(catalog, HomeWorkActivity.class).getStringExtra("id"));
        ((View) text(catalog.recyclerView, "Lesson 3 动物").getParent()).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The paid-chapter dialog comes from the music player module's layout, hence that module's
        // R ids.
        assertEquals("此章节为收费章节需购买后才能使用", ((TextView) d.findViewById(com.galmera.musicplayer.R.id.message)).getText().toString());
        d.findViewById(com.galmera.musicplayer.R.id.yes).performClick();
        // Confirming goes to the work's purchase screen with the work id "1", and not to the
        // chapter.
        assertEquals("1", next(catalog, WorkDActivity.class).getStringExtra("id"));
    }

    @Test
    public void teachersHomeworkGradedRanksTheUserInTheClass() throws Exception {
        HomeFragment home = home();
        home.ultra_viewpager0.findViewById(R.id.linn1).performClick();
        HomeWorkActivity work = open(show, HomeWorkActivity.class);
        // Two questions; question q is answered with box q - 1, and the submitted score is then
        // checked as 100.
        for (int q = 1; q <= 2; q++) {
            String size = q + "/2";
            idleUntil(() -> {
                Fragment f = work.getSupportFragmentManager().findFragmentById(R.id.fragment);
                return f != null && f.getView() != null && text(f.getView(), size) != null;
            });
            View v = work.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
            all(v, CompoundButton.class, new ArrayList<>()).get(q - 1).performClick();
            idleUntil(() -> HomeWorkActivity.isRequest); // "next" waits for the last answer's reply
            v.findViewById(R.id.xia).performClick();
        }
        idleUntil(() -> shadowOf(work).peekNextStartedActivityForResult() != null);
        LastActivity last = Robolectric.buildActivity(LastActivity.class, shadowOf(work).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(work).getNextStartedActivity();
        last.tj_btn.performClick();
        TotalActivity total = open(last, TotalActivity.class);
        assertEquals("100分", total.fenshu.getText().toString());
        total.check.performClick();
        show = Robolectric.buildActivity(ShowActivity.class, next(total, ShowActivity.class)).setup().get();
        GroupFragment g = tab(GroupFragment.class);
        idleUntil(() -> g.recyclerView.getAdapter() != null && g.recyclerView.getAdapter().getItemCount() == 3);
        // Measure and layout make the RecyclerView create its row views, since getChildAt has no
        // rows before a layout pass.
        g.recyclerView.measure(0, 0);
        g.recyclerView.layout(0, 0, 1000, 2000);
        // With full marks the seeded user's row is first, ahead of the other classmate.
        assertEquals("小明", ((TextView) g.recyclerView.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("小红", ((TextView) g.recyclerView.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }
}
