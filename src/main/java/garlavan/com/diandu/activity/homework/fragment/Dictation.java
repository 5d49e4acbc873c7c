/*
 * Shows one dictation item (type 4) of a homework set. A sticky EventBus event delivers the item:
 * its images are added to a linear container, its voice clip is loaded into a fresh MediaPlayer,
 * and its answer text is restored into an edit box. The previous and next buttons post sticky
 * IdBean events carrying the static grade minus or plus one, and the next button also saves the
 * typed answer to shared preferences. Playing the clip starts a Timer that cycles a speaker icon
 * through frames via a Handler until playback ends. The player, timer and isPrepared flag are
 * shared by setData, the click handler and the lifecycle callbacks, which stop or release them
 * when the page is hidden, paused or destroyed.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//听写
public class Dictation extends BaseFragment {
    @BindView(R.id.yus)
    public ImageView yus;
    @BindView(R.id.yins)
    public ImageView yins;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.ed_text)
    public EditText edText;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.flowlayout)
    public LinearLayout flowlayout;
    /**
     * Set only by setData for type 4 items; the help and next buttons read its id and work text.
     */
    public TionWrokBean.DataBean.ListBeanX dataBean;
    public MediaPlayer mMediaPlayer;
    /**
     * True only after the current player's async prepare completes; start, pause and seek are
     * skipped until then.
     */
    private boolean isPrepared = false;
    public Dictation() {

    }
    public Map<String, String> map = new HashMap<>();

    @Override
    public void initView() {
        // Registering here lets the sticky setData subscriber receive the latest item even if it
        // was posted before this fragment existed.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dictation;
    }

    @Override
    public String getPageName() {
        return "听写题";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Glide's disk cache must be cleared off the main thread, hence the new thread, while the
        // memory cache is cleared on the calling thread.
        final Glide glide = Glide.get(getActivity());
        new Thread(() -> glide.clearDiskCache()).start();
        glide.clearMemory();
    }



    // Pausing and rewinding keeps the player prepared, so a tap plays it from the beginning.
    private void stopPlayer() {
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @OnClick({R.id.qiuzhu, R.id.returns, R.id.xia, R.id.yins, R.id.yus, R.id.shang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiuzhu:
                // Posts the item id together with the Token stored in the user preferences, or
                // null if none is stored.
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()),BaseApplication.getUser_2().getString("Token",null)));
                break;
            case R.id.returns:
                getActivity().finish();
                break;
            case R.id.shang:
                // Moves back only when grade is at least 1; at grade 0 a toast is shown instead.
                if (grade - 1 > -1) {
                    stopPlayer();
                    IdBean idBean = new IdBean(grade - 1, null,"");
                    EventBus.getDefault().postSticky(idBean);
                } else {
                    Toast.makeText(getActivity(), "第一页"+(grade-1), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xia:
                stopPlayer();
               IdBean idBean1 = new IdBean(grade + 1, edText.getText().toString(),"");
                // The typed answer is saved under the item's work text, which setData later reads
                // back to restore it.
                BaseApplication.getShare().edit().putString(dataBean.getWorkTxet(), edText.getText().toString()).commit();
                // The next item is requested only while HomeWorkActivity.isRequest is true, and
                // the flag is cleared at once, so repeated taps post nothing until it is set
                // again; the answer is still saved on every tap.
                if (HomeWorkActivity.isRequest) {
                    HomeWorkActivity.isRequest = false;
                    EventBus.getDefault().postSticky(idBean1);
                }
                break;
            case R.id.yins:
            case R.id.yus:
                // Nothing plays until the audio has loaded.
                if (!isPrepared) {
                    break;
                }
                // Both speaker buttons animate the yins image.
                playAudioAnimation(yins);
                mMediaPlayer.start();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBean) {
        // Events of any other type are ignored and leave every field unchanged.
        if (dataBean.getType() == 4) {
            this.dataBean=dataBean;
            final List<TionWrokBean.DataBean.ListBeanX.ListBean> list = dataBean.getList();
            for (int i = 0; i < list.size(); i++) {
                final String url = dataBean.getList().get(i).getUrl();
                Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                        // Images whose tripled width exceeds the screen width keep their own size,
                        // and narrower ones are shown at three times size. On a 1080 px wide
                        // screen, a 300 px image becomes 900 px wide, while a 400 px image (1200 >
                        // 1080) is loaded unscaled.
                        if ((imageWidth * 3) > w) {
                            ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity()).load(url).into(imageView);
                            flowlayout.addView(imageView);
                        } else {
                            ImageView imageView = new ImageView(getActivity());
                            // a freshly created view has no layout params yet
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth * 3, imageHeight * 3));
                            Glide.with(getActivity()).load(resource).into(imageView);
                            flowlayout.addView(imageView);
                        }
                    }
                });
            }
                // The answer sources are applied in order, each later one overwriting the earlier:
                // first the server's saved answer, then the locally saved text unless the lookup
                // returned the default marker, then the item's own string when it is non-empty.
                if (dataBean.getUserWork() != null) {
                    String answer = dataBean.getUserWork().getAnswer();
                    edText.setText(answer);
                }
            String ss = BaseApplication.getShare().getString( dataBean.getWorkTxet(), "WWW");
                if(!ss.equals("WWW")){
                    edText.setText(ss);
                }
                if(dataBean.getString().length()>0){
                    String signle = dataBean.getString();
                    edText.setText(signle);
                }
            // grade counts from zero, so the counter shows grade + 1 over the total; for example,
            // grade 2 of 5 shows 3/5.
            size.setText((dataBean.getGrade() + 1) + "/" + dataBean.getTypes());
            this.grade = dataBean.getGrade();
            nameWork.setText(dataBean.getName());
            // A new player is made for each item. prepareAsync() loads the voice url off the main
            // thread, and an IOException is only logged.
            if (mMediaPlayer != null) {
                stopTimer();
                mMediaPlayer.release();
            }
            isPrepared = false;
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(dataBean.getVoiceUrl());
                mMediaPlayer.setOnPreparedListener(mp -> isPrepared = true);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaving the page pauses and rewinds the clip.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayer();
        }
    }

    /**
     * Static, so it is shared across all Dictation instances and survives fragment recreation;
     * setData sets it and the navigation buttons read it.
     */
    public static int grade = 0;

    /**
     * Swaps the speaker icon on the thread whose looper it was created on: what 0 and 1 pick the
     * first two frames, and every other value picks the third frame.
     */
    public class AudioAnimationHandler extends Handler {

        public boolean isleft;
        public ImageView imageView;

        public AudioAnimationHandler(ImageView imageView) {
            super();
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(R.drawable.ic_play_f1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_play_f2);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
            }
        }
    }

    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Frame counter kept between plays; each tick advances it modulo 3, so starting from 1 it runs
     * 2, 0, 1 and so on.
     */
    public int index = 1;

    public AudioAnimationHandler audioAnimationHandler = null;

    private void playAudioAnimation(ImageView image) {

        // Any earlier timer is stopped so only one animation ticks at a time.
        stopTimer();
        mTimer = new Timer();
        // The task cancels this local copy, so it stops its own timer even if mTimer has since
        // been replaced.
        final Timer timer = mTimer;

        // The previous handler gets message 3, which resets its image to the third frame before a
        // new handler takes over.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }

        // Created on the click thread, so messages sent from the timer thread are handled there.
        audioAnimationHandler = new AudioAnimationHandler(image);

        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {

                // Until playback starts, the task keeps posting the resting frame; once it has
                // seen playback and then finds it stopped, it cancels the timer.
                if (mMediaPlayer.isPlaying()) {
                    // 如果正在播放
                    hasPlayed = true;
                    index = (index + 1) % 3;

                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    // 没在播放
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        timer.cancel();
                    }
                }
            }
        };
        // Ticks every 500 ms, starting at once.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Cancels and nulls both the timer and the task; it does nothing when neither exists.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
