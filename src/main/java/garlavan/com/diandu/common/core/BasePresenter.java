/*
 * Base for request classes that post one value to a server path and report the outcome to a
 * DataCall. reqeust builds the request and enqueues it on the shared OkHttp client, and the reply
 * is decoded on OkHttp's callback thread. Every success or fail callback is posted through one
 * static main-looper Handler, so DataCall runs on the UI thread. A subclass supplies only getPath,
 * which is used both for the URL and for the log line.
 */
package garlavan.com.diandu.common.core;

import android.os.Handler;
import android.os.Looper;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.common.ddbean.ObjectBean;
import garlavan.com.diandu.common.util.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求 server_url + getPath()，body {"object": AES}；应答 {"object": AES} 解密后 code 200 -> success，其余 -> fail（主线程）
 */
public abstract class BasePresenter<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DataCall dataCall;

    public BasePresenter(DataCall dataCall) {
        this.dataCall = dataCall;
    }

    protected abstract String getPath();

    public void reqeust(Object... args) {
        JsonObject body = new JsonObject();
        // Only the first argument is sent, through String.valueOf, so a null becomes "null". With
        // no arguments the body is {}, and any further arguments are ignored.
        if (args.length > 0) {
            body.addProperty("object", String.valueOf(args[0]));
        }
        Request request = new Request.Builder()
                .url(NetworkManager.url + getPath())
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        NetworkManager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("-1", "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read outside the try, so a failure while reading the body doesn't turn into a
                // fail callback.
                String text = response.body().string();
                try {
                    ObjectBean objectBean = new Gson().fromJson(text, ObjectBean.class);
                    final String json = AesUtils.Decrypt(objectBean.getObject());
                    LogUtils.e(getPath() + " " + json);
                    JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
                    String code = reply.get("code").getAsString();
                    // Only the code "200" means success; a numeric 200 also matches, because
                    // getAsString renders it as "200".
                    if ("200".equals(code)) {
                        MAIN.post(() -> dataCall.success(json));
                    } else {
                        fail(code, reply.has("message") && !reply.get("message").isJsonNull()
                                ? reply.get("message").getAsString() : "");
                    }
                } catch (Exception e) {
                    // Any parse, decrypt or absent-code error lands here, and the HTTP status is
                    // used as the code, so a 200 response with an undecodable body fails with code
                    // "200".
                    fail(String.valueOf(response.code()), "数据解析失败");
                }
            }
        });
    }

    private void fail(String code, String message) {
        MAIN.post(() -> dataCall.fail(new ApiException(code, message)));
    }
}
