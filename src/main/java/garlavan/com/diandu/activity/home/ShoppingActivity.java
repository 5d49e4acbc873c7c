/*
 * Shows a paged three-column grid of textbooks, extracurricular books or homework, chosen by the
 * "type" extra and filtered by version, grade and semester spinners. initView asks
 * GradeListPresenter for the grade and version lists, and GradeCall fills the spinners from them.
 * Spinner changes, pull-to-refresh and load-more then set page and call init, which turns the
 * filters into JSON, AES-encrypts it and sends it to the book or homework presenter. ListCall or
 * WroksCall parses the reply with Gson, passes it to ShoppingAdapter and finishes the gesture
 * through Refresh. All of them share page, aBoolean and refreshlayout, so a reply is matched to
 * the request that set them.
 */
package garlavan.com.diandu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.WorkActivity;
import garlavan.com.diandu.adapter.ShoppingAdapter;
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.bean.GradeList;
import garlavan.com.diandu.bean.WroksBean;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.BookListPresenter;
import garlavan.com.diandu.presenter.GradeListPresenter;
import garlavan.com.diandu.presenter.WroksListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课本商城
 */
public class ShoppingActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Request parameters, cleared and rebuilt by every init call before being serialized.
     */
    public Map<String, String> map = new HashMap<>();
    private ShoppingAdapter shoppingAdapter;
    private BookListPresenter listPresenter;
    private WroksListPresenter wroksListPresenter;
    private String encrypt, type;
    /**
     * Handle of the refresh or load-more gesture waiting for a reply. It is null when the request
     * came from a spinner, and Refresh nulls it again after finishing.
     */
    private RefreshLayout refreshlayout;
    /**
     * True while the pending request is a load-more, false for a first-page load. Refresh and the
     * failure callbacks read it, and it is passed to ShoppingAdapter.setData.
     */
    public boolean aBoolean;
    @BindView(R.id.spinner1)
    public Spinner spinner1;
    @BindView(R.id.spinner2)
    public Spinner spinner2;
    @BindView(R.id.spinner3)
    public Spinner spinner3;
    @BindView(R.id.title)
    public TextView titles;
    /**
     * The adapters wrap list, list2 and list3 directly, so entries GradeCall adds later show up
     * without building new adapters.
     */
    private ArrayAdapter<String> versionAdapter, gradeAdapter, semesterAdapter;
    /**
     * Version names go in list with "全部" at index 0, grade names in list2, and the two semester
     * labels in list3.
     */
    private List<String> list3 = new ArrayList<>();
    public ArrayList<String> list2 = new ArrayList<>();
    public ArrayList<String> list = new ArrayList<>();
    private GradeList gradeList;
    /**
     * Server entries used to turn a selected spinner label back into its numeric id; they stay
     * null until GradeCall succeeds.
     */
    private List<GradeList.DataBean.ListVersionsBean> listVersions;
    private List<GradeList.DataBean.ListBean> lista;

    public int page = 1;
    public int pageSize = 15;
    /**
     * Request defaults; gradeId is replaced by GradeCall when the saved grade name matches a grade
     * entry.
     */
    public int versionsId = 1000;
    public int semester = 1;
    public int gradeId = 8;
    /**
     * Raw JSON of the last homework reply, forwarded unchanged to WorkActivity.
     */
    private String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the back-click handler through
        // ShoppingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Requires refreshlayout to be non-null. On success or failure it finishes whichever gesture
     * started the request.
     */
    public void Refresh(boolean paramBoolean) {
        // Example: a successful load-more (true, aBoolean true) calls finishLoadMore(); a failed
        // pull-to-refresh (false, aBoolean false) calls finishRefresh(false).
        if (paramBoolean) {
            if (aBoolean) {
                refreshlayout.finishLoadMore();
            } else {
                refreshlayout.finishRefresh();
            }
        } else if (aBoolean) {
            refreshlayout.finishLoadMore(false);
        } else {
            refreshlayout.finishRefresh(false);    //刷新失败
        }
        // Cleared so a later spinner-triggered reply does not try to finish a gesture that has
        // already ended.
        refreshlayout = null;
    }

    @Override
    public void initView() {
        // The extra must be present, because equals is called on type here and in init and the
        // click handler.
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        titles.setText(title);
        list3.add("上学期");
        list3.add("下学期");

        // For "课外" only the grade spinner stays visible; init ignores version and semester for
        // that type.
        if (type.equals("课外")) {
            spinner1.setVisibility(View.GONE);
            spinner3.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        versionAdapter = new ArrayAdapter<String>(this, R.layout.spinnerintem, list);
        versionAdapter.setDropDownViewResource(R.layout.checkedtextview);

        gradeAdapter = new ArrayAdapter<String>(this, R.layout.spinnerintem, list2);
        gradeAdapter.setDropDownViewResource(R.layout.checkedtextview);

        semesterAdapter = new ArrayAdapter<String>(this, R.layout.spinnerintem, list3);
        semesterAdapter.setDropDownViewResource(R.layout.checkedtextview);

        GradeListPresenter gradeListPresenter = new GradeListPresenter(new GradeCall());
        // The spinners get their adapters only in GradeCall.success, after listVersions and lista
        // are set, so the selection listeners below cannot run while those lists are still null.
        gradeListPresenter.reqeust();

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemAtPosition = (String) spinner1.getItemAtPosition(position);
                page = 1;
                aBoolean = false;
                // Example: choosing "全部" sets versionsId to 1000, and init then leaves versionsId
                // out of the request. Other labels are matched by name against listVersions, and
                // each match sends a request with that entry's id.
                if (itemAtPosition.equals("全部")) {
                    versionsId = 1000;
                    init(page, pageSize, versionsId, semester, gradeId);
                }
                for (int i = 0; i < listVersions.size(); i++) {
                    if (listVersions.get(i).getBookVersions().equals(itemAtPosition)) {
                        versionsId = listVersions.get(i).getId();
                        init(page, pageSize, versionsId, semester, gradeId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemAtPosition = (String) spinner2.getItemAtPosition(position);
                page = 1;
                aBoolean = false;
                // Selecting a grade name sends a request with the id of the matching lista entry.
                for (int i = 0; i < lista.size(); i++) {
                    if (lista.get(i).getGradeName().equals(itemAtPosition)) {
                        gradeId = lista.get(i).getId();
                        init(page, pageSize, versionsId, semester, gradeId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemAtPosition = (String) spinner3.getItemAtPosition(position);
                page = 1;
                aBoolean = false;
                // "上学期" maps to semester 1; any other label maps to 2.
                if (itemAtPosition.equals("上学期")) {
                    semester = 1;
                    init(page, pageSize, versionsId, 1, gradeId);
                } else {
                    semester = 2;
                    init(page, pageSize, versionsId, 2, gradeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listPresenter = new BookListPresenter(new ListCall());
        wroksListPresenter = new WroksListPresenter(new WroksCall());
        recyclerView.setLayoutManager(new GridLayoutManager(ShoppingActivity.this, 3));
        shoppingAdapter = new ShoppingAdapter(ShoppingActivity.this, type);
        recyclerView.setAdapter(shoppingAdapter);
        shoppingAdapter.setonclickliener(new ShoppingAdapter.setonclick() {
            @Override
            public void onclick(int id, String name) {
                // For book types, a null name opens BookDetailsActivity and a non-null name opens
                // BookItemActivity with the name. "作业" opens WorkActivity with the raw JSON in
                // data. The id always travels as a string.
                if (type.equals("课本") || type.equals("课外")) {
                    if (name == null) {
                        Intent intent = new Intent(ShoppingActivity.this, BookDetailsActivity.class);
                        intent.putExtra("id", id + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ShoppingActivity.this, BookItemActivity.class);
                        intent.putExtra("id", id + "");
                        intent.putExtra("sname", name + "");
                        startActivity(intent);
                    }
                } else if (type.equals("作业")) {
                    Intent intent = new Intent(ShoppingActivity.this, WorkActivity.class);
                    intent.putExtra("id", id + "");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stored so the reply callbacks can finish this gesture.
                ShoppingActivity.this.refreshlayout = refreshlayout;
                aBoolean = false;
                page = 1;
                init(1, pageSize, versionsId, semester, gradeId);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ShoppingActivity.this.refreshlayout = refreshlayout;
                // page is advanced before the request and stepped back by the fail callbacks.
                // Example: on page 1 this requests page 2, and a failure returns page to 1.
                int i = ++page;
                aBoolean = true;
                init(i, pageSize, versionsId, semester, gradeId);
            }
        });
    }

    /**
     * "课外" builds a fresh BookListPresenter, takes gradeId from the saved "Grade" preference, sets
     * labelId 4 and ignores the versionId, semester and grade arguments. Other types send gradeId,
     * semester and the optional versionsId. "课本" uses the book presenter and any other type the
     * homework presenter. If encryption throws, no request is sent and the exception is only
     * printed.
     */
    public void init(int page, int pageSize, int versionId, int semester, int grade) {
        if (type.equals("课外")) {
            listPresenter = new BookListPresenter(new ListCall());
            map.clear();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("gradeId", BaseApplication.getUser_2().getString("Grade", null));
            map.put("labelId", String.valueOf(4));
            String s = JsonUtil.parseMapToJson(map);
            try {
                encrypt = AesUtils.Encrypt(s);
                listPresenter.reqeust(encrypt);
            } catch (Exception s0) {
                s0.printStackTrace();
            }
        } else {
            map.clear();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("gradeId", String.valueOf(grade));
            // 1000 means all versions
            if (versionId != 1000) {
                map.put("versionsId", String.valueOf(versionId));
            }
            map.put("semester", String.valueOf(semester));
            String s = JsonUtil.parseMapToJson(map);
            try {
                encrypt = AesUtils.Encrypt(s);
                if (type.equals("课本")) {
                    listPresenter.reqeust(encrypt);
                } else {
                    wroksListPresenter.reqeust(encrypt);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Receives homework-list replies for type "作业".
     */
    public class WroksCall implements DataCall<String> {

        /**
         * Private, so only ShoppingActivity creates these callbacks.
         */
        private WroksCall() {
        }

        @Override
        public void fail(ApiException e, Object... args) {
            LogUtils.e(e.getCode() + e.getDisplayMessage());
            // Paging is rolled back and the indicator reset only when a gesture started the
            // request.
            if (refreshlayout != null) {
                if (aBoolean) {
                    page--;
                }
                Refresh(false);
            }
        }

        @Override
        public void success(String s, Object... args) {
            // Saved before parsing so WorkActivity gets the full response.
            data = s;
            LogUtils.e(s);
            Gson gson = new Gson();
            WroksBean wroksBean = gson.fromJson(s, WroksBean.class);
            List<WroksBean.DataBean> data = wroksBean.getData();
            if (refreshlayout != null) Refresh(true);
            shoppingAdapter.setData2(data);
        }
    }

    /**
     * Receives book-list replies for types "课本" and "课外".
     */
    public class ListCall implements DataCall<String> {

        private ListCall() {
        }

        @Override
        public void fail(ApiException e, Object... args) {
            // The indicator is reset. A failed load-more also steps page back, so the same page is
            // requested again next time.
            if (refreshlayout != null) {
                if (aBoolean) {
                    page--;
                }
                Refresh(false);
            }
        }

        @Override
        public void success(String s, Object... args) {
            if (type.equals("课外")) {
                LogUtils.e("课外商城:" + s);
            } else {
                LogUtils.e("课本商城:" + s);
            }
            Gson gson = new Gson();
            BookList bookList = gson.fromJson(s, BookList.class);
            List<BookList.DataBean> data = bookList.getData();
            // An empty page shows a short toast; the empty list is still passed to the adapter.
            if (data.size() == 0) {
                Toast.makeText(ShoppingActivity.this, "没有更多了哦", Toast.LENGTH_SHORT).show();
            }
            // Both branches pass the data in the same way; only a gesture-started request also
            // finishes its indicator.
            if (refreshlayout == null) {
                shoppingAdapter.setData(data, aBoolean);
            } else {
                Refresh(true);
                shoppingAdapter.setData(data, aBoolean);
            }
        }
    }

    @Override
    public void destoryData() {

    }

    /**
     * Builds the filter spinners from the grade and version reply.
     */
    public class GradeCall implements DataCall<String> {

        private GradeCall() {
        }

        @Override
        public void success(String s, Object... args) {
            // Fills list2 with grade names. The last entry whose name equals the saved "nianji"
            // value sets gradeId and the preselected index; with no match, index 0 is used and
            // gradeId keeps its value.
            gradeList = new Gson().fromJson(s, GradeList.class);
            listVersions = gradeList.getData().getListVersions();
            lista = gradeList.getData().getList();
            int id = 0;
            for (int i = 0; i < lista.size(); i++) {
                list2.add(lista.get(i).getGradeName());
                String nianji = BaseApplication.getUser_2().getString("nianji", null);
                if (lista.get(i).getGradeName().equals(nianji)) {
                    gradeId = lista.get(i).getId();
                    id = i;
                }
            }
            for (int i = 0; i < listVersions.size(); i++) {
                list.add(listVersions.get(i).getBookVersions());
            }
            // Inserted after the loop, so the label at spinner position i + 1 corresponds to
            // listVersions entry i.
            list.add(0, "全部");
            spinner1.setAdapter(versionAdapter);
            spinner2.setAdapter(gradeAdapter);
            spinner3.setAdapter(semesterAdapter);
            // Preselects the grade found above.
            spinner2.setSelection(id);
        }

        /**
         * Failure is ignored, so the spinners keep no adapters and send no requests.
         */
        @Override
        public void fail(ApiException e, Object... args) {

        }
    }
}
