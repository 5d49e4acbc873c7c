/*
 * Plays the chapters of one book as audio through a bound MusicService and shows their progress.
 * onCreate parses the chapter list from the "data" JSON extra and restores the saved position and
 * chapter index from the book.xml preferences, keyed by that same JSON text. It then starts and
 * binds the service; playback begins only in onServiceConnected, once mi is set. The next and
 * previous buttons, the popup list and track completion all set i, then either play the local file
 * named after the chapter's voice URL or, past index 3, go through TypeUtils. Progress messages
 * reach the static handler, which drives the seek bar and time labels, and leaving or saving state
 * writes position and index back to the preferences.
 */
package com.galmera.musicplayer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.util.List;

public class MusicActivity extends AppCompatActivity {
    private SimpleDraweeView simpleDraweeView;
    private CheckBox start, lift;
    private static CheckBox right;
    private static int duration;
    public MyServiceConn conn;
    /**
     * Index into list of the chapter now loaded; every play path reads list.get(i), and it is
     * restored from and saved to the preferences under "1" plus data.
     */
    public int i;
    public MusicInterface mi;
    public Intent intent;
    /**
     * Saved position in ms, read once in onCreate and applied by seekTo after the first play; exit
     * falls back to it while mi is still null.
     */
    private int progress;
    /**
     * Lets a run of completion messages advance only one chapter: cleared by the first, set again
     * by the next message that is not a completion.
     */
    private static boolean isPlay = true;

