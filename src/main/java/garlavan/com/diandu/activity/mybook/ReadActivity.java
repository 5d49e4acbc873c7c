/*
 * Shows a book as a swipeable ViewPager with one FragmentA per catalog picture. The catalog JSON
 * is read from preferences for the current BOOKID, and reading, speed, translation and
 * catalog-jump controls sit on top of the pager. The pages and the activity talk mostly through
 * EventBus: it posts sticky EventsBusBook events for read mode and speed, receives ABean events
 * that make setCurrentItem step forward, step back or loop inside a chapter, and answers those
 * with BBean posts. Several public static fields (the read-mode CheckBox and radio buttons,
 * currentPage, chapter, FANYI, typeInteger, KW) outlive the instance, so onCreate resets them and
 * onDestroy clears the views. Type "0" is a trial that stops at page 20; other types report a
 * daily reading task on reaching the first page of a later section. The page position is saved in
 * onPause and restored in onCreate unless page 1 is asked for.
 */
package garlavan.com.diandu.activity.mybook;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.mybook.aaa.MyService;
import garlavan.com.diandu.adapter.Book_itemAdapter;
import garlavan.com.diandu.bean.ABean;
import garlavan.com.diandu.bean.BBean;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.EventsBusBook;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.MissionBean;
import garlavan.com.diandu.bean.TostBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.dao.BeanDao;
import garlavan.com.diandu.presenter.BookNumPresenter;
import garlavan.com.diandu.presenter.TaskAccompPresenter;
import garlavan.com.diandu.view.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class ReadActivity extends BaseActivity {
    @BindView(R.id.activity_read)
    public RelativeLayout activityRead;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.group)
    public RadioGroup group;
    /**
     * Read-mode toggle, assigned by findViewById in onCreate instead of by binding. Because it is
     * static, onDestroy clears it only while it still holds this instance's view.
     */
    public static CheckBox button;
    @BindView(R.id.button1)
    public CheckBox button1;
    @BindView(R.id.button3)
    public CheckBox button3;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.back)
    public ImageView back;
    //知否章节/全书
    public static RadioButton qw;
    public static RadioButton zj;

    /**
     * Translation flag: set to false in onCreate, then mirrors button3's checked state through its
     * listener.
     */
    public static boolean FANYI = true;

    public static boolean hhh;
    public List<Fragment> list = new ArrayList<>();
    /**
     * True only while the zj radio button is chosen in read mode; it switches setCurrentItem to
     * the chapter-loop branches.
     */
    public static boolean chapter = false;//默认全书
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    /**
     * Index of the selected page, written in onPageSelected and at resume, and saved per book in
     * onPause. The speed events and setCurrentItem both read it.
     */
    public static int currentPage;
    /**
     * "0" marks a trial: bookNum sends its request, pages stop at 20 and no task is reported.
     * onCreate forces it when bookis is false.
     */
    private String type;
    private Book_itemAdapter adapter;
    /**
     * Catalog sections from the cached JSON; each entry of a section's picture list becomes one
     * pager page, in order.
     */
    private List<BookCatalogBean.DataBean> data;
    /**
     * Launch extra, default 0; only the value 1 skips restoring the saved page.
     */
    private int page;
    private boolean bookis;
    /**
     * Launch extra; 1 hides button3, and the value is passed on to every FragmentA and to
     * LastPageActivity.
     */
    private int labelid;
    /**
     * Holds the page index saved under "ID" plus BOOKID, not a book id.
     */
    private int bookid;
    private int site;
    /**
     * Counts onPageScrolled callbacks on the last page, which arrive many times per drag, so the
     * third one can come from a single swipe.
     */
    public int pageLast;

    /**
     * Read from the book preferences in getLayoutId; 2 means landscape, and in read mode it also
     * posts an extra EventsBusBook.
     */
    public static int typeInteger;

    /**
     * cid takes the cumulative page count when a task report is started; pid takes the selected
     * index plus one.
     */
    public int cid = 0;
    public int pid = 0;

    /**
     * Built in onCreate so destoryData can pass the same MyService intent to stopService.
     */
    private Intent intent;

    private TaskAccompPresenter taskAccompPresenter;
    /**
     * Chosen just before a task report: 0 when the computed length exceeds 10, otherwise 1.
     * TaskAccomp picks the date key from it.
     */
    private int jianglibook;
    public static int KW;

    public static boolean aBoolean = false;

    /**
     * Runs only in trial mode. It sends the book id from the shared preferences with type "1" as
     * AES-encrypted JSON through BookNumPresenter; success is only logged and failure is ignored.
     */
    public void bookNum() {
        if (type.equals("0")) {
            String bookID = BaseApplication.getShare().getString("BOOKID", null);
            BasePresenter<IAppRequest> basePresenter = new BookNumPresenter(new DataCall() {
                @Override
                public void success(Object data, Object... args) {
                    LogUtils.e(data.toString());
                }

                @Override
                public void fail(ApiException ex, Object... args) {

                }
            });
            // A missing BOOKID puts a null id into the map rather than skipping the request.
            Map map = new HashMap<>();
            map.put("id", bookID);
            map.put("type", "1");
            try {
                basePresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 接收跳转的事件
     */
   @Subscribe(sticky =true ,threadMode = ThreadMode.MAIN)
    public void Vis(String way){
       // Expects "tag,index". With a matching tag the pager moves to index + 1, so index 0 opens
       // the second page. The second field must parse as an integer, and a matching tag without a
       // comma throws. Being sticky, an event posted earlier is delivered at registration, which
       // happens after the adapter is set.
       String[] strs = way.split(",");
       if(strs[0].equals("ZHANGSAN_XX")){
           aBoolean = true;
           viewPager.setCurrentItem(Integer.parseInt(strs[1]) + 1);
       }
   }

    /**
     * Undoes the EventBus registration from the end of onCreate and stops MyService with the
     * intent built there.
     */
    @Override
    public void destoryData() {
        EventBus.getDefault().unregister(this);
        stopService(intent);
    }

    /**
     * Reads typeInteger and KW from the book preferences each time the layout is chosen.
     * typeInteger 2 forces landscape with activity_read2; otherwise KW 0 also gives
     * activity_read2, and any other KW gives activity_read. onPause stores KW as 1, so
     * activity_read returns unless 0 is stored again.
     */
    @Override
    public int getLayoutId() {
        typeInteger = BaseApplication.getBook().getInt("typeInteger", 1);
        KW = BaseApplication.getBook().getInt("KW", 1);
        LogUtils.e(typeInteger + "==" + KW);
        if (typeInteger == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return R.layout.activity_read2;
        } else {
            if (KW == 0) {
                return R.layout.activity_read2;
            } else {
                return R.layout.activity_read;
            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is created before anything else so destoryData always has it.
        intent = new Intent(this, MyService.class);
        FANYI = false;
        // Drops any sticky EventsBusBook left from an earlier read session, so subscribers that
        // register now don't get a stale read-mode state.
        EventBus.getDefault().removeStickyEvent(EventsBusBook.class);
        hhh = false;
        chapter = false;
        // The static views must be found before init(), which attaches listeners to button and
        // touches zj and qw.
        button = findViewById(R.id.button);
        zj = findViewById(R.id.zj);
        qw = findViewById(R.id.qw);
        EventBus.getDefault().postSticky(new MessageWrap("用户进入课本点读"));
        taskAccompPresenter = new TaskAccompPresenter(new TaskAccomp());
        // Missing extras fall back to type null, page 0, bookis true and labelid 0.
        type = getIntent().getStringExtra("type");
        page = getIntent().getIntExtra("page", 0);
        bookis = getIntent().getBooleanExtra("bookis", true);
        labelid = getIntent().getIntExtra("labelid", 0);
        if (labelid == 1) {
            button3.setVisibility(View.GONE);
        }
        // Overriding type here, before bookNum() runs, is what makes a book that is not owned go
        // through the trial request and the 20-page limit.
        if (!bookis) {
            type = "0";
        }
        init();
        bookNum();

        // The catalog must already be cached under "JSON" plus BOOKID. With no entry Done is null,
        // Gson returns null, and getData() throws.
        String Done = BaseApplication.getBook().getString("JSON" + BaseApplication.getShare().getString("BOOKID", null), null);
        data = new Gson().fromJson(Done, BookCatalogBean.class).getData();
        AbstractDao beanDao = BaseApplication.getDaoBeanDao();
        List<BeanDao> ok = beanDao.loadAll();
        // Stamps the matching stored book with the current time in seconds. BOOKID has to parse as
        // an integer for the comparison.
        for (int i = 0; i < ok.size(); i++) {
            BeanDao daoDao = ok.get(i);
            if (Integer.parseInt(BaseApplication.getShare().getString("BOOKID", null)) == daoDao.getId()) {
                daoDao.setDate(System.currentTimeMillis() / 1000);
                beanDao.insertOrReplace(daoDao);
            }
        }


        // Builds one fragment per picture. id is the global page index, id2 the section and id3
        // the index within the section. With sections of 4 and 3 pictures this gives 7 pages, and
        // page 5 gets id 5, id2 1, id3 1.
        if (list.size() <= 0) {
            int a = 0;
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getPictureList().size(); j++) {
                    FragmentA fragmentA = new FragmentA();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", a);
                    bundle.putInt("id2", i);
                    bundle.putInt("id3", j);
                    bundle.putInt("labelid", labelid);
                    fragmentA.setArguments(bundle);
                    fragmentA.setSort(data.get(i).getSort());
                    a++;
                    list.add(fragmentA);
                }
            }

        }

        // Hands out the prebuilt fragments by index, so page order equals catalog order.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {


            @Override
            public int getCount() {
                return list.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

        };

        // The offscreen limit set next is 0, but ViewPager raises values below 1 to 1, so one
        // neighbour on each side is still kept.
        viewPager.setAdapter(fragmentStatePagerAdapter);

        //静态页数
        viewPager.setOffscreenPageLimit(0);

        // Selection drives read-mode resets, task reporting, the trial limit and currentPage.
        // Scrolling on the last page hands over to LastPageActivity.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int A, float v, int i1) {
                // Repeated scrolling on the last page opens the last-page screen
                if (A == list.size() - 1) {
                    // The handover forwards the same launch state that setCurrentItem forwards
                    // from the last page, then finishes this activity.
                    pageLast++;
                    if (pageLast == 3) {
                        Intent intent = new Intent(ReadActivity.this, LastPageActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("bookis", bookis);
                        intent.putExtra("labelid", labelid);
                        intent.putExtra("typeInteger", typeInteger);
                        intent.putExtra("KW", KW);
                        intent.putExtra("bookId", BaseApplication.getShare().getString("BOOKID", null));

                        startActivity(intent);
                        finish();
                    }
                }

            }

            @Override
            public void onPageSelected(int i) {
                // Each new page gets a sticky read-mode event carrying the toggle's current state.
                EventsBusBook eventsBusBook = new EventsBusBook(0, 0, button.isChecked());
                EventBus.getDefault().postSticky(eventsBusBook);

                // a is the cumulative page count through section j, and b counts pages one by one,
                // so pid ends as i + 1.
                int a = 0;
                int b = 0;
                for (int j = 0; j < data.size(); j++) {
                    a += data.get(j).getPictureList().size();
                    for (int c = 0; c < data.get(j).getPictureList().size(); c++) {
                        b++;
                        if (b - 1 == i) {
                            pid = b;
                        }
                    }
                    // a == i means page i is the first page of section j + 1. With sections of 4
                    // and 3, selecting page 4 matches after section 0.
                    if (a == i) {
                        if (!type.equals("0")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            long currentTimeMillis = System.currentTimeMillis();
                            Date date = new Date(currentTimeMillis);
                            // dataDone repeats the first section's Chinese text length as a
                            // decimal string data.size() + 1 times. With 5 sections and length 7
                            // it is "777777" (6 chars); with length 120 it is "120" six times (18
                            // chars).
                            String dataDone = "";
                            for (int e = 0; e < data.size(); e++) {
                                dataDone += data.get(0).getChinese().length();
                            }
                            dataDone += data.get(0).getChinese().length();
                            // Over 10 characters gives jianglibook 0 and the YY key, otherwise 1
                            // and the YW key. intRENWU then uses 15 as its own threshold, so
                            // lengths 11 to 15 still request task 4.
                            if (dataDone.length() > 10) {
                                jianglibook = 0;
                                String y = BaseApplication.getUser_2().getString("JIANGLIBOOK_YY", "");
                                // Daily gate: a report is sent only if the stored date differs
                                // from today in the same format. TaskAccomp writes that date on
                                // success.
                                if (!sdf.format(date).equals(y)) {
                                    intRENWU(dataDone.length());
                                    cid = a;
                                }
                            } else {
                                jianglibook = 1;
                                String y = BaseApplication.getUser_2().getString("JIANGLIBOOK_YW", "");
                                if (!sdf.format(date).equals(y)) {
                                    intRENWU(dataDone.length());
                                    cid = a;

                                }
                            }


                        }
                    }

                }
                currentPage = i;

                // Trial limit. currentPage is already set to i above, and moving to 19 re-enters
                // onPageSelected at once, which leaves currentPage at 19 before the dialog shows.
                if (type.equals("0") && i >= 20) {
                    button.setChecked(false);
                    chapter = false;
                    zj.setChecked(false);
                    qw.setChecked(false);
                    viewPager.setCurrentItem(19);
                    MyDialog myDialog = new MyDialog(ReadActivity.this, R.style.MyDialog);
                    myDialog.setTitle("提示");
                    myDialog.setMessage("体验结束！");
                    // Buying opens the book details for BOOKID and closes the reader; cancelling
                    // leaves the reader on page 19.
                    myDialog.setYesOnclickListener("去购买", () -> {
                        Intent intent = new Intent(ReadActivity.this, BookDetailsActivity.class);
                        intent.putExtra("id", BaseApplication.getShare().getString("BOOKID", null));
                        startActivity(intent);
                        myDialog.dismiss();
                        ReadActivity.this.finish();
                    });
                    myDialog.setNoOnclickListener("取消", () -> {
                        myDialog.dismiss();
                    });
                    myDialog.show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i1) {

            }
        });
        // Any drag leaves read mode. Unchecking button fires its listener only when the state
        // actually changes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    button.setChecked(false);
                    chapter = false;
                    zj.setChecked(false);
                    qw.setChecked(false);
                }
                // Returning false lets the ViewPager still handle the swipe.
                return false;
            }
        });
        // Keeps FANYI in step with the toggle, which labelid 1 hides.
        button3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FANYI = b;
            }
        });
        // Restores the index that onPause saved for this book, defaulting to page 0.
        bookid = BaseApplication.getTime().getInt("ID" + BaseApplication.getShare().getString("BOOKID", null), 0);
        if (page != 1) {
            currentPage = bookid;
            viewPager.setCurrentItem(currentPage);
        }
        // Registered last, so sticky events delivered at registration find the pager and adapter
        // ready.
        EventBus.getDefault().register(this);

    }

    private void init() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With KW other than 0, checking shows the chapter/whole-book choice and unchecking clears
        // it; with KW 0 only the read-mode event is posted.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (KW != 0) {

                    if (b) {
                        button.setText("朗读");
                        group.setVisibility(View.VISIBLE);
                        // The listener is installed again on every check. zj sets chapter to true
                        // and any other choice sets it to false; both post a sticky read-mode
                        // event.
                        group.setOnCheckedChangeListener((group, i) -> {
                            if (i == R.id.zj) {
                                chapter = true;
                                zj.setBackgroundColor(getResources().getColor(R.color.l3));
                                qw.setBackgroundColor(getResources().getColor(R.color.bf));
                                // b is the value captured when the listener was installed, which
                                // is true in this branch.
                                EventsBusBook eventsBusBook = new EventsBusBook(0, 999999, b);

                                EventBus.getDefault().postSticky(eventsBusBook);
                            } else {
                                chapter = false;
                                qw.setBackgroundColor(getResources().getColor(R.color.l3));
                                zj.setBackgroundColor(getResources().getColor(R.color.bf));
                                EventsBusBook eventsBusBook = new EventsBusBook(0, 999999, b);

                                EventBus.getDefault().postSticky(eventsBusBook);
                            }
                            // The last two lines leave both radio buttons with the bf background
                            // after every choice.
                            group.setVisibility(View.GONE);
                            zj.setBackgroundColor(getResources().getColor(R.color.bf));
                            qw.setBackgroundColor(getResources().getColor(R.color.bf));
                        });
                    } else {
                        // Leaving read mode resets chapter, clears both radio buttons and hides
                        // the group before posting false.
                        button.setText("点读");
                        chapter = false;
                        zj.setChecked(false);
                        qw.setChecked(false);
                        group.setVisibility(View.GONE);

                        EventsBusBook eventsBusBook = new EventsBusBook(0, 999999, false);
                        EventBus.getDefault().postSticky(eventsBusBook);
                    }
                    // In landscape a second event with the same arguments follows. A sticky post
                    // keeps only the newest event of its type.
                    if (typeInteger == 2) {
                        EventsBusBook eventsBusBook = new EventsBusBook(0, 999999, b);
                        EventBus.getDefault().postSticky(eventsBusBook);
                    }
                } else {
                    EventsBusBook eventsBusBook = new EventsBusBook(0, 999999, b);
                    EventBus.getDefault().postSticky(eventsBusBook);
                }
            }
        });

        // The popup lives in this listener, separate from the activity's catalog popup. b is not
        // read, so both checking and unchecking show it.
        button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private PopupWindow popupWindow;
            private RadioGroup viewById;
            private View inflate;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Inflated and shown on first use; later changes only show it again if it is
                // hidden.
                if (popupWindow == null) {
                    inflate = LayoutInflater.from(ReadActivity.this).inflate(R.layout.pop_inflate, null, false);
                    popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(button1);
                    viewById = inflate.findViewById(R.id.radioGroup);
                } else if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(button1);
                }
                // Replaces the radio listener on every change, so only one listener acts per
                // choice.
                viewById.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        EventsBusBook eventsBusBook;

                        switch (i) {
                            case R.id.box1:
                                // Each speed stores YUSU (0.5, 1 or 1.5) synchronously with commit
                                // and posts a sticky event with its own first argument and the
                                // current page. An unlisted id posts nothing, but the popup still
                                // closes.
                                eventsBusBook = new EventsBusBook(1111111111, currentPage, true);
                                BaseApplication.getTime().edit().putFloat("YUSU", 0.5f).commit();
                                EventBus.getDefault().postSticky(eventsBusBook);
                                button1.setText("语速");
                                break;
                            case R.id.box3:
                                eventsBusBook = new EventsBusBook(222222222, currentPage, true);
                                BaseApplication.getTime().edit().putFloat("YUSU", 1f).commit();

                                EventBus.getDefault().postSticky(eventsBusBook);
                                button1.setText("语速");
                                break;
                            case R.id.box4:
                                eventsBusBook = new EventsBusBook(333333333, currentPage, true);
                                BaseApplication.getTime().edit().putFloat("YUSU", 1.5f).commit();

                                EventBus.getDefault().postSticky(eventsBusBook);
                                button1.setText("语速");
                        }
                        popupWindow.dismiss();

                    }
                });

            }
        });

        // Checking opens a new catalog popup each time; unchecking dismisses the activity's
        // popupWindow field.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox.isChecked()) {
                    initTitle();
                } else {
                    popupWindow.dismiss();
                }

            }
        });
    }
    

    /**
     * Holds the catalog popup from initTitle; checkbox and the dismiss listener use this field,
     * not button1's popup.
     */
    private PopupWindow popupWindow;

    /**
     * Shows the catalog as a full-height list below layout and turns a click on section i into the
     * index of that section's first page.
     */
    private void initTitle() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.title_popupwindow, null, false);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(layout, 0, 0);

        RecyclerView item = inflate.findViewById(R.id.title_item);
        item.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Book_itemAdapter(this);
        item.setAdapter(adapter);
        LogUtils.loge("sssssadapter", new Gson().toJson(data));
        adapter.setData(data);
        // The page index is the sum of picture counts of the sections before i. With sections of
        // 4, 3 and 5, clicking 2 gives page 7; clicking 0 gives page 0.
        adapter.setonclickliener(new Book_itemAdapter.setonclik() {
            @Override
            public void click(int i) {
                popupWindow.dismiss();
                if (i == 0) {
                    viewPager.setCurrentItem(0);
                } else {
                    int a = 0;
                    for (int j = 0; j < i; j++) {
                        List<BookCatalogBean.DataBean.PictureListBean> pictureList = data.get(j).getPictureList();
                        for (int v = 0; v < pictureList.size(); v++) {
                            a++;
                        }
                    }
                    viewPager.setCurrentItem(a);
                }
            }
        });
        // An outside touch also dismisses the popup, and this keeps checkbox unchecked to match.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkbox.setChecked(false);
            }
        });

    }

    /**
     * Not a sticky subscription, so ABean events posted before registration are not replayed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(ABean aBean) {
        if (type.equals("0")) {
            // In trial mode page 19 is the end: read mode is reset and the purchase dialog appears
            // instead of the page advancing.
            if (19 == currentPage) {
                button.setChecked(false);
                chapter = false;
                zj.setChecked(false);
                qw.setChecked(false);
                viewPager.setCurrentItem(19);
                MyDialog myDialog = new MyDialog(ReadActivity.this, R.style.MyDialog);
                myDialog.setTitle("提示");
                myDialog.setMessage("体验结束！");
                myDialog.setYesOnclickListener("去购买", () -> {
                    Intent intent = new Intent(this, BookDetailsActivity.class);
                    intent.putExtra("id", BaseApplication.getShare().getString("BOOKID", null));
                    startActivity(intent);
                    myDialog.dismiss();
                    finish();
                });
                myDialog.setNoOnclickListener("取消", () -> {
                    myDialog.dismiss();
                });
                myDialog.show();
            } else {
                setCurrentItem(aBean);
            }
        } else {
            setCurrentItem(aBean);
        }
    }

    /**
     * Deletes children before the directory, because File.delete fails on a non-empty directory.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another ReadActivity may already have set these statics to its own views; then the
        // comparison fails and they are kept.
        if (button == findViewById(R.id.button)) {
            button = null;
            zj = null;
            qw = null;
        }
        // Removes the cache's .audio directory with all its contents.
        deleteFile(new File(BaseApplication.getContext().getCacheDir().getAbsolutePath() + "/.audio"));
    }

    /**
     * Sticky, so the last TostBean is logged together with the current FANYI on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(TostBean tostBean) {
        LogUtils.e("翻译：" + FANYI);
    }

    /**
     * Turns an ABean into a page move. Type "1" goes forward, type "2" goes back, and type "0"
     * goes forward or loops inside the current section when chapter is set. Every move is followed
     * by a BBean with the resulting page and a mode code.
     */
    private void setCurrentItem(ABean aBean) {

        // The last page hands over to LastPageActivity with the same extras as the scroll
        // handover.
        if (list.size() - 1 == currentPage) {
            Intent intent = new Intent(ReadActivity.this, LastPageActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("bookis", bookis);
            intent.putExtra("labelid", labelid);
            intent.putExtra("typeInteger", typeInteger);
            intent.putExtra("KW", KW);
            intent.putExtra("bookId", BaseApplication.getShare().getString("BOOKID", null));

            startActivity(intent);
            finish();
        } else {
            if (chapter) {
                // Backward only when both type and is are "2"; any other type "2" falls through to
                // the numeric-bound branch below.
                if (aBean.getType().equals("2") && aBean.getIs().equals("2")) {
                    viewPager.setCurrentItem(currentPage - 1);
                    BBean bBean = new BBean(currentPage, 2);
                    // ViewPager calls onPageSelected synchronously when the page actually changes.
                    // currentPage is read after setCurrentItem, so here and in the other
                    // BBean(currentPage, …) posts it already holds the new index. Where the page
                    // cannot move, as when going back from page 0, it still holds the old one.
                    EventBus.getDefault().post(bBean);
                } else {
                    if (aBean.getType().equals("0")) {
                        // Chapter loop. size is the number of pages through the current section
                        // and i is that section's page count, so size - i is the section's first
                        // page. With a 4-page first section, page 2 advances to 3 and page 3
                        // returns to 0.
                        FragmentA fp = (FragmentA) list.get(currentPage);
                        int sectionIndex = fp.id2;
                        int i = data.get(sectionIndex).getPictureList().size();
                        int size = 0;
                        for (int i1 = 0; i1 <= sectionIndex; i1++) {
                            size += data.get(i1).getPictureList().size();
                        }
                        // is must parse as an integer and acts as a lower page bound; pages below
                        // it only move forward.
                        if (currentPage < size && currentPage >= Integer.parseInt(aBean.getIs())) {
                            if (currentPage > 0) {
                                if (currentPage + 1 >= size) {
                                    viewPager.setCurrentItem(size - i);
                                    BBean bBean = new BBean(size - i, 0);
                                    EventBus.getDefault().post(bBean);
                                } else {
                                    viewPager.setCurrentItem(currentPage + 1);
                                    BBean bBean = new BBean(currentPage, 0);
                                    EventBus.getDefault().post(bBean);
                                }
                            } else {
                                viewPager.setCurrentItem(currentPage + 1);
                                BBean bBean = new BBean(currentPage, 0);
                                EventBus.getDefault().post(bBean);
                            }

                        } else {
                            viewPager.setCurrentItem(currentPage + 1);
                            BBean bBean = new BBean(currentPage, 0);
                            EventBus.getDefault().post(bBean);
                        }


                    } else {
                        // Here type doubles as an upper page bound, so it must be numeric. When
                        // the page is outside [is, type), nothing moves and no BBean is posted.
                        if (currentPage < Integer.parseInt(aBean.getType()) && currentPage >= Integer.parseInt(aBean.getIs())) {
                            if (currentPage > 0) {

                                FragmentA fp = (FragmentA) list.get(currentPage);
                                int sectionIndex = fp.id2;
                                int i = data.get(sectionIndex).getPictureList().size();
                                int size = 0;
                                for (int i1 = 0; i1 <= sectionIndex; i1++) {
                                    size += data.get(i1).getPictureList().size();
                                }
                                // With sections of 4, 3 and 5, page 6 gives sectionIndex 1, i 3
                                // and size 7, so it wraps to page 4 and posts BBean(4, 1); page 5
                                // moves to 6.
                                if (currentPage + 1 >= size) {
                                    viewPager.setCurrentItem(size - i);
                                    BBean bBean = new BBean(size - i, 1);
                                    EventBus.getDefault().post(bBean);
                                } else {
                                    viewPager.setCurrentItem(currentPage + 1);
                                    BBean bBean = new BBean(currentPage, 1);
                                    EventBus.getDefault().post(bBean);
                                }

                            } else {
                                viewPager.setCurrentItem(currentPage + 1);
                                BBean bBean = new BBean(currentPage, 1);
                                EventBus.getDefault().post(bBean);
                            }

                        }
                    }
                }
            } else {
                // Without chapter mode only types "0", "1" and "2" move the pager; any other type
                // is ignored.
                if (aBean.getType().equals("1")) {
                    viewPager.setCurrentItem(currentPage + 1);
                    BBean bBean = new BBean(currentPage, 1);
                    EventBus.getDefault().post(bBean);
                }
                if (aBean.getType().equals("2")) {
                    viewPager.setCurrentItem(currentPage - 1);
                    BBean bBean = new BBean(currentPage, 2);
                    EventBus.getDefault().post(bBean);

                }
                if (aBean.getType().equals("0")) {
                    viewPager.setCurrentItem(currentPage + 1);
                    BBean bBean = new BBean(currentPage, 0);
                    EventBus.getDefault().post(bBean);
                }
            }
        }
    }


    @Override
    public void initView() {

    }


    /**
     * Each edit commits synchronously. The saved index is what onCreate restores, while speed,
     * size and VISBOOK values are reset, so a chosen speed does not survive a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getTime().edit().putInt("ID" + BaseApplication.getShare().getString("BOOKID", null), currentPage).commit();
        BaseApplication.getTime().edit().putFloat("YUSU", 1f).commit();
        BaseApplication.getTime().edit().putInt("width", 0).commit();
        BaseApplication.getTime().edit().putInt("height", 0).commit();
        BaseApplication.getTime().edit().putInt("VISBOOK", 0).commit();

        // Resetting KW to 1 makes getLayoutId pick activity_read next time unless 0 is stored
        // again.
        BaseApplication.getBook().edit().putInt("KW", 1).commit();
    }

    /**
     * Looks up the cached task list and requests task 5 when length exceeds 15, otherwise task 4.
     * A request goes out only for entries with that id whose isShow is 1, one per matching entry.
     */
    private void intRENWU(int length) {

        String renwu = BaseApplication.getBook().getString("RENWU", null);
        // Without a cached task list nothing is sent, so the daily date is not stored either.
        if (renwu == null) {
            return;
        }
        List<MissionBean.DataBean> data1 = new Gson().fromJson(renwu, MissionBean.class).getData();
        if (length > 15) {
            for (int w = 0; w < data1.size(); w++) {
                // Sends the task id and the user token as AES-encrypted JSON. TaskAccomp handles
                // the reply, and an encryption exception is only printed.
                if (data1.get(w).getId() == 5 && data1.get(w).getIsShow() == 1) {
                    Map map = new HashMap<>();
                    map.put("id", String.valueOf(5));
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    try {
                        taskAccompPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            for (int w = 0; w < data1.size(); w++) {
                if (data1.get(w).getId() == 4 && data1.get(w).getIsShow() == 1) {
                    Map map = new HashMap<>();
                    map.put("id", String.valueOf(4));
                    map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                    try {
                        taskAccompPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }


    }

    /**
     * Stores today's date on success so the daily gate in onPageSelected can skip later reports.
     * The key is chosen by jianglibook: 0 writes JIANGLIBOOK_YY, anything else writes
     * JIANGLIBOOK_YW.
     */
    public class TaskAccomp implements DataCall<String> {
        private TaskAccomp() {
        }

        /**
         * jianglibook is read when the reply arrives, so it reflects the latest report started.
         * The date format matches the one in onPageSelected, which the daily gate needs.
         */
        @Override
        public void success(String data, Object... args) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);

            if (jianglibook == 0) {
                BaseApplication.getUser_2().edit().putString("JIANGLIBOOK_YY", sdf.format(date)).commit();
            } else {
                BaseApplication.getUser_2().edit().putString("JIANGLIBOOK_YW", sdf.format(date)).commit();
            }
        }

        /**
         * No date is stored on failure, so the next qualifying page the same day tries again.
         */
        @Override
        public void fail(ApiException ex, Object... args) {
            LogUtils.e("任务完成失败！");
        }
    }
}
