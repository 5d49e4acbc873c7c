/*
 * Shows one homework question in a fragment and plays its optional voice clip. Question data
 * arrives as a sticky EventBus event in setData, which resets the media player, starts async
 * preparation and fills the page. The page-turn and help buttons respond by posting sticky events
 * that other code handles. While audio plays, a Timer task on a background thread cycles a speaker
 * icon through three frames by sending messages to a Handler on the main thread. The player, timer
 * and task are shared between the main thread and the Timer thread, so the methods that touch them
 * synchronize on the fragment.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.adapter.ImageAdapter;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoFrargment extends BaseFragment {
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.nametb)
    public TextView nametb;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.yins)
    public ImageView yin;
    public TionWrokBean.DataBean.ListBeanX dataBean;
    /**
     * Static, so it holds the index of the question shown last by any instance; shang and xia work
     * out neighbouring indexes from it.
     */
    public static int grade;
    public MediaPlayer mMediaPlayer;
    //定时器
    public Timer mTimer = null;
    /**
     * Replaced by each playAudioAnimation call; a running task compares itself with this field to
     * detect that it has been superseded.
     */
    public TimerTask mTimerTask = null;
    /**
     * Set only in the prepared callback and cleared in releasePlayer; the play and stop paths
     * check it so the player is not driven before preparation finishes.
     */
    private boolean mPrepared = false;

    /**
     * Frame counter for the icon animation, kept within 0..2 once the task runs.
     */
    public int index = 1;

    public AudioAnimationHandler audioAnimationHandler = null;

    @Override
    public int getLayoutId() {
        return R.layout.no_fragment;
    }

    @Override
    public void initView() {
        // Registering here also delivers the latest sticky question at once, so setData can run as
        // soon as the view is ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPageName() {
        return "nofragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Glide requires clearDiskCache to run off the main thread and clearMemory to run on it,
        // hence the split.
        final Glide glide = Glide.get(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
        glide.clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    // Pausing and rewinding keeps the player prepared, so a tap plays it from the beginning.
    private void stopPlayer() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
    }

    private synchronized void releasePlayer() {
        // The timer is stopped first so that no task runs against a player that is being released.
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }


    @OnClick({R.id.returns, R.id.qiuzhu, R.id.yus, R.id.yins, R.id.xia, R.id.shang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiuzhu:
                // The token may be null if none is stored; it is passed along unchanged with the
                // question id.
                String token = BaseApplication.getUser_2().getString("Token", null);
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()), token));
                break;
            case R.id.returns:
                getActivity().finish();
                break;
            case R.id.shang:

                // Equivalent to grade >= 1; at grade 0 only a toast is shown and nothing is
                // posted.
                if (grade - 1 > -1) {
                    stopPlayer();
                    EventBus.getDefault().postSticky(new IdBean(grade - 1, null, ""));
                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.xia:
                stopPlayer();
                // The flag lets one next-page request through at a time; it stays false until
                // other code sets it again, so further taps post nothing meanwhile.
                if (HomeWorkActivity.isRequest) {
                    HomeWorkActivity.isRequest = false;
                    EventBus.getDefault().postSticky(new IdBean(grade + 1, "", ""));
                }
                break;
            case R.id.yus:
            case R.id.yins:
                //修改播放按钮
                if (mPrepared) {
                    playAudioAnimation(yin);
                    mMediaPlayer.start();
                }
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBean) {
        this.dataBean = dataBean;
        // Each delivered question gets a new player, after the previous one is released.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        // The voice controls are shown only when the URL is longer than one character and the
        // audio has loaded.
        if (dataBean.getVoiceUrl().length() > 1) {
            try {
                mMediaPlayer.setDataSource(dataBean.getVoiceUrl());
                // prepareAsync loads the source off the main thread. An IOException is only logged,
                // and the player then stays unprepared.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPrepared = true;
                        video.setVisibility(View.VISIBLE);
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // grade + 1 is added numerically before the string concatenation, so grade 2 with types 10
        // shows 3/10.
        size.setText(dataBean.getGrade() + 1 + "/" + dataBean.getTypes());
        grade = dataBean.getGrade();
        if (dataBean.getType() == 0) {
            // Only the placeholders <image0> through <image5> are removed from the name and the
            // work text.
            String name = dataBean.getName().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
            String workTxet = dataBean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
            this.name.setText(name);
            nametb.setText(workTxet);
            List<TionWrokBean.DataBean.ListBeanX.ListBean> list = dataBean.getList();
            // Each delivered question gets a new layout manager and adapter, replacing the
            // previous question's list.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ImageAdapter imageAdapter = new ImageAdapter(getActivity(), list);
            recyclerView.setAdapter(imageAdapter);
            // The same list goes both to the adapter constructor and to setDate.
            imageAdapter.setDate(list);
        }

    }

    /**
     * 播放语音时的动画
     */
    private synchronized void playAudioAnimation(final ImageView imageView) {
        // Any earlier timer is cancelled first, and the previous handler gets message 3 so its
        // icon returns to the default frame before the new handler replaces it.
        stopTimer();
        mTimer = new Timer();
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // Built on the main thread that handles the click, so messages sent from the Timer thread
        // are processed there.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                synchronized (NoFrargment.this) {
                    // After stopTimer or a newer playAudioAnimation, this task is no longer
                    // current and returns without touching the player.
                    if (mTimerTask != this) {
                        return;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        hasPlayed = true;
                        // Starting from index 1 the sequence is 2, 0, 1, 2 and so on, because
                        // ++index runs before the modulo.
                        index = ++index % 3;//只有0，1，2循环
                        Message msg = new Message();
                        msg.what = index;
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        audioAnimationHandler.sendMessage(msg);

                        // Until playback begins the task keeps sending 3 without stopping. It
                        // cancels itself only after it has seen the player playing and then
                        // stopped.
                        if (hasPlayed) {
                            stopTimer();
                        }
                    }
                }
            }

        };
        // The first run is immediate, then one every 500 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 500);

    }

    /**
     * Calling it when nothing is scheduled does nothing; nulling both fields is what makes a
     * still-running task see that it is no longer current.
     */
    private synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public class AudioAnimationHandler extends Handler {
        public ImageView imageView;
        public boolean isleft;

        public AudioAnimationHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values 0 to 2 pick animation frames; 3 and any other value fall to default, which
            // shows the same image as frame 2.
            switch (msg.what) {
                case 0:
                        imageView.setImageResource(R.drawable.ic_play_f1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_play_f2);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
            }
        }
    }
}
