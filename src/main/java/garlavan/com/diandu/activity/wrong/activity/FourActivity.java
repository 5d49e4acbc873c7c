/*
 * Shows one wrong-answer item from the JSON in the intent extra "data": it strips image
 * placeholders from the text, lists the sub-items and preselects an earlier answer. Tapping a
 * speaker icon plays the item's voice clip while a Timer posts frame numbers to
 * AudioAnimationHandler, which swaps the icon image on the main thread. The "rights" extra decides
 * what the user can do. They either submit the chosen answer through GroupPresenterPresenter,
 * which then closes the screen, or open a help popup that polls SwlwctWorkHelpPresenter every
 * three seconds. destoryData cancels both timers and releases the shared MediaPlayer.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class FourActivity extends BaseActivity {

    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.returns)
    public ImageView returns;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.checkbox)
    public RadioButton checkbox;
    @BindView(R.id.checkbox2)
    public RadioButton checkbox2;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.yins)
    public ImageView yin;
    private View contentView;

    /**
     * Payload parsed from the "data" extra in initView; every click branch and the help request
     * read from it.
     */
    private LigatrureBean.DataBean list;
    /**
     * Answer sent on submit: 1 for checkbox, 2 for checkbox2, and 0 while neither has been
     * checked.
     */
    public int is;
    public MediaPlayer mMediaPlayer;
    /**
     * Request parameters for submit; kept as a field, so repeated taps overwrite the same four
     * keys.
     */
    public Map<String, String> map = new HashMap<>();
    private PopupWindow popupWindow;
    private GroupPresenterPresenter presenter;
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Last animation frame number, advanced modulo 3 on each tick.
     */
    public int index = 1;
    public AudioAnimationHandler audioAnimationHandler = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_four;
    }

    private void closeActivity(View v) {
        finish();
    }


    /**
     * Starts a 500 ms tick that cycles the icon through three frames while the player is playing.
     * It is called before mMediaPlayer.start(), so the first ticks may see a stopped player. The
     * task cancels itself only after it has once seen playback and then sees it stopped, leaving
     * the icon on the rest frame.
     */
    private void playAudioAnimation(ImageView v) {
        // Cancels any earlier animation so two timers never drive the icons at once.
        stopTimer();
        mTimer = new Timer();
        // Captured locally so the task cancels its own timer even after mTimer is replaced or set
        // to null by stopTimer.
        final Timer timer = mTimer;
        // Sends the rest frame (what 3) to the previous handler so the icon from an earlier run is
        // not left mid-animation.
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }
        // Created on the calling main thread, so its messages are handled there although the Timer
        // thread sends them.
        audioAnimationHandler = new AudioAnimationHandler(v);
        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    this.hasPlayed = true;
                    // Cycles 0, 1, 2: from index 1 the first tick gives 2, then 0, 1, 2 again.
                    index = ++index % 3;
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
        // First tick at once, then one every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * 音频播放动画实现类
     */
    public class AudioAnimationHandler extends Handler {
        public boolean isleft;
        public ImageView imageView;

        public AudioAnimationHandler(ImageView v) {
            this.imageView = v;
        }

        /**
         * Frames 0 and 1 show the first two images. Frame 2 and the rest signal 3 both show
         * ic_play_f3, so the last animation frame doubles as the idle image.
         */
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

    private Timer helpTimer;

    /**
     * Cancels the help polling timer and the animation timer before releasing the player, so no
     * later tick calls isPlaying on a released MediaPlayer.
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
     * Opens a full-screen help popup for the given work id. Three seconds later it starts
     * requesting the help list, then repeats every three seconds, and each response replaces the
     * popup list's adapter. Dismissing the popup, by its close text or otherwise, cancels the
     * polling timer.
     */
    private void showPopwindow(String gradeId) {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_help, null);

        TextView shou = contentView.findViewById(R.id.text_shou);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        // A background drawable together with outside-touchable lets touches outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        SwlwctWorkHelpPresenter workHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                // Parses the response as HelpBean and shows its data list; a failure leaves the
                // list as it was.
                List<HelpBean.DataBean> dataBeans = new Gson().fromJson(data, HelpBean.class).getData();
                recyclerView.setAdapter(new HelpAdapter(FourActivity.this,dataBeans));
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Rebuilt on each tick, so the saved token is read afresh every time.
                Map<String,String> map = new HashMap<>();
                map.put("workId",gradeId);
                String userToken = BaseApplication.getUser_2().getString("Token", null);
                map.put("userToken",userToken);
                try {
                    // The parameters go as JSON encrypted with AesUtils; an exception is only
                    // printed, and the next tick tries again.
                    workHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon timer; helpTimer holds the latest one so destoryData can cancel it.
        Timer timer = helpTimer = new Timer(true);
        popupWindow.setOnDismissListener(timer::cancel);
        timer.schedule(task,3000,3000);
        shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 停止计时器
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

    /**
     * Binds views, reads the intent extras and fills the screen. With "rights" equal to "0" the
     * help link is hidden and the submit button stays; any other value hides the submit button.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Replaces the click listener the binding attached to returns; both paths end in finish().
        returns.setOnClickListener(v -> closeActivity(v));
        String data = getIntent().getStringExtra("data");
        String rights = getIntent().getStringExtra("rights");
        if (rights.equals("0")) {
            qiuzhu.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }

        list = new Gson().fromJson(data, LigatrureBean.class).getData();
        mMediaPlayer = new MediaPlayer();
        // The clip is loaded only when the URL is longer than one character. prepare() is
        // synchronous, so a later click can start playback at once; load errors are only printed.
        if (list.getHzWork().getVoiceUrl().length() > 1) {
            video.setVisibility(View.VISIBLE);
            try {
                mMediaPlayer.setDataSource(list.getHzWork().getVoiceUrl());
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Registered before the preselection below, so setChecked there also sets is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.checkbox:
                        is = 1;
                        break;
                    case R.id.checkbox2:
                        is = 2;
                        break;
                }
            }
        });

        if (list.getHzUserWork() != null) {
            // An earlier answer of "1" checks the first option; any other value checks the second.
            if (list.getHzUserWork().getAnswer().equals("1")) {
                checkbox.setChecked(true);
            } else checkbox2.setChecked(true);
        }

        // Removes the placeholders <image0> to <image2> from the work text and from the title.
        String workTxet = list.getHzWork().getWorkTxet().replace("<image0>", "")
                .replace("<image1>", "").replace("<image2>", "");
        textView.setText(workTxet);
        nameWork.setText(list.getHzWork().getName().replace("<image0>", "")
                .replace("<image1>", "").replace("<image2>", ""));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TowAdapter(this, list.getHzWork().getList()));


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and rewinding keeps the player prepared, so mMediaPlayer.start() plays from the beginning.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
    }

    /**
     * Click handler for the five bound views; the binding class forwards taps here.
     */
    @OnClick({R.id.qiuzhu, R.id.button, R.id.yus, R.id.yins, R.id.returns})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiuzhu:
                showPopwindow(String.valueOf(list.getHzWork().getId()));
                break;
            case R.id.button:
                // Each tap builds a new presenter and callback; the callback closes the screen on
                // success and on failure alike.
                presenter = new GroupPresenterPresenter(new CallBack());

                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", "" + list.getHzUserWork().getId());
                map.put("workId", "" + list.getHzWork().getId());
                map.put("answer", String.valueOf(is));
                try {
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.returns:
                finish();
                break;
            case R.id.yus:
            // Both speaker icons animate yin and then start the shared player. The animation
            // starts first, which is why its task waits to see playback before stopping.
            case R.id.yins:
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
        }

    }

    /**
     * Handles the submit response. It shows a toast, stops playback if the activity is not yet
     * destroyed and finishes the screen, whatever the result.
     */
    public class CallBack implements DataCall<String> {

        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            Toast.makeText(FourActivity.this, "订正成功", Toast.LENGTH_SHORT).show();
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();

        }

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(FourActivity.this, "订正失败", Toast.LENGTH_SHORT).show();
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();
        }
    }


}
