/*
 * Static facade over the image pipeline: each method forwards to FrescoUtils, except the size
 * check, which goes to ImageUtils. Callers depend on this class rather than on the Fresco helpers.
 * The two small-display overloads differ only in where the target size comes from. The listener
 * types at the bottom are the callback shapes the forwarding methods accept.
 */
package com.melmemex.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.UIUtils;

/**
 * 基于Fresco的图片加载
 */
public class ImageLoader {

    /**
     * These limits hold the same values as the identically named constants in ImageUtils: a 1024
     * px bound, 300 * 1024 = 307200, and 480 px minimums.
     */
    public static final int Max_Width = 1024;
    public static final int Max_Height = 1024;
    public static final int Photo_Max_Size = 300 * 1024;
    public static final int PhotoWidthMinLimit = 480;
    public static final int PhotoHeightMinLimit = 480;

    /**
     * 初始化fresco
     */
    public static void init(Context context){
        FrescoUtils.init(context);
    }

    public static void loadImage(String uriString) {
        loadImage(uriString, null);
    }

    public static void loadImage(String uriString, final ImagePreloadListener listener) {
        FrescoUtils.loadImage(uriString,listener);
    }

    public static void prefetchToBitmapCache(String uriString) {
        FrescoUtils.prefetchToBitmapCache(uriString);
    }

    public static DataSource<Void> prefetchToDiskCache(String uriString) {
        return FrescoUtils.prefetchToDiskCache(uriString);
    }

    public static boolean imageExist(String path) {
        return FrescoUtils.imageExist(path);
    }


    public static void displayImage(String uriString, SimpleDraweeView simpleDraweeView, final ImageLoadingListener listener) {
        FrescoUtils.displayImage(uriString,simpleDraweeView,listener);
    }

    public static void displayImage(String uriString, SimpleDraweeView simpleDraweeView) {
        FrescoUtils.displayImage(uriString,simpleDraweeView);
    }

    /**
     * 缩放显示
     * @param uriString
     * @param simpleDraweeView
     */
    public static void displayImageWithSmall(String uriString, SimpleDraweeView simpleDraweeView) {
        // Uses one third of the screen width for both sizes, so the request is always square; for
        // example, a 1080 px wide screen gives 360 by 360.
        FrescoUtils.displayImageWithSmall(uriString,simpleDraweeView, UIUtils.getScreenWidth()/3,UIUtils.getScreenWidth()/3);
    }

    /**
     * 缩放显示
     * @param uriString
     * @param simpleDraweeView
     * @param height
     * @param width
     */
    public static void displayImageWithSmall(String uriString, SimpleDraweeView simpleDraweeView, int height ,int width) {
        // The arguments are passed on in the order height, width, exactly as received.
        FrescoUtils.displayImageWithSmall(uriString,simpleDraweeView, height,width);
    }


    /**
     * 清空内存
     */
    public static void clearMemoryCache(){
        FrescoUtils.clearMemoryCache();
    }


    /**
     * 判断图片是否大于指定宽高
     * @param imgPath
     * @param limitWidth
     * @param limitHeight
     * @return
     */
    public static boolean isValidateSize(String imgPath, int limitWidth, int limitHeight) {
        // Returns false when either decoded side is below its limit; a side exactly equal to its
        // limit passes.
        return ImageUtils.isValidateSize(imgPath,limitWidth,limitHeight);
    }

    /**
     * An empty subclass, so callers override only the BaseControllerListener callbacks they need;
     * INFO is the image info type Fresco reports.
     */
    public static class ImageLoadingListener<INFO> extends BaseControllerListener<INFO> {
    }

    public interface ImagePreloadListener {
        void onLoadingSuccess(Bitmap bitmap);
        void onLoadingFailed();
    }

}
