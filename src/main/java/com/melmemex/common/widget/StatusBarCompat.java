/*
 * Adapts an activity's status bar to the API level and to vendor window extensions. compat chooses
 * between a transparent immersive bar and a coloured bar with light or dark icons, using the
 * activity's translucentStatusBar, preferredStatusBarStyle and preferredStatusBarBackgroundColor.
 * Below KitKat every entry point returns without changes. In immersive mode content draws under
 * the bar, so adjustStatusBarPaddingCompat inserts a status-bar-height view with a fixed id at the
 * top of a vertical LinearLayout root, and setStatusBarPaddingViewBackground later recolours it by
 * that id. Two reflection helpers try vendor-specific window fields for icon colour and report
 * success, which below Marshmallow decides the automatic bar colour.
 */
package com.melmemex.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melmemex.common.R;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat {
    /**
     * Sentinel value for preferredStatusBarBackgroundColor that asks compat to pick the colour
     * from the status bar colour resources instead of using a fixed colour.
     */
    public static final int STATUS_BAR_COLOR_AUTO = 1000;
    public static final int STATUS_BAR_STYLE_DARK_CONTENT = 0;
    public static final int STATUS_BAR_STYLE_LIGHT_CONTENT = 1;
    public static final int STATUS_BAR_STYLE_TRANS_DARK_CONTENT = 2;
    public static final int STATUS_BAR_STYLE_TRANS_LIGHT_CONTENT = 3;

    /**
     * Resolved through UIUtils when this class is first initialised, and used as the padding view
     * colour when no colour is given.
     */
    public static final int STATUS_BAR_PADDING_DEFAULT_COLOR = UIUtils.getColor(R.color.statusBarDark);
    /**
     * Fixed id used both to detect an existing padding view and to find it again for recolouring.
     */
    private static final int STATUS_BAR_PADDING_VIEW_ID = R.id.status_bar_padding_view;

    /**
     * 判断设备是否支持沉浸式
     */
    public static boolean isSupportTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 利用系统特性，沉浸式与非沉浸式状态下降级处理
     * Tips ：沉浸式与非沉浸式下都支持黑字和白字
     */
    public static void compat(BaseActivity baseActivity) {
        // Activity 为空时，直接返回
        if (baseActivity == null) return;

        // 不支持沉浸式时，直接返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        final Window window = baseActivity.getWindow();
        final boolean isTranslucentStatusBar = baseActivity.translucentStatusBar();// 状态栏是否为透明状态

        // In translucent mode the bar colour preferences are not read; content is laid out under a
        // transparent bar.
        if (isTranslucentStatusBar) {
            /** 处理沉浸式状态栏***/
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the insets fixed as system bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On Lollipop and later this flag is required for the setStatusBarColor call below to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // KitKat has no status bar colour; only its translucent flag shows content under
                // the bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            /**处理非沉浸式状态栏**/
            final boolean isWhiteTitle = baseActivity.preferredStatusBarStyle() == STATUS_BAR_STYLE_DARK_CONTENT;
            final int statusBarColor = baseActivity.preferredStatusBarBackgroundColor();
            // True only when the activity returns STATUS_BAR_COLOR_AUTO; any other value, 0
            // included, is used as the colour itself. isWhiteTitle above is true only for
            // STATUS_BAR_STYLE_DARK_CONTENT.
            final boolean isAutoChooseColor = statusBarColor == STATUS_BAR_COLOR_AUTO;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Android 4.4 可以用改变状态栏颜色，不能根据时间、日期改变状态栏文字颜色
                /**
                 * 1、把状态栏设置为透明 ==> 相当于一个windows浮在界面之上
                 * 2、插入StatusBarPaddingView ==> 避免界面内容与状态栏内容重叠
                 */
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup container = baseActivity.findViewById(android.R.id.content);
                // Only the first child of the content frame, the activity's root view, gets
                // fitsSystemWindows. With no child, the translucent flag is the only change made.
                View statusBarPaddingView = container.getChildCount() > 0 ? container.getChildAt(0) : null;
                if (statusBarPaddingView != null) {
                    statusBarPaddingView.setFitsSystemWindows(true);// 指定跟随系统状态栏的更改，调整View布局
                    View statusBarPadding = new View(baseActivity);
                    // Short-circuit: the second helper runs only when the first fails, so at most
                    // one vendor extension is changed.
                    boolean isHandledByKnownRom = MIUISetStatusBarLightMode(window, isWhiteTitle) || FlymeSetStatusBarLightMode(window, isWhiteTitle);

                    // Automatic colour example: isWhiteTitle true and one helper succeeding gives
                    // statusBarLight; isWhiteTitle true with both failing, or isWhiteTitle false,
                    // gives statusBarDark.
                    int realStatusBarColor = (!isAutoChooseColor) ? statusBarColor : UIUtils.getColor((isWhiteTitle && isHandledByKnownRom) ? R.color.statusBarLight : R.color.statusBarDark);
                    statusBarPadding.setBackgroundColor(realStatusBarColor);
                    // Appended as the last child of the content frame with the status bar height,
                    // coloured to stand in for the translucent bar's background.
                    container.addView(statusBarPadding, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight());
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                /**
                 * 1、改变状态栏文字颜色(利用ROM特性)
                 * 2、改变状态栏背景颜色
                 * Tips：时间，日期颜色状态改变没有办法处理，ROM层面上也没有提供设置方法
                 */
                boolean isHandledByKnownRom = MIUISetStatusBarLightMode(window, isWhiteTitle) || FlymeSetStatusBarLightMode(window, isWhiteTitle);

                // Same automatic colour rule as the KitKat branch; from Lollipop the colour is
                // applied to the bar directly, with no padding view.
                int realStatusBarColor = (!isAutoChooseColor) ? statusBarColor : UIUtils.getColor((isWhiteTitle && isHandledByKnownRom) ? R.color.statusBarLight : R.color.statusBarDark);
                window.setStatusBarColor(realStatusBarColor);
            } else {
                /**
                 * 1、修改状态栏文字颜色
                 * 2、修改状态栏背景颜色
                 *
                 */
                boolean isHandledByKnownRom = MIUISetStatusBarLightMode(window, isWhiteTitle) || FlymeSetStatusBarLightMode(window, isWhiteTitle);
                // On Marshmallow and later the standard light status bar flag gives dark icons.
                // setSystemUiVisibility replaces the whole flag set, so any visibility flags set
                // earlier on the decor view are dropped.
                if (!isHandledByKnownRom && isWhiteTitle) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                if (isWhiteTitle) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                // Here the automatic colour depends only on isWhiteTitle, because the system flag
                // is applied whether or not a vendor helper succeeded.
                int realStatusBarColor = (!isAutoChooseColor) ? statusBarColor : UIUtils.getColor((isWhiteTitle ? R.color.statusBarLight : R.color.statusBarDark));
                window.setStatusBarColor(realStatusBarColor);
            }
        }
    }
    /**
     * 通过Flyme的meizuFlags设置或清除状态栏深色图标
     * @param window 目标窗口
     * @param dark 是否使用深色图标
     * @return 设置成功返回true
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // A null window returns false without touching anything.
        if(window != null)
        {
            try
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name. When the window's LayoutParams lacks them,
                // getDeclaredField throws and the catch returns false.
                Field field = WindowManager.LayoutParams.class .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is a static field, so it is read with a null instance; the flags
                // are read from this window's params.
                int darkFlag = field.getInt(null);
                int flags = meizuFlags.getInt(lp);
                // Sets or clears only the dark bit: with flags 0b0101 and darkFlag 0b0100, dark
                // true keeps 0b0101 and dark false gives 0b0001.
                if(dark)
                {
                    flags |= darkFlag;
                } else
                {
                    flags &= ~darkFlag;
                }
                meizuFlags.setInt(lp, flags);
                // The modified params only take effect once written back with setAttributes.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 通过MIUI的setExtraFlags设置或清除状态栏黑色字体
     * @param window 目标窗口
     * @param dark 是否使用黑色字体
     * @return 设置成功返回true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The vendor class, field and method are all found by name. Any lookup or
                // invocation failure is swallowed and result stays false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 给Status Bar Padding View设置颜色
     *
     * @param activity activity对象
     * @param container Activity 中setContentView时根布局
     * @param color status Bar Padding View颜色值
     */
    public static void setStatusBarPaddingViewBackground(Activity activity, LinearLayout container, int color) {
        // Recolours only a BaseActivity in translucent mode, the only case where
        // adjustStatusBarPaddingCompat adds the view. If no view carries the id, nothing happens.
        if (activity == null || container == null) return;
        if (!isSupportTranslucentStatusBar()) return;
        if (activity instanceof BaseActivity && ((BaseActivity) activity).translucentStatusBar()) {
            View contentView = container.findViewById(STATUS_BAR_PADDING_VIEW_ID);
            if (contentView != null) {
                contentView.setBackgroundColor(color);
            }
        }
    }

    /**
     * 使用默认颜色让ContentView适应沉浸式
     * @param activity activity对象
     * @param container Activity 中setContentView时根布局
     * @param isChangeStatusFont 未使用
     */
    public static void adjustStatusBarPaddingCompat(Activity activity, LinearLayout container, boolean isChangeStatusFont) {
        if (activity == null || container == null) return;

        // Delegates with STATUS_BAR_PADDING_DEFAULT_COLOR as the padding colour.
        adjustStatusBarPaddingCompat(activity, container, STATUS_BAR_PADDING_DEFAULT_COLOR);
    }

    /**
     * 让ContentView适应沉浸式，并且设置状态栏颜色
     *
     * @param activity  activity对象
     * @param container Activity 中setContentView时根布局
     * @param color     在非沉浸式设备上，StatusBar的背景色
     */
    public static void adjustStatusBarPaddingCompat(Activity activity, LinearLayout container, int color) {
        if (activity == null || container == null) return;
        if (!isSupportTranslucentStatusBar()) return;

        // Activities that are not a BaseActivity are never padded, because translucent mode is
        // read only from BaseActivity.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).translucentStatusBar()) {
            adjustStatusBarPadding(container, color);
        }
    }

    /**
     * 当处于沉浸式状态时，状态栏跟随滚动内容布局的容器
     *
     * @param container LinearLayout------请不要动态修改LinearLayout相关属性
     */
    private static void adjustStatusBarPadding(LinearLayout container, int color) {
        if (!isSupportTranslucentStatusBar()) return;

        // Both public callers already return on a null container, so this throw is reached only
        // through a direct call.
        if (container == null) {
            throw new IllegalArgumentException("container is null.");
        }
        // 2、无法修改container布局方向性
        if (container.getOrientation() != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Make sure container.orientation is vertical."
            );
        }
        // 重复添加padding
        if (container.findViewById(STATUS_BAR_PADDING_VIEW_ID) != null) {
            // A second call on the same container throws instead of stacking another padding view,
            // since the first is found by its fixed id.
            throw new IllegalArgumentException(
                    "Status bar padding view already exist, are you invoke adjustStatusBarPadding() many times?"
            );
        }
        // 创建statusBarPadding占位view，并插入到根布局的最顶部
        View statusBarPadding = new View(container.getContext());
        statusBarPadding.setId(STATUS_BAR_PADDING_VIEW_ID);
        statusBarPadding.setBackgroundColor(color);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight());
        // Index 0 places the padding above every existing child, so in the vertical layout it
        // pushes the content down by the status bar height.
        container.addView(statusBarPadding, 0, lps);
    }

    /**
     * 修改状态栏文字颜色
     * @param window
     * @param styleType 0 黑字  1 白字 2 透明黑字  3 透明白字
     *                  0 和 1 是非沉浸式状态下的样式
     *                  2 和 3 是沉浸式状态下的样式
     */
    public static void setStatusBarStyle(Window window, int styleType) {
        // Below Marshmallow the light status bar flag is unavailable, so the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // An unrecognised styleType leaves 0, which clears every system UI visibility flag on the
        // decor view.
        int systemUiVisibility = 0;
        switch (styleType) {
            case STATUS_BAR_STYLE_DARK_CONTENT:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
            case STATUS_BAR_STYLE_LIGHT_CONTENT:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                break;
            case STATUS_BAR_STYLE_TRANS_DARK_CONTENT:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                break;
            case STATUS_BAR_STYLE_TRANS_LIGHT_CONTENT:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                break;
        }
        // Replaces the decor view's visibility flags with the chosen set rather than merging them
        // with the current ones.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it serves only as a marker
     * in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarStyle {}
}
