/*
 * Shows one type 3 question in a fragment, answered by linking items on the left to items on the
 * right. A sticky event delivers the question; it fills the texts, sets up the link line view,
 * restores any saved answer, and loads either an mp3 into a MediaPlayer or an image through Glide.
 * Each answer the link line view reports is kept in ss and written to shared preferences under
 * "ss" plus the question id. Buttons play the audio with a three-frame icon animation, driven by a
 * Timer and a Handler, or post sticky events for the previous question, the next question with the
 * encoded answer, or a help request. setData(token, id) starts a repeating background request
 * whose help content fills recyclerView2.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.OrderSortUtil;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.adapter.Bean;
import garlavan.com.diandu.activity.view.DrawView;
import garlavan.com.diandu.activity.view.LinkLineBean;
import garlavan.com.diandu.activity.view.LinkLineView;
import garlavan.com.diandu.adapter.HelpAdapter;
import garlavan.com.diandu.adapter.WAdapter;
import garlavan.com.diandu.bean.HelpBean;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.SwlwctWorkHelpPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDictation extends BaseFragment {

    /**
     * Left and right item lists last reported by WAdapter's click callback, which passes them on
     * to DrawView.
     */
    private List<Bean> left;
    private List<Bean> right;
    private int screenWidth;
    @BindView(R.id.textwork)
    public TextView textwork;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.recyclerView2)
    public RecyclerView recyclerView2;
    @BindView(R.id.link_line_view)
    public LinkLineView linkLineView;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.yins)
    public ImageView yin;
    @BindView(R.id.imageView)
    public ImageView imageView;
    private FragmentActivity activity;
    public Map<String, String> map = new HashMap<>();

    /**
     * The question currently shown. setData sets it, and the next and help buttons read its id.
     */
    private TionWrokBean.DataBean.ListBeanX dataBean;
    /**
     * Answer JSON from the link line view in this session. It stays empty until the first choice,
     * in which case the next button falls back to the stored copy.
     */
    private String ss = "";
    public MediaPlayer mMediaPlayer;
    /**
     * True only after the async prepare of the current MediaPlayer has finished. It is reset when
     * a new question arrives or the player is stopped.
     */
    private boolean mPrepared;
    /**
     * Repeating help-request timer. At most one runs, because setData(token, id) cancels the
     * previous one.
     */
    private Timer mHelpTimer;

    /**
     * 保存
     *
     * @param is 正确与否
     * @param jsons 串
     */
    private void saveAnswer(TionWrokBean.DataBean.ListBeanX data, boolean is, String jsons) {
        String s = "正确与否：" + is + "\n";

        // Kept in memory and also persisted with commit(), which writes synchronously. setData
        // reads this stored copy back when the same question is shown again.
        ss = jsons;
        BaseApplication.getWORKLine().edit().putString("ss" + data.getId(), jsons).commit();
    }
    @Override
    public void initView() {
        // Registering here lets the sticky setData event be delivered, including a question posted
        // before this fragment existed.
        EventBus.getDefault().register(this);
        left = new ArrayList<>();
        right = new ArrayList<>();
        activity = getActivity();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation timer before releasing the player, because the timer task calls
        // isPlaying on that player.
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mHelpTimer != null) {
            mHelpTimer.cancel();
        }
        final Glide glide = Glide.get(getActivity());
        // Glide requires clearDiskCache to run off the main thread, so it runs on a new thread;
        // clearMemory must stay on the main thread.
        new Thread(() -> glide.clearDiskCache()).start();
        glide.clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, so the player stays prepared and the play button can resume it with start.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
    /**
     * 播放语音的音频帧动画
     */
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Current animation frame. The timer advances it through 0, 1 and 2 while audio plays; it is
     * shared across plays and never reset.
     */
    public int index = 1;
    /**
     * Handler for the icon that is currently animating; a new one replaces it on each play.
     */
    public AudioAnimationHandler audioAnimationHandler = null;

    private void playAudioAnimation(ImageView iv) {

        // Cancels any earlier animation so that only one timer ticks at a time.
        stopTimer();
        mTimer = new Timer();
        // A local copy lets the task cancel its own timer even after mTimer points to a newer one.
        final Timer timer = mTimer;

        // Message 3 puts the previous icon back to its resting frame before the new handler takes
        // over.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // Created on the calling thread (the click, so the main thread), and its messages are
        // handled there. This is why the timer thread posts frame numbers instead of touching the
        // view itself.
        audioAnimationHandler = new AudioAnimationHandler(iv);

        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Frame cycle: starting from index 1, successive ticks give 2, 0, 1, 2, and
                    // the handler shows these as f3, f1, f2, f3.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };

        // Ticks at once and then every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }
    public class AudioAnimationHandler extends Handler {
        public ImageView imageView;
        public boolean isleft;

        public AudioAnimationHandler(ImageView iv) {
            imageView = iv;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Frame 1 shows f2, frame 0 shows f1, and both frame 2 and the reset message 3 show
            // f3.
            switch (msg.what) {
                case 1:
                    imageView.setImageResource(R.drawable.ic_play_f2);
                    break;
                case 0:
                    imageView.setImageResource(R.drawable.ic_play_f1);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
            }
        }


    }
    /**
     * Does nothing when nothing is running, so it can be called repeatedly.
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
    private void stopPlayer() {
        // After stop() the player must be prepared again before it can play. mPrepared is
        // therefore cleared, and the play button shows the unavailable toast until a new question
        // loads a player.
        if (mPrepared) {
            mPrepared = false;
            mMediaPlayer.stop();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.imagedictation;
    }

    @Override
    public String getPageName() {
        return null;
    }
    /**
     * Zero-based position of the current question, taken from setData. Navigation posts grade - 1
     * or grade + 1.
     */
    private int grade;
    @OnClick({R.id.yus, R.id.yins, R.id.returns, R.id.qiuzhu, R.id.shang, R.id.xia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both speaker icons play the same audio, but only the yin icon is animated.
            case R.id.yins:
            case R.id.yus:
                //说话
                if (mPrepared) {
                    playAudioAnimation(yin);
                    mMediaPlayer.start();
                } else {
                    Toast.makeText(getActivity(), "音频暂不可播放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.returns:
                getActivity().finish();
                break;
            case R.id.shang:
                // Runs only when grade is at least 1; at grade 0 a toast reports the first page
                // instead.
                if (grade - 1 > -1) {
                    // Stops the audio, then asks the activity for the previous question through a
                    // sticky IdBean that carries no answer.
                    stopPlayer();
                    EventBus.getDefault().postSticky(new IdBean(grade - 1, null,""));
                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xia:
                // Encodes the answer as 1-based right-side indexes joined by '*', in the order
                // OrderSortUtil gives. For example, right indexes 2, 0, 1 give "3*1*2". The string
                // stays empty when no answer was saved.
                String str = "";
                if (ss.length() > 0) {
                    ArrayList<LinkLineBean> linkLineBeans = new Gson().fromJson(ss, new TypeToken<ArrayList<LinkLineBean>>() {
                    }.getType());
                    if (linkLineBeans != null) {//如果未连线，数据存入的就是空字符串，转化的model类就是空的，所以才判断为null
                        Collections.sort(linkLineBeans, new OrderSortUtil());
                        for (int i = 0; i < linkLineBeans.size(); i++) {
                            String da = linkLineBeans.get(i).getRightIndex() + 1 + "";
                            str = str + da + "*";
                        }
                        str = str.substring(0, str.length() - 1).toString();
                    }

                }else {
                    // If no choice was made in this session, the answer stored for this question
                    // is used, for example one saved on an earlier visit.
                    String s = BaseApplication.getWORKLine().getString("ss" + dataBean.getId(), "");
                    ArrayList<LinkLineBean> linkLineBeans = new Gson().fromJson(s, new TypeToken<ArrayList<LinkLineBean>>() {
                    }.getType());
                    if (linkLineBeans != null) {//如果未连线，数据存入的就是空字符串，转化的model类就是空的，所以才判断为null
                        Collections.sort(linkLineBeans, new OrderSortUtil());
                        for (int i = 0; i < linkLineBeans.size(); i++) {
                            String da = linkLineBeans.get(i).getRightIndex() + 1 + "";
                            str = str + da + "*";
                        }
                        str = str.substring(0, str.length() - 1).toString();
                    }
                }

                stopPlayer();
                // The shared flag lets only one next request through. It is cleared here, so
                // something else must set it true again before another tap posts anything.
                if (HomeWorkActivity.isRequest) {
                    HomeWorkActivity.isRequest = false;
                    EventBus.getDefault().postSticky(new IdBean(grade + 1,str,""));//向Activity发送下一题的页码

                }

                break;
            case R.id.qiuzhu:
                // The help request carries the question id and the stored token, which is null if
                // none was saved.
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()),BaseApplication.getUser_2().getString("Token",null)));
                break;
        }
    }

    /**
     * Sticky and on the main thread: the last posted question arrives even if it was posted before
     * registering. Each type 3 delivery releases the previous MediaPlayer and creates a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBeans) {
        // Events for other question types are ignored, so the current player and views stay as
        // they are.
        if (dataBeans.getType() != 3) {
            return;
        }
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Each question gets a fresh player, and mPrepared becomes true only in its prepared
        // callback.
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;
        mMediaPlayer.setOnPreparedListener(mp -> mPrepared = true);
        if (dataBeans.getVoiceUrl().length() > 1) {
            // The last three characters decide the media type: "mp3" goes to the player, and
            // anything else is loaded as an image.
            String vile = dataBeans.getVoiceUrl().substring(dataBeans.getVoiceUrl().length() - 3, dataBeans.getVoiceUrl().length() + 0);
            if ("mp3".equals(vile)) {
                // The audio controls are shown only for mp3. If setDataSource fails, mPrepared
                // stays false and play shows the toast.
                video.setVisibility(View.VISIBLE);
                try {
                    mMediaPlayer.setDataSource(dataBeans.getVoiceUrl());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {
                // Images bypass Glide's memory and disk caches, so each load fetches the URL
                // again.
                Glide.with(getContext())
                        .load(dataBeans.getVoiceUrl())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }


        }
        if (dataBeans.getType() == 3) {
            this.dataBean = dataBeans;
            grade = dataBeans.getGrade();
            // Removes the placeholders <image0> through <image5>, then any ",,". For example,
            // "x,<image1>,y" becomes "x,,y" and then "xy".
            String s = dataBeans.getWorkTxet().replace("<image0>", "")
                    .replace("<image1>", "")
                    .replace("<image2>", "")
                    .replace("<image3>", "")
                    .replace("<image4>", "")
                    .replace("<image5>", "").replace(",,",
                            "");
            textwork.setText(s + " ");
            // The counter is shown 1-based: grade 0 with 5 types gives "1/5".
            size.setText(dataBeans.getGrade() + 1 + "/" + dataBeans.getTypes());
            nameWork.setText(dataBeans.getName());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new adapter is made for each question; its click callback forwards the left and
            // right lists to DrawView.
            WAdapter wAdapter = new WAdapter(getActivity());
            recyclerView.setAdapter(wAdapter);
            TionWrokBean.DataBean.ListBeanX data = dataBeans;
            String text = data.getWorkTxet();
            // Link lines are set up only when the left list has at least two items.
            if (data.getList() != null && data.getList().size() > 1) {

                List<TionWrokBean.DataBean.ListBeanX.ListBean> list = data.getList();
                List<TionWrokBean.DataBean.ListBeanX.List1Bean> list1 = data.getList1();
//                list是显示在屏幕左侧的数据，list1是显示在屏幕右侧的数据
                linkLineView.setData(list, list1);
                String sm = BaseApplication.getWORKLine().getString("ss" + data.getId(), "");
                // A saved answer longer than one character is parsed and drawn back onto the view.
                if (sm.length() > 1) {
                    ArrayList<LinkLineBean> linkLineBeans = new Gson().fromJson(sm, new TypeToken<ArrayList<LinkLineBean>>() {
                    }.getType());
                    linkLineView.justShowResult(linkLineBeans, list, list1);//回填历史数据到linkLineView里了
                }
            }
            // Each result the link line view reports is saved at once, so both ss and the stored
            // copy follow the latest choice.
            linkLineView.setOnChoiceResultListener((isAllRight, jsons) -> {
                saveAnswer(data, isAllRight, jsons);
            });
            wAdapter.setonClickLiener(new WAdapter.setonclick() {
                @Override
                public void onclick(List<Bean> leftContent, List<Bean> rightContent) {
                    left = leftContent;
                    right = rightContent;
                    DrawView.setData(left, right);
                }


            });


        }

    }

    /**
     * Prepares the player synchronously on the calling thread. An IOException is only printed, and
     * mPrepared is left unchanged.
     */
    public void start() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void setData(String token, String id) {
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        // On success the response is parsed as HelpBean and recyclerView2's adapter is replaced
        // with its list. Failures are ignored, so the next tick simply tries again.
        SwlwctWorkHelpPresenter swlwctWorkHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                HelpBean helpBean = new Gson().fromJson(data, HelpBean.class);
                List<HelpBean.DataBean> list = helpBean.getData();
                recyclerView2.setAdapter(new HelpAdapter(getActivity(), list));
            }

            @Override
            public void fail(ApiException error, Object... args) {

            }
        });

        // Cancels any earlier polling loop so that repeated calls do not stack requests.
        if (mHelpTimer != null) {
            mHelpTimer.cancel();
        }
        // A daemon timer, so its thread does not keep the process alive.
        Timer timer = new Timer(true);
        mHelpTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Each tick sends workId and userToken as JSON encrypted with AesUtils. Encryption
                // or request errors are printed, and polling continues.
                Map<String, String> map = new HashMap<>();
                map.put("workId", id);
                map.put("userToken", token);
                try {
                    swlwctWorkHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The first request goes out after 3 seconds, then every 3 seconds, until mHelpTimer is
        // cancelled here on a later call or in onDestroy.
        timer.schedule(task, 3000, 3000);
    }

}
