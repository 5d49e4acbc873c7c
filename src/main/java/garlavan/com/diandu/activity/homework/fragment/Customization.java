/*
 * Shows one custom homework item, lets the student attach up to five photos, uploads each photo to
 * object storage, and submits their URLs as the answer. initView reads the id, end time and label
 * id from the arguments and registers on EventBus. The sticky setData event then fills the header
 * views, the image grid and the TeacherAdapter, whose callbacks open the picker and submit the
 * work. Picked images arrive in onActivityResult and go into list as local files, each with a
 * matching empty slot in list2; onUploadResult later fills that slot with the remote URL.
 * submitWork sends only once every list2 slot is filled, and canSubmit blocks repeats until
 * WorkCallBack answers.
 */
package garlavan.com.diandu.activity.homework.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.ImageBigActivity;
import garlavan.com.diandu.activity.homework.adapter.TeacherAdapter;
import garlavan.com.diandu.activity.view.NineGridView;
import garlavan.com.diandu.bean.TionWorkBeans;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.picture.PictureUtils;
import garlavan.com.diandu.presenter.WrokSubmitPresenter;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.oss.OssService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//自定义
public class Customization extends BaseFragment {

    @BindView(R.id.back)
    public ImageView back;
    /**
     * The item delivered by setData. submitWork reads its id, so setData must have run before a
     * submit.
     */
    public TionWorkBeans.DataBean.ListBean lise;
    @BindView(R.id.work_name)
    public TextView work_name;
    @BindView(R.id.times)
    public TextView times;
    @BindView(R.id.jztime)
    public TextView jztime;
    @BindView(R.id.ninegridview)
    public NineGridView ninegridview;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    private TeacherAdapter adapter;
    /**
     * Set to the tapped grid position in openImageBig.
     */
    private int positio = -1;
    private String picture;
    /**
     * list and list2 are parallel: slot i of list2 holds the uploaded URL for file i of list, or
     * "" while that upload is pending. Nothing here clears either list, so they grow across picker
     * rounds.
     */
    private List<File> list = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    /**
     * Recomputed from list2 by submitWork before each submit attempt.
     */
    private boolean isSuccessed;
    private String ids;
    private String endTime;
    private int labelId;
    private String[] split;
    private List<TionWorkBeans.DataBean.ListBean.UserWorkBean> userWork;
    /**
     * The preview entry holding every local path joined by commas. It is shown with false after
     * picking and again with true after a successful submit.
     */
    private TionWorkBeans.DataBean.ListBean.UserWorkBean bean;
    private boolean canSubmit = true;

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ids = arguments.getString("id");
            endTime = arguments.getString("endTime");
            labelId = arguments.getInt("labelId");
        }
        // Registration must happen before the sticky ListBean can be delivered to setData.
        EventBus.getDefault().register(this);

    }

    //onActivityResult回调执行上传图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that openImageChooser passes to chooseImage. The result code is
        // not checked.
        if (requestCode == 101) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = "";
            String path1 = "";
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                // Because && binds tighter than ||, this is true whenever the media is compressed,
                // and the compressor's output file is then used as it is.
                if (media.isCompressed() || media.isCut() && media.isCompressed()) { // 压缩过则使用压缩路径
                    File file = new File(media.getCompressPath());
                    list.add(file);
                    list2.add("");
                    continue;
                }
                path1 = media.getPath();
                // A content URI is first resolved to a file path through PictureUtils. That file
                // is then decoded and recompressed into a new JPEG in the external Pictures
                // folder.
                if (PictureMimeType.isContent(path1)) {
                    Uri uri = Uri.parse(path1);
                    File file = new File(path1);
                    String str = new PictureUtils().getFilePathFromContentUri(getActivity(), uri, getActivity().getContentResolver());
                    // The file name is the current time in yyyyMMdd_HHmmss_SSS form plus .jpeg.
                    file = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", new PictureUtils().getLocale(getContext())).format(new Date()) + ".jpeg");
                    //压缩图片
                    Bitmap zoomBmp = new BitmapFactory().decodeFile(str);
                    new PictureUtils().qualityCompress(zoomBmp, file);
                    list.add(file);
                    list2.add("");
                } else {
                    File file = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", new PictureUtils().getLocale(getContext())).format(new Date()) + ".jpeg");
                    //压缩图片
                    Bitmap zoomBmp = new BitmapFactory().decodeFile(media.getPath());
                    new PictureUtils().qualityCompress(zoomBmp, file);
                    list.add(file);
                    list2.add("");
                }
            }
            //显示图片
            for (int i = 0; i < list.size(); i++) {
                path += list.get(i).getAbsolutePath() + ",";
            }
            if (path.length() > 0) {
                path = path.substring(0, path.length() - 1);
            }

            if (path.length() > 0) {
                bean = new TionWorkBeans.DataBean.ListBean.UserWorkBean();
                bean.setUrl(path);
                adapter.setDate1(bean, false);
            }
            //上传图片
            for (int id = 0; id < list.size(); id++) {
                // The index is copied because the lambda can only capture an effectively final
                // local.
                int finalI = id;
                String img_name = list.get(finalI).getName();
                String file = list.get(finalI).getAbsolutePath();
                OssService ossService = new OssService(getContext());
                ossService.initOSSClient();
                ossService.setProgressCallback(massage -> {
                    onUploadResult(img_name, finalI, massage);
                });
                ossService.beginupload(getContext(), img_name, file);
            }
        }
    }

    //上传图片回调结果
    private void onUploadResult(String img_name, int finalI, String massage) {
        ToastUtils.showToast(getContext(), massage);
        // The slot is written on the UI thread, the same thread that runs submitWork, so list2 is
        // not read and written from two threads.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL is a fixed bucket prefix plus the local file name, which is also the
                // uploaded object name. The slot is filled whatever the message says.
                picture = "https://garlavan.oss-cn-hangzhou.aliyuncs.com/Picture/" + img_name;
                list2.set(finalI, picture);
                // This loop can only clear isSuccessed; submitWork does the full check.
                for (int i = 0; i < list2.size(); i++) {
                    if ("".equals(list2.get(i))) {
                        isSuccessed = false;
                    }
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setData(TionWorkBeans.DataBean.ListBean lise) {
        // The back button is wired here, not in initView, so it only works after the sticky event
        // arrives.
        back.setOnClickListener(this::onBackClicked);
        this.lise = lise;
        // Falls back to an empty list so the userWork field is never null.
        if (lise.getUserWork() == null) {
            userWork = new ArrayList<>();
        } else {
            userWork = this.lise.getUserWork();
        }
        work_name.setText(lise.getWorkTxet());
        String formatedDateTime = getFormatedDateTime("yyyy-MM-dd HH:mm", lise.getDate().getTime());
        times.setText(formatedDateTime + "  发布");
        jztime.setText("截止时间：" + endTime);
        // Vertical scrolling is turned off, so the RecyclerView does not scroll on its own.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new TeacherAdapter(getContext());
        recyclerview.setAdapter(adapter);
        // This local shadows the field and may be null, in which case the type copy is skipped.
        List<TionWorkBeans.DataBean.ListBean.UserWorkBean> userWork = lise.getUserWork();
        if (userWork != null) {
            for (int i = 0; i < lise.getUserWork().size(); i++) {
                // Copies the item's types onto each entry so the adapter can read it per row.
                lise.getUserWork().get(i).setType(lise.getTypes());
            }
        }
        ArrayList<String> list = new ArrayList<>();
        // Needs getList to be non-null. The URL order here is the order the grid and the big-image
        // screen use.
        for (int i = 0; i < lise.getList().size(); i++) {
            list.add(lise.getList().get(i).getUrl());
        }
        ninegridview.setUrls(list);
        //查看大图
        ninegridview.setCallback((posite, lists) -> {
            openImageBig(list, posite, lists);
        });
        // The adapter gets the raw getUserWork value, which may be null, not the non-null userWork
        // field.
        adapter.setDate(lise.getUserWork());
        adapter.setonclickliener(this::openImageChooser);
        adapter.setonclicklieners(this::submitWork);

    }

    @Override
    public int getLayoutId() {
        return R.layout.customizations;
    }

    @Override
    public String getPageName() {
        return "图片自定义";
    }

    private void onBackClicked(View view) {
        this.getActivity().finish();
    }

    /**
     * Formats epoch milliseconds with the default locale. A null dateTime would throw when it is
     * unboxed.
     */
    private String getFormatedDateTime(String pattern, Long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime));
    }

    /**
     * ImageBigActivity receives the URL list under "taskImgs" and the starting index under "id".
     * The lists argument is not forwarded.
     */
    private void openImageBig(ArrayList Url, int posite, List lists) {
        positio = posite;
        Intent intent = new Intent(getContext(), ImageBigActivity.class);
        intent.putStringArrayListExtra("taskImgs", Url);
        intent.putExtra("id", posite);
        startActivity(intent);

    }

    private void openImageChooser(String s) { //打开图片选择

        // The limit counts every file picked so far, and that count is passed to the chooser as
        // already selected. For example, after 3 picks the chooser is told 3 are already chosen.
        if (list.size() < 5) {
            PictureUtils pictureUtils;
            pictureUtils = new PictureUtils();
            pictureUtils.chooseImage(this, 101, true, list.size());
        } else {
            ToastUtils.showToast(getContext(), "最多5张图片");
        }

    }

    private void submitWork(int id) {
        int num = 0;
        // isSuccessed becomes true only when every slot is non-empty. For example, ["u1","","u3"]
        // reaches num 2 of 3 and gives false, while ["u1","u2"] reaches num 2 of 2 and gives true.
        // With an empty list2 the loop does not run and the previous value stays.
        for (int i = 0; i < list2.size(); i++) {
            if ("".equals(list2.get(i))) {
                isSuccessed = false;
            } else {
                num++;
                if (num == list2.size()) {
                    isSuccessed = true;
                }
            }
        }
        if (isSuccessed) {
            // canSubmit blocks repeat submissions while a request is in flight. Both WorkCallBack
            // outcomes set it back to true.
            if (canSubmit) {
                canSubmit = false;
                BasePresenter<IAppRequest> presenter;
                presenter = new WrokSubmitPresenter(new WorkCallBack());
                String pictures = "";
                for (int i = 0; i < list2.size(); i++) {
                    pictures += list2.get(i) + ",";
                }
                pictures = pictures.substring(0, pictures.length() - 1);
                HashMap<Object, Object> workIdPar = new HashMap<>();
                // The token is read from the user preferences and is null when absent.
                workIdPar.put("userToken", BaseApplication.getUser_2().getString("Token", null));
                workIdPar.put("workId", String.valueOf(lise.getId()));
                workIdPar.put("parameter", "3");
                workIdPar.put("coverId", ids);
                workIdPar.put("labelId", String.valueOf(labelId));
                workIdPar.put("answer", pictures.replace(" ", ""));
                try {
                    // The request body is the parameter map as JSON, encrypted with AesUtils. An
                    // exception is only printed, and canSubmit then stays false.
                    presenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(workIdPar)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showToast(getContext(), "正在上传图片请稍后提交");
        }
    }

    //作业提交回调
    public class WorkCallBack implements DataCall<String> {
        private WorkCallBack() {
        }

        /**
         * Re-enables submitting and shows the preview entry in its submitted state.
         */
        @Override
        public void success(String datas, Object... idex) {
            LogUtils.e("作业提交结果:" + datas);
            canSubmit = true;
            adapter.setDate1(bean, true);
        }

        @Override
        public void fail(ApiException e, Object... idex) {
            LogUtils.e("作业提交结果:" + e.getCode());
            canSubmit = true;
        }
    }

    //布置作业回调
    public class DataCalls implements DataCall<String> {
        private DataCalls() {
        }

        /**
         * Only logs the response; failures are ignored.
         */
        @Override
        public void success(String datas, Object... idex) {
            LogUtils.e("布置作业: " + datas);

        }

        @Override
        public void fail(ApiException e, Object... idex) {

        }
    }
}
