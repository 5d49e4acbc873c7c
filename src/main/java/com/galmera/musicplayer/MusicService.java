/*
 * Plays one audio file at a time through a single MediaPlayer that is created on first use. Once
 * playback has started, the service posts a Bundle with duration, currentPosition and completion
 * to MusicActivity.handler every 500 ms. Clients bind to get a MusicControl, whose calls all act
 * on that shared player. The completion flag is set by the player's completion listener and
 * cleared on each new play. It is read by the timer thread and by continuePlay. onDestroy cancels
 * the timer and releases the player.
 */
package com.galmera.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放章节音频，定时把进度发给 MusicActivity.handler
 */
public class MusicService extends Service {
    private MediaPlayer player;
    private Timer timer;
    /**
     * Set when the current track finishes and cleared by each play call. It stops continuePlay
     * from restarting a finished track, and it is sent with every progress tick.
     */
    private boolean completion;

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicControl();
    }

    public void play(String path) {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(mp -> completion = true);
            }
            // reset returns a reused player to idle so that setDataSource is allowed again. Any
            // failure in this sequence is only printed, which leaves the player in whatever state
            // it had reached.
            player.reset();
            completion = false;
            player.setDataSource(path);
            player.prepare();
            player.start();
            addTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTimer() {
        // Only one timer is ever created, so repeated play calls keep the existing 500 ms tick
        // instead of stacking timers.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the field once because this runs on the timer's own thread, and onDestroy
                // may set the field to null in the meantime.
                MediaPlayer p = player;
                if (p == null) {
                    return;
                }
                Message msg = MusicActivity.handler.obtainMessage();
                Bundle bundle = new Bundle();
                try {
                    bundle.putInt("duration", p.getDuration());
                    bundle.putInt("currentPosition", p.getCurrentPosition());
                } catch (IllegalStateException e) {
                    return;
                }
                bundle.putBoolean("completion", completion);
                msg.setData(bundle);
                MusicActivity.handler.sendMessage(msg);
            }
        }, 5, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    class MusicControl extends Binder implements MusicInterface {
        @Override
        public void play(String path) {
            MusicService.this.play(path);
        }

        @Override
        public void pausePlay() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void continuePlay() {
            // Once a track has completed it cannot be resumed. Only a new play call starts it
            // again.
            if (player != null && !player.isPlaying() && !completion) {
                player.start();
            }
        }

        @Override
        public void seekTo(int seekto) {
            if (player != null) {
                player.seekTo(seekto);
            }
        }

        @Override
        public int getPosition() {
            return player == null ? 0 : player.getCurrentPosition();
        }
    }
}
