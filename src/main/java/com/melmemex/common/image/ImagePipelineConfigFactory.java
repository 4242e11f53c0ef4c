/*
 * Builds the ImagePipelineConfig used to start Fresco. It has a bitmap memory cache sized from the
 * app's maximum heap and a main disk cache under the app's cache directory. getImagePipelineConfig
 * is the entry point and is package-private, so only code in this package can build the config.
 * Both private helpers read static sizes that are computed once, when the class loads.
 */
package com.melmemex.common.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Provides Fresco's standard configuration
 */
public class ImagePipelineConfigFactory {

    /**
     * Read once at class load; the memory cache limit below is one eighth of it, so a 256 MB heap
     * gives a 32 MB cache.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    // Bounded LruCache's common constants
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;
    // Disk cache constants
    private static final int MAX_DISK_CACHE_SIZE = 300 * ByteConstants.MB;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "fresco_imagepipeline_cache";

    ImagePipelineConfigFactory() {
    }

    static ImagePipelineConfig getImagePipelineConfig(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        // Fresco asks this supplier for its limits instead of taking a fixed value; each call
        // builds a new MemoryCacheParams from the same constants.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return getBitmapMemoryCacheParams();
            }
        });
        builder.setMainDiskCacheConfig(getDefaultMainDiskCacheConfig(context));
        return builder.build();
    }

    private static DiskCacheConfig getDefaultMainDiskCacheConfig(Context context) {
        // The cache lives in getCacheDir()/_fresco_imagepipeline_cache. It is capped at 300 MB and
        // shrinks to 10 MB, then 2 MB, when the device reports low and then very low disk space.
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("_" + IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * ByteConstants.MB)
                .build();
    }

    private static MemoryCacheParams getBitmapMemoryCacheParams() {
        // The eviction queue gets the same byte budget as the cache and entries are limited to
        // 128, while single entry size and queue length are left unbounded.
        return new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,                  // Max total size of elements in the cache
                128,                                    // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE,                  // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                      // Max cache entry size
                Integer.MAX_VALUE);                     // Max eviction queue size
    }
}
