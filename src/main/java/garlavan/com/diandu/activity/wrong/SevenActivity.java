/*
 * Shows one homework for correction and sends the student's new answers. initView decodes the
 * "data" extra into a LigatrureBean and builds one view per sub-question into linearlayout, by its
 * type: choice, fill-in, link lines, listening, true/false or no options. For several types it
 * restores saved answers, and it lists every correct answer in zqda. The "rights" extra picks the
 * mode: "0" shows the submit button, and other values hide it and show help and the correct
 * answers instead. On submit, the views are read back by child index and joined into one string
 * per question, then sent encrypted through GroupPresenterPresenter. Voice buttons share a single
 * MediaPlayer whose playback drives an icon animation, and the help popup polls for help entries
 * on a timer.
 */
package garlavan.com.diandu.activity.wrong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.OrderSortUtil;
import garlavan.com.diandu.activity.homework.view.FlowLayout;
import garlavan.com.diandu.activity.view.LinkLineBean;
import garlavan.com.diandu.activity.view.LinkLineViews;
import garlavan.com.diandu.activity.wrong.adapter.ImageAdapter;
import garlavan.com.diandu.adapter.HelpAdapter;
import garlavan.com.diandu.bean.HelpBean;
import garlavan.com.diandu.bean.IdStringBean;
import garlavan.com.diandu.bean.LigatrureBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.presenter.GroupPresenterPresenter;
import garlavan.com.diandu.presenter.SwlwctWorkHelpPresenter;
import garlavan.com.diandu.utils.FillTextView;
import garlavan.com.diandu.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Everything is built in one pass of initView and released in destoryData, both overrides of
 * BaseActivity. Answers are not kept in fields while the user works. They are read back from the
 * views when button is tapped, except link results, which saveLinkResult stores in strlist.
 */
