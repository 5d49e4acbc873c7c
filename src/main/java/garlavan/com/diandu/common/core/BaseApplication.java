/*
 * Runs once at process start to set up shared services. It stores the application context,
 * configures the image pipeline and opens the local greenDAO database. It registers for push
 * messages only when a saved flag is set. The static getters then hand out that context, named
 * private SharedPreferences files and DAOs, so each of them works only after onCreate has run,
 * since context and daoSession are null before that.
 */
package garlavan.com.diandu.common.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.greenDao.db.BeanDaoDao;
import garlavan.com.diandu.greenDao.db.BookDaoDao;
import garlavan.com.diandu.greenDao.db.DaoMaster;
import garlavan.com.diandu.greenDao.db.DaoSession;

public class BaseApplication extends Application {

    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because sp(), getContext, UIUtils and NetworkManager's static url all read
        // it.
        context = this;
        // The final false turns Fresco's native code off, and the config selects the Java
        // transcoder and buffer memory chunks, which work without it.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(), null, false);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "diandu.db");
        // One session on a writable database is shared by getBookDao and getDaoBeanDao.
        // DevOpenHelper drops and recreates the tables when the schema version changes, so stored
        // rows are lost on such an upgrade.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // 同意协议之后才初始化第三方 SDK
        if (getSharedPreferences("firstComeOn", Context.MODE_PRIVATE).getBoolean("first", false)) {
            // Runs only when "first" in the "firstComeOn" preferences is true; an absent flag
            // reads false, so on that launch push registration is skipped.
            initapplication();
        }
    }

    /**
     * 初始化推送
     */
    public void initapplication() {
        PushServiceFactory.init(context);
        // Registration completes asynchronously, and both callbacks only log the outcome.
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("推送注册成功：" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e("推送注册失败：" + errorCode + " " + errorMessage);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences sp(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUser_2() {
        return sp("user_2");
    }

    public static SharedPreferences getBook() {
        return sp("book");
    }

    public static SharedPreferences getBookJson() {
        return sp("bookJson");
    }

    public static SharedPreferences getShare() {
        return sp("share");
    }

    public static SharedPreferences getTime() {
        return sp("time");
    }

    public static SharedPreferences getWORKLine() {
        return sp("workLine");
    }

    public static SharedPreferences getWorkTime() {
        return sp("workTime");
    }

    public static SharedPreferences getNotification() {
        return sp("notification");
    }

    public static BookDaoDao getBookDao() {
        return daoSession.getBookDaoDao();
    }

    public static BeanDaoDao getDaoBeanDao() {
        return daoSession.getBeanDaoDao();
    }
}
