/*
 * Shows the details of one book, whose id comes from the launching intent, and sends the user on
 * to buying, group-buy sharing, customer service, or reading and listening. The id and the stored
 * login token are AES-encrypted into a request string that BookDetailsPresenter sends; its
 * BookDetails callback fills the shared data field and the views, and most buttons do nothing
 * until that field is set. Opening the content goes through init, which needs both a cached
 * chapter catalog and the first chapter's audio file on disk. If either is missing, initData
 * fetches the catalog, MyBookCall downloads every audio and picture URL with a progress popup,
 * stores the catalog, and calls init again. The BISDOWNLOAD flag and the single popupWindow field
 * are state shared by the click handler, the download callbacks and the share popup.
 */
package garlavan.com.diandu.activity.home;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galmera.musicplayer.AesUtils;
import com.galmera.musicplayer.MusicActivity;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.my.CustomerServiceActivity;
import garlavan.com.diandu.activity.mybook.ReadActivity;
import garlavan.com.diandu.adapter.RecommendBookAdapter;
import garlavan.com.diandu.bean.BookCatalogBean;
import garlavan.com.diandu.bean.BookDetailsBean;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.dao.BeanDao;
import garlavan.com.diandu.presenter.BookDetailsPresenter;
import garlavan.com.diandu.presenter.MyBookPresenter;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.utils.DownloadService;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.progressbar.ProgressButton;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The views are bound by ButterKnife from activity_book_details; the base class inflates the
 * layout returned by getLayoutId and then calls initView, so bound fields can be used from
 * initView onward.
 */
public class BookDetailsActivity extends BaseActivity {


