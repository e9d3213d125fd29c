/*
 * Builds one shared Fresco ImagePipelineConfig that loads over OkHttp, enables network
 * resize/rotate and downsampling, caps memory and disk caches, and logs requests. The config is
 * built lazily on the first call and stored in a static field. Later calls return that same
 * object.
 */
package com.tortemex.ultrafresco.memory.pipeline;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;

import okhttp3.OkHttpClient;

import java.util.HashSet;
import java.util.Set;

public class PipelineFactory {
	private static ImagePipelineConfig imagePipeline;
	
	public static ImagePipelineConfig getImagePipeline(Context context) {
		// Only the first call's context is used; contexts passed later are ignored.
		if (imagePipeline == null) {
			ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory.newBuilder(context, 
					new OkHttpClient.Builder().build());
			builder.setResizeAndRotateEnabledForNetwork(true).setDownsampleEnabled(true);
			configureCaches(builder, context);
			addRequestListeners(builder);
			imagePipeline = builder.build();
		}
		return imagePipeline;
	}
	
	/**
	 * The disk cache lives in "imagepipeline_cache" under the application's cache directory and is
	 * capped at 40*1024*1024 bytes, or 40 MB.
	 */
	private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {
		// The arguments are: cache size, max entries, eviction queue size, eviction queue entries
		// and max single entry size. For example, a 256 MB heap gives 64 MB for both sizes, with
		// no count or per-entry limit.
		final MemoryCacheParams params = new MemoryCacheParams(com.tortemex.ultrafresco.memory.MemoryConfig.cacheSize,
				Integer.MAX_VALUE,
				com.tortemex.ultrafresco.memory.MemoryConfig.cacheSize,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);
		builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
			@Override
			public MemoryCacheParams get() {
				return params;
			}
		}).setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
				.setBaseDirectoryName("imagepipeline_cache").setMaxCacheSize(40*1024*1024).build());
	}
	
	private static void addRequestListeners(ImagePipelineConfig.Builder builder) {
		Set<RequestListener> listeners = new HashSet<>();
		// RequestLoggingListener logs each pipeline request as it runs.
		listeners.add(new com.facebook.imagepipeline.listener.RequestLoggingListener());
		builder.setRequestListeners(listeners);
	}
}
