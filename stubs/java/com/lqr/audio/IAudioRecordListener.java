// Stand-in for LQRAudioRecord (not served by any registry): what AudioRecordManager tells the screen while it records.
package com.lqr.audio;

public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    void onFinish(String filePath, int recordTime);

    void onAudioDBChanged(int db);
}
