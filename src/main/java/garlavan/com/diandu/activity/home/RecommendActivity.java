/*
 * Shows an order passed in as JSON and, on a button tap, opens the book it names in a reading or
 * audio screen, downloading the book's catalog and files first when they are not on the device.
 * initView fills the order fields from the intent and reports the book id to the server.
 * onViewClicked looks for a catalog cached under "JSON" plus the id, then starts ReadActivity or
 * MusicActivity, or calls init to request the catalog. MyBookCall receives that catalog, downloads
 * every voice and picture URL behind a progress popup, caches the catalog once all are done and
 * then opens the same screen. BISDOWNLOAD is the shared flag that blocks a second request while
 * one is running.
 */
package garlavan.com.diandu.activity.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmera.musicplayer.AesUtils;
import com.galmera.musicplayer.MusicActivity;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.OrderBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.DateUtils;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.BookNumPresenter;
import garlavan.com.diandu.presenter.MyBookPresenter;
import garlavan.com.diandu.utils.DownloadService;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.progressbar.ProgressButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************
 * 描述：推荐页面
 *************************************************************/
public class RecommendActivity extends BaseActivity {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.time2)
    public TextView time2;
    @BindView(R.id.updata)
    public TextView updata;
    /**
     * Order details parsed from the "data" extra in initView and used there to fill the text
     * views.
     */
    private OrderBean.DataBean list;
    /**
     * Guard shared by the click handler and MyBookCall; true means no catalog request or download
     * is running. It goes false when init is called. It returns to true on request failure, an
     * empty catalog, a download failure or a completed download.
     */
    public boolean BISDOWNLOAD = true;
    /**
     * Set by init to the AES-encrypted JSON that is sent to MyBookPresenter.
     */
    public String encrypt;
    private String id;
    /**
     * Read from the Book preferences in initView, with defaults of 1 for kw and 0 for typeInteger.
     */
    private int kw, typeInteger;
    /**
     * Label from the "labelid" extra, -1 when absent. It is passed on to ReadActivity, and the
     * value 4 also sets KW to 0.
     */
    private int labelid;

    @Override
    public void destoryData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * 获取课本目录资源
     *
     * @param bookId String
     */
    private void init(String bookId) {
        // Builds {id, token} as JSON, encrypts it with AesUtils and hands the ciphertext to
        // MyBookPresenter. The reply arrives in a new MyBookCall. The token comes from the user
        // preferences and is null in the map if none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("id", bookId);
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        String jsonToto = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(jsonToto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyBookPresenter mPresenter = new MyBookPresenter(new MyBookCall());
        mPresenter.reqeust(encrypt);
    }

    /**
     * 通过 BookNumPresenter 发送书本 id
     */
    public void bookNum() {
        // Reports this book to the server with its id and type "2", sent as AES-encrypted JSON.
        // The reply is only logged.
        BasePresenter<IAppRequest> mPresenter = new BookNumPresenter(new DataCall() {
            @Override
            public void success(Object result, Object... args) {
                LogUtils.e(result.toString());
            }

            @Override
            public void fail(ApiException e, Object... args) {

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "2");
        try {
            String encrypt = JsonUtil.parseMapToJson(map);
            String encrypt1 = AesUtils.Encrypt(encrypt);
            mPresenter.reqeust(encrypt1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Book id, used in every request and as the key suffix for the cached catalog.
        id = getIntent().getStringExtra("ID");


        String json = getIntent().getStringExtra("data");
        labelid = getIntent().getIntExtra("labelid", -1);


        // The "data" extra must hold OrderBean JSON whose data object supplies the price, order
        // time and order number.
        OrderBean book = new Gson().fromJson(json, OrderBean.class);
        list = book.getData();
        price.setText(list.getOrderPrice() + "学习币");
        long l = list.getOrderTime().getTime();
        time.setText(DateUtils.timeStamp2Date(l, null));
        time2.setText(list.getOrderNumber());

        typeInteger = BaseApplication.getBook().getInt("typeInteger", 0);
        kw = BaseApplication.getBook().getInt("KW", 1);
        // Runs each time the screen is created, before any click can happen.
        bookNum();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        /*----------判断是否有目录缓存，无则获取目录,有取缓存---------*/
        BaseApplication.getShare().edit().putString("BOOKID", id + "").commit();
        // A missing key returns the default "1", so any stored value of one character or less
        // counts as no cache and triggers a fetch. A real catalog JSON is always longer than that.
        String s = BaseApplication.getBook().getString("JSON" + id, "1");
        if (s.length() <= 1) {
            // Only the first tap starts init; later taps while BISDOWNLOAD is false just show a
            // toast.
            if (BISDOWNLOAD) {
                init(id);
                BISDOWNLOAD = false;
            } else {
                Toast.makeText(this, "正在下载课本！", Toast.LENGTH_SHORT).show();
            }
        } else {
            BookCatalogBean catlist = new Gson().fromJson(s, BookCatalogBean.class);
            final List<BookCatalogBean.DataBean> list = catlist.getData();
            // The cached catalog is used only if the first section's audio file is reported
            // present. Its file name is the last path segment of the voice URL, e.g. a URL ending
            // in "/u1/a.mp3" gives "a.mp3". Otherwise the catalog is fetched and all files are
            // downloaded again.
            String[] Bgms = list.get(0).getVoiceUrl().split("/");
            String bgm = Bgms[Bgms.length - 1];
            if (ToastUtils.fileIsExists(bgm)) {
                if (list.get(0).getPictureList().size() > 0) {//有图片进入阅读页，否则进入音频页
                    Intent intent = new Intent(RecommendActivity.this, ReadActivity.class);
                    intent.putExtra("type", String.valueOf(1));
                    intent.putExtra("expern", String.valueOf(100));
                    intent.putExtra("bookis", true);
                    intent.putExtra("page", 1);
                    intent.putExtra("labelid", labelid);
                    // Label 4 sets KW to 0 in the Book preferences before ReadActivity starts.
                    if (labelid == 4) {
                        BaseApplication.getBook().edit().putInt("KW", 0).commit();
                    }
                    startActivity(intent);
                } else {
                    // The audio screen receives the full catalog JSON, plus the name and URL
                    // stored under BOOKNAME and BOOKURL.
                    Intent intent = new Intent(this, MusicActivity.class);
                    intent.putExtra("type", String.valueOf(1));
                    intent.putExtra("data", s);
                    intent.putExtra("id", String.valueOf(id));
                    intent.putExtra("name", BaseApplication.getShare().getString("BOOKNAME", ""));
                    intent.putExtra("url", BaseApplication.getShare().getString("BOOKURL", ""));
                    startActivity(intent);
                }
            } else if (BISDOWNLOAD) {
                init(id);
                BISDOWNLOAD = false;
            } else {
                Toast.makeText(this, "正在下载课本！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Callback for the catalog request made in init. It parses the catalog and downloads its files
     * into the app's files directory while a full-screen popup shows progress. When the download
     * completes, it caches the catalog and opens the reading or audio screen.
     */
    public class MyBookCall implements DataCall<String> {

        /**
         * Progress bar inside the popup; it is set in success before the download starts and
         * updated from onFinish.
         */
        private ProgressButton pb3;

        private MyBookCall() {
        }

        @Override
        public void success(String result, Object... args) {
            LogUtils.e("课本下载：" + result);
            BookCatalogBean cataBean = new Gson().fromJson(result, BookCatalogBean.class);
            final List<BookCatalogBean.DataBean> data = cataBean.getData();
            final List<String> newarr = new ArrayList<>();
            // Flattens the catalog into one URL list, each section's voice URL followed by its
            // picture URLs. For example, 2 sections with 3 pictures each give 8 URLs.
            for (int i = 0; i < data.size(); i++) {
                newarr.add(data.get(i).getVoiceUrl());
                for (int j = 0; j < data.get(i).getPictureList().size(); j++) {
                    newarr.add(data.get(i).getPictureList().get(j).getSectionUrl());
                }
            }
            // A list of zero or one URL counts as no data. The guard is reset so the user can try
            // again, and nothing is downloaded.
            if (newarr.size() <= 1) {
                BISDOWNLOAD = true;
                ToastUtils.showToast(RecommendActivity.this, "没有数据");
                return;
            }
            View contentView = LayoutInflater.from(RecommendActivity.this).inflate(R.layout.aler_dialog, null, false);
            pb3 = contentView.findViewById(R.id.pb3);
            TextView name = contentView.findViewById(R.id.name);
            name.setText("正在下载:" + BaseApplication.getShare().getString("BOOKNAME", ""));
            //初始化PopupWindow
            final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The popup fills the window and stays until onFinish reaches 100 or onFailed runs; no
            // other path dismisses it.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            DownloadService service = new DownloadService(
                    RecommendActivity.this.getFilesDir().getAbsolutePath(), newarr, new DownloadService.DownloadStateListener() {

                @Override
                public void onFinish(int currentnumber) {

                    // currentnumber is the number of files finished so far: with 8 URLs, 4 gives
                    // 50.0 and 8 gives 100.0. Only the checks cast to int, which truncates, so 2
                    // of 3 gives 66.67 and does not count as complete.
                    final float progress = currentnumber / (float) newarr.size() * 100;
                    // The catalog is cached only once every file has finished. If a file fails,
                    // no cache is written and the next tap fetches the catalog again.
                    if (100 == (int) progress) {
                        BaseApplication.getBook().edit().putString("JSON" + id, result).commit();
                    }
                    // The progress bar, popup and activity start are posted with runOnUiThread so
                    // they run on the main thread whichever thread calls onFinish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb3.setProgress(progress);
                            if (100 == (int) progress) {
                                BISDOWNLOAD = true;
                                popupWindow.dismiss();
                                if (data.get(0).getPictureList().size() > 0) {//有图片进入阅读页，否则进入音频页
                                    // Writes the same cache entry again on the reading path, after
                                    // the write above.
                                    BaseApplication.getBook().edit().putString("JSON" + id, result).commit();
                                    Intent intent = new Intent(RecommendActivity.this, ReadActivity.class);
                                    intent.putExtra("type", String.valueOf(1));
                                    intent.putExtra("expern", String.valueOf(100));
                                    intent.putExtra("bookis", true);
                                    intent.putExtra("page", 1);
                                    intent.putExtra("labelid", labelid);

                                    if (labelid == 4) {
                                        BaseApplication.getBook().edit().putInt("KW", 0).commit();
                                    }
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(RecommendActivity.this, MusicActivity.class);
                                    intent.putExtra("type", String.valueOf(1));
                                    intent.putExtra("data", result);
                                    intent.putExtra("id", String.valueOf(id));
                                    intent.putExtra("name", BaseApplication.getShare().getString("BOOKNAME", ""));
                                    intent.putExtra("url", BaseApplication.getShare().getString("BOOKURL", ""));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the guard and closes the popup without opening any screen or
                            // showing a message.
                            BISDOWNLOAD = true;
                            popupWindow.dismiss();
                        }
                    });
                }
            });
            // Downloads start only after the popup is showing and the listener is attached.
            service.startDownload();

        }

        @Override
        public void fail(ApiException e, Object... args) {
            // A failed catalog request clears the guard so that the next tap retries.
            BISDOWNLOAD = true;
            Toast.makeText(RecommendActivity.this, "资源加载失败！", Toast.LENGTH_SHORT).show();
        }

    }
}
