package com.tortemex.ultrafresco.memory.pipeline;

import android.content.Context;

import com.facebook.b.b.c_2;
import com.facebook.common.d.j;
import com.facebook.imagepipeline.c.q;
import com.facebook.imagepipeline.e.h;
import com.facebook.imagepipeline.i.b_2;

import d.w;

import java.util.HashSet;
import java.util.Set;

public class PipelineFactory {
	private static h imagePipeline;
	
	/**
	 * Built once on the first call. Contexts passed on later calls are ignored.
	 */
	public static h getImagePipeline(Context context) {
		if (imagePipeline == null) {
			h.a_2 builder = com.facebook.imagepipeline.a.a.a_2.a(context, 
					new w.a_2().a());
			builder.b(true).a(true);
			configureCaches(builder, context);
			addRequestListeners(builder);
			imagePipeline = builder.b();
		}
		return imagePipeline;
	}
	
	private static void configureCaches(h.a_2 builder, Context context) {
		// Both cacheSize values come from MemoryConfig, which reads the heap size once when the
		// class loads.
		final q params = new q(com.tortemex.ultrafresco.memory.MemoryConfig.cacheSize,
				Integer.MAX_VALUE,
				com.tortemex.ultrafresco.memory.MemoryConfig.cacheSize,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);
		// The supplier returns the same q instance on every call.
		builder.a(new j<q>() {
			@Override
			public q b() {
				return params;
			}
		}).a(c_2.a(context).a(context.getApplicationContext().getCacheDir())
				.a("imagepipeline_cache").a(40*1024*1024).a());
	}
	
	private static void addRequestListeners(h.a_2 builder) {
		// The set holds a single listener instance.
		Set<b_2> listeners = new HashSet<>();
		listeners.add(new com.facebook.imagepipeline.i.c_2());
		builder.a(listeners);
	}
}