public class SevenActivity extends BaseActivity {
    /**
     * Holds the work-level images, one ImageView per entry of getHzWork().getList(), added in list
     * order.
     */
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.name)
    public TextView name;
    /**
     * Voice controls for the work itself, made visible only when the work's voiceUrl is non-empty.
     */
    @BindView(R.id.video)
    public RelativeLayout video;

    /**
     * Both work-level voice buttons animate this icon, whichever one is tapped.
     */
    @BindView(R.id.yin)
    public ImageView ying;

    @BindView(R.id.yu)
    public ImageView yu;
    /**
     * Submit button, hidden unless rights is "0".
     */
    @BindView(R.id.button)
    public Button button;
    /**
     * Receives exactly one view per question of types 0 to 5, in question order. The submit
     * handler depends on child i being question i.
     */
    @BindView(R.id.linearlayout)
    public LinearLayout linearlayout;
    @BindView(R.id.returns)
    public ImageView returns;
    /**
     * Opens the help popup; hidden when rights is "0".
     */
    @BindView(R.id.qiuzhu)
    public TextView qiuzhu;
    /**
     * Collects one correct-answer line per question; hidden when rights is "0".
     */
    @BindView(R.id.zqda)
    public LinearLayout zqda;

    /**
     * Sends the corrected answers. Its CallBack stops audio and closes the screen on either
     * outcome.
     */
    private GroupPresenterPresenter presenter;
    /**
     * Last link-line result JSON passed to saveLinkResult, overwritten by every link question.
     */
    private String str = "";
    private FillTextView fillText;
    /**
     * Parsed payload of the "data" extra, read by initView, the submit handler and the work voice
     * buttons.
     */
    private LigatrureBean.DataBean list;
    /**
     * Overwritten with the bitmap width by every coordinate fill-in image callback, so it holds
     * the width of the most recently loaded one.
     */
    private int width;
    /**
     * Single player shared by every voice button through setAudio; released in destoryData.
     */
    private MediaPlayer mMediaPlayer;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * EditText of each listening question, in the order those questions appear.
     */
    private ArrayList<EditText> edit_list = new ArrayList<>();
    /**
     * One slot per question, added in question order. saveLinkResult replaces slot i with the
     * question's id and link JSON, and the submit handler only uses a slot whose id matches the
     * question.
     */
    private ArrayList<IdStringBean> strlist = new ArrayList<IdStringBean>();
    /**
     * One single-element list per true/false question, holding the checked button id as text, or
     * "" before any choice.
     */
    private ArrayList<ArrayList<String>> pdlist = new ArrayList<ArrayList<String>>();
    /**
     * One slot per question. It is null unless the question is a text fill-in, in which case it
     * holds that question's blanks in reading order for submission.
     */
    private ArrayList<ArrayList<EditText>> fillList = new ArrayList<ArrayList<EditText>>();
    /**
     * One entry per coordinate fill-in question, holding one list per image; each list gets an
     * empty string for every cell created.
     */
    private ArrayList<ArrayList<ArrayList<String>>> stresse = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * One list per choice question, with an empty string per option.
     */
    private ArrayList<ArrayList<String>> xzlist = new ArrayList<ArrayList<String>>();
    /**
     * Saved answer of the question currently being built, split on "*". It is reset to null at the
     * start of each loop pass, so a question never sees the previous question's parts.
     */
    private String[] splitok;
    private int sss = 0;
    /**
     * Request body reused across submissions and cleared before each fill.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    private String answer;
    private ArrayList<String> all = new ArrayList<>();

    /**
     * Layout inflated for this screen; ButterKnife binds the fields above against it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.seven_activity;
    }

    /**
     * Builds the whole screen in one pass: mode from rights, the work header and images, then one
     * view per question appended to linearlayout with its correct answer added to zqda, and
     * finally the help and submit listeners. Both the "data" and "rights" extras must be present.
     */
    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below is null until this
        // runs.
        ButterKnife.bind(this);
        presenter = new GroupPresenterPresenter(new CallBack());
        returns.setOnClickListener(view -> closeActivity(view));
        Intent data = getIntent();
        String datas = data.getStringExtra("data");
        // rights also decides, for link questions, whether the correct-answer line view is shown.
        String rights = data.getStringExtra("rights");

        if (rights.equals("0")) {
            qiuzhu.setVisibility(View.GONE);
            zqda.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }


        mMediaPlayer = new MediaPlayer();


        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, the limit for enlarging work and link-question images threefold.
        int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）

        Gson gson = new Gson();
        // Throws if data is not valid JSON for LigatrureBean. list is the payload used by
        // everything below.
        LigatrureBean ligatrureBeans = gson.fromJson(datas, LigatrureBean.class);
        list = ligatrureBeans.getData();
        // Both work icons play the same work voiceUrl and animate ying.
        if (list.getHzWork().getVoiceUrl().length() > 0) {
            video.setVisibility(View.VISIBLE);
            yu.setOnClickListener(view -> {
                playWorkVoiceFromButton(view);
            });
            ying.setOnClickListener(view -> {
                playWorkVoice(view);
            });
        }
        // One ImageView per work image, added to linear in list order before its bitmap arrives.
        for (int i = 0; i < list.getHzWork().getList().size(); i++) {
            ImageView ima = new ImageView(this);

            String url = list.getHzWork().getList().get(i).getUrl();
            // Loads the bitmap first only to learn its size. If tripling the width would exceed
            // the screen, the URL is loaded again normally. Otherwise the view is sized to three
            // times the bitmap. On a 480 px screen, for example, a 120x80 bitmap gives 360 ≤ 480
            // and so a 360x240 view, while a 200 px wide bitmap gives 600 > 480 and keeps the
            // view's own size.
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    if (width * 3 > screenWidth1) {
                        Glide.with(SevenActivity.this).load(url).into(ima);
                    } else {
                        ima.getLayoutParams().width = width * 3;
                        ima.getLayoutParams().height = height * 3;
                        Glide.with(SevenActivity.this).load(resource).into(ima);
                    }
                }
            });

            linear.addView(ima);
        }
        name.setText(list.getHzWork().getName());
        int ik = list.getHzWork().getSubordinationList().size();
        answer = list.getHzUserWork().getAnswer();
        //循环加载题目
        for (int i = 0; i < list.getHzWork().getSubordinationList().size(); i++) {
            LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean = list.getHzWork().getSubordinationList().get(i);
            // Saved answers form a JSON array with one string per question, taken by index i. If
            // the array is shorter, the JSONException is caught and splitok stays null for this
            // question.
            splitok = null;
            if (list.getHzUserWork() != null && list.getHzUserWork().getAnswer() != null) {
                JSONArray array = null;
                try {
                    array = new JSONArray(list.getHzUserWork().getAnswer());
                    Log.e("okokokokokok", array.getString(i));
                    splitok = array.getString(i).split("\\*");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // strlist and fillList get a slot for every question, whatever its type, so later code
            // can use set(i, ...) and get(i) by question index. xzlist, pdlist and stresse grow
            // only for their own types and are not indexed by question.
            IdStringBean stringBean = new IdStringBean();
            strlist.add(stringBean);
            fillList.add(null);
            // Type 1 is a choice question. Both forms reuse the xuanze_pt layout, and option texts
            // come from workSelect split on "*".
            if (bean.getType() == 1) {  //选择
                // A correct answer with more than one "*"-separated part makes it multi-select
                // with CheckBoxes; "1*3", for example, has two parts. A single part such as "2"
                // gives RadioButtons.
                if (bean.getWorkAnswer().split("\\*").length > 1) {

                    String[] split = bean.getWorkSelect().split("\\*");
                    // Inflated with linearlayout as parent only for layout params. attachToRoot is
                    // false, so the view is added explicitly at the end of the branch.
                    View view = LayoutInflater.from(SevenActivity.this).inflate(R.layout.xuanze_pt, linearlayout,
                            false);
                    TextView tv_type = view.findViewById(R.id.t);
                    TextView textView = view.findViewById(R.id.tb);
                    LinearLayout src = view.findViewById(R.id.src);
                    RelativeLayout video = view.findViewById(R.id.video);
                    ImageView yu = view.findViewById(R.id.yu);
                    ImageView yin = view.findViewById(R.id.yin);
                    // Both icons play the question's voiceUrl, and the animation always goes to
                    // yin.
                    if (bean.getVoiceUrl().length() > 0) {
                        video.setVisibility(View.VISIBLE);
                        yu.setOnClickListener(rb -> {
                            playChoiceQuestionVoice(yin, bean, rb);
                        });
                        yin.setOnClickListener(rb -> {
                            playChoiceOptionVoice(yin, bean, rb);
                        });
                    }
                    if (bean.getList().size() > 0) {
                        // Question images use the same threefold sizing rule as the work images
                        // but re-read the screen width inside each callback.
                        for (int j = 0; j < bean.getList().size(); j++) {
                            ImageView imageView = new ImageView(src.getContext());
                            imageView.setAdjustViewBounds(true);
                            String url = bean.getList().get(j).getUrl();
                            Glide.with(SevenActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    Display display = getWindowManager().getDefaultDisplay();
                                    int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）
                                    if (width * 3 > screenWidth1) {
                                        Glide.with(SevenActivity.this).load(url).into(imageView);
                                    } else {
                                        imageView.getLayoutParams().width = width * 3;
                                        imageView.getLayoutParams().height = height * 3;
                                        Glide.with(SevenActivity.this).load(resource).into(imageView);

                                    }
                                }
                            });
                            src.addView(imageView);

                        }
                    }

                    tv_type.setText(bean.getName());
                    // The placeholders <image0> to <image5> are removed from the text, because the
                    // images are shown separately in src.
                    textView.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", ""));
                    LinearLayout linear = view.findViewById(R.id.linear);
                    ArrayList<String> xz = new ArrayList<String>();

                    xzlist.add(xz);
                    // Option j gets view id j + 1, the 1-based number that submission sends and
                    // that saved answers use.
                    for (int j = 0; j < split.length; j++) {
                        xz.add("");
                        CheckBox checkBox = new CheckBox(SevenActivity.this);
                        checkBox.setPadding(0, 0, 0, 0);
                        checkBox.setText(split[j] + "");
                        checkBox.setTextColor(getResources().getColor(R.color.h3));
                        // Each "*"-separated part of this question's saved answer is a 1-based
                        // option number; empty and "null" parts are skipped.
                        if (splitok != null) {
                            String[] split1 = splitok;
                            for (int a = 0; a < split1.length; a++) {
                                // A box is checked when any saved part equals its number, so a
                                // saved "1*3" checks the first and third boxes.
                                if (!"".equals(split1[a]) && !"null".equals(split1[a]) && j + 1 == Integer.parseInt(split1[a])) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                        // Ids repeat across questions. Submission looks boxes up inside each
                        // question's own linear, so they do not collide.
                        checkBox.setId((j + 1));
                        // Changes are not recorded here; checked state is read from the boxes at
                        // submit time.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        linear.addView(checkBox);
                    }
                    linearlayout.addView(view);
                } else {
                    // Single-answer choice uses the same layout with RadioButtons in R.id.group.
                    // Unlike the CheckBox branch, no saved answer is applied to these buttons.
                    String[] split = bean.getWorkSelect().split("\\*");
                    View view = LayoutInflater.from(SevenActivity.this).inflate(R.layout.xuanze_pt, linearlayout,
                            false);
                    TextView tv_type = view.findViewById(R.id.t);
                    TextView textView = view.findViewById(R.id.tb);
                    LinearLayout src = view.findViewById(R.id.src);
                    RelativeLayout video = view.findViewById(R.id.video);
                    ImageView yu = view.findViewById(R.id.yu);
                    ImageView yin = view.findViewById(R.id.yin);
                    if (bean.getVoiceUrl().length() > 0) {
                        video.setVisibility(View.VISIBLE);
                        yu.setOnClickListener(rb -> {
                            playSingleChoiceVoice(yin, bean, rb);
                        });
                        yin.setOnClickListener(rb -> {
                            playSingleChoiceOptionVoice(yin, bean, rb);
                        });
                    }
                    if (bean.getList().size() > 0) {
                        for (int j = 0; j < bean.getList().size(); j++) {
                            ImageView imageView = new ImageView(src.getContext());
                            imageView.setAdjustViewBounds(true);
                            String url = bean.getList().get(j).getUrl();
                            Glide.with(SevenActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    Display display = getWindowManager().getDefaultDisplay();
                                    int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）
                                    if (width * 3 > screenWidth1) {
                                        Glide.with(SevenActivity.this).load(url).into(imageView);
                                    } else {
                                        imageView.getLayoutParams().width = width * 3;
                                        imageView.getLayoutParams().height = height * 3;
                                        Glide.with(SevenActivity.this).load(resource).into(imageView);

                                    }
                                }
                            });
                            src.addView(imageView);
                        }
                    }


                    tv_type.setText(bean.getName());
                    textView.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", ""));
                    RadioGroup group = view.findViewById(R.id.group);
                    ArrayList<String> xz = new ArrayList<String>();
                    xzlist.add(xz);
                    for (int j = 0; j < split.length; j++) {
                        xz.add("");
                        RadioButton rb = new RadioButton(SevenActivity.this);
                        rb.setPadding(0, 0, 0, 0);
                        rb.setText(split[j] + "");
                        rb.setTextColor(getResources().getColor(R.color.h3));
                        // Id j + 1 is the 1-based option number sent on submit.
                        rb.setId((j + 1));
                        group.addView(rb);

                    }
                    // The handler only looks up the checked button. The choice itself is read from
                    // the group at submit time.
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            RadioButton rbs = radioGroup.findViewById(i);


                        }
                    });
                    linearlayout.addView(view);
                }

            } else if (bean.getType() == 2) {   //填空

                // Type 2 is a fill-in question. A non-empty coordinates string places the blanks
                // as EditTexts over the question image at the given positions. An empty one finds
                // the blanks from underscores in the text.
                if (bean.getCoordinates().length() > 0) {
                    sss = 0;
                    View view3 = LayoutInflater.from(this).inflate(R.layout.tiankong2_layout, linearlayout,
                            false);
                    RelativeLayout layout = view3.findViewById(R.id.layout);
                    ImageView imageView = view3.findViewById(R.id.images);
                    TextView textView = view3.findViewById(R.id.t);
                    TextView textView1 = view3.findViewById(R.id.tb);
                    RelativeLayout src = view3.findViewById(R.id.s);
                    RelativeLayout video = view3.findViewById(R.id.video);
                    ImageView yu = view3.findViewById(R.id.yu);
                    ImageView yin = view3.findViewById(R.id.yin);


                    if (bean.getVoiceUrl().length() > 0) {
                        video.setVisibility(View.VISIBLE);
                        yu.setOnClickListener(rb -> {
                            playBlankVoice(yin, bean, rb);
                        });
                        yin.setOnClickListener(rb -> {
                            playBlankOptionVoice(yin, bean, rb);
                        });
                    }

                    textView.setText(bean.getName());
                    textView1.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", ""));
                    // Screen width in pixels; cell coordinates are scaled from the bitmap to this
                    // width.
                    int width1 = getWindowManager().getDefaultDisplay().getWidth();
                    // Cells are separated by spaces. Runs of spaces are reduced to one first so the
                    // split yields fewer empty cells.
                    String[] cell = bean.getCoordinates().replaceAll(" {2,}", " ").split("\\ ");
                    ArrayList<ArrayList<String>> text = new ArrayList<ArrayList<String>>();
                    stresse.add(text);
                    bean.getList().size();

                    // Each image URL is loaded into the same imageView, and each one's bitmap
                    // callback adds one EditText per cell to layout.
                    for (int j = 0; j < bean.getList().size(); j++) {
                        Glide.with(SevenActivity.this).load(bean.getList().get(j).getUrl()).into(imageView);
                        ArrayList<String> str = new ArrayList<String>();
                        text.add(str);
                        // Read once when this loop runs and added to every cell's y.
                        int top = imageView.getTop();
                        final int finalI2 = i;
                        final int finalWidth1 = width1;
                        final String[] finalCell = cell;
                        // The scale f = screen width / bitmap width maps cell coordinates to
                        // screen pixels. For example, screen 1080 and bitmap 540 give f = 2. The
                        // cell "10,20,50,30" then becomes x 15, y 35 + top, width 110 and height
                        // 70, each scaled and then shifted or widened by the 5 px margin.
                        SimpleTarget<Bitmap> viewSimpleTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Writes the activity-wide width field, not a local.
                                width = resource.getWidth();
                                int height = resource.getHeight();
                                float f = ((float) finalWidth1) / width;
                                imageView.setMaxWidth(finalWidth1);
                                int length = finalCell.length;
                                for (int k = 0; k < finalCell.length; k++) {
                                    final int finalK = k;
                                    EditText text1 = new EditText(view3.getContext());
                                    text1.setBackground(view3.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                    text1.setTextColor(Color.BLACK);
                                    text1.setCursorVisible(true);
                                    str.add("");
                                    // Each cell needs at least four comma-separated numbers, and
                                    // fewer parts or a non-number throws inside this callback.
                                    String[] strings = finalCell[k].split(",");
                                    float x = Float.parseFloat(strings[0]);
                                    float y = Float.parseFloat(strings[1]);
                                    float w = Float.parseFloat(strings[2]);
                                    float h = Float.parseFloat(strings[3]);

                                    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
                                    int spInt = px2sp((int) (h * f), scaledDensity);
                                    // The text size is fixed at 14 sp whatever the cell height.
                                    text1.setTextSize(14f);

                                    text1.setWidth((int) (w * f + 10));
                                    text1.setSingleLine(true);
                                    // Single line with the IME action Next, so the keyboard's
                                    // action key moves to the next field.
                                    text1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    text1.setHeight((int) (h * f + 10));
                                    text1.setPadding(0, 0, 0, 0);
                                    text1.setGravity(Gravity.CENTER);
                                    // Restores saved text: the question's saved string is split on
                                    // "*" and part k goes into cell k, with "null" removed. For
                                    // example, "3*null*7" fills three cells with "3", "" and "7".
                                    if (list.getHzUserWork() != null && list.getHzUserWork().getAnswer() != null) {
                                        JSONArray array = null;
                                        try {
                                            array = new JSONArray(list.getHzUserWork().getAnswer());
                                            String[] splits = array.getString(finalI2).split("\\*");
                                            for (int l = 0; l < splits.length; l++) {
                                                if (l == finalK) {
                                                    text1.setText(splits[l].replace("null", ""));
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Added before positioning. setX and setY then place it from
                                    // the parent's top left, where a RelativeLayout child with no
                                    // rules sits.
                                    layout.addView(text1);
                                    text1.setX((x * f - 5));
                                    text1.setY((y * f - 5 + top));
                                    // Widens the cell when the typed text outgrows it. For
                                    // example, with a cell width of 110 and text measuring 150 px
                                    // over 5 characters, wi is 30, the new width is 180, and x =
                                    // 15 - 75 = -60 is clamped to 0. Once the text fits again,
                                    // width and x return to the cell's own.
                                    text1.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                                            String text = text1.getText().toString();
                                            float textText = text1.getPaint().measureText(text);
                                            if (w * f + 10 < textText) {
                                                float wi = textText / (text.length());
                                                text1.setWidth((int) (wi + textText));
                                                float v = (x * f - 5) - textText / 2;
                                                if (v < 0 || v == 0) {
                                                    text1.setX(0);
                                                } else {
                                                    text1.setX(v);
                                                }

                                            } else {
                                                text1.setWidth((int) (w * f + 10));
                                                text1.setX((x * f - 5));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });
                                }
                            }
                        };

                        // A second load of the same URL, this time into the target that builds the
                        // cells.
                        Glide.with(SevenActivity.this).asBitmap().load(bean.getList().get(j).getUrl()).into(viewSimpleTarget);
                    }
                    linearlayout.addView(view3);
                } else {
                    // Text fill-in: the question text is rebuilt line by line in fillText, with
                    // EditTexts where the underscores are.
                    View view = LayoutInflater.from(SevenActivity.this).inflate(R.layout.tiankong1_layout, linearlayout,
                            false);
                    LinearLayout fillText = view.findViewById(R.id.fillText);
                    FlowLayout flowLayout = view.findViewById(R.id.flowlayout);
                    TextView tv_type = view.findViewById(R.id.t);
                    TextView textView = view.findViewById(R.id.tb);
                    // Hidden because fillText shows the text instead.
                    textView.setVisibility(View.GONE);
                    RelativeLayout video = view.findViewById(R.id.video);
                    ImageView yu = view.findViewById(R.id.yu);
                    ImageView yin = view.findViewById(R.id.yin);

                    if (bean.getVoiceUrl().length() > 0) {
                        video.setVisibility(View.VISIBLE);
                        yu.setOnClickListener(rb -> {
                            playFillVoice(yin, bean, rb);
                        });
                        yin.setOnClickListener(rb -> {
                            playFillOptionVoice(yin, bean, rb);
                        });
                    }
                    if (bean.getList().size() > 0) {
                        for (int j = 0; j < bean.getList().size(); j++) {
                            ImageView imageView = new ImageView(SevenActivity.this);
                            imageView.setAdjustViewBounds(true);
                            String url = bean.getList().get(j).getUrl();
                            Glide.with(SevenActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    Display display = getWindowManager().getDefaultDisplay();
                                    int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）
                                    if (width * 3 > screenWidth1) {
                                        Glide.with(SevenActivity.this).load(url).into(imageView);
                                    } else {
                                        imageView.getLayoutParams().width = width * 3;
                                        imageView.getLayoutParams().height = height * 3;
                                        Glide.with(SevenActivity.this).load(resource).into(imageView);

                                    }
                                }
                            });
                            flowLayout.addView(imageView);
                        }
                    }

                    tv_type.setText(bean.getName());
                    String txet = bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "");
                    ArrayList<EditText> fil = new ArrayList<EditText>();
                    // Lines without "_" become a plain TextView. Lines with it become a FlowLayout
                    // row of characters and blanks.
                    String[] strings = txet.split("\n");
                    for (int j = 0; j < strings.length; j++) {
                        if (strings[j].indexOf("_") == -1) {
                            TextView textView1 = new TextView(SevenActivity.this);
                            textView1.setText(strings[j]);
                            fillText.addView(textView1);
                        } else {

                            View viewq = LayoutInflater.from(SevenActivity.this).inflate(R.layout.line_layout, fillText,
                                    false);
                            FlowLayout flowlayout = viewq.findViewById(R.id.lina);
                            // Runs of two to nine underscores collapse to one, longest first, so
                            // each blank is a single "_" before the split; for example, "x___y"
                            // becomes "x_y".
                            String s = strings[j].replace("_________", "_").replace("________", "_").replace("_______", "_").replace("______", "_").replace("_____", "_").replace("____", "_").replace("___", "_").replace("__", "_");
                            // String.split drops trailing empty parts, so "x_y_" and "x_y" both
                            // give ["x", "y"]. The last character, kept in substring, tells them
                            // apart.
                            String[] s1 = s.split("_");
                            // Lengths of the original underscore runs, in order. Blank k is 30 px
                            // per underscore with a 130 px minimum, so a run of 4 gives 130 and a
                            // run of 6 gives 180.
                            ArrayList<Integer> integers = new ArrayList<Integer>();
                            // Last character of the original line, which shows whether the line
                            // ended with a blank.
                            String substring = strings[j].substring(strings[j].length() - 1);
                            try {
                                Pattern compile = Pattern.compile("[_]+");
                                Matcher matcher = compile.matcher(strings[j]);
                                while (matcher.find()) {
                                    integers.add(matcher.group().length());
                                }
                            } catch (Exception e) {


                            }
                            // s1 is empty only when the line is all underscores, such as "____".
                            // The else branch then adds one blank sized from the last run.
                            if (s1.length > 0) {


                                for (int k = 0; k < s1.length; k++) {
                                    if (s1[k].indexOf("_") == -1) {

                                        // One TextView per character, so the FlowLayout can wrap
                                        // the line between any two characters.
                                        String[] as = s1[k].split("");
                                        for (int l = 0; l < as.length; l++) {

                                            TextView textView1 = new TextView(viewq.getContext());
                                            if (l == 0) {
                                                textView1.setText((as[l]));
                                            } else {
                                                textView1.setText(as[l]);
                                            }
                                            flowlayout.addView(textView1);
                                        }
                                        //填空
                                        if (substring.indexOf("_") == -1) {

                                            //跳过最后一个 不添加文本
                                            if (k < s1.length - 1) {
                                                // When the line does not end in "_", a blank follows
                                                // each text part except the last, so "x_y" gives x,
                                                // a blank, then y.
                                                EditText text = new EditText(viewq.getContext());
                                                text.setBackground(viewq.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                                text.setTextColor(Color.BLACK);
                                                text.setCursorVisible(true);
                                                text.setTextSize(14);
                                                text.setWidth(130);
                                                // Only the run with the same index k sets the width;
                                                // without such a run the 130 px default stays.
                                                for (int i1 = 0; i1 < integers.size(); i1++) {


                                                    if (k == i1) {
                                                        if (integers.get(i1) * 30 < 130) {
                                                            text.setWidth(130);
                                                        } else {
                                                            text.setWidth(integers.get(i1) * 30);
                                                        }
                                                    }
                                                }

                                                text.setSingleLine(true);
                                                text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                                text.setPadding(0, 0, 0, 0);
                                                text.setGravity(Gravity.CENTER);
                                                flowlayout.addView(text);
                                                // fil keeps the blanks in reading order, which is
                                                // the order of submitted parts and of restored saved
                                                // parts.
                                                fil.add(text);
                                            }

                                        } else {
                                            // When the line ends in "_", every text part is
                                            // followed by a blank, so "x_y_" gives x, a blank, y,
                                            // a blank.
                                            EditText text = new EditText(viewq.getContext());
                                            text.setBackground(viewq.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                            text.setTextColor(Color.BLACK);
                                            text.setCursorVisible(true);
                                            text.setTextSize(14);
                                            text.setWidth(130);
                                            for (int i1 = 0; i1 < integers.size(); i1++) {

                                                if (k == i1) {
                                                    if (integers.get(i1) * 30 < 130) {
                                                        text.setWidth(130);
                                                    } else {
                                                        text.setWidth(integers.get(i1) * 30);
                                                    }
                                                }
                                            }
                                            text.setSingleLine(true);
                                            text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                            text.setPadding(0, 0, 0, 0);
                                            text.setGravity(Gravity.CENTER);
                                            flowlayout.addView(text);
                                            fil.add(text);
                                        }
                                        //文本
                                    } else {
                                        String[] m = s1[k].split("");

                                        for (int l = 0; l < m.length; l++) {
                                            TextView textView1 = new TextView(viewq.getContext());
                                            if (l == 0) {
                                                textView1.setText((m[l]));
                                            } else {
                                                textView1.setText(m[l]);
                                            }
                                            flowlayout.addView(textView1);
                                        }
                                    }

                                }
                            } else {

                                if (strings[j].indexOf("_") == -1) {
                                    TextView textView1 = new TextView(viewq.getContext());
                                    textView1.setText(strings[j]);
                                    flowlayout.addView(textView1);
                                } else {
                                    EditText text = new EditText(viewq.getContext());
                                    text.setBackground(viewq.getContext().getResources().getDrawable(R.drawable.edit_text_border));
                                    text.setTextColor(Color.BLACK);
                                    text.setCursorVisible(true);
                                    text.setTextSize(14);
                                    text.setWidth(130);
                                    // Uses the last run. integers is non-empty here because the
                                    // line contains "_".
                                    if (integers.get(integers.size() - 1) * 30 < 130) {
                                        text.setWidth(130);
                                    } else {
                                        text.setWidth(integers.get(integers.size() - 1) * 30);
                                    }
                                    text.setSingleLine(true);
                                    text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    text.setPadding(0, 0, 0, 0);
                                    text.setGravity(Gravity.CENTER);
                                    flowlayout.addView(text);
                                    fil.add(text);
                                }
                            }
                            fillText.addView(viewq);
                        }
                    }
                    // Stores the blanks under question i, where submission reads them. Slot i was
                    // reserved as null above.
                    fillList.set(i, fil);
                    linearlayout.addView(view);

                    // Saved parts go to blanks by position, with "null" text removed. Parts beyond
                    // the number of blanks are ignored.
                    if (list.getHzUserWork() != null && list.getHzUserWork().getAnswer() != null) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(list.getHzUserWork().getAnswer());
                            String[] splits = array.getString(i).split("\\*");
                            for (int k = 0; k < splits.length; k++) {
                                for (int l = 0; l < fil.size(); l++) {
                                    if (k == l) {
                                        fil.get(l).setText(splits[k].replace("null", ""));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (bean.getType() == 3) {   //连线
                // Type 3 is a link-lines question. link_line_view is the view the student draws
                // on, and link_line_views shows the correct links.
                View view = getLayoutInflater().inflate(R.layout.lianxian, linearlayout, false);
                TextView tv_type = view.findViewById(R.id.t);
                TextView textView = view.findViewById(R.id.tb);
                LinearLayout src = view.findViewById(R.id.src);
                LinkLineViews link_line_views = view.findViewById(R.id.link_line_viewse);
                LinkLineViews link_line_view = view.findViewById(R.id.link_line_views);
                RelativeLayout video = view.findViewById(R.id.video);
                ImageView yu = view.findViewById(R.id.yu);
                ImageView yin = view.findViewById(R.id.yin);
                TextView zqdats = view.findViewById(R.id.zqdats);

                // When voiceUrl ends in "mp3", voice controls are shown. Otherwise the URL is
                // loaded as an image into src.
                String voiceUrl = bean.getVoiceUrl();
                int length = voiceUrl.length();
                int i1 = length - 3;
                if (voiceUrl.length() > 1) {

                    if ("mp3".equals(voiceUrl.substring(i1, length + 0))) {
                        video.setVisibility(View.VISIBLE);
                        yu.setOnClickListener(rb -> {
                            playLinkVoice(yin, bean, rb);
                        });
                        yin.setOnClickListener(rb -> {
                            playLinkOptionVoice(yin, bean, rb);
                        });
                    } else {
                        ImageView imageView = new ImageView(src.getContext());
                        imageView.setAdjustViewBounds(true);
                        // Memory and disk caches are skipped, so the image is fetched again each
                        // time. Sizing follows the threefold rule with the screen width read at
                        // the start.
                        Glide.with(SevenActivity.this).asBitmap().load(voiceUrl).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                if (width * 3 > screenWidth1) {
                                    Glide.with(SevenActivity.this).load(voiceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                                } else {
                                    imageView.getLayoutParams().width = width * 3;
                                    imageView.getLayoutParams().height = height * 3;
                                    Glide.with(SevenActivity.this).load(resource).into(imageView);
                                }
                            }
                        });
                        src.addView(imageView);
                    }

                }

                // Saved link answer: part j links left item j + 1 to the number in that part,
                // skipping empty and "null" parts. For example, "2*null*1" gives (1,2) and (3,1).
                ArrayList<LinkLineBean> lineBeans = new ArrayList<>();
                if (splitok != null) {
                    for (int j = 0; j < splitok.length; j++) {
                        Log.e("okokoko", splitok[j]);
                        if (!"null".equals(splitok[j]) && !"".equals(splitok[j])) {
                            lineBeans.add(new LinkLineBean(j + 1, Integer.parseInt(splitok[j]), "#ff0000"));
                        }
                    }
                }
                // Correct links are built the same way from workAnswer and drawn only outside mode
                // "0".
                String[] split = bean.getWorkAnswer().split("\\*");
                ArrayList<LinkLineBean> lineBeans2 = new ArrayList<>();
                for (int j = 0; j < split.length; j++) {
                    if (!"".equals(split[j])) {
                        lineBeans2.add(new LinkLineBean(j + 1, Integer.parseInt(split[j]), "#ff0000"));
                    }
                }

                tv_type.setText(bean.getName());

                textView.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", "").replace(",,", ""));
                List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.ListBean> bean1 = bean.getList();
                List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.List1Bean> list1 = bean.getList1();
                //解析模式
                link_line_view.setData(bean1, list1, "#1391EB");
                // In mode "0" the correct-answer view and its label are hidden. Otherwise the
                // correct view is filled in red and put into analysis mode.
                if (rights.equals("0")) {
                    zqdats.setVisibility(View.GONE);
                    link_line_views.setVisibility(View.GONE);
                } else {
                    link_line_views.setData(bean1, list1, "#ff0000");
                    // 设置题源控件模式
                    link_line_views.setAnalysisMode(true);
                }
                // Runs once, 500 ms later on the Timer's own thread, to draw the saved lines and,
                // outside mode "0", the correct ones. It then cancels its timer so the thread
                // ends.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (rights.equals("0")) {
                            if (lineBeans.size() > 0) {
                                link_line_view.justShowResult(lineBeans);
                            }
                        } else {
                            if (lineBeans.size() > 0) {
                                link_line_view.justShowResult(lineBeans);
                            }
                            if (lineBeans2.size() > 0) {
                                link_line_views.justShowResult(lineBeans2);
                            }
                        }
                        timer.cancel();
                    }
                };
                timer.schedule(timerTask, 500);
                //生成数据
                int questionIndex = i;
                // Each result from the student's view is stored under this question's index
                // through saveLinkResult. i itself is not effectively final, so a copy is captured
                // for the lambda.
                link_line_view.setOnChoiceResultListener((isAllConnected, choiceResult) -> {
                    saveLinkResult(bean, questionIndex, isAllConnected, choiceResult);
                });
                linearlayout.addView(view);

            } else if (bean.getType() == 4) {   //听录
                // Type 4 is a listening question. Its voice buttons are wired without checking
                // voiceUrl, and the answer is whatever is typed into ed_text.
                View view = getLayoutInflater().inflate(R.layout.listener_layout, linearlayout, false);
                ImageView yu = view.findViewById(R.id.yu);
                ImageView yin = view.findViewById(R.id.yin);
                TextView nameWork = view.findViewById(R.id.nameWork);
                EditText edit = view.findViewById(R.id.ed_text);
                LinearLayout flowlayout = view.findViewById(R.id.flowlayout);
                nameWork.setText(bean.getName());
                edit_list.add(edit);
                //加载图片
                if (bean.getList().size() > 0) {
                    for (int j = 0; j < bean.getList().size(); j++) {
                        ImageView imageView = new ImageView(flowlayout.getContext());
                        imageView.setAdjustViewBounds(true);
                        String url = bean.getList().get(j).getUrl();
                        Glide.with(SevenActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                Display display = getWindowManager().getDefaultDisplay();
                                int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）
                                if (width * 3 > screenWidth1) {
                                    Glide.with(SevenActivity.this).load(url).into(imageView);
                                } else {
                                    imageView.getLayoutParams().width = width * 3;
                                    imageView.getLayoutParams().height = height * 3;
                                    Glide.with(SevenActivity.this).load(resource).into(imageView);

                                }
                            }
                        });
                        flowlayout.addView(imageView);
                    }
                }
                yu.setOnClickListener(rb -> {
                    playListenVoice(yin, bean, rb);
                });
                yin.setOnClickListener(rb -> {
                    playListenOptionVoice(yin, bean, rb);
                });
                linearlayout.addView(view);

            } else if (bean.getType() == 5) {   //判断
                // Type 5 is a true/false question, shown as two RadioButtons in the choice layout.
                View view = LayoutInflater.from(SevenActivity.this).inflate(R.layout.xuanze_pt, linearlayout,
                        false);
                TextView tv_type = view.findViewById(R.id.t);
                TextView textView = view.findViewById(R.id.tb);
                RelativeLayout video = view.findViewById(R.id.video);
                ImageView yu = view.findViewById(R.id.yu);
                ImageView yin = view.findViewById(R.id.yin);

                if (bean.getVoiceUrl().length() > 0) {
                    video.setVisibility(View.VISIBLE);
                    yu.setOnClickListener(rb -> {
                        playJudgeVoice(yin, bean, rb);
                    });
                    yin.setOnClickListener(rb -> {
                        playJudgeOptionVoice(yin, bean, rb);
                    });
                }


                tv_type.setText(bean.getName());
                textView.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", ""));
                RadioGroup group = view.findViewById(R.id.group);
                ArrayList<String> pd = new ArrayList<String>();
                //显示图片
                LinearLayout src = view.findViewById(R.id.src);
                //图片
                if (bean.getList().size() > 0) {
                    for (int j = 0; j < bean.getList().size(); j++) {
                        ImageView imageView = new ImageView(src.getContext());
                        imageView.setAdjustViewBounds(true);
                        String url = bean.getList().get(j).getUrl();
                        Glide.with(SevenActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                Display display = getWindowManager().getDefaultDisplay();
                                int screenWidth1 = display.getWidth();  // 屏幕宽（像素，如：480px）
                                if (width * 3 > screenWidth1) {
                                    Glide.with(SevenActivity.this).load(url).into(imageView);
                                } else {
                                    imageView.getLayoutParams().width = width * 3;
                                    imageView.getLayoutParams().height = height * 3;
                                    Glide.with(SevenActivity.this).load(resource).into(imageView);

                                }
                            }
                        });

                        src.addView(imageView);
                    }
                }

                // pd starts with "", and the listener below overwrites element 0 with the checked
                // id.
                pd.add("");
                pdlist.add(pd);
                // Button id 1 is 对 and id 2 is 错, and that id is what submission sends. With
                // neither checked the answer is "".
                for (int j = 0; j < 2; j++) {
                    RadioButton rb = new RadioButton(SevenActivity.this);
                    rb.setPadding(0, 0, 0, 0);
                    if (j == 0) {
                        rb.setText("对");
                    } else {
                        rb.setText("错");
                    }

                    rb.setTextColor(getResources().getColor(R.color.h3));
                    rb.setId(j + 1);
                    group.addView(rb);

                }
                int k = i;
                int size = ik;
                // Records the checked button's id, 1 or 2, in pd as text.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int i) {
                        RadioButton rbs = group.findViewById(i);
                        pd.set(0, rbs.getId() + "");

                    }
                });
                linearlayout.addView(view);
            } else if (bean.getType() == 0) {   //无选项
                // Type 0 has no options: images are shown in a RecyclerView through ImageAdapter,
                // and submission sends an empty answer.
                View view = LayoutInflater.from(SevenActivity.this).inflate(R.layout.no_item, linearlayout,
                        false);
                RecyclerView recyclerView = view.findViewById(R.id.recycle);
                TextView textView = view.findViewById(R.id.name);
                TextView textView1 = view.findViewById(R.id.name1);
                RelativeLayout video = view.findViewById(R.id.video);
                ImageView yu = view.findViewById(R.id.yu);
                ImageView yin = view.findViewById(R.id.yin);

                if (bean.getVoiceUrl().length() > 0) {
                    video.setVisibility(View.VISIBLE);
                    yu.setOnClickListener(rb -> {
                        playNoItemVoice(yin, bean, rb);
                    });
                    yin.setOnClickListener(rb -> {
                        playNoItemOptionVoice(yin, bean, rb);
                    });
                }
                textView.setText(bean.getName());
                textView1.setText("" + bean.getWorkTxet().replace("<image0>", "").replace("<image1>", "").replace("<image2>", "").replace("<image3>", "").replace("<image4>", "").replace("<image5>", ""));
                List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.ListBean> list1 = bean.getList();
                LinearLayoutManager layoutManager = new LinearLayoutManager(SevenActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                ImageAdapter adapter = new ImageAdapter(SevenActivity.this);
                recyclerView.setAdapter(adapter);
                //显示图片
                adapter.setDate(list1);
                linearlayout.addView(view);
            }

            // One correct-answer line per question, whatever its type, in question order.
            TextView textView1 = new TextView(SevenActivity.this);
            textView1.setText("第" + (i + 1) + "题答案：" + bean.getWorkAnswer());
            textView1.setTextColor(Color.parseColor("#1D1D1D"));
            // 6 sp converted to pixels and applied as a pixel size; with a scaled density of 3,
            // for example, it is 18 px.
            int i1 = spToPx(6);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, i1);
            zqda.addView(textView1);
        }
        qiuzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens help using the work id.
                showPopwindow(String.valueOf(list.getHzWork().getId()));
            }
        });
        // Reads every question's answer back from its view, then posts all of them as one
        // encrypted request.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One answer per child of linearlayout. Child i and getSubordinationList().get(i)
                // must refer to the same question.
                String sss[] = new String[linearlayout.getChildCount()];
                for (int i = 0; i < sss.length; i++) {



                    // These type numbers must match the branches of the build loop. A type outside
                    // 0 to 5 leaves its slot null.
                    if (list.getHzWork().getSubordinationList().get(i).getType() == 1) {
                        // Multi-select: the ids of checked boxes are joined with "*". Boxes 1 and
                        // 3, for example, give "1*3*", trimmed to "1*3", and none checked gives
                        // "".
                        if (list.getHzWork().getSubordinationList().get(i).getWorkAnswer().split("\\*").length > 1) {
                            View vs = linearlayout.getChildAt(i);
                            LinearLayout l1 = vs.findViewById(R.id.linear);
                            String jtt = "";
                            for (int j = 0; j < l1.getChildCount(); j++) {
                                CheckBox checkBox = (CheckBox) l1.getChildAt(j);
                                if (checkBox.isChecked()) {
                                    jtt += checkBox.getId() + "*";

                                }
                            }

                            if (jtt != "") {
                                jtt = jtt.substring(0, jtt.length() - 1);
                            }
                            sss[i] = jtt;

                        } else {
                            // Single choice: the checked button's id, or "" when none is checked.
                            // It loops once per option listed in workSelect.
                            String[] split = list.getHzWork().getSubordinationList().get(i).getWorkSelect().split("\\*");

                            String xb = "";
                            for (int j = 0; j < split.length; j++) {
                                View v1 = linearlayout.getChildAt(i);
                                RadioGroup group = v1.findViewById(R.id.group);
                                RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                if (radioButton.isChecked()) {
                                    xb = radioButton.getId() + "";

                                }

                            }
                            sss[i] = xb + "";
                        }


                    } else if (list.getHzWork().getSubordinationList().get(i).getType() == 2) {

                        // Coordinate fill-in: cell texts are joined with "*" and the last "*"
                        // removed, so "3", "" and "7" give "3**7".
                        if (list.getHzWork().getSubordinationList().get(i).getCoordinates().length() > 0) {
                            View v1 = linearlayout.getChildAt(i);
                            RelativeLayout layout = v1.findViewById(R.id.layout);
                            String jtt = "";
                            // Starts at child 1 and casts the rest to EditText, so every child of
                            // layout after the first must be a cell.
                            for (int j = 1; j < layout.getChildCount(); j++) {
                                EditText textView = (EditText) layout.getChildAt(j);
                                jtt += textView.getText().toString() + "*";
                            }
                            sss[i] = "" + jtt.substring(0, jtt.length() - 1);
                        } else {
                            String jtt = "";
                            if (fillList.get(i) == null) {

                            } else {
                                for (int j = 0; j < fillList.get(i).size(); j++) {
                                    jtt += fillList.get(i).get(j).getText().toString() + "*";
                                }
                            }

                            // Blanks are joined with "*". Spaces and full-width spaces are removed.
                            // For example, ["3", "5 "] gives "3*5 *" then "3*5*", which is trimmed
                            // to "3*5".
                            String replace = jtt.replace(" ", "").replace("　", "");

                            // Trims the trailing "*" only when something is left, so a question
                            // with no blanks sends "".
                            if (replace.length() > 0) {
                                replace = replace.substring(0, replace.length() - 1);
                            }
                            sss[i] = "" + replace;

                        }
                    } else if (list.getHzWork().getSubordinationList().get(i).getType() == 3) {
                        // The link slot only counts when its id is this question's, as
                        // saveLinkResult sets it. Otherwise "" is sent.
                        if (strlist.get(i).getId() == list.getHzWork().getSubordinationList().get(i).getId()) {
                            String str = strlist.get(i).getStr();
                            String ll = "";
                            if (str != "") {
                                // Decodes the stored JSON list of LinkLineBean, orders it with
                                // OrderSortUtil and sends each rightIndex + 1 joined with "*". For
                                // example, rightIndex values 1, 0 and 2 give "2*1*3".
                                ArrayList<LinkLineBean> distracts = new Gson().fromJson(str, new TypeToken<ArrayList<LinkLineBean>>() {
                                }.getType());
                                Collections.sort(distracts, new OrderSortUtil());
                                String jtt = "";
                                for (int i1 = 0; i1 < distracts.size(); i1++) {
                                    jtt += (distracts.get(i1).getRightIndex() + 1) + "*";
                                }
                                ll = jtt;
                            }

                            // Removes the trailing "*", so a single link "2*" becomes "2".
                            if (ll.length() > 1) {
                                ll = ll.substring(0, ll.length() - 1);
                            }
                            sss[i] = "" + ll;
                        } else {
                            sss[i] = "";
                        }


                    } else if (list.getHzWork().getSubordinationList().get(i).getType() == 4) {

                        // Listening: the text is sent as typed, with nothing trimmed.
                        View v1 = linearlayout.getChildAt(i);
                        EditText editText = v1.findViewById(R.id.ed_text);
                        sss[i] = "" + editText.getText().toString();

                    } else if (list.getHzWork().getSubordinationList().get(i).getType() == 5) {
                        // True/false is read from the group itself, not from pdlist.
                        View v1 = linearlayout.getChildAt(i);
                        RadioGroup group = v1.findViewById(R.id.group);
                        sss[i] = "";
                        for (int j = 0; j < group.getChildCount(); j++) {
                            RadioButton button = (RadioButton) group.getChildAt(j);


                            if (button.isChecked()) {
                                sss[i] = button.getId() + "";
                            }
                        }
                    } else if (list.getHzWork().getSubordinationList().get(i).getType() == 0) {
                        sss[i] = "";

                    }
                }

                for (int i = 0; i < sss.length; i++) {
                    Log.e("sssssssssss", sss[i] + "========" + Arrays.toString(sss));
                }
                map.clear();
                // The token is read from getUser_2() under the key "Token", or null if it is
                // absent.
                map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                map.put("id", "" + list.getHzUserWork().getId());
                map.put("workId", "" + list.getHzWork().getId());
                map.put("answers", sss);


                try {
                    // The map goes through JsonUtil.parseMapToJson and AesUtils.Encrypt before
                    // reqeust. Any exception there is only logged, so nothing is sent and the
                    // screen stays open.
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });

    }

    /**
     * Timer of the most recently opened help popup, kept so destoryData can cancel it.
     */
    private Timer helpTimer;

    /**
     * Cancels the help and animation timers, then releases the player. After release the player
     * must not be used again.
     */
    @Override
    public void destoryData() {
        if (helpTimer != null) {
            helpTimer.cancel();
        }
        stopTimer();
        mMediaPlayer.release();

    }

    /**
     * 提交订正的回调
     */
    public class CallBack implements DataCall<String> {

        /**
         * Handles the submit result. On success and on failure alike it stops playback if the
         * activity still exists, shows a toast and closes the screen. The constructor is private,
         * so only SevenActivity creates it.
         */
        private CallBack() {
        }

        @Override
        public void success(String data, Object... args) {
            if (!isDestroyed()) mMediaPlayer.stop();
            ToastUtils.showToast(SevenActivity.this, "订正完成！");
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            if (!isDestroyed()) mMediaPlayer.stop();
            ToastUtils.showToast(SevenActivity.this, "订正失败！");
            finish();

        }
    }

    /**
     * Only prepares the player; nothing here starts playback.
     */
    public void start() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Stopping leaves the player in the stopped state. setAudio calls reset() before reuse, so the
     * next voice tap still works.
     */
    @Override
    public void onPause() {
        super.onPause();
        //页面停止播放音频
        mMediaPlayer.stop();

    }

    /**
     * 连线结果回调，保存该题的连线结果
     */
    private void saveLinkResult(LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, int position, boolean isAllConnected, String choiceResult) {
        // Stores the result in strlist slot position with the question id, which the submit
        // handler checks before decoding the JSON.
        new StringBuilder().append("正确与否：").append(isAllConnected).append("\n");
        Log.e("your", choiceResult);
        str = choiceResult;
        IdStringBean stringBean = new IdStringBean();
        stringBean.setId(bean.getId());
        stringBean.setStr(str);
        strlist.set(position, stringBean);
    }

    /**
     * 听录
     */
    private void playListenVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // The animation goes to yin, passed in as view, whichever of the two icons was tapped.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 听录
     */
    private void playListenOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Plays the same voiceUrl as playListenVoice, on the same icon.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());

    }


    /**
     * Sets one of three play-icon frames from msg.what: 0 gives f1, 1 gives f2 and any other value
     * f3. It uses the no-argument Handler constructor, so messages run on the Looper of the
     * creating thread, the main thread when playAudioAnimation runs from a click.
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
     * Animation state shared by playAudioAnimation and stopTimer. index is the last frame number
     * and carries over from one clip to the next.
     */
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;
    public int index = 1;
    public AudioAnimationHandler audioAnimationHandler = null;

    /**
     * Stops any running animation, returns the old icon to f3 and starts a 500 ms tick for the new
     * icon. While the player is playing, each tick advances the frame. When it is not playing, the
     * tick shows f3, and once playback has been seen, it cancels itself and its timer.
     */
    private void playAudioAnimation(ImageView imageView) {
        stopTimer();
        mTimer = new Timer();
        // Captured so the task cancels the timer it belongs to, even after mTimer has been
        // replaced or cleared.
        final Timer timer = mTimer;
        // Message 3 falls to the default case, putting the previous icon on f3 before its handler
        // is replaced.
        if (audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 3;
            audioAnimationHandler.sendMessage(message);
        }

        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                if (mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // (index + 1) % 3 walks 2, 0, 1, which shows f3, f1 and f2 in turn.
                    SevenActivity.this.index = (SevenActivity.this.index + 1) % 3;
                    Message message = new Message();
                    message.what = SevenActivity.this.index;
                    SevenActivity.this.audioAnimationHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    SevenActivity.this.audioAnimationHandler.sendMessage(message);
                    // Until the player has been seen playing, the task keeps ticking instead of
                    // cancelling, so the animation survives the gap before start().
                    if (hasPlayed) {
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };

        // The first tick runs at once, then every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);

    }

    /**
     * Does nothing when no timer is running.
     */
    private void stopTimer() {
        // Cancelling the Timer discards its scheduled runs. The fields are cleared so a later call
        // finds nothing to cancel.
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
     * Starts the icon animation, then reloads the shared player with url. reset() returns the
     * player to the idle state that setDataSource requires. prepare() is synchronous, so loading
     * the URL happens on the calling thread. On IOException the player is not started.
     */
    private void setAudio(ImageView imageView, String url) {
        // The animation starts first; if loading fails, stopTimer ends it again.
        playAudioAnimation(imageView);
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            stopTimer();
            return;
        }
        // After a successful prepare the player is not yet playing, so this starts it.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }





    /**
     * 单选题
     */
    private void playSingleChoiceVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // The animation goes to yin, passed in as view, not to the tapped icon.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 单选题
     */
    private void playSingleChoiceOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Both single-choice icons play the same voiceUrl.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }

    /**
     * 判断题
     */
    private void playJudgeVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Plays the true/false question's voiceUrl; the same call pattern serves both of its
        // icons.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 判断题
     */
    private void playJudgeOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playJudgeVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }


    /**
     * 连线
     */
    private void playLinkVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Reached only when voiceUrl ends in "mp3", because other values were shown as an image
        // instead.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 连线
     */
    private void playLinkOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playLinkVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }

    /**
     * 填空
     */
    private void playFillVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Voice for a text fill-in question; view is its yin icon.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }

    /**
     * 填空
     */
    private void playFillOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playFillVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }


    /**
     * 选择
     */
    private void playChoiceQuestionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Voice for a multi-select choice question, wired to its question icon.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 选择
     */
    private void playChoiceOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playChoiceQuestionVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());

    }

    /**
     * 填空题
     */
    private void playBlankVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Voice for a coordinate fill-in question.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());


    }

    /**
     * 填空题
     */
    private void playBlankOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playBlankVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }

    /**
     * 无选项
     */
    private void playNoItemVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Voice for a question with no options.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }

    /**
     * 无选项
     */
    private void playNoItemOptionVoice(View view, LigatrureBean.DataBean.HzWorkBean.SubordinationListBean bean, View rb) {
        // Same clip and icon as playNoItemVoice.
        ImageView obj = (ImageView) view;
        setAudio(obj, bean.getVoiceUrl());
    }


    /**
     * 作业页面简介
     */
    private void playWorkVoiceFromButton(View view) {

        // Ignores the view argument and animates the work's ying icon.
        setAudio(ying, list.getHzWork().getVoiceUrl());
    }

    /**
     * 作业页面简介
     */
    private void playWorkVoice(View view) {

        // Same clip and icon as playWorkVoiceFromButton. Tapping either icon restarts the clip
        // from the beginning, because setAudio resets the player.
        setAudio(ying, list.getHzWork().getVoiceUrl());


    }

    /**
     * Glide's clearMemory must run on the main thread and clearDiskCache off it, so the disk cache
     * is cleared on a new thread.
     */
    @Override
    public void onStop() {
        Glide.get(this).clearMemory();
        super.onStop();
        new Thread(() -> {
            // 清除磁盘缓存
            clearImageDiskCache();
        }).start();
    }

    /**
     * 在线程thread中清除磁盘缓存
     */
    private void clearImageDiskCache() {
        //必须在子线程中调用
        Glide.get(this).clearDiskCache();
    }

    /**
     * The back icon finishes the screen directly, with nothing saved.
     */
    private void closeActivity(View view) {
        finish();

    }

    /**
     * Uses the display's scaled density, so the user's font scale counts; 6 sp at 3.0 gives 18 px.
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }

    /**
     * Rounds to the nearest whole sp by adding 0.5 before truncating; 46 px at 3.0 gives 15.83, so
     * 15.
     */
    public int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }





    //求助
    private void showPopwindow(String id) {
        // Inflated afresh on each tap. The popup fills the screen, and each opening starts its own
        // polling timer.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_help, null);
        TextView tv = contentView.findViewById(R.id.text_shou);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //显示出popupWindow
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Local presenter for help requests. Each successful reply replaces the list adapter with
        // the new entries, and failures are ignored.
        SwlwctWorkHelpPresenter presenter = new SwlwctWorkHelpPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                HelpBean helpBean = new Gson().fromJson(data, HelpBean.class);


                List<HelpBean.DataBean> data1 = helpBean.getData();
                recyclerView.setAdapter(new HelpAdapter(SevenActivity.this, data1));
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        // Each run builds a fresh body with the work id and the current token and sends it
        // encrypted. Exceptions are only logged, and the timer keeps running.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, Object> mapss = new HashMap<String, Object>();
                mapss.put("workId", id);
                mapss.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                try {
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(mapss)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon timer that requests the help list every 3 s, the first time 3 s after opening.
        // Dismissing the popup or closing the screen cancels it.
        Timer timer = helpTimer = new Timer(true);
        popupWindow.setOnDismissListener(timer::cancel);
        timer.schedule(timerTask, 3000, 3000);
        // The close label dismisses the popup, which also cancels its timer.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
    }
}
