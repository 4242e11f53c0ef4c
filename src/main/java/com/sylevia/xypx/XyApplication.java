package com.sylevia.xypx;

import android.app.Application;
import android.content.Context;

import com.melmemex.common.Commons;
import com.melmemex.common.image.ImageLoader;
import com.melmemex.common.widget.ptr.PullToRefresh;
import com.melmemex.common.widget.ptr.PullToRefreshHeaderBase;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.UserGroupHttpTranslator;
import com.sylevia.xypx.http.oss.OssApi;
import com.sylevia.xypx.model.UserGroupModel;
import com.sylevia.xypx.sp.DataPref;
import com.sylevia.xypx.utils.Bugly;
import com.sylevia.xypx.utils.ChannelUtil;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.RefreshHeader;

import java.util.List;

/**
 * Sets up what every screen expects before it opens: the context holders, the cached user groups,
 * Fresco, the pull-to-refresh header, the channel, crash reporting and the OSS client.
 */
public class XyApplication extends Application {

    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        // Commons also backs UIUtils.getContext(), so this comes before anything else.
        Commons.init(this);
        // Sent first: it needs only the context and the settings, and its answer comes back on
        // the main looper once start-up is done.
        loadUserGroups();
        // ImageLoader works through Fresco, which must be set up before any view shows an image.
        ImageLoader.init(this);
        // Must come before the first pull-to-refresh view, whose constructor asks this generator
        // for its header.
        PullToRefresh.init(new PullToRefresh.HeaderGenerator() {
            @Override
            public PullToRefreshHeaderBase makeHeader(Context context) {
                return new RefreshHeader(context);
            }
        });
        // The channel is read before Bugly, which tags reports with it.
        ChannelUtil.refresh(this);
        Bugly.init(this);
        OssApi.getInstance().init(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET);
    }

    /**
     * DoublePublicityActivity and RedBlackRankActivity build their third selector from this cache.
     */
    private void loadUserGroups() {
        HomeApi.getUserGroups(RequestMap.getUserGroupRequestParams(), new UserGroupHttpTranslator() {
            @Override
            public void onRequestSuccess(List<UserGroupModel> response) {
                super.onRequestSuccess(response);
                // A null answer leaves the stored groups as they are.
                if (response != null) {
                    DataPref.saveUserGroup(response);
                }
            }
        });
    }
}
