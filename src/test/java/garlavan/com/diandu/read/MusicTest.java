/*
 * Tests the audio-book player reached through the 试读 button of book 6. The player plays chapters,
 * stops a trial after the fourth chapter and keeps the chapter reached in book.xml when the screen
 * is destroyed. The first test binds a real MusicService instance so the activity connects to it.
 * The second makes the service unbindable to check what is saved when no connection is made.
 */
package garlavan.com.diandu.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.galmera.musicplayer.MusicActivity;
import com.galmera.musicplayer.MusicService;

import garlavan.com.diandu.AppTest;
import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseApplication;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MusicTest extends AppTest {

    @Test
    public void playerPlaysChaptersAndStopsATrialAfterTheFourth() throws Exception {
        // the device's media player: every chapter file lasts 250 s, so none ends while the test runs
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250_000, 0));
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        // Hands bindService the binder of the created service, so the activity works with this
        // instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(BaseApplication.getContext(), MusicService.class), service.get().onBind(null));

        // 试读 on the details screen of the audio book (not owned: a trial) downloads it and starts the player
        Intent intent = ReaderTest.tryOut(server.store.users.get(0).token, "6");
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("type"));
        String catalog = intent.getStringExtra("data");
        ActivityController<MusicActivity> c = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        MusicActivity a = c.get();
        // 250,000 ms is 4 min 10 s, so a total of 04:10 shows the first chapter has loaded.
        idleUntil(() -> ((TextView) a.findViewById(R.id.tv_total)).getText().toString().equals("04:10"));
        assertEquals("Unit 1 Hello!", a.name2.getText().toString());

        // Three taps move from Unit 1 to Unit 4.
        for (int k = 0; k < 3; k++) a.findViewById(R.id.right).performClick();
        assertEquals("Unit 4 We love animals", a.name2.getText().toString());
        a.findViewById(R.id.right).performClick(); // the fifth chapter is past the trial
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("体验结束！", ((TextView) d.findViewById(R.id.message)).getText().toString());
        // The title stays on Unit 4 after the refusal.
        assertEquals("Unit 4 We love animals", a.name2.getText().toString());

        c.pause().stop().destroy(); // the chapter is kept in book.xml
        // The key is "1" followed by the catalog string, and it holds 3, the zero-based index of
        // the fourth chapter.
        assertEquals(3, a.getSharedPreferences("book.xml", 0).getInt("1" + catalog, -1));
        service.destroy();
    }

    @Test
    public void backingOutBeforeThePlayerConnectsKeepsThePlace() throws Exception {
        Intent intent = ReaderTest.tryOut(server.store.users.get(0).token, "6");
        // The service cannot be bound, so the activity never connects.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(BaseApplication.getContext(), MusicService.class));
        ActivityController<MusicActivity> c = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        c.pause().stop().destroy();
        // Destroyed without a connection, the screen stores 0 under the bare catalog key.
        assertEquals(0, c.get().getSharedPreferences("book.xml", 0).getInt(intent.getStringExtra("data"), -1));
    }
}
