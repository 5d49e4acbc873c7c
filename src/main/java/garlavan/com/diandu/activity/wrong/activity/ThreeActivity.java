/*
 * Shows one question for the user to correct. The question comes from a JSON intent extra "data",
 * and initView builds the screen from it: the text with image placeholders removed, the images, an
 * optional audio clip, and checkboxes when the correct answer has several "*"-separated parts, or
 * radio buttons when it has one. The submit button collects the chosen option numbers into `text`
 * and sends an encrypted JSON map through GroupPresenterPresenter. CallBack then shows a toast,
 * stops audio and finishes on either outcome. The help popup polls SwlwctWorkHelpPresenter every 3
 * s until it is dismissed. While audio plays, a 500 ms Timer posts frame indexes to
 * AudioAnimationHandler, and destoryData cancels both timers and releases the player.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.wrong.adapter.TowAdapter;
import garlavan.com.diandu.adapter.HelpAdapter;
import garlavan.com.diandu.bean.HelpBean;
import garlavan.com.diandu.bean.LigatrureBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.GroupPresenterPresenter;
import garlavan.com.diandu.presenter.SwlwctWorkHelpPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ThreeActivity extends BaseActivity {

    /**
     * The view fields below are filled by ThreeActivity_ViewBinding when ButterKnife.bind runs at
     * the start of initView, and unbind sets them back to null.
     */
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.radioGroup1)
    public RadioGroup radioGroup1;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView1;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.zqda)
    public TextView zqda;
    @BindView(R.id.linear_zqda)
    public LinearLayout linear_zqda;
    @BindView(R.id.recyclelinear)
    public LinearLayout recyclelinear;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yus)
    public ImageView yu;

    @BindView(R.id.yins)
    public ImageView yin;
    /**
     * Created in initView, but given a data source and prepared only when the voice URL is longer
     * than one character. destoryData releases it.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Answer sent on submit. In radio mode the listener sets it to the checked button's 1-based
     * tag. In checkbox mode submit rebuilds it from the checked boxes. It stays "" if nothing was
     * chosen.
     */
    public String text = "";
    private GroupPresenterPresenter presenter;
    private boolean isCheck = false;
    /**
     * Reused on every submit, so each put overwrites the previous value for that key.
     */
    public Map<String, String> map = new HashMap<>();
    private PopupWindow popupWindow;
    private LigatrureBean.DataBean list;
    private View contentView;
    /**
     * Number of "*"-separated parts in the correct answer, for example "1*3" gives 2. A value
     * above 1 selects checkbox mode both when the options are built and when the answer is
     * submitted.
     */
    private int length;

    @Override
    public void initView() {
        // Must run first, because every later line uses the bound views.
        ButterKnife.bind(this);
        String data = getIntent().getStringExtra("data");
        String rights = getIntent().getStringExtra("rights");
        LigatrureBean bean = new Gson().fromJson(data, LigatrureBean.class);
        list = bean.getData();
        TextView textView = new TextView(this);
        String s = list.getHzWork().getWorkAnswer();
        // The same three placeholders, <image0> to <image2>, are removed from the answer, question
        // and name text before display.
        s = s.replace("<image0>", "").replace("<image1>", "").replace("<image2>", "");
        textView.setText(s);
        textView.setTextColor(Color.parseColor("#1D1D1D"));
        // 6 sp is converted to pixels and then applied as a pixel size, so the text ends up 6 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(6));
        linear_zqda.addView(textView);

        // When rights is "0", the submit button stays visible and the help link and correct answer
        // are hidden. Any other value hides only the submit button.
        if (rights.equals("0")) {
            qiuzhu.setVisibility(View.GONE);
            linear_zqda.setVisibility(View.GONE);
            zqda.setVisibility(View.GONE);

        } else {
            button.setVisibility(View.GONE);
        }
        mMediaPlayer = new MediaPlayer();
        // prepare() runs synchronously, so this blocks until the clip is ready. On IOException the
        // trace is printed and the player stays unprepared.
        if (list.getHzWork().getVoiceUrl().length() > 1) {
            video.setVisibility(View.VISIBLE);
            try {
                mMediaPlayer.setDataSource(list.getHzWork().getVoiceUrl());  //设置播放路径
                mMediaPlayer.prepare();  //准备播放
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String word = list.getHzWork().getWorkTxet();
        word = word.replace("<image0>", "").replace("<image1>", "").replace("<image2>", "");
        name.setText(word);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TowAdapter(this, list.getHzWork().getList()));
        String name1 = list.getHzWork().getName();
        name1 = name1.replace("<image0>", "").replace("<image1>", "").replace("<image2>", "");
        nameWork.setText(name1);

        // Each image is loaded once as a bitmap to measure it before a view is added. The
        // callbacks finish asynchronously, so images may be appended in load-completion order
        // rather than list order.
        for (int a = 0; a < list.getHzWork().getList().size(); a++) {
            String url = list.getHzWork().getList().get(a).getUrl();
            Glide.with(this)
                    .asBitmap()
                    .load(list.getHzWork().getList().get(a).getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int widthH = getWindowManager().getDefaultDisplay().getWidth();
                            // The image is scaled to three times its bitmap size unless that would
                            // exceed the screen width. For example, on a 1080 px screen a 200×100
                            // bitmap becomes a 600×300 view. A 400 px-wide bitmap (1200 > 1080) is
                            // instead loaded by URL into a view with default sizing.
                            if (width * 3 > widthH) {
                                ImageView imageViw = new ImageView(ThreeActivity.this);
                                Glide.with(ThreeActivity.this).load(url).into(imageViw);
                                recyclelinear.addView(imageViw);
                            } else {
                                ImageView mImageView = new ImageView(recyclelinear.getContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 3, height * 3);
                                params.setMargins(0,0,0,0);
                                mImageView.setLayoutParams(params);
                                mImageView.setImageBitmap(resource);
                                recyclelinear.addView(mImageView);
                            }
                        }
                    });
        }
        //判断是单选还是多选
        length = list.getHzWork().getWorkAnswer().split("\\*").length;
        if (length > 1) {
            isCheck = true;
            String[] split = list.getHzWork().getWorkSelect().split("\\*");
            for (int a = 0; a < split.length; a++) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(split[a]);
                // Ids start at 1, so they match the 1-based option numbers in the saved answer,
                // and submit reads them back as the answer.
                checkBox.setId((a + 1));
                // The user's earlier answer is "*"-separated option numbers, and each matching box
                // starts checked. For example, "2*3" checks the second and third boxes.
                // Integer.parseInt throws on a non-numeric part.
                String answers = list.getHzUserWork().getAnswer();
                if (answers.length() > 0) {
                    String[] s1 = answers.split("\\*");
                    for (int b = 0; b < s1.length; b++) {
                        if ((a + 1) == Integer.parseInt(s1[b])) {
                            checkBox.setChecked(true);
                        }
                    }
                }
                linear.addView(checkBox);
            }

        } else {
            isCheck = false;
            String[] split = list.getHzWork().getWorkSelect().split("\\*");
            for (int a = 0; a < split.length; a++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(split[a]);
                // The 1-based option number is stored as the tag, and the checked-change listener
                // reads it back.
                radioButton.setTag(a + 1);
                radioButton.setTextColor(Color.parseColor("#8E8D92"));
                String[] answer = list.getHzWork().getWorkAnswer().split("\\*");
                radioGroup1.addView(radioButton);
            }
        }
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buttons get no explicit id, so checkedId is the id RadioGroup generates when
                // they are added. The tag, not the id, holds the option number.
                RadioButton radioButton = group.findViewById(checkedId);
                text = String.valueOf(radioButton.getTag());
            }
        });
    }
    /**
     * Inflates pop_help full-screen at the bottom. It then requests the help list for workId every
     * 3 s while the popup is open, and each success replaces the adapter.
     */
    private void showPopwindow(String id) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_help, null);
        contentView = view;
        TextView textView = contentView.findViewById(R.id.text_shou);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//添加布局
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the window together
        // with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击空白处弹窗消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //给弹窗设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置在底部显示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        SwlwctWorkHelpPresenter workHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String o, Object... args) {
                HelpBean helpBean = new Gson().fromJson(o, HelpBean.class);
                List<HelpBean.DataBean> list = helpBean.getData();
                HelpAdapter helpAdapter = new HelpAdapter(ThreeActivity.this, list);
                recyclerView.setAdapter(helpAdapter);
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A fresh map is built on each tick on the timer thread, so the field `map` used
                // by submit is never touched here.
                Map<String, String> map = new HashMap<>();
                map.put("workId", id);
                // The token is read from shared preferences on every tick. The JSON is
                // AES-encrypted before sending, and on an exception the trace is printed and this
                // tick sends nothing.
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    workHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon timer whose reference is kept in helpTimer so destoryData can cancel it.
        // Opening the popup again replaces helpTimer, but each timer is still cancelled by its own
        // popup's dismiss listener.
        Timer timer = helpTimer = new Timer(true);
        // Dismissing the popup, by the close text or an outside touch, stops the polling.
        popupWindow.setOnDismissListener(timer::cancel);
        // The first request goes out 3000 ms after opening and then repeats every 3000 ms.
        timer.schedule(timerTask, 3000, 3000);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Bound by ThreeActivity_ViewBinding through debounced click listeners.
     */
    @OnClick({R.id.returns, R.id.button, R.id.qiuzhu, R.id.yins,R.id.yus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returns://返回
                finish();
                break;
            case R.id.yins:
                playAudioAnimation(yin);
                mMediaPlayer.start(); // 开始播放
                break;
            case R.id.yus:
                playAudioAnimation(yin);
                mMediaPlayer.start(); // 开始播放
                break;
            case R.id.button://提交
                // In checkbox mode the answer is rebuilt from the checked boxes in child order.
                // For example, boxes 1 and 3 give "1*3*", and removing the last character gives
                // "1*3".
                if (length > 1) {
                    String text1 = "";
                    for (int i = 0; i < linear.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) linear.getChildAt(i);
                        if (checkBox.isChecked()) {
                            String t = checkBox.getId() + "";
                            text1 = text1 + t + "*";
                        }
                    }
                    text = text1 != "" ? text1.substring(0, text1.length() - 1) : text1;
                }
                Log.e("xiayiti", list.getHzUserWork().getId() + "==========" + text);
                // A new presenter and CallBack are created on each submit, while `map` is shared
                // and its four keys are overwritten.
                presenter = new GroupPresenterPresenter(new CallBack());
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", list.getHzUserWork().getId() + "");
                map.put("workId", list.getHzWork().getId() + "");
                map.put("answer", text);
                try {
                    // The map is serialised to JSON and AES-encrypted. If that throws, the trace
                    // is printed and no request is sent.
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.qiuzhu:
                showPopwindow(list.getHzWork().getId()+"");
                break;
        }
    }

    /**
     * Handles the submit result. Success and failure both show a toast, stop the player unless the
     * activity is destroyed, and finish the screen.
     */
    public class CallBack implements DataCall<String> {

        private CallBack() {
        }

        @Override
        public void success(String o, Object... args) {
            Toast.makeText(ThreeActivity.this, "订正成功", Toast.LENGTH_SHORT).show();
            // Skipped once the activity is destroyed, because destoryData has released the player
            // by then.
            if (!isDestroyed()) mMediaPlayer.stop(); // 停止播放
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(ThreeActivity.this, "订正失败", Toast.LENGTH_SHORT).show();
            if (!isDestroyed()) mMediaPlayer.stop(); // 停止播放
            finish();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pausing and rewinding keeps the player prepared, so mMediaPlayer.start() plays from the beginning.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause(); // 停止播放
            mMediaPlayer.seekTo(0);
        }
    }
    /**
     * The current animation timer and its task. stopTimer cancels and clears both before a new
     * animation starts.
     */
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Restarts the speaker animation. Any earlier timer is cancelled, the old handler gets 3 to
     * show its still frame, and a new handler drives imageView. Every 500 ms the task advances
     * index while audio plays; otherwise it sends 3, and once playback has been seen it cancels
     * itself. Before playback starts it keeps sending 3 without stopping.
     */
    private void playAudioAnimation(ImageView imageView) {
        stopTimer();
        mTimer = new Timer();
        final Timer timer = mTimer;
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }
        // Handler() attaches to the calling thread's looper, here the main thread, so
        // handleMessage can touch the ImageView while the timer thread only posts messages.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Cycles 0, 1, 2. Starting from index 1, the frames shown are 2, 0, 1, 2, and
                    // so on.
                    index = (index + 1) % 3;
                    // 发送消息给handler, 去切换播放动画不同的帧
                    Message message = new Message();
                    message.what = index;
                    audioAnimationHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    audioAnimationHandler.sendMessage(message);
                    if (hasPlayed) {
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };
        // Runs immediately and then every 500 ms on the timer's own thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Shared across animations and never reset, so a new animation continues the cycle from
     * wherever the last one stopped.
     */
    public int index =1;
    public AudioAnimationHandler audioAnimationHandler = null;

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

    /**
     * Maps message 0, 1 and 2 to the three animation frames. Any other value, including the 3 sent
     * when playback stops, shows the third frame as the still image.
     */
    public class AudioAnimationHandler extends Handler {
        public ImageView imageView;// 播放动画的控件
        public boolean isleft;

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

    private Timer helpTimer;

    /**
     * Cancels the help polling and animation timers and releases the player. After this,
     * mMediaPlayer must not be used.
     */
    @Override
    public void destoryData() {
        if (helpTimer != null) {
            helpTimer.cancel();
        }
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

    }

    /**
     * Converts sp to whole pixels, truncating the fraction. For example, at a scaled density of
     * 2.0, 6 sp gives 12 px.
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three;
    }
}
