/*
 * Shows one saved homework question so the user can review and resubmit it, then sends the
 * corrected answer to the server. initView reads the "data" and "rights" intent extras, shows the
 * correct-answer text, prepares the question's voice clip and builds the answer inputs. Questions
 * with coordinates get fields drawn over the question image by a FloatingManager; the others get
 * fill-in-the-blank rows in which underscore runs become EditTexts. Both kinds of input are
 * pre-filled from, and submitted as, a "*"-separated string with "null" for empty fields. A
 * Timer-driven Handler animates the speaker icon while audio plays, and a help popup polls for
 * help entries every 3 seconds until it is dismissed.
 */
package garlavan.com.diandu.activity.wrong.activity;

import android.content.Intent;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import garlavan.com.diandu.activity.homework.view.FlowLayout;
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
import garlavan.com.diandu.utils.FloatingManager;
import garlavan.com.diandu.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields bound by ButterKnife are set only after initView calls ButterKnife.bind, so no view field
 * can be used before that call.
 */
public class TowActivity extends BaseActivity {
    @BindView(R.id.yus)
    public ImageView yu;
    @BindView(R.id.images)
    public ImageView images;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.nameWork1)
    public TextView nameWork1;
    @BindView(R.id.zqda)
    public TextView zqda;
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.yins)
    public ImageView yin;
    @BindView(R.id.relative)
    public RelativeLayout relative;
    @BindView(R.id.lin)
    public LinearLayout lin;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.linear_zqda)
    public LinearLayout linear_zqda;
    @BindView(R.id.fillText)
    public LinearLayout fillline;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.returns)
    public ImageView returns;
    @BindView(R.id.recyclerViews)
    public RecyclerView recyclerViews;
    /**
     * Created in initView and released in destoryData; the click handlers, onPause, CallBack and
     * the animation task all use it between those two calls.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Reused for every submit request and cleared before it is filled.
     */
    public Map<String, String> map = new HashMap<>();
    private LigatrureBean.DataBean list;
    private PopupWindow popupWindow;
    private GroupPresenterPresenter presenter;
    private View contentView;
    /**
     * Holds the blank fields in the order they were built, line by line and left to right, so
     * index i matches the i-th "*"-separated piece of an answer string.
     */
    private ArrayList<EditText> filllist = new ArrayList<>();
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Current animation frame, kept as a field so it carries on from its last value on the next
     * play; it cycles 1 -> 2 -> 0 -> 1 while audio plays.
     */
    public int index = 1;
    /**
     * Only the newest handler animates; playAudioAnimation resets the previous one's icon before
     * replacing it.
     */
    public AudioAnimationHandler audioAnimationHandler = null;
    /**
     * A non-empty value selects the image-overlay answer mode in both initView and the submit
     * button.
     */
    private String coordinates;
    private int[] position;//图片获取的坐标
    /**
     * Pixel width of the question image bitmap, set once Glide has decoded it.
     */
    private int width;
    /**
     * Stays null until the question bitmap has loaded, so submitting earlier collects no overlay
     * answers.
     */
    private FloatingManager manager;
    private String[] strings;


    /**
     * 开始播放声音的动画
     */
    private void playAudioAnimation(final ImageView imageView) {
        // Cancels any earlier animation so two timers never send frames to the icon at once.
        stopTimer();
        final Timer timer = new Timer();
        mTimer = timer;
        // Sending what = 3 hits the handler's default branch, which puts the resting icon back on
        // the image the old handler was animating.
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }
        // The handler is built on the thread that calls this method (the click handler's thread),
        // so messages sent from the Timer thread run handleMessage there, where the ImageView can
        // be changed.
        audioAnimationHandler = new AudioAnimationHandler(imageView);

        mTimerTask = new TimerTask() {
            // The first tick runs at once, possibly before mMediaPlayer.start() is called; this
            // flag keeps the task from cancelling itself until playback has been seen at least
            // once.
            private boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Starting from index 1 the frames go 2, 0, 1, 2 ...; 2 falls to the handler's
                    // default, so the three icons take turns.
                    index = (index + 1) % 3;
                    Message message = new Message();
                    message.what = index;
                    audioAnimationHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    audioAnimationHandler.sendMessage(message);
                    // After playback stops, the icon is reset and both the task and its own timer
                    // are cancelled; before playback starts the task keeps polling.
                    if (hasPlayed) {
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };
        // Fires immediately and then every 500 ms on the Timer's background thread.
        mTimer.schedule(mTimerTask, 0, 500);
    }


    /**
     * 提示
     */
    private void showPopwindow(String id) {
        // Each call inflates a new popup view and replaces the popupWindow and contentView fields.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_help, null);

        TextView textView = contentView.findViewById(R.id.text_shou);
        final RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The popup fills the whole screen and is focusable and outside-touchable, so a tap
        // outside it or a back press can dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


        //3s请求一次数据
        final SwlwctWorkHelpPresenter swlwctWorkHelpPresenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                // Each successful poll builds a new HelpAdapter from the response, replacing the
                // list shown in the popup; failed polls are ignored and polling continues.
                HelpBean bean = new Gson().fromJson(data, HelpBean.class);
                List<HelpBean.DataBean> list1 = bean.getData();
                HelpAdapter adapter = new HelpAdapter(TowActivity.this, list1);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        // Runs on the timer thread, sending the work id and the stored user token as JSON
        // encrypted by AesUtils.Encrypt; any exception from encryption or the request is only
        // printed.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("workId", id);
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    swlwctWorkHelpPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon timer, also kept in helpTimer so destoryData can cancel it if the activity ends
        // while the popup is still open.
        Timer timer = helpTimer = new Timer(true);
        // Dismissing the popup stops the polling; a later call starts a new timer and overwrites
        // helpTimer.
        popupWindow.setOnDismissListener(timer::cancel);
        //每3秒执行一次
        timer.schedule(timerTask, 3000, 3000);
        // The close text dismisses the popup, which also triggers the dismiss listener above.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Maps message codes to speaker frames: 0 and 1 pick the first two frames, and any other code,
     * including 2 and the stop code 3, shows the third, resting frame.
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
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
                    break;
            }
        }
    }

    /**
     * The null checks make this a no-op when nothing is running. The timer task itself cancels
     * only its own timer.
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
        return R.layout.activity_wrang_tow;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched below.
        ButterKnife.bind(this);
        // Submit results come back through CallBack, which finishes the activity on success or
        // failure.
        presenter = new GroupPresenterPresenter(new CallBack());
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String rights = intent.getStringExtra("rights");
        // The question arrives as JSON in the "data" extra; getData() yields the work definition
        // (getHzWork) and the user's previous attempt (getHzUserWork).
        LigatrureBean bean = new Gson().fromJson(data, LigatrureBean.class);
        list = bean.getData();
        TextView textView1 = new TextView(this);
        String hzWorkAnswer = list.getHzWork().getWorkAnswer();
        // The "<image0>" to "<image2>" placeholders are removed so only the answer text is shown.
        textView1.setText(hzWorkAnswer.replace("<image0>", "").replace("<image1>", "").replace("<image2>", ""));
        textView1.setTextColor(Color.parseColor("#1D1D1D"));
        // spToPx already turns 6 sp into pixels, so the size is set in PX to avoid scaling twice;
        // with a scaled density of 3.0 that gives 18 px.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(6));
        linear_zqda.addView(textView1);
        // When rights is "0" the help button and correct answer are hidden and the submit button
        // stays; any other value hides only the submit button.
        if (rights.equals("0")) {
            qiuzhu.setVisibility(View.GONE);
            linear_zqda.setVisibility(View.GONE);
            zqda.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }
        mMediaPlayer = new MediaPlayer();
        // Audio is set up only when the voice URL is longer than one character; otherwise the
        // voice area keeps its layout visibility and the player is never given a source.
        if (list.getHzWork().getVoiceUrl().length() > 1) {
            video.setVisibility(View.VISIBLE);
            try {
                mMediaPlayer.setDataSource(list.getHzWork().getVoiceUrl());
                // prepare() is synchronous, so this call blocks the UI thread until the source is
                // ready; an IOException is only printed.
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        nameWork.setText(list.getHzWork().getName().replace("<image0>", "").replace("<image1>", "").replace("<image2>", ""));

        //获取用户提交的答案
        final String answer = list.getHzUserWork().getAnswer();
        coordinates = list.getHzWork().getCoordinates();
        // Non-empty coordinates select the overlay mode: the fill-in rows and the list are hidden
        // and the question image is shown.
        if (coordinates.length() > 0) {
            fillline.setVisibility(View.GONE);
            recyclerViews.setVisibility(View.GONE);
            images.setVisibility(View.VISIBLE);


            final int widthp = getWindowManager().getDefaultDisplay().getWidth();
            // Runs of two or three spaces are collapsed before splitting on a single space, so "10
            // 20   30" becomes ["10", "20", "30"].
            final String[] arr = coordinates.replace("   ", " ").replace("  ", " ").split("\\ ");
            nameWork1.setText(list.getHzWork().getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", ""));
            // Only the first picture of the work's list is used as the canvas for the overlay.
            Glide.with(this).load(list.getHzWork().getList().get(0).getUrl()).into(images);


            // A background thread waits before reading view positions so the layout pass has time
            // to run; the tops read below would be zero before layout.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    position = new int[2];
                    images.getLocationOnScreen(position);
                    System.out.println("getLocationInWindow:" + position[0] + "," + position[1]);
                    int linTop = lin.getTop();
                    int relativeTop = relative.getTop();
                    int imagesTop = images.getTop();
                    // The image's vertical offset is the sum of the tops of lin, relative and
                    // images; the screen position read above is only printed.
                    final int top = linTop + imagesTop + relativeTop;
                    Log.e("aaaaaaaaaaa", linTop + "=====" + imagesTop + "=====" + top);
                    // The same image is loaded again as a Bitmap to learn its real pixel width.
                    Glide.with(TowActivity.this).asBitmap().load(list.getHzWork().getList().get(0).getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @androidx.annotation.Nullable Transition<? super Bitmap> transition) {
                            width = resource.getWidth();
                            resource.getHeight();
                            // Scale from bitmap pixels to screen width: a 540 px wide bitmap on a
                            // 1080 px screen gives 2.0, which FloatingManager receives together
                            // with the coordinate tokens.
                            final float scaleWidth = ((float) widthp) / width;
                            images.setMaxWidth(widthp);

                            FloatingManager.Builder builder = new FloatingManager.Builder();
                            builder.setAnchorView(images);
                            manager = builder.build();
                            // showCenterView creates views, so it is posted to the UI thread;
                            // manager becomes non-null here, which enables overlay submission.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    manager.showCenterView(answer, scaleWidth, arr, top);
                                }
                            });
                        }

                    });
                }
            }.start();
            Log.e("aaaaa", images.getY() + "=====" + images.getRotationY() + "======" + images.getPivotY());
        } else {


            // Placeholders "<image0>" to "<image3>" are stripped and each text line becomes one
            // row of the fill-in area.
            String [] worktxt=list.getHzWork().getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").split("\n");

            for (int i = 0; i < worktxt.length; i++) {
                // A line with no underscore is shown as plain text; any underscore turns it into a
                // FlowLayout row with blanks.
                if (worktxt[i].indexOf("_") == -1) {
                    TextView textView = new TextView(this);
                    textView.setText(worktxt[i]);
                    fillline.addView(textView);
                } else {
                    View view = View.inflate(this, R.layout.line_layout, null);
                    FlowLayout flowLayout = view.findViewById(R.id.lina);
                    // Runs of 2 to 9 underscores are replaced, longest first, by a single "_", so
                    // splitting on "_" gives the text between blanks; "a__b___c" gives ["a", "b",
                    // "c"].
                    String[] strings = worktxt[i].replace("_________", "_").replace("________", "_").replace("_______", "_").replace("______", "_").replace("_____", "_").replace("____", "_").replace("___", "_").replace("__", "_").split("_");
                    // Stores the original length of each underscore run in order, used to size the
                    // matching blank.
                    final ArrayList<Integer> indexList = new ArrayList<>();
                    // The last character decides whether the line ends with a blank, because split
                    // drops trailing empty strings: "a_b_" splits to ["a", "b"].
                    String substring = worktxt[i].substring(worktxt[i].length() - 1);
                    try {
                        Matcher m = Pattern.compile("_+").matcher(worktxt[i]);
                        while (m.find()) {
                            indexList.add(m.group().length());
                        }
                    } catch (Exception e) {

                    }
                    // An empty array only happens when the line consists of underscores alone,
                    // such as "____"; that case is handled by the else branch below.
                    if (strings.length > 0) {

                        for (int j = 0; j < strings.length; j++) {

                            if (strings[j].indexOf("_") == -1) {
                                // Each character becomes its own TextView so the FlowLayout can
                                // wrap the line between any two characters.
                                String[] childstr = strings[j].split("");
                                for (int k = 0; k < childstr.length; k++) {

                                    final TextView textview = new TextView(view.getContext());
                                    if (k == 0) {
                                        textview.setText(childstr[k]);

                                    } else {
                                        textview.setText(childstr[k]);
                                    }
                                    flowLayout.addView(textview);

                                }
                                // If the line ends with text, blanks go between segments only, so
                                // "a_b_c" becomes a [ ] b [ ] c.
                                if (substring.indexOf("_") == -1) {

                                    if (j < strings.length - 1) {
                                        TextView edittext = new EditText(view.getContext());
                                        edittext.setBackground(view.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                        edittext.setTextColor(Color.BLACK);
                                        edittext.setCursorVisible(true);
                                        edittext.setTextSize(14);
                                        edittext.setWidth(130);
                                        // Picks the run length for blank j: width is 30 px per
                                        // original underscore with a floor of 130 px, so a run of
                                        // 3 gives 130 and a run of 6 gives 180.
                                        for (int k = 0; k < indexList.size(); k++) {
                                            if (j == k) {
                                                if (indexList.get(k) * 30 < 130) {
                                                    edittext.setWidth(130);
                                                } else {
                                                    edittext.setWidth(indexList.get(k) * 30);

                                                }
                                            }
                                        }

                                        edittext.setSingleLine(true);
                                        edittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                        edittext.setPadding(0, 0, 0, 0);
                                        edittext.setGravity(Gravity.CENTER);
                                        flowLayout.addView(edittext);
                                        filllist.add((EditText) edittext);
                                    }
                                } else {
                                    // If the line ends with a blank, every segment is followed by
                                    // one, so "a_b_" becomes a [ ] b [ ].
                                    TextView edittext = new EditText(view.getContext());
                                    edittext.setBackground(view.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                    edittext.setTextColor(Color.BLACK);
                                    edittext.setCursorVisible(true);
                                    edittext.setTextSize(14);
                                    edittext.setWidth(130);
                                    for (int k = 0; k < indexList.size(); k++) {
                                        if (j == k) {
                                            if (indexList.get(k) * 30 < 130) {
                                                edittext.setWidth(130);
                                            } else {
                                                edittext.setWidth(indexList.get(k) * 30);

                                            }
                                        }
                                    }

                                    edittext.setSingleLine(true);
                                    edittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    edittext.setPadding(0, 0, 0, 0);
                                    edittext.setGravity(Gravity.CENTER);
                                    flowLayout.addView(edittext);
                                    filllist.add((EditText) edittext);
                                }

                            } else {
                                String[] childstr = strings[j].split("");
                                for (int k = 0; k < childstr.length; k++) {

                                    final TextView textview = new TextView(view.getContext());
                                    if (k == 0) {
                                        textview.setText(childstr[k]);

                                    } else {
                                        textview.setText(childstr[k]);
                                    }
                                    flowLayout.addView(textview);

                                }
                            }
                        }
                    } else {
                        // For an underscore-only line a single blank is made, sized from the last
                        // run recorded in indexList.
                        if (worktxt[i].indexOf("_") == -1) {
                            final TextView textview = new TextView(view.getContext());
                            textview.setText(worktxt[i]);
                            flowLayout.addView(textview);
                        } else {
                            EditText edittext = new EditText(view.getContext());
                            edittext.setBackground(view.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                            edittext.setTextColor(Color.BLACK);
                            edittext.setCursorVisible(true);
                            edittext.setTextSize(14);
                            edittext.setWidth(130);
                            if (indexList.get(indexList.size() - 1) * 30 < 130) {
                                edittext.setWidth(130);
                            } else {
                                edittext.setWidth(indexList.get(indexList.size() - 1) * 30);

                            }
                            edittext.setSingleLine(true);
                            edittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            edittext.setPadding(0, 0, 0, 0);
                            edittext.setGravity(Gravity.CENTER);
                            flowLayout.addView(edittext);
                            filllist.add((EditText) edittext);
                        }
                    }
                    fillline.addView(view);
                }
            }


            // Pre-fills the blanks from the previous answer: piece i of the "*"-separated string
            // goes to blank i, "null" is shown as empty, and pieces beyond the number of blanks
            // are dropped.
            if (list.getHzUserWork() != null) {
                if (list.getHzUserWork().getAnswer() != null) {
                    String[] split = list.getHzUserWork().getAnswer().split("\\*");
                    for (int i = 0; i < split.length; i++) {
                        for (int y = 0; y < filllist.size(); y++) {
                            if (y == i) {
                                filllist.get(y).setText(split[i].replace("null", ""));
                            }
                        }
                    }
                }
            }
            // The local list shadows the field, which is why the field is reached through
            // this.list.
            List<LigatrureBean.DataBean.HzWorkBean.ListBean> list = this.list.getHzWork().getList();
            TowAdapter adapter = new TowAdapter(this, list);
            recyclerViews.setLayoutManager(new LinearLayoutManager(this));
            recyclerViews.setAdapter(adapter);
        }

    }

    /**
     * Holds the most recent help-poll timer so destoryData can stop it.
     */
    private Timer helpTimer;

    @Override
    public void destoryData() {
        // The help timer is cancelled here as well as on popup dismissal, in case the activity
        // ends with the popup still open.
        if (helpTimer != null) {
            helpTimer.cancel();
        }
        // The animation timer is stopped before the player is released because its task calls
        // mMediaPlayer.isPlaying() every 500 ms.
        stopTimer();
        mMediaPlayer.release();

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

    @OnClick({R.id.yus, R.id.yins, R.id.button, R.id.qiuzhu, R.id.returns})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.yus:
                // Both speaker views animate the same icon (yin) and start playback; the animation
                // is started first so its task can tell the moment playback begins.
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
            case R.id.yins:
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
            case R.id.button:

                // Answers are encoded as one string: each field's trimmed text, or "null" when
                // empty, joined by "*".
                String jieguo = "";
                if (coordinates.length() > 0) {

                    // If the overlay has not been built yet, no text is collected and the empty
                    // check below stops the submit.
                    ArrayList<String> text = manager != null ? manager.getText() : null;
                    if (text != null) {
                        for (int i = 0; i < text.size(); i++) {
                            if (text.get(i).trim().length() > 0) {
                                // Fields ["3", "", " x "] build "3*null*x*", which becomes
                                // "3*null*x" after the trailing separator is removed below.
                                jieguo += text.get(i).trim() + "*";
                            } else {
                                jieguo += "null" + "*";
                            }
                        }
                    }

                    if (jieguo.length() > 0) {
                        // Drops the trailing "*" and removes every space left inside the answers.
                        jieguo = jieguo.substring(0, jieguo.length() - 1).replace(" ", "");
                    }
                } else {
                    // Fill-in mode walks the blanks in build order, matching the order used for
                    // pre-filling.
                    for (int i = 0; i < filllist.size(); i++) {
                        String trim = filllist.get(i).getText().toString().trim();
                        if (trim.length() > 0) {
                            String replace = trim.replace(" ", "");
                            jieguo += replace;
                        } else {
                            jieguo += "null";
                        }
                        jieguo += "*";
                    }

                    // Drops the trailing "*" separator.
                    if (jieguo.length() > 1) {
                        jieguo = jieguo.substring(0, jieguo.length() - 1);
                    }
                    // Full-width (U+3000) and ASCII spaces are removed from the whole encoded
                    // answer.
                    jieguo = jieguo.replace("\u3000", "").replace(" ", "");
                }
                // Any field, even an empty one, adds "null", so this only triggers when there are
                // no fields at all.
                if (jieguo.length() == 0) {
                    ToastUtils.showToast(this, "请输入内容");
                    return;
                }
                // The request carries the user token, the previous attempt's id, the work id and
                // the encoded answer, sent as AES-encrypted JSON.
                map.clear();
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", list.getHzUserWork().getId() + "");
                map.put("workId", list.getHzWork().getId() + "");
                map.put("answer", jieguo);
                try {
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.qiuzhu:
                showPopwindow(String.valueOf(list.getHzWork().getId()));
                break;
            case R.id.returns:
                finish();
                break;
        }
    }

    /**
     * Both outcomes show a toast, stop playback and close the screen, so the user never stays on
     * this screen after a submit.
     */
    public class CallBack implements DataCall<String> {
        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            ToastUtils.showToast(TowActivity.this, "订正完成！");
            // stop() is skipped once the activity is destroyed, the point after which the player
            // may already be released by destoryData.
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            ToastUtils.showToast(TowActivity.this, "订正失败！");
            if (!isDestroyed()) mMediaPlayer.stop();
            finish();
        }
    }

    public int spToPx(int sp) {
        // Uses the display's scaled density and truncates: with a scaled density of 2.0, 6 sp
        // gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.getResources().getDisplayMetrics());
    }

}
