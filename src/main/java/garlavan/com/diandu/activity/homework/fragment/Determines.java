/*
 * Shows one true/false question page of a homework set, where the student picks option 1 or 2, can
 * play the question audio and can move between pages. The sticky setData event rebuilds the
 * MediaPlayer, restores any saved answer, and fills the texts and the image grid. Page moves are
 * requested by posting sticky IdBean events that carry the target page and the chosen option.
 * While audio plays, a Timer posts a frame number every 500 ms to AudioAnimationHandler, which
 * swaps the speaker icon. The player is paused on pause and released on destroy, and the timer is
 * stopped on destroy.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.adapter.GapFillingAdapter;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//判断题
public class Determines extends BaseFragment {

    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.checkbox)
    public RadioButton checkbox;
    @BindView(R.id.checkbox2)
    public RadioButton checkbox2;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;//图片
    @BindView(R.id.nameWork)
    public TextView nameWork;//标题
    @BindView(R.id.yins)
    public ImageView yin;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.video)
    public RelativeLayout video;
    public Map<String, String> map = new HashMap<>();
    public  MediaPlayer mMediaPlayer;
    /**
     * The current page index, set by setData. It is static, so every instance shares it.
     */
    public static int grade;
    public TionWrokBean.DataBean.ListBeanX dataBean;
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * The animation frame counter, cycling 0, 1, 2.
     */
    public int index = 1;
    /**
     * Stays 0 until a radio button is checked, then holds 1 or 2.
     */
    private int selectedOption;
    /**
     * True only after the current player's prepared callback has run. stopPlayer relies on it.
     */
    private boolean isPrepared = false;
    public AudioAnimationHandler audioAnimationHandler = null;
    /**
     * Sends frame 3 to the previous handler so its icon is reset to the last frame. A new handler
     * is then bound to the tapped icon on the main thread.
     */
    private void playAudioAnimation(ImageView clickedImageView) {
        stopTimer();
        mTimer = new Timer();
        final Timer timer = mTimer;
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(clickedImageView);

        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs on the timer thread. Ticks before playback starts send frame 3 without
                // cancelling, because hasPlayed is still false.
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Starting from 1, the ticks give 2, 0, 1, 2 and so on.
                    index = (index + 1) % 3;
                    // 发送消息
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                }
                else{
                    // 发送消息
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);

                    if(hasPlayed){
                        // Cancels the timer captured in timer, not mTimer, which may already point
                        // to a newer timer.
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };

        // Starts at once and repeats every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    @Override
    public void initView() {
        // Registration must happen before the sticky question event can reach setData.
        EventBus.getDefault().register(this);//事件总线
        //选项
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves selectedOption as it was.
                switch (checkedId) {
                    case R.id.checkbox:
                        selectedOption = 1; // 用户选择了选项1
                        break;
                    case R.id.checkbox2:
                        selectedOption = 2; // 用户选择了选项2
                        break;
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's disk cache must be cleared off the main thread, while the memory cache must be
        // cleared on it.
        final Glide glide = Glide.get(getActivity());
        new Thread(() -> {
            glide.clearDiskCache();
        }).start();
        glide.clearMemory();
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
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

    @Override
    public int getLayoutId() {
        return R.layout.determines;
    }

    //上一页、下一页
    @OnClick({R.id.qiuzhu, R.id.returns, R.id.shang, R.id.xia, R.id.yins, R.id.yus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiuzhu://求助
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()), BaseApplication.getUser_2().getString("Token", null)));
                break;
            case R.id.returns://返回按钮
                getActivity().finish();
                break;
            case R.id.shang:
                //上一页
                if ((grade - 1) > -1) {
                    stopPlayer();
                    EventBus.getDefault().postSticky(new IdBean(grade - 1, null,""));
                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xia:
                //下一页
                stopPlayer();
                // An answered question saves its option in shared preferences, keyed by the
                // question text, and sends that option with the next-page request.
                // HomeWorkActivity.isRequest gates posting and is reset to false here, so repeated
                // taps post nothing until it is set to true again.
                if ("1".equals(String.valueOf(selectedOption)) || "2".equals(String.valueOf(selectedOption))) {
                    IdBean idBean = new IdBean(grade + 1, String.valueOf(selectedOption),"");
                    BaseApplication.getShare().edit().putString(dataBean.getWorkTxet(), String.valueOf(selectedOption)).commit();
                    if (HomeWorkActivity.isRequest == true) {
                        HomeWorkActivity.isRequest = false;
                        EventBus.getDefault().postSticky(idBean);
                    }
                } else {
                    if (HomeWorkActivity.isRequest == true) {
                        HomeWorkActivity.isRequest = false;
                        IdBean idBean = new IdBean(grade + 1, "",  "");
                        EventBus.getDefault().postSticky(idBean);
                    }
                }
                break;
            case R.id.yins:
                // Both buttons animate the yin icon and start the same player.
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
            case R.id.yus:
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
        }
    }

//事件总线
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBean) {
        // The timer is stopped before the old player is released, because its task reads
        // mMediaPlayer.
        if (mMediaPlayer != null) {
            stopTimer();
            mMediaPlayer.release();
        }
        isPrepared = false;
        mMediaPlayer = new MediaPlayer();
        // Audio is loaded off the main thread only when voiceUrl is longer than one character, and
        // the audio view is made visible once it has loaded. Otherwise the new player is left
        // unprepared and the audio view is not made visible.
        if(dataBean.getVoiceUrl().length()>1) {
            try {
                mMediaPlayer.setDataSource(dataBean.getVoiceUrl());
                mMediaPlayer.setOnPreparedListener(mp -> {
                    isPrepared = true;
                    video.setVisibility(View.VISIBLE);
                });
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                video.setVisibility(View.GONE);
            }
        }

        // Only type 5 items fill the views and dataBean; other types still reset the player.
        if (dataBean.getType() == 5) {
            this.dataBean = dataBean;
            if (dataBean.getUserWork() != null) {
                // 个人作业
                if (dataBean.getUserWork().getAnswer().equals("1")) {
                    checkbox.setChecked(true);
                } else {
                    checkbox2.setChecked(true);
                }
            }
            if (dataBean.getString().length() > 0) {
                // 个人作业多页回显
                if (dataBean.getString().equals("1")) {
                    checkbox.setChecked(true);
                } else {
                    checkbox2.setChecked(true);
                }
            }
            grade = dataBean.getGrade();
            // Shows the page as 1-based; for example, grade 2 with types 5 gives "3/5".
            size.setText(dataBean.getGrade() + 1 + "/" + dataBean.getTypes());//当前页/总页
            // Strips the placeholders <image0> through <image5> from the question text.
            String replace = dataBean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
            textView.setText(replace);//题目
            nameWork.setText(dataBean.getName());//标题
            //图片集合
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(new GapFillingAdapter(getActivity(), dataBean.getList()));
        }
    }

    public void start() {
        try {
            // prepare blocks until the player is ready; an IOException is only printed.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Frames 0 and 1 map to the first two icons, and any other value, including the stop signal 3,
     * maps to the third.
     */
    public class AudioAnimationHandler extends Handler {
        public ImageView imageView;
        public boolean isleft;

        public AudioAnimationHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 处理消息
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
}
