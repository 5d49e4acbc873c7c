/*
 * Downloads a list of URLs one after another on a single new background thread into dir, naming
 * each file after the last path segment of its URL, query string included. The listener runs on
 * that thread, not the main thread: onFinish with a running count after each entry, and onFailed
 * once on the first error, which stops the rest of the list.
 */
package garlavan.com.diandu.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import garlavan.com.diandu.common.core.http.NetworkManager;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 依次下载 urls 到 dir，文件名取 URL 最后一段；每完成一个回调 onFinish(已完成数)，出错回调 onFailed（后台线程）
 */
public class DownloadService {

    private String dir;
    private List<String> urls;
    private DownloadStateListener listener;

    public DownloadService(String dir, List<String> urls, DownloadStateListener listener) {
        this.dir = dir;
        this.urls = urls;
        this.listener = listener;
    }

    /**
     * Null or empty entries are skipped but still counted, so onFinish reaches urls.size() when
     * nothing fails. Example: three URLs where the second throws give onFinish(1), then
     * onFailed().
     */
    public void startDownload() {
        new Thread(() -> {
            int finished = 0;
            for (String url : urls) {
                if (url != null && url.length() > 0) {
                    try {
                        download(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                        return;
                    }
                }
                finished++;
                listener.onFinish(finished);
            }
        }).start();
    }

    /**
     * Writes into name.part and renames only after the whole body is copied, so the final name
     * never holds a partial download; a non-2xx answer throws before any file is opened.
     */
    private void download(String url) throws Exception {
        String[] split = url.split("/");
        File file = new File(dir, split[split.length - 1]);
        File part = new File(dir, file.getName() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = NetworkManager.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        // renameTo reports failure by returning false, not by throwing; turning that into an
        // IOException makes the loop call onFailed.
        if (!part.renameTo(file)) {
            throw new java.io.IOException("rename " + file);
        }
    }

    public interface DownloadStateListener {
        void onFailed();

        void onFinish(int finishedCount);
    }
}
