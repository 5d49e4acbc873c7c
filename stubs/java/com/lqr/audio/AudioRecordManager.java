// Stand-in for LQRAudioRecord (not served by any registry): records with MediaRecorder into the save path, stops at the max duration, and reports to the listener (tips, volume, countdown in the last 10 s, too short under 1 s, cancel, finish with path and seconds).
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecordManager {
    private static AudioRecordManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savePath;
    private int maxDuration = 60;
    private IAudioRecordListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int remain = maxDuration - (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (remain <= 0) {
                stopRecord();
                return;
            }
            if (listener != null) {
                try {
                    listener.onAudioDBChanged(recorder.getMaxAmplitude() / 600);
                } catch (RuntimeException ignored) {
                }
                if (remain <= 10 && !cancel) {
                    listener.setTimeoutTipView(remain);
                }
            }
            handler.postDelayed(this, 150);
        }
    };

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setAudioSavePath(String path) {
        savePath = path;
    }

    public void setMaxVoiceDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        if (listener != null) {
            listener.initTipView();
        }
        file = new File(savePath, System.currentTimeMillis() + ".m4a");
        cancel = false;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.post(tick);
    }

    public void continueRecord() {
        if (recorder != null) {
            cancel = false;
            if (listener != null) {
                listener.setRecordingTipView();
            }
        }
    }

    public void willCancelRecord() {
        if (recorder != null) {
            cancel = true;
            if (listener != null) {
                listener.setCancelTipView();
            }
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        if (listener == null) {
            return;
        }
        if (cancel) {
            file.delete();
            listener.destroyTipView();
        } else if (duration < 1000) {
            file.delete();
            listener.setAudioShortTipView();
            handler.postDelayed(() -> listener.destroyTipView(), 500);
        } else {
            listener.destroyTipView();
            listener.onFinish(file.getAbsolutePath(), (int) Math.min(duration / 1000, maxDuration));
        }
    }
}
