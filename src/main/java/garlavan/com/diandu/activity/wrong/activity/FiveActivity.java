/*
 * Shows one line-linking exercise built from a JSON payload in the launching Intent: its prompt,
 * an optional audio clip or picture, and line-linking views. The user can submit a corrected
 * answer or open a help popup. initView parses the "data" extra into list, which the click
 * handlers read later, and the "rights" extra chooses which widgets stay visible. The linking
 * view's result listener stores its latest JSON in answerJson; the submit click turns that into a
 * "*"-separated answer, encrypts it and sends it, and CallBack closes the screen on either
 * outcome. mMediaPlayer is prepared once in initView, a Timer animates the play icon through
 * AudioAnimationHandler, and destoryData cancels the timers and releases the player.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.OrderSortUtil;
import garlavan.com.diandu.activity.homework.adapter.Bean;
import garlavan.com.diandu.activity.view.DrawView;
import garlavan.com.diandu.activity.view.LinkLineBean;
import garlavan.com.diandu.activity.view.LinkLineViewse;
import garlavan.com.diandu.adapter.HelpAdapter;
import garlavan.com.diandu.adapter.WAdapter;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FiveActivity extends BaseActivity {
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.textwork)
    public TextView textwork;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.link_line_view)
    public LinkLineViewse linkLineViews;
    @BindView(R.id.link_line_views)
    public LinkLineViewse link_line_views;
    @BindView(R.id.returns)
    public ImageView returns;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.yins)
    public ImageView yin;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.zqdats)
    public TextView zqdats;
    /**
     * Request parameters for the submit call; kept across clicks, so each submit overwrites the
     * same four keys.
     */
    public Map<String, String> map = new HashMap<>();
    private MediaPlayer mMediaPlayer;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Parsed exercise payload, set in initView and read again by onViewClicked and showPopwindow.
     */
    private LigatrureBean.DataBean list;

    /**
     * Replaced with the adapter's lists whenever its click callback fires in initView.
     */
    public List<Bean> left = new ArrayList<>();
    public List<Bean> right = new ArrayList<>();
    private GroupPresenterPresenter presenter;
    /**
     * Latest result JSON from linkLineViews; stays empty until the listener first fires, and the
     * submit click sends an empty answer when parsing yields no list.
     */
    private String answerJson = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_five;
    }

    /**
     * 返回
     */
    private void finishActivity(View v) {
        this.finish();
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched below.
        ButterKnife.bind(this);
        // Set after binding, so it replaces the click listener the binding put on returns.
        returns.setOnClickListener(this::finishActivity);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String rights = intent.getStringExtra("rights");
        // With "0" the help link, the correct-answer label and the second linking view are hidden;
        // any other value hides the submit button instead.
        if (rights.equals("0")) {
            qiuzhu.setVisibility(View.GONE);
            zqdats.setVisibility(View.GONE);
            link_line_views.setVisibility(View.GONE);

        } else {
            button.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        LigatrureBean ligatrureBean = gson.fromJson(data, LigatrureBean.class);
        list = ligatrureBean.getData();
        // Captured for the Glide callback below, which compares the tripled bitmap width against
        // it.
        Display disp = getWindowManager().getDefaultDisplay();
        int screenWidth = disp.getWidth();//获取屏幕宽
        mMediaPlayer = new MediaPlayer();
        //判断是音频还是图片
        if (list.getHzWork().getVoiceUrl().length() > 1) {
            if (
                    "mp3".equals(
                            list.getHzWork().getVoiceUrl().substring(list.getHzWork().getVoiceUrl().length() - 3,
                                    list.getHzWork().getVoiceUrl().length() + 0)
                    )
            ) {

                video.setVisibility(View.VISIBLE);
                // Preparing here means a later start() from the play icons needs no further setup;
                // on IOException the error is only printed and the player stays unprepared.
                try {
                    //设置声音
                    mMediaPlayer.setDataSource(list.getHzWork().getVoiceUrl());
                    //同步的方式装载流媒体文件
                    mMediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {

                // Loads the picture as a Bitmap first, with both caches off, only to learn its
                // pixel size.
                Glide.with(this)
                        .asBitmap()
                        .load(list.getHzWork().getVoiceUrl())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                int scaledWidth = width * 3;

                                // Example on a 1080-pixel-wide screen: a 200x100 bitmap triples to
                                // 600, which fits, so the view is set to 600x300 and shows that
                                // bitmap; a 400-wide bitmap triples to 1200, so the URL is
                                // reloaded into imageView at its layout size.
                                if (scaledWidth > screenWidth) {
                                    Glide.with(FiveActivity.this).load(list.getHzWork().getVoiceUrl())
                                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(imageView);
                                } else {
                                    imageView.getLayoutParams().width = width * 3;
                                    imageView.getLayoutParams().height = height * 3;

                                    Glide.with(FiveActivity.this).load(resource).into(imageView);
                                }
                            }
                        });

            }
        }
        // Strips the <image0> to <image2> placeholders and ",," from the prompt and appends a
        // space.
        textwork.setText(list.getHzWork().getWorkTxet()
                .replace("<image0>", "")
                .replace("<image1>", "")
                .replace("<image2>", "")
                .replace(",,", "")
                + " ");
        nameWork.setText(list.getHzWork().getName()
                .replace("<image0>", "")
                .replace("<image1>", "")
                .replace("<image2>", ""));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WAdapter adapter = new WAdapter(this);

        recyclerView.setAdapter(adapter);
        // The linking views are filled only when the work has more than one item.
        if (list.getHzWork().getList() != null && list.getHzWork().getList().size() > 1) {
            linkLineViews.setData(list.getHzWork().getList(), list.getHzWork().getList1(), "#1391EB");

            // Outside "0" mode the second view shows the same items in red in analysis mode.
            if (!rights.equals("0")) {
                link_line_views.setData(list.getHzWork().getList(), list.getHzWork().getList1(), "#ff0000");
                link_line_views.setAnalysisMode(true);
            }
            List<LinkLineBean> linkslist = new ArrayList<>();
            // The user's saved answer is "*"-separated; the piece at position i links left item
            // i+1 to that number, e.g. "2*1" gives (1,2) and (2,1). Empty pieces are skipped but
            // still advance i.
            if (list.getHzUserWork().getAnswer() != null) {
                String[] split = list.getHzUserWork().getAnswer().split("\\*");
                for (int i = 0; i < split.length; i++) {
                    if (!"".equals(split[i])) {
                        LinkLineBean linkLineBean = new LinkLineBean(i + 1, Integer.parseInt(split[i]), "#1391EB");
                        linkslist.add(linkLineBean);
                    }
                }
            }
            List<LinkLineBean> linklist = new ArrayList<>();
            // The reference answer is parsed the same way, without skipping empty pieces.
            String[] split = list.getHzWork().getWorkAnswer().split("\\*");
            for (int i = 0; i < split.length; i++) {
                LinkLineBean linkLineBean = new LinkLineBean(i + 1, Integer.parseInt(split[i]), "#ff0000");
                linklist.add(linkLineBean);
            }

            // One-shot task: draws the saved links, and in review mode the reference links too,
            // 500 ms later, then cancels its own timer.
            Timer timer = new Timer();
            TimerTask myTask = new TimerTask() {
                @Override
                public void run() {
                    if (rights.equals("0")) {
                        linkLineViews.justShowResult(linkslist);
                    } else {
                        linkLineViews.justShowResult(linkslist);
                        link_line_views.justShowResult(linklist);
                    }
                    timer.cancel();
                }
            };

            timer.schedule(myTask, 500);
        }

        // Each adapter click hands both column lists to the fields and to DrawView.
        adapter.setonClickLiener(new WAdapter.setonclick() {
            @Override
            public void onclick(List<Bean> hr, List<Bean> er) {
                left = hr;
                right = er;
                DrawView.setData(hr, er);
            }
        });


        // Every change on the linking view refreshes answerJson for the submit button.
        linkLineViews.setOnChoiceResultListener((isAllRight, currentResultJson) -> {
            recordResult(isAllRight, currentResultJson);
        });
    }


    /**
     * Only currentResultJson is kept and logged; the right flag does not change what is stored.
     */
    private void recordResult(boolean right, String currentResultJson) {
        String format = "正确与否：" + right + "\n";
        Log.e("your", currentResultJson);
        answerJson = currentResultJson;
    }


    /**
     * Pausing and rewinding keeps the player prepared, so mMediaPlayer.start() plays from the beginning.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止播放

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }


    }


    @OnClick({R.id.qiuzhu, R.id.button, R.id.returns, R.id.yus, R.id.yins})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiuzhu:
                // The help popup is keyed by the exercise's work id.
                showPopwindow(String.valueOf(list.getHzWork().getId()));
                break;
            case R.id.button:
                // This local list shadows the field, which is why the payload is reached through
                // this.list below.
                ArrayList<LinkLineBean> list = new Gson().fromJson(answerJson, new TypeToken<ArrayList<LinkLineBean>>() {
                }.getType());
                String par = "";
                if (list != null) {
                    // After sorting with OrderSortUtil, each zero-based rightIndex is written
                    // one-based and joined with "*"; indexes 1 and 0 give "2*1*", then the last
                    // character is cut to "2*1".
                    Collections.sort(list, new OrderSortUtil());
                    for (int j = 0; j < list.size(); j++) {
                        par += (list.get(j).getRightIndex() + 1) + "*";
                    }
                    par = par.substring(0, par.length() - 1);
                }

                // A new presenter is made per submit, with CallBack receiving the result.
                presenter = new GroupPresenterPresenter(new CallBack());
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", this.list.getHzUserWork().getId() + "");
                map.put("workId", this.list.getHzWork().getId() + "");
                map.put("answer", par);
                try {
                    // The map is turned into JSON, encrypted with AesUtils and sent; if this
                    // throws, the error is only printed and no CallBack runs, so the screen stays
                    // open.
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.returns:
                finish();
                break;
            case R.id.yus:
            // Both icons start the same player, and the animation always runs on yin.
            case R.id.yins:
                //开始播放
                mMediaPlayer.start();
                playAudioAnimation(yin);

                break;

        }
    }

    /**
     * Polling timer for the open help popup; only the most recent one is kept here.
     */
    private Timer helpTimer;

    @Override
    public void destoryData() {
        // Cancels the help poll and the icon animation before releasing the player, after which
        // mMediaPlayer must not be used again.
        if (helpTimer != null) {
            helpTimer.cancel();
        }
        stopTimer();
        mMediaPlayer.release();

    }

    private void showPopwindow(String id) {
        // A full-screen, focusable popup; the background drawable together with outside-touchable
        // lets a touch outside close it.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_help, null);
        TextView text_shou = contentView.findViewById(R.id.text_shou);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 点击外部关闭。
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置窗口显示动画
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Each successful reply replaces the popup list's adapter with fresh help data; failures
        // are ignored.
        SwlwctWorkHelpPresenter swlwctWorkHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {

                HelpBean helpBean = new Gson().fromJson(data, HelpBean.class);

                List<HelpBean.DataBean> data1 = helpBean.getData();
                recyclerView.setAdapter(new HelpAdapter(FiveActivity.this, data1));


            }

            @Override
            public void fail(ApiException e, Object... args) {


            }
        });

        // Repeats the help request every 3 s, first after 3 s, on a daemon timer; dismissing the
        // popup cancels that timer.
        TimerTask myTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map1 = new HashMap<>();
                map1.put("workId", id);
                map1.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    swlwctWorkHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map1)));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        Timer timer = helpTimer = new Timer(true);
        popupWindow.setOnDismissListener(timer::cancel);
        timer.schedule(myTask, 3000, 3000);

        //取消按钮
        text_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Animation state shared by playAudioAnimation, its task and stopTimer; index cycles through 0
     * to 2.
     */
    public Timer mTimer = null;//音频动画
    public TimerTask mTimerTask = null;
    public int index = 1;


    /**
     * Created on the thread that calls playAudioAnimation, so its messages are handled on that
     * thread's Looper. A what of 0 or 1 picks the first two frames, and any other value, such as
     * the 3 used for reset, shows the third frame.
     */
    public class AudioAnimationHandler extends android.os.Handler {
        public ImageView imageView;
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

                default:

                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;

            }

        }
    }

    // 当前的音频播放动画Handler
    public AudioAnimationHandler audioAnimationHandler = null;

    /**
     * 播放音频动画
     *
     * @param audioIv 音频播放的图标控件
     */
    private void playAudioAnimation(ImageView audioIv) {
        // Stops any previous animation, resets the previous icon with what 3, then binds a new
        // handler to audioIv.
        stopTimer();
        Timer timer = mTimer = new Timer();
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }
        audioAnimationHandler = new AudioAnimationHandler(audioIv);

        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Advances the frame every 500 ms tick while playing: 1, 2, 0, 1, and so on.
                    index = (index + 1) % 3;
                    Message message = new Message();
                    message.what = index;
                    audioAnimationHandler.sendMessage(message);
                } else {

                    Message message = new Message();
                    message.what = 3;
                    audioAnimationHandler.sendMessage(message);
                    // Playback is started before the task is scheduled, so the task stops at the
                    // first tick where nothing is playing.
                    timer.cancel();
                }
            }
        };
        // The first tick runs at once, then every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Can be called repeatedly; each field is cancelled and cleared only when set.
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
     * Shows a short toast, stops the player unless the activity is destroyed, and closes the
     * screen on both success and failure.
     */
    public class CallBack implements DataCall<String> {
        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            Toast.makeText(FiveActivity.this, "订正成功", Toast.LENGTH_SHORT).show();
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(FiveActivity.this, "订正失败", Toast.LENGTH_SHORT).show();
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();
        }
    }

}
