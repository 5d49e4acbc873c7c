/*
 * Uploads a local file to the server's user/upload endpoint on a new background thread. The file
 * bytes are Base64-encoded, put with objectName in a map, turned into JSON, encrypted with
 * AesUtils and sent as the object field of a JSON body; the reply's object field is decrypted and
 * parsed, and only code 200 counts as success. Success calls the progress callback on the main
 * thread; any other outcome, including an exception, shows a failure toast.
 */
package garlavan.com.diandu.utils.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.utils.ToastUtils;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片到服务器（user/upload），成功后在主线程回调
 */
public class OssService {

    private final Context context;
    private ProgressCallback progressCallback;

    public OssService(Context context) {
        this.context = context;
    }

    public void initOSSClient() {
    }

    public void beginupload(Context context, String objectName, String filePath) {
        new Thread(() -> {
            boolean ok = false;
            try {
                Map<String, String> map = new HashMap<>();
                map.put("objectName", objectName);
                // The whole file is read into memory and encoded without line breaks, so memory
                // use grows with the file size.
                map.put("file", Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP));
                String body = "{\"object\":\"" + AesUtils.Encrypt(JsonUtil.parseMapToJson(map)) + "\"}";
                Request request = new Request.Builder().url(NetworkManager.url + "user/upload")
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
                try (Response response = NetworkManager.getClient().newCall(request).execute()) {
                    // The HTTP status is not checked; a missing body field, a reply that is not
                    // JSON or a decrypt error throws into the catch below and leaves ok false.
                    String json = AesUtils.Decrypt(JsonParser.parseString(response.body().string()).getAsJsonObject().get("object").getAsString());
                    ok = JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt() == 200;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ok) {
                // progressCallback is read when the posted task runs, so a callback set after the
                // upload started is still used; with none set, success is silent.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (progressCallback != null) {
                        progressCallback.onProgressCallback("上传成功");
                    }
                });
            } else {
                // The failure toast uses the context given to the constructor.
                ToastUtils.showToast(context, "上传失败");
            }
        }).start();
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public interface ProgressCallback {
        void onProgressCallback(String str);
    }
}
