/*
 * Shares a web page link to WeChat through the WeChat Open SDK, either to a chat or to Moments.
 * getInstance lazily builds one shared instance that creates and registers an IWXAPI on the
 * application context; shareUrl then builds a webpage message and sends it through that API.
 */
package garlavan.com.diandu.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WeChatShareUtil {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static WeChatShareUtil weChatShareUtil;
    private IWXAPI api;

    private WeChatShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static WeChatShareUtil getInstance(Context context) {
        if (weChatShareUtil == null) {
            weChatShareUtil = new WeChatShareUtil(context);
        }
        return weChatShareUtil;
    }

    /**
     * @param scene 0 好友，1 朋友圈
     * @return false 没有安装微信
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // Scales to 120×120 whatever the aspect ratio, keeping the thumbnail small.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string lets the SDK's reply be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0 goes to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // true means the request was handed to WeChat, not that the user finished sharing.
        return api.sendReq(req);
    }
}
