/*
 * Shows one picture page of a book with tappable anchors, plays the audio clip that belongs to
 * each anchor, and has a record button whose recording is played back at once. The page data comes
 * from a catalog JSON kept in preferences and is chosen by the id2 and id3 arguments. Both
 * initView and a visible setUserVisibleHint must have run before userVisibleHint prepares the full
 * chapter audio and the paragraph time list. A tap names a clip file start_end_audioname in the
 * cache: if that clip exists it plays at once, and if not, processClip cuts it from the full audio
 * with ffmpeg and the subscriber's onFinish plays it through updateCount. ReadActivity.hhh chooses
 * between two players: mediaPlayer, whose completion leads to setAnchorIv choosing the next anchor
 * or posting an ABean, or mediaPlayer1, which plays the clip once. EventBus events and several
 * static ReadActivity fields, shared with the activity, switch the mode, the speed and the pause
 * state.
 */
package garlavan.com.diandu.activity.mybook;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.lqr.recyclerview.LQRRecyclerView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.mybook.audio.RecordAudioButton;
import garlavan.com.diandu.activity.mybook.audio.RecordVoicePopWindow;
import garlavan.com.diandu.bean.ABean;
import garlavan.com.diandu.bean.BBean;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.EventsBusBook;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.push.RomUtil;
import garlavan.com.diandu.read.Anchor;
import garlavan.com.diandu.read.AnchorIvOperationMode;
import garlavan.com.diandu.read.AudioParagraph;
import garlavan.com.diandu.read.MediaState;
import garlavan.com.diandu.read.TestUtils;
import garlavan.com.diandu.read.widget.AnchorImageView;
import garlavan.com.diandu.utils.Utils;
import garlavan.com.diandu.view.MyDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the player callbacks for mediaPlayer (seek, prepared, error) and the AnchorImageView
 * click and draw callbacks. initMedia registers the player listeners and initView registers the
 * view listeners.
 */
