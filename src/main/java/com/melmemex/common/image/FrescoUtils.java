/*
 * Thin static wrappers over Fresco's image pipeline and drawee controllers. init builds the
 * pipeline with the config from ImagePipelineConfigFactory, and every other method goes through
 * Fresco.getImagePipeline() or Fresco.newDraweeControllerBuilder(), so init must run before any of
 * them. Images take one of three paths: decoded to a Bitmap for a listener, prefetched into the
 * memory or disk cache, or bound to a SimpleDraweeView through a controller.
 */
package com.melmemex.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The Fresco calls behind ImageLoader.
 */
class FrescoUtils {

    static void init(Context context) {
        Fresco.initialize(context, ImagePipelineConfigFactory.getImagePipelineConfig(context));
    }

    /**
     * Decodes the image and hands the bitmap to the listener on the UI thread; the listener may be
     * null (then the image is only loaded into the cache).
     */
    static void loadImage(String uriString, final ImageLoader.ImagePreloadListener listener) {
        // fromUri gives null for a null or empty string, and that case reports failure at once
        // instead of reaching the pipeline.
        ImageRequest request = ImageRequest.fromUri(uriString);
        if (request == null) {
            if (listener != null) listener.onLoadingFailed();
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // Fresco releases the bitmap once onNewResultImpl returns, so a listener that keeps it
        // past onLoadingSuccess must copy it. The UI-thread immediate executor runs the callback
        // inline when the result arrives on the main thread and posts it otherwise.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    if (bitmap != null) {
                        listener.onLoadingSuccess(bitmap);
                    } else {
                        listener.onLoadingFailed();
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) listener.onLoadingFailed();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    static void prefetchToBitmapCache(String uriString) {
        ImageRequest request = ImageRequest.fromUri(uriString);
        // A null or empty uri is skipped without a word here, whereas loadImage reports it to its
        // listener.
        if (request != null) {
            Fresco.getImagePipeline().prefetchToBitmapCache(request, null);
        }
    }

    /**
     * The returned DataSource lets the caller watch the prefetch finish or fail.
     */
    static DataSource<Void> prefetchToDiskCache(String uriString) {
        return Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uriString), null);
    }

    /**
     * True when the image is in the bitmap memory cache or the disk cache.
     */
    static boolean imageExist(String path) {
        if (TextUtils.isEmpty(path)) return false;
        Uri uri = Uri.parse(path);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The memory check is cheap, but isInDiskCacheSync reads the disk index on the calling
        // thread, so the call blocks while it runs.
        return pipeline.isInBitmapMemoryCache(uri) || pipeline.isInDiskCacheSync(uri);
    }

    static void displayImage(String uriString, SimpleDraweeView simpleDraweeView, ImageLoader.ImageLoadingListener listener) {
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // on each bind. Autoplay starts animated images as soon as they load, and listener may be
        // null, as the two-argument overload passes.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uriString)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    static void displayImage(String uriString, SimpleDraweeView simpleDraweeView) {
        displayImage(uriString, simpleDraweeView, null);
    }

    /**
     * Decodes the image resized to about width × height (note the order of the parameters).
     */
    static void displayImageWithSmall(String uriString, SimpleDraweeView simpleDraweeView, int height, int width) {
        // An empty uri yields a null request, so the controller has nothing to load. ResizeOptions
        // makes the decoder downsample toward width × height to save memory.
        ImageRequest request = TextUtils.isEmpty(uriString) ? null
                : ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriString))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    static void clearMemoryCache() {
        // Only the memory caches are cleared; disk-cached images stay and are decoded again on
        // their next display.
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