    @BindView(R.id.image3)
    public
    SimpleDraweeView image3;
    @BindView(R.id.name3)
    public
    TextView name3;
    @BindView(R.id.jianjie3)
    public
    TextView jianjie3;
    @BindView(R.id.price3)
    public
    TextView price3;
    @BindView(R.id.updata)
    public
    TextView updata;
    @BindView(R.id.layout3)
    public
    RelativeLayout layout3;
    @BindView(R.id.textView)
    public
    TextView textView;
    @BindView(R.id.book)
    public
    SimpleDraweeView book;
    @BindView(R.id.name)
    public
    TextView name;
    @BindView(R.id.name1)
    public
    TextView name1;
    public String bookname;
    @BindView(R.id.name2)
    public
    TextView name2;
    @BindView(R.id.name4)
    public
    TextView name4;
    @BindView(R.id.iamge1)
    public
    ImageView iamge1;
    @BindView(R.id.iamge2)
    public
    ImageView iamge2;
    @BindView(R.id.layout1)
    public
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    public
    RelativeLayout layout2;
    @BindView(R.id.iamge3)
    public
    ImageView iamge3;
    @BindView(R.id.jianjie)
    public
    TextView jianjie;
    @BindView(R.id.taocan)
    public
    TextView taocan;
    @BindView(R.id.gengduo)
    public
    TextView gengduo;
    @BindView(R.id.shiyong)
    public
    TextView shiyong;
    @BindView(R.id.jianjie1)
    public
    TextView jianjie1;
    @BindView(R.id.guanzhu)
    public
    CheckBox guanzhu;
    @BindView(R.id.goumai)
    public
    LinearLayout goumai;
    @BindView(R.id.relative2)
    public
    RelativeLayout relative2;
    @BindView(R.id.text_taocan)
    public
    TextView textTaocan;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.goumai_text_price)
    public TextView goumai_text_price;
    @BindView(R.id.recycler)
    public
    RecyclerView recyclerView;
    @BindView(R.id.kefu)
    public
    ImageView kefu;
    @BindView(R.id.back)
    public
    ImageView back;
    @BindView(R.id.pintuan)
    public
    TextView pintuan;
    @BindView(R.id.goumai_text)
    public
    TextView goumai_text;
    /**
     * Guards the preview button against a second download. A tap clears it, and it is set back to
     * true when the content opens, the download fails, finishes or turns out empty, or the catalog
     * request fails.
     */
    public boolean BISDOWNLOAD = true;
    /**
     * The details from the last successful BookDetails response; it is null until the first
     * response, and onViewClicked ignores most buttons while it is null.
     */
    private BookDetailsBean.DataBean data;
    private String id;
    private BookDetailsPresenter bookDetailsPresenter;
    private Intent intent;
    private MyBookPresenter myBookPresenter;
    private ProgressButton pb3;
    /**
     * The book part of data, kept for init, which passes its cover and name to MusicActivity.
     */
    private BookDetailsBean.DataBean.BookBean bookData;
    /**
     * Reused request map; initView clears it before filling it, so every request carries only the
     * id and token keys.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Holds whichever popup was opened last, either the download progress window or the share
     * sheet, so dismiss calls act on the latest one.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private PopupWindow popupWindows;
    /**
     * Order number of the group order in the details response; it is put into the shared group-buy
     * link.
     */
    private String orderNumber;
    /**
     * Set once the details response lists group members; it switches the group button from buying
     * to sharing the invite link.
     */
    private boolean hasGroupOrder = false;
    /**
     * Encrypted request body. initView fills it, and initData overwrites it with an encryption of
     * the same id and token, and onRestart resends whatever it holds at that moment.
     */
    private String encrypt;
    private RecommendBookAdapter recommendBookAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_details;
    }

    /**
     * Builds the encrypted details request and sends it, then sets up the horizontal list of
     * recommended books. If encryption throws, the stack trace is printed and the request is sent
     * with encrypt still null.
     */
    @Override
    public void initView() {
        // Sent as a sticky event, so a subscriber that registers later still receives this most
        // recent message.
        EventBus.getDefault().postSticky(new MessageWrap("用户进入商品详情"));
        id = getIntent().getStringExtra("id");
        bookDetailsPresenter = new BookDetailsPresenter(new BookDetails());
        map.clear();
        map.put("id", id);
        // The token is read from the user preferences under the key Token; when it is absent the
        // map holds a null value for it.
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        String s = JsonUtil.parseMapToJson(map);
        LogUtils.e("信息：" + id);

        try {
            encrypt = AesUtils.Encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookDetailsPresenter.reqeust(encrypt);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recommendBookAdapter = new RecommendBookAdapter(this);
        recyclerView.setAdapter(recommendBookAdapter);
    }

    /**
     * Fetches the details again each time the activity comes back from the stopped state, for
     * example after returning from a purchase screen, so bought or group state shown on screen is
     * refreshed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        bookDetailsPresenter.reqeust(encrypt);

    }


    @Override
    public void destoryData() {

    }

    /**
     * Routes the bound buttons. Before the details arrive only back and customer service do
     * anything. Afterwards the book's typeInteger is stored for other screens, and each button
     * picks its own path.
     */
    @OnClick({R.id.back, R.id.book, R.id.shiyong, R.id.taocan, R.id.pintuan, R.id.gengduo, R.id.kefu, R.id.guanzhu,
            R.id.goumai})
    public void onViewClicked(View view) {
        // With no details loaded, every other button would dereference the null data field, so
        // they are ignored here.
        if (data == null) {
            if (view.getId() == R.id.back) {
                finish();
            } else if (view.getId() == R.id.kefu) {
                startActivity(new Intent(this, CustomerServiceActivity.class));
            }
            return;
        }
        // The typeInteger text is parsed before the switch, so a value that is not a plain integer
        // throws NumberFormatException for every button, back included.
        BaseApplication.getBook().edit().putInt("typeInteger", Integer.parseInt(data.getBook().getTypeInteger())).commit();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pintuan:

                // With a group order, the share base URL is fetched first and the invite link is
                // built as base plus /Pin/index.html?orderNumber=.... When the user preference
                // type is not 0, the token is also appended to the link.
                if (hasGroupOrder) {
                    new ShareUrlPresenter(new DataCall<String>() {
                        @Override
                        public void success(String data, Object... args) {
                            ShareUrlBean shareUrlBean = new Gson().fromJson(data, ShareUrlBean.class);
                            String links = shareUrlBean.getData().getUrl();
                            if (BaseApplication.getUser_2().getInt("type", 0) == 0) {
                                String url = links + "/Pin/index.html?orderNumber=" + orderNumber;
                                showPopwindow(url);

                            } else {
                                String url = links + "/Pin/index.html?orderNumber=" + orderNumber + "&token=" + BaseApplication.getUser_2().getString("token", "");
                                showPopwindow(url);
                            }

                        }

                        @Override
                        public void fail(ApiException e, Object... args) {
                            Toast.makeText(BookDetailsActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
                        }
                    }).reqeust();
                } else {
                    // Without a group order, the same purchase screen opens. The book is marked
                    // with page 1 and posted as a sticky event, and Purchase2Activity reads it
                    // from there; the buy button uses 0 and the package button uses 2.
                    intent = new Intent(this, Purchase2Activity.class);
                    intent.putExtra("labelid", data.getBook().getLabelId());
                    startActivity(intent);
                    data.getBook().setPage(1);
                    EventBus.getDefault().postSticky(data);
                }

                break;
            case R.id.kefu:
                intent = new Intent(this, CustomerServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.goumai:

                // A book of type 1 goes straight to opening the content through init, while other
                // types open the purchase screen with page 0. This path does not touch
                // BISDOWNLOAD.
                if (data.getBook().getType() == 1) {

                    init();

                } else {
                    intent = new Intent(this, Purchase2Activity.class);
                    intent.putExtra("ID", id);
                    intent.putExtra("labelid", data.getBook().getLabelId());
                    startActivity(intent);
                    data.getBook().setPage(0);
                    EventBus.getDefault().postSticky(data);
                }
                break;
            case R.id.taocan:
                intent = new Intent(this, Purchase2Activity.class);
                intent.putExtra("ID", id);
                intent.putExtra("labelid", data.getBook().getLabelId());
                startActivity(intent);
                data.getBook().setPage(2);
                EventBus.getDefault().postSticky(data);
                break;
            case R.id.shiyong:
                // The flag is cleared before init runs, so a second tap while a download is
                // running only shows a toast.
                if (BISDOWNLOAD) {
                    BISDOWNLOAD = false;
                    init();
                } else {
                    Toast.makeText(this, "正在下载！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the book's content if it is already on the device and otherwise starts the download.
     * The book id is stored first so the reading or music screen can read it. The catalog is
     * cached under JSON plus the id, and the default is a single character, so a length above 1
     * means a catalog was saved.
     */
    public void init() {

        BaseApplication.getShare().edit().putString("BOOKID", id + "").commit();
        String json = BaseApplication.getBook().getString("JSON" + id, "1");
        if (json.length() > 1) {
            BookCatalogBean bean = new Gson().fromJson(json, BookCatalogBean.class);
            List<BookCatalogBean.DataBean> list = bean.getData();
            // Only the first chapter's audio file is checked. Its name is the last path segment of
            // the URL, so a URL ending in /a/b/c1.mp3 makes the check look for c1.mp3. The other
            // files are assumed to be present.
            String[] strings = list.get(0).getVoiceUrl().split("/");
            boolean flag = ToastUtils.fileIsExists(strings[strings.length - 1]);
            // Both branches below need data to be non-null, which holds because onViewClicked
            // returns early until the details have loaded.
            if (flag) {
                BISDOWNLOAD = true;
                // A first chapter with pictures opens the page reader, and one without pictures
                // opens the audio player, which gets the whole catalog JSON in its intent.
                if (list.get(0).getPictureList().size() > 0) {
                    Intent intent = new Intent(this, ReadActivity.class);
                    // Only type 1 books are written to the local bookshelf cache before they open.
                    if (data.getBook().getType() == 1) {
                        saveCache();
                        intent.putExtra("type", "1");
                    } else {
                        intent.putExtra("type", "0");
                    }
                    intent.putExtra("expern", String.valueOf(data.getBook().getExperience()));
                    intent.putExtra("labelid", data.getBook().getLabelId());
                    // For label 4 the KW preference is reset to 0 before the reader starts.
                    if (data.getBook().getLabelId() == 4) {
                        BaseApplication.getBook().edit().putInt("KW", 0).commit();
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MusicActivity.class);
                    if (data.getBook().getType() == 1) {
                        intent.putExtra("type", "1");
                    } else {
                        intent.putExtra("type", "0");
                    }
                    intent.putExtra("data", json);
                    intent.putExtra("id", String.valueOf(data.getBook().getId()));
                    intent.putExtra("url", bookData.getBookCover());
                    intent.putExtra("name", bookData.getName());
                    startActivity(intent);
                }
            } else {
                // The catalog is cached but the audio file is gone, so everything is fetched and
                // downloaded again.
                initData();
            }
        } else {
            initData();
        }

    }

    /**
     * Asks MyBookPresenter for the book's chapter catalog with the same id and token payload as
     * the details request, and leaves the result to MyBookCall. It also overwrites the shared
     * encrypt field, which onRestart resends.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("token", BaseApplication.getUser_2().getString("Token", null));
        String s = JsonUtil.parseMapToJson(map);
        try {
            encrypt = AesUtils.Encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myBookPresenter = new MyBookPresenter(new MyBookCall());
        myBookPresenter.reqeust(encrypt);
    }

    /**
     * Callback for the details request. It stores the response in data, saves the book name and
     * cover to the share preferences, and sets which views are visible from the type and label id.
     */
    public class BookDetails implements DataCall<String> {
        private BookDetails() {
        }

        @Override
        public void success(String data, Object... args) {

            LogUtils.e("课本详情：" + data);
            BookDetailsBean bookDetailsBean = new Gson().fromJson(data, BookDetailsBean.class);
            BookDetailsActivity.this.data = bookDetailsBean.getData();
            // Name and cover are kept in preferences, where other screens such as the reader can
            // read them without this activity.
            BaseApplication.getShare().edit().putString("BOOKNAME", BookDetailsActivity.this.data.getBook().getName()).commit();
            BaseApplication.getShare().edit().putString("BOOKURL", BookDetailsActivity.this.data.getBook().getBookCover()).commit();
            bookname = BookDetailsActivity.this.data.getBook().getName();
            jianjie.setText(BookDetailsActivity.this.data.getBook().getBookIntro());
            int labelid = BookDetailsActivity.this.data.getBook().getLabelId();
            int type = BookDetailsActivity.this.data.getBook().getType();
            // Type 1 turns the buttons into study and read actions, and hides the group-buy and
            // package rows and the recommendation list.
            if (type == 1) {
                goumai_text.setText("立即学习");
                shiyong.setText("立即阅读");
                layout2.setVisibility(View.GONE);
                relative2.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            // Label 4 shows the intro in the second text view and hides the group and package
            // rows. When it is also type 1 the price is hidden; otherwise the preview button is
            // hidden and the price is shown on the buy button.
            if (labelid == 4) {
                jianjie.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                relative2.setVisibility(View.GONE);
                jianjie1.setVisibility(View.VISIBLE);
                jianjie1.setText(BookDetailsActivity.this.data.getBook().getBookIntro());
                if (type == 1) {
                    goumai_text_price.setVisibility(View.GONE);
                    goumai_text.setText("已购买");
                } else {
                    shiyong.setVisibility(View.GONE);
                    goumai_text_price.setVisibility(View.VISIBLE);
                    goumai_text_price.setText(BookDetailsActivity.this.data.getBook().getPrice() + "学习币");
                    goumai_text.setText("确认订阅");
                }

            }
            // This cover is set after the type and label rules above, so those rules only change
            // visibility and labels, never the book's own data.
            bookData = BookDetailsActivity.this.data.getBook();
            book.setImageURI(bookData.getBookCover());
            name.setText(bookData.getName());
            String s = "<strong><font color=\"#FE2222\" >" + bookData.getPrice() + "</font></strong>" + "学习币";
            price.setText(Html.fromHtml(s));
            //拼团
            if (BookDetailsActivity.this.data.getList().size() > 0) {
                hasGroupOrder = true;
                pintuan.setText("立即邀请>");
                orderNumber = BookDetailsActivity.this.data.getHzOrder().getOrderNumber();

                // Fills at most three member slots. With five members only indexes 0 to 2 match,
                // and with one member only the first avatar and name are set while the other two
                // slots keep their layout defaults.
                for (int i = 0; i < BookDetailsActivity.this.data.getList().size(); i++) {
                    if (i == 0) {
                        Glide.with(BookDetailsActivity.this).load(BookDetailsActivity.this.data.getList().get(0).getPicture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iamge1);
                        name1.setText(BookDetailsActivity.this.data.getList().get(0).getName());
                    }
                    if (i == 1) {
                        Glide.with(BookDetailsActivity.this).load(BookDetailsActivity.this.data.getList().get(1).getPicture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iamge2);
                        name2.setText(BookDetailsActivity.this.data.getList().get(1).getName());
                    }
                    if (i == 2) {
                        Glide.with(BookDetailsActivity.this).load(BookDetailsActivity.this.data.getList().get(2).getPicture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iamge3);
                        name4.setText(BookDetailsActivity.this.data.getList().get(2).getName());
                    }
                }
            }
            //推荐
            BookDetailsActivity.this.image3.setImageURI(bookData.getBookCover());
            name3.setText(bookData.getName());
            jianjie3.setText(bookData.getBookIntro());
            String s2 = "<strong><font color=\"#FE2222\" >" + bookData.getGroupBuying() + "</font></strong>" + "学习币";
            price3.setText(Html.fromHtml(s2));
            textView.setText("团购: " + bookData.getName());
            // The recommendation section is hidden when there are no recommendation entries or
            // only one.
            if (BookDetailsActivity.this.data.getRecommendBook() == null || BookDetailsActivity.this.data.getRecommendBook().size() <= 1) {
                if (BookDetailsActivity.this.data.getRecommendBook() == null || BookDetailsActivity.this.data.getRecommendBook().size() <= 1) {
                    layout1.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                List<BookDetailsBean.DataBean.RecommendBookBean> list = BookDetailsActivity.this.data.getRecommendBook();
                // The first entry's synopsis and user list feed the package row and the adapter.
                // When that entry has no users, the section keeps its layout defaults.
                if (list.get(0).getUser().size() > 0) {
                    textTaocan.setText(BookDetailsActivity.this.data.getRecommendBook().get(0).getSynopsis());
                    String s1 = "<strong><font color=\"#FE2222\" >" + BookDetailsActivity.this.data.getBook().getGroupBuying() + "</font></strong>" + "学习币";
                    price3.setText(Html.fromHtml(s1));
                    for (int i = 0; i < list.get(0).getUser().size(); i++) {

                        if (list.size() >= 1) {
                            recommendBookAdapter.setData(list.get(0).getUser());
                        }

                    }

                }
            }

        }

        /**
         * A failed details request only shows the error code, so data stays null and the buttons
         * keep their reduced behaviour.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(BookDetailsActivity.this, e.getCode(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adds the current book to the front of the locally stored bookshelf list in the BookJson
     * preference. Any older entry with the same id is removed, so the list keeps one entry per
     * book with the most recently opened one first. For example, with stored ids [5, 7] and the
     * current id 7, the saved list becomes [7, 5].
     */
    private void saveCache() {
        String json = BaseApplication.getBookJson().getString("BookJson", "");
        // An empty preference means no bookshelf yet, and the else branch writes a list holding
        // only this book.
        if (json.length() > 0) {

            Type type = new TypeToken<List<BeanDao>>() {
            }.getType();
            List<BeanDao> list = new Gson().fromJson(json, type);
            List<BeanDao> list2 = new ArrayList<>();
            BeanDao dao = new BeanDao();
            // The date is stored in whole seconds, while time holds the book's own date in
            // milliseconds as text.
            dao.setDate(System.currentTimeMillis() / 1000);
            dao.setId((long) data.getBook().getId());
            dao.setTypeInteger(Integer.parseInt(data.getBook().getTypeInteger()));
            dao.setBookIntro(data.getBook().getBookIntro());
            // Label 4 books keep their cover as the main url. Other books keep it as purl and use
            // the broad cover as url.
            if (data.getBook().getLabelId() == 4) {
                dao.setUrl(data.getBook().getBookCover());
            } else {
                dao.setPurl(data.getBook().getBookCover());
                dao.setUrl(data.getBook().getBroadCover());
            }
            dao.setName(data.getBook().getName());
            dao.setTime(String.valueOf(data.getBook().getDate().getTime()));
            dao.setLabelId(String.valueOf(data.getBook().getLabelId()));
            dao.setExperience(String.valueOf(data.getBook().getExperience()));
            list2.add(dao);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(Long.valueOf(data.getBook().getId()))) {
                    // Decrementing i after removing keeps the next element, which has shifted down
                    // into slot i, from being skipped.
                    list.remove(i--);
                }
            }
            // The new entry was added first, so the remaining old entries follow it in their
            // previous order.
            list2.addAll(list);
            String s = new Gson().toJson(list2);
            LogUtils.e("我的课本：" + s + "=============");
            // The entry is built for every label, but label 4 books are never written back, so
            // they do not appear on the stored bookshelf.
            if (data.getBook().getLabelId() != 4) {
                BaseApplication.getBookJson().edit().putString("BookJson", s).commit();
            }

        } else {
            List<BeanDao> list2 = new ArrayList<>();
            BeanDao dao = new BeanDao();
            dao.setDate(System.currentTimeMillis() / 1000);
            dao.setId((long) data.getBook().getId());
            dao.setTypeInteger(Integer.parseInt(data.getBook().getTypeInteger()));
            dao.setBookIntro(data.getBook().getBookIntro());
            if (data.getBook().getLabelId() == 4) {
                dao.setUrl(data.getBook().getBookCover());
            } else {
                dao.setPurl(data.getBook().getBookCover());
                dao.setUrl(data.getBook().getBroadCover());

            }
            dao.setName(data.getBook().getName());
            dao.setTime(String.valueOf(data.getBook().getDate().getTime()));
            dao.setLabelId(String.valueOf(data.getBook().getLabelId()));
            dao.setExperience(String.valueOf(data.getBook().getExperience()));
            list2.add(dao);
            String s = new Gson().toJson(list2);
            if (data.getBook().getLabelId() != 4) {
                BaseApplication.getBookJson().edit().putString("BookJson", s).commit();
            }

        }


    }

    /**
     * Shares the text through the system chooser as plain text with a fixed subject.
     */
    private void share(String s) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Shows a full-screen share sheet for the group invite link s. Its rows share to WeChat
     * friends, WeChat moments, QQ or Qzone, or copy the link. The window is assigned to
     * popupWindow, which shareQQ later dismisses.
     */
    private void showPopwindow(String s) {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        TextView wx = contentView.findViewById(R.id.wx);
        TextView wxk = contentView.findViewById(R.id.wxk);
        TextView qq = contentView.findViewById(R.id.qq);
        TextView qqk = contentView.findViewById(R.id.qqk);
        TextView url = contentView.findViewById(R.id.link);
        Button button = contentView.findViewById(R.id.button);
        // The window is shown before focus, background and animation are set, so those settings
        // apply to a window that is already open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);// 取得焦点
        // A non-null background drawable lets touches outside the window, together with
        // setOutsideTouchable, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //设置可以点击
        popupWindow.setTouchable(true);

        //进入退出的动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The wx and wxk rows pass type 0 for WeChat, and qq and qqk pass type 1. The first of
        // each pair shares to a friend and the second to moments or Qzone.
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(0, true, s);
            }
        });
        wxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(0, false, s);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(1, true, s);
            }
        });
        qqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ(1, false, s);
            }
        });
        // Copying the link closes the sheet; the share rows rely on shareQQ to close it instead.
        url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(BookDetailsActivity.this, s);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 复制文本到剪贴板
     */
    public void putTextIntoClip(Context context, final String text) {
        // The clip label is the fixed app name, and the copied text is the link as given.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("点读乐园", text);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback for the catalog request. It collects every audio URL and every picture URL of every
     * chapter in catalog order and downloads them all into the app's private files directory while
     * a progress popup is shown. When the last file is done it caches the catalog and calls init,
     * which then opens the content.
     */
    public class MyBookCall implements DataCall<String> {
        private MyBookCall() {
        }

        @Override
        public void success(final String data, Object... args) {
            LogUtils.e("课本下载：" + data);
            BookCatalogBean bookCatalogBean = new Gson().fromJson(data, BookCatalogBean.class);
            final List<BookCatalogBean.DataBean> list = bookCatalogBean.getData();
            final List<String> listUrl = new ArrayList<>();
            // Each chapter adds its voice URL first and then its picture URLs, so two chapters
            // with two pictures each give six URLs.
            for (int a = 0; a < list.size(); a++) {
                listUrl.add(list.get(a).getVoiceUrl());
                for (int b = 0; b < list.get(a).getPictureList().size(); b++) {
                    listUrl.add(list.get(a).getPictureList().get(b).getSectionUrl());
                }

            }
            // An empty catalog re-enables the preview button and shows a toast, and no download or
            // popup starts.
            if (listUrl.size() < 1) {
                BISDOWNLOAD = true;
                ToastUtils.showToast(BookDetailsActivity.this, "内容为空！");
                return;
            }
            // The progress popup replaces popupWindow, so a share sheet that is still open would
            // lose its reference here.
            final View inflate = LayoutInflater.from(BookDetailsActivity.this).inflate(R.layout.aler_dialog, null, false);
            pb3 = inflate.findViewById(R.id.pb3);
            TextView textView = inflate.findViewById(R.id.name);
            textView.setText("正在下载：" + bookname);
            popupWindow = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Download callbacks arrive on another thread, so every UI change below is posted
            // through runOnUiThread.
            DownloadService downloadService = new DownloadService(BookDetailsActivity.this.getFilesDir().getAbsolutePath(), listUrl, new DownloadService.DownloadStateListener() {
                @Override
                public void onFailed() {
                    BookDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BISDOWNLOAD = true;
                            popupWindow.dismiss();
                            Toast.makeText(BookDetailsActivity.this, "文件下载失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFinish(int a) {
                    // a is the count of finished files. With 4 URLs, a = 3 gives 75.0, and only a
                    // = 4 gives exactly 100.0, the one value whose int cast is 100.
                    final float progess = (float) ((float) a / (float) listUrl.size()) * 100;

                    BookDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb3.setProgress(progess);
                            // Only completion of the last file ends the download. The catalog is
                            // saved first, so the init call that follows finds it and checks the
                            // downloaded audio file.
                            if (100 == (int) progess) {
                                BISDOWNLOAD = true;
                                popupWindow.dismiss();
                                BaseApplication.getBook().edit().putString("JSON" + id, data).commit();
                                init();
                            }
                        }
                    });
                }
            });
            downloadService.startDownload();

        }

        /**
         * A failed catalog request re-enables the preview button so the user can try again.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            BISDOWNLOAD = true;
            ToastUtils.showToast(BookDetailsActivity.this, "资源加载失败！");
        }
    }


    /**
     * @param type 0为微信，否则为QQ
     * @param flag true为分享给好友，否则为朋友圈或QQ空间
     */
    public void shareQQ(int type, boolean flag, String url) {

        // Closes the share sheet before sharing, using whichever window popupWindow holds at that
        // time.
        popupWindow.dismiss();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        // The Tencent instance is created on every call, even for the WeChat branch, where it goes
        // unused.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (type == 0) {
            WeChatShareUtil instance = WeChatShareUtil.getInstance(this);
            // The instance is also kept in a static field of WeChatShareUtil, so code outside this
            // activity can reach it.
            WeChatShareUtil.weChatShareUtil = instance;
            // The last argument picks the WeChat target: 0 for a friend and 1 for moments. A false
            // return is shown as WeChat not being found.
            if (flag) {
                boolean b = instance.shareUrl(url, "点读乐园", bitmap, "快来和我一起拼团吧！先到先得！", 0);
                if (!b) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            } else {
                boolean b = instance.shareUrl(url, "点读乐园", bitmap, "快来和我一起拼团吧！先到先得！", 1);
                if (!b) {
                    Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // QQ shares are sent as link shares with req_type 1, using the same title, summary and
            // target link for both targets.
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "点读乐园");
            params.putString("summary", "快来和我一起拼团吧！先到先得！");
            params.putString("targetUrl", url);
            params.putString("appName", "点读乐园");
            // A QQ friend share takes one image URL string, while a Qzone share needs the image as
            // a list under the same key.
            if (flag) {
                params.putString("imageUrl", "https://cdn.example/app/title.png");
                mTencent.shareToQQ(this, params, new ShareUiListener());
            } else {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add("https://cdn.example/app/title.png");
                params.putStringArrayList("imageUrl", imageUrls);
                mTencent.shareToQzone(this, params, new ShareUiListener());
            }
        }
    }

    /**
     * Receives the result of a QQ or Qzone share; cancel, complete and error all do nothing, so
     * the user gets no feedback either way.
     */
    public class ShareUiListener implements IUiListener {
        private ShareUiListener() {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object arg0) {
        }

        @Override
        public void onError(UiError e) {
        }
    }
}
