/*
 * A two-button prompt dialog whose texts, optional image and listeners are stored by setters and
 * applied to its views only in onCreate, which runs on the first show(). Setters therefore must be
 * called before show(); later calls change the fields but not what is displayed. Each button calls
 * its listener, if one is set, and does nothing else, so closing is left to the listener, and
 * touches outside never close it.
 */
package com.galmera.musicplayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class MyDialog extends Dialog {
    //谁要使用该类，谁就要实现接口：new MyDiaLog.onYesOnclickListener()
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    private Button yes;
    private Button no;

    private TextView titleTV;
    private TextView message;
    private ImageView images;

    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private Bitmap drawable;

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before initView looks up the views, and initView must precede
        // initData and initEvent, which use them.
        super.onCreate(savedInstanceState);
        //填充内容区域布局
        setContentView(R.layout.dialog);
        //设置不能点击其他区域让对话框消失
        setCanceledOnTouchOutside(false);
        //初始化控件
        initView();
        //初始化数据
        initData();
        //初始化监听
        initEvent();
    }

    /*
     * 初始化监听
     */
    private void initEvent() {
        //确认
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking never dismisses the dialog itself; the listener has to call dismiss.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        //取消
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }
    /*
     * 初始化控件
     */
    private void initView() {
        //控件
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
        images = findViewById(R.id.images);
    }
    /*
     * 初始化数据
     */
    private void initData() {
        // Each value replaces the layout's own text only if a setter stored it; the image view
        // becomes visible only when a bitmap was given.
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (drawable != null) {
            images.setVisibility(View.VISIBLE);
            images.setImageBitmap(drawable);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }
    /**
     * 标题
     */
    public void setTitle(String title) {
        // Taking a String, this overload is chosen over Dialog.setTitle(CharSequence) for String
        // arguments and only stores the text for the title view, leaving the window title unset.
        this.titleStr = title;
    }

    /**
     * 确定按钮以及监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the earlier one, but the listener is always replaced, even by null.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 取消按钮以及监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置Msg
     */
    public void setMessage(String words) {
        // An empty string is ignored and keeps the earlier message; null is stored and then
        // skipped by initData.
        if (!"".equals(words)) {
            messageStr = words;
        }
    }

    /**
     * Stored like the texts, so it shows only if set before the dialog is first shown.
     */
    public void setMessageImage(Bitmap drawable) {
        this.drawable = drawable;
    }


    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
