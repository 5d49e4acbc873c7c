/*
 * Shows the user's class group screen. Each initView call first asks for the user's group: a good
 * reply shows the group panel, while error code "400" shows the rayout panel instead. A good group
 * reply starts more requests: the current notice, the work book list for the spinner, and then one
 * of two rankings, picked by the radio buttons, the spinner or pull-to-refresh. The first three
 * ranking entries fill the avatar slots and the adapter shows the whole list. Each request body is
 * built in the shared map, turned into JSON and encrypted with AesUtils before a presenter sends
 * it.
 */
package garlavan.com.diandu.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.group.EstablishActivity;
import garlavan.com.diandu.adapter.group_item_Adapter;
import garlavan.com.diandu.bean.CatalogUeListBean;
import garlavan.com.diandu.bean.GroupWorkListBean;
import garlavan.com.diandu.bean.InformBean;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.RanKingBean;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.bean.TaskBean;
import garlavan.com.diandu.bean.WorkRanKingBean;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.BaseFragment;
import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.IAppRequest;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.AffirmInformPresenter;
import garlavan.com.diandu.presenter.CatalogUeListPresenter;
import garlavan.com.diandu.presenter.DeleteGroupUserPresenter;
import garlavan.com.diandu.presenter.GroupInformPresenter;
import garlavan.com.diandu.presenter.GroupRanKing;
import garlavan.com.diandu.presenter.GroupWorkListPresenter;
import garlavan.com.diandu.presenter.GroupWorkRanKingPresenter;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.presenter.TaskAccomplishPresenter;
import garlavan.com.diandu.view.MyDialog;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupFragment extends BaseFragment {

    @BindView(R.id.group)
    public TextView group;
    @BindView(R.id.group_number)
    public TextView group_number;
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.but1)
    public RadioButton but1;
    @BindView(R.id.jr)
    public Button jr;
    @BindView(R.id.cj)
    public Button cj;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.image1)
    public SimpleDraweeView image1;
    @BindView(R.id.image2)
    public SimpleDraweeView image2;
    @BindView(R.id.image3)
    public SimpleDraweeView image3;
    @BindView(R.id.layout1)
    public ImageView layout1;
    @BindView(R.id.layout2)
    public ImageView layout2;
    @BindView(R.id.layout3)
    public ImageView layout3;
    @BindView(R.id.spinner)
    public Spinner spinner;
    @BindView(R.id.notice)
    public TextView notice;
    @BindView(R.id.people1)
    public TextView people1;
    @BindView(R.id.notice1)
    public TextView notice1;
    @BindView(R.id.people3)
    public TextView people3;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.qr)
    public CheckBox qr;
    @BindView(R.id.layout4)
    public LinearLayout layout4;
    @BindView(R.id.rayout)
    public RelativeLayout rayout;

    private GroupInformPresenter groupInformPresenter;
    private GroupWorkRanKingPresenter groupWorkRanKingPresenter;
    private GroupRanKing groupRanKing;
    private CatalogUeListPresenter catalogUeListPresenter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private group_item_Adapter adapter;


    /**
     * Book id of the work list entry last picked in the spinner, sent as bookId with work ranking
     * requests; it stays 0 until the spinner reports a selection.
     */
    public int id;
    public int cid;


    private List<CatalogUeListBean.DataBean.ListBean> ueList;

    /**
     * Group number from the last good group reply; the notice confirmation callback reuses it to
     * reload the notice.
     */
    private int groupNumber;

    /**
     * Member tokens joined by TaskCall and sent as userToken with both ranking requests; it is
     * empty until the group reply arrives.
     */
    public String token = "";
    private boolean strb = false;
    /**
     * Scratch request map shared by every request here. Each request fills it just before
     * serializing and encrypting, so at any moment it holds the body of whichever request was
     * built last.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Id of the notice on screen, stored by InfromCall and sent as id when the user confirms the
     * notice.
     */
    private int noticeId;


    /**
     * Runs from onResume, from onHiddenChanged when shown, and after leaving a group. Each call
     * builds the presenters, adapter and listeners again and restarts the chain with the group
     * request, signed with the stored login token rather than the member token field.
     */
    @Override
    public void initView() {

        BasePresenter<IAppRequest> taskAccomplishPresenter = new TaskAccomplishPresenter(new TaskCall());
        // Cleared so that keys left by an earlier request do not end up in this body.
        map.clear();
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
        try {
            taskAccomplishPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Kept in fields because listeners and callbacks created later call them; their DataCall
        // handlers are the inner classes below.
        groupInformPresenter = new GroupInformPresenter(new InfromCall());
        groupWorkRanKingPresenter = new GroupWorkRanKingPresenter(new WrokRanKing());
        groupRanKing = new GroupRanKing(new GroupRanKingCall());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new group_item_Adapter(getActivity());
        recyclerView.setAdapter(adapter);

        // but1 asks for the work ranking of the selected book and shows layout4; but2 asks for the
        // group ranking and hides layout4. Both send the joined member tokens.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                map.clear();
                switch (i) {
                    case R.id.but1:
                        try {
                            map.put("userToken", token);
                            map.put("bookId", String.valueOf(id));
                            layout4.setVisibility(View.VISIBLE);
                            groupWorkRanKingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.but2:
                        try {
                            map.put("userToken", token);
                            layout4.setVisibility(View.INVISIBLE);
                            groupRanKing.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh repeats the request for whichever tab is checked, using but1's state to
        // choose.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stored before the request is sent, so that the ranking callbacks can end the
                // refresh, passing false on failure.
                refreshlayout2 = refreshlayout;
                if (but1.isChecked()) {
                    map.put("userToken", token);
                    map.put("bookId", String.valueOf(id));
                    layout4.setVisibility(View.VISIBLE);
                    try {
                        groupWorkRanKingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    map.put("userToken", token);
                    layout4.setVisibility(View.INVISIBLE);
                    try {
                        groupRanKing.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // InfromCall writes the same text into notice and notice1, so the checkbox only chooses
        // which one is visible: checked shows notice, unchecked shows notice1.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    notice.setVisibility(View.GONE);
                    notice1.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.VISIBLE);
                    notice1.setVisibility(View.GONE);
                }
            }
        });
        // Checking qr sends a confirmation for noticeId with state 1. Unchecking it before any
        // confirmation only resets its text and colour.
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qr.isChecked()) {
                    // On success the box is locked and the notice is reloaded so the counts
                    // update. On failure the box is unchecked and reset so the user can try again.
                    BasePresenter<IAppRequest> affirmInformPresenter = new AffirmInformPresenter(new DataCall<String>() {
                        @Override
                        public void success(String data, Object... args) {
                            LogUtils.e("\u786e\u8ba4\u6210\u529f" + data);
                            qr.setText("\u5df2\u786e\u8ba4");
                            qr.setTextColor(Color.parseColor("#ffd9a94c"));
                            qr.setEnabled(false);
                            // Reloads the notice with groupNumber from the last group reply, which
                            // brings back the updated confirmation counts.
                            groupinform(String.valueOf(groupNumber));
                        }

                        @Override
                        public void fail(ApiException e, Object... args) {
                            qr.setChecked(false);
                            qr.setTextColor(Color.parseColor("#ffffff"));
                            qr.setText("\u786e\u8ba4");
                            Toast.makeText(getContext(), "\u786e\u8ba4\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }
                    });
                    map.clear();
                    map.put("id", String.valueOf(noticeId));
                    map.put("state", String.valueOf(1));
                    try {
                        affirmInformPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    qr.setTextColor(Color.parseColor("#ffffff"));
                    qr.setText("\u786e\u8ba4");
                }
            }
        });
    }

    /**
     * When the fragment is shown again, everything reloads through initView. A sticky MessageWrap
     * is then posted, which stays on the default EventBus for subscribers that register later.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.initView();
            EventBus.getDefault().postSticky(new MessageWrap("\u7528\u6237\u8fdb\u5165\u73ed\u7fa4"));
        }
    }

    /**
     * Handles notice replies. It puts the content in both notice views and the two counts in
     * people3 and people1, and stores the notice id for confirmation. A userAffirm of 1 locks qr
     * as already confirmed; any other value leaves qr as it is. Failures are ignored.
     */
    public class InfromCall implements DataCall<String> {

        private InfromCall() {
        }

        @Override
        public void success(String data, Object... args) {

            LogUtils.e("\u73ed\u7ea7\u901a\u77e5" + data);
            InformBean informBean = new Gson().fromJson(data, InformBean.class);
            notice.setText("\u901a\u77e5\uff1a" + informBean.getData().getContent());
            notice1.setText("\u901a\u77e5\uff1a" + informBean.getData().getContent());
            // Adding an empty string turns each count into text before setText.
            people3.setText(informBean.getData().getAffirm() + "");
            people1.setText(informBean.getData().getAffirms() + "");
            noticeId = informBean.getData().getId();

            if (informBean.getData().getUserAffirm() == 1) {
                qr.setChecked(true);
                qr.setText("\u5df2\u786e\u8ba4");
                qr.setTextColor(Color.parseColor("#ffd9a94c"));
                qr.setEnabled(false);
            }


        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }

    /**
     * Asks for the notice of a class number, signed with the stored login token; InfromCall
     * handles the reply. It is called after the group reply and after a confirmation succeeds.
     */
    private void groupinform(String classNumber) {
        map.clear();
        map.put("classNumber", classNumber);
        map.put("userToken", BaseApplication.getUser_2().getString("Token", null));


        try {
            groupInformPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the user's group reply, the first step of the request chain started by initView.
     */
    public class TaskCall implements DataCall<String> {

        private TaskCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("\u73ed\u7ea7\u5217\u8868" + data);
            TaskBean taskBean = new Gson().fromJson(data, TaskBean.class);
            // comma-separated tokens of all group members
            token = "";
            // Each token is added with a comma in front, and the substring step after the loop
            // drops the first comma. Tokens "a" and "b" give ",a,b" and then "a,b"; an empty
            // member list leaves "".
            for (int i = 0; i < taskBean.getData().getList().size(); i++) {
                token = token + "," + taskBean.getData().getList().get(i).getUserToken();
            }
            token = token.isEmpty() ? token : token.substring(1);
            // Group found: rayout is hidden and layout shown, the reverse of what the "400" case
            // in fail does.
            rayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            group.setText(taskBean.getData().getHzClassGroup().getGroupName());
            groupNumber = taskBean.getData().getHzClassGroup().getGroupNumber();
            group_number.setText("\u73ed\u7ea7\u53f7\uff1a" + groupNumber);
            // The notice request for this group goes out before the work list request built below.
            groupinform(String.valueOf(groupNumber));

            // Second request in the chain: the work book list. An empty list returns at once,
            // leaving the spinner's earlier adapter and the stored book id untouched. Otherwise
            // the names fill the spinner, and choosing an entry stores its id and asks for that
            // book's work ranking.
            BasePresenter<IAppRequest> groupWorkListPresenter = new GroupWorkListPresenter(new DataCall<String>() {
                @Override
                public void success(String data, Object... args) {
                    LogUtils.e("\u4f5c\u4e1a\u96c6\u5408\uff1a" + data);
                    GroupWorkListBean bean = new Gson().fromJson(data, GroupWorkListBean.class);
                    List<GroupWorkListBean.DataBean> datas = bean.getData();
                    if (datas.size() == 0) {
                        return;
                    }
                    List<String> spinner_data = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        spinner_data.add(datas.get(i).getName());
                    }
                    ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnerintem, spinner_data);
                    spinner_adapter.setDropDownViewResource(R.layout.checkedtextview);
                    spinner.setAdapter(spinner_adapter);
                    // A Spinner reports its first selection once it is laid out, so the first
                    // book's ranking loads without the user touching it.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // datas is the same list whose names filled the spinner, so position
                            // picks the matching entry.
                            int ab = datas.get(position).getId();
                            GroupFragment.this.id = ab;
                            map.clear();
                            map.put("userToken", token);
                            map.put("bookId", String.valueOf(GroupFragment.this.id));
                            try {
                                groupWorkRanKingPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                @Override
                public void fail(ApiException e, Object... args) {

                }
            });
            // The work list request carries only the login token.
            map.clear();
            map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
            try {
                groupWorkListPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only error code "400" switches to the rayout panel; any other code leaves the screen as
         * it was.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            if (e.getCode().equals("400")) {
                LogUtils.e("\u73ed\u7ea7\u5217\u8868\uff1a");

                rayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Handles work ranking replies. Null or empty data hides the three avatar frames, clears the
     * images and calls setData3. Otherwise up to three entries fill image2, image1 and image3 in
     * that order. The list then goes to setData2 and any running refresh ends.
     */
    public class WrokRanKing implements DataCall<String> {

        private WrokRanKing() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("\u4f5c\u4e1a\u6392\u540d:" + data);
            WorkRanKingBean workRanKingBean = new Gson().fromJson(data, WorkRanKingBean.class);
            List<WorkRanKingBean.DataBean> datas = workRanKingBean.getData();
            // ab is 0 for null or empty data, so none of the size branches below run in that case.
            int ab = datas == null ? 0 : datas.size();

            if (datas == null || datas.size() == 0) {
                layout2.setVisibility(View.INVISIBLE);
                layout1.setVisibility(View.INVISIBLE);
                layout3.setVisibility(View.INVISIBLE);
                image3.setImageURI("");
                image1.setImageURI("");
                image2.setImageURI("");
                adapter.setData3();
            }
            // Example: two entries put the first picture in image2 and the second in image1, show
            // layout1 and layout2, hide layout3 and clear image3. Entries after the third appear
            // only in the adapter.
            if (ab == 1) {
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.INVISIBLE);
                layout3.setVisibility(View.INVISIBLE);
                image2.setImageURI(datas.get(0).getUser().getPicture());
                image3.setImageURI("");
                image1.setImageURI("");
            } else if (ab == 2) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.INVISIBLE);
                image2.setImageURI(datas.get(0).getUser().getPicture());
                image1.setImageURI(datas.get(1).getUser().getPicture());
                image3.setImageURI("");
            } else if (ab >= 3) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
                image2.setImageURI(datas.get(0).getUser().getPicture());
                image1.setImageURI(datas.get(1).getUser().getPicture());
                image3.setImageURI(datas.get(2).getUser().getPicture());
            }
            adapter.setData2(datas);
            if (refreshlayout2 != null) {
                refreshlayout2.finishRefresh();
            }

        }

        /**
         * A failure only ends the refresh as failed; the ranking already on screen stays.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            if (refreshlayout2 != null) {
                refreshlayout2.finishRefresh(false);
            }
        }
    }

    /**
     * Share popup views built by showPopwindow. They are fields so the share reply and the option
     * handlers can show and dismiss the popup.
     */
    private View contentView;
    private PopupWindow popupWindow;

    /**
     * Builds the full-screen share popup but does not show it; onViewClicked shows it after the
     * share URL arrives. The popup takes focus and can be closed by touching outside it.
     */
    private void showPopwindow() {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop, null);

        TextView wechat = contentView.findViewById(R.id.wx);
        TextView wechat_friend_circle = contentView.findViewById(R.id.wxk);
        TextView qq = contentView.findViewById(R.id.qq);
        TextView qq_space = contentView.findViewById(R.id.qqk);
        TextView link = contentView.findViewById(R.id.link);
        Button cancel = contentView.findViewById(R.id.button);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The four options call shareQQ with (0,true), (0,false), (1,true) and (1,false). The link
        // option copies the address, and cancel just dismisses.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, true);
            }
        });
        wechat_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, false);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, true);
            }
        });
        qq_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, false);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(getContext());
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * jr and cj open EstablishActivity with type "1" and "0". button starts sharing, and tuichu
     * asks before leaving the group. The intent is built for every click but started only for jr
     * and cj.
     */
    @OnClick({R.id.jr, R.id.cj, R.id.button, R.id.tuichu})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getActivity(), EstablishActivity.class);
        switch (view.getId()) {
            case R.id.jr:
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.cj:
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.button:
                // The popup is built before the request, so the reply always finds popupWindow
                // set. It appears only after url is stored, because the share and copy handlers
                // build their links from url. On failure a toast shows and the popup stays hidden.
                showPopwindow();
                BasePresenter<IAppRequest> shareUrlPresenter = new ShareUrlPresenter(new DataCall<String>() {
                    @Override
                    public void success(String data, Object... args) {
                        Log.e("ssssssss", data);
                        ShareUrlBean shareUrlBean = new Gson().fromJson(data, ShareUrlBean.class);
                        ShareUrlBean.DataBean dataBean = shareUrlBean.getData();
                        url = dataBean.getUrl();
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void fail(ApiException e, Object... args) {
                        Toast.makeText(getContext(), "获取分享链接失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // This request sends no body, unlike the encrypted requests elsewhere.
                shareUrlPresenter.reqeust();
                break;
            case R.id.tuichu:
                MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
                dialog.setTitle("\u63d0\u793a");
                dialog.setMessage("\u662f\u5426\u9000\u51fa\u73ed\u7fa4");


                // Confirming sends the leave request, with the login token under key "token", and
                // closes the dialog without waiting for the reply. On success initView runs again
                // and reloads the group state.
                dialog.setYesOnclickListener("\u786e\u5b9a\u9000\u51fa", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        BasePresenter<IAppRequest> deleteGroupUserPresenter = new DeleteGroupUserPresenter(new DataCall<String>() {
                            @Override
                            public void success(String data, Object... args) {
                                LogUtils.e("\u9000\u51fa\u73ed\u7fa4" + data);
                                initView();
                            }

                            @Override
                            public void fail(ApiException e, Object... args) {

                            }
                        });
                        map.clear();
                        map.put("token", BaseApplication.getUser_2().getString("Token", null));

                        try {
                            deleteGroupUserPresenter.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();


                    }
                });
                dialog.setNoOnclickListener("\u53d6\u6d88", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_activiity;
    }

    /**
     * Base share address from the share URL reply. It is null until that reply arrives;
     * putTextIntoClip and shareQQ add the install path and user name to it.
     */
    private String url;

    @Override
    public String getPageName() {
        return "\u7fa4\u7ec4";
    }

    /**
     * Every resume reloads the whole screen through initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Builds the same link as shareQQ and puts it on the clipboard as plain text, then confirms
     * with a toast.
     */
    public void putTextIntoClip(Context context) {
        String url1 = this.url + "/share/install.html?userName=" + BaseApplication.getUser_2().getString("Name", null);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("\u5c0f\u4e01\u540c\u5b66", url1));
        Toast.makeText(context, "\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show();
    }


    // share_type 0 shares to WeChat, otherwise to QQ; finds picks chat (true) or moments/Qzone (false)
    public void shareQQ(int share_type, boolean finds) {
        // The popup closes first, whichever channel follows.
        popupWindow.dismiss();
        String share_url, qqshareurl;
        // One link serves both channels and matches the one copied by putTextIntoClip.
        qqshareurl = share_url = this.url + "/share/install.html?userName=" + BaseApplication.getUser_2().getString("Name", null);
        String title = "\u5c0f\u4e01\u540c\u5b66";
        String desr = "\u8bfe\u672c\u70b9\u8bfb\uff0c\u5728\u7ebf\u4f5c\u4e1a\uff0c\u968f\u65f6\u968f\u5730\u8bfb\u3001\u5199\u3001\u7ec3\uff0c\u8ba9\u5b66\u4e60\u66f4\u8f7b\u677e\uff01";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        // A Tencent instance is created on every call but used only in the QQ branch.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        if (share_type == 0) {
            {
                WeChatShareUtil weChatShareUtil = WeChatShareUtil.getInstance(getContext());
                // The instance is also stored in the static field of WeChatShareUtil.
                WeChatShareUtil.weChatShareUtil = weChatShareUtil;
                boolean failed;
                // finds sets the last argument to 0 or 1; if shareUrl returns false, a toast is
                // shown.
                if (finds) failed = !weChatShareUtil.shareUrl(share_url, title, bitmap, desr, 0);
                else
                    failed = !weChatShareUtil.shareUrl(share_url, title, bitmap, desr, 1);
                if (failed)
                    Toast.makeText(getContext(), "\u6ca1\u6709\u68c0\u6d4b\u5230\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
            }
        } else {
            // QQ takes imageUrl as one string, while the Qzone branch puts the same image in a
            // string list under the same key.
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desr);
            params.putString("targetUrl", qqshareurl);
            params.putString("appName", "\u5c0f\u4e01\u540c\u5b66");
            if (finds) {
                params.putString("imageUrl", "https://assets.example/share/title.png");
                mTencent.shareToQQ(getActivity(), params, new GroupFragment.ShareUiListener());
            } else {
                ArrayList<String> urls = new ArrayList<>();
                urls.add("https://assets.example/share/title.png");
                params.putStringArrayList("imageUrl", urls);
                mTencent.shareToQzone(getActivity(), params, new GroupFragment.ShareUiListener());
            }
        }
    }

    /**
     * Every callback is empty, so the result of a QQ or Qzone share is ignored.
     */
    public class ShareUiListener implements IUiListener {

        private ShareUiListener() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError e) {

        }
    }


    /**
     * Set only by pull-to-refresh and never reset. After the first refresh, every later ranking
     * reply also calls finishRefresh on it.
     */
    public RefreshLayout refreshlayout2;


    /**
     * Handles group ranking replies. The refresh ends first, and then the avatars fill as in the
     * work ranking but from getPicture on each entry, with setData instead of setData2. Math.min
     * caps the count at 3, so five entries fill three avatars and the adapter gets all five. A
     * size of 0 matches no case, and null data still reaches setData after setData3. Slots left
     * without an entry are hidden, but their images are not cleared here.
     */
    public class GroupRanKingCall implements DataCall<String> {

        private GroupRanKingCall() {
        }

        @Override
        public void success(String data, Object... args) {
            if (refreshlayout2 != null) {
                refreshlayout2.finishRefresh();
            }
            LogUtils.e("\u79ef\u5206\u6392\u540d\uff1a" + data);
            RanKingBean ranKingBean = new Gson().fromJson(data, RanKingBean.class);
            List<RanKingBean.DataBean> datas = ranKingBean.getData();
            if (datas == null) {
                layout2.setVisibility(View.INVISIBLE);
                layout1.setVisibility(View.INVISIBLE);
                layout3.setVisibility(View.INVISIBLE);
                adapter.setData3();
            }
            adapter.setData(datas);
            int ab = datas == null ? 0 : datas.size();
            switch (Math.min(ab, 3)) {
                case 1:
                    layout2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.INVISIBLE);
                    layout3.setVisibility(View.INVISIBLE);
                    image2.setImageURI(datas.get(0).getPicture());
                    break;
                case 2:
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.INVISIBLE);
                    image2.setImageURI(datas.get(0).getPicture());
                    image1.setImageURI(datas.get(1).getPicture());
                    break;
                case 3:
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                    image2.setImageURI(datas.get(0).getPicture());
                    image1.setImageURI(datas.get(1).getPicture());
                    image3.setImageURI(datas.get(2).getPicture());
                    break;
            }
        }

        /**
         * A failure ends the refresh as failed and leaves the current ranking on screen.
         */
        @Override
        public void fail(ApiException e, Object... args) {
            if (refreshlayout2 != null) {
                refreshlayout2.finishRefresh(false);
            }
        }
    }

}
