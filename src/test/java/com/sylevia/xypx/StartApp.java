/*
 * Drives the app under Robolectric with native graphics from start-up to its main screen and saves
 * a PNG of each screen it passes. start settles the main looper, then either opens the single
 * screen named by the start property or walks the launcher chain. On that walk each activity
 * before MainActivity is shot and moved on: the splash by idling its delay, the guide by tapping
 * its last page's enter button. The next started intent is then opened, until MainActivity appears
 * and each entry of TABS is selected and shot in turn. open and each tab switch are followed by
 * settle, so pictures show answered requests and finished layout.
 */
package com.sylevia.xypx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.sylevia.xypx.module.MainActivity;
import com.sylevia.xypx.module.base.GuideActivity;
import com.sylevia.xypx.module.base.SplashActivity;
import com.sylevia.xypx.view.splash.ImageViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the start command (scripts/start.sh) runs this under Robolectric against the API
 * stand-in. It opens the manifest's launcher activity, follows it through the guide to the main
 * tabs and writes a PNG of each screen to target/screens/. With -Dstart=&lt;URI or activity class&gt;
 * it opens that screen instead (a URI resolves through the manifest's intent filters).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartApp {

    // Relative to the working directory; start creates it before any shot writes into it.
    private static final File SCREENS = new File("target/screens");
    // Only names the PNG files: index i goes to setCurrentTab, so the names are right only while
    // this order matches MainActivity's tabs; e.g. tab 2 is written as tab2-news.png.
    private static final String[] TABS = {"home", "credit", "news", "service", "mine"};

    @Test
    public void start() throws Exception {
        // The result is ignored: an existing directory is fine, and a failure surfaces later when
        // shot cannot open its file.
        SCREENS.mkdirs();
        settle(); // the application's start-up requests (user groups)
        // Empty when the property is unset, which selects the launcher walk below; surrounding
        // spaces are dropped.
        String target = System.getProperty("start", "").trim();
        if (!target.isEmpty()) {
            Intent intent = target.contains("://")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(), target);
            Activity activity = open(intent);
            // This path takes one picture, named after the activity's simple class name.
            shot(activity, activity.getClass().getSimpleName());
            return;
        }
        // Limited to the app's own package so the launcher resolution in open picks this
        // manifest's entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launcher);
        // Each pass shoots the current screen and expects it to have started a next activity; a
        // screen that is neither splash nor guide must start one on its own during open's settle.
        while (!(activity instanceof MainActivity)) {
            shot(activity, activity.getClass().getSimpleName());
            if (activity instanceof SplashActivity) {
                // Moves the paused main looper's clock forward by the splash delay, so the
                // splash's delayed start runs now.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
            } else if (activity instanceof GuideActivity) {
                enterFromGuide(activity);
            }
            // Robolectric records started activities instead of launching them; the recorded
            // intent is consumed here and built by open.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Without this check a screen that starts nothing would be shot again on every pass.
            if (next == null) {
                throw new IllegalStateException(activity.getClass().getName() + " opened nothing");
            }
            activity = open(next);
        }
        // MainActivity uses the platform tabhost id; with RealTabHost registered in @Config,
        // setCurrentTab runs the real switching code.
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        for (int i = 0; i < TABS.length; i++) {
            tabHost.setCurrentTab(i);
            settle();
            shot(activity, "tab" + i + "-" + TABS[i]);
        }
    }

    /** Starts the activity the intent names or resolves to through the manifest. */
    private static Activity open(Intent intent) throws Exception {
        // Launcher and URI intents carry no component; the manifest's filters choose the activity
        // and its class is written back into the intent.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // A URI or action no filter accepts ends the run with this message.
            if (info == null) throw new IllegalArgumentException("No activity for " + intent);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Loaded by name so any activity class can be opened; asSubclass throws ClassCastException
        // if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view to draw; passing the intent delivers its data and extras.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("StartApp: opened " + type.getName());
        return activity;
    }

    /** Turns to the last guide page and taps its enter button. */
    private static void enterFromGuide(Activity activity) {
        // Jumps without animation to the last index, e.g. item 2 when the adapter holds 3 pages,
        // and settles so the pager lays that page out before the picture.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        settle();
        shot(activity, "GuideActivity-last");
        // Child order in a ViewPager need not follow page order, so every child is checked and
        // each enter button that is VISIBLE is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = ((ImageViewItem) pager.getChildAt(i)).getEnterApp();
            if (enter.getVisibility() == View.VISIBLE) enter.performClick();
        }
    }

    /**
     * Runs the main looper until nothing has come to it (network answers, transactions, layout)
     * for a second, or ten seconds have passed.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quietSince = start;
        // Two clocks are used: idleFor advances looper time 16 ms per pass, while the 50 ms sleep
        // gives network threads real time to post answers. quietSince moves forward whenever work
        // was waiting, so an answer at 3.2 s keeps the loop going until about 4.2 s; the 10 s cap
        // ends it regardless.
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() - start < 10000) {
            // Checked before idling, so work queued since the last pass counts as activity.
            if (!looper.isIdle()) quietSince = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting; callers go on with whatever state
                // the looper reached.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void shot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor's laid-out size, so the activity must already be set up; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Write failures, including a missing target/screens directory, end the run as
            // unchecked exceptions.
            throw new IllegalStateException(e);
        }
        System.out.println("StartApp: wrote " + file);
    }
}
