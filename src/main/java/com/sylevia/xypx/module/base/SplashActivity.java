/*
 * The launcher shows CheckList's splash image and posts `next` to the main thread after
 * SPLASH_TIME. `next` opens the main tabs once the guide has been seen, or the guide otherwise,
 * then closes the splash. onDestroy removes the pending post, so leaving early opens nothing.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.sp.SettingPref;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.view.SwipeBackActivity;

/**
 * Launcher: shows the splash image for a moment, then the guide on the first launch or the main
 * tabs afterwards.
 */
@SwipeBackActivity.DisableSwipeBack
public class SplashActivity extends BaseActivity {

    /**
     * Milliseconds the splash image stays on screen.
     */
    public static final int SPLASH_TIME = 1500;

    private ImageView splashImage;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (SettingPref.getIsScanGuide()) {
                NavigationUtils.startMainActivity(SplashActivity.this);
            } else {
                NavigationUtils.startGuideActivity(SplashActivity.this);
            }
            // Closed so Back from the next screen does not return to the splash.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage.setImageDrawable(CheckList.getSplash(this));
        handler.postDelayed(next, SPLASH_TIME);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Without this, `next` would still run and open a screen after the splash was gone.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
