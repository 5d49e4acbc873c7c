/*
 * Shows one choice question from a homework, delivered as a sticky EventBus event, and collects
 * the student's answer. setData fills in the question text, images, counter and options. A stored
 * answer that splits on '*' into more than one part gets check boxes, and any other answer gets
 * radio buttons, with earlier answers reselected. setData also prepares a fresh MediaPlayer for
 * the question audio. Tapping either audio icon starts playback while a Timer animates the icon
 * through an AudioAnimationHandler. The previous and next buttons post sticky IdBean events with
 * the neighbouring index, and going forward also sends the chosen option numbers.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Choice extends BaseFragment {
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.size)
    public TextView size;
    /**
     * Set in setData, and only for type-1 questions; the help and next buttons read it.
     */
    public TionWrokBean.DataBean.ListBeanX dataBean;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.radioGroup1)
    public RadioGroup radioGroup;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.recyclelinear)
    public LinearLayout recyclelinear;
    @BindView(R.id.video)
    public RelativeLayout video;
    public boolean aBoolean = false;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.yins)
    public ImageView yin;
    /**
     * Tag of the checked radio button as a string, e.g. "2" for the second option; sent as the
     * answer for single-choice questions.
     */
    public String text = "";
    public Map<String, String> map = new HashMap<>();
    public MediaPlayer mMediaPlayer;

    /**
     * Zero-based index of the current question; static, so it is shared by every instance of this
     * fragment. The previous and next buttons send grade-1 and grade+1.
     */
    private static int grade;
    /**
     * Number of '*'-separated parts in the stored answer; a value over 1 selects the check box
     * layout.
     */
    private int length;
    private boolean isCheck = false;
    /**
     * Becomes true only in the player's prepared callback, so stopPlayer leaves a player that is
     * still loading alone.
     */
    private boolean isPrepared = false;

    private String answer;
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;

    /**
     * Current animation frame, 0 to 2, stepped once per timer tick.
     */
    public int index = 1;
    public AudioAnimationHandler audioAnimationHandler = null;

    /**
     * 播放音频动画
     */
    private void playAudioAnimation(ImageView view) {
        // Cancelling any earlier timer first keeps a single task driving the animation.
        stopTimer();
        mTimer = new Timer();
        // Local copy, so the task cancels the timer it was scheduled on even after mTimer is
        // replaced or cleared.
        final Timer timer = mTimer;
        // The old handler gets what=3 and shows its resting frame before it is replaced, so an
        // icon left mid-animation is reset.
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }
        audioAnimationHandler = new AudioAnimationHandler(view);
        mTimerTask = new TimerTask() {
            // Early ticks can run before start() takes effect; this flag keeps the timer alive
            // until playback has actually been seen.
            boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Cycles the frames every 500 ms while playing; from index 1 the next frames
                    // are 2, 0, 1.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        timer.cancel();
                    }
                }
            }
        };
        // The first tick runs at once, then every 500 ms on the timer's thread; the handler moves
        // the icon changes to the thread it was created on, the main thread of the click.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Cancels the current timer and its task.
     */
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
        // Registers for EventBus, so setData receives the sticky question event even if it was
        // posted before registration.
        EventBus.getDefault().register(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // Each radio button's tag is its 1-based option number, so text becomes e.g. "3"
                // for the third option.
                text = String.valueOf(radioButton.getTag());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's disk cache is cleared on a new thread because that call must not run on the main
        // thread, and the memory cache is cleared here on the main thread.
        final Glide glide = Glide.get(getActivity());
        new Thread(() -> glide.clearDiskCache()).start();
        glide.clearMemory();
        // No player exists before the first setData; otherwise the animation timer is stopped and
        // the player released.
        if (mMediaPlayer != null) {
            stopTimer();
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
    public String getPageName() {
        return null;
    }

    @OnClick({R.id.yus, R.id.returns, R.id.qiuzhu, R.id.shang, R.id.xia, R.id.yins})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returns:
                getActivity().finish();
                break;
            case R.id.qiuzhu:
                // Posts a sticky Work event carrying the question id and the token read from the
                // user preferences.
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()), BaseApplication.getUser_2().getString("Token", null)));
                break;
            case R.id.shang:
                // grade is zero-based, so on the first question (grade 0) a toast is shown instead
                // of going back.
                if (grade - 1 > -1) {
                    stopPlayer();
                    // Going back sends no answer.
                    EventBus.getDefault().postSticky(new IdBean(grade - 1, null, ""));

                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xia:
                // More than one '*'-separated part in the stored answer means the check box layout
                // is showing.
                String[] split = dataBean.getWorkAnswer().split("\\*");
                stopPlayer();
                if (split.length > 1) {
                    String s = "";
                    // Check box ids are 1-based option numbers, so checking options 1 and 3 builds
                    // "1*3*", which is trimmed to "1*3".
                    for (int i = 0; i < linear.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) linear.getChildAt(i);
                        if (checkBox.isChecked()) {
                            s += checkBox.getId() + "*";
                        }
                    }
                    if (s != "") {
                        s = s.substring(0, s.length() - 1);
                    }
                    IdBean idBean = new IdBean(grade + 1, s, "");

                    // The flag is cleared as the event is posted, so repeated taps post nothing
                    // more until HomeWorkActivity.isRequest is true again.
                    if (HomeWorkActivity.isRequest) {
                        HomeWorkActivity.isRequest = false;
                        EventBus.getDefault().postSticky(idBean);
                    }
                } else {
                    // Single choice: the answer is the checked option's tag, or an empty string if
                    // nothing was chosen.
                    IdBean idBean = new IdBean(grade + 1, text, "");
                    if (HomeWorkActivity.isRequest) {
                        HomeWorkActivity.isRequest = false;
                        EventBus.getDefault().postSticky(idBean);
                    }
                }
                break;
            case R.id.yus:
            case R.id.yins:
                // Both audio icons animate the yin icon.
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setData(final TionWrokBean.DataBean.ListBeanX dataBean) {
        // Only type 1 questions are handled; events of any other type change nothing here.
        if (dataBean.getType() == 1) {
            this.dataBean = dataBean;
            // A new player per question. prepareAsync() below loads the audio off the main
            // thread.
            if (mMediaPlayer != null) {
                stopTimer();
                mMediaPlayer.release();
            }
            // Reset before the new player exists, so stopPlayer ignores it until its prepared
            // callback runs.
            isPrepared = false;
            mMediaPlayer = new MediaPlayer();
            // The audio bar is shown only when the URL is longer than one character and the audio
            // has loaded.
            if (dataBean.getVoiceUrl().length() > 1) {
                try {
                    mMediaPlayer.setDataSource(dataBean.getVoiceUrl());
                    mMediaPlayer.setOnPreparedListener(mp -> {
                        isPrepared = true;
                        video.setVisibility(View.VISIBLE);
                    });
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The counter is 1-based: grade 0 with a getTypes value of 5 shows "1/5".
            size.setText(dataBean.getGrade() + 1 + "/" + dataBean.getTypes());
            // Stored in the static field that the previous and next buttons read.
            grade = dataBean.getGrade();
            // Strips the placeholders <image0> through <image5> from the text; the images are
            // added separately below.
            String s = dataBean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
            name.setText(s);
            nameWork.setText(dataBean.getName());
            // A stored answer such as "1*3" gives length 2, which selects check boxes.
            String[] split1 = dataBean.getWorkAnswer().split("\\*");
            length = split1.length;
            for (int i = 0; i < dataBean.getList().size(); i++) {
                final String url = dataBean.getList().get(i).getUrl();
                // Each image loads asynchronously, so the views may be appended in the order the
                // loads finish rather than in list order.
                Glide.with(this).asBitmap().load(dataBean.getList().get(i).getUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                        // An image is shown at three times its pixel size when that fits. A
                        // 300-px-wide bitmap on a 1080-px screen gets a 900-wide view, while a
                        // 400-px one (1200 > 1080) gets an ImageView with no layout params set.
                        int scaledWidth = width * 3;
                        if (scaledWidth > screenWidth) {
                            ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity()).load(url).into(imageView);
                            recyclelinear.addView(imageView);
                        } else {
                            ImageView imageView = new ImageView(getActivity());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 3, height * 3);
                            layoutParams.setMargins(0, 0, 0, 0);
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                            Glide.with(getActivity()).load(resource).into(imageView);
                            recyclelinear.addView(imageView);
                        }
                    }
                });
            }

            //多选
            if (length > 1) {
                isCheck = true;
                // Options come '*'-separated; check box i gets id i+1, which makes its id the
                // option number that the next button sends.
                String[] s2 = dataBean.getWorkSelect().split("\\*");
                for (int i = 0; i < s2.length; i++) {
                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setText(s2[i]);
                    checkBox.setId(i + 1);
                    // getString holds the earlier answer; "1*3" rechecks boxes 1 and 3.
                    if (dataBean.getString().length() > 0) {
                        String[] split = dataBean.getString().split("\\*");
                        for (int j = 0; j < split.length; j++) {
                            if (i + 1 == Integer.parseInt(split[j])) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    linear.addView(checkBox);
                }

            } else {
                isCheck = false;
                String[] split = dataBean.getWorkSelect().split("\\*");
                for (int i = 0; i < split.length; i++) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setText(split[i]);
                    // Tag and id are both the 1-based option number, and the tag feeds text
                    // through the checked-change listener.
                    radioButton.setTag(i + 1);
                    radioButton.setId(i + 1);
                    radioButton.setTextColor(Color.parseColor("#8E8D92"));
                    //选中已经答过的题
                    if (dataBean.getString().split("\\*")[0].equals(String.valueOf(i + 1))) {
                        radioButton.setChecked(true);
                    }
                    radioGroup.addView(radioButton);
                }

                //选中已经答过的题目
                String aBoolean = BaseApplication.getShare().getString(dataBean.getWorkTxet(), "WWW");
                if (!aBoolean.equals("WWW")) {
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals(aBoolean)) {
                            ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.choice;
    }

    /**
     * Prepares the current player on the calling thread and blocks until the source loads; an
     * IOException is only logged.
     */
    public void start() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps what 0 to 2 to the three icon frames, and any other value, such as 3 for stopped, to
     * the third frame.
     */
    public class AudioAnimationHandler extends Handler {
        public boolean isleft;
        public ImageView imageView;

        public AudioAnimationHandler(ImageView imageView) {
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
                case 2:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
            }

        }
    }
}
