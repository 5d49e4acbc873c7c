/*
 * Renders one homework item made of several sub-questions and collects the answers to them. The
 * item arrives as a sticky EventBus event in setData, which builds one view block per sub-question
 * and appends it to linearlayout in list order. The block's layout depends on the sub-question
 * type: 1 is checkbox or radio choice, 2 is fill-in, 3 is line matching, 4 is listen-and-answer, 5
 * is a two-option radio and 0 is an image list. On the next-page button, onViewClicked walks those
 * same children by index, reads each answer back into a "*"-joined string and posts the array in
 * an IdBean. All audio buttons share one MediaPlayer through setAudio, while a Timer and
 * AudioAnimationHandler cycle the tapped icon during playback.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.OrderSortUtil;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.homework.adapter.ImageAdapter;
import garlavan.com.diandu.activity.homework.view.FlowLayout;
import garlavan.com.diandu.activity.view.LinkLineBean;
import garlavan.com.diandu.activity.view.LinkLineView;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.IdStringBean;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its data only through the sticky subscriber setData, so initView must register with
 * EventBus before any sub-question views exist; fillList and strlist stay index-aligned with the
 * sub-question list for as long as an item is shown.
 */
public class MultipleQuestions extends BaseFragment {
    /**
     * Holds the item-level images added by setData, scaled by the same tripling rule used for
     * sub-question images.
     */
    @BindView(R.id.linear)
    public FlowLayout linear;
    /**
     * Overwritten with the source bitmap width by every coordinate fill-in image callback; it is
     * not the width of any view.
     */
    private int width;
    /**
     * One child per rendered sub-question in list order; onViewClicked relies on getChildAt(i)
     * being the block built for sub-question i, so any new type must add exactly one child.
     */
    @BindView(R.id.linearlayout)
    public LinearLayout linearlayout;
    /**
     * For each sub-question, the inline fill-in EditTexts in blank order; entries stay null except
     * for type 2 questions without coordinates.
     */
    private ArrayList<ArrayList<EditText>> fillList = new ArrayList<>();//填空数组
    /**
     * Per coordinate-based fill-in sub-question, one list per image, with one empty string added
     * for each answer box placed on that image.
     */
    private ArrayList<ArrayList<ArrayList<String>>> stresse = new ArrayList<>();//填空坐标数组
    /**
     * Each type 5 sub-question adds a one-element list here, and its radio listener overwrites
     * that element with the checked button id.
     */
    private ArrayList<ArrayList<String>> pdlist = new ArrayList<>();
    /**
     * Holds the most recent line-match answer JSON handed to saveAnswer.
     */
    private String answer = "";
    /**
     * One IdStringBean per sub-question; for type 3 it carries the sub-question id and the link
     * JSON, either restored from preferences in setData or written by saveAnswer, and
     * onViewClicked trusts it only when the id matches.
     */
    private ArrayList<IdStringBean> strlist = new ArrayList<>();
    /**
     * Static index of the shown item, copied from dataBean.getGrade(); the previous and next
     * buttons post grade - 1 and grade + 1.
     */
    public static int grade;
    private ArrayList<EditText> edit_list = new ArrayList();
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.yu)
    public ImageView yu;
    @BindView(R.id.yin)
    public ImageView ying;
    /**
     * Container of the item-level audio buttons, made visible only when the item has a voice URL.
     */
    @BindView(R.id.video)
    public RelativeLayout video;
    @BindView(R.id.r)
    public RelativeLayout relative;
    /**
     * Total number of items, used as the denominator of the "current/total" label.
     */
    private int typeCount;

    /**
     * Item currently rendered; replaced on every sticky event, and read again by the help and
     * next-page buttons.
     */
    public TionWrokBean.DataBean.ListBeanX dataBean;

    /**
     * Single player shared by every audio button; it is created in setData, so lifecycle callbacks
     * that call stop expect setData to have run first.
     */
    private MediaPlayer mMediaPlayer;


    /**
     * Drives the icon animation every 500 ms; cancelled and nulled by stopTimer because a
     * cancelled Timer cannot be scheduled again.
     */
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    /**
     * Frame counter cycled through 0, 1 and 2 by the timer task; starting at 1, the first playing
     * tick shows frame 2.
     */
    public int index = 1;
    /**
     * Bound to the icon currently animating; playAudioAnimation replaces it on each playback after
     * resetting the previous icon.
     */
    public AudioAnimationHandler audioAnimationHandler = null;

    /**
     * One-based page number of the item, that is grade plus one.
     */
    private int currentPage;
    /**
     * Display width in pixels cached by initView; image callbacks compare the tripled bitmap width
     * against it.
     */
    private int screenWidth;
    private Activity activity;
    /**
     * Filled by getLocationOnScreen for the coordinate fill-in image and only logged.
     */
    private int[] position;

    @Override
    public int getLayoutId() {
        return R.layout.questions_fragment;
    }

    @Override
    public String getPageName() {
        return "多小题型";
    }

    @Override
    public void initView() {
        // Registering delivers the last sticky item to setData; the activity is kept so Glide
        // callbacks can load into views after the fragment's context calls.
        EventBus.getDefault().register(this);
        activity = getActivity();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void onDestroy() {
        // Glide's memory cache is cleared on the calling main thread, while clearDiskCache runs on
        // a new thread because Glide requires disk clearing off the main thread.
        final Glide glide = Glide.get(getActivity());
        glide.clearMemory();//清理内存缓存  可以在UI主线程中进行
        // Stops the animation timer before releasing the player so no tick queries a released
        // MediaPlayer.
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
        new Thread(() -> glide.clearDiskCache()).start();

    }


    /**
     * 当前fragment是否可见
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops playback; the player must already exist, which holds once setData has run.
        super.onHiddenChanged(hidden);
        if (hidden) { //hidden=true 表示不在栈顶显示 ，处于后台状态
            //相当于Fragment的onPause
            System.out.println("不可见");
            mMediaPlayer.stop();
        } else { //hidden=false 表示用户可见
            //相当于Fragment的onResume
            System.out.println("当前可见");
        }
    }


    @Override
    public void onPause() {
        // Stops any playback when the fragment pauses, so audio does not continue behind another
        // screen.
        super.onPause();
        mMediaPlayer.stop();
    }

    @Override
    public void onStop() {
        // Same cache clearing as onDestroy, run each time the fragment stops; the disk clear again
        // happens on a background thread.
        final Glide glide = Glide.get(getActivity());
        glide.clearMemory();//清理内存缓存  可以在UI主线程中进行
        super.onStop();
        new Thread(() -> glide.clearDiskCache()).start();
    }

    /**
     * 保存连线答案
     *
     * @param dataBean
     * @param i
     * @param b
     * @param your
     */
    private void saveAnswer(TionWrokBean.DataBean.ListBeanX dataBean, int i, boolean b, String your) {
        // Stores the link JSON for sub-question i in strlist with its id, so onViewClicked can
        // match it, and commits it synchronously under "ss" plus the sub-question id, which
        // setData reads back to redraw the links; the b flag does not change what is stored.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("正确与否：").append(b).append("\n");
        Log.e("your", your);
        answer = your;
        IdStringBean idStringBean = new IdStringBean();
        idStringBean.setId(dataBean.getSubordinationList().get(i).getId());
        idStringBean.setStr(answer);
        strlist.set(i, idStringBean);
        BaseApplication.getWORKLine().edit().putString("ss" + dataBean.getSubordinationList().get(i).getId(), answer).commit();
    }


    /**
     * Handles the four bottom buttons; only the next-page branch gathers answers, and it depends
     * on linearlayout children lining up with the sub-question list.
     */
    @OnClick({R.id.qiuzhu, R.id.shang, R.id.xia, R.id.returns})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //底部 返回
            case R.id.returns:
                // Closes the hosting activity directly without collecting or posting answers.
                getActivity().finish();
                break;

            //底部 求助
            case R.id.qiuzhu:
                // Posts a sticky Work with the item id and the token stored in the user
                // preferences; a missing token is sent as null.
                EventBus.getDefault().postSticky(new Work(String.valueOf(dataBean.getId()), BaseApplication.getUser_2().getString("Token", null)));
                break;

            //底部 上一页
            case R.id.shang:
                // grade - 1 > -1 means grade is at least 1; on the first item (grade 0) only a
                // toast is shown. The posted IdBean carries no answers and the type string "7".
                if (grade - 1 > -1) {
                    mMediaPlayer.stop();
                    // Views are removed before the previous item is requested, so the sticky reply
                    // rebuilds on an empty container.
                    linearlayout.removeAllViews();
                    IdBean idBean = new IdBean(grade - 1, null, "7");
                    EventBus.getDefault().postSticky(idBean);
                } else {
                    Toast.makeText(getActivity(), "第一页", Toast.LENGTH_SHORT).show();
                }
                break;

            //底部 下一页
            case R.id.xia:
                //拿到LinearLayout列表控件的子控件个数Count
                int count = linearlayout.getChildCount();
                //获取数组
                String[] ss = new String[count];
                // Index i serves both the view child and the sub-question, so each branch reads
                // the block that setData built for the same position.
                for (int i = 0; i < count; i++) {

                    //判断为单选还是多选
                    if (dataBean.getSubordinationList().get(i).getType() == 1) {

                        // A work answer containing "*" (for example "1*3" splits into two parts)
                        // marks multi-select, mirroring the checkbox/radio choice made in setData.
                        if (dataBean.getSubordinationList().get(i).getWorkAnswer().split("\\*").length > 1) {
                            //先找到LinearLayout对应的子控件布局根布局
                            View view1 = linearlayout.getChildAt(i);
                            //在子控件根布局里面找到对应id的多选控件
                            LinearLayout linearLayout = view1.findViewById(R.id.linear);
                            String string = "";
                            // Checkbox ids are the one-based option numbers set in setData, so
                            // checking the first and third options builds "1*3*", trimmed to "1*3"
                            // below.
                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                CheckBox checkBox = (CheckBox) linearLayout.getChildAt(j);
                                if (checkBox.isChecked()) {
                                    string += checkBox.getId() + "*";
                                }
                            }
                            // With nothing checked the string stays "" and is stored unchanged;
                            // otherwise the trailing "*" is dropped.
                            if (string != "") {
                                string = string.substring(0, string.length() - 1);
                            }
                            ss[i] = string;
                        } else {
                            // Single choice walks as many radio buttons as there are options; the
                            // id of a checked button (one-based) becomes the answer, and an empty
                            // string means nothing is checked.
                            String[] workSelect = dataBean.getSubordinationList().get(i).getWorkSelect().split("\\*");
                            String string = "";
                            for (int j = 0; j < workSelect.length; j++) {
                                RadioGroup RadioGroup = linearlayout.getChildAt(i).findViewById(R.id.group);
                                RadioButton radioButton = (RadioButton) RadioGroup.getChildAt(j);
                                if (radioButton.isChecked()) {
                                    string = radioButton.getId() + "";
                                }
                            }
                            ss[i] = string + "";
                        }

                        //填空题
                    } else if (dataBean.getSubordinationList().get(i).getType() == 2) {
                        // Coordinate fill-in: child 0 of the layout is skipped and every following
                        // child is read as an answer box in the order the bitmap callback added
                        // them; an empty box becomes "null", so boxes "a", "" and "c" give
                        // "a*null*c". If the callback has not run yet, no boxes exist and the
                        // answer is "".
                        if (dataBean.getSubordinationList().get(i).getCoordinates().length() > 0) {
                            //先找到LinearLayout对应的子控件布局根布局
                            View view1 = linearlayout.getChildAt(i);
                            //在子控件根布局里面找到对应id的控件
                            RelativeLayout relativeLayout = view1.findViewById(R.id.layout);
                            String string = "";
                            for (int j = 1; j < relativeLayout.getChildCount(); j++) {
                                EditText cEditText = (EditText) relativeLayout.getChildAt(j);
                                String Stext = cEditText.getText().toString().trim();
                                if (Stext.length() > 0) {
                                    string += Stext + "*";
                                } else {
                                    string += "null*";
                                }

                            }
                            if (string.length() > 0) {
                                ss[i] = string.substring(0, string.length() - 1) + "";
                            } else {
                                ss[i] = "";
                            }
                        } else {
                            // Inline fill-in reads the EditTexts recorded in fillList for this
                            // position, with the same "null" placeholder for empty blanks.
                            String string = "";
                            if (fillList.get(i) != null) {
                                for (int j = 0; j < fillList.get(i).size(); j++) {
                                    String Stext = fillList.get(i).get(j).getText().toString().trim();
                                    if (Stext.length() > 0) {
                                        string += Stext;
                                        string += "*";
                                    } else {
                                        string += "null";
                                        string += "*";
                                    }

                                }
                            }
                            // Both ASCII and full-width spaces are removed, including spaces inside
                            // an answer. Example: ["go", ""] → "go*null*" → "go*null".
                            String replace = string.replace(" ", "").replace("　", "");
                            // Removes the trailing "*" left by the loop; with no blanks the answer
                            // stays empty.
                            if (replace.length() > 0) {
                                string = replace.substring(0, replace.length() - 1);
                            }
                            ss[i] = string + "";
                        }


                    } else if (dataBean.getSubordinationList().get(i).getType() == 3) {
                        //连线的答案
                        if (strlist.get(i).getId() == dataBean.getSubordinationList().get(i).getId()) {
                            String str = strlist.get(i).getStr();
                            String lianxianResult = "";
                            if (str != "") {
                                // The stored JSON is parsed into LinkLineBeans and sorted by
                                // OrderSortUtil; each link then contributes its right index plus
                                // one followed by "*".
                                ArrayList<LinkLineBean> resultList = new Gson().fromJson(str, new TypeToken<ArrayList<LinkLineBean>>() {
                                }.getType());
                                Collections.sort(resultList, new OrderSortUtil());
                                for (int y = 0; y < resultList.size(); y++) {
                                    lianxianResult += resultList.get(y).getRightIndex() + 1 + "*";
                                }
                            }
                            // Drops the trailing "*" so the links join as, for example, "1*3".
                            if (lianxianResult.length() > 1) {
                                lianxianResult = lianxianResult.substring(0, lianxianResult.length() - 1);
                            }
                            Log.e("连线答案：", "l============" + lianxianResult);
                            ss[i] = "" + lianxianResult;
                        } else {
                            ss[i] = "";
                        }
                    } else if (dataBean.getSubordinationList().get(i).getType() == 4) {
                        //听后回答的数据：
                        EditText editText = linearlayout.getChildAt(i).findViewById(R.id.ed_text);
                        // The listen-and-answer text is taken as typed, without trimming or "null"
                        // substitution.
                        ss[i] = "" + editText.getText().toString();
                    } else if (dataBean.getSubordinationList().get(i).getType() == 5) {

                        //判断对错
                        RadioGroup RadioGroup = linearlayout.getChildAt(i).findViewById(R.id.group);
                        String str = "";
                        for (int j = 0; j < RadioGroup.getChildCount(); j++) {
                            RadioButton radioButton = (RadioButton) RadioGroup.getChildAt(j);
                            if (radioButton.isChecked()) {
                                str = radioButton.getId() + "";
                            }
                        }
                        ss[i] = str;

                    } else if (dataBean.getSubordinationList().get(i).getType() == 0) {
                        // Display-only sub-questions still take a slot so the array stays aligned
                        // with the sub-question list.
                        ss[i] = "";
                    }


                }
                for (int i = 0; i < count; i++) {
                    Log.e("sssssssssss", ss[i] + "========" + Arrays.toString(ss));
                }


                // Playback stops before the next item is requested so audio does not run over it.
                mMediaPlayer.stop();

                // The IdBean carries the next grade, the Arrays.toString form of the answers, and
                // the raw array through setString.
                IdBean idBean = new IdBean(grade + 1, Arrays.toString(ss), "7");
                idBean.setString(ss);
                // The static flag is cleared on the first post, so further taps post nothing while
                // it stays false.
                if (HomeWorkActivity.isRequest) {
                    HomeWorkActivity.isRequest = false;
                    EventBus.getDefault().postSticky(idBean);
                }
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(TionWrokBean.DataBean.ListBeanX dataBean) {
        this.dataBean = dataBean;
        // The previous player is released and its animation timer stopped so nothing from the last
        // item keeps playing; a fresh player is created for every item.
        if (mMediaPlayer != null) {
            stopTimer();
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        // The per-item lists are cleared here and rebuilt one entry per sub-question in the loop
        // below.
        linearlayout.removeAllViews();
        strlist.clear();
        fillList.clear();

        // Both main buttons play the item's voice URL and animate the ying icon.
        if (dataBean.getVoiceUrl().length() > 0) {
            video.setVisibility(View.VISIBLE);
            yu.setOnClickListener(v -> {
                playMainYuAudio(dataBean, v);
            });
            ying.setOnClickListener(v -> {
                playMainYinAudio(dataBean, v);
            });
        }
        name.setText("" + dataBean.getName());
        currentPage = dataBean.getGrade() + 1;
        typeCount = dataBean.getTypes();
        // Shows position over total, for example grade 2 of 10 items gives "3/10".
        size.setText((dataBean.getGrade() + 1) + "/" + dataBean.getTypes());
        int size = dataBean.getList().size();
        if (size > 0) {
            // Each image is shown at three times its bitmap size when that fits the screen; a
            // 200x100 bitmap on a 1080 px screen becomes 600x300, while a 400 px wide bitmap (1200
            // > 1080) is reloaded from its URL at the view's default scaling.
            for (int i = 0; i < size; i++) {
                //动态添加imageview布局
                ImageView images = new ImageView(getContext());
                images.setAdjustViewBounds(true);
                //按比例放大imageview
                String url = dataBean.getList().get(i).getUrl();
                // Memory cache is skipped and disk caching is off, so every load fetches the image
                // again; the callback runs later, after addView has given the view its layout
                // params.
                Glide.with(getContext())
                        .asBitmap()
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int width = intrinsicWidth * 3;
                                if (width > screenWidth) {
                                    Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                } else {
                                    images.getLayoutParams().width = width;
                                    images.getLayoutParams().height = intrinsicHeight * 3;
                                    Glide.with(activity).load(resource).into(images);
                                }
                            }
                        });
                linear.addView(images);
            }

        }

        // grade is updated before the sub-question check so the navigation buttons work even when
        // an item has no sub-questions.
        grade = dataBean.getGrade();
        //如果题目为空则直接返回
        if (dataBean.getSubordinationList() == null) {
            return;
        }
        int size1 = dataBean.getSubordinationList().size();
        //遍历子题
        for (int i = 0; i < dataBean.getSubordinationList().size(); i++) {
            // Placeholders are added for every sub-question before its type is checked, keeping
            // strlist and fillList aligned with the list whether or not a type fills them.
            IdStringBean idStringBean = new IdStringBean();
            strlist.add(idStringBean);
            fillList.add(null);
            // Previously saved answer in the same "*" format that onViewClicked produces, used to
            // restore selections and text.
            String string = dataBean.getSubordinationList().get(i).getString();

            if (dataBean.getSubordinationList().get(i).getType() == 1) {

                // Multi-select block: checkboxes in a LinearLayout, chosen when the work answer
                // holds more than one "*"-separated part.
                if (dataBean.getSubordinationList().get(i).getWorkAnswer().split("\\*").length > 1) {
                    String[] workSelect = dataBean.getSubordinationList().get(i).getWorkSelect().split("\\*");
                    //根据下面的列表项目÷下来选择布局
                    View inflate = getLayoutInflater().inflate(R.layout.xuanze_pt, linearlayout, false);
                    //找到对应id的控件
                    TextView t = inflate.findViewById(R.id.t);
                    TextView tb = inflate.findViewById(R.id.tb);
                    //背景图
                    LinearLayout src = inflate.findViewById(R.id.src);
                    //主体声音布局
                    RelativeLayout videoRsub = inflate.findViewById(R.id.video);
                    //主题播放按钮
                    ImageView yuRsub = inflate.findViewById(R.id.yu);
                    ImageView yinRsub = inflate.findViewById(R.id.yin);

                    if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                        videoRsub.setVisibility(View.VISIBLE);
                        // The loop index is copied into an effectively final local so the click
                        // lambdas can capture it.
                        int position = i;
                        yuRsub.setOnClickListener(v -> {
                            playCheckYuAudio(yinRsub, dataBean, position, v);
                        });
                        yinRsub.setOnClickListener(v -> {
                            playCheckYinAudio(yinRsub, dataBean, position, v);
                        });
                    }

                    if (dataBean.getSubordinationList().get(i).getList().size() > 0) {
                        for (int j = 0; j < dataBean.getSubordinationList().get(i).getList().size(); j++) {

                            ImageView images = new ImageView(src.getContext());
                            images.setAdjustViewBounds(true);
                            //按比例放大imageview
                            String url = dataBean.getSubordinationList().get(i).getList().get(j).getUrl();
                            Glide.with(getContext()).asBitmap().load(url).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int intrinsicWidth = resource.getWidth();
                                    int intrinsicHeight = resource.getHeight();
                                    int width = intrinsicWidth * 3;
                                    if (width > screenWidth) {
                                        Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                    } else {
                                        images.getLayoutParams().width = width;
                                        images.getLayoutParams().height = intrinsicHeight * 3;
                                        Glide.with(activity).load(resource).into(images);
                                    }
                                }
                            });
                            src.addView(images);
                        }
                    }


                    //加载数据：
                    t.setText(dataBean.getSubordinationList().get(i).getName());
                    // Removes the <image0> to <image5> placeholders from the question text before
                    // display.
                    String replace = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                            .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                    tb.setText(replace + "");


                    //动态添加多选的选项
                    LinearLayout linear = inflate.findViewById(R.id.linear);
                    for (int j = 0; j < workSelect.length; j++) {
                        CheckBox checkBox = new CheckBox(getContext());
                        checkBox.setPadding(0, 0, 0, 0);
                        checkBox.setText(workSelect[j] + "");
                        checkBox.setTextColor(getResources().getColor(R.color.h3));
                        // The one-based id is the option number that onViewClicked writes into the
                        // answer.
                        checkBox.setId(j + 1);
                        int position = i;
                        // Restores a saved answer such as "1*3" by checking options 1 and 3; a
                        // non-numeric part makes Integer.parseInt throw NumberFormatException.
                        if (string.length() > 0) {
                            String[] split = string.split("\\*");
                            for (int k = 0; k < split.length; k++) {
                                if (j + 1 == Integer.parseInt(split[k])) {
                                    String s = split[k];
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                for (int x = 0; x < size1; x++) {
                                }

                            }
                        });
                        linear.addView(checkBox);
                    }
                    //将根布局添加到当前总的LinearLayout里面
                    linearlayout.addView(inflate);
                } else {
                    // Single-select block: one RadioGroup whose buttons use one-based ids like the
                    // checkboxes.
                    String[] workSelect = dataBean.getSubordinationList().get(i).getWorkSelect().split("\\*");
                    //根据下面的列表项目÷下来选择布局
                    View inflate = getLayoutInflater().inflate(R.layout.xuanze_pt, linearlayout, false);
                    //找到对应id的控件
                    TextView t = inflate.findViewById(R.id.t);
                    TextView tb = inflate.findViewById(R.id.tb);
                    //背景图
                    LinearLayout src = inflate.findViewById(R.id.src);
                    //主体声音布局
                    RelativeLayout videoR = inflate.findViewById(R.id.video);
                    //主题播放按钮
                    ImageView yuR = inflate.findViewById(R.id.yu);
                    ImageView yinR = inflate.findViewById(R.id.yin);

                    if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                        videoR.setVisibility(View.VISIBLE);
                        int position = i;
                        yuR.setOnClickListener(v -> {
                            playRadioYuAudio(yinR, dataBean, position, v);
                        });
                        yinR.setOnClickListener(v -> {
                            playRadioYinAudio(yinR, dataBean, position, v);
                        });
                    }

                    if (dataBean.getSubordinationList().get(i).getList().size() > 0) {
                        for (int j = 0; j < dataBean.getSubordinationList().get(i).getList().size(); j++) {

                            ImageView images = new ImageView(src.getContext());
                            images.setAdjustViewBounds(true);
                            //按比例放大imageview
                            String url = dataBean.getSubordinationList().get(i).getList().get(j).getUrl();
                            Glide.with(getContext()).asBitmap().load(url).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int intrinsicWidth = resource.getWidth();
                                    int intrinsicHeight = resource.getHeight();
                                    int width = intrinsicWidth * 3;
                                    if (width > screenWidth) {
                                        Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                    } else {
                                        images.getLayoutParams().width = width;
                                        images.getLayoutParams().height = intrinsicHeight * 3;
                                        Glide.with(activity).load(resource).into(images);
                                    }
                                }
                            });
                            src.addView(images);
                        }
                    }


                    //加载数据：
                    t.setText(dataBean.getSubordinationList().get(i).getName());
                    String replace1 = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                            .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                    tb.setText(replace1 + "");

                    //动态添加单选项目
                    RadioGroup group = inflate.findViewById(R.id.group);
                    // One-element holder that the group's listener overwrites with the checked
                    // option's text.
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < workSelect.length; j++) {
                        list.add("");
                        RadioButton radioButton = new RadioButton(getContext());
                        radioButton.setPadding(0, 0, 0, 0);
                        radioButton.setText(workSelect[j] + "");
                        radioButton.setTextColor(getResources().getColor(R.color.h3));
                        radioButton.setId(j + 1);
                        if (string.length() > 0) {
                            // A saved answer of "2" checks the second button; any other value
                            // leaves all unchecked.
                            if (string.equals("" + (j + 1))) {
                                radioButton.setChecked(true);
                            }
                        }
                        //将自动添加的单选控件添加到当前RadioGroup
                        group.addView(radioButton);
                    }

                    int size2 = dataBean.getSubordinationList().size();
                    int position = i;
                    //给RadioGroup添加单选的切换事件，记录选中项的文字
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Looks up the newly checked button to record its visible text rather
                            // than its id.
                            RadioButton radioButton = group.findViewById(checkedId);
                            list.set(0, radioButton.getText().toString());
                            for (int i1 = 0; i1 < size2; i1++) {
                            }
                        }
                    });

                    //将根布局添加到当前总的LinearLayout里面
                    linearlayout.addView(inflate);
                }

            } else if (dataBean.getSubordinationList().get(i).getType() == 2) {

                // Coordinate fill-in block: answer boxes are positioned over the image using the
                // coordinates string.
                if (dataBean.getSubordinationList().get(i).getCoordinates().length() > 0) {
                    //如果有目标坐标数组，就直接使用coardinate
                    //根据下面的列表项目÷下来选择布局
                    View inflate = getLayoutInflater().inflate(R.layout.tiankong2_layout, linearlayout, false);
                    RelativeLayout relativeLayout = inflate.findViewById(R.id.layout);
                    ImageView images = inflate.findViewById(R.id.images);
                    //找到对应id的控件
                    TextView t = inflate.findViewById(R.id.t);
                    TextView tb = inflate.findViewById(R.id.tb);
                    //背景图
                    RelativeLayout src = inflate.findViewById(R.id.s);
                    FlowLayout flowlayout = inflate.findViewById(R.id.flowlayout);
                    //主体声音布局
                    RelativeLayout videoR = inflate.findViewById(R.id.video);
                    //主题播放按钮
                    ImageView yuR = inflate.findViewById(R.id.yu);
                    ImageView yinR = inflate.findViewById(R.id.yin);

                    if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                        videoR.setVisibility(View.VISIBLE);
                        int position = i;
                        yuR.setOnClickListener(v -> {
                            playCoordYuAudio(yinR, dataBean, position, v);
                        });
                        yinR.setOnClickListener(v -> {
                            playCoordYinAudio(yinR, dataBean, position, v);
                        });
                    }
                    //加载数据：
                    t.setText(dataBean.getSubordinationList().get(i).getName());
                    String replace2 = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                            .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                    tb.setText(replace2 + "");

                    //获取当前屏幕的尺寸
                    int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    //获取输入框的目标坐标分割后的数组
                    String[] split = dataBean.getSubordinationList().get(i).getCoordinates().replace("  ", " ").replace("   ", " ").split("\\ +");
                    ArrayList<ArrayList<String>> stresse24 = new ArrayList<>();

                    //将每道题中的多个图片的空坐标数组放到一个大的数组中
                    stresse.add(stresse24);

                    //每个新的背景图就要生成一个填空空间（一张图就是一个坐标数组）
                    int size2 = dataBean.getSubordinationList().get(i).getList().size();

                    //有几张图，就把填空控件覆盖几次
                    for (int j = 0; j < dataBean.getSubordinationList().get(i).getList().size(); j++) {
                        Glide.with(this)
                                .load(dataBean.getSubordinationList().get(i).getList().get(j).getUrl())
                                .into(images);

                        //获取到图中空坐标所对应的String的数组
                        ArrayList<String> stresse23 = new ArrayList<>();
                        stresse24.add(stresse23);
                        images.getLocationOnScreen(position = new int[2]);
                        System.out.println("getLocationInWindow:" + position[0] + "," + position[1]);
                        // The image's top is read while the block is being built and added to
                        // every box's y position.
                        int top = images.getTop();

                        //将目标坐标设置到文本中
                        Glide.with(getActivity())
                                .asBitmap().load(dataBean.getSubordinationList().get(i).getList().get(j).getUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<?
                                            super Bitmap> transition) {
                                        // The bitmap's own width is stored in the field and drives
                                        // the scale for the boxes.
                                        width = resource.getWidth();
                                        int height = resource.getHeight();
                                        //计算比例：
                                        float i = (float) screenWidth / (float) width;

                                        images.setMaxWidth(screenWidth);
                                        int count = split.length;
                                        for (int k = 0; k < split.length; k++) {
                                            //根据返回的数量动态添加控件
                                            EditText editText = new EditText(inflate.getContext());
                                            editText.setBackground(inflate.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                            editText.setTextColor(Color.BLACK);
                                            editText.setCursorVisible(true);
                                            //每个输入框占一个空答案
                                            stresse23.add("");

                                            //将获取到的坐标按逗号分割
                                            String[] split3 = split[k].split(",");
                                            //按比例匹配调整大小后的坐标
                                            float x = Float.parseFloat(split3[0]);
                                            float y = Float.parseFloat(split3[1]);
                                            float witd = Float.parseFloat(split3[2]);
                                            float height1 = Float.parseFloat(split3[3]);


                                            //px2sp=px相当于基准宽度（例如UI出图基准宽度是750）的占比*设备当前宽度×sp值=最终计算的sp
                                            //相当于换算单位
                                            float density = relativeLayout.getContext().getResources().getDisplayMetrics().scaledDensity;
                                            //求出高度需要的字体大小和当前设备使用的单位进行转换
                                            int size = px2sp((int) (height1 * i), density);
                                            editText.setTextSize(14);
                                            //同理换算单位
                                            editText.setWidth((int) ((witd * i) + 10));
                                            editText.setSingleLine(true);
                                            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                            editText.setHeight((int) ((height1 * i) + 10));
                                            editText.setPadding(0, 0, 0, 0);
                                            editText.setGravity(Gravity.CENTER);
                                            //如果答案中有每个控件的答案先显示出对应的答案
                                            if (string.length() > 0) {
                                                String[] split1 = string.split("\\*");

                                                if (k < split1.length) {

                                                    editText.setText(split1[k].replace("null", ""));
                                                }
                                            }
                                            //将动态添加的控件添加到图片的relativeLayout中
                                            relativeLayout.addView(editText);
                                            // Positions each box at the scaled point shifted 5 px
                                            // up and left, plus the image top; x 10, y 20, scale
                                            // 2.0 and top 0 give (15, 35).
                                            editText.setX((x * i) - 5);
                                            editText.setY(((y * i) - 5) + top);
                                            editText.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable editable) {

                                                }
                                            });
                                        }
                                    }
                                });


                    }

                    //将根布局添加到当前总的LinearLayout里面
                    linearlayout.addView(inflate);


                } else {

                    //根据下面的列表项目÷下来选择布局
                    View inflate = getLayoutInflater().inflate(R.layout.tiankong1_layout, linearlayout, false);
                    //找到对应id的控件
                    LinearLayout fillText = inflate.findViewById(R.id.fillText);
                    FlowLayout flowlayout = inflate.findViewById(R.id.flowlayout);
                    TextView t = inflate.findViewById(R.id.t);
                    TextView tb = inflate.findViewById(R.id.tb);
                    // The plain text view is hidden because fillText shows the question text
                    // instead.
                    tb.setVisibility(View.GONE);
                    //主体声音布局
                    RelativeLayout videoR = inflate.findViewById(R.id.video);
                    //主题播放按钮
                    ImageView yuR = inflate.findViewById(R.id.yu);
                    ImageView yinR = inflate.findViewById(R.id.yin);

                    if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                        videoR.setVisibility(View.VISIBLE);
                        int position = i;
                        yuR.setOnClickListener(v -> {
                            playFillYuAudio(yinR, dataBean, position, v);
                        });
                        yinR.setOnClickListener(v -> {
                            playFillYinAudio(yinR, dataBean, position, v);
                        });
                    }

                    //加载数据：
                    t.setText(dataBean.getSubordinationList().get(i).getName());

                    //将图片放到填空里面
                    if (dataBean.getSubordinationList().get(i).getList().size() > 0) {
                        for (int j = 0; j < dataBean.getSubordinationList().get(i).getList().size(); j++) {

                            ImageView images = new ImageView(getContext());
                            images.setAdjustViewBounds(true);
                            //按比例放大imageview
                            String url = dataBean.getSubordinationList().get(i).getList().get(j).getUrl();
                            Glide.with(getContext()).asBitmap().load(url).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int intrinsicWidth = resource.getWidth();
                                    int intrinsicHeight = resource.getHeight();
                                    int width = intrinsicWidth * 3;
                                    if (width > screenWidth) {
                                        Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                    } else {
                                        images.getLayoutParams().width = width;
                                        images.getLayoutParams().height = intrinsicHeight * 3;
                                        Glide.with(activity).load(resource).into(images);
                                    }
                                }
                            });
                            flowlayout.addView(images);
                        }
                    }


                    // Only <image0> to <image3> are removed in this branch.
                    String replace = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                            .replace("<image2>", "").replace("<image3>", "");
                    //按行拆分题目文字
                    String[] split = replace.split("\n");
                    ArrayList<EditText> mList = new ArrayList<>();
                    for (int j = 0; j < split.length; j++) {

                        //根据字符串是否包含”_“将其分为
                        if (split[j].indexOf("_") == -1) {
                            //如果不包含填空控件
                            TextView textView = new TextView(getContext());
                            textView.setText(split[j]);
                            //将text添加
                            fillText.addView(textView);
                        } else {
                            //如果包含填空控件
                            //截取本次字符串中的每个字
                            View inflate1 = getLayoutInflater().inflate(R.layout.line_layout, fillText, false);
                            FlowLayout lina = inflate1.findViewById(R.id.lina);
                            // Runs of two to nine underscores collapse to one, longest first, so
                            // "I __ go ____ home" becomes "I _ go _ home" and then splits into "I
                            // ", " go " and " home".
                            String str = split[j].replace("_________", "_")
                                    .replace("________", "_")
                                    .replace("_______", "_")
                                    .replace("______", "_")
                                    .replace("_____", "_")
                                    .replace("____", "_")
                                    .replace("___", "_")
                                    .replace("__", "_");
                            // String.split drops trailing empty pieces, so "I _ go _" gives only
                            // "I " and " go "; the last-character check below decides whether a
                            // box follows the last piece.
                            String[] str1 = str.split("_");
                            ArrayList<Integer> mStringLengthList = new ArrayList<>();
                            // The last character shows whether the line ends with a blank; this
                            // branch only handles lines containing "_", so the line is never
                            // empty.
                            String substring = split[j].substring(split[j].length() - 1);
                            String regex = "_+";
                            //记录每段下划线的长度
                            try {
                                // Records the length of each underscore run in order, so "I __ go
                                // ____ home" gives [2, 4]; these set the box widths.
                                Pattern pattern = Pattern.compile(regex);
                                Matcher matcher = pattern.matcher(split[j]);
                                while (matcher.find()) {
                                    mStringLengthList.add(matcher.group().length());
                                }
                            } catch (Exception e) {
                            }
                            // A line made only of underscores splits into an empty array and is
                            // handled by the else branch below.
                            if (str1.length > 0) {
                                //遍历每一句话
                                for (int k = 0; k < str1.length; k++) {
                                    if (str1[k].indexOf("_") == -1) {
                                        //如果文本中不包含填空，就截取单字逐个显示
                                        String[] sss = str1[k].split("");
                                        for (int o = 0; o < sss.length; o++) {
                                            TextView textView = new TextView(inflate1.getContext());
                                            if (o == 0) {
                                                textView.setText(sss[o]);
                                            } else {
                                                textView.setText(sss[o]);
                                            }
                                            //将text添加
                                            lina.addView(textView);
                                        }
                                        //如果下划线不在结尾处
                                        if (substring.indexOf("_") == -1) {
                                            if (k < str1.length - 1) {

                                                EditText editText = new EditText(inflate1.getContext());
                                                editText.setBackground(inflate1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                                editText.setTextColor(Color.BLACK);
                                                editText.setCursorVisible(true);
                                                editText.setTextSize(14);
                                                editText.setWidth(130);
                                                // Box width is the run length times 30 px with a
                                                // minimum of 130; a run of 2 gives 60, raised to
                                                // 130, and a run of 6 gives 180.
                                                for (int l = 0; l < mStringLengthList.size(); l++) {
                                                    if (k == l) {
                                                        if (mStringLengthList.get(l) * 30 < 130) {
                                                            editText.setWidth(130);
                                                        } else {
                                                            editText.setWidth(mStringLengthList.get(l) * 30);
                                                        }

                                                    }
                                                }
                                                editText.setSingleLine(true);
                                                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                                editText.setPadding(0, 0, 0, 0);
                                                editText.setGravity(Gravity.CENTER);
                                                lina.addView(editText);
                                                mList.add(editText);
                                            }

                                        } else {

                                            EditText editText = new EditText(inflate1.getContext());
                                            editText.setBackground(inflate1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                            editText.setTextColor(Color.BLACK);
                                            editText.setCursorVisible(true);
                                            editText.setTextSize(14);
                                            editText.setWidth(130);
                                            for (int l = 0; l < mStringLengthList.size(); l++) {
                                                if (k == l) {
                                                    if (mStringLengthList.get(l) * 30 < 130) {
                                                        editText.setWidth(130);
                                                    } else {
                                                        editText.setWidth(mStringLengthList.get(l) * 30);
                                                    }

                                                }
                                            }
                                            editText.setSingleLine(true);
                                            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                            editText.setPadding(0, 0, 0, 0);
                                            editText.setGravity(Gravity.CENTER);
                                            lina.addView(editText);
                                            mList.add(editText);
                                        }

                                    } else {
                                        String[] sss = str1[k].split("");
                                        for (int o = 0; o < sss.length; o++) {
                                            TextView textView = new TextView(inflate1.getContext());
                                            if (o == 0) {
                                                textView.setText(sss[o]);
                                            } else {
                                                textView.setText(sss[o]);
                                            }
                                            //将text添加
                                            lina.addView(textView);
                                        }
                                    }
                                }

                            } else {

                                //如果字符串就一个空，就直接添加
                                if (split[j].indexOf("_") == -1) {
                                    //如果不包含填空控件
                                    TextView textView = new TextView(inflate1.getContext());
                                    textView.setText(split[j]);
                                    //将text添加
                                    lina.addView(textView);

                                } else {
                                    EditText editText = new EditText(inflate1.getContext());
                                    editText.setBackground(inflate1.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                    editText.setTextColor(Color.BLACK);
                                    editText.setCursorVisible(true);
                                    editText.setTextSize(14);
                                    editText.setWidth(130);
                                    if (mStringLengthList.get(mStringLengthList.size() - 1) * 30 < 130) {
                                        editText.setWidth(130);
                                    } else {
                                        editText.setWidth(mStringLengthList.get(mStringLengthList.size() - 1) * 30);
                                    }

                                    editText.setSingleLine(true);
                                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    editText.setPadding(0, 0, 0, 0);
                                    editText.setGravity(Gravity.CENTER);
                                    lina.addView(editText);
                                    mList.add(editText);
                                }
                            }
                            //将填空布局添加
                            fillText.addView(inflate1);
                        }

                    }


                    //回填已有的答案
                    String s = dataBean.getSubordinationList().get(i).getString();
                    // Saved answers are matched to boxes by position, so "go*null" fills the first
                    // box with "go" and clears the second; parts beyond the number of boxes are
                    // ignored.
                    String[] split1 = s.split("\\*");
                    //解析出对应题的对应空的答案
                    for (int j = 0; j < split1.length; j++) {
                        //根据添加的控件个数循环设置
                        for (int j1 = 0; j1 < mList.size(); j1++) {
                            if (j1 == j) {
                                mList.get(j1).setText("" + split1[j].replace("null", ""));
                            }
                        }
                    }
                    //将大数组放到设置的数组列表中
                    fillList.set(i, mList);
                    //将根布局添加到当前总的LinearLayout里面
                    linearlayout.addView(inflate);
                }

            } else if (dataBean.getSubordinationList().get(i).getType() == 3) {

                //根据下面的列表项目÷下来选择布局
                View inflate = getLayoutInflater().inflate(R.layout.lianxian, linearlayout, false);
                //找到对应id的控件
                TextView t = inflate.findViewById(R.id.t);
                TextView tb = inflate.findViewById(R.id.tb);
                //背景图
                LinearLayout src = inflate.findViewById(R.id.src);
                LinkLineView LinkLineView = inflate.findViewById(R.id.link_line_view);
                //主体声音布局
                RelativeLayout videoL = inflate.findViewById(R.id.video);
                //主题播放按钮
                ImageView yuL = inflate.findViewById(R.id.yu);
                ImageView yinL = inflate.findViewById(R.id.yin);

                TextView zqdatsT = inflate.findViewById(R.id.zqdats);
                // The hint view stays hidden in this block.
                zqdatsT.setVisibility(View.GONE);
                String voiceUrl = dataBean.getSubordinationList().get(i).getVoiceUrl();
                // A voice URL longer than one character that ends in "mp3" gets audio buttons; any
                // other such URL is loaded as an image with the usual tripling rule.
                if (voiceUrl.length() > 1) {

                    if ("mp3".equals(voiceUrl.substring(voiceUrl.length() - 3, voiceUrl.length()))) {

                        videoL.setVisibility(View.VISIBLE);
                        int position = i;
                        yuL.setOnClickListener(v -> {
                            playLinkYuAudio(yinL, dataBean, position, v);
                        });
                        yinL.setOnClickListener(v -> {
                            playLinkYinAudio(yinL, dataBean, position, v);
                        });

                    } else {
                        //动态添加imageview布局
                        ImageView images = new ImageView(src.getContext());
                        images.setAdjustViewBounds(true);
                        //按比例放大imageview
                        Glide.with(getContext()).asBitmap().load(voiceUrl).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int width = intrinsicWidth * 3;
                                if (width > screenWidth) {
                                    Glide.with(activity).load(voiceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                } else {
                                    images.getLayoutParams().width = width;
                                    images.getLayoutParams().height = intrinsicHeight * 3;
                                    Glide.with(activity).load(resource).into(images);
                                }
                            }
                        });
                        src.addView(images);

                    }
                }
                //加载数据：
                t.setText(dataBean.getSubordinationList().get(i).getName());
                String replace3 = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                        .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "").replace(",,", "");
                tb.setText(replace3 + "");


                List<TionWrokBean.DataBean.ListBeanX.ListBean> list1 = dataBean.getSubordinationList().get(i).getList();
                List<TionWrokBean.DataBean.ListBeanX.List1Bean> list2 = dataBean.getSubordinationList().get(i).getList1();
                LinkLineView.setData(list1, list2);

                // Reads the links saved by saveAnswer under "ss" plus the id; when present they
                // are redrawn and copied into this position's strlist entry, the same object added
                // at the start of the loop, so unchanged links are still collected.
                String str = BaseApplication.getWORKLine().getString("ss" + String.valueOf(dataBean.getSubordinationList().get(i).getId()), "");
                if (str.length() > 1) {
                    ArrayList<LinkLineBean> resultList = new Gson().fromJson(str, new TypeToken<ArrayList<LinkLineBean>>() {
                    }.getType());
                    LinkLineView.justShowResult(resultList, list1, list2);
                    idStringBean.setId(dataBean.getSubordinationList().get(i).getId());
                    idStringBean.setStr(str);
                }
                int position = i;
                // Every answer reported by the view replaces the stored JSON for this position.
                LinkLineView.setOnChoiceResultListener((isRight, yourAnswer) -> {
                    saveAnswer(dataBean, position, isRight, yourAnswer);
                });


                linearlayout.addView(inflate);

            } else if (dataBean.getSubordinationList().get(i).getType() == 4) {

                //根据下面的列表项目÷下来选择布局
                View inflate = getLayoutInflater().inflate(R.layout.listener_layout, linearlayout, false);

                //每道题主体声音播放按钮
                ImageView yu = inflate.findViewById(R.id.yu);
                ImageView yin = inflate.findViewById(R.id.yin);
                //找到题目标题控件
                TextView nameWork = inflate.findViewById(R.id.nameWork);
                EditText ed_text = inflate.findViewById(R.id.ed_text);
                LinearLayout flowlayout = inflate.findViewById(R.id.flowlayout);
                nameWork.setText(dataBean.getSubordinationList().get(i).getName());
                // Restores the saved text as the box contents.
                if (string.length() > 0) {
                    ed_text.setText(string);
                }
                List<TionWrokBean.DataBean.ListBeanX.ListBean> list23 = dataBean.getSubordinationList().get(i).getList();
                for (int j = 0; j < list23.size(); j++) {

                    ImageView images = new ImageView(flowlayout.getContext());
                    images.setAdjustViewBounds(true);
                    //按比例放大imageview
                    String url = dataBean.getSubordinationList().get(i).getList().get(j).getUrl();
                    Glide.with(getContext()).asBitmap().load(url).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int intrinsicWidth = resource.getWidth();
                            int intrinsicHeight = resource.getHeight();
                            int width = intrinsicWidth * 3;
                            if (width > screenWidth) {
                                Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                            } else {
                                images.getLayoutParams().width = width;
                                images.getLayoutParams().height = intrinsicHeight * 3;
                                Glide.with(activity).load(resource).into(images);
                            }
                        }
                    });
                    flowlayout.addView(images);
                }

                int position1 = i;
                yu.setOnClickListener(v -> {
                    playListenYuAudio(yin, dataBean, position1, v);
                });
                yin.setOnClickListener(v -> {
                    playListenYinAudio(yin, dataBean, position1, v);
                });


                //将根布局添加到当前总的LinearLayout里面
                linearlayout.addView(inflate);

            } else if (dataBean.getSubordinationList().get(i).getType() == 5) {

                //根据下面的列表项目÷下来选择布局
                View inflate = getLayoutInflater().inflate(R.layout.xuanze_pt, linearlayout, false);
                //找到对应id的控件
                TextView t = inflate.findViewById(R.id.t);
                TextView tb = inflate.findViewById(R.id.tb);
                //主体声音布局
                RelativeLayout videoR = inflate.findViewById(R.id.video);
                //主题播放按钮
                ImageView yuR = inflate.findViewById(R.id.yu);
                ImageView yinR = inflate.findViewById(R.id.yin);

                if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                    videoR.setVisibility(View.VISIBLE);
                    int position = i;
                    yuR.setOnClickListener(v -> {
                        playChoiceYuAudio(yinR, dataBean, position, v);
                    });
                    yinR.setOnClickListener(v -> {
                        playChoiceYinAudio(yinR, dataBean, position, v);
                    });
                }
                //加载数据：
                t.setText(dataBean.getSubordinationList().get(i).getName());
                String replace4 = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                        .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                tb.setText(replace4 + "");
                RadioGroup RadioGroup = inflate.findViewById(R.id.group);
                LinearLayout linear = inflate.findViewById(R.id.src);

                if (dataBean.getSubordinationList().get(i).getList().size() > 0) {
                    for (int j = 0; j < dataBean.getSubordinationList().get(i).getList().size(); j++) {

                        ImageView images = new ImageView(linear.getContext());
                        images.setAdjustViewBounds(true);
                        //按比例放大imageview
                        String url = dataBean.getSubordinationList().get(i).getList().get(j).getUrl();
                        Glide.with(getContext()).asBitmap().load(url).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int width = intrinsicWidth * 3;
                                if (width > screenWidth) {
                                    Glide.with(activity).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(images);
                                } else {
                                    images.getLayoutParams().width = width;
                                    images.getLayoutParams().height = intrinsicHeight * 3;
                                    Glide.with(activity).load(resource).into(images);
                                }
                            }
                        });
                        linear.addView(images);
                    }
                }
                // The holder is registered in pdlist, and the group listener below keeps its one
                // element in sync with the checked id.
                ArrayList<String> list = new ArrayList<>();
                list.add("");
                pdlist.add(list);

                int size2 = dataBean.getSubordinationList().size();
                int position = i;
                // Two buttons with ids 1 and 2, labelled from two fixed code points; a saved
                // answer of "1" or "2" checks the matching one.
                for (int j = 0; j < 2; j++) {

                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setPadding(0, 0, 0, 0);
                    if (j == 0) {
                        radioButton.setText(new StringBuilder().appendCodePoint(0x5BF9) + "");
                    } else {
                        radioButton.setText(new StringBuilder().appendCodePoint(0x9519) + "");
                    }

                    radioButton.setTextColor(getResources().getColor(R.color.h3));
                    radioButton.setId(j + 1);
                    if (string.length() > 0) {
                        if (string.equals(String.valueOf(j + 1))) {
                            radioButton.setChecked(true);
                        }
                    }
                    RadioGroup.addView(radioButton);
                }

                RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radioButton = group.findViewById(checkedId);
                        // Stores the checked id, not the label text.
                        list.set(0, "" + radioButton.getId());
                    }
                });

                //将根布局添加到当前总的LinearLayout里面
                linearlayout.addView(inflate);

            } else if (dataBean.getSubordinationList().get(i).getType() == 0) {
                // Display-only block that lists the sub-question's images in a RecyclerView
                // through ImageAdapter.
                View inflate = getLayoutInflater().inflate(R.layout.no_item, linearlayout, false);
                RecyclerView mRecyclerView = inflate.findViewById(R.id.mRecyclerView);
                TextView name = inflate.findViewById(R.id.name);
                TextView name1 = inflate.findViewById(R.id.name1);
                //主体声音布局
                RelativeLayout videoN = inflate.findViewById(R.id.video);
                //主题播放按钮
                ImageView yuN = inflate.findViewById(R.id.yu);
                ImageView yinN = inflate.findViewById(R.id.yin);

                if (dataBean.getSubordinationList().get(i).getVoiceUrl().length() > 0) {
                    videoN.setVisibility(View.VISIBLE);
                    int position = i;
                    yuN.setOnClickListener(v -> {
                        playNoItemYuAudio(yinN, dataBean, position, v);
                    });
                    yinN.setOnClickListener(v -> {
                        playNoItemYinAudio(yinN, dataBean, position, v);
                    });
                }
                //加载数据：
                name.setText(dataBean.getSubordinationList().get(i).getName());
                String replace5 = dataBean.getSubordinationList().get(i).getWorkTxet().replace("<image0>", "").replace("<image1>", "")
                        .replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                name1.setText(replace5 + "");


                //设置RecyclerView的适配器与数据
                List<TionWrokBean.DataBean.ListBeanX.ListBean> list4 = dataBean.getSubordinationList().get(i).getList();
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                ImageAdapter recyclerViewAdapter = new ImageAdapter(getActivity(), list4);
                mRecyclerView.setAdapter(recyclerViewAdapter);
                // The list is passed both to the constructor and through setDate.
                recyclerViewAdapter.setDate(list4);

                linearlayout.addView(inflate);

            }
        }
    }

    /**
     * Both main-audio buttons play the item's voice URL and animate the ying icon; the clicked
     * view is not used.
     */
    private void playMainYuAudio(TionWrokBean.DataBean.ListBeanX dataBean, View v) {
        setAudio(ying, dataBean.getVoiceUrl());
    }

    private void playMainYinAudio(TionWrokBean.DataBean.ListBeanX dataBean, View v) {
        setAudio(ying, dataBean.getVoiceUrl());
    }

    /**
     * Each play method pair below resolves the sub-question's voice URL by position and animates
     * the given yin icon, whichever of the two buttons was clicked.
     */
    private void playChoiceYuAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playChoiceYinAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playListenYuAudio(ImageView yin, TionWrokBean.DataBean.ListBeanX dataBean, int position1, View v) {
        setAudio(yin, dataBean.getSubordinationList().get(position1).getVoiceUrl());

    }

    private void playListenYinAudio(ImageView yin, TionWrokBean.DataBean.ListBeanX dataBean, int position1, View v) {
        setAudio(yin, dataBean.getSubordinationList().get(position1).getVoiceUrl());
    }

    private void playLinkYuAudio(ImageView yinL, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinL, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playLinkYinAudio(ImageView yinL, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinL, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playFillYuAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playFillYinAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playCoordYuAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playCoordYinAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playRadioYuAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playRadioYinAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    /**
     * The checkbox-question handlers follow the same pattern, so the animated icon is always the
     * block's yin view.
     */
    private void playCheckYuAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playCheckYinAudio(ImageView yinR, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinR, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playNoItemYuAudio(ImageView yinN, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinN, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    private void playNoItemYinAudio(ImageView yinN, TionWrokBean.DataBean.ListBeanX dataBean, int position, View v) {
        setAudio(yinN, dataBean.getSubordinationList().get(position).getVoiceUrl());
    }

    /**
     * Every click restarts from the beginning. reset() returns the player to its initial state so
     * a new data source can be set. Preparation runs in the background, and playback begins only
     * once the source is ready.
     */
    private void setAudio(ImageView ImageView, String VoiceUrl) {
        // The animation starts before preparation; its task keeps running while the player reports
        // not playing and stops itself only after playback has begun and ended.
        playAudioAnimation(ImageView);
        try {
            mMediaPlayer.reset();
            // 设置要播放的文件
            mMediaPlayer.setDataSource(VoiceUrl);
            mMediaPlayer.setOnPreparedListener(mp -> {
                // Starts playback only when it is not already running and the screen is still shown.
                if (mp != null) {
                    //播放
                    if (!mp.isPlaying() && isResumed()) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Only load failures matter.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    // Error codes outside these two are consumed without the toast or icon reset.
                    onAudioFailed();
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            });
            // 准备播放
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Reached when setDataSource rejects the URL; the icon is reset and the user is told.
            e.printStackTrace();
            onAudioFailed();
        }
    }

    private void onAudioFailed() {
        // Stops the animation, sends code 3 to show the resting icon, and toasts through the
        // stored activity.
        stopTimer();
        if (audioAnimationHandler != null) {
            audioAnimationHandler.sendEmptyMessage(3);
        }
        Toast.makeText(activity, "音频加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment is paged out of view, playback stops; the player must already exist.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //不可见时停止播放
            mMediaPlayer.stop();
        }
    }


    /**
     * 准备播放
     */
    public void start() {
        // Blocks the calling thread until the current data source is prepared; an IOException is
        // only logged.
        try {
            //准备播放
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启动画
     */
    private void playAudioAnimation(ImageView mImage) {
        // The previous timer is stopped and the previous icon reset with code 3 before the handler
        // is replaced, so only one icon animates at a time.
        stopTimer();
        mTimer = new Timer();
        // The task captures this timer so it cancels its own timer even after mTimer points to a
        // newer one.
        final Timer timer = mTimer;
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(mImage);
        mTimerTask = new TimerTask() {
            // Stays false while the player is still preparing, so the task keeps ticking instead
            // of cancelling before playback starts.
            boolean hasPlayed = false;

            @Override
            public void run() {
                // Runs on the Timer thread; UI changes go through the handler, which was created
                // on the thread that called playAudioAnimation.
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Cycles 1, 2, 0, 1 and so on; the value picks the frame in the handler.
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
        // Runs the first tick immediately, then every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    private void stopTimer() {
        // Timer and task are cancelled and nulled separately, and each null check makes repeated
        // calls harmless.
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
     * Shows the frame picked by the message code: 0, 1 and 2 select the three frames, and any
     * other code (3 is used to reset) shows the third frame as the resting icon.
     */
    public class AudioAnimationHandler extends Handler {

        public ImageView imageView;

        public AudioAnimationHandler(ImageView imageView) {
            super();
            this.imageView = imageView;
        }

        public boolean isleft;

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


    /**
     * Divides pixels by the scaled density and rounds half up through the int cast; 62 px at 3.0
     * gives 20.67 + 0.5, truncated to 21, while 60 px gives 20.
     */
    public int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }

}
