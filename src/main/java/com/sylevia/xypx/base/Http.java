package com.sylevia.xypx.base;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.melmemex.common.Commons;
import com.melmemex.common.network.converter.GsonConverterFactory;
import com.sylevia.xypx.http.CheckListApi;
import com.sylevia.xypx.model.CheckListModel;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Network and OSS settings, all read from the checklist entry of this app (CheckListApi). A
 * debuggable build uses the debug values, any other build the product values.
 */
public class Http {
    /**
     * One client is shared by every Retrofit built here, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Built on each call from the current settings; callbacks are delivered on the main thread.
     */
    public static Retrofit retrofit() {
        // Callbacks are posted to the main looper so they may touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(isDebug() ? model().getDebugApi() : model().getProductApi())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    public static String getApiKey() {
        return isDebug() ? model().getDebugApiKey() : model().getProductApiKey();
    }

    /**
     * URL prefix of the stored objects: getOSSUrl() + object key is the object's address.
     */
    public static String getOSSUrl() {
        return isDebug() ? model().getOssDebug() : model().getOssProduct();
    }

    public static String getOssBucket() {
        return model().getOssBucket();
    }

    /**
     * Object key prefix of uploads.
     */
    public static String getOssDirectory() {
        return getOssDirectory(isDebug());
    }

    public static String getOssDirectory(boolean debug) {
        return debug ? model().getOssDebugDirectory() : model().getOssProductDirectory();
    }

    private static CheckListModel model() {
        return CheckListApi.getCheckListModel();
    }

    private static boolean isDebug() {
        // Follows the manifest's debuggable flag, so it tracks the build type. Needs Commons.init
        // to have run first.
        return (Commons.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
