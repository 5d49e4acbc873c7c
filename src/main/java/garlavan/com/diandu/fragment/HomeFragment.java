/*
 * Runs a home screen that shows the user's picture, name and nianji text from preferences, plus
 * four horizontal pagers: ultra_viewpager0 for the teacher work list, ultraViewpager for
 * non-label-4 books, ultraViewpager1 for the user's own work, and ultraViewpager2 for label-4
 * books. initShow rebuilds the adapters and fires the network requests whenever the screen
 * resumes, is pulled to refresh, or becomes visible after being hidden. The inner DataCall classes
 * parse the JSON replies with Gson and fill the adapters, falling back to recommended lists or to
 * the book list cached under "BookJson" in preferences. A book tap goes either through download or
 * through the extras click handler, which opens a cached book, asks the server whether it changed
 * (initup), or fetches its catalog and files (init). Fields such as ANXIA, id, type, expern, book
 * and bookTime carry state from the tap to the asynchronous download callbacks.
 */
package garlavan.com.diandu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.galmera.musicplayer.AesUtils;
import com.galmera.musicplayer.MusicActivity;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.MissionActivity;
import garlavan.com.diandu.activity.group.EstablishActivity;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.home.MoreWorkActivity;
import garlavan.com.diandu.activity.home.ShoppingActivity;
import garlavan.com.diandu.activity.homework.CatalogUeActivity;
import garlavan.com.diandu.activity.homework.HomeWorkActivity;
import garlavan.com.diandu.activity.login.UserActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.adapter.ExtraBooksAdapter;
import garlavan.com.diandu.adapter.HomeBookAdapter;
import garlavan.com.diandu.adapter.SyncAdapter;
import garlavan.com.diandu.adapter.TeacherSyncAdapter;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.MyBookBean;
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.IntentUtil;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.common.util.NetWorkUtils;
import garlavan.com.diandu.dao.BeanDao;
import garlavan.com.diandu.greenDao.db.BeanDaoDao;
import garlavan.com.diandu.presenter.BookListPresenter;
import garlavan.com.diandu.presenter.MyBookPresenter;
import garlavan.com.diandu.presenter.TeacherWrokListPresenter;
import garlavan.com.diandu.presenter.UserMyBookPresenter;
import garlavan.com.diandu.presenter.WroksListPresenter;
import garlavan.com.diandu.utils.DownloadService;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.progressbar.ProgressButton;
import garlavan.com.diandu.view.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment whose list data is reloaded on every resume, not only on creation, so anything initShow
 * builds is replaced each time the screen comes back.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.portrait)
    public SimpleDraweeView portrait;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.nianji)
    public TextView nianji;
    @BindView(R.id.ultra_viewpager)
    public UltraViewPager ultraViewpager;
    @BindView(R.id.ultra_viewpager1)
    public UltraViewPager ultraViewpager1;
    @BindView(R.id.ultra_viewpager2)
    public UltraViewPager ultraViewpager2;
    @BindView(R.id.ultra_viewpager0)
    public UltraViewPager ultra_viewpager0;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.saoma)
    public ImageView saoma;
    @BindView(R.id.lsswbzzy)
    public ImageView lsswbzzy;

    /**
     * The adapters are created again on each initShow call, and the reply callbacks always fill
     * whichever instance the field holds when the reply arrives.
     */
    private HomeBookAdapter homeBookAdapter;
    private ExtraBooksAdapter extraBooksAdapter;
    private SyncAdapter syncAdapter;
    private TeacherSyncAdapter teacherSyncAdapter;
    /**
     * id, book, type and expern are written on each book tap and read later by the init and initup
     * callbacks, so a second tap before those callbacks run changes what they use.
     */
    public int id;
    public String book;
    private WroksListPresenter wroksListPresenter;
    /**
     * Shared request map. Each user clears it first and turns it into JSON right away, so nothing
     * from an earlier request leaks into the next one.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * page and pageSize are sent with both the token-based and the grade-based work requests.
     */
    public int page = 1;
    public int pageSize = 100;
    /**
     * Starts true and becomes false once the user's own work list comes back empty and the grade
     * fallback is requested; a work tap passes it on as the "workis" string extra.
     */
    public boolean workis = true;
    public boolean bookis = true;
    /**
     * Set true on every non-label-4 book tap and set false only when the user keeps reading an
     * expired book; it is forwarded to the reader screens as the "bookis" extra.
     */
    public boolean bookTime;
    private BookListPresenter listPresenter;
    public boolean b = false;
    private String encrypt;
    private MyBookPresenter myBookPresenter;
    private int type;
    private int expern;
    private PopupWindow popupWindow;
    private ProgressButton pb3;
    /**
     * Download-in-progress flag. It is set just before a DownloadService starts and cleared when
     * progress reaches 100 or the download fails; both tap handlers refuse a new tap while it is
     * true.
     */
    public boolean ANXIA = false;
    private TextView book_name;
    private UserMyBookPresenter bookPresenter;
    /**
     * listBook holds the non-label-4 books shown in ultraViewpager, listBooks the reordered copy
     * saved after a tap, and listBook2 the label-4 books shown in ultraViewpager2.
     */
    public List<BeanDao> listBook = new ArrayList<>();
    public List<BeanDao> listBooks = new ArrayList<>();
    public List<BeanDao> listBook2 = new ArrayList<>();
    private List<MyBookBean.DataBean.UserBookBean> userBook;
    private List<MyBookBean.DataBean.UserLableBookBean> userBooks;
    /**
     * Set only by pull-to-refresh, so it stays null after a plain resume; BookCall and the offline
     * branch finish the spinner only when it is set.
     */
    private RefreshLayout refreshlayout;
    /**
     * Remembers that the fragment was hidden, so that becoming visible again reloads but the first
     * show does not trigger a second load on top of onResume.
     */
    private boolean wasHidden = false;
    private Intent intent;
    private BeanDaoDao dao;
    public String workUrl;
    /**
     * data1 holds the latest server work list; newList1 is the order actually shown and the one
     * saved under "WorkTime", so a tapped item stays first on the next load.
     */
    private List<WroksBean.DataBean> data1;
    private List<WroksBean.DataBean> newList = new ArrayList<>();
    private List<WroksBean.DataBean> newList1 = new ArrayList<>();
    /**
     * Merged list of local and server books; BookCall and the tap handler write it back as JSON
     * under "BookJson", and the offline paths read it from there.
     */
    private List<BeanDao> beandaolist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    public void initView() {
        // The listener stores the layout it is given so BookCall, whose reply comes later, can
        // call finishRefresh on it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                HomeFragment.this.refreshlayout = refreshlayout;
                initShow();
            }
        });
        saoma.setOnClickListener(v -> onScanClicked(v));
    }

    /**
     * Each shop or mission button posts a sticky EventBus message before starting its screen; jia1
     * and jia3 also write KW as 1 or 0 into the Book preferences before opening the shop.
     */
    @OnClick({R.id.bzzy, R.id.goMission, R.id.name, R.id.jia1, R.id.jia2, R.id.jia3, R.id.portrait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bzzy:
                EventBus.getDefault().postSticky(new MessageWrap("用户进入作业商城"));
                intent = new Intent(getActivity(), MoreWorkActivity.class);
                intent.putExtra("type", "作业");
                intent.putExtra("title", "更多作业");
                startActivity(intent);
                break;
            case R.id.goMission: {
                EventBus.getDefault().postSticky(new MessageWrap("用户进入任务"));
                IntentUtil.get().goActivity(getActivity(), MissionActivity.class);
                break;
            }
            case R.id.name:
                startActivity(new Intent(getActivity(), UserActivity.class));
                break;
            case R.id.portrait:
                //清除SP
                BaseApplication.getBook().edit().clear().commit();
                startActivity(new Intent(getActivity(), UserActivity.class));
                break;


            case R.id.jia1:
                EventBus.getDefault().postSticky(new MessageWrap("用户进入课本商城"));
                BaseApplication.getBook().edit().putInt("KW", 1).commit();
                intent = new Intent(getActivity(), ShoppingActivity.class);
                intent.putExtra("type", "课本");
                intent.putExtra("title", "我的课本");
                startActivity(intent);
                break;
            case R.id.jia2:
                EventBus.getDefault().postSticky(new MessageWrap("用户进入作业商城"));
                intent = new Intent(getActivity(), ShoppingActivity.class);
                intent.putExtra("type", "作业");
                intent.putExtra("title", "作业");
                startActivity(intent);
                break;
            case R.id.jia3:
                EventBus.getDefault().postSticky(new MessageWrap("用户进入课外读物商城"));
                BaseApplication.getBook().edit().putInt("KW", 0).commit();
                intent = new Intent(getActivity(), ShoppingActivity.class);
                intent.putExtra("type", "课外");
                intent.putExtra("title", "添加课外读物");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the teacher work pager from the reply. The adapter it uses is the teacherSyncAdapter
     * created at the end of initShow.
     */
    public class TeacherWorkCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("老师布置作业：" + data);
            // The adapter is attached and the pager configured on each reply, because initShow
            // does not attach it to ultra_viewpager0 itself.
            ultra_viewpager0.setAdapter(teacherSyncAdapter);
            setUItra(ultra_viewpager0);
            WroksBean wroksBean = new Gson().fromJson(data, WroksBean.class);
            List<WroksBean.DataBean> wrokslist = wroksBean.getData();
            // Visibility only changes when the list has at least one item; an empty list leaves
            // both the lsswbzzy image and the pager as they were.
            if (wrokslist.size() > 0) {
                lsswbzzy.setVisibility(View.GONE);
                ultra_viewpager0.setVisibility(View.VISIBLE);
            }
            teacherSyncAdapter.setData(wrokslist);
            ultra_viewpager0.refresh();
        }

        @Override
        public void fail(ApiException e, Object... args) {
        }
    }

    /**
     * Opens HomeWorkActivity for a teacher work item. The "type" extra is always the string "3",
     * while the item's own type travels as the int extra "types".
     */
    private void startHomeWork(int id, String name, int type, int labelId, String endTime) {
        Intent intent = new Intent(getContext(), HomeWorkActivity.class);
        intent.putExtra("id", "" + id);
        intent.putExtra("name", name);
        intent.putExtra("title", "老师布置作业");
        intent.putExtra("type", "3");
        intent.putExtra("types", type);
        intent.putExtra("labelId", labelId);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
    }

    // 长日志分段输出，每段最多1000个字符
    public static void i(String tag, String msg) {
        if (msg.length() > 1000) {
            int end;
            for (int start = 0; start < msg.length(); start = end) {
                end = start + 1000;
                if (end < msg.length()) {
                    Log.i(tag, msg.substring(start, end));
                } else {
                    Log.i(tag, msg.substring(start, msg.length()));
                }
            }
        } else {
            Log.i(tag, msg);
        }
    }


    /**
     * Handles the user's own work list. It keeps the display order from the previous visit and
     * falls back once to a grade-based list when the user has none.
     */
    public class WroksCall implements DataCall<String> {

        /**
         * True only on the instance created for the grade fallback, so an empty reply there
         * returns instead of issuing yet another fallback request.
         */
        private boolean byGrade;

        @Override
        public void success(String data, Object... args) {
            // The raw reply is saved under "USERWORK" before it is parsed, even when it holds no
            // items.
            BaseApplication.getShare().edit().putString("USERWORK", data).commit();
            WroksBean wroksBean = new Gson().fromJson(data, WroksBean.class);
            int re = wroksBean.getData().size();
            if (re > 0) {
                LogUtils.e("我的作业：" + data);
                data1 = wroksBean.getData();
                // "WorkTime" holds the order last shown or last set by a tap; an empty string
                // means no order was saved yet.
                String book = BaseApplication.getWorkTime().getString("WorkTime", "");
                String worktime = new Gson().toJson(data1);
                // With a saved order newList1 is rebuilt from it; without one the server order is
                // saved and newList1 keeps whatever it already held.
                if (book.length() > 0) {
                    Type listType = new TypeToken<List<WroksBean.DataBean>>() {
                    }.getType();
                    newList1 = new Gson().fromJson(book, listType);
                } else {
                    BaseApplication.getWorkTime().edit().putString("WorkTime", worktime).commit();
                }
                // Server items are appended after the saved ones, so saved positions win in the
                // dedupe that follows.
                for (int i = 0; i < data1.size(); i++) {
                    newList1.add(data1.get(i));
                }
                // Keeps the first occurrence of each id. Saved [3,1] plus server [1,2,3] gives
                // [3,1,1,2,3], which becomes [3,1,2]; new items end up after the saved ones.
                for (int i = 0; i < newList1.size(); i++) {
                    for (int j = newList1.size() - 1; j > i; j--) {
                        if ((newList1.get(i).getId() == newList1.get(j).getId())) {
                            newList1.remove(j);
                        }
                    }
                }
                // Drops ids the server no longer returns. Walking backwards keeps the indexes of
                // unchecked items stable. Continuing the example, if the server now sends [1,2],
                // [3,1,2] becomes [1,2].
                for (int i = newList1.size() - 1; i >= 0; i--) {
                    boolean found = false;
                    for (int j = 0; j < data1.size(); j++) {
                        if (newList1.get(i).getId() == data1.get(j).getId()) {
                            found = true;
                        }
                    }
                    if (!found) {
                        newList1.remove(i);
                    }
                }
                syncAdapter.setData(newList1);
                ultraViewpager1.refresh();
            } else {
                // The user has no work of their own, so the same request is repeated with the
                // grade stored under "Grade" instead of the token.
                LogUtils.e("我的作业为空：" + data);
                if (byGrade) {
                    return;
                }
                // From here on, taps open CatalogUeActivity with workis "false".
                workis = false;
                String grade = BaseApplication.getUser_2().getString("Grade", "");
                map.clear();
                map.put("gradeId", grade + "");
                map.put("page", page + "");
                map.put("pageSize", pageSize + "");
                // A fresh WroksCall marked byGrade, so the fallback runs at most once per load.
                WroksCall gradeCall = new WroksCall();
                gradeCall.byGrade = true;
                wroksListPresenter = new WroksListPresenter(gradeCall);
                try {
                    wroksListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
        }
    }

    /**
     * Handles the user's book list: it merges server books with the locally stored ones, saves the
     * result to preferences and the DAO, and fills both book pagers.
     */
    public class BookCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            // The spinner stops before parsing, so it ends even when the reply leads to the
            // fallback requests.
            if (refreshlayout != null) {
                refreshlayout.finishRefresh(0);
            }
            // When the character at index 32 of the raw reply is "]", the reply is not parsed and
            // the recommended label-4 and non-label-4 lists are requested instead.
            if (("" + data.charAt(32)).equals("]")) {
                setWork();
                setBook();
            } else {
                MyBookBean.DataBean dataBean = new Gson().fromJson(data, MyBookBean.class).getData();
                userBook = dataBean.getUserBook();
                userBooks = dataBean.getUserLablebook();
                for (int i = 0; i < userBook.size(); i++) {
                }
                listBook2.clear();
                listBook.clear();
                //本地所有书籍数据
                String userWork = BaseApplication.getBookJson().getString("BookJson", "");
                if (userWork.length() > 0) {
                    Type listType = new TypeToken<List<BeanDao>>() {
                    }.getType();
                    beandaolist = new Gson().fromJson(userWork, listType);
                    // Copies each locally stored date onto the matching server book by id, so the
                    // last-opened time set by a tap survives a refresh and drives the sort below.
                    for (int i = 0; i < userBook.size(); i++) {
                        for (int j = 0; j < beandaolist.size(); j++) {
                            if (userBook.get(i).getId() == beandaolist.get(j).getId()) {
                                long data2 = beandaolist.get(j).getDate();
                                userBook.get(i).getDate().setDates(data2);
                            }
                        }
                    }
                }
                // Converts each server book to a BeanDao. For label 4 the cover goes into url; for
                // other labels the cover goes into purl and the broad cover into url.
                for (int i = 0; i < userBook.size(); i++) {
                    BeanDao beanDao = new BeanDao();
                    beanDao.setDate(userBook.get(i).getDate().getDates());
                    beanDao.setId((long) userBook.get(i).getId());
                    beanDao.setTypeInteger(userBook.get(i).getTypeInteger());
                    beanDao.setBookIntro(userBook.get(i).getBookIntro());
                    if (userBook.get(i).getLabelId() == 4) {
                        beanDao.setUrl(userBook.get(i).getBookCover());
                    } else {
                        beanDao.setPurl(userBook.get(i).getBookCover());
                        beanDao.setUrl(userBook.get(i).getBroadCover());
                    }
                    beanDao.setName(userBook.get(i).getName());
                    beanDao.setTime(String.valueOf(userBook.get(i).getDate().getTime()));
                    beanDao.setLabelId(String.valueOf(userBook.get(i).getLabelId()));
                    beanDao.setExperience(String.valueOf(userBook.get(i).getExperience()));
                    if (userBook.get(i).getLabelId() != 4) {
                        LogUtils.e("我的课本：" + userBook.get(i).getDate().getTime() + "=============");
                    }

                    // Server entries are appended after the local ones already in beandaolist, so
                    // the dedupe below has both copies to choose from.
                    beandaolist.add(beanDao);
                }
                // For each duplicate id the entry with the larger time wins. If entry i has time
                // 100 and entry j has 200, i is removed and i-- makes the outer loop look at the
                // same index again; with 200 and 100 the later copy j is removed, and on equal
                // times j is removed as well.
                for (int i = 0; i < beandaolist.size(); i++) {
                    for (int j = beandaolist.size() - 1; j > i; j--) {
                        if (beandaolist.get(i).getId().equals(beandaolist.get(j).getId())) {
                            if (Long.parseLong(beandaolist.get(i).getTime()) < Long.parseLong(beandaolist.get(j).getTime())) {
                                beandaolist.remove(i);
                                i--;
                                break;
                            } else beandaolist.remove(j);
                        }
                    }
                }
                // The merged list becomes the new "BookJson", which the offline and failure paths
                // read.
                String listJson = new Gson().toJson(beandaolist);
                BaseApplication.getBookJson().edit().putString("BookJson", listJson).commit();
                // Entries from the second server list are only written to the DAO; they are not
                // added to beandaolist, "BookJson" or either pager.
                if (userBooks != null) {
                    for (int i = 0; i < userBooks.size(); i++) {
                        BeanDao beanDao = new BeanDao();
                        beanDao.setId((long) userBooks.get(i).getId());
                        beanDao.setTypeInteger(userBooks.get(i).getTypeInteger());
                        beanDao.setBookIntro(userBooks.get(i).getBookIntro());
                        if (userBooks.get(i).getLabelId() == 4) {
                            beanDao.setUrl(userBooks.get(i).getBookCover());
                        } else {
                            beanDao.setPurl(userBooks.get(i).getBookCover());
                            beanDao.setUrl(userBooks.get(i).getBroadCover());
                        }
                        beanDao.setName(userBooks.get(i).getName());
                        beanDao.setTime(String.valueOf(userBooks.get(i).getDate().getTime()));
                        beanDao.setLabelId(String.valueOf(userBooks.get(i).getLabelId()));
                        beanDao.setExperience(String.valueOf(userBooks.get(i).getExperience()));
                        if (userBooks.get(i).getLabelId() == 4)
                            LogUtils.e("我的课本：" + userBooks.get(i).getLabelId() + "=============");
                        // detachAll clears the DAO's cached entities before each write, so
                        // insertOrReplace is not mixed up with a stale cached object of the same
                        // id.
                        dao.detachAll();
                        dao.insertOrReplace(beanDao);
                    }
                }
                // Splits the merged list: label "4" goes to listBook2 for the second pager,
                // everything else to listBook; every entry is also written to the DAO.
                for (int i = 0; i < beandaolist.size(); i++) {
                    if (beandaolist.get(i).getLabelId().equals("4")) {
                        BeanDao beanDao = beandaolist.get(i);
                        listBook2.add(beanDao);
                        dao.detachAll();
                        dao.insertOrReplace(beanDao);
                    } else {
                        BeanDao beanDao = beandaolist.get(i);
                        listBook.add(beanDao);
                        dao.detachAll();
                        dao.insertOrReplace(beanDao);
                    }
                }

                // Sorts by date in descending order, so the most recently opened book comes first;
                // dates 10, 30 and 20 come out as 30, 20, 10.
                if (listBook.size() > 0) {
                    Collections.sort(listBook, new Comparator<BeanDao>() {
                        @Override
                        public int compare(BeanDao o1, BeanDao o2) {

                            return (int) (o2.getDate() - o1.getDate());
                        }
                    });
                    homeBookAdapter.setData2(listBook);
                    ultraViewpager.refresh();
                } else {
                    bookis = false;
                    b = true;
                    setBook();
                }
                if (listBook2.size() > 0) {
                    extraBooksAdapter.setData2(listBook2);
                    ultraViewpager2.refresh();
                } else {
                    setWork();
                }
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
            if (refreshlayout != null) {
                refreshlayout.finishRefresh(0);
            }
            //读取本地书籍数据
            String userWork = BaseApplication.getBookJson().getString("BookJson", "");
            if (userWork.length() > 0) {
                Type listType = new TypeToken<List<BeanDao>>() {
                }.getType();
                beandaolist = new Gson().fromJson(userWork, listType);
            }
            listBook.clear();
            for (int i = 0; i < beandaolist.size(); i++) {
                if (!beandaolist.get(i).getLabelId().equals("4")) {
                    BeanDao beanDao = beandaolist.get(i);
                    listBook.add(beanDao);
                }
            }
            if (listBook.size() > 0) {
                homeBookAdapter.setData2(listBook);
                ultraViewpager.refresh();
            }
        }

    }

    /**
     * Shows recommended books, keeping only non-label-4 entries whose cover is longer than one
     * character.
     */
    public class LisBooktCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("推荐课本：" + data);
            BookList listBook = new Gson().fromJson(data, BookList.class);
            List<BookList.DataBean> dataBeans = listBook.getData();
            // Each removal shifts later items left, so i-- makes the loop check the item that
            // moved into index i.
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).getLabelId() == 4) {
                    dataBeans.remove(i);
                    i--;
                    continue;
                }//去除课外读物
                if (dataBeans.get(i).getBookCover() == null) {
                    dataBeans.remove(i);
                    i--;
                } else if (dataBeans.get(i).getBookCover().length() <= 1) {
                    dataBeans.remove(i);
                    i--;
                }//去除图片不正常
            }
            homeBookAdapter.setData(dataBeans);
            ultraViewpager.refresh();
        }

        @Override
        public void fail(ApiException e, Object... args) {
        }
    }

    /**
     * Requests up to 40 recommended books for the stored grade; the grade falls back to "0" when
     * none is stored.
     */
    private void setBook() {
        String grade = BaseApplication.getUser_2().getString("Grade", "0");
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "40");
        map.put("gradeId", grade);
        LogUtils.e(BaseApplication.getUser_2().getString("Grade", "0"));
        String json = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(json);
            listPresenter = new BookListPresenter(new LisBooktCall());
            listPresenter.reqeust(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the label-4 pager, but only when the first returned item has label 4; otherwise the
     * reply is ignored.
     */
    public class ListCall implements DataCall<String> {

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("课外读物：" + data);
            BookList listBook = new Gson().fromJson(data, BookList.class);
            List<BookList.DataBean> dataBeans = listBook.getData();
            if (!dataBeans.isEmpty() && dataBeans.get(0).getLabelId() == 4) {
                extraBooksAdapter.setData(listBook.getData());
                ultraViewpager2.refresh();
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
            LogUtils.e(e.getCode() + e.getDisplayMessage());
        }
    }

    /**
     * Requests up to 40 label-4 books for the stored grade with versionsId 1, using the shared
     * map; the grade is sent as null when none is stored.
     */
    private void setWork() {
        listPresenter = new BookListPresenter(new ListCall());
        map.clear();
        map.put("page", "1");
        map.put("pageSize", "40");
        map.put("gradeId", BaseApplication.getUser_2().getString("Grade", null));
        map.put("labelId", String.valueOf(4));//课外读物
        map.put("versionsId", String.valueOf(1));
        b = false;
        String json = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(json);
            listPresenter.reqeust(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the screen. Adapters are created first so that every reply callback finds one, then
     * the profile fields are filled, and then the online requests or the offline cache decide what
     * the pagers show.
     */
    private void initShow() {
        // The DAO is fetched here, so the callbacks and tap handlers that write to it rely on
        // initShow having run at least once.
        dao = BaseApplication.getDaoBeanDao();
        extraBooksAdapter = new ExtraBooksAdapter(false, getActivity());
        ultraViewpager2.setAdapter(extraBooksAdapter);
        setUItra(ultraViewpager2);
        homeBookAdapter = new HomeBookAdapter(false);
        ultraViewpager.setAdapter(homeBookAdapter);
        setUItra(ultraViewpager);

        // Profile values come straight from preferences with null defaults, so missing values
        // leave the views empty.
        portrait.setImageURI(BaseApplication.getUser_2().getString("Picture", null));
        name.setText(BaseApplication.getUser_2().getString("Name", null));
        nianji.setText(BaseApplication.getUser_2().getString("nianji", null));

        // Online, three requests go out in this order: teacher work, user books and user work;
        // their replies arrive independently and each fills its own pager.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            TeacherWrokListPresenter teacherWrokListPresenter = new TeacherWrokListPresenter(new TeacherWorkCall());
            map.clear();
            // The teacher work request sends labelId "0" together with the token.
            map.put("labelId", "0");
            map.put("token", BaseApplication.getUser_2().getString("Token", null));
            wroksListPresenter = new WroksListPresenter(new WroksCall());
            try {
                teacherWrokListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.clear();
            map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
            bookPresenter = new UserMyBookPresenter(new BookCall());
            try {
                bookPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.clear();
            map.put("token", BaseApplication.getUser_2().getString("Token", null));
            map.put("page", page + "");
            map.put("pageSize", pageSize + "");
            // The work request carries the token plus page 1 and pageSize 100 from the fields.
            wroksListPresenter = new WroksListPresenter(new WroksCall());
            try {
                wroksListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //我的作业点击事件
            syncAdapter = new SyncAdapter(false);
            ultraViewpager1.setAdapter(syncAdapter);
            setUItra(ultraViewpager1);
            // Moves the tapped id to the front of newList1 and saves that order as "WorkTime", so
            // the next WroksCall shows it first. With [3,1,2] and a tap on 1 the new order is
            // [1,3,2].
            syncAdapter.setonclickliener(new SyncAdapter.onclik() {
                @Override
                public void onclick(int id, String name, int experience, int labelId) {
                    EventBus.getDefault().postSticky(new MessageWrap("用户进入作业"));
                    data1.clear();
                    data1.addAll(newList1);
                    newList1.clear();
                    for (int i = 0; i < data1.size(); i++) {
                        if (id == data1.get(i).getId()) {
                            newList1.add(0, data1.get(i));
                            LogUtils.e("我的作业1：0" + newList1.get(0).getName().toString());
                        }
                    }
                    for (int i = 0; i < data1.size(); i++) {
                        if (id != data1.get(i).getId()) {
                            newList1.add(data1.get(i));
                            LogUtils.e("我的作业1：" + i + newList1.get(i).getName().toString());
                        }
                    }
                    String worktime = new Gson().toJson(newList1);
                    BaseApplication.getWorkTime().edit().putString("WorkTime", worktime).commit();

                    // Both branches start the same screen; only the "workis" extra differs, "true"
                    // or "false", copied from the field.
                    if (workis) {
                        Intent intent = new Intent(getActivity(), CatalogUeActivity.class);
                        intent.putExtra("id", "" + id);
                        intent.putExtra("name", name);
                        intent.putExtra("workis", "true");
                        intent.putExtra("labelId", labelId);
                        intent.putExtra("experience", experience);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CatalogUeActivity.class);
                        intent.putExtra("id", "" + id);
                        intent.putExtra("name", name);
                        intent.putExtra("workis", "false");
                        intent.putExtra("labelId", labelId);
                        intent.putExtra("experience", experience);
                        startActivity(intent);
                    }
                }
            });
        } else {
            if (refreshlayout != null) {
                refreshlayout.finishRefresh(0);
            }
            listBook.clear();
            String userWork = BaseApplication.getBookJson().getString("BookJson", "");
            if (userWork.length() > 0) {
                Type listType = new TypeToken<List<BeanDao>>() {
                }.getType();
                beandaolist = new Gson().fromJson(userWork, listType);
            }
            for (int i = 0; i < beandaolist.size(); i++) {
                if (beandaolist.get(i).getLabelId().equals("4")) {
                } else {
                    BeanDao beanDao = beandaolist.get(i);
                    listBook.add(beanDao);
                }
            }
            if (listBook.size() > 0) {
                homeBookAdapter.setData2(listBook);
                ultraViewpager.refresh();
            }
        }

        //课外读物点击事件
        extraBooksAdapter.setonclickliener(new ExtraBooksAdapter.onclik() {
            @Override
            public void onclick(String url, String extraName, int extraId, int type, int expern) {
                if (ANXIA) {
                    ToastUtils.showToast(getActivity(), "正在下载其他书籍");
                    return;
                }
                // Stamps the tapped book in the DAO with the current time in seconds, so it sorts
                // first on the next load.
                List<BeanDao> sush = dao.loadAll();

                for (int i = 0; i < sush.size(); i++) {
                    BeanDao finish = sush.get(i);
                    if (extraId == finish.getId()) {
                        finish.setDate(System.currentTimeMillis() / 1000);
                        dao.insertOrReplace(finish);
                    }
                }

                HomeFragment.this.type = type;
                HomeFragment.this.expern = expern;
                HomeFragment.this.book = extraName;
                HomeFragment.this.id = extraId;
                // KW 0 and BOOKID are written before anything is opened, and the reader screens
                // are started afterwards.
                BaseApplication.getBook().edit().putInt("KW", 0).commit();
                BaseApplication.getShare().edit().putString("BOOKID", "" + id).commit();
                // The cached catalog is keyed "JSON"+id; the default "1" has length 1, so a length
                // of 1 or less means nothing is cached.
                String data1 = BaseApplication.getBook().getString("JSON" + id, "1");
                if (data1.length() <= 1) {
                    //课本详情请求
                    init(id, 4);
                } else {
                    // Online with a cache, initup checks for changes; labelId is passed as -1 and
                    // bookis as false, which selects the extras branch that adds the url extra.
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        //课本更新接口
                        initup(id, type, expern, -1, extraName, url, false, data1);
                    } else {
                        // Offline, the book opens only if the file named by the last path segment
                        // of the first voice URL exists; "a/b/c.mp3" is checked as "c.mp3".
                        String[] strings;
                        List<BookCatalogBean.DataBean> data = new Gson().fromJson(data1, BookCatalogBean.class).getData();
                        strings = data.get(0).getVoiceUrl().split("/");
                        if (ToastUtils.fileIsExists(strings[strings.length - 1])) {
                            // A first entry with pictures opens ReadActivity; one without pictures
                            // opens MusicActivity with the cached JSON and the url.
                            if (data.get(0).getPictureList().size() > 0) {
                                Intent intent = new Intent(getActivity(), ReadActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), MusicActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                intent.putExtra("id", String.valueOf(id));
                                intent.putExtra("data", data1);
                                intent.putExtra("name", extraName);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        } else {
                            //课本详情请求
                            init(id, 4);
                        }
                    }
                }
            }
        });
        //课本点击事件
        homeBookAdapter.setonclickliener(new HomeBookAdapter.onclik() {
            @Override
            public void onclick(int position, String name, int id, int type, int expern, long endTime, int labelId) {
                bookTime = true;
                listBooks.clear();
                // The tapped book is copied first with the current time in seconds as its date;
                // every other book follows with its old date.
                for (int i = 0; i < beandaolist.size(); i++) {
                    if (beandaolist.get(i).getId() == id) {
                        BeanDao beanDao = new BeanDao();
                        beanDao.setDate(System.currentTimeMillis() / 1000);
                        beanDao.setId(beandaolist.get(i).getId());
                        beanDao.setTypeInteger(beandaolist.get(i).getTypeInteger());
                        beanDao.setBookIntro(beandaolist.get(i).getBookIntro());
                        if (!"4".equals(beandaolist.get(i).getLabelId())) {
                            beanDao.setPurl(beandaolist.get(i).getPurl());
                            beanDao.setUrl(beandaolist.get(i).getUrl());
                        } else {
                            beanDao.setUrl(beandaolist.get(i).getUrl());
                        }
                        beanDao.setName(beandaolist.get(i).getName());
                        beanDao.setTime(String.valueOf(beandaolist.get(i).getTime()));
                        beanDao.setLabelId(String.valueOf(beandaolist.get(i).getLabelId()));
                        beanDao.setExperience(String.valueOf(beandaolist.get(i).getExperience()));
                        listBooks.add(beanDao);
                    }
                }
                for (int i = 0; i < beandaolist.size(); i++) {
                    if (beandaolist.get(i).getId() != id) {
                        BeanDao beanDao = new BeanDao();
                        beanDao.setDate(beandaolist.get(i).getDate());
                        beanDao.setId(beandaolist.get(i).getId());
                        beanDao.setTypeInteger(beandaolist.get(i).getTypeInteger());
                        beanDao.setBookIntro(beandaolist.get(i).getBookIntro());
                        if (!"4".equals(beandaolist.get(i).getLabelId())) {
                            beanDao.setPurl(beandaolist.get(i).getPurl());
                            beanDao.setUrl(beandaolist.get(i).getUrl());
                        } else {
                            beanDao.setUrl(beandaolist.get(i).getUrl());
                        }
                        beanDao.setName(beandaolist.get(i).getName());
                        beanDao.setTime(String.valueOf(beandaolist.get(i).getTime()));
                        beanDao.setLabelId(String.valueOf(beandaolist.get(i).getLabelId()));
                        beanDao.setExperience(String.valueOf(beandaolist.get(i).getExperience()));
                        listBooks.add(beanDao);
                    }
                }
                // Removes later copies of each id, keeping the first one, so the tapped book
                // appears once and at the front.
                for (int i = 0; i < listBooks.size(); i++) {
                    for (int j = listBooks.size() - 1; j > i; j--) {
                        if (listBooks.get(i).getId().equals(listBooks.get(j).getId())) {
                            listBooks.remove(j);
                        }
                    }
                }
                // The current time is cut to whole seconds and written back in milliseconds: at
                // 5432 ms, 5432/1000 is 5 and "5"+"000" gives 5000. Only type 1 books are checked
                // for expiry.
                if (endTime < (Long.parseLong(System.currentTimeMillis() / 1000 + "" + "000")) && type == 1) {
                    final MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
                    dialog.setTitle("提示");
                    dialog.setMessage(name + "已到期，是否去续费？");
                    // Renewing opens the book's detail screen and does not start the download.
                    dialog.setYesOnclickListener("去续费", () -> {
                        Intent intent1 = new Intent(HomeFragment.this.getActivity(), BookDetailsActivity.class);
                        intent1.putExtra("id", "" + id);
                        HomeFragment.this.startActivity(intent1);
                        dialog.dismiss();
                    });
                    // Keeping on reading clears bookTime before the download, so the reader gets
                    // "bookis" false for an expired book.
                    dialog.setNoOnclickListener("继续阅读", () -> {
                        bookTime = false;
                        download(position, name, id, type, expern, labelId);
                        dialog.dismiss();
                    });
                    dialog.show();
                } else download(position, name, id, type, expern, labelId);
                // The reordered list is saved right away, before the user answers the dialog, so
                // the new order holds either way.
                String listJson = new Gson().toJson(listBooks);
                BaseApplication.getBookJson().edit().putString("BookJson", listJson).commit();
                BaseApplication.getBook().edit().putInt("KW", 1).commit();
            }
        });
        //老师布置作业点击事件
        teacherSyncAdapter = new TeacherSyncAdapter(false);
        teacherSyncAdapter.setonclickliener((workId, workName, types, labelId, endTime) -> startHomeWork(workId, workName, types, labelId, endTime));
    }

    /**
     * Opens a non-label-4 book from the cache, checks it for updates, or downloads it. The
     * position is saved before the busy check, so it is written even when the tap is refused.
     */
    private void download(int position, String name, int id, int type, int expern, int labelId) {
        BaseApplication.getBook().edit().putInt("position", position).commit();
        if (ANXIA) {
            ToastUtils.showToast(getActivity(), "正在下载其他课本");
            return;
        }
        // These fields are read later by the init and initup callbacks when they build the reader
        // intent.
        HomeFragment.this.type = type;
        HomeFragment.this.expern = expern;
        HomeFragment.this.book = name;
        HomeFragment.this.id = id;
        BaseApplication.getShare().edit().putString("BOOKID", "" + HomeFragment.this.id).commit();

        // Same cache rule as for label-4 books: a value of length 1 or less means no catalog is
        // cached for this id.
        String data1 = BaseApplication.getBook().getString("JSON" + HomeFragment.this.id, "1");
        if (data1.length() <= 1) {
            //课本详情请求
            init(HomeFragment.this.id, labelId);
        } else {
            if (NetWorkUtils.isNetworkConnected(getActivity())) {
                //课本更新
                initup(HomeFragment.this.id, type, expern, labelId, name, "", true, data1);
            } else {
                // Offline, the same voice-file check decides between opening the book and
                // downloading it again.
                List<BookCatalogBean.DataBean> data = new Gson().fromJson(data1, BookCatalogBean.class).getData();
                String[] strings = data.get(0).getVoiceUrl().split("/");

                if (ToastUtils.fileIsExists(strings[strings.length - 1])) {
                    if (data.get(0).getPictureList().size() > 0) {
                        Intent intent = new Intent(getActivity(), ReadActivity.class);
                        intent.putExtra("type", String.valueOf(type));
                        intent.putExtra("expern", String.valueOf(expern));
                        intent.putExtra("bookis", bookTime);
                        intent.putExtra("labelid", labelId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MusicActivity.class);
                        intent.putExtra("type", String.valueOf(type));
                        intent.putExtra("expern", String.valueOf(expern));
                        intent.putExtra("id", String.valueOf(id));
                        intent.putExtra("bookis", bookTime);
                        intent.putExtra("name", name);
                        intent.putExtra("data", data1);
                        startActivity(intent);
                    }
                } else {
                    //课本详情请求
                    init(HomeFragment.this.id, labelId);
                }
            }
        }
    }

    /**
     * Applies the same setup to every pager: horizontal scrolling, a centred indicator,
     * neighbouring pages shown at 0.93 of the width, and height measured from the content.
     */
    private void setUItra(UltraViewPager viewPager) {
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.initIndicator();
        // The indicator radius is 5 dp converted to pixels; on a screen with density 2 that is 10
        // px.
        viewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        5, getResources().getDisplayMetrics()));
        viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL);
        viewPager.getIndicator().build();
        viewPager.setMultiScreen(0.93f);
        //item的宽高比例
        viewPager.setItemRatio(1.0);
        // The item ratio is 1.0 and the pager ratio 2.0.
        viewPager.setRatio(2.0f);
        viewPager.setAutoMeasureHeight(true);
    }


    //课本更新接口
    private void initup(int id, int type, int expern, int labelId, String name, String url, boolean bookis, String data1) {

        // BOOKID is saved again here, because initup is also reached from the extras tap path.
        BaseApplication.getShare().edit().putString("BOOKID", "" + id).commit();
        Map map = new HashMap<String, String>();
        map.put("id", id + "");
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        String json = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server reply is compared with the cached catalog as a raw string, so any change in
        // the text counts as an update.
        myBookPresenter = new MyBookPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                LogUtils.e("课本更新：" + data);
                // An unchanged catalog opens straight from the cache, provided the first voice
                // file exists; otherwise init downloads everything again.
                if (data1.equals(data)) {

                    // bookis true is the download path from a non-label-4 tap and adds bookTime
                    // and labelid; false is the extras path and adds the url to the music intent
                    // instead.
                    if (bookis) {
                        List<BookCatalogBean.DataBean> dataBeans = new Gson().fromJson(data1, BookCatalogBean.class).getData();
                        String[] strings;
                        strings = dataBeans.get(0).getVoiceUrl().split("/");
                        if (ToastUtils.fileIsExists(strings[strings.length - 1])) {
                            if (dataBeans.get(0).getPictureList().size() > 0) {
                                Intent intent = new Intent(getActivity(), ReadActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                intent.putExtra("bookis", bookTime);
                                intent.putExtra("labelid", labelId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), MusicActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                intent.putExtra("id", String.valueOf(id));
                                intent.putExtra("bookis", bookTime);
                                intent.putExtra("name", name);
                                intent.putExtra("data", data1);
                                startActivity(intent);
                            }
                        } else {
                            //课本详情请求
                            init(id, labelId);
                        }
                    } else {
                        List<BookCatalogBean.DataBean> dataBeans = new Gson().fromJson(data1, BookCatalogBean.class).getData();
                        String[] strings;
                        strings = dataBeans.get(0).getVoiceUrl().split("/");
                        if (ToastUtils.fileIsExists(strings[strings.length - 1])) {
                            if (dataBeans.get(0).getPictureList().size() > 0) {
                                Intent intent = new Intent(getActivity(), ReadActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                intent.putExtra("labelid", labelId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), MusicActivity.class);
                                intent.putExtra("type", String.valueOf(type));
                                intent.putExtra("expern", String.valueOf(expern));
                                intent.putExtra("id", String.valueOf(id));
                                intent.putExtra("data", data1);
                                intent.putExtra("name", name);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        } else {
                            //课本详情请求
                            init(id, labelId);
                        }
                    }

                } else {
                    // A changed catalog opens a dialog; only the confirm button downloads, and
                    // cancel leaves the old cache in place.
                    final MyDialog dialog = new MyDialog(getContext(), R.style.MyDialog);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("当前课本有更新");
                    dialog.setYesOnclickListener("更新", () -> {
                        BaseApplication.getBook().edit().remove("JSON" + id);
                        dialog.dismiss();
                        // Every non-empty voice URL and section URL from the new catalog is
                        // collected for download, chapter by chapter.
                        List<BookCatalogBean.DataBean> dataBeans = new Gson().fromJson(data, BookCatalogBean.class).getData();
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getVoiceUrl().length() > 0) {
                                strings.add(dataBeans.get(i).getVoiceUrl());
                            }
                            for (int j = 0; j < dataBeans.get(i).getPictureList().size(); j++) {
                                if (dataBeans.get(i).getPictureList().get(j).getSectionUrl().length() > 0) {
                                    strings.add(dataBeans.get(i).getPictureList().get(j).getSectionUrl());
                                }
                            }
                        }

                        // With nothing to fetch the flow stops with a toast, and ANXIA is never
                        // set.
                        if (strings.size() < 1) {
                            ToastUtils.showToast(getActivity(), "内容为空！");
                            return;
                        }
                        // The busy flag is raised before the popup and the download start, so taps
                        // during the download are refused.
                        ANXIA = true;
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.aler_dialog, null, false);
                        pb3 = view.findViewById(R.id.pb3);
                        book_name = view.findViewById(R.id.name);
                        book_name.setText("正在更新：" + book);
                        // A full-screen popup with the progress bar covers the screen until the
                        // download finishes or fails.
                        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        // Files are saved under the app's internal files directory, where the
                        // offline voice-file check looks for them.
                        DownloadService downloadService = new DownloadService(getActivity().getFilesDir().getAbsolutePath(), strings, new DownloadService.DownloadStateListener() {
                            @Override
                            public void onFinish(int success) {
                                // Progress is the share of finished files: 3 of 4 gives 75, and 4
                                // of 4 gives exactly 100, which ends the download.
                                float progress = ((float) success / (float) strings.size()) * 100;

                                // The listener is not assumed to run on the main thread, so the
                                // progress bar and popup are only touched through runOnUiThread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb3.setProgress(progress);
                                        // The new catalog replaces the cached "JSON"+id only after
                                        // every file is done, so a failed download keeps the old
                                        // cache.
                                        if ((int) progress == 100) {
                                            ANXIA = false;
                                            popupWindow.dismiss();
                                            if (dataBeans.get(0).getPictureList().size() < 1) {
                                                BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                                Intent intent = new Intent(getActivity(), MusicActivity.class);
                                                // The intent is built from the fields set at tap
                                                // time, not from the initup parameters.
                                                intent.putExtra("type", String.valueOf(HomeFragment.this.type));
                                                intent.putExtra("expern", String.valueOf(HomeFragment.this.expern));
                                                intent.putExtra("id", String.valueOf(id));
                                                intent.putExtra("bookis", bookTime);
                                                intent.putExtra("name", book);
                                                intent.putExtra("data", data);
                                                startActivity(intent);
                                            } else {
                                                BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                                Intent intent = new Intent(getActivity(), ReadActivity.class);
                                                intent.putExtra("labelid", labelId);
                                                intent.putExtra("type", String.valueOf(HomeFragment.this.type));
                                                intent.putExtra("expern", String.valueOf(HomeFragment.this.expern));
                                                intent.putExtra("bookis", bookTime);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ANXIA = false;
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        });
                        downloadService.startDownload();
                    });
                    dialog.setNoOnclickListener("取消", () -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            @Override
            public void fail(ApiException e, Object... args) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Toast.makeText(getActivity(), "资源加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
        myBookPresenter.reqeust(encrypt);
    }

    /**
     * Downloads a book for the first time: it fetches the catalog for id, downloads every listed
     * file with a progress popup, then caches the catalog and opens the matching reader.
     */
    private void init(int id, int labelId) {
        Map map = new HashMap<String, String>();
        map.put("id", id + "");
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        String json = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        myBookPresenter = new MyBookPresenter(new DataCall<String>() {
            @Override
            public void success(String data, Object... args) {
                LogUtils.e("课本下载：" + data);
                BookCatalogBean bookCatalogBean = new Gson().fromJson(data, BookCatalogBean.class);
                List<BookCatalogBean.DataBean> dataBeans = bookCatalogBean.getData();
                List<String> strings = new ArrayList<>();

                // URLs are gathered in chapter order, the voice file first and then its sections;
                // empty strings are skipped.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getVoiceUrl().length() > 0) {
                        strings.add(dataBeans.get(i).getVoiceUrl());
                    }
                    for (int j = 0; j < dataBeans.get(i).getPictureList().size(); j++) {
                        if (dataBeans.get(i).getPictureList().get(j).getSectionUrl().length() > 0) {
                            strings.add(dataBeans.get(i).getPictureList().get(j).getSectionUrl());
                        }
                    }
                }
                // A catalog with no files shows a toast and returns before the busy flag is set.
                if (strings.size() < 1) {
                    ToastUtils.showToast(getActivity(), "内容为空！");
                    return;
                }
                ANXIA = true;
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.aler_dialog, null, false);
                pb3 = view.findViewById(R.id.pb3);
                book_name = view.findViewById(R.id.name);
                book_name.setText("正在下载：" + book);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                DownloadService downloadService = new DownloadService(getActivity().getFilesDir().getAbsolutePath(), strings, new DownloadService.DownloadStateListener() {
                    @Override
                    public void onFinish(int success) {
                        // Same progress rule as in initup: the number of finished files divided by
                        // the total, times 100.
                        float progress = ((float) success / (float) strings.size()) * 100;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pb3.setProgress(progress);
                                if ((int) progress == 100) {
                                    ANXIA = false;
                                    popupWindow.dismiss();
                                    // BOOKID is written once the download completes, and the
                                    // catalog is stored right after, before the reader starts.
                                    BaseApplication.getShare().edit().putString("BOOKID", "" + id).commit();
                                    // A first chapter without pictures opens MusicActivity with
                                    // the catalog JSON; otherwise ReadActivity opens and reads the
                                    // stored data itself.
                                    if (dataBeans.get(0).getPictureList().size() < 1) {
                                        BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                        Intent intent = new Intent(getActivity(), MusicActivity.class);
                                        // type and expern here are the fields set at tap time,
                                        // because init receives only id and labelId.
                                        intent.putExtra("type", String.valueOf(type));
                                        intent.putExtra("expern", String.valueOf(expern));
                                        intent.putExtra("id", String.valueOf(id));
                                        intent.putExtra("bookis", bookTime);
                                        intent.putExtra("name", book);
                                        intent.putExtra("data", data);
                                        startActivity(intent);
                                    } else {
                                        BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                        Intent intent = new Intent(getActivity(), ReadActivity.class);
                                        intent.putExtra("type", String.valueOf(type));
                                        intent.putExtra("expern", String.valueOf(expern));
                                        intent.putExtra("bookis", bookTime);
                                        intent.putExtra("labelid", labelId);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the busy flag is cleared so the next tap can start a
                                // new download.
                                ANXIA = false;
                                popupWindow.dismiss();
                            }
                        });
                    }
                });
                downloadService.startDownload();
            }

            @Override
            public void fail(ApiException e, Object... args) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Toast.makeText(getActivity(), "资源加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
        myBookPresenter.reqeust(encrypt);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            wasHidden = true;
        } else if (wasHidden) {
            wasHidden = false;
            initShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initShow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 二维码返回
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("qr_scan_result");
            // Removes two known link prefixes, one per scheme, so only the value after
            // "classNumber=" is left for the digit check.
            String a = result.replace("http://school.example/h5/share/install.html?classNumber=", "");
            String scanResult = a.replace("https://school.example/h5/share/install.html?classNumber=", "");
            // Only an all-digit result opens EstablishActivity with type "2"; anything else shows
            // a toast.
            if (isNumeric(scanResult)) {
                Intent intent = new Intent(getActivity(), EstablishActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("scanResult", scanResult);
                startActivity(intent);
            } else {
                ToastUtils.showToast(getActivity(), "扫描失败");
            }
        }
    }

    /**
     * Walks the string from the end and fails on the first non-digit; an empty string passes
     * because the loop body never runs.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private void onScanClicked(View v) {
        startQrCode();
    }

    /**
     * Without camera permission a dialog explains why it is needed and only asks for it after the
     * user agrees; with permission the scanner opens directly.
     */
    private void startQrCode() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
            dialog.setTitle("温馨提示");
            dialog.setMessage("当前功能需要读取相机权限用于扫描二维码加入班群，请开启后使用");
            dialog.setYesOnclickListener("开启", () -> {
                // Code 11003 is matched in onRequestPermissionsResult, which calls startQrCode
                // again once the permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 11003);
                dialog.dismiss();
            });
            dialog.setNoOnclickListener("取消", () -> {
                dialog.dismiss();
            });
            dialog.show();
            // 申请权限
        } else {
            // 二维码扫码
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            // Code 11002 ties the scanner result to onActivityResult.
            startActivityForResult(intent, 11002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11003) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startQrCode();
            } else {

                Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
