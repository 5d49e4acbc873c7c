// Stand-in for XUpdate (not served by any registry): POSTs {} to the update URL with OkHttp, hands the body to the app's parser, and on the main thread shows an AlertDialog prompt when the parsed versionCode is newer than the app's.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ImageView;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XUpdate {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private int topResId;
        private int themeColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder promptTopResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder promptThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public void update() {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
            CLIENT.newCall(new Request.Builder().url(updateUrl).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    try {
                        final UpdateEntity entity = parser.parseJson(json);
                        // This stub shows the prompt only when the parsed versionCode is above the
                        // installed one. The library goes by the has-update flag that the parser
                        // sets on the entity.
                        if (entity != null && entity.getVersionCode() > appVersionCode()) {
                            new Handler(Looper.getMainLooper()).post(() -> prompt(entity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private int appVersionCode() throws Exception {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }

        private void prompt(final UpdateEntity entity) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            String message = entity.getUpdateContent();
            if (entity.getSize() > 0) {
                message = "新版本大小：" + Formatter.formatFileSize(context, entity.getSize() * 1024) + "\n\n" + message;
            }
            // A plain AlertDialog is used here in place of the library's own update dialog. Only
            // the top image and the colour of the upgrade button are carried over.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(message)
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", (dialog, which) -> {
                        // 升级 only opens the download URL with ACTION_VIEW and leaves the download
                        // to whatever app handles it, while the library downloads and installs the
                        // APK itself.
                        if (entity.getDownloadUrl() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
            if (topResId != 0) {
                ImageView top = new ImageView(context);
                top.setImageResource(topResId);
                top.setAdjustViewBounds(true);
                builder.setView(top);
            }
            if (!entity.isForce()) {
                builder.setNegativeButton("取消", null);
            }
            AlertDialog dialog = builder.show();
            if (themeColor != 0) {
                Button upgrade = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                upgrade.setTextColor(themeColor);
            }
        }
    }
}
