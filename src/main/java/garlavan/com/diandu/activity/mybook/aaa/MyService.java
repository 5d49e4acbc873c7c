/*
 * Plays one audio file paragraph by paragraph through a single static MediaPlayer that all callers
 * share. init creates the player once, prepares the file asynchronously and stores the paragraph
 * spans. playByParagraph then seeks to a paragraph's start, and the seek-complete callback starts
 * playback and a 10 ms polling timer. Each timer tick applies any changed speed setting and tracks
 * which paragraph the position is in. When the requested paragraph's end is reached, the tick
 * pauses the player, clears the current paragraph and posts a sticky "liandu" event.
 */
package garlavan.com.diandu.activity.mybook.aaa;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;

import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.read.AudioParagraph;
import garlavan.com.diandu.read.MediaState;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyService extends Service  implements MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    /**
     * Paragraph spans keyed by paragraph index. Each span's start and end are in milliseconds, the
     * same unit as MediaPlayer positions.
     */
    private static SparseArray<AudioParagraph> audioParagraphs;

    /**
     * 当前正在播放的段落
     */
    private static AudioParagraph curAudioParagraph;

    /**
     * Index of the paragraph the timer is tracking. playByParagraph sets it one below the
     * requested index, so the timer's next-paragraph step moves onto the requested paragraph once
     * the position reaches its start.
     */
    private static int para = 0;

    /**
     * True while the timer should still compare the position against the end of paragraph para.
     */
    private static boolean isItInPara = false;
    private static MediaState mediaState;
    public static MediaPlayer mediaPlayer = null;
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    private static boolean mTimerStart;
    /**
     * Last playback speed the timer applied. Each tick compares it with the stored setting and
     * changes the speed only when the two differ.
     */
    public float I = 1.0f;
    public static int str;
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Must run before playByParagraph. initMedia has to come first because prepare uses the
     * player, and playback itself waits for a later seek.
     */
    public static void init(final String filePath, final SparseArray<AudioParagraph> audioParagraphs,
                            final int curParagraphIndex) {

        initMedia();
        prepare(filePath);
        MyService.audioParagraphs = audioParagraphs;
    }

    private static void initMedia() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        // On Android 7.x (N up to, but not including, O) audio goes to the ring stream; every
        // other version uses the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setVolume(10, 10);
        // The callbacks work on the shared static state, so a plain instance can take them.
        MyService listener = new MyService();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaState = MediaState.INVALID;
    }

    public static void pause() {
        // Skipped when already paused. Otherwise the timer is stopped before the player pauses, so
        // no tick runs against a paused player.
        if (mediaState != MediaState.PAUSE) {
            stopTimer();
            mediaPlayer.pause();
            mediaState = MediaState.PAUSE;

        }
    }

    public static void playByParagraph(int paragraphIndex, int i) {
        try {
            str = i;
            // Example: requesting paragraph 5 sets para to 4 and seeks to paragraph 5's start. If
            // paragraph 4 ends at or before that start, the next tick clears isItInPara and
            // returns, and the tick after that moves para to 5. A missing paragraph throws at
            // .start, and the exception is only printed.
            final AudioParagraph audioParagraph = audioParagraphs.get(paragraphIndex);
            curAudioParagraph = audioParagraph;
            para = paragraphIndex - 1;
            isItInPara = true;
            seekTo(audioParagraph.start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current position in milliseconds, or 0 when the player has been released.
     */
    private int position() {
        int tmp = 0;
        if (mediaPlayer != null) {
            tmp = mediaPlayer.getCurrentPosition();
        }
        return tmp;
    }

    private static void prepare(final String filePath) {
        try {
            // reset returns a player reused across init calls to the idle state, so a new data
            // source can be set. A failure only prints the stack trace and leaves mediaState
            // unchanged.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            mediaState = MediaState.PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void seekTo(final int position) {
        if (null != mediaPlayer) {
            // Pausing first also stops the timer, so no tick checks paragraph ends while the seek
            // is pending. Playback resumes in onSeekComplete.
            if (mediaPlayer.isPlaying()) {
                pause();
            }
            mediaPlayer.seekTo(position);
            mediaState = MediaState.SEEK_TO_ING;
        }
    }

    //设置图标为播放
    private void setAnchorIv() {
        // Runs on the timer thread when a paragraph ends, and pausing here also cancels the timer.
        // Because the event is sticky, subscribers that register later still receive it.
        pause();
        curAudioParagraph = null;
        EventBus.getDefault().postSticky("liandu");

    }

    /**
     * 播放，不能直接使用
     */
    private void start() {
        // The state check and the isPlaying check together keep repeated seek completions from
        // starting the player or the timer twice.
        if (mediaPlayer != null && mediaState != MediaState.PLAYING) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                mediaState = MediaState.PLAYING;
                startTimer();
            }
        }
    }

    //启动定时器
    private void startTimer() {
        // mTimerStart keeps a second task from being scheduled. The task first runs after 10 ms
        // and then every 10 ms, and a new Timer is made only after stopTimer has dropped the old
        // one.
        if (mTimerStart) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 10, 10);
        mTimerStart = true;
    }

    /**
     * 停止播放，并将播放器资源释放
     */
    public static boolean stopAndRelease() {
        // pause runs first so the timer stops before the player is released. Nulling the field
        // makes the next init build a fresh player with new listeners. Any exception yields false.
        try {
            pause();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //定时器停止
    private static void stopTimer() {
        if (!mTimerStart) {
            return;
        }
        // The flag is cleared so startTimer can schedule again, and the dropped Timer is replaced
        // on the next start.
        mTimerStart = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Only the state is recorded; playback waits for the seek made by playByParagraph.
        mediaState = MediaState.PREPARED;


    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Every completed seek resumes playback, which is how playByParagraph starts a paragraph.
        start();

    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

        mediaState = MediaState.ERROR;
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopAndRelease();
    }


    public boolean changeplayerSpeed(float speed) {
        boolean result = false;
        // The speed is applied in both branches. When audio is not playing, pause() is called
        // afterwards, and it only acts if mediaState is not already PAUSE. The method returns
        // false in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23以上才能使用
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } else {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                pause();
            }
        } else {
            // Called from the timer thread, so the toast is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.getContext(), "抱歉Android 6.0以上才可以使用此功能！", Toast.LENGTH_SHORT).show());
        }
        return result;
    }

    public class MyTimerTask extends TimerTask {

        private MyTimerTask() {
        }

        @Override
        public synchronized void run() {
            // Reads the stored speed under key YUSU, with 1.0 as the default. A change is applied
            // once and then remembered in I.
            float f = BaseApplication.getTime().getFloat("YUSU", 1.0f);
            if (I != f) {
                changeplayerSpeed(f);
                I = f;
            }
            // Without paragraphs, each tick only keeps the speed up to date.
            if (audioParagraphs == null || audioParagraphs.size() <= 0)
                return;
            //音频刷新
            int position = position();
            // First step: while inside para, reaching its end stops tracking it. If that paragraph
            // is the one playByParagraph asked for, playback pauses and the event is posted. A
            // missing index returns null and skips this step.
            if (isItInPara && para <= audioParagraphs.size()) {
                AudioParagraph curAudioParagraph = audioParagraphs.get(para);
                if (curAudioParagraph != null) {
                    if (position >= curAudioParagraph.end) {
                        isItInPara = false;
                        if (curAudioParagraph.equals(MyService.curAudioParagraph)) {
                            setAnchorIv();

                        }
                        return;
                    }
                    // Here the position is still before the end of para. A stopped player, or a
                    // position already past the requested paragraph's end, also ends playback.
                    if (!mediaPlayer.isPlaying()) {
                        setAnchorIv();

                    } else {
                        if (MyService.curAudioParagraph != null && position >= MyService.curAudioParagraph.end) {
                            setAnchorIv();
                        }
                    }
                }
            }
            //设置下一段

            int size = para + 1;
            // Second step: once the position reaches the start of paragraph para + 1, tracking
            // moves to it. Example: with para at 4 and paragraph 5 starting at 12000 ms, a
            // position of 12005 ms sets para to 5.
            if (size <= audioParagraphs.size()) {
                AudioParagraph audioParagraph = audioParagraphs.get(size);
                if (audioParagraph != null && audioParagraph.start <= position) {
                    para = size;
                    isItInPara = true;
                }
            }
        }
    }

}
