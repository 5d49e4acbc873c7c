/*
 * Shows one exercise from serialized data in the launching intent: its title and text, the user's
 * saved answer, attached images scaled into a container, and an audio clip that the checkbox plays
 * and pauses. The "rights" extra decides which action the screen offers. One is a submit button,
 * which sends the edited answer and closes the screen on success. The other is a help link, which
 * opens a full-screen popup that polls for help entries every three seconds. Each request is a map
 * with the stored user token, turned into JSON and AES-encrypted before a presenter sends it. The
 * media player and the polling timer are shared fields released in destoryData, and the mPrepared
 * flag gates the player calls made from the checkbox and from onPause.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class OneActivity extends BaseActivity {
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.ed_text)
    public EditText edText;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.returns)
    public ImageView returns;
    @BindView(R.id.flowlayout)
    public LinearLayout flowlayout;
    /**
     * Parsed exercise data, set in initView; the click handler reads the work and user-work ids
     * from it, so clicks only work after initView has run.
     */
    private LigatrureBean.DataBean list;
    private GroupPresenterPresenter presenter;
    public MediaPlayer mMediaPlayer;
    /**
     * True from the player's prepared callback until destoryData; start, pause and seekTo are
     * skipped while it is false.
     */
    private boolean mPrepared;
    /**
     * Parameters for the submit request; the same map is refilled on every click, so each key is
     * overwritten rather than duplicated.
     */
    public Map<String, String> map = new HashMap<>();

    private void onReturnClicked(View view) {
        finish();
    }

    /**
     * Animates anima_view as a three-frame play icon while the player runs: a timer thread ticks
     * every 500 ms and posts frame numbers to a handler, which changes the image.
     */
    private void playAudioAnimation(ImageView anima_view) {

        // Cancels any earlier animation timer so that only one drives the icons.
        stopTimer();

        mTimer = new Timer();

        // The outgoing handler first gets code 3, which resets its view to the idle frame before a
        // new handler replaces it.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }

        // A no-argument Handler binds to the looper of the thread that builds it, so the timer
        // thread's messages are applied on that thread.
        audioAnimationHandler = new AudioAnimationHandler(anima_view);

        mTimerTask = new TimerTask() {

            // Set on the first tick that finds the player running, so the stop below happens only
            // after playback has started and ended, not while the clip is still preparing.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Cycles through 0, 1, 2; because index starts at 1 and persists between
                    // calls, the first frame shown is 2, then 0, 1, 2 and so on.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    // Code 3 reaches the handler's default branch, which shows the third frame as
                    // the idle icon.
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        mMediaPlayer.stop();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }

    private PopupWindow popupWindow;
    private View contentView;

    /**
     * Opens the full-screen help popup for the given work id and polls the help service for it;
     * each reply refreshes the popup's list.
     */
    private void showPopwindow(String id) {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_help, null);

        TextView text_shou = contentView.findViewById(R.id.text_shou);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(OneActivity.this));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A non-null background lets the popup close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Each successful reply is parsed as a HelpBean and replaces the whole adapter; a failed
        // request leaves the list as it was.
        SwlwctWorkHelpPresenter swlwctWorkHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                HelpBean helpBean = new Gson().fromJson(data, HelpBean.class);
                List<HelpBean.DataBean> helpBeanData = helpBean.getData();
                recyclerView.setAdapter(new HelpAdapter(OneActivity.this, helpBeanData));
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Parameters are rebuilt on each tick, so every request carries the token
                // currently stored in the user preferences, or null if none is stored.
                Map map = new HashMap<>();
                map.put("workId", id);
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    // If encryption or the request throws, only this tick is lost; the timer keeps
                    // running.
                    swlwctWorkHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A daemon timer, kept in helpTimer so that destoryData can cancel it if the activity ends
        // while the popup is open; dismissing the popup also cancels it.
        Timer timer = helpTimer = new Timer(true);
        popupWindow.setOnDismissListener(timer::cancel);
        // The list stays empty until the first reply, because the first request is only made once
        // the first three-second delay has passed.
        timer.schedule(task, 3000, 3000); //延时3000ms后执行，3000ms执行一次


        text_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns message codes from the animation timer into frame images on the ImageView it was built
     * for.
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
            // Codes 0, 1 and 2 select the three frames; any other code, including the 3 sent on
            // stop, shows the third frame.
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



    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Frame counter shared by all animation runs; the timer task advances it modulo 3.
     */
    public int index = 1;
    public AudioAnimationHandler audioAnimationHandler = null;

    /**
     * Cancels and clears both the timer and its task; calling it again, or with nothing running,
     * does nothing.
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
    public int getLayoutId() {
        return R.layout.activity_wrang_one;
    }

    @Override
    public void initView() {
        // Binding attaches click listeners to qiuzhu, button and returns; the lambda then replaces
        // the one on returns.
        ButterKnife.bind(this);
        returns.setOnClickListener(view -> {
            onReturnClicked(view);
        });
        // The intent must carry a "rights" extra: "0" hides the help link and keeps the submit
        // button, and any other value does the reverse.
        if (getIntent().getStringExtra("rights").equals("0")){
            qiuzhu.setVisibility(View.GONE);
        }else {
            button.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // The "data" extra must hold LigatrureBean JSON with both hzWork and hzUserWork present,
        // since their getters are dereferenced without checks.
        LigatrureBean ligatrureBean = new Gson().fromJson(data, LigatrureBean.class);
        list = ligatrureBean.getData();
        // Removes the <image0> to <image2> placeholders from the text; the pictures they stand for
        // are shown in flowlayout below.
        nameWork.setText(list.getHzWork().getName().replace("<image0>", "").replace("<image1>", "").replace("<image2>", ""));
        name.setText(list.getHzWork().getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", ""));
        edText.setText(list.getHzUserWork().getAnswer());

        mMediaPlayer = new MediaPlayer();
        // Playback starts on preparation only if the user already ticked the checkbox while the
        // clip was loading.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (checkbox.isChecked()) {
                mp.start();
            }
        });
        try {
            mMediaPlayer.setDataSource(list.getHzWork().getVoiceUrl());
            // Prepares in the background; the checkbox only drives the player once it is prepared.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticks before preparation only change the checkbox; the prepared callback reads
                // that state later.
                if (!mPrepared) {
                    return;
                }
                if (isChecked) {
                    mMediaPlayer.start();
                } else {
                    mMediaPlayer.pause();
                }
            }
        });
        // This local list shadows the field, which is why the field is reached through this.list.
        List<LigatrureBean.DataBean.HzWorkBean.ListBean> list = this.list.getHzWork().getList();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i).getUrl();
//把图片转换为Bitmap
            Glide.with(this)
                    .asBitmap()
                    .load(s)
                    .into(new SimpleTarget<Bitmap>() {
                        // Each image is shown at three times its bitmap size unless that would be
                        // wider than the screen.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
//获取到Bitmap图片的大小
                            int bitmapWidth = resource.getWidth();
                            int bitmapHeight = resource.getHeight();
//计算出要设置的缩放比
                            int wh = getWindowManager().getDefaultDisplay().getWidth();
                            int scaledWidth = bitmapWidth * 3;
                            // For example, on a screen 1080 px wide, a 200×100 bitmap gets a
                            // 600×300 view; a 400 px wide bitmap (1200 > 1080) is loaded again
                            // from its URL with no size set.
                            if (scaledWidth > wh) {
                                ImageView imageView = new ImageView(OneActivity.this);
                                Glide.with(OneActivity.this).load(s).into(imageView);
                                // Views are appended as each load finishes, so their order follows
                                // completion rather than list position.
                                flowlayout.addView(imageView);
                            } else {
                                ImageView imageView = new ImageView(OneActivity.this);
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(bitmapWidth * 3, bitmapHeight * 3));
                                Glide.with(OneActivity.this).load(resource).into(imageView);
                                flowlayout.addView(imageView);
                            }

                        }
                    });
        }
    }

    /**
     * Timer of the most recently opened help popup.
     */
    private Timer helpTimer;

    @Override
    public void destoryData() {
        if (helpTimer != null) {
            helpTimer.cancel();
        }
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The checkbox pauses the player; seekTo(0) rewinds it and it stays prepared.
        checkbox.setChecked(false);
        // seekTo is only valid on a prepared player, so a player that is still loading or has been
        // released is skipped.
        if (mPrepared) {
            mMediaPlayer.seekTo(0);
        }
    }

    @OnClick({R.id.qiuzhu, R.id.button, R.id.returns})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returns:
                finish();
                break;
            case R.id.qiuzhu:
                // The help popup is keyed by the work id.
                showPopwindow(String.valueOf(list.getHzWork().getId()));
                break;
            case R.id.button:
                // Submits the edited answer with the user-work id and the work id; a new presenter
                // is made on each click.
                presenter = new GroupPresenterPresenter(new CallBack());
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", "" + list.getHzUserWork().getId());
                map.put("workId", "" + list.getHzWork().getId());
                map.put("answer", edText.getText().toString().trim());
                try {
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Closes the activity once the answer is accepted; a failed submit leaves the screen open
     * without feedback.
     */
    public class CallBack implements DataCall<String> {

        /**
         * Private, so only the enclosing activity can create it.
         */
        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

}
