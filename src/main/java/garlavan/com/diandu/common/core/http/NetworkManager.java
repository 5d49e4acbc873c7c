/*
 * Supplies the server base URL and one lazily built, shared OkHttp client with a 15-second connect
 * timeout and a 30-second read timeout.
 */
package garlavan.com.diandu.common.core.http;

import garlavan.com.diandu.R;
import garlavan.com.diandu.common.core.BaseApplication;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class NetworkManager {

    /**
     * Evaluated when the class first loads, so BaseApplication.onCreate must already have set the
     * context.
     */
    public static String url = BaseApplication.getContext().getString(R.string.server_url);

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