public class FragmentA extends BaseFragment implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
        , AnchorImageView.OnAnchorClickListener, AnchorImageView.OnDrawAnchorListener {

    @BindView(R.id.anchor_iv1)
    public AnchorImageView anchorIv;

    /**
     * Page image, decoded on the first layout pass in initView. onDestroyView recycles it and sets
     * it to null.
     */
    public Bitmap bitmap;

    public int sort;

    public List<BookCatalogBean.DataBean> data;

    /**
     * Paragraph time ranges, looked up by anchor sequence in onAnchorClick and playByParagraph and
     * by index in MyTimerTask. init stores them.
     */
    private SparseArray<AudioParagraph> audioParagraphs;

    /**
     * Plays back the user's own recording from the recorder's onFinish. onDestroy releases it and
     * sets it to null, and initView creates a new one when it is null.
     */
    public MediaPlayer mediaPlayer2 = new MediaPlayer();

    @BindView(R.id.read_pager2)
    public LinearLayout linearLayout;
    /**
     * True while the page is visible, as set by setUserVisibleHint. Together with ISINIT it gates
     * userVisibleHint and setbBean, and it decides whether setbook stores its event.
     */
    public boolean ISVIN = false;

    /**
     * Set at the end of initView, once the views, arguments and catalog data are ready.
     * userVisibleHint does nothing until it is true.
     */
    public boolean ISINIT = false;

    /**
     * Clip file of the last tapped anchor, set in onAnchorClick. seekTo and updateCount check
     * whether it exists, to choose between playing it directly and cutting it first.
     */
    private File file;

    public int labelid;

    private long startMsTime = 0L;

    /**
     * Last visibility passed to setUserVisibleHint. setbook acts on the playback part of the
     * global toggle event only while it is true.
     */
    public boolean ishiled;
    @BindView(R.id.updata)
    public TextView updata;

    /**
     * Page position taken from the "id" argument. BBean events and speed events act only when
     * their type or position equals it.
     */
    private int position = 0;

    private int typeInteger;


    private BBean bBean;

    private int bBeanType;

    /**
     * True when the last tap took the mediaPlayer path (ReadActivity.hhh set). updateCount reads
     * it after ffmpeg finishes, to play the new clip on mediaPlayer instead of mediaPlayer1.
     */
    private boolean seekPending = false;

    /**
     * Set to 0.5, 1.0 or 1.5 by the speed events in setbook. The speed those events actually apply
     * is read from the "YUSU" preference.
     */
    public float spend = 1.0f;

    /**
     * Chapter index into data, taken from the "id2" argument.
     */
    public int id2;

    /**
     * Page index inside the chapter, taken from "id3". It selects the coordinate, time, caption,
     * flag and picture entries for this page.
     */
    public int id3;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Read only when RomUtil.isOppo() is true. updateCount clears it when prepare throws
     * IOException, so the following start is skipped once, and then sets it back.
     */
    private boolean istrue = true;


    private MediaState mediaState;
    /**
     * Paragraph that MyTimerTask treats as current. playByParagraph sets it one below the tapped
     * paragraph, so the timer's lookahead of para + 1 reaches the tapped one.
     */
    private int para = 0;
    /**
     * True while playback counts as inside paragraph para. MyTimerTask clears it once the position
     * passes that paragraph's end.
     */
    private boolean isItInPara;
    /**
     * Paragraph of the tapped anchor. setAnchorIv clears it, and MyTimerTask calls setAnchorIv
     * when the position passes its end.
     */
    private AudioParagraph curAudioParagraph;


    /**
     * nanoTime marks. showDialog reports endTime minus startTime as the time spent on the ffmpeg
     * job.
     */
    private long startTime;
    private long endTime;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    private ProgressDialog mProgressDialog;

    /**
     * File name of the full chapter audio, taken as the last segment of the voice URL. Every cut
     * clip name ends with it.
     */
    private String auname;


    /**
     * Folder of the full chapter audio: the app's files directory with a trailing slash.
     */
    private String aupath;

    /**
     * Copy of the page's time list. Each entry is "start,end" in milliseconds, and processClip
     * picks an entry by the index it is given.
     */
    private List<String> timelist;


    /**
     * Makes startTimer and stopTimer idempotent, so at most one task is scheduled until the timer
     * is stopped.
     */
    private boolean mTimerStart = false;

    /**
     * Playback speed that MyTimerTask applied last. It starts at 1, so a stored "YUSU" of 1 causes
     * no call.
     */
    public float I = 1;

    private String[] split1;


    /**
     * Anchor coordinates of the page. setAnchorIv uses its size as the anchor count, so
     * anchorIndex advances only while it is below size minus one.
     */
    private List<String> strings;

    /**
     * Last setbook event received while the page was initialized and visible. setAnchorIv reads
     * isB from it.
     */
    private EventsBusBook eventsBusBook;

    /**
     * Plays a cut clip once when ReadActivity.hhh is false. userVisibleHint releases it and
     * creates a new one each time the page becomes ready.
     */
    private MediaPlayer mediaPlayer1;

    /**
     * Current anchor on this page. onAnchorClick sets it, setAnchorIv advances it, and setAnchorIv
     * reads the flag for the next anchor at index anchorIndex + 1 of the flag string.
     */
    private int anchorIndex = 0;

    @BindView(R.id.root)
    public LinearLayout mRoot;
    /**
     * In CLICK mode a tap plays the anchor's clip; in MARK mode a tap toggles the anchor in
     * markAnchors.
     */
    public AnchorIvOperationMode anchorIvOM = AnchorIvOperationMode.CLICK;

    /**
     * Marked anchors keyed by sequence. onDrawAnchor outlines each of them, and onAnchorClick in
     * MARK mode adds or removes them.
     */
    public TreeMap<Integer, Anchor> markAnchors;

    /**
     * The t value of the last playByParagraph call. When it is -11, setAnchorIv does nothing after
     * pausing.
     */
    public int str;

    private int paintMarkTextBackRadius; // 文本背景圆的半径
    private Paint paintMarkText; // 绘制Anchor文本的画笔
    private Paint paintMarkTextBack; // Anchor文本背景的画笔，这里使用画笔的原因是实现绘制圆形
    private Paint paintMark; // Anchor标记时外框的画笔
    private float toCenterDistance; // 获取文字位于矩形中心，应该在Y轴方向移动的距离


    private static final String AUDIO_DIR_NAME = "community_audio";
    /**
     * Maximum recording length in seconds, passed to setMaxVoiceDuration.
     */
    private static final int MAX_VOICE_TIME = 20;
    private File mAudioDir;
    @BindView(R.id.rvMsg)
    public LQRRecyclerView mRvMsg;
    @BindView(R.id.btnVoice)
    public RecordAudioButton mBtnVoice;

    private Context mContext;
    private RecordVoicePopWindow mRecordVoicePopWindow;
    private IAudioRecordListener recordListener;
    /**
     * Plays clips in ReadActivity.hhh mode; mediaState tracks its state. initMedia creates it and
     * stopAndRelease sets it to null.
     */
    private MediaPlayer mediaPlayer;
    private int sequence;
    private String toast = "";

    /**
     * Shared ffmpeg runner from RxFFmpegInvoke.getInstance(). onStop, onHiddenChanged and
     * onDestroy exit, cancel or destroy it.
     */
    private RxFFmpegInvoke instance;


    /**
     * Closes the progress dialog if there is one. For a non-empty message it then shows the result
     * dialog with the elapsed time; MyRxFFmpegSubscriber.onError passes the error text here.
     */
    private void cancelProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        if (!TextUtils.isEmpty(msg)) {
            showDialog(msg);
        }

    }

    /**
     * On API 24 and up the speed is set on mediaPlayer only while it is playing; any exception is
     * swallowed, including one from a null player. On older versions the posted Runnable is empty,
     * so the speed stays unchanged.
     */
    private void changeplayerSpeed(final float spend) {
        if (Build.VERSION.SDK_INT > 23) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(spend));
                }
            } catch (Exception e) {
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }


    /**
     * Deletes a single file or a whole directory tree. A directory's children are deleted first,
     * because File.delete does not remove a directory that still has contents.
     */
    private void deleteFile(File file) {
        //如果是文件夹，则递归删除
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                deleteFile(file1);
            }
            file.delete();
        } else {

            if (file.exists()) {
                file.delete();
            }
        }
    }



    /**
     * Called by the record button's permission callback. It reruns the permission check in
     * request.
     */
    private void requestPermissionAgain() {
        request();
    }

    /**
     * Returns early when mediaPlayer already exists, so repeated init calls reuse one player and
     * only change its source.
     */
    private void initMedia() {

        if (mediaPlayer != null) {
            return;
        }

        mediaPlayer = new MediaPlayer();

        if ((Build.VERSION.SDK_INT >= 24) && (Build.VERSION.SDK_INT < 26)) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        mediaPlayer.setVolume(10, 10);
        // These listeners update mediaState: onPrepared sets PREPARED and onError sets PREPARED or
        // ERROR.
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);

        // The state stays INVALID until prepare sets PREPARING.
        mediaState = MediaState.INVALID;
    }


    /**
     * 初始化录音
     *
     * @param isHavePermission
     */
    private void initVoice(boolean isHavePermission) {
        // Recordings are saved in a community_audio folder inside the cache directory, which is
        // created if it is missing.
        mAudioDir = new File(mContext.getCacheDir().getAbsolutePath(), AUDIO_DIR_NAME);
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        //设置录音保存路径
        AudioRecordManager.getInstance(BaseApplication.getContext()).setAudioSavePath(mAudioDir.getAbsolutePath());

        // 设置最大录音时间,单位秒
        AudioRecordManager.getInstance(getActivity()).setMaxVoiceDuration(MAX_VOICE_TIME);
        // Tells the button whether RECORD_AUDIO is currently granted.
        mBtnVoice.setHaveAudioPermission(isHavePermission);
        mBtnVoice.setOnVoiceButtonCallBack(new RecordAudioButton.OnVoiceButtonCallBack() {

            @Override
            public void onStartRecord() {
                // The recordListener field is read when recording starts, so its assignment
                // further down is already in place by then.
                AudioRecordManager.getInstance(BaseApplication.getContext()).setAudioRecordListener(recordListener);
                AudioRecordManager.getInstance(BaseApplication.getContext()).startRecord();
            }

            @Override
            public void onContinueRecord() {
                //手指移动到按钮内
                AudioRecordManager.getInstance(BaseApplication.getContext()).continueRecord();
            }

            @Override
            public void onStopRecord() {

                AudioRecordManager.getInstance(BaseApplication.getContext()).stopRecord();
            }

            @Override
            public void onWillCancelRecord() {
                //手指移动到按钮外
                AudioRecordManager.getInstance(BaseApplication.getContext()).willCancelRecord();

            }
        });

        // The record manager's callbacks drive the tip pop-up. It is created on first use,
        // anchored below mRoot, switched between the recording, timeout, too-short and cancel
        // views, and dismissed at the end.
        recordListener = new IAudioRecordListener() {

            @Override
            public void initTipView() {
                if (mRecordVoicePopWindow == null) {
                    mRecordVoicePopWindow = new RecordVoicePopWindow(BaseApplication.getContext());

                }
                if (mRoot != null) {
                    mRecordVoicePopWindow.showAsDropDown(mRoot);
                }
            }

            @Override
            public void setTimeoutTipView(int counter) {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.showTimeOutTipView(counter);
                }
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.showRecordingTipView();
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.showRecordTooShortTipView();
                }
            }

            @Override
            public void setCancelTipView() {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.showCancelTipView();
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.dismiss();
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(String filePath, int recordTime) {
                // 录音结束后播放录音
                File file = new File(filePath);
                // Plays the finished recording on mediaPlayer2. reset returns the player to idle
                // so a new source can be set, and prepare is synchronous so start can follow
                // directly; start still runs if prepare throws IOException.
                if (file.exists() && mediaPlayer2 != null) {
                    try {
                        Uri uri = Uri.fromFile(file);
                        mediaPlayer2.reset();
                        mediaPlayer2.pause();
                        mediaPlayer2.seekTo(0);
                        mediaPlayer2.setDataSource(BaseApplication.getContext(), uri);
                        mediaPlayer2.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer2.start();

                }

            }

            @Override
            public void onAudioDBChanged(int db) {
                if (mRecordVoicePopWindow != null) {
                    mRecordVoicePopWindow.updateCurrentVolume(db);
                }
            }

        };
        // Registers the listener here as well, so it is set before the first onStartRecord.
        AudioRecordManager.getInstance(getActivity()).setAudioRecordListener(recordListener);
    }


    /**
     * Request code 11004 is matched in onRequestPermissionsResult.
     */
    private void requestRecordPermission(MyDialog dialog) {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 11004);
        dialog.dismiss();
    }

    /**
     * Replaces the completion listener with an empty one, so the handler that calls this method
     * runs once.
     */
    private void clearCompletionListener(MediaPlayer mp) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });


    }

    // 把 ms 格式化
    private String msFormat(long ms) {
        // Builds the hh:mm:ss.fff form used for ffmpeg's -ss and -t options. Only second * 1000 is
        // subtracted, so ms still holds the hours and minutes, but the fraction is cut after the
        // last dot of d. For 61500: second 1, minute 1, ms 60500, d 60.5, fraction "5", result
        // 00:01:01.50.
        int second = (int) Math.floor(ms / 1000);
        int hour = (int) Math.floor(second / 60 / 60);
        second -= hour * 60 * 60;
        int minute = (int) Math.floor(second / 60);
        second -= minute * 60;

        ms = ms - second * 1000;
        double d =  ms / 1000.d;

        String msStr = String.valueOf(d);


        String str = String.valueOf(d).substring(msStr.lastIndexOf(".") + 1, String.valueOf(d).length() + 0);

        String str1 = ms+"";


        // A fraction shorter than three digits gets one "0" appended: 0.25 s gives ".250", 0.5 s
        // gives ".50", 0.01 s gives ".010", and 0.001 s stays ".001".
        if (str.length() == 3) {
            return String.format("%02d:%02d:%02d", hour, minute, second) + "." + str;
        } else {
            return String.format("%02d:%02d:%02d", hour, minute, second) +
                    "." + str + "0";
        }
    }

    /**
     * 判断进入到某段语音的yams范围内
     *
     * @param vp
     */
    private void advanceParagraphOnCompletion(MediaPlayer vp) {

        // The handler set here fires on vp's next completion. It first swaps itself for an empty
        // listener so it fires once, then lets setAnchorIv pause and choose what follows, and
        // finally moves para on while para + 1 is within the paragraph count.
        vp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });


                setAnchorIv();

                int paragraphCount = audioParagraphs.size();
                int currentParagraph = para + 1;
                if (currentParagraph <= paragraphCount) {
                    para = currentParagraph;
                    isItInPara = true;
                }
            }
        });
    }


    /**
     * Records the start time that showDialog measures against.
     */
    private void openProgressDialog() {
        startTime = System.nanoTime();
        mProgressDialog = Utils.openProgressDialog(getActivity());

    }

    /**
     * Current playback position of mediaPlayer in milliseconds, or 0 when the player is null.
     */
    private int position() {
        int position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();

        }
        return position;

    }


    /**
     * Loads the full chapter audio asynchronously; onPrepared later sets PREPARED. A failing
     * source is only logged and the state is left unchanged.
     */
    private void prepare(String path) {

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaState = MediaState.PREPARING;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both counters are reset in userVisibleHint. processClip returns at once when processIndex
     * reaches the size of timelist, so an empty time list cuts nothing.
     */
    private int processOkCount = 0;
    private int processIndex = 0;

    /**
     * Cuts one paragraph clip out of the full audio. If entry i is "1500,4250", the command seeks
     * to 00:00:01.50, keeps 00:00:02.750 and writes 1500_4250_ followed by the audio name into
     * cache/.audio, the same name onAnchorClick looks for.
     */
    private void processClip(String inPath, String inName, int i) {

        if (processIndex >= timelist.size()) {
            return;
        }
        // An index out of range or a non-numeric entry throws here. playByParagraph catches the
        // exception, because this method is reached only through seekTo.
        String string = timelist.get(i);
        String[] times = string.split(",");
        long start = Long.parseLong(times[0]);
        long end = Long.parseLong(times[1]);


        String start1 = msFormat(start);
        String end1 = msFormat(end);
        String end2 = msFormat(end - start);

        LogUtils.e("测试语音节点："+start1 + "=======" +end1+"======="+end2);

        String outName = start + "_" + end + "_" + inName;
        // Both folders are created on demand. Clips go into .audio, which initView and
        // onHiddenChanged delete.
        File though = new File(getContext().getCacheDir().getAbsolutePath()+"/.audio");
        File ts = new File(getContext().getCacheDir().getAbsolutePath()+"/.nomedia");
        if (!ts.exists()) {
            ts.mkdir();
        }
        if (!though.exists()) {
            though.mkdir();
        }
        File outFile = new File(though.getAbsolutePath() + "/", outName);


        File inFile = new File(inPath, inName);
        // If the full audio is missing, nothing is cut and nothing plays.
        if (!inFile.exists()) {

            return;
        } else {

            // 裁剪出该段语音
            String command = String.format("ffmpeg -y -i %s -vn -acodec copy -ss %s -t %s %s", inFile.getAbsolutePath(), start1, end2, outFile.getAbsolutePath());


            // -acodec copy cuts without re-encoding, and -y overwrites an earlier clip of the same
            // name. runFFmpegRxJava splits the command on single spaces, so neither path may
            // contain a space.
            runFFmpegRxJava(command);
        }
    }

    /**
     * Leaves an empty completion listener in place, so updateCount's completion handler runs once.
     */
    private void detachCompletionListener(MediaPlayer mp) {

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

    }

    /**
     * If RECORD_AUDIO is granted it sets up recording at once. Otherwise it shows a dialog whose
     * confirm button requests the permission and whose cancel button only closes the dialog.
     */
    private void request() {
        // 是否有录音权限
        boolean isHaveHeadsetPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (!isHaveHeadsetPermission) {
            final MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
            dialog.setTitle("温馨提示");
            dialog.setMessage("当前功能需要录音权限用于跟读课文，请开启后使用");
            dialog.setYesOnclickListener("开启", () -> requestRecordPermission(dialog));
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.show();
        } else {
            initVoice(true);
        }
    }

    /**
     * The subscriber holds the fragment through a weak reference, so a running command does not
     * keep the fragment reachable. When the command finishes, onFinish plays the clip through
     * updateCount.
     */
    private void runFFmpegRxJava(String cmd) {
        String[] command = cmd.split(" ");
        startTime = System.nanoTime();
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this);

        instance.runCommandRxJava(command).subscribe(myRxFFmpegSubscriber);
    }

    //开始播放
    private void seekTo(int milliSecond, String path, int posit) {

        // Plays the tapped clip. The clip is taken from the file field, and posit selects the time
        // list entry when the clip must be cut first.
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                pause(false);
            }

            mediaPlayer.setLooping(false);
            if (ReadActivity.hhh) {

                // seekPending tells updateCount which player to use once ffmpeg finishes.
                // pause(true) stops the timer and marks PAUSE before the player is reloaded.
                seekPending = true;
                mediaState = MediaState.SEEK_TO_ING;
                pause(true);

                boolean is = new File(file.getAbsolutePath()).exists();
                if (is) {

                    // reset returns the player to idle so a new source can be set; prepare is
                    // synchronous, so start can follow directly.
                    mediaPlayer.reset();
                    mediaPlayer.seekTo(0);

                    try {
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying()) {
                            // The speed comes from the "YUSU" preference, which defaults to 1.
                            float yusu = BaseApplication.getTime().getFloat("YUSU", 1);

                            start(yusu);

                        }
                    }

                } else {
                    if (ReadActivity.hhh) {
                        LogUtils.e("语音包：" + data.get(id2).getVoiceUrl());

                        // A chapter without a voice URL posts ABean("0","0") instead of cutting a
                        // clip.
                        if (null == data.get(id2).getVoiceUrl() || data.get(id2).getVoiceUrl().equals("")) {
                            EventBus.getDefault().post(new ABean("0", "0"));
                        } else {
                            processClip(aupath, auname, posit);
                        }
                    } else {
                        processClip(aupath, auname, posit);
                    }
                }
            } else {
                // false, so a clip that updateCount plays after cutting goes to mediaPlayer1.
                seekPending = false;
                if (new File(file.getAbsolutePath()).exists()) {
                    float yusu = BaseApplication.getTime().getFloat("YUSU", 1);


                    mediaPlayer1.reset();
                    mediaPlayer1.pause();
                    mediaPlayer1.seekTo(0);

                    try {
                        mediaPlayer1.setDataSource(file.getAbsolutePath());
                        mediaPlayer1.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mediaPlayer1 != null) {
                        if (!mediaPlayer1.isPlaying()) {
                            mediaPlayer1.start();
                            changeplayerSpeedm1(yusu);
                        }
                    }
                    // When the clip ends, the listener replaces itself with an empty one.
                    mediaPlayer1.setOnCompletionListener(mp1 -> {
                        clearCompletionListener(mp1);


                    });
                } else {
                    processClip(aupath, auname, posit);
                }
            }


        }


    }


    /**
     * Pauses mediaPlayer and decides what follows a finished paragraph. Nothing more happens when
     * str is -11 or the last stored setbook event has isB false. Otherwise the page's flag string
     * is read at anchorIndex + 1: "1" and "2" advance the anchor and post an ABean, and "0"
     * advances and calls anchorIv.setTime while anchors remain, or else posts ABean("0","0").
     */
    private void setAnchorIv() {
        pause(true);
        curAudioParagraph = null;

        if (str != -11) {
            if (eventsBusBook.isB()) {

                // In chapter-loop mode flags are acted on only for pages of the current chapter,
                // and a "1" posts the chapter's page range instead of "1","1".
                if (ReadActivity.chapter) {            //如果是切换成了章节循环
                    int size = data.get(id2).getPictureList().size();            //当前章节的页数
                    int picindex = 0;

                    for (int j = 0; j <= id2; j++) {
                        int size1 = data.get(j).getPictureList().size();
                        picindex = picindex + size1;
                    }
                    // picindex counts the pages of chapters 0..id2, so firstPage..picindex-1 are
                    // id2's pages. With chapters of 3, 4 and 5 pages and id2 = 1, picindex is 7
                    // and firstPage is 3. Flags are acted on only when ReadActivity.currentPage is in
                    // that range.
                    int firstPage = picindex - size;
                    if (ReadActivity.currentPage >= firstPage & ReadActivity.currentPage < picindex) {


                        String[] split = data.get(id2).getIdentifying().get(id3).split(",");
                        // If anchorIndex is 2, split[3] decides: a "1" there sets anchorIndex to 3
                        // and posts picindex and firstPage as strings.
                        if (split[anchorIndex + 1].equals("1")) {
                            anchorIndex = anchorIndex + 1;
                            EventBus.getDefault().post(new ABean(picindex + "", firstPage + ""));
                        } else if (split[anchorIndex + 1].equals("2")) {
                            anchorIndex = anchorIndex + 1;
                            EventBus.getDefault().post(new ABean("2", "2"));
                        } else if (split[anchorIndex + 1].equals("0")) {
                            // Stops at the last anchor. With 5 coordinates and anchorIndex 4,
                            // ABean("0","0") is posted instead of advancing.
                            if (anchorIndex < strings.size() - 1) {
                                anchorIndex = anchorIndex + 1;
                                anchorIv.setTime(anchorIndex);
                            } else {
                                EventBus.getDefault().post(new ABean("0", "0"));
                            }
                        }


                    }

                } else {          //判断为不是章节循环
                    String[] split = data.get(id2).getIdentifying().get(id3).split(",");
                    if (split[anchorIndex + 1].equals("1")) {

                        anchorIndex = anchorIndex + 1;
                        EventBus.getDefault().post(new ABean("1", "1"));
                    } else if (split[anchorIndex + 1].equals("2")) {
                        anchorIndex = anchorIndex + 1;
                        EventBus.getDefault().post(new ABean("2", "2"));
                    } else if (split[anchorIndex + 1].equals("0")) {
                        if (anchorIndex < strings.size() - 1) {
                            anchorIndex = anchorIndex + 1;
                            anchorIv.setTime(anchorIndex);
                        } else {
                            EventBus.getDefault().post(new ABean("0", "0"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows ffmpeg progress in the dialog; progressTime is divided by one million for the value
     * labelled as seconds.
     */
    private void setProgressDialog(int progress, long progressTime) {

        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
            mProgressDialog.setMessage("已处理progressTime=" + progressTime / 1E6 + "秒");
        }

    }

    private void setToast() {
        Handler mainThreadHandler = new Handler(getActivity().getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    private void showDialog(String msg) {
        endTime = System.nanoTime();
        // The nanoTime difference divided by 1000 gives microseconds for convertUsToTime.
        // startTime is set when the ffmpeg command starts.
        String useTime = Utils.convertUsToTime((endTime - startTime) / 1000, false);
        Utils.showDialog(getActivity(), msg, useTime);

    }

    /**
     * Starts mediaPlayer only when neither mediaState nor the player reports playing. The speed is
     * set after start, because changeplayerSpeed acts only on a playing player. Completion
     * handling is then handed to advanceParagraphOnCompletion.
     */
    private void start(final float yusu) {
        if (mediaPlayer != null && mediaState != MediaState.PLAYING && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            changeplayerSpeed(yusu);
            mediaState = MediaState.PLAYING;

            mediaPlayer.setOnCompletionListener((mp) -> {
                advanceParagraphOnCompletion(mp);
            });
        }

    }


    /**
     * Schedules MyTimerTask every 10 ms after a 10 ms delay. mTimerStart makes a second call do
     * nothing.
     */
    private void startTimer() {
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
     * Cancels the task and drops both references, so the next startTimer creates a new Timer.
     */
    private void stopTimer() {
        if (!mTimerStart) {
            return;
        }
        mTimerStart = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }

    /**
     * Called by the ffmpeg subscriber once a clip has been cut. If file exists now, it plays on
     * mediaPlayer when seekPending is set and on mediaPlayer1 otherwise; if file does not exist,
     * nothing plays.
     */
    private void updateCount() {

        // 如果指定的文件存在
        boolean isExist = new File(file.getAbsolutePath()).exists();
        if (isExist) {

            if (seekPending) {
                pause(true);
                mediaState = MediaState.SEEK_TO_ING;

                mediaPlayer.reset();
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                try {

                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // When RomUtil.isOppo() is true, an IOException from prepare goes straight to
                    // setAnchorIv and clears istrue, so the start below is skipped this once.
                    if (RomUtil.isOppo()) {
                        istrue = false;
                        setAnchorIv();

                    }

                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        float yusu = BaseApplication.getTime().getFloat("YUSU", 1);


                        if (RomUtil.isOppo()) {
                            if (istrue) {
                                start(yusu);
                            }
                            istrue = true;
                        } else {
                            start(yusu);
                        }
                    }
                }

            } else {
                float yusu = BaseApplication.getTime().getFloat("YUSU", 1);


                // Same sequence as in seekTo: the player returns to idle, loads the clip
                // synchronously and plays it at the stored speed.
                mediaPlayer1.reset();
                mediaPlayer1.pause();
                mediaPlayer1.seekTo(0);
                try {

                    mediaPlayer1.setDataSource(file.getAbsolutePath());
                    mediaPlayer1.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mediaPlayer1 != null) {
                    if (!mediaPlayer1.isPlaying()) {
                        mediaPlayer1.start();
                        changeplayerSpeedm1(yusu);
                    }
                }
                mediaPlayer1.setOnCompletionListener(mp -> {
                    detachCompletionListener(mp);
                });

            }
        }


    }

    /**
     * Once startTimer schedules it, the task runs every 10 ms on the Timer's thread. It reapplies
     * the "YUSU" speed whenever it changes. It ends paragraph para when the position passes its
     * end, calling setAnchorIv if that is the tapped paragraph. It also moves to the next
     * paragraph once the position reaches that paragraph's start.
     */
    public class MyTimerTask extends TimerTask {

        private MyTimerTask() {
        }

        @Override
        public synchronized void run() {
            float yusu = BaseApplication.getTime().getFloat("YUSU", 1);

            if (I != yusu) {
                changeplayerSpeed(yusu);
                I = yusu;
            }

            if (audioParagraphs == null) {
                return;
            }

            int paragraphCount = audioParagraphs.size();
            if (paragraphCount <= 0) {
                return;
            }

            int position = position();

            AudioParagraph p;
            // para may equal the paragraph count; SparseArray.get returns null for a missing key,
            // and the p != null check skips that case.
            if (isItInPara && para <= paragraphCount) {
                p = audioParagraphs.get(para);
                if (p != null) {
                    if (position >= p.end) {
                        isItInPara = false;
                        // Only the tapped paragraph triggers setAnchorIv here; for any other
                        // paragraph the timer only leaves it.
                        if (p.equals(curAudioParagraph)) {
                            // These values only feed the log. For s = 61500, startSecond is 61,
                            // startMillis 500, startMinute 1 and startHour 1, which is the second
                            // within the minute.
                            int s = p.start;
                            int startSecond = s / 1000;
                            int startMillis = s % 1000;
                            int startMinute = startSecond / 60;
                            int startHour = startSecond % 60;
                            int e = p.end;
                            int endSecond = e / 1000;
                            int endMillis = e % 1000;
                            int endMinute = endSecond / 60;
                            int endHour = endSecond % 60;

                            String startTime = msFormat(s);

                            String endTime = msFormat(e);

                            LogUtils.e("播放节点："+startMinute + "：" + startHour + "：" + startMillis + "；结束节点：" + endMinute + "：" + endHour + "：" + endMillis + "；");
                            LogUtils.e("播放节点："+startTime + "====="+"结束节点："+endTime+"=====" );
                            LogUtils.e("播放节点："+p.start + "；结束节点：" + p.end + "；");

                            setAnchorIv();
                        }
                        return;
                    }

                    // Still inside the paragraph: a stopped player, or a position past the tapped
                    // paragraph's end, also calls setAnchorIv. An IllegalStateException from a
                    // released player is ignored.
                    try {
                        if (!mediaPlayer.isPlaying()) {
                            setAnchorIv();
                        } else if (curAudioParagraph != null && position >= curAudioParagraph.end) {
                            setAnchorIv();
                        }

                    } catch (IllegalStateException exception) {

                    }
                }
            }

            // Lookahead: once paragraph para + 1 has started, it becomes current. With para 2 and
            // paragraph 3 starting at 4000 ms, a position of 4010 sets para to 3 and marks it as
            // entered.
            int currentParagraph = para + 1;
            if (currentParagraph <= paragraphCount) {
                p = audioParagraphs.get(currentParagraph);
                if (p != null && p.start <= position) {
                    para = currentParagraph;
                    isItInPara = true;
                }
            }
        }
    }

    /**
     * 裁剪声音
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        /**
         * Every callback dereferences this and does nothing once the fragment has been collected.
         */
        private WeakReference<FragmentA> mWeakReference;


        public MyRxFFmpegSubscriber(FragmentA appCompatActivity) {
            mWeakReference = new WeakReference<>(appCompatActivity);
        }

        /**
         * Plays the clip that was just cut, through updateCount.
         */
        @Override
        public void onFinish() {
            FragmentA mainActivity = mWeakReference.get();
            if (mainActivity != null) {
                mainActivity.updateCount();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Closes the progress dialog and shows the error message together with the elapsed time.
         */
        @Override
        public void onError(String message) {
            FragmentA mainActivity = mWeakReference.get();
            if (mainActivity != null) {
                mainActivity.cancelProgressDialog("出错了 onError：" + message);
            }
        }

    }


    /**
     * On API 24 and up this sets mediaPlayer1's speed whether or not it is playing; both branches
     * make the same call. Exceptions are swallowed, including one from a null mediaPlayer1.
     */
    public void changeplayerSpeedm1(final float spend) {
        if (Build.VERSION.SDK_INT > 23) {
            try {
                if (!mediaPlayer1.isPlaying()) {
                    mediaPlayer1.setPlaybackParams(mediaPlayer1.getPlaybackParams().setSpeed(spend));
                } else {
                    mediaPlayer1.setPlaybackParams(mediaPlayer1.getPlaybackParams().setSpeed(spend));
                }
            } catch (Exception e) {
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


    }


    /**
     * Collects the files under rootPath whose names end with fix, recursing into folders and
     * flattening everything into one array of name and path objects. Returns null when rootPath is
     * missing or cannot be listed; a subfolder that yields null is skipped.
     */
    public JSONArray getAllFiles(String rootPath, String fix) {
        File rootFile = new File(rootPath);
        if (!rootFile.exists())//文件或目录是否存在
        {

            return null;
        }
        File[] files = rootFile.listFiles();//获取当前目录下的所有子目录和文件
        if (files == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();

        for (File filess : files) {

            if (filess.isFile()) {
                //若是指定后缀的文件则加入结果
                if (filess.getName().endsWith(fix)) {

                    String fileName = filess.getName();

                    String path = filess.getAbsolutePath();
                    // The name drops its last four characters whatever the length of fix:
                    // "song.mp3" gives "song".
                    String substring = filess.getName().substring(0, fileName.length() - 4);


                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", substring);
                        jsonObject.put("path", path);

                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                    }
                }
            } else if (filess.isDirectory()) {
                //递归
                JSONArray subArray = getAllFiles(filess.getAbsolutePath(), fix);
                if (subArray != null) {
                    for (int i = 0; i < subArray.length(); i++) {
                        jsonArray.put(subArray.opt(i));
                    }
                }
            }

        }
        return jsonArray;

    }

    /**
     * Also caches typeInteger from the book preferences, where a missing value reads as 1. Type 2,
     * or ReadActivity.KW equal to 0, selects read2_pager; anything else selects read_pager.
     */
    @Override
    public int getLayoutId() {
        typeInteger = BaseApplication.getBook().getInt("typeInteger", 1);
        if (typeInteger == 2) {
            return R.layout.read2_pager;
        } else {
            if (ReadActivity.KW == 0) {
                return R.layout.read2_pager;
            } else {
                return R.layout.read_pager;

            }
        }
    }

    /**
     * Handles an event whose type equals this page's position. Once the page is initialized and
     * visible, it resumes at anchorIndex through anchorIv.setTime; otherwise it pauses mediaPlayer
     * if it is playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setbBean(BBean b) {
        bBean = b;
        bBeanType = bBean.getType();
        if (bBeanType == position) {
            if (ISVIN && ISINIT) {
                anchorIv.setTime(anchorIndex);
            } else {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pause(true);
                }
            }
        }


    }


    /**
     * Pauses, stops and releases mediaPlayer and stops the timer, returning false if any step
     * throws. pause sets mediaState to PAUSE before the player is nulled, so later pause calls
     * return without touching the null player until initMedia sets INVALID again.
     */
    public boolean stopAndRelease() {
        boolean s = true;
        try {
            if (mediaPlayer != null) {
                pause(true);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                stopTimer();
            }
        } catch (Exception e) {
            return false;
        }
        return s;
    }

    /**
     * Same for mediaPlayer1, without the timer. If a step throws, it returns false and the field
     * keeps its reference.
     */
    public boolean stopAndReleaseup() {
        boolean s1 = true;
        try {


            if (mediaPlayer1 != null) {
                mediaPlayer1.pause();
                mediaPlayer1.seekTo(0);
                mediaPlayer1.reset();
                mediaPlayer1.stop();
                mediaPlayer1.release();
                mediaPlayer1 = null;

            }
        } catch (Exception e) {
            return false;
        }
        return s1;
    }

    /**
     * Same for the recording player, mediaPlayer2.
     */
    public boolean stopAndReleaseup2() {
        boolean s1 = true;
        try {


            if (mediaPlayer2 != null) {
                mediaPlayer2.pause();
                mediaPlayer2.seekTo(0);
                mediaPlayer2.reset();
                mediaPlayer2.stop();
                mediaPlayer2.release();
                mediaPlayer2 = null;

            }
        } catch (Exception e) {
            return false;
        }
        return s1;
    }

    /**
     * Creates mediaPlayer when needed, starts asynchronous preparation of the full audio at path,
     * and then stores the paragraph map that the tap and timer code use.
     */
    public void init(String path, SparseArray<AudioParagraph> audioParagraphs, int b) {
        initMedia();
        prepare(path);
        this.audioParagraphs = audioParagraphs;

    }


    @Override
    public void initView() {
        // Removes clips cut in an earlier session, so each clip is cut again from the current
        // audio.
        deleteFile(new File(getContext().getCacheDir().getAbsolutePath() + "/.audio"));
        instance = RxFFmpegInvoke.getInstance();
        // Registering here also delivers the last sticky EventsBusBook to setbook.
        EventBus.getDefault().register(this);        //开启EventBus
        mContext = this.getActivity();
        // onDestroy releases the recording player; a page that is shown again gets a new one.
        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
        }
        mBtnVoice.setOnPermissionCallBack(() -> requestPermissionAgain());

        boolean isHaveRecordPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!isHaveRecordPermission) {

            initVoice(false);
        } else {
            initVoice(true);

        }
        Bundle arguments = getArguments();
        position = arguments.getInt("id");
        id2 = arguments.getInt("id2");
        id3 = arguments.getInt("id3");
        labelid = arguments.getInt("labelid");
        // The catalog is stored per book, under "JSON" followed by the BOOKID preference.
        String JSON = BaseApplication.getBook().getString("JSON" + BaseApplication.getShare().getString("BOOKID", null), null);
        LogUtils.loge("ssssjson", JSON);
        Gson gson = new Gson();
        BookCatalogBean addressBean = gson.fromJson(JSON, BookCatalogBean.class);
        data = addressBean.getData();
        // Captions are attached to the anchors only when the chapter's first caption is non-empty;
        // otherwise the anchors get coordinates only.
        if ((data.get(id2).getChineseList().get(0).get(0) != null) && (data.get(id2).getChineseList().get(0).get(0).length() >= 1)) {
            List<String> strings = data.get(id2).getChineseList().get(id3);
            TreeMap<Integer, Anchor> anchors = TestUtils.getAnchors(data.get(id2).getCoordsList().get(id3), strings);
            anchorIv.setAnchors(anchors);
        } else {
            TreeMap<Integer, Anchor> anchors = TestUtils.getAnchors(data.get(id2).getCoordsList().get(id3), null);
            anchorIv.setAnchors(anchors);

        }
        anchorIv.setOnAnchorClickListener(this);
        anchorIv.setIShowClickableAnchor(true);
        anchorIv.setOnDrawAnchorListener(this);

        if (anchorIv.getViewTreeObserver() == null) {
            return;
        }

        // Waits for the first layout so the view size is known. It then loads the page image,
        // named by the last segment of its section URL, from the files directory, and removes
        // itself so it runs once.
        anchorIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (anchorIv == null) {
                    return;
                }
                int parentWidth = anchorIv.getWidth();
                int parentHeight = anchorIv.getHeight();
                anchorIv.setParentWidthHeight(parentWidth, parentHeight);
                String[] split = data.get(id2).getPictureList().get(id3).getSectionUrl().split("/");
                bitmap = BitmapFactory.decodeFile(BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/" + split[split.length - 1]);
                anchorIv.setImageBitmap(bitmap);
                anchorIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // ISINIT is set last, and the following call covers a page that became visible before its
        // views existed.
        ISINIT = true;

        userVisibleHint();


    }

    /**
     * Runs only once both ISINIT and ISVIN are true, whichever became true last. It loads the
     * page's coordinates and time list and returns early when there is no voice URL. Otherwise it
     * builds a fresh mediaPlayer1 and prepares the full chapter audio on mediaPlayer.
     */
    private void userVisibleHint() {

        if (ISINIT && ISVIN) {

            strings = data.get(id2).getCoordsList().get(id3);
            List<String> strings1 = data.get(id2).getTimeList().get(id3);
            SparseArray<AudioParagraph> audioParagraphs = TestUtils.getAudioParagraphs(strings1);

            if (ReadActivity.hhh) {
                LogUtils.e("语音包：" + data.get(id2).getVoiceUrl());
                if (null == data.get(id2).getVoiceUrl()) {
                    return;
                }
            }

            if (null == data.get(id2).getVoiceUrl()) {
                return;
            }
            split1 = data.get(id2).getVoiceUrl().split("/");


            timelist = new ArrayList<>();
            timelist.addAll(data.get(id2).getTimeList().get(id3));


            // The previous clip player is released before a new one takes its place.
            if (mediaPlayer1 != null) {
                mediaPlayer1.release();
            }
            mediaPlayer1 = new MediaPlayer();
            mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            processIndex = 0;
            processOkCount = 0;


            auname = split1[split1.length - 1];
            aupath = BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/";

            "".equals(data.get(id2).getVoiceUrl());

            init(BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/" + split1[split1.length - 1], audioParagraphs, id2);


            List<List<String>> strings2 = data.get(id2).getTimeList();
            List<String> s = strings2.get(id3);
            // anchorIndex is kept while ReadActivity.button is checked and reset to 0 otherwise.
            if (ReadActivity.button.isChecked()) {

            } else {
                anchorIndex = 0;
            }
        }
    }

    /**
     * Error -38 with extra 0 counts as PREPARED when RomUtil.isOppo() is true and as ERROR
     * elsewhere. Returning false makes MediaPlayer call the completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == -38 && extra == 0) {
            if (RomUtil.isOppo()) {
                mediaState = MediaState.PREPARED;


            } else {
                mediaState = MediaState.ERROR;
            }

        } else {
            mediaState = MediaState.ERROR;
        }
        return false;
    }


    /**
     * Called for each anchor the view draws. An anchor in markAnchors gets a red outline, a red
     * circle resting on the outline's top edge, and its sequence number drawn inside the circle.
     */
    @Override
    public void onDrawAnchor(Anchor anchor, RectF rect, Canvas canvas) {
        // 绘制标记
        if (markAnchors != null && markAnchors.size() > 0) {
            initDrawTagAnchor();

            for (int k : markAnchors.keySet()) {
                if (markAnchors.get(k).equals(anchor)) {
                    // 绘制底部矩形
                    canvas.drawRoundRect(rect, anchorIv.drawRoundRectRadius, anchorIv.drawRoundRectRadius, paintMark);
                    // 绘制矩形上面的文本背景圆
                    canvas.drawCircle(rect.centerX(), rect.centerY() - rect.height() / 2.0f - paintMarkTextBackRadius,
                            paintMarkTextBackRadius, paintMarkTextBack);
                    // 绘制文本
                    canvas.drawText(String.valueOf(anchor.sequence), rect.centerX(),
                            rect.centerY() - rect.height() / 2.0f - paintMarkTextBackRadius - toCenterDistance, paintMarkText);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("ssssssssss", requestCode + "");

        switch (requestCode) {

            // 录音权限
            case 11004:
                // On grant, request finds the permission and calls initVoice(true), and the next
                // line calls initVoice(true) again. On denial a toast points the user to the
                // permission settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 权限申请成功
                    request();
                    initVoice(true);

                } else { // 权限申请失败
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的录音访问权限", Toast.LENGTH_LONG).show();

                }

                break;
            default:

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("stop");
        // Ends the ffmpeg runner when the fragment stops.
        instance.exit();
    }

    /**
     * Releases both clip players, cancels and destroys the ffmpeg runner and disposes the
     * subscriber. After a successful stopAndRelease, mediaPlayer is null, so the later playing
     * check is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAndRelease();
        stopAndReleaseup();
        instance.onCancel();
        instance.onClean();
        instance.onDestroy();
        mediaPlayer2.stop();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopAndRelease();
            stopAndReleaseup();
            mediaPlayer.stop();
        }
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
            mediaPlayer1.pause();
        }
        // mediaPlayer2 is released and nulled here; initView creates a new one if the page is set
        // up again.
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only records the state; playback is started by seekTo and updateCount.
        mediaState = MediaState.PREPARED;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page deletes the cut clips and cancels, cleans and destroys the ffmpeg
        // runner.
        if (hidden) {
            deleteFile(new File(getContext().getCacheDir().getAbsolutePath() + "/.audio"));
            instance.onCancel();
            instance.onClean();
            instance.onDestroy();
        }
    }

    /**
     * Acts only when mediaState is not PAUSE: it stops the timer, pauses mediaPlayer and records
     * PAUSE. In that case mediaPlayer must be non-null.
     */
    public void pause(boolean user) {
        if (mediaState != MediaState.PAUSE) {
            stopTimer();
            mediaPlayer.pause();
            mediaState = MediaState.PAUSE;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("destroyView");
        // Releases both clip players and recycles the page bitmap along with the view.
        stopAndRelease();
        stopAndReleaseup();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }


    }

    @Override
    public String getPageName() {
        return "点读";
    }

    @Override
    public void onAnchorClick(Anchor anchor, int x, float y, float width, int t) {
        // x becomes the new anchorIndex unless it is 9999. t goes on to playByParagraph.
        if (x != 9999) {
            anchorIndex = x;
        }
        if (this.anchorIvOM.equals(AnchorIvOperationMode.CLICK)) {
            anchorIv.setCurrentClickAnchor(anchor);
            String audiopath = getContext().getCacheDir() + "/.audio/";


            AudioParagraph audioParagraph = audioParagraphs.get(anchor.sequence);

            // Must match processClip's outName so an already cut clip is found. A sequence with no
            // paragraph gets no name; playByParagraph then catches it and nothing plays.
            String outName = audioParagraph == null ? "" : audioParagraph.start + "_" + audioParagraph.end + "_" + auname;


            // file is read later by seekTo and updateCount, to play or to cut this clip.
            file = new File(audiopath, outName);

            this.sequence = anchor.sequence;
            if (ReadActivity.hhh) {
                LogUtils.e("语音包：" + data.get(id2).getVoiceUrl());

                // In hhh mode, a chapter without a voice URL posts ABean("0","0") and plays
                // nothing.
                if (null == data.get(id2).getVoiceUrl()) {
                    EventBus.getDefault().post(new ABean("0", "0"));
                } else {
                    playByParagraph(anchor.sequence, t, file.getAbsolutePath());

                }
            } else {
                playByParagraph(anchor.sequence, t, file.getAbsolutePath());
            }
            // showToast shows the anchor's caption when translation is switched on.
            showToast(anchor.subtitle);


            // A t of -11 also switches off ReadActivity's button, chapter, zj and qw toggles, so
            // no automatic advance follows this tap.
            if (t == -11) {
                ReadActivity.button.setChecked(false);
                ReadActivity.chapter = false;

                ReadActivity.zj.setChecked(false);
                ReadActivity.qw.setChecked(false);
            }


        } else if (this.anchorIvOM.equals(AnchorIvOperationMode.MARK)) {
            // In MARK mode a tap toggles the anchor's mark, and postInvalidate redraws so
            // onDrawAnchor shows the change.
            if (markAnchors.containsKey(anchor.sequence)) {
                markAnchors.remove(anchor.sequence);
            } else {
                markAnchors.put(anchor.sequence, anchor);
            }
            anchorIv.postInvalidate();
            String audiopath = getContext().getCacheDir() + "/.audio/";
        }

    }

    /**
     * Stores t in str, makes the tapped paragraph current with para one below it, and plays
     * through seekTo. A sequence with no paragraph throws at curAudioParagraph.start; that
     * exception is caught and logged, as is anything thrown from seekTo.
     */
    public void playByParagraph(int paragraph, int t, String path) {
        try {
            str = t;
            this.curAudioParagraph = audioParagraphs.get(paragraph);
            this.para = paragraph - 1;
            this.isItInPara = true;
            seekTo(curAudioParagraph.start, path, paragraph);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so the last event also arrives when initView registers. Position 999999 is a mode
     * switch: isB sets ReadActivity.hhh, and when KW is not 0 it also hides the record button and
     * stops mediaPlayer1. Types 1111111111, 222222222 and 333333333 aimed at this position set
     * spend and reapply the "YUSU" speed to the player of the current mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setbook(EventsBusBook book) {
        if (ISINIT && ISVIN) {
            eventsBusBook = book;

        }


        if (book.getPosition() == 999999) {

            // Without a bound button, only mediaPlayer1 is stopped and ReadActivity.hhh keeps its
            // value.
            if (mBtnVoice == null) {
                if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                    mediaPlayer1.pause();
                    mediaPlayer1.stop();
                }
            } else {
                if (ReadActivity.KW == 0) {
                    if (book.isB()) {
                        ReadActivity.hhh = true;
                    } else {
                        ReadActivity.hhh = false;

                    }

                } else {
                    if (book.isB()) {
                        mBtnVoice.setVisibility(View.INVISIBLE);
                        ReadActivity.hhh = true;
                        if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                            mediaPlayer1.pause();
                            mediaPlayer1.stop();
                        }
                    } else {
                        mBtnVoice.setVisibility(View.VISIBLE);
                        ReadActivity.hhh = false;

                    }
                }
            }


        }


        // For the visible page only: with isB set it stops mediaPlayer1 and resumes at
        // anchorIndex; otherwise it pauses both players.
        if (ishiled) {            //是否显示
            if (book.getPosition() == 999999) {


                if (book.isB() && anchorIv != null) {
                    if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        mediaPlayer1.stop();
                    }

                    anchorIv.setTime(anchorIndex);
                } else {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pause(true);

                    }

                    if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        mediaPlayer1.stop();
                    }
                }
            }


        }


        if (book.getType() == 1111111111) {
            if (book.getPosition() == position) {


                spend = 0.5f;
                float yusu = BaseApplication.getTime().getFloat("YUSU", 1);


                // hhh mode plays on mediaPlayer, whose speed changes only while it plays; the
                // other mode sets the speed on mediaPlayer1.
                if (ReadActivity.hhh) {

                    changeplayerSpeed(yusu);
                } else {
                    changeplayerSpeedm1(yusu);
                }

            }
        }
        if (book.getType() == 222222222) {
            if (book.getPosition() == position) {

                spend = 1.0f;
                float yusu = BaseApplication.getTime().getFloat("YUSU", 1);

                if (ReadActivity.hhh) {

                    changeplayerSpeed(yusu);
                } else {
                    changeplayerSpeedm1(yusu);
                }

            }
        }
        if (book.getType() == 333333333) {
            if (book.getPosition() == position) {
                spend = 1.5f;
                float yusu = BaseApplication.getTime().getFloat("YUSU", 1);


                if (ReadActivity.hhh) {

                    changeplayerSpeed(yusu);
                } else {
                    changeplayerSpeedm1(yusu);
                }
            }

        }


    }

    public void setSort(int sort) {

        this.sort = sort;

    }

    /**
     * Records the page's visibility in ishiled, and with chapter looping anchorIndex restarts at
     * 0. Becoming visible sets ISVIN and runs userVisibleHint. Becoming hidden releases any clip
     * player that is still playing, and stops mediaPlayer2 as well when mediaPlayer was playing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ishiled = isVisibleToUser;
        if (ReadActivity.chapter) {     //如果选中章循环
            anchorIndex = 0;
        }
        if (isVisibleToUser) {


            ISVIN = true;
            userVisibleHint();

        } else {
            ISVIN = false;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopAndRelease();
                stopAndReleaseup();
                mediaPlayer2.stop();

            }
            if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                stopAndReleaseup();
            }

        }
    }

    /**
     * Creates each paint only once: a 7 dp radius for the red number circle, 11 dp white centred
     * text, and a red 3 px rounded stroke for the outline.
     */
    public void initDrawTagAnchor() {
        if (paintMarkTextBackRadius <= 0) {
            paintMarkTextBackRadius = anchorIv.dpToPx(7);
        }
        if (paintMarkTextBack == null) {
            paintMarkTextBack = new Paint();
            paintMarkTextBack.setColor(Color.RED);
            paintMarkTextBack.setStyle(Paint.Style.FILL);
            paintMarkTextBack.setAntiAlias(true);
        }

        if (paintMarkText == null) {
            paintMarkText = new Paint();
            paintMarkText.setColor(Color.WHITE);
            paintMarkText.setTextSize(anchorIv.dpToPx(11));
            paintMarkText.setStyle(Paint.Style.FILL);
            paintMarkText.setTextAlign(Paint.Align.CENTER);
            // 计算baseline
            Paint.FontMetrics fontMetrics = paintMarkText.getFontMetrics();
            // fontMetrics.top is negative and bottom positive, so their mean is the offset from
            // the baseline to the middle of the glyphs. onDrawAnchor subtracts it so the number is
            // centred in the circle.
            toCenterDistance = fontMetrics.top / 2.0f + fontMetrics.bottom / 2.0f;
        }

        if (paintMark == null) {
            paintMark = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintMark.setStrokeWidth(3);
            paintMark.setStyle(Paint.Style.STROKE);
            paintMark.setStrokeCap(Paint.Cap.ROUND);
            paintMark.setColor(Color.RED);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }


    /**
     * Stores name in toast. It shows the text in updata when ReadActivity.FANYI is set, and hides
     * updata otherwise.
     */
    public void showToast(String name) {
        toast = name;
        LogUtils.e("翻译："+ReadActivity.FANYI+name);
        if (ReadActivity.FANYI) {
            updata.setVisibility(View.VISIBLE);
            updata.setText(name);

        } else {
            updata.setVisibility(View.GONE);

        }
    }


}
