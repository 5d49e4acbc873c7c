/*
 * Checks how page regions map to taps and audio. AnchorImageView turns a touch into the region
 * under it and reports that region to its click listener. The catalog of each listed book is
 * checked against the rules the reader relies on. MyService's shared player must seek to the start
 * of the paragraph asked for. page() builds one laid-out view whose listener appends each report
 * to clicks, which the tap test then reads.
 */
package garlavan.com.diandu.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.Gson;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.activity.mybook.aaa.MyService;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.presenter.MyBookPresenter;
import garlavan.com.diandu.read.widget.AnchorImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AnchorTest extends AppTest {

    /**
     * Each entry holds the anchor, the listener's second argument and its last argument, in that
     * order.
     */
    private final List<Object[]> clicks = new ArrayList<>();

    private AnchorImageView page() {
        AnchorImageView v = new AnchorImageView(RuntimeEnvironment.getApplication());
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 1000);
        // For a 600 x 1000 parent the scale is min(600/300, 1000/400) = 2, and the 800 px tall
        // page leaves (1000 - 800) / 2 px above it.
        v.setParentWidthHeight(600, 1000);
        // a 300x400 page shown at scale 2, 100 px below the top
        v.setImageBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        // Regions are x,y,w,h in page pixels: region 0 spans y 40 to 100 and region 1 spans y 130
        // to 190, both on x 20 to 280.
        v.setAnchors(TestUtils.getAnchors(Arrays.asList("20,40,260,60", "20,130,260,60"), Arrays.asList("秋天", "大门")));
        v.setOnAnchorClickListener((anchor, x, y, width, t) -> clicks.add(new Object[]{anchor, x, t}));
        return v;
    }

    @Test
    public void tapFindsTheRegionUnderTheFinger() {
        AnchorImageView v = page();
        // Screen y 420 is page y (420 - 100) / 2 = 160, and screen x 300 is page x 150, which is
        // inside region 1.
        tap(v, 300, 100 + 2 * 160);
        assertEquals(1, clicks.size());
        Anchor a = (Anchor) clicks.get(0)[0];
        assertEquals(1, a.sequence);
        assertEquals("大门", a.subtitle);
        // A tap reports 1 as the second argument and -11 as the last.
        assertEquals(1, clicks.get(0)[1]);
        assertEquals(-11, clicks.get(0)[2]);

        // Page y 115 falls in the gap from 100 to 130, and the next tap's page x of 295 lies past
        // the right edge at 280, so neither tap reports.
        tap(v, 300, 100 + 2 * 115); // between the two regions
        tap(v, 590, 100 + 2 * 70);  // right of the first region
        assertEquals(1, clicks.size());

        v.setTime(0); // continuous reading clicks region 0 itself
        v.setTime(2); // past the last region: nothing
        assertEquals(2, clicks.size());
        assertEquals(0, ((Anchor) clicks.get(1)[0]).sequence);
        // The last argument differs from the -11 a tap reports, so a timed click can be told apart
        // from a tap.
        assertTrue((int) clicks.get(1)[2] != -11);
    }

    /** Every page of every book holds what FragmentA indexes: regions, times inside the section audio, subtitles, flags. */
    @Test
    public void everyBookFollowsTheCatalogRules() throws Exception {
        loginSeededUser();
        // Book 6 is not checked here; it opens in the music player, as MusicTest shows.
        for (int id : new int[]{1, 2, 3, 4, 5, 7, 8}) {
            String[] reply = new String[1];
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + id);
            map.put("token", server.store.users.get(0).token);
            // The reply goes into a one-slot array because the anonymous callback can only share
            // effectively final locals with this method.
            new MyBookPresenter(new garlavan.com.diandu.common.core.DataCall<String>() {
                public void success(String data, Object... args) { reply[0] = data; }
                // A failure stores "fail", so the wait below ends on failure as well as on
                // success.
                public void fail(garlavan.com.diandu.common.core.exception.ApiException e, Object... args) { reply[0] = "fail"; }
            }).reqeust(enc(map));
            idleUntil(() -> reply[0] != null);
            int pages = 0;
            for (BookCatalogBean.DataBean s : new Gson().fromJson(reply[0], BookCatalogBean.class).getData()) {
                assertTrue(s.getChineseList().get(0).get(0) != null);
                // pages advances together with p, so it counts every page across all sections.
                for (int p = 0; p < s.getPictureList().size(); p++, pages++) {
                    List<String> areas = s.getCoordsList().get(p);
                    // Each region has one time entry.
                    assertEquals(areas.size(), s.getTimeList().get(p).size());
                    // The flag string has one more comma-separated entry than there are regions:
                    // two regions need three flags.
                    assertEquals(areas.size() + 1, s.getIdentifying().get(p).split(",").length);
                    TestUtils.getAnchors(areas, s.getChineseList().get(p)).values().forEach(a ->
                            assertTrue(a.left >= 0 && a.right <= 300 && a.top >= 0 && a.bottom <= 400));
                    for (int i = 0; i < areas.size(); i++) {
                        AudioParagraph ap = TestUtils.getAudioParagraphs(s.getTimeList().get(p)).get(i);
                        // Each clip is non-empty and lies within the first 2500 ms of the section
                        // audio.
                        assertTrue(0 <= ap.start && ap.start < ap.end && ap.end <= 2500);
                    }
                }
            }
            // Book 5 needs at least 21 pages, because the trial test turns to page index 20.
            assertTrue(pages >= (id == 5 ? 21 : 1));
        }
    }

    @Test
    public void theSharedPlayerPlaysTheParagraphAskedFor() {
        String path = "/sdcard/book.mp3";
        // Registers a 10 s file at the path so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        SparseArray<AudioParagraph> paragraphs = new SparseArray<>();
        paragraphs.put(1, new AudioParagraph(0, 4000));
        paragraphs.put(2, new AudioParagraph(4000, 9000));
        // Paragraphs are keyed by number: 1 spans 0 to 4000 ms and 2 spans 4000 to 9000 ms.
        MyService.init(path, paragraphs, 1);
        shadowOf(Looper.getMainLooper()).idle();
        MyService.playByParagraph(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyService.mediaPlayer.isPlaying());
        // Playing paragraph 2 seeks to its start, 4000 ms.
        assertEquals(4000, MyService.mediaPlayer.getCurrentPosition());
        // The player is static, so it is released to keep it from reaching later tests.
        MyService.stopAndRelease();
    }
}
