/*
 * Exercises the book reader end to end: opening a book from the home tab or from a details screen,
 * and tapping regions to play cut clips. It also covers continuous and chapter-loop reading, the
 * speed and catalog popups, follow-along recording, the trial limit, the daily reading reward and
 * the last page. The @Before hook makes every shadow media player behave like the device's player
 * and records each one in players, which playing() searches to learn which clip is sounding.
 * play() advances the main looper clock in 100 ms steps while giving background threads real time.
 * fromHome and tryOut return the intent the app starts, so read() can build the reader from it.
 */
package garlavan.com.diandu.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.mybook.FragmentA;
import garlavan.com.diandu.activity.mybook.LastPageActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.activity.mybook.audio.RecordVoicePopWindow;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.fragment.HomeFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.AreaE;

public class ReaderTest extends AppTest {

    /**
     * Built once by fromHome and reused when the same test opens the home tab again.
     */
    private ShowActivity show;
    /**
     * Every player created during the test, in creation order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The uptime at which each player last hit its 1 ms event, used to limit completions to one
     * per 500 ms.
     */
    private final Map<ShadowMediaPlayer, Long> errorAt = new HashMap<>();

    /** The device's player: every file lasts 1.2 s. As on a device, the reader's reset() then pause()/seekTo() on the
     *  idle player reports error -38, which onError hands to the completion listener once before the clip's own end. */
    @Before
    public void devicePlayer() {
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1200, 0);
            info.scheduleEventAtOffset(1, (mp, smp) -> {
                // put returns the previous time, so last is null on the player's first event.
                Long last = errorAt.put(smp, SystemClock.uptimeMillis());
                // Completion fires on the first event and on any event more than 500 ms after the
                // previous one: with events at 1000 and 1300 ms, only the first fires.
                if ((last == null || SystemClock.uptimeMillis() - last > 500) && smp.getOnCompletionListener() != null)
                    smp.getOnCompletionListener().onCompletion(mp);
            });
            return info;
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run (clips play, cuts finish) until done, 60 s of clock at most. */
    private static void play(BooleanSupplier done) throws InterruptedException {
        // 600 steps of 100 ms give the 60 s of clock, and the loop stops as soon as done holds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads, such as cutting a clip, progress
            // between clock steps.
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent next(Activity a) throws InterruptedException {
        // Waits for an intent to be queued, then consumes it, so later calls see only newer ones.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logged in, the home tab: tap the first of 我的课本 (数学三年级上册, id 2: 3 pages in 2 sections); the screen it starts. */
    private Intent fromHome() throws Exception {
        // Logs in and builds the main screen only on the first call in a test; later calls reuse
        // show.
        if (show == null) {
            loginSeededUser();
            show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        }
        HomeFragment home = (HomeFragment) show.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        View[] book = new View[1];
        // Waits for the first book's cover to be bound in the home pager.
        idleUntil(() -> (book[0] = home.ultraViewpager.findViewById(R.id.simpleDraweeView123)) != null);
        while (shadowOf(show).getNextStartedActivity() != null) ;
        book[0].performClick();
        return next(show);
    }

    /** A book's details screen, as the shop opens it with its id: 试读 downloads the book and starts its reader. */
    static Intent tryOut(String token, String id) throws Exception {
        // Stores the token directly instead of logging in, so the details screen works without the
        // main screen.
        BaseApplication.getUser_2().edit().putString("Token", token).commit();
        BookDetailsActivity d = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent(BaseApplication.getContext(), BookDetailsActivity.class).putExtra("id", id)).setup().get();
        // The intro text filling in shows the details have loaded before 试读 is tapped.
        idleUntil(() -> d.jianjie.getText().length() > 0);
        d.shiyong.performClick();
        return next(d);
    }

    private static ReadActivity read(Intent i) {
        assertEquals(ReadActivity.class.getName(), i.getComponent().getClassName());
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static FragmentA page(ReadActivity a, int i) {
        // a.list holds the reader's page fragments by page index.
        return (FragmentA) a.list.get(i);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the modifier state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
    }

    /** Taps the centre of page region "x,y,w,h" of a 300x400 page shown fit-centre. */
    private static void tap(View v, int x, int y, int w, int h) {
        // The fit-centre scale is the smaller of width/300 and height/400: a 600 x 1000 view gives
        // scale 2 and a 100 px top margin, so region "20,220,260,100" is tapped at (300, 640).
        float scale = Math.min(v.getWidth() / 300f, v.getHeight() / 400f);
        float vx = (v.getWidth() - 300 * scale) / 2 + (x + w / 2f) * scale, vy = (v.getHeight() - 400 * scale) / 2 + (y + h / 2f) * scale;
        touch(v, MotionEvent.ACTION_DOWN, vx, vy);
        touch(v, MotionEvent.ACTION_UP, vx, vy);
    }

    private boolean playing(File clip) {
        // A clip counts as playing when some recorded player is STARTED with the clip's path as
        // its data source.
        return players.stream().anyMatch(s -> s.getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(clip.getAbsolutePath()).equals(s.getDataSource()));
    }

    @Test
    public void homeOpensTheBookOnThePageLeft() throws Exception {
        // Taken in seconds before opening, as the lower bound for the recent-reading date checked
        // below.
        long before = System.currentTimeMillis() / 1000;
        Intent i = fromHome();
        // Opening from home records book 2 as the current book.
        assertEquals("2", BaseApplication.getShare().getString("BOOKID", null));
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, i).setup();
        ReadActivity a = c.get();
        idle();
        // Book 2 has three pages, each a 300 x 400 image.
        assertEquals(3, a.list.size());
        assertEquals(300, page(a, 0).bitmap.getWidth()); // the downloaded d2s1p1.png
        a.viewPager.setCurrentItem(1);
        idle();
        assertEquals(400, page(a, 1).bitmap.getHeight());
        assertTrue(BaseApplication.getDaoBeanDao().load(2L).getDate() >= before); // first in 最近阅读
        for (int k : new int[]{2, 0, 2, 1}) { // the first page is let go, shown again and let go again
            a.viewPager.setCurrentItem(k);
            idle();
        }
        // The reader is destroyed while on page 1, the page the reopened reader must return to.
        c.pause().stop().destroy();

        // The second open lands on page 1, the page left last.
        assertEquals(1, read(fromHome()).viewPager.getCurrentItem());
    }

    @Test
    public void tapPlaysTheRegionsClipWithItsTranslation() throws Exception {
        ReadActivity a = read(tryOut(server.store.users.get(0).token, "5"));
        a.button3.performClick(); // 翻译
        idle();
        FragmentA page = page(a, 0);
        // Region "20,220,260,100" of page 0.
        tap(page.anchorIv, 20, 220, 260, 100); // region 1: 1200..2400 ms of d5s1.wav
        File clip = new File(a.getCacheDir(), ".audio/1200_2400_d5s1.wav");
        play(() -> playing(clip));
        // 1.2 s x 8000 samples/s x 2 bytes is 19,200 bytes of samples, plus the 44-byte WAV
        // header.
        assertEquals(44 + 8000 * 2 * 12 / 10, clip.length()); // 1.2 s of 8 kHz 16-bit mono + the header
        assertEquals(View.VISIBLE, page.updata.getVisibility());
        assertEquals("午后一点左右，从远处传来隆隆的响声。", page.updata.getText().toString());
    }

    @Test
    public void continuousReadingFollowsTheFlagsToTheLastPage() throws Exception {
        ReadActivity a = read(fromHome());
        FragmentA p0 = page(a, 0);
        ReadActivity.button.performClick(); // 点读 -> 朗读, then 全书
        idle();
        assertEquals("朗读", ReadActivity.button.getText().toString());
        ReadActivity.qw.performClick();
        idle();
        // While reading continuously, the follow-along button is hidden.
        assertEquals(View.INVISIBLE, p0.mBtnVoice.getVisibility());
        // region 0 (flag "0") goes on to region 1 of the same page
        play(() -> playing(new File(a.getCacheDir(), ".audio/1200_2400_d2s1.wav")));
        touch(a.viewPager, MotionEvent.ACTION_MOVE, 10, 10); // a drag stops it
        // The drag unchecks the read-aloud switch and clears hhh, which brings the follow-along
        // button back.
        assertFalse(ReadActivity.button.isChecked());
        assertFalse(ReadActivity.hhh);
        assertEquals(View.VISIBLE, p0.mBtnVoice.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds of clock pass without a page turn, so reading has stopped.
        assertEquals(0, a.viewPager.getCurrentItem());

        ReadActivity.button.performClick();
        idle();
        ReadActivity.qw.performClick(); // on from region 1: its flag "1" turns to page 1, then page 2, the last
        // Reading runs until the reader starts the last-page screen.
        play(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent last = shadowOf(a).getNextStartedActivity();
        // currentPage is static and ends on page 2.
        assertEquals(2, ReadActivity.currentPage);
        assertTrue(new File(a.getCacheDir(), ".audio/1000_2400_d2s2.wav").exists()); // page 2 read to its end
        assertEquals(LastPageActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("2", last.getStringExtra("bookId"));
        // The reader closes behind the last page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void chapterLoopGoesBackToTheChaptersFirstPage() throws Exception {
        ReadActivity a = read(tryOut(server.store.users.get(0).token, "1")); // 语文: 第一单元 is pages 0 and 1
        ReadActivity.button.performClick(); // 点读 -> 朗读, then 章节循环
        idle();
        ReadActivity.zj.performClick();
        // Reading passes to page 1, then the chapter loop returns to page 0 instead of going on.
        play(() -> a.viewPager.getCurrentItem() == 1);
        play(() -> a.viewPager.getCurrentItem() == 0);
        // The read-aloud switch is still on after looping.
        assertTrue(ReadActivity.button.isChecked());
    }

    @Test
    public void speedAndCatalog() throws Exception {
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, fromHome()).setup();
        ReadActivity a = c.get();
        a.button1.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.box4).performClick();
        // box4 stores 1.5 under YUSU and closes the popup; the default of 1 passed to getFloat
        // makes the check fail if nothing was stored.
        assertEquals(1.5f, BaseApplication.getTime().getFloat("YUSU", 1), 0);
        assertFalse(pop.isShowing());

        a.checkbox.performClick(); // 目录
        idle();
        PopupWindow catalog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = catalog.getContentView().findViewById(R.id.title_item);
        // Lays out the popup's list by hand, so findViewHolderForAdapterPosition can return rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        // There are two chapters, and the second starts at page 2.
        assertEquals("第二单元 万以内的加法和减法", ((TextView) second.findViewById(R.id.title)).getText().toString());
        second.performClick();
        idle();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertFalse(catalog.isShowing());
        assertFalse(a.checkbox.isChecked());
        c.pause(); // leaving the reader sets the speed back
        // The default here is 0, so a 1 can only come from the value written on pause.
        assertEquals(1f, BaseApplication.getTime().getFloat("YUSU", 0), 0);
    }

    @Test
    public void followReadingRecordsAndPlaysBack() throws Exception {
        ReadActivity a = read(fromHome());
        FragmentA p0 = page(a, 0);
        // An up event alone triggers the permission check.
        touch(p0.mBtnVoice, MotionEvent.ACTION_UP, 5, 5); // no microphone permission yet
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("当前功能需要录音权限用于跟读课文，请开启后使用", ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.yes).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After granting, the result is delivered to the activity directly.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        a.viewPager.setCurrentItem(1); // pages come and go; the recorder answers the page in use
        idle();
        a.viewPager.setCurrentItem(0);
        idle();

        int[] at = new int[2];
        p0.mBtnVoice.getLocationOnScreen(at);
        // The centre of the button in screen coordinates.
        float x = at[0] + p0.mBtnVoice.getWidth() / 2f, y = at[1] + p0.mBtnVoice.getHeight() / 2f;
        touch(p0.mBtnVoice, MotionEvent.ACTION_DOWN, x, y); // hold
        RecordVoicePopWindow tip = (RecordVoicePopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("手指上滑，取消发送", tip.mTvRcStatus.getText().toString());
        // A point 100 px above the button's top counts as sliding up.
        touch(p0.mBtnVoice, MotionEvent.ACTION_MOVE, x, at[1] - 100); // slide up
        assertEquals("松开手指，取消发送", tip.mTvRcStatus.getText().toString());
        // Holds for 1.5 s of clock before letting go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(p0.mBtnVoice, MotionEvent.ACTION_UP, x, at[1] - 100); // cancelled
        assertFalse(tip.isShowing());
        // A cancelled recording plays nothing back.
        assertFalse(p0.mediaPlayer2.isPlaying());

        byte[] wav;
        // Fetches rec.wav from the test server; its bytes fill the recording file below.
        try (InputStream in = new URL(server.url() + "files/rec.wav").openStream()) {
            wav = in.readAllBytes();
        }
        long t0 = System.currentTimeMillis();
        touch(p0.mBtnVoice, MotionEvent.ACTION_DOWN, x, y);
        // the device's recorder writes its file <start ms>.m4a: here a recording served as a WAV
        for (long t = t0; t <= System.currentTimeMillis(); t++) Files.write(new File(a.getCacheDir(), "community_audio/" + t + ".m4a").toPath(), wav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(p0.mBtnVoice, MotionEvent.ACTION_UP, x, y); // release: hear it back
        assertFalse(tip.isShowing());
        // Releasing inside the button plays the recording back on mediaPlayer2.
        assertTrue(p0.mediaPlayer2.isPlaying());
    }

    @Test
    public void trialStopsAtPage20() throws Exception {
        Intent i = tryOut(server.store.users.get(0).token, "5");
        assertEquals("0", i.getStringExtra("type"));
        ReadActivity a = read(i);
        // The server counts the trial open under the key "5,1".
        idleUntil(() -> serverBookNum("5,1") == 1); // the trial is counted
        a.viewPager.setCurrentItem(20);
        idle();
        // Page 20 is past the trial, so the pager is held at 19 and the end-of-trial dialog shows.
        assertEquals(19, a.viewPager.getCurrentItem());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("体验结束！", ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        // Confirming goes back to book 5's details and closes the reader.
        assertTrue(a.isFinishing());
    }

    private static int serverBookNum(String key) {
        try {
            // bookNums is a private static map on the test server, reached by reflection.
            java.lang.reflect.Field f = Class.forName("server.AreaD").getDeclaredField("bookNums");
            f.setAccessible(true);
            Integer n = ((Map<String, Integer>) f.get(null)).get(key);
            // A key that was never counted reads as 0.
            return n == null ? 0 : n;
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, which fails the test.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void readingRewardIsPaidOncePerDay() throws Exception {
        ReadActivity a = read(fromHome()); // the main screen cached the task list under RENWU
        assertNotNull(BaseApplication.getBook().getString("RENWU", null));
        int me = server.store.users.get(0).id, points = AreaE.integral.getOrDefault(me, 0);
        a.viewPager.setCurrentItem(2); // the first page of the next section: 每日阅读 (task 4, 1 point)
        // Waits for the server to add exactly one point.
        idleUntil(() -> AreaE.integral.getOrDefault(me, 0) == points + 1);
        // The reward date is stored in the user preferences in the yyyy年MM月dd日 form, so today's
        // date marks the reward as paid.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), BaseApplication.getUser_2().getString("JIANGLIBOOK_YW", null));

        int[] calls = {0};
        // From here on, each report of the task is counted instead of handled.
        server.route("work/taskAccomp", req -> {
            calls[0]++;
            return null;
        });
        a.viewPager.setCurrentItem(1);
        idle();
        a.viewPager.setCurrentItem(2);
        // Gives a background request time to reach the server before checking.
        Thread.sleep(300);
        idle();
        // It is still the same day, so returning to page 2 reports nothing.
        assertEquals(0, calls[0]);
    }

    @Test
    public void lastPageRecommendsAndReadsAgain() throws Exception {
        // Opens the last page for book 1 of type "1", with bookis set and label 1.
        Intent intent = new Intent(BaseApplication.getContext(), LastPageActivity.class);
        intent.putExtra("bookId", "1");
        intent.putExtra("type", "1");
        intent.putExtra("bookis", true);
        intent.putExtra("labelid", 1);
        LastPageActivity a = Robolectric.buildActivity(LastPageActivity.class, intent).setup().get();
        idleUntil(() -> a.recyclerView.getAdapter().getItemCount() > 0);
        RecyclerView rv = a.recyclerView;
        assertEquals(6, rv.getAdapter().getItemCount()); // same subject or grade as book 1, at most 6
        // Lays the list out by hand so its rows exist to be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
        assertEquals("数学三年级上册", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        // Reading again restarts the reader with bookis kept and page 1.
        a.findViewById(R.id.button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("bookis", false));
        assertEquals(1, next.getIntExtra("page", 0));
    }
}
