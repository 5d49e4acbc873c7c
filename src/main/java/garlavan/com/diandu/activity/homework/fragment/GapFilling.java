/*
 * Shows one fill-in-the-blank homework item and reports its answers through EventBus. A sticky
 * item of type 2 reaches setData on the main thread and builds the page. Text lines with
 * underscore runs become rows of single-character labels with an EditText for each run, and image
 * items get EditTexts overlaid at scaled x,y,w,h boxes. Any saved answer string (parts joined by
 * "*", empty parts written as "null") is put back into the boxes, and the click handler reads them
 * in the same order, joins them the same way and posts a sticky IdBean for grade + 1. A
 * MediaPlayer for the item's voice URL is prepared asynchronously, and while it plays a Timer
 * drives a three-frame speaker animation through a main-thread Handler.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.view.FlowLayout;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets its content from the sticky event handled by setData, which can only arrive after the
 * EventBus registration done in initView.
 */
public class GapFilling extends BaseFragment {
    @BindView(R.id.returns)
    public ImageView returns;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.fillline)
    public LinearLayout fillline;
    @BindView(R.id.nameWork1)
    public TextView nameWork1;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.nameWork)
    public TextView nameWork;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.yin)
    public ImageView yin;
    @BindView(R.id.yu)
    public ImageView yu;
    public TionWrokBean.DataBean.ListBeanX dataBean;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public Map<String, String> map = new HashMap<>();
    /**
     * Zero-based position of the shown item, copied from the event. It is static, so every
     * GapFilling instance reads and writes the same value; the answer post uses grade + 1 and the
     * other post uses grade − 1.
     */
    public static int grade;
    private int[] position;
    /**
     * One list per image row, filled with an empty string for every overlaid box once that row's
     * bitmap has loaded; its indexes follow the order rows are added to linear.
     */
    public ArrayList<ArrayList<String>> list = new ArrayList<>();
    private int width;
    /**
     * Blanks built from underscore runs in the text, in reading order; saved answers are restored
     * into them by index and read back in the same order when answers are posted.
     */
    private ArrayList<EditText> filllist = new ArrayList<>();
    public MediaPlayer mMediaPlayer;
    /**
     * Set true only from onPrepared and reset whenever a new player is created, so stopPlayer
     * never pauses or seeks a player that is still preparing.
     */
    private boolean isPrepared = false;
    /**
     * Timer and task of the running speaker animation; stopTimer cancels both and nulls them so a
     * new animation never overlaps an old one.
     */
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Current animation frame, 0 to 2 once the timer has advanced it; it is kept between
     * playbacks, so a new animation continues from the last frame shown.
     */
    public int index = 1;
    public AudioAnimationHandler audioAnimationHandler = null;
    private int currentPage;
    private int pageCount;
    private int screenWidth;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that calls
     * playAudioAnimation, normally the main thread, so the timer thread changes the ImageView only
     * by sending messages here.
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
            // what 0 and 1 pick the first two frames; any other value, including 2 and the reset
            // value 3, shows the third frame.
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
     * 开启一个播放动画的定时器
     */
    private void playAudioAnimation(ImageView imageView) {
        // Cancels any earlier animation first, so only one timer posts frames at a time.
        stopTimer();
        final Timer timer = new Timer();
        mTimer = timer;
        // The earlier handler may point at another ImageView; sending it 3 resets that view to the
        // third frame before the handler is replaced.
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }

        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {

            boolean hasPlayed;

            {
                hasPlayed = false;
            }

            @Override
            public void run() {
                // Runs on the Timer's own thread every 500 ms. While playing, index steps 1 → 2 →
                // 0 → 1, shown as the third, first and second frames.
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    index = (index + 1) % 3;
                    Message message = new Message();
                    message.what = index;
                    audioAnimationHandler.sendMessage(message);
                } else {
                    // When not playing the icon rests on the third frame. hasPlayed keeps the
                    // timer alive through ticks before playback has begun; once a play has been
                    // seen, the first non-playing tick ends the animation.
                    Message message = new Message();
                    message.what = 3;
                    audioAnimationHandler.sendMessage(message);
                    if (hasPlayed) {
                        // 播放结束后停止定时器
                        timer.cancel();
                    }
                }
            }
        };

        // 立即开始，每500毫秒切换一帧
        timer.schedule(mTimerTask, 0, 500);
    }

    /**
     * 停止动画播放的定时器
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
        EventBus.getDefault().register(this);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The memory cache is cleared on the main thread, as Glide requires, while the disk cache
        // goes to a worker thread.
        final Glide glide = Glide.get(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();//调用此方法必须要在子线程里面实现
            }
        }).start();
        glide.clearMemory();
        // The timer is stopped before the player is released and nulled, so the task no longer
        // calls isPlaying on it.
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    // Pausing and rewinding keeps the player prepared, so a tap plays it from the beginning.
    private void stopPlayer() {
        // Guarded by isPrepared because pausing or seeking a MediaPlayer that has not finished
        // preparing puts it into its error state.
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is paused and rewound whenever the fragment leaves the foreground.
        stopPlayer();
    }

    @OnClick({R.id.xia, R.id.returns, R.id.shang, R.id.qiuzhu, R.id.yu, R.id.yin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returns:
                getActivity().finish();
                break;
            case R.id.xia:

                // Audio is stopped before the answers are collected and posted.
                stopPlayer();
                String content = "";
                // A non-empty coordinate string means the blanks are the boxes overlaid on images,
                // so answers are read from each image row; otherwise they come from filllist.
                if (dataBean.getCoordinates().length() > 0) {
                    for (int i = 0; i < linear.getChildCount(); i++) {
                        // Child 0 of each row layout is skipped and every later child is cast to
                        // EditText, so that layout must hold exactly one view before
                        // onResourceReady appends the boxes. An empty box is written as "null" so
                        // box positions survive the "*" split when answers are restored.
                        RelativeLayout relativeLayout = linear.getChildAt(i).findViewById(R.id.layout);
                        for (int j = 0; j < relativeLayout.getChildCount(); j++) {
                            if (j > 0) {
                                String trim = ((EditText) relativeLayout.getChildAt(j)).getText().toString().trim();
                                if (trim.length() > 0) {
                                    content += trim;
                                } else {
                                    content += "null";
                                }
                                content += "*";
                            }
                        }
                    }
                    // Drops the trailing "*". Example: answers "cat", "", "dog" give
                    // "cat*null*dog*" → "cat*null*dog". With no boxes the content stays "".
                    if (content.length() > 1) {
                        content = content.substring(0, content.length() - 1);
                    }
                    // Posted only while HomeWorkActivity.isRequest is true; clearing it first
                    // makes repeated taps post nothing until the flag is set true again.
                    IdBean idBean = new IdBean(grade + 1, content, "2");
                    if (HomeWorkActivity.isRequest) {
                        HomeWorkActivity.isRequest = false;
                        EventBus.getDefault().postSticky(idBean);
                    }
                } else {
                    // Each blank loses all ASCII spaces, and a blank that is empty or holds only
                    // spaces becomes "null". Example: "a b" and "  " give "ab*null*", then
                    // "ab*null" once the trailing "*" is dropped.
                    for (int i = 0; i < filllist.size(); i++) {
                        String trim = filllist.get(i).getText().toString();
                        if (trim.replace(" ", "").length() > 0) {
                            content += trim.replace(" ", "");
                        } else {
                            content += "null";
                        }
                        content += "*";
                    }
                    if (content.length() > 1) {
                        content = content.substring(0, content.length() - 1);
                    }
                    // Also strips full-width spaces, which the per-blank test does not count as
                    // empty, so a blank holding only full-width spaces ends up as an empty part
                    // rather than "null".
                    content = content.replace("　", "").replace(" ", "");
                    IdBean idBean = new IdBean(grade + 1, content, "2");
                    if (HomeWorkActivity.isRequest) {
                        HomeWorkActivity.isRequest = false;
                        EventBus.getDefault().postSticky(idBean);
                    }
                }


                break;
            case R.id.shang:

                // grade − 1 > −1 holds only for grade ≥ 1; at grade 0 a toast is shown and nothing
                // is posted. The image rows are cleared before the event for grade − 1 is posted,
                // with no answers attached.
                if ((grade - 1) > -1) {
                    stopPlayer();
                    linear.removeAllViews();
                    IdBean idBean = new IdBean(grade - 1, null, "");
                    EventBus.getDefault().postSticky(idBean);
                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.qiuzhu:
                // Posts the item id as a string together with the stored token, which is null if
                // no "Token" entry is saved.
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()), BaseApplication.getUser_2().getString("Token", null)));
                break;
            case R.id.yu:
            // Both icons animate the yin view and start the player; because stopPlayer rewinds to
            // 0, a play after a pause starts from the beginning.
            case R.id.yin:
                playAudioAnimation(yin);
                mMediaPlayer.start();
                break;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBean) {
        // Items of any type other than 2 are ignored and leave the current page unchanged.
        if (dataBean.getType() == 2) {
            this.dataBean = dataBean;
            // The old player is released, with its animation timer stopped first, before a new one
            // replaces it; isPrepared is reset so stopPlayer leaves the new player alone until
            // onPrepared runs.
            if (mMediaPlayer != null) {
                stopTimer();
                mMediaPlayer.release();
            }
            isPrepared = false;
            mMediaPlayer = new MediaPlayer();
            currentPage = dataBean.getGrade() + 1;
            pageCount = dataBean.getTypes();
            // The page label is one-based: grade 0 with 5 items shows "1/5".
            size.setText((dataBean.getGrade() + 1) + "/" + dataBean.getTypes());
            grade = dataBean.getGrade();
            nameWork.setText(dataBean.getName());
            // Screen width in pixels; each image box is scaled by this width divided by the
            // bitmap's width.
            int widthp = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // The audio control is shown only for a voice URL longer than one character, once
            // `prepareAsync()` has loaded the source off the main thread.
            if (dataBean.getVoiceUrl().length() > 1) {
                try {
                    mMediaPlayer.setDataSource(dataBean.getVoiceUrl());
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isPrepared = true;
                            video.setVisibility(View.VISIBLE);
                        }
                    });
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed data source the control is hidden and the page is still built
                    // without audio.
                    video.setVisibility(View.GONE);
                }
            }
            // Runs of two to four spaces collapse to one before splitting, so "a,b,c,d   e,f,g,h"
            // gives two box entries.
            String[] arr = dataBean.getCoordinates().replace("   ", " ").replace("  ", " ").split("\\ ");
            // Removes the placeholders <image0> to <image5> and splits the text into lines; each
            // line becomes one row in fillline.
            String[] strings = dataBean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "").split("\n");
            for (int i = 0; i < strings.length; i++) {
                // A line with no underscore is shown whole as a single TextView.
                if (strings[i].indexOf("_") == -1) {
                    TextView textView = new TextView(getContext());
                    textView.setText(strings[i]);
                    fillline.addView(textView);
                } else {
                    View view1 = View.inflate(getContext(), R.layout.line_layout, null);
                    FlowLayout lina = view1.findViewById(R.id.lina);
                    // Replacements from nine underscores down to two turn every run into one "_",
                    // so the split yields the text between blanks. Example: "I ____ a cat" becomes
                    // "I _ a cat" and splits into "I " and " a cat"; a line made only of
                    // underscores splits into an empty array.
                    String[] split = strings[i].replace("_________", "_").replace("________", "_").replace("_______", "_").replace("______", "_").replace("_____", "_").replace("____", "_").replace("___", "_").replace("__", "_").split("_");
                    ArrayList<Integer> list = new ArrayList<>();
                    // Last character of the line, present because the line holds an underscore; it
                    // tells whether a blank ends the line, since split drops trailing empty
                    // strings and leaves no segment after a final blank.
                    String substring = strings[i].substring(strings[i].length() - 1);
                    try {
                        // Lengths of the underscore runs in order; run j sets the width of blank
                        // j.
                        Pattern pattern = Pattern.compile("_+");
                        Matcher matcher = pattern.matcher(strings[i]);
                        // 记录每段下划线的长度
                        while (matcher.find()) {
                            list.add(matcher.group().length());
                        }
                    } catch (Exception e) {

                    }
                    if (split.length > 0) {
                        for (int j = 0; j < split.length; j++) {
                            if (split[j].indexOf("_") == -1) {
                                // split("") yields single characters, each its own TextView, so
                                // the FlowLayout can wrap the line between any two characters.
                                String[] split2 = split[j].split("");
                                //每一个字符进行创建控件设置内容添加到flowlayoot中
                                for (int f = 0; f < split2.length; f++) {
                                    TextView textView = new TextView(view1.getContext());
                                    if (f == 0) {
                                        textView.setText(split2[f]);
                                    } else {
                                        textView.setText(split2[f]);
                                    }
                                    lina.addView(textView);
                                }
                                // When the line does not end in a blank, a box follows every
                                // segment but the last: "I " gets one, " a cat" does not. When it
                                // does end in a blank, every segment is followed by a box.
                                if (substring.indexOf("_") == -1) {
                                    if (j < split.length - 1) {
                                        EditText text = new EditText(view1.getContext());
                                        text.setBackground(view1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                        text.setTextColor(Color.BLACK);
                                        text.setCursorVisible(true);
                                        text.setTextSize(14);
                                        text.setWidth(130);
                                        for (int f = 0; f < list.size(); f++) {
                                            if (j == f) {
                                                //每个下划线宽30，最少130
                                                if (list.get(f) * 30 < 130) {
                                                    text.setWidth(130);
                                                } else {
                                                    text.setWidth(list.get(f) * 30);
                                                }
                                            }
                                        }
                                        text.setSingleLine(true);
                                        text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                        text.setPadding(0, 0, 0, 0);
                                        text.setGravity(17);
                                        lina.addView(text);
                                        filllist.add(text);
                                    }
                                } else {
                                    EditText text = new EditText(view1.getContext());
                                    text.setBackground(view1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                    text.setTextColor(Color.BLACK);
                                    text.setCursorVisible(true);
                                    text.setTextSize(14);
                                    text.setWidth(130);
                                    for (int f = 0; f < list.size(); f++) {
                                        if (j == f) {
                                            //每个下划线宽30，最少130
                                            if (list.get(f) * 30 < 130) {
                                                text.setWidth(130);
                                            } else {
                                                text.setWidth(list.get(f) * 30);
                                            }
                                        }
                                    }
                                    text.setSingleLine(true);
                                    text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    text.setPadding(0, 0, 0, 0);
                                    text.setGravity(17);
                                    lina.addView(text);
                                    filllist.add(text);
                                }
                            } else {
                                String[] split2 = split[j].split("");
                                //每一个字符进行创建控件设置内容添加到flowlayoot中
                                for (int f = 0; f < split2.length; f++) {
                                    TextView textView = new TextView(view1.getContext());
                                    if (f == 0) {
                                        textView.setText(split2[f]);
                                    } else {
                                        textView.setText(split2[f]);
                                    }
                                    lina.addView(textView);
                                }
                            }

                        }
                    } else {
                        if (strings[i].indexOf("_") == -1) {
                            TextView textView = new TextView(view1.getContext());
                            textView.setText(strings[i]);
                            lina.addView(textView);
                        } else {
                            // Reached for a line made only of underscores; its single blank takes
                            // the width of the last underscore run.
                            EditText text = new EditText(view1.getContext());
                            text.setBackground(view1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                            text.setTextColor(Color.BLACK);
                            text.setCursorVisible(true);
                            text.setTextSize(14);
                            text.setWidth(130);
                            if (list.get(list.size() - 1) * 30 < 130) {
                                text.setWidth(130);
                            } else {
                                text.setWidth(list.get(list.size() - 1) * 30);
                            }
                            text.setSingleLine(true);
                            text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            text.setPadding(0, 0, 0, 0);
                            text.setGravity(17);
                            lina.addView(text);
                            filllist.add(text);
                        }

                    }
                    fillline.addView(view1);
                }
            }
            // Restores saved answers into the text blanks by index, clearing "null" parts.
            // Example: "cat*null*dog" fills three blanks with "cat", "" and "dog"; parts beyond
            // filllist.size() are ignored.
            String[] split1 = dataBean.getString().split("\\*");
            for (int j = 0; j < split1.length; j++) {
                for (int i = 0; i < filllist.size(); i++) {
                    if (i == j) {
                        filllist.get(i).setText(split1[j].replace("null", ""));
                    }
                }
            }
            for (int i = 0; i < dataBean.getList().size(); i++) {
                // One row per image, inflated without attaching and added to linear at the end of
                // the iteration.
                View inflate = getLayoutInflater().inflate(R.layout.tiankong_dan, linear, false);
                RelativeLayout relativeLayout = inflate.findViewById(R.id.layout);
                ImageView images = inflate.findViewById(R.id.images);
                Glide.with(getActivity()).load(dataBean.getList().get(i).getUrl()).dontAnimate().into(images);
                ArrayList<String> strings1 = new ArrayList<>();
                // Added now, before the bitmap arrives, so its index matches this row; the Glide
                // callback fills it later.
                list.add(strings1);
                if (dataBean.getCoordinates().length() > 0) {
                    if (i == 0) {
                        nameWork1.setVisibility(View.VISIBLE);
                        String s = dataBean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                        nameWork1.setText(s + "");
                    }
                    // The location and top are read before the row is attached or laid out; top is
                    // then added to every box's Y.
                    position = new int[2];
                    images.getLocationOnScreen(position);
                    System.out.println("getLocationInWindow:" + position[0] + "," + position[1]);
                    int top = images.getTop();
                    // A second load as a Bitmap supplies the image's pixel width; Glide delivers
                    // it to onResourceReady on the main thread.
                    Glide.with(getActivity()).asBitmap()
                            .load(dataBean.getList().get(i).getUrl()) // resource 可以是图片的URL, 也可以是本地图片的地址等等
                            .into(new SimpleTarget<Bitmap>() {
                                //实现 SimpleTarget ，可以得到加载后的bitmap，也就可以能过bitmap 获得图片的尺寸信息
                                // 重写 onResourceReady 方法，这里的 resource 就是图片的bitmap 类型
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    width = bitmap.getWidth();
                                    bitmap.getHeight();
                                    // Maps image pixels to screen pixels: a 1000-px-wide bitmap on
                                    // a 1080-px screen gives 1.08.
                                    float scale = widthp / (float) width;
                                    images.setMaxWidth(widthp);
                                    int length = arr.length;
                                    for (int j = 0; j < arr.length; j++) {
                                        strings1.add("");
                                        final EditText editText = new EditText(inflate.getContext());
                                        editText.setBackground(inflate.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                        editText.setTextColor(Color.BLACK);
                                        editText.setCursorVisible(true);
                                        // 坐标格式：x,y,宽,高
                                        String xx = arr[j];
                                        String[] split = xx.split(",");

                                        // A blank or malformed entry makes parseFloat throw
                                        // NumberFormatException, and fewer than four comma fields
                                        // throw ArrayIndexOutOfBoundsException.
                                        float x = Float.parseFloat(split[0]);
                                        float y = Float.parseFloat(split[1]);
                                        float w = Float.parseFloat(split[2]);
                                        float h = Float.parseFloat(split[3]);
                                        float scaleDensity = inflate.getContext().getResources().getDisplayMetrics().scaledDensity;
                                        px2sp((int) (h * scale), scaleDensity);

                                        editText.setTextSize(14);
                                        // Each box grows by 10 px and is shifted by −5 px, a 5-px
                                        // margin on every side. With scale 1.08 and box
                                        // 100,50,200,40: width 226, height (int) 53.2 = 53.
                                        editText.setWidth((int) (w * scale + 10));
                                        editText.setSingleLine(true);
                                        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                        editText.setHeight((int) (h * scale + 10));
                                        editText.setPadding(0, 0, 0, 0);
                                        editText.setGravity(17);
                                        // Box j receives saved answer part j with "null" cleared;
                                        // every image row applies the same saved string.
                                        if (dataBean.getString().length() > 0) {
                                            String[] split2 = dataBean.getString().split("\\*");
                                            for (int i = 0; i < split2.length; i++) {
                                                Log.e("split2", split2[i]);
                                                if (j == i) {
                                                    editText.setText(split2[i].replace("null", ""));
                                                }
                                            }
                                        }

                                        relativeLayout.addView(editText);


                                        // Continuing the example: X = 100 × 1.08 − 5 = 103 and Y =
                                        // 50 × 1.08 − 5 + top = 49 + top.
                                        editText.setX(x * scale - 5);
                                        editText.setY(y * scale - 5 + top);
                                        editText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {

                                            }
                                        });
                                    }
                                }
                            });
                }


                linear.addView(inflate);

            }

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the page pauses and rewinds the audio; becoming visible does not restart it.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayer();
        }
    }

    /**
     * Prepares synchronously on the calling thread, unlike the prepareAsync used in setData; a
     * failure is only printed, and isPrepared is not changed either way.
     */
    public void start() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gap_filling;
    }

    /**
     * 页面名称
     */
    @Override
    public String getPageName() {
        return "填空题";
    }
    /**
     * Converts pixels to scaled pixels, rounding half up: 53 px at a scaled density of 2.0 gives
     * (int) (26.5 + 0.5) = 27.
     */
    public int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }
}
