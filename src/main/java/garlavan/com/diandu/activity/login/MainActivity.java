/*
 * Shows a start screen that decides where the user goes next. On later launches, marked by the
 * 'first' flag in the firstComeOn preferences, it shows a static image and runs a Handler
 * countdown of one message per second. When the countdown ends it opens ShowActivity if a Token is
 * stored, or Login2Activity if not. On the first launch it shows an agreement dialog instead:
 * agreeing sets the flag, refreshes three stored image URLs in the book table when online, and
 * fills a three-page ViewPager whose last page leads to the same two screens. The back key needs
 * two presses within two seconds to close the screen, and closing also stops the countdown.
 */
package garlavan.com.diandu.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.AgreementDialog;
import garlavan.com.diandu.activity.AugActivity;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.util.NetWorkUtils;
import garlavan.com.diandu.dao.BookDao;
import garlavan.com.diandu.greenDao.db.BookDaoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MainActivity extends BaseActivity {

    @BindView(R.id.imagess)
    public ImageView imagess;
    @BindView(R.id.text_time2)
    public TextView textTime;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tiaoguo)
    public TextView tiaoguo;
    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView simpleDraweeView;
    /**
     * Countdown in seconds. The handler decrements before testing, so 3 becomes 2, 1 and then 0,
     * and navigation happens on the third message, about three seconds after initView schedules
     * the first.
     */
    private int time = 3;
    private String advertisingUrl = "";
    private String advertisingPicture;
    public int i = 0;
    private List<BookDao> data;
    private QueryBuilder<BookDao> where;
    /**
     * Double-press exit. Because clickTime starts at 0, the first press only records the time. A
     * second press within 2000 ms, for example 1500 ms later, removes pending countdown messages
     * so no next screen opens after finishing.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            clickTime = System.currentTimeMillis();
        } else {
            handler.removeMessages(0);
            finish();
        }
    }

    /**
     * Time of the last back press that did not close the activity.
     */
    private long clickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void initView() {
        // 'first' stays false until the user agrees in the dialog below, so a missing value
        // selects the first-launch path.
        SharedPreferences user_1 = getSharedPreferences("firstComeOn", Context.MODE_PRIVATE);
        List<String> asList = new ArrayList<String>();
        List<Integer> intList = new ArrayList<Integer>();
        BookDaoDao bookDao = BaseApplication.getBookDao();

        // Returning user: analytics is configured and the image is shown, then the countdown
        // starts after a one-second delay.
        if(user_1.getBoolean("first",false)){

                MobclickAgent.setScenarioType(MainActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
                MobclickAgent.setDebugMode(false);
                MobclickAgent.setCatchUncaughtExceptions(true);
                user_1.edit().putBoolean("second", true).commit();
                imagess.setVisibility(View.VISIBLE);
                simpleDraweeView.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(0, 1000);
                if(NetWorkUtils.isNetworkConnected(this)){
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

        }else{



            // First launch: nothing navigates until the dialog reports a choice, and disagreeing
            // closes the activity.
            AgreementDialog protoDialog = new AgreementDialog();
            protoDialog.onAgreementDialogCallback(new AgreementDialog.ProtoCallback() {
                @Override
                public void Agreement() {

                    // Both agreement links open AugActivity and differ only in the 'name' extra.
                    Intent intent = new Intent(MainActivity.this, AugActivity.class);
                    intent.putExtra("name", "test");
                    startActivity(intent);
                }

                @Override
                public void Agreement1() {

                    Intent intent = new Intent(MainActivity.this, AugActivity.class);
                    intent.putExtra("name", "yszc");
                    startActivity(intent);
                }

                @Override
                public void onAgree() {
                    // 初始化应用
                    new BaseApplication().initapplication();
                    // Saving 'first' here makes the next launch take the countdown path.
                    user_1.edit().putBoolean("first", true).commit();
                    Integer type=0;


                    user_1.edit().putBoolean("second", false).commit();
                    imagess.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    MobclickAgent.setScenarioType(MainActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
                    MobclickAgent.setDebugMode(false);
                    MobclickAgent.setCatchUncaughtExceptions(true);






                                if (NetWorkUtils.isNetworkConnected(MainActivity.this)) {

                                    // Deleting every type-0 row before inserting keeps repeated
                                    // first runs from stacking copies. When offline, the old rows
                                    // are left as they are.
                                    bookDao.queryBuilder().where(BookDaoDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();


                                  asList.add("https://cdn.example/app/%E5%90%AF%E5%8A%A8%E9%A1%B51.png");
                                    asList.add("https://cdn.example/app/%E5%90%AF%E5%8A%A8%E9%A1%B52.png");
                                    asList.add("https://cdn.example/app/%E5%90%AF%E5%8A%A8%E9%A1%B53.png");
                                  for (int i = 0; i < asList.size(); i++) {
                                        BookDao bookDao_1 = new BookDao(0, asList.get(i));
                                        bookDao.insertOrReplace(bookDao_1);
                                    }


                                }





                    // Page images come from these drawables rather than the stored URLs. The list
                    // is indexed by page position, so it must have at least as many entries as
                    // there are pages.
                    intList.add(R.drawable.qdy1);
                    intList.add(R.drawable.qdy2);
                    intList.add(R.drawable.qdy3);
                    where = bookDao.queryBuilder().where(BookDaoDao.Properties.Type.eq(type));
                    data = where.list();
                    // Three separate inflations give each page its own view tree, and the adapter
                    // hands out these same instances.
                    List<View> pages = new ArrayList<>();
                    pages.add(LayoutInflater.from(MainActivity.this).inflate(R.layout.page_layout, null, false));
                    pages.add(LayoutInflater.from(MainActivity.this).inflate(R.layout.page_layout, null, false));
                    pages.add(LayoutInflater.from(MainActivity.this).inflate(R.layout.page_layout, null, false));

                    PagerAdapter pagerAdapter = new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return pages.size();
                        }

                        @Override
                        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                            // Each page object is the view itself, so an identity comparison
                            // matches them.
                            return view == o;
                        }

                        @Override
                        public void destroyItem(View container, int position, Object object) {
                            ((ViewPager) container).removeView(pages.get(position));
                        }

                        @Override
                        @NonNull
                        public Object instantiateItem(@NonNull View container, int position) {
                            ((ViewPager) container).addView(pages.get(position));
                            // The page layout's simpleDraweeView id is read as an ImageView here;
                            // this local variable hides the activity field of the same name.
                            ImageView simpleDraweeView = pages.get(position).findViewById(R.id.simpleDraweeView);
                            Glide.with(MainActivity.this).load(intList.get(position)).into(simpleDraweeView);

                            // Only the last of the three pages reacts to a tap, and it applies the
                            // same token check as the countdown.
                            if (position == 2) {
                                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A non-null Token in getUser_2's preferences leads to
                                        // ShowActivity; a null Token leads to Login2Activity.
                                        // Either way this screen finishes.
                                        if (BaseApplication.getUser_2().getString("Token",null)!=null) {
                                            startActivity(new Intent(MainActivity.this, ShowActivity.class));
                                            handler.removeMessages(0);
                                            finish();
                                        }else{
                                            startActivity(new Intent(MainActivity.this, Login2Activity.class));
                                            finish();
                                        }
                                    }
                                });
                            }
                            return pages.get(position);
                        }
                    };
                    viewPager.setAdapter(pagerAdapter);
                    // The dialog is dismissed only after the pager has its adapter, so it stays up
                    // during setup.
                    protoDialog.dismiss();
                }

                @Override
                public void onDisagree() {
                    MainActivity.this.finish();
                }
            });
            protoDialog.show(getSupportFragmentManager(), "protoDialog");

        }
    }

    /**
     * Each message 0 is one tick that either navigates or schedules the next tick, so at most one
     * tick is pending at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            // Uses <= rather than == so that skipping, which sets time to 0, still ends on the
            // next tick, where time becomes -1.
            if (time <= 0) {
                if (BaseApplication.getUser_2().getString("Token",null)!=null) {
                    startActivity(new Intent(MainActivity.this, ShowActivity.class));
                    handler.removeMessages(0);
                    finish();
                }else{
                    startActivity(new Intent(MainActivity.this, Login2Activity.class));
                    finish();
                }
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Skip only zeroes the counter, so navigation waits for the next pending tick, up to a second
     * away. On the first-launch path no tick is scheduled, so nothing follows.
     */
    @OnClick(R.id.tiaoguo)
    public void onViewClicked() {
        time = 0;
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setScenarioType(MainActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        // Capture of uncaught exceptions is off here; both initView paths turn it on.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Binds the @BindView fields and the skip click through MainActivity_ViewBinding; the
        // views are usable only after this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and routed through the double-press exit, so super never
            // receives it.
            case KeyEvent.KEYCODE_BACK:
                this.onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
