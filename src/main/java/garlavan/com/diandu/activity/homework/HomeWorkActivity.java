/*
 * Runs one homework session: it loads a section's questions, shows each in a fragment chosen by
 * its question type, times each answer in hundredths of a second and submits it before moving on.
 * initView sends the encrypted section request, and CallBack parses the reply into list or liss
 * and calls init(0). init swaps the fragment and posts the question as a sticky EventBus event; an
 * IdBean posted back on the bus reaches setData, which scores the answer, stores it in datelist,
 * submits it through presenter2 and then calls init for the next position. Past the last question,
 * control goes to LastActivity, whose result can reopen any index. A sticky Work event opens a
 * popup for sharing a help request or copying its link.
 */
package garlavan.com.diandu.activity.homework;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.homework.fragment.Choice;
import garlavan.com.diandu.activity.homework.fragment.Customization;
import garlavan.com.diandu.activity.homework.fragment.Determines;
import garlavan.com.diandu.activity.homework.fragment.Dictation;
import garlavan.com.diandu.activity.homework.fragment.GapFilling;
import garlavan.com.diandu.activity.homework.fragment.ImageDictation;
import garlavan.com.diandu.activity.homework.fragment.MultipleQuestions;
import garlavan.com.diandu.activity.homework.fragment.NoFrargment;
import garlavan.com.diandu.bean.IdBean;
import garlavan.com.diandu.bean.MessageWrap;
import garlavan.com.diandu.bean.ShareUrlBean;
import garlavan.com.diandu.bean.TiBean;
import garlavan.com.diandu.bean.TionWorkBeans;
import garlavan.com.diandu.bean.TionWrokBean;
import garlavan.com.diandu.bean.Work;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.presenter.SectionWrokPresenter;
import garlavan.com.diandu.presenter.ShareUrlPresenter;
import garlavan.com.diandu.presenter.WrokSubmitPresenter;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.wxapi.WeChatShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkActivity extends BaseActivity {

    @BindView(R.id.fragment)
    public FrameLayout fragment;

    /**
     * Deadline taken from the intent; it is only handed on to the Customization fragment in its
     * arguments.
     */
    private String endTime = "";

    /**
     * Question currently on screen in mode 3; init sets it and setData reads it when submitting,
     * so setData depends on init having shown a question first.
     */
    private TionWrokBean.DataBean.ListBeanX dataBean;

    /**
     * Request parameters shared by the section load and every answer submission; setData clears
     * the map before filling in the submit fields, so keys from the load never reach a submission.
     */
    public Map<String, Object> map = new HashMap<>();

    private SectionWrokPresenter presenter;

    private WrokSubmitPresenter presenter2;

    private TionWrokBean tionWrokBean;

    private TionWorkBeans tionWrokBeans;

    private List<TionWrokBean.DataBean.ListBeanX> list;

    private List<TionWorkBeans.DataBean.ListBean> liss;

    /**
     * WorkCallBack sets this back to true after every submission reply, whether it succeeds or
     * fails.
     */
    public static boolean isRequest = true;

    private String id, type, name, title;

    /**
     * One TiBean per question in mode 3: CallBack fills placeholders with ids 0 to n-1, and
     * setData overwrites each answered question's entry with its type and answer.
     */
    private List<TiBean> datelist = new ArrayList<>();  //作业数据

    public int i = 0;

    private Timer timer = null;

    private TimerTask task = null;

    private Handler handler = null;

    /**
     * Last message sent by the timer task; when init stops the timer it uses this message's what
     * code to drop pending ticks.
     */
    private Message msg = null;

    // 定一个毫秒单位Timer
    private long mlTimerUnit = 10;
    // 存放小时和分秒用
    private long mlCount = 0;

    /**
     * Derived from mlCount by the handler: totalSec is whole seconds, yushu the leftover
     * hundredths, and min and sec split totalSec into minutes and seconds.
     */
    private int yushu = 0, min = 0, sec = 0, totalSec = 0;

    /**
     * Whether the last scored answer counts as attempted; setData stores it on the question with
     * setIsdo.
     */
    private boolean answered = false;

    private FragmentManager manager;

    /**
     * Mode from the intent, -1 if absent. With 3, questions arrive as TionWrokBean; with 4, type 8
     * items in a TionWorkBeans list get the Customization screen.
     */
    private int types;

    /**
     * -1 when the intent has no value; it is sent with each submission and passed to
     * Customization.
     */
    private int labelId;

    private PopupWindow popupWindow;

    /**
     * Share base address returned by ShareUrlPresenter; every share link and copied link is built
     * from it.
     */
    private String url;

    private View contentView;

    /**
     * Glide requires disk cache clearing to run off the main thread, so onDestroy calls this from
     * a new thread.
     */
    private void clearGlideDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * Builds the full-screen share sheet for one work item without showing it; SeekHelp shows it
     * once the share URL arrives. wx and wxk call shareQQ with typeId 0, and qq and qqk with
     * typeId 1; the second flag is true for wx and qq and false for wxk and qqk.
     */
    private void showPopwindow(Work work) {
        contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop, null);
        TextView wx = contentView.findViewById(R.id.wx);
        TextView wxk = contentView.findViewById(R.id.wxk);
        TextView qq = contentView.findViewById(R.id.qq);
        TextView qqk = contentView.findViewById(R.id.qqk);
        TextView link = contentView.findViewById(R.id.link);
        Button button = contentView.findViewById(R.id.button);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, true, work);
            }
        });
        wxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(0, false, work);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, true, work);
            }
        });
        qqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(1, false, work);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(HomeWorkActivity.this, work);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Static handles set in initView; the static WorkCallBack reaches the activity through getThis
     * to show its toasts.
     */
    public static HomeWorkActivity getThis;

    public static Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_work;
    }

    @Override
    public void initView() {
        context = this;
        getThis = this;
        // Registering a sticky subscriber makes EventBus deliver any pending sticky Work or IdBean
        // event at once.
        EventBus.getDefault().register(this);
        EventBus.getDefault().postSticky(new MessageWrap("用户进入作业"));
        presenter2 = new WrokSubmitPresenter(new WorkCallBack());
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        endTime = getIntent().getStringExtra("endTime");
        types = getIntent().getIntExtra("types", -1);
        labelId = getIntent().getIntExtra("labelId", -1);
        BaseApplication.getShare().edit().putString("NAMEWORK", getIntent().getStringExtra("name")).commit();
        presenter = new SectionWrokPresenter(new CallBack());
        map.put("section", id);
        map.put("type", type);
        // The user token travels under the key name.
        map.put("name", BaseApplication.getUser_2().getString("Token", null));
        // The map is turned into JSON and AES-encrypted before it is sent; if encryption throws,
        // the error is only printed, so no questions load and no failure toast appears.
        try {
            presenter.reqeust(
                    AesUtils.Encrypt(
                            JsonUtil.parseMapToJson(map)
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler belongs to the thread that creates it, the UI thread here, so ticks sent
        // from the Timer's background thread are counted there. Each what==1 tick adds one to
        // mlCount, and the timer fires every 10 ms, so mlCount counts hundredths of a second.
        // Example: mlCount 6543 gives totalSec 65, yushu 43, min 1 and sec 5.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    mlCount += 1;
                    totalSec = 0;
                    totalSec = (int) (mlCount / 100);
                    yushu = (int) (mlCount % 100);
                    min = totalSec / 60;
                    sec = totalSec % 60;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Parses the section reply according to the mode. Mode 3 fills list and adds one placeholder
     * per question to datelist; other modes fill liss. Either way the first question is shown only
     * if the list is non-empty; otherwise the screen stays blank.
     */
    public class CallBack implements DataCall<String> {

        private CallBack() {
        }

        @Override
        public void success(String o, Object... args) {
            LogUtils.loge("作业：" + types, o);
            if (types == 3) {
                tionWrokBean = new Gson().fromJson(o, TionWrokBean.class);
                list = tionWrokBean.getData().getList();
                for (int i = 0; i < list.size(); i++) {
                    TiBean tiBean = new TiBean();
                    tiBean.setId(i);
                    datelist.add(tiBean);
                }
                tionWrokBean.getData();
                if (tionWrokBean.getData().getList().size() > 0) {
                    init(0);
                }
            } else {
                tionWrokBeans = new Gson().fromJson(o, TionWorkBeans.class);
                liss = tionWrokBeans.getData().getList();
                if (tionWrokBeans.getData().getList().size() > 0) {
                    init(0);
                }
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {
            // On failure only a toast appears and no question is shown.
            Toast.makeText(HomeWorkActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {

    }

    /**
     * The sticky event is removed first so it is not delivered again on a later registration. The
     * popup is built at once but shown only after the share URL request succeeds, so url is set
     * before any share or copy button can be pressed; on failure a toast appears and no popup
     * opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void SeekHelp(Work work) {
        EventBus.getDefault().removeStickyEvent(work);
        showPopwindow(work);
        new ShareUrlPresenter(new DataCall<String>() {
            @Override
            public void success(String s, Object... args) {
                Log.e("ssssssss", s);
                ShareUrlBean shareUrlBean = new Gson().fromJson(s, ShareUrlBean.class);
                ShareUrlBean.DataBean data = shareUrlBean.getData();
                url = data.getUrl();
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void fail(ApiException e, Object... args) {
                Toast.makeText(HomeWorkActivity.this, "获取分享链接失败", Toast.LENGTH_SHORT).show();
            }
        }).reqeust();
    }



    /**
     * Receives the answer to the question on screen, scores whether it was attempted, records it,
     * submits it and then moves on. getI() is used as a one-based position: the answer goes into
     * datelist at getI()-1, and init(getI()) shows the next question. An IdBean with null data
     * submits nothing but still advances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setData(IdBean integers) {
        EventBus.getDefault().removeStickyEvent(integers);
        // Starts the answer timer if none is running; the init call at the end stops it and
        // restarts it for the next question.
        if (timer == null) {
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (msg == null)
                            msg = new Message();
                        else
                            msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
            }
            timer = new Timer(true);
            timer.schedule(task, mlTimerUnit, mlTimerUnit);
        }
        if (integers.getData() != null) {
            map.clear();
            map.put("userToken", BaseApplication.getUser_2().getString("Token", null));
            map.put("workId", String.valueOf(dataBean.getId()));
            // Time spent on this question in hundredths of a second, read before init resets
            // mlCount.
            map.put("answertime", mlCount + "");
            // parameter is 0 only in mode 3 when the type extra is not "3"; in every other case it
            // is 3.
            if (types == 3) {
                if (type.equals("3")) {
                    map.put("parameter", "3");
                } else {
                    map.put("parameter", "0");
                }
            } else {
                map.put("parameter", "3");
            }
            map.put("coverId", id);
            map.put("labelId", String.valueOf(labelId));
            // Type 7 answers are an array with one part per sub-question. A part counts as
            // attempted unless it is empty, contains "**", or is left empty once every "*" and
            // every "null" is removed; answered ends true if any part is attempted. Example
            // {"a*b","**","nullnull"}: true, false, false, so answered is true. An empty array
            // leaves answered as it was.
            if ("7".equals(integers.getType())) {
                String[] strings = integers.getString();
                if (strings.length > 0) {
                    boolean any = false;
                    for (int i = 0; i < strings.length; i++) {
                        final String rep;
                        if (strings[i].equals("")) {
                            answered = false;
                        } else if (strings[i].indexOf("**") != -1) {
                            answered = false;
                        } else {
                            rep = strings[i].replace("*", "");
                            if (rep.length() > 0) {
                                if (rep.replace("null", "").length() > 0) {
                                    answered = true;
                                } else {
                                    answered = false;
                                }
                            } else {
                                answered = false;
                            }
                        }
                        // Each sub-question keeps its text with "null" removed, which requires the
                        // array to be no longer than getSubordinationList().
                        dataBean.getSubordinationList()
                                .get(i).setString(strings[i].replace("null", ""));
                        any |= answered;
                    }
                    answered = any;
                }
                map.put("answers", strings);
                // The stored copy loses "null"; the request keeps it, so blank positions hold.
                String[] stored = strings.clone();
                for (int i = 0; i < stored.length; i++) {
                    if (stored[i].indexOf("null") != -1) {
                        stored[i] = stored[i].replace("null", "");
                    }
                }
                TiBean tiBean = new TiBean();
                tiBean.setType(0);
                tiBean.setStrings(stored);
                datelist.set(integers.getI() - 1, tiBean);  //储存每道题答案
            } else {
                // Spaces are stripped before scoring. The answer counts as attempted if it is
                // non-empty, contains no "**" and still has text after every "*" is removed: "A*"
                // is attempted, while "**" and "*" are not.
                String rep, s = integers.getData().replace(" ", "");
                if (s.length() > 0) {
                    if (s.indexOf("**") != -1) {
                        answered = false;
                    } else {
                        rep = s.replace("*", "");
                        if (rep.length() > 0) {
                            answered = true;
                        } else {
                            answered = false;
                        }
                    }
                } else {
                    answered = false;
                }
                // The stored and displayed copy drops every "null".
                String s1 = s.replace("null", "");
                TiBean tiBean = new TiBean();
                tiBean.setType(1);   // 1普通题
                tiBean.setDaan(s1);
                datelist.set(integers.getI() - 1, tiBean);  //储存每道题答案
                dataBean.setString(s1);
                // Type 2 is scored again on the null-free text s1 but submitted as s, with "null"
                // kept. Example s "null*null": the first pass leaves "nullnull", so it counts as
                // attempted; s1 is "*", which is empty once "*" is removed, so the final result is
                // not attempted.
                if ("2".equals(integers.getType())) {
                    if (s1.length() > 0) {
                        if (s.indexOf("**") != -1) {
                            answered = false;
                        } else {
                            rep = s1.replace("*", "");
                            if (rep.length() > 0) {
                                answered = true;
                            } else {
                                answered = false;
                            }
                        }
                    } else {
                        answered = false;
                    }
                    map.put("answer", s);
                } else {
                    map.put("answer", s1);
                }
            }
            // A submission error here is only printed; WorkCallBack reports the server's reply.
            try {
                presenter2.reqeust(
                        AesUtils.Encrypt(
                                JsonUtil.parseMapToJson(map)
                        )
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is stored after the request is sent, on the same question object whose text
            // was updated above.
            dataBean.setIsdo(answered);
        }
        init(integers.getI());   //下一题
    }

    /**
     * Shows the question at indext. In mode 3 it first stops the timer and resets mlCount so each
     * question is timed from zero. A negative index shows a toast and returns with nothing shown
     * and no timer running; an index past the end opens LastActivity for result 1001 with the
     * whole list as JSON. Otherwise the question receives its position and the list size, is
     * posted sticky for the fragment to pick up, and a screen is chosen by question type; type 6
     * and unlisted types leave the screen unchanged. The timer then restarts.
     */
    public void init(int indext) {
        if (types == 3) {
            if (timer != null) {
                task.cancel();
                task = null;
                timer.cancel();
                timer.purge();
                timer = null;
                // Drops ticks that are already queued so they are not counted after mlCount is
                // reset.
                handler.removeMessages(msg.what);
            }
            mlCount = 0;
            if (list.size() > indext) {
                if (indext < 0) {
                    Toast.makeText(HomeWorkActivity.this, "第一页", Toast.LENGTH_SHORT).show();
                    return;
                }
                dataBean = list.get(indext);
                dataBean.setGrade(indext);
                dataBean.setTypes(list.size());
                // Question type to setShow code: 3 maps to 4 (ImageDictation), 1 to 1 (Choice), 2
                // to 2 (GapFilling), 4 to 3 (Dictation), 5 to 5 (Determines), 7 to 7
                // (MultipleQuestions) and 0 to 0 (NoFrargment).
                if (dataBean.getType() == 3) {
                    EventBus.getDefault().postSticky(dataBean);
                    setShow(4, dataBean);
                } else {
                    if (dataBean.getType() == 1) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(1, dataBean);
                    } else if (dataBean.getType() == 2) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(2, dataBean);
                    } else if (dataBean.getType() == 4) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(3, dataBean);
                    }

                    else if (dataBean.getType() == 5) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(5, dataBean);
                    } else if (dataBean.getType() == 6) {
                    } else if (dataBean.getType() == 7) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(7, dataBean);
                    }  else if (dataBean.getType() == 0) {
                        EventBus.getDefault().postSticky(dataBean);
                        setShow(0, dataBean);
                    }
                }
                if (timer == null) {    //启动计时器计算用时
                    if (task == null) {
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                if (msg == null)
                                    msg = new Message();
                                else
                                    msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        };
                    }
                    timer = new Timer(true);
                    timer.schedule(task, mlTimerUnit, mlTimerUnit);
                }
            } else {
                // dataBean is still the question shown last, and its id is sent as bid.
                Intent intent = new Intent(HomeWorkActivity.this, LastActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("size", list.size());
                intent.putExtra("name", name);
                intent.putExtra("title", title);
                intent.putExtra("list", new Gson().toJson(list));
                intent.putExtra("bid", dataBean.getId());
                intent.putExtra("id", id);
                startActivityForResult(intent, 1001);
            }
        } else {
            // In other modes, only mode 4 with a type 8 item is handled; the sticky event then
            // carries the liss item and the Customization screen opens.
            if (types == 4) {
                if (liss.get(indext).getType() == 8) {
                    EventBus.getDefault().postSticky(liss.get(indext));
                    setShow(8, dataBean);
                }
            }
        }
    }

    @Override
    public void destoryData() {
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("id", -1);
            init(id);
        }
    }

    /**
     * Replaces the content of the fragment container with a new screen for code id; the question
     * reaches the screen through the sticky event posted just before. Only code 8 passes
     * arguments, in a Bundle.
     */
    public void setShow(int id, TionWrokBean.DataBean.ListBeanX list) {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (id) {
            case 0:
                transaction.replace(R.id.fragment, new NoFrargment());
                transaction.commit();
                break;
            case 1:
                transaction.replace(R.id.fragment, new Choice());
                transaction.commit();
                break;
            case 2:
                transaction.replace(R.id.fragment, new GapFilling());
                transaction.commit();
                break;

            case 3:
                transaction.replace(R.id.fragment, new Dictation());
                transaction.commit();
                break;

            case 4:
                transaction.replace(R.id.fragment, new ImageDictation());
                transaction.commit();
                break;

            case 5:
                transaction.replace(R.id.fragment, new Determines());
                transaction.commit();
                break;

            case 6:
                break;

            case 7:
                transaction.replace(R.id.fragment, new MultipleQuestions());
                transaction.commit();
                break;
            case 8:
                Fragment fragment = new Customization();
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id);
                bundle.putInt("labelId", labelId);
                bundle.putString("endTime", endTime);
                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment, fragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Static, so it reaches the activity through getThis to show toasts; both outcomes set
     * isRequest back to true.
     */
    public static class WorkCallBack implements DataCall<String> {

        private WorkCallBack() {
        }

        @Override
        public void success(String o, Object... args) {
            LogUtils.e("作业提交结果:" + o);
            ToastUtils.showToast(HomeWorkActivity.getThis, "提交成功");
            isRequest = true;
        }

        @Override
        public void fail(ApiException e, Object... args) {
            LogUtils.e("作业提交结果:" + e.getCode());
            isRequest = true;
            ToastUtils.showToast(HomeWorkActivity.getThis, "提交失败");
        }
    }

    // 分享
    public void shareQQ(final int typeId, boolean f, Work work) {
        // The popup closes first. typeId 0 shares to WeChat, with f choosing scene 0 or 1; typeId
        // 1 shares to QQ when f is true and to Qzone otherwise, and Qzone takes its image as a
        // list.
        popupWindow.dismiss();
        // Records the shared work in the book preferences under the key id plus token, with the id
        // as the value.
        BaseApplication.getBook().edit().putString(work.getId() + work.getToken(), work.getId()).commit();
        // The target link and the description are the same address: url followed by the work id as
        // a query.
        String shareUrl = url + "/share/subject.html?id=" + work.getId();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        String shareDescription = url + "/share/subject.html?id=" + work.getId();
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (typeId == 0) {
            WeChatShareUtil.weChatShareUtil = WeChatShareUtil.getInstance(HomeWorkActivity.this);
            if (f) {
                // A false return from shareUrl is treated as WeChat not being installed and
                // reported in a toast.
                if (!WeChatShareUtil.weChatShareUtil.shareUrl(shareUrl, "学习伙伴作业求助", bmp
                        , "这道题我不会做！太难啦！求帮忙，求解答！", 0)) {
                    Toast.makeText(HomeWorkActivity.this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!WeChatShareUtil.weChatShareUtil.shareUrl(shareUrl, "学习伙伴作业求助", bmp
                        , "这道题我不会做！太难啦！求帮忙，求解答！", 1)) {
                    Toast.makeText(HomeWorkActivity.this, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "学习伙伴作业求助");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "这道题我不会做！太难啦！求帮忙，求解答！");
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareDescription);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "学习伙伴作业求助");
            if (f) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://static.example/app/title.png");
                tencent.shareToQQ(HomeWorkActivity.this, params, new ShareUiListener());
            } else {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add("https://static.example/app/title.png");
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                tencent.shareToQzone(HomeWorkActivity.this, params, new ShareUiListener());//qq空间分享
            }
        }
    }

    /**
     * Passed to every QQ and Qzone share; completion, error and cancel results are ignored.
     */
    public class ShareUiListener implements IUiListener {

        private ShareUiListener() {
        }

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 把作业分享链接复制到剪贴板，传入的参数是上下文和作业
     */
    public void putTextIntoClip(Context context, Work work) {
        //获取剪贴板管理器：
        String copyStr;
        // Both user types get the same address: url followed by the work id.
        if (BaseApplication.getUser_2().getInt("type", 0) == 1) {
            copyStr = url + "/share/subject.html?id=" + work.getId();
        } else {
            copyStr = url + "/share/subject.html?id=" + work.getId();
        }
        // Setting the primary clip replaces whatever is on the system clipboard.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("学习伙伴", copyStr);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new Thread(() -> clearGlideDiskCache()).start();
        Glide.get(this).clearMemory();
        BaseApplication.getWORKLine().edit().clear().commit();
    }
}
