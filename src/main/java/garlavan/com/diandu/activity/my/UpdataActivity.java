/*
 * Shows the user's stored books in two grids and their works in a third, and opens a book either
 * from files already on disk or after downloading them. Rows from BeanDaoDao are sorted newest
 * first and split by label: label "4" goes to the third grid and all others to the first, while
 * the second grid is filled from the works request. A tap on a book runs setData, which reads the
 * catalog JSON cached under "JSON"+id. If the first entry's audio file is on disk it starts
 * ReadActivity or MusicActivity; otherwise init(id) requests the catalog, and MyBookCall downloads
 * every file behind a progress popup. BISDOWNLOAD lets only one download run at a time: setData
 * clears it when a download starts, and the download callbacks set it again.
 */
package garlavan.com.diandu.activity.my;

import android.app.ActionBar;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmera.musicplayer.AesUtils;
import com.galmera.musicplayer.MusicActivity;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.home.BookDetailsActivity;
import garlavan.com.diandu.activity.homework.CatalogUeActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.adapter.Updata2Adapter;
import garlavan.com.diandu.adapter.Updata3Adapter;
import garlavan.com.diandu.adapter.UpdataAdapter;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.MyBookBean;
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.dao.BeanDao;
import garlavan.com.diandu.greenDao.db.BeanDaoDao;
import garlavan.com.diandu.presenter.MyBookPresenter;
import garlavan.com.diandu.presenter.WroksListPresenter;
import garlavan.com.diandu.utils.DownloadService;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.progressbar.ProgressButton;
import garlavan.com.diandu.view.MyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdataActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    public RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    public RecyclerView recyclerView3;
    private UpdataAdapter adapter;
    private Updata2Adapter adapter2;
    private Updata3Adapter updata3Adapter;
    @BindView(R.id.updata)
    public TextView updata;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public Map<String, String> map = new HashMap<>();

    private WroksListPresenter wroksListPresneter;
    private String encrypt;
    public List<BeanDao> listBook = new ArrayList<>();
    public List<BeanDao> listBook2 = new ArrayList<>();
    public int id;
    public String book;
    private ProgressButton pb3;
    private BeanDaoDao dao;
    private String url;

    /**
     * Logs msg at info level in pieces of at most 1000 characters; for example, a 2500-character
     * message is logged as [0,1000), [1000,2000) and [2000,2500). A null msg throws
     * NullPointerException at msg.length().
     */
    public static void i(String tag, String msg)//信息太长,分段打印
    {
        if (msg.length() > 1000) {
            int end;
            for (int start = 0; start < msg.length(); start = end) {
                end = start + 1000;
                // The last piece is cut at msg.length() so substring never reads past the end.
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
     * Set by the pull-to-refresh callback so BookCall can end that refresh; it stays null until
     * the user pulls once.
     */
    private RefreshLayout refreshlayout;
    private MyBookPresenter myBookPresenter;

    /**
     * Fills the first and third grids from the local database. detachAll empties the DAO's
     * identity scope, so loadAll builds fresh entities, and refresh re-reads each row. Rows are
     * appended to listBook and listBook2 without clearing them first; in this class it runs once,
     * at the end of initView.
     */
    private void init() {
        dao.detachAll();
        List<BeanDao> list = listSorting(dao.loadAll());
        for (int i = 0; i < list.size(); i++) {
            dao.refresh(list.get(i));
            // Rows with label "4" go to the third grid and every other row goes to the first; a
            // row with a null label throws here.
            if (list.get(i).getLabelId().equals("4")) {
                listBook2.add(list.get(i));
            } else {
                listBook.add(list.get(i));
            }
        }
        // Both adapters must exist already, which is why initView calls this only after creating
        // them.
        updata3Adapter.setData(listBook2);
        adapter.setData(listBook);
    }

    /**
     * Sorts the given list in place, newest first, by parsing getTime() as a long, and returns
     * that same list. For example, times "5", "9", "7" come out as 9, 7, 5. A time that is not a
     * number throws NumberFormatException.
     */
    public static List<BeanDao> listSorting(List<BeanDao> list) {
        Collections.sort(list, new Comparator<BeanDao>() {
            @Override
            public int compare(BeanDao o1, BeanDao o2) {
                //降序，如果此时升序需要将判断条件翻转即可
                return Long.compare(Long.parseLong(o2.getTime()), Long.parseLong(o1.getTime()));
            }
        });
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata;
    }

    /**
     * Opens a book, or starts its download, unless a download is already running. It saves id,
     * book and url in fields because MyBookCall reads them later, once the download finishes.
     */
    private void setData(String name, int id2, int experience1, String voiceUrl) {
        if (BISDOWNLOAD) {
          this.id = id2;

            this.book = name;
            url = voiceUrl;
            BaseApplication.getShare().edit().putString("BOOKID",id+"").commit();
            String json = BaseApplication.getBook().getString("JSON" + id, "1");
            // The default "1" means no catalog is cached, so any stored value longer than one
            // character counts as a cached catalog.
            if (json.length() > 1) {
                Gson gson = new Gson();
                BookCatalogBean bookCatalogBean = gson.fromJson(json, BookCatalogBean.class);
                List<BookCatalogBean.DataBean> list = bookCatalogBean.getData();
                // Only the first catalog entry's audio file is checked, by the part after the last
                // '/'; for example, ".../a/track.mp3" is checked as "track.mp3". An empty catalog
                // list throws at get(0).
                String url = list.get(0).getVoiceUrl();
                String[] split = url.split("/");
                if (ToastUtils.fileIsExists(split[split.length - 1])) {
                    // If the first entry has pictures, the book opens in ReadActivity; otherwise
                    // it opens in MusicActivity, which gets the cached JSON and the tapped audio
                    // URL.
                    if (list.get(0).getPictureList().size() > 0) {
                        Intent intent = new Intent(UpdataActivity.this, ReadActivity.class);
                        intent.putExtra("type",  "1");
                        intent.putExtra("expern", String.valueOf(experience1));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UpdataActivity.this, MusicActivity.class);
                        intent.putExtra("type",  "1");
                        intent.putExtra("id", String.valueOf(id2));
                        intent.putExtra("data", json);
                        intent.putExtra("name", name);
                        intent.putExtra("url", voiceUrl);
                        startActivity(intent);
                    }
                } else {
                    // The file is missing, so the catalog is fetched and downloaded. Clearing the
                    // flag makes later taps show the "downloading" toast until MyBookCall sets it
                    // again.
                    init(this.id);
                    BISDOWNLOAD = false;

                }
            } else {
                init(this.id);
                BISDOWNLOAD = false;
            }
        }else{
            Toast.makeText(UpdataActivity.this,"正在下载课本！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initView() {
        // The adapters are created before init() and before the works reply arrives, since both
        // push data into them.
        dao = BaseApplication.getDaoBeanDao();
        adapter = new UpdataAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        adapter2 = new Updata2Adapter(this);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.setAdapter(adapter2);

        //查询我的作品
        map.clear();
        // The token is read from user preferences and is null if none is stored.
        String token = BaseApplication.getUser_2().getString("Token", null);
        map.put("token", token);
        map.put("page", "1");
        map.put("pageSize", "100");
        wroksListPresneter = new WroksListPresenter(new WroksCall());
        try {
            // The request body is the map encrypted as JSON. If encryption throws, the trace is
            // printed and no works request is sent.
            wroksListPresneter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updata3Adapter = new Updata3Adapter(this);
        recyclerView3.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView3.setAdapter(updata3Adapter);


        //监听刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh does not reload data here; it only keeps the layout for BookCall
                // and ends the animation after 500 ms.
                refreshlayout = refreshLayout;
                refreshLayout.finishRefresh(500);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more ends at once, because the works are fetched as a single page of up to
                // 100.
                refreshlayout.finishLoadMore(0);
            }
        });

        adapter.setonclickliener(new UpdataAdapter.setonclick() {
            @Override
            public void onclick(String voiceUrl, String name, int id, int expericence, long time) {
                // Books from the first grid store KW=1, while the third grid stores KW=0 before
                // opening.
                BaseApplication.getBook().edit().putInt("KW",1).commit();
                // Turns the current time into milliseconds rounded down to a whole second: for
                // example, 1700000000123 becomes 1700000000 and then 1700000000000. This is
                // compared with the book's time, and an earlier time opens the renewal dialog.
                long s =System.currentTimeMillis() / 1000;
                s =Long.parseLong(s+"000");
                if (time < s) {
                    // The dialog lets the user renew, which opens BookDetailsActivity with the
                    // book id, or keep reading, which still goes through setData.
                    MyDialog dialog = new MyDialog(UpdataActivity.this, R.style.MyDialog);
                    dialog.setTitle("提示");
                    dialog.setMessage(name+"已到期，是否去续费？");
                    dialog.setYesOnclickListener("去续费",() -> {
                        Intent intent = new Intent(UpdataActivity.this, BookDetailsActivity.class);
                        intent.putExtra("id", id+"");
                        startActivity(intent);
                        dialog.dismiss();
                    });
                    dialog.setNoOnclickListener("继续阅读",() -> {
                        setData(name, id, expericence, voiceUrl);
                        dialog.dismiss();
                    });
                    dialog.show();
                } else {
                    setData(name, id, expericence, voiceUrl);
                }
            }
        });
        // A tap on a work opens its catalog. The id is passed as a string, labelId and experience
        // as ints, and "workis" as "true".
        adapter2.setonclickliener(new Updata2Adapter.setonclick() {
            @Override
            public void onclick(String name, int id, int expricenc,int typeId) {
                    Intent intent =new Intent(UpdataActivity.this, CatalogUeActivity.class);
                    intent.putExtra("id",String.valueOf(id));
                    intent.putExtra("name",name);
                    intent.putExtra("labelId",typeId);
                    intent.putExtra("experience", expricenc);
                    intent.putExtra("workis","true");
                    startActivity(intent);
            }
        });
        // The third grid also stores the tapped type under typeInteger before opening the book.
        updata3Adapter.setonclickliener(new Updata3Adapter.setonclick() {
            @Override
            public void onclick(int typeId, String voiceUrl, String name, int id, int expericence) {
                BaseApplication.getBook().edit().putInt("KW",0).commit();
                BaseApplication.getBook().edit().putInt("typeInteger",typeId).commit();
                setData(name, id, expericence, voiceUrl);
            }
        });
        // Runs after all three adapters exist, because it fills two of them.
        init();
    }


    /**
     * True while no download is running. setData clears it when it starts one, and MyBookCall sets
     * it again on failure, on empty content or at 100%.
     */
    public boolean BISDOWNLOAD = true;


    @Override
    public void destoryData() {

    }

    @OnClick(2131230832)
    public void onViewClicked() {
        finish();
    }



//下载课本

    private void init(int id) {
        // Asks for the catalog of one book: {id, token} is turned into JSON, encrypted into the
        // encrypt field and sent through MyBookPresenter, with MyBookCall handling the reply.
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        String token = BaseApplication.getUser_2().getString("Token", null);
        map.put("token", token);
        String json = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myBookPresenter = new MyBookPresenter(new MyBookCall());
        myBookPresenter.reqeust(encrypt);
    }
    /**
     * Stores the raw works response under USERWORK in the shared preferences, then parses it and
     * hands the list to the second grid; a failure leaves the grid unchanged.
     */
    public class WroksCall implements DataCall<String> {

        private WroksCall() {
        }

        @Override
        public void success(String data, Object... args) {
            BaseApplication.getShare().edit().putString("USERWORK",data).commit();
            Gson gson = new Gson();
            WroksBean wroksBean = gson.fromJson(data, WroksBean.class);
            List<WroksBean.DataBean> list = wroksBean.getData();
            adapter2.setData(list);
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }
    /**
     * Ends a pending pull-to-refresh and then, unless the character at index 32 of the reply is
     * ']', parses it as MyBookBean and logs it.
     */
    public class BookCall implements DataCall<String> {

        private BookCall() {
        }

        @Override
        public void success(String data, Object... args) {
            if (refreshlayout != null) {
                refreshlayout.finishRefresh(0);

            }
            if (!(data.charAt(32) + "").equals("]")) {
                Gson gson = new Gson();
                MyBookBean myBookBean = gson.fromJson(data, MyBookBean.class);
                MyBookBean.DataBean dataBean = myBookBean.getData();
                dataBean.getUserBook();
                dataBean.getUserLablebook();

                LogUtils.e("我的课本：" + data);
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }


    }

    public class MyBookCall implements DataCall<String> {

        private MyBookCall() {
        }

        /**
         * Sets the flag again so the user can tap the book to retry.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            BISDOWNLOAD = true;
            Toast.makeText(UpdataActivity.this, "资源加载失败！", Toast.LENGTH_SHORT).show();
        }

        /**
         * Gathers every catalog entry's audio URL, followed by that entry's picture URLs, in
         * order. For example, entries with 2 and 0 pictures give v1, p1, p2, v2.
         */
        @Override
        public void success(String data, Object... args) {
            LogUtils.e("课本下载："+data);
            Gson gson = new Gson();
            BookCatalogBean bookCatalogBean = gson.fromJson(data, BookCatalogBean.class);
            List<BookCatalogBean.DataBean> list = bookCatalogBean.getData();
            List<String> listUrl = new ArrayList();

            for (int i = 0; i < list.size(); i++) {
                listUrl.add(list.get(i).getVoiceUrl());
                for (int k = 0; k < list.get(i).getPictureList().size(); k++) {
                    listUrl.add(list.get(i).getPictureList().get(k).getSectionUrl());
                }
            }
            // With nothing to download, no popup is shown and the flag is set again right away.
            if(listUrl.size()==0){
                ToastUtils.showToast(UpdataActivity.this,"内容为空！");
                BISDOWNLOAD = true;
            }else {
                View inflate = LayoutInflater.from(UpdataActivity.this).inflate(R.layout.aler_dialog, null, false);
                pb3 = inflate.findViewById(R.id.pb3);
                TextView name = inflate.findViewById(R.id.name);
                name.setText("正在下载：" + book);
                // A full-screen popup holds the progress bar pb3 for the whole download.
                PopupWindow popupWindow = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Files are saved under the app's files directory. Both callbacks touch views and
                // flags through runOnUiThread.
                new DownloadService(getFilesDir().getAbsolutePath(), listUrl, new DownloadService.DownloadStateListener() {
                    @Override
                    public void onFailed() {
                        // On failure the flag is set again and the popup is closed, so the user
                        // can retry.
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                BISDOWNLOAD = true;
                                popupWindow.dismiss();
                            }
                        } );
                    }

                    @Override
                    public void onFinish(int currentSize) {
                        // Progress is currentSize / total × 100; for example, 3 of 4 files gives
                        // 75. Only currentSize == listUrl.size() reaches 100 after the (int) cast,
                        // so that is when the book opens.
                        float v = currentSize;
                        float all = (float) listUrl.size();
                        float percentage = ((v / all) * 100);
                        runOnUiThread(() -> {
                            pb3.setProgress(percentage);
                            if ((int) percentage == 100) {
                                BISDOWNLOAD = true;
                                popupWindow.dismiss();
                                // The catalog JSON is stored under "JSON"+id before launching, so
                                // the next tap on this book takes the cached branch of setData.
                                // The id, url and book fields come from the setData call that
                                // started this download.
                                BaseApplication.getShare().edit().putString("BOOKID",id+"").commit();
                                if (list.get(0).getPictureList().size() > 0) {
                                    BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                    Intent intent = new Intent(UpdataActivity.this, ReadActivity.class);
                                    intent.putExtra("type", String.valueOf(1));
                                    intent.putExtra("expern", String.valueOf(1));
                                    startActivity(intent);
                                } else {
                                    BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                    Intent intent = new Intent(UpdataActivity.this, MusicActivity.class);
                                    intent.putExtra("type", String.valueOf(1));
                                    intent.putExtra("id", String.valueOf(id));
                                    intent.putExtra("data", data);
                                    intent.putExtra("url", url);
                                    intent.putExtra("name", book);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }).startDownload();

            }

        }
    }
}
