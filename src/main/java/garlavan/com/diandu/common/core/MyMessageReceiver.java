/*
 * Turns push notifications from the Alibaba push SDK into system notifications. When the extras
 * hold more than one entry, onNotification keeps the notification id, parses the "object" entry as
 * a PushBean with Gson and posts a notification for types "1" and "2"; otherwise it posts a plain
 * one. showNotification (Android O and later, on a channel) and showNotifictionIcon (earlier
 * versions, via NotificationCompat) route taps the same way: type 1 opens PopupPushActivity after
 * saving the payload to the notification SharedPreferences, type 2 opens ShowActivity, and
 * anything else opens MainActivity. The noticeId and value fields carry data from onNotification
 * into those methods, so they are set before the call. The other callbacks do nothing.
 */
package garlavan.com.diandu.common.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.activity.login.MainActivity;
import garlavan.com.diandu.common.util.UIUtils;
import garlavan.com.diandu.push.PopupPushActivity;
import garlavan.com.diandu.push.PushBean;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // An extras map with one entry or none skips parsing and posts a plain notification that
        // opens MainActivity under id 1111.
        if (extraMap.size() > 1) {
            // Kept in a field that showNotification reads later.
            noticeId = extraMap.get("_ALIYUN_NOTIFICATION_ID_");
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                if (entry.getKey().equals("object")) {
                    // Stored in a field so the type 1 branch can save this raw JSON to
                    // preferences.
                    value = entry.getValue();
                    PushBean bean = new Gson().fromJson(value, PushBean.class);
                    // Types "0" and "3" match but post nothing, and any other type is ignored.
                    if (bean.getType().equals("0")) {

                    } else if (bean.getType().equals("1")) {
                        // The SDK level decides between the channel-based builder and the compat
                        // builder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            showNotification(context, title, summary, 1, bean.getValue());
                        } else {
                            showNotifictionIcon(context, title, summary, 1, bean.getValue());
                        }

                    } else if (bean.getType().equals("2")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            showNotification(context, title, summary, 2, bean.getValue());
                        } else {
                            showNotifictionIcon(context, title, summary, 2, bean.getValue());

                        }


                    } else if (bean.getType().equals("3")) {

                    }
                }
            }


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotification(context, title, summary, -1, null);
            } else {
                showNotifictionIcon(context, title, summary, -1, null);

            }
        }


    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showNotification(final Context context, String contentTitle, String contentText, int type, PushBean.ValueBean datas) {

        Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(),
                R.drawable.title);
        // The payload's id serves as both the notify id and the PendingIntent request code. Two
        // pushes with id 7 therefore leave one notification, and FLAG_UPDATE_CURRENT gives it the
        // second push's extras.
        int notificationId = 1111;
        if (datas != null) {
            notificationId = datas.getId();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        if (type == 1) {
            //弹窗
            SharedPreferences.Editor notification = BaseApplication.getNotification().edit();
            intent.setClass(context, PopupPushActivity.class);
            // With noticeId "42" this writes "notic42" holding the JSON and "T-type42" set to 0.
            // The same noticeId goes in the strString extra, which pairs the intent with these
            // entries.
            notification.putString("notic" + noticeId, value);
            notification.putInt("T-type" + noticeId, 0);
            // commit writes synchronously, so the entries are stored before the notification is
            // posted.
            notification.commit();
            intent.putExtra("strString", noticeId);


        } else if (type == 2) {
            intent.setClass(context, ShowActivity.class);
            intent.putExtra("stark", "2");
        } else {
            //普通通知
            intent.setClass(context, MainActivity.class);
        }
        String context1 = "小丁同学";

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and the extras
        // are fixed at this point.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Recreating a channel with an existing id does not change its importance, so channel
        // "111" keeps the settings from its first creation.
        NotificationChannel channel = new NotificationChannel("111", context1, NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(context)
                .setChannelId("111").setLargeIcon(bitmap)
                .setContentTitle(contentTitle)
                .setContentText(contentText) //设置内容
                .setWhen(System.currentTimeMillis())//设置创建时间
                .setSmallIcon(R.drawable.title)//设置标题图标
                .setLargeIcon(bitmap)//设置标题大图标
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)//设置手机消息提醒（震动，灯光亮）
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)//获得PendingIntent
                .build();
        manager.notify(notificationId, notification);


    }

    /**
     * Instance state written by onNotification and read by both notification builders during the
     * same delivery.
     */
    private String noticeId, value;

    public void showNotifictionIcon(final Context context, String contentTitle, String contentText, int type, PushBean.ValueBean datas) {


        // No channel id is given, which fits this path because it is used only below Android O.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        int notificationId = 1111;
        if (datas != null) {
            notificationId = datas.getId();
        }



        Intent intent = new Intent();
        if (type == 1) {
            //弹窗
            SharedPreferences.Editor notification = BaseApplication.getNotification().edit();
            intent.setClass(context, PopupPushActivity.class);
            notification.putString("notic" + noticeId, value);
            notification.putInt("T-type" + noticeId, 0);
            notification.commit();
            intent.putExtra("strString", noticeId);


        } else if (type == 2) {
            intent.setClass(context, ShowActivity.class);
            intent.putExtra("stark", "2");
        } else {
            //普通通知
            intent.setClass(context, MainActivity.class);
        }
        String context1 = "小丁同学";

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setAutoCancel(true);//设置通知被点击一次后自动消失
        builder.setSmallIcon(R.drawable.title);//设置通知小ICON
        // This path plays the default sound, while the channel path uses vibration and lights.
        builder.setDefaults(Notification.DEFAULT_SOUND);//设置通知提醒方式：默认声音
        builder.setTicker(context1);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setContentIntent(pendingIntent);//设置点击后intent
        //获取NotificationManager实例
        NotificationManager notificationMangager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //发送通知
        notificationMangager.notify(notificationId, builder.build());


    }


    /**
     * Pushed messages without a notification are received here and ignored.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {

    }



    @Override
    public void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {

    }

    @Override
    public void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {

    }

    @Override
    public void onNotificationRemoved(Context context, String s) {

    }


}