    /*
     * 声明控件
     */
    private static SeekBar sb;
    private static TextView tv_progress, tv_total;
    public TextView name;
    /**
     * Chapters parsed from data; i, the popup rows and the section names all index into it.
     */
    private List<BookCatalogBean.DataBean> list;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    private String id_2;
    //数据(章节)
    private String data;
    /**
     * Compared with "0" in TypeUtils to decide whether chapters past index 3 are locked.
     */
    private String type;
    private String url;
    public TextView name2;
    private ImageView back;
    private String book_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bf));
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*
         * 实例化控件
         */
        tv_progress = findViewById(R.id.tv_progress);
        tv_total = findViewById(R.id.tv_total);
        start = findViewById(R.id.start);
        lift = findViewById(R.id.lift);
        right = findViewById(R.id.right);
        simpleDraweeView = findViewById(R.id.simpleDraweeView);
        name = findViewById(R.id.name);
        name2 = findViewById(R.id.name2);
        back = findViewById(R.id.back);
        id_2 = getIntent().getStringExtra("id");
        data = getIntent().getStringExtra("data");
        url = getIntent().getStringExtra("url");
        book_name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        Gson gson = new Gson();
        // The same text is also the preferences key below, so the same catalog string restores the
        // same position and chapter.
        BookCatalogBean bookCatalogBean = gson.fromJson(data, BookCatalogBean.class);
        list = bookCatalogBean.getData();
        sharedPreferences = getSharedPreferences("book.xml", MODE_PRIVATE);
        edit = sharedPreferences.edit();
        // Both defaults are 0, so a first visit starts the first chapter from its beginning.
        progress = sharedPreferences.getInt(data, 0);
        i = sharedPreferences.getInt("1" + data, 0);
        simpleDraweeView.setImageURI(url);
        name.setText(book_name);
        Animation animation = AnimationUtils.loadAnimation(MusicActivity.this, R.anim.img_animation);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        simpleDraweeView.startAnimation(animation);
        //启动服务
        intent = new Intent(this, MusicService.class);
        // Started as well as bound, so the service runs until exit stops it, not only while bound.
        startService(intent);
        //绑定服务
        conn = new MyServiceConn();
        // Nothing plays until onServiceConnected runs, and mi stays null before that.
        bindService(intent, conn, BIND_AUTO_CREATE);
        sb = findViewById(R.id.sb);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当touch事件触发后获取当前的进度条的长度
                int progress = seekBar.getProgress();
                //设置到音频的当前长度
                mi.seekTo(progress);

            }
        });

        start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fired by setChecked from init and TypeUtils, not only by taps, but only
                // when the checked state actually changes.
                if (isChecked) {

                    mi.continuePlay();
                } else {
                    //暂停播放
                    mi.pausePlay();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 10 chapters and i = 9, nothing changes and only a toast shows. The current
                // track is paused before the next one is chosen, so it stays silent if TypeUtils
                // shows its dialog.
                if (i < list.size() - 1) {
                    i++;
                    mi.pausePlay();
                    // Indices 0 to 3 always play directly; from index 4 on, TypeUtils decides.
                    if (i > 3) {
                        TypeUtils();
                    } else {
                        //播放当前选中的音乐
                        mi.play(init(list.get(i).getVoiceUrl()));
                    }
                } else {
                    Toast.makeText(MusicActivity.this, "已经播放完了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the next button; at i = 0 only a toast shows.
                if (i > 0) {
                    i--;
                    // 停止上一次所播放的音乐，重新播放当前选中的音乐
                    mi.pausePlay();
                    if (i > 3) {
                        TypeUtils();
                    } else {
                        //播放当前选中的音乐
                        mi.play(init(list.get(i).getVoiceUrl()));
                    }
                } else {
                    Toast.makeText(MusicActivity.this, "前面没有了哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 类型
     */
    public void TypeUtils() {
        // With type "0" the new chapter is not played: start is unchecked, which pauses through
        // its listener, and i keeps the new index even if the dialog is cancelled. Any other type
        // plays it.
        if (type.equals("0")) {
            start.setChecked(false);
            MyDialog myDialog = new MyDialog(MusicActivity.this, R.style.MyDialog);
            myDialog.setTitle("提示");
            myDialog.setMessage("体验结束！");
            myDialog.setYesOnclickListener("去购买", () -> {
                try {
                    // The target screen is looked up by class name at run time; if it is not
                    // found, the trace is printed and the dialog still closes and this screen
                    // finishes.
                    Intent canshu = new Intent(MusicActivity.this, Class.forName("garlavan.com.diandu.activity.home.BookDetailsActivity"));
                    canshu.putExtra("id", id_2);
                    startActivity(canshu);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                myDialog.dismiss();
                finish();
            });
            myDialog.setNoOnclickListener("取消", () -> {
                // Cancel only closes the dialog; playback stays paused.
                myDialog.dismiss();
            });
            myDialog.show();
        } else {
            mi.play(init(list.get(i).getVoiceUrl()));
        }
    }

    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must implement MusicInterface, or the cast throws.
            mi = (MusicInterface) iBinder;
            // Starts the restored chapter, then jumps to the saved position, so the seek applies
            // to the track just loaded.
            mi.play(init(list.get(i).getVoiceUrl()));
            mi.seekTo(progress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Static, so it reaches the views through the static fields set in the most recent onCreate;
     * onDestroy clears them when they are its own.
     * Expects a Bundle with duration, currentPosition (both ms) and completion.
     */
    public static Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // A message that comes after the last screen is gone finds no views.
            if (sb == null) {
                return;
            }
            //得到消息中的数据
            Bundle bd = msg.getData();
            //获取最大播放时间
            duration = bd.getInt("duration");
            //获取当前播放时间
            int currentPosition = bd.getInt("currentPosition");
            //音频播放完成
            if (bd.getBoolean("completion")) {
                // Completion clicks the next button in code, so the end of the last chapter only
                // shows that button's toast.
                if (isPlay) {
                    isPlay = false;
                    right.performClick();
                }
            } else {
                isPlay = true;
            }
            // 将最大值设置为音频的总长度
            sb.setMax(duration);
            //根据当前的播放进度设置SeekBar的进度
            sb.setProgress(currentPosition);
            //总时间
            int minutes = duration / 1000 / 60;
            int seconds = duration / 1000 % 60;
            String minutess, secondss;

            if (minutes < 10) {
                minutess = "0" + minutes;
            } else {
                minutess = "" + minutes;
            }

            if (seconds < 10) {
                secondss = "0" + seconds;
            } else {
                secondss = "" + seconds;
            }

            tv_total.setText(minutess + ":" + secondss);
            //进度
            int t = currentPosition / 1000;
            int fen = t / 60;
            int miao = t % 60;
            String m;
            String i;
            if (fen < 10) {
                m = "0" + fen;
            } else {
                m = "" + fen;
            }
            if (miao < 10) {
                i = "0" + miao;
            } else {
                i = "" + miao;
            }
            tv_progress.setText(m + ":" + i);
        }
    };
    /**
     * These take a View so they can serve as click handlers; they call mi directly, so the service
     * must be connected.
     */
    public void pausePlay(View view) {
        mi.pausePlay();
    }

    public void continuePlay(View view) {
        mi.continuePlay();
    }

    public void play(View view) {
    }

    private String init(String path) {
        // init runs as play's argument, so checking start here fires continuePlay before play
        // whenever start was unchecked, and name2 changes before playback begins.
        start.setChecked(true);
        name2.setText(list.get(i).getSectionname());
        //切割链接
        String[] s = path.split("/");
        path = getFilesDir().getAbsolutePath() + "/" + s[s.length - 1];
        return path;
    }

    /**
     * 关闭
     */
    public void exit() {
        // Saves the live position when bound, else the position loaded at start.
        edit.putInt(data, mi != null ? mi.getPosition() : progress);
        // The stored index is one below the current one when i > 0: leaving at chapter 5 stores 4,
        // so the next launch resumes at 4.
        if (i > 0) {
            edit.putInt("1" + data, i - 1);
        } else {
            edit.putInt("1" + data, i);
        }
        // commit writes synchronously, so the values are stored before the service is unbound and
        // stopped.
        edit.commit();
        unbindService(conn);
        stopService(intent);
        finish();
    }
    public void setItem(View view) {
        //获取布局器
        View contentView = View.inflate(MusicActivity.this, R.layout.pop_item, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        //生成PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //进行定位摆放控件
        popupWindow.showAsDropDown(back, 0, -20);

        ItemAdapter itemAdapter = new ItemAdapter(MusicActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MusicActivity.this));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setData(list);
        itemAdapter.setonclickliener(new ItemAdapter.setonclik() {
            @Override
            public void click(int is) {
                // A tapped row sets i directly; unlike the next and previous buttons, the current
                // track is not paused first, and the same index 3 rule applies.
                i = is;
                if (i > 3) {
                    TypeUtils();
                } else {
                    mi.play(init(list.get(i).getVoiceUrl()));
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exit saves state, unbinds and stops the service on every destroy.
        exit();
        // A newer instance's onCreate may already have replaced the static views; only this
        // instance's own are cleared, so the newer screen keeps receiving updates.
        if (right == findViewById(R.id.right)) {
            right = null;
            sb = null;
            tv_progress = null;
            tv_total = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same values as exit but leaves the service bound and running.
        edit.putInt(data, mi != null ? mi.getPosition() : progress);
        if (i > 0) {
            edit.putInt("1" + data, i - 1);
        } else {
            edit.putInt("1" + data, i);
        }
        edit.commit();
    }
}
