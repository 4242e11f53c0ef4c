/*
 * Bitmap and file helpers: size probing and subsampled decoding from paths, JPEG compression
 * toward a byte budget, Base64 decoding, EXIF copying, and downloads through Fresco's disk cache.
 * A download runs download, then a prefetch into the main disk cache, then a UI-thread subscriber.
 * That subscriber calls findFromDiskCache, with one delayed retry, and then handleDownloadResult.
 * handleDownloadResult copies the cached file, optionally triggers a media scan and reports
 * through OnDownloadListener. Errors in the file, Base64 and EXIF helpers are printed and turned
 * into false, null or no change rather than thrown.
 */
package com.melmemex.common.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melmemex.common.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class ImageUtils {

    public static final int Max_Width = 1024;
    public static final int Max_Height = 1024;
    public static final int Photo_Max_Size = 300 * 1024;
    public static final int PhotoWidthMinLimit = 480;
    public static final int PhotoHeightMinLimit = 480;
    public static final int XDPI_DENSITY = 320;
    /**
     * Bitmap2Bytes stops lowering JPEG quality once it has compressed at a value below this floor.
     */
    public static final int MIN_Bitmap_Quality = 40;


    /**
     * createBitmap sizes the result to the rotated bounds, so a 90 degree turn of a 400 by 300
     * bitmap gives 300 by 400; filtering is on for smoother edges.
     */
    public static Bitmap rotateImage(Bitmap bitmap, float rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Only the header is read, via getImageSize. BitmapFactory reports -1 for both sides of a file
     * it cannot decode, so such a file fails any positive limit.
     */
    public static boolean isValidateSize(String imgPath, int limitWidth, int limitHeight) {
        int size[] = new int[2];
        getImageSize(imgPath, size);
        if (size[0] < limitWidth) {
            return false;
        }
        if (size[1] < limitHeight) {
            return false;
        }

        return true;
    }

    /**
     * 获取图片的尺寸
     */
    public static void getImageSize(String file, int size[]) {

        // The caller supplies the output array; index 0 receives the width and index 1 the height.
        if (null == size || size.length < 2) {
            throw new IllegalArgumentException("size must be an array of two integers");
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without allocating
        // pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opt);

        size[0] = opt.outWidth;
        size[1] = opt.outHeight;
    }

    /**
     * 将图片尺寸缩放到1024并转化为Bitmap
     * @param imgPath
     */
    public static Bitmap scaleImageTo1024(String imgPath) {
        // A null or empty path returns null before the file is touched.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opt);
        int width = opt.outWidth;
        int height = opt.outHeight;
        // The bounds pass is done; the same options object now decodes pixels with the chosen
        // sample size.
        opt.inJustDecodeBounds = false;
        // The scale stays 1 unless both sides exceed 1024, so a 2000 by 800 image is decoded at
        // full size.
        int scale = 1;
        // 都大于目标值的时候再进行二次采样的缩放
        if (width > Max_Width && height > Max_Height) {
            double zoom;
            if (width >= height) {
                // The short side over 1024, rounded up: 4096 × 3000 gives ceil(2.93) = 3, and a
                // short side of 2000 gives 2.
                zoom = Math.ceil(height / (double) Max_Height);
            } else {
                zoom = Math.ceil(width / (double) Max_Width);
            }
            // Rounds the factor up to a power of two. For 4096 by 3000, the factor 3 becomes
            // 2^ceil(log2 3) = 4, and the image decodes at about 1024 by 750. A factor of 2 stays
            // 2.
            zoom = Math.ceil(Math.log(zoom) / Math.log(2));
            scale = (int) Math.pow(2, zoom);
        }
        opt.inSampleSize = scale;
        return BitmapFactory.decodeFile(imgPath, opt);
    }

    /**
     * Compresses at quality 100 and steps down by 10 while the output is larger than compressSize
     * bytes, returning the first result within budget. When quality reaches 30, the loop
     * compresses once more and breaks at the floor check. So quality never goes below 30, and the
     * returned bytes may still exceed compressSize.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm, int compressSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] tempbyte = null;
        int compressQuality = 100;
        while (compressQuality > 0) {

            bm.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);

            tempbyte = baos.toByteArray();

            if (compressQuality < MIN_Bitmap_Quality) {
                Log.v("compressQuality", compressQuality + "==" + tempbyte.length / 1024);
                break;
            }

            if (tempbyte.length > compressSize) {
                compressQuality = compressQuality - 10;
                Log.v("compressQuality2", compressQuality + "==" + tempbyte.length / 1024);
                // Resetting makes the next compress write a fresh JPEG instead of appending to the
                // previous output.
                baos.reset();
            } else {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("compressQuality3", compressQuality + "==" + tempbyte.length / 1024);
                break;
            }
        }
        return tempbyte;
    }

    /**
     * Runs the same search without a floor: steps of 10 while quality is above 30, then steps of 5
     * (30, 25, ..., 5). If quality 5 is still too large, quality becomes 0, the loop ends and the
     * quality-5 output is returned.
     */
    public static byte[] Bitmap2BytesForThumb(Bitmap bm, int compressSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] tempbyte = null;
        int compressQuality = 100;
        while (compressQuality > 0) {

            bm.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);

            tempbyte = baos.toByteArray();

            if (tempbyte.length > compressSize) {
                compressQuality = compressQuality > 30 ? compressQuality - 10 : compressQuality - 5;
                Log.v("compressQuality2", compressQuality + "==" + tempbyte.length / 1024);
                baos.reset();
            } else {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("compressQuality3", compressQuality + "==" + tempbyte.length / 1024);
                break;
            }
        }
        return tempbyte;
    }


    /**
     * Decodes with Base64.DEFAULT. Invalid Base64 throws, which is caught here, and bytes that are
     * not an image make decodeByteArray return null, so both cases yield null.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Finds attribute names by reflecting over the public ExifInterface fields named TAG*, leaving
     * out TAG_ORIENTATION. It copies each attribute that is non-null in oldPath onto newPath.
     * setAttribute only changes the in-memory copy, so newPath changes only if saveAttributes
     * succeeds.
     */
    public static void saveExif(String oldPath, String newPath) {
        ExifInterface oldExif = null;

        try {
            oldExif = new ExifInterface(oldPath);
            ExifInterface newExif = new ExifInterface(newPath);

            //不要保存原来的 ExifInterface.TAG_ORIENTATION
            Field[] fields = ExifInterface.class.getFields();
            for(int i=0; i<fields.length; i++) {
                String fieldName = fields[i].getName();
                if (!"TAG_ORIENTATION".equals(fieldName) && !TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
                    // The field is static, so the argument to get is ignored; its value is the
                    // attribute name string passed to getAttribute.
                    String attributeName = fields[i].get(ExifInterface.class).toString();
                    String attribute = oldExif.getAttribute(attributeName);
                    if (attribute != null) {
                        newExif.setAttribute(attributeName, attribute);
                    }
                }
            }
            newExif.saveAttributes();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * onDownloadSuccess receives an absolute path: the target file when one was given, otherwise
     * the file inside the disk cache.
     */
    public interface OnDownloadListener {
        void onDownloadFail();
        void onDownloadSuccess(String filePath);
    }

    /**
     * 下载文件到缓存
     * @param uri
     * @param listener
     */
    public static void downloadFile(String uri, OnDownloadListener listener) {
        // With no target file, the listener is handed the cache file's own path.
        downloadFile(uri, null, listener);
    }

    /**
     * 下载文件到file
     * @param uri
     * @param file
     * @param listener
     */
    public static void downloadFile(String uri, File file, OnDownloadListener listener) {
        download(uri, file, false, listener);
    }

    /**
     * 下载图片到file并保存到系统相册
     * @param uri
     * @param file
     * @param listener
     */
    public static void downloadImage(String uri, File file, OnDownloadListener listener) {
        download(uri, file, true, listener);
    }


    /**
     * Prefetches the uri into Fresco's main disk cache and subscribes to completion. The file is
     * then read back from that cache by key rather than from the DataSource, whose result type is
     * Void.
     */
    public static void download(final String uri, final File savedFile, final boolean addToMediaStore, final OnDownloadListener listener) {
        DataSource<Void> dataSource = FrescoUtils.prefetchToDiskCache(uri);
        BaseDataSubscriber<Void> subscriber = new BaseDataSubscriber<Void>(){
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                // Intermediate updates return early; only a finished result triggers the cache
                // lookup.
                if (!dataSource.isFinished()) {
                    return;
                }
                // The lookup uses a SimpleCacheKey built from the raw uri string.
                FileBinaryResource fileBinaryResource = ImageUtils.findFromDiskCache(uri);
                if (fileBinaryResource != null) {
                    ImageUtils.handleDownloadResult(fileBinaryResource, savedFile, addToMediaStore, listener);
                } else {
                    // 缓存中暂时找不到文件时，延迟500毫秒后再查找一次
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This is the second and last lookup; if the entry is still missing,
                            // the listener is told the download failed.
                            FileBinaryResource fileBinaryResource = ImageUtils.findFromDiskCache(uri);
                            if (fileBinaryResource != null){
                                ImageUtils.handleDownloadResult(fileBinaryResource, savedFile, addToMediaStore, listener);
                            }else{
                                if (listener != null) {
                                    listener.onDownloadFail();
                                }
                            }
                        }
                    }, 500);
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                if (listener != null) {
                    listener.onDownloadFail();
                }
            }


        };
        // UiThreadImmediateExecutorService delivers the callbacks on the main thread. So the
        // Handler created inside onNewResultImpl is bound to the main looper and runs the retry
        // there.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * If the copy to savedFile succeeds, it optionally broadcasts a media scan, then reports
     * success with savedFile's path. Without savedFile, it reports the cache file's path directly.
     */
    private static void handleDownloadResult(FileBinaryResource fileBinaryResource, File savedFile, boolean addToMediaStore, OnDownloadListener listener) {
        File tempFile = fileBinaryResource.getFile();
        if(savedFile != null){
            // A copy failure is reported through onDownloadFail.
            if (!ImageUtils.copyFile(tempFile, savedFile)) {
                if (listener != null) {
                    listener.onDownloadFail();
                }
                return;
            }
            if (addToMediaStore){
                ImageUtils.addToMediaStore(savedFile.getAbsolutePath());
            }
        }
        if (listener != null) {
            listener.onDownloadSuccess(savedFile != null ? savedFile.getAbsolutePath() : tempFile.getAbsolutePath());
        }
    }

    /**
     * getResource returns null when no entry exists for the key, which the callers treat as "not
     * cached yet".
     */
    private static FileBinaryResource findFromDiskCache(String uri) {
        FileCache fileCache = Fresco.getImagePipelineFactory().getMainFileCache();
        return (FileBinaryResource) fileCache.getResource(new SimpleCacheKey(uri));
    }

    /**
     * Asks the media scanner to index the file through an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast
     * with a file Uri. A null path or a null context makes this a no-op.
     */
    public static void addToMediaStore(String path) {
        if (path == null){
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path) );
        mediaScanIntent.setData(contentUri);
        Context context = UIUtils.getContext();
        if (context != null){
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Overwrites des. Returns false when the copy fails; the streams are then not closed.
     */
    private static boolean copyFile(File src, File des) {
        // Copies in 1024-byte chunks until read returns -1; any exception, including a missing
        // source file, returns false.
        try {
            FileInputStream in = new FileInputStream(src);
            FileOutputStream out = new FileOutputStream(des);
            byte[] buffer = new byte[1024];
            int n = -1;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }



}
