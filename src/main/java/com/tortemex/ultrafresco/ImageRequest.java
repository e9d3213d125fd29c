/*
 * Holds the settings for loading one image and turns them into a Fresco DraweeController. Callers
 * fill a Builder and call build(), which copies the Builder's fields into a new ImageRequest.
 * buildController then combines a main pipeline request with an optional low-resolution request.
 * The Builder has no setters for thumbnailUrl, sampleSize or decodeOptions, so requests built
 * through it keep "", 0 and null for those fields.
 */
package com.tortemex.ultrafresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageRequest {
	private String url = "";

	private String thumbnailUrl = "";
	
	private int sampleSize = 0;
	private boolean progressiveRendering = false;
	private boolean autoRotate = false;
	private boolean localThumbnailPreviews = false;
	private ResizeOptions decodeOptions;
	
	public String getUrl() {
		return url;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public boolean isProgressiveRendering() {
		return progressiveRendering;
	}
	public boolean isAutoRotate() {
		return autoRotate;
	}
	public boolean isLocalThumbnailPreviews() {
		return localThumbnailPreviews;
	}
	public ResizeOptions getDecodeOptions() {
		return decodeOptions;
	}
	
	/**
	 * The main request comes from buildImageRequest and the low-res request from
	 * buildThumbnailRequest. A null low-res request means only the main image loads. Tap-to-retry
	 * follows the localThumbnailPreviews flag.
	 */
	public com.facebook.drawee.interfaces.DraweeController buildController() {
		PipelineDraweeControllerBuilder builder = 
				com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
				.setImageRequest(buildImageRequest());
		builder.setLowResImageRequest(buildThumbnailRequest())
		.setTapToRetryEnabled(isLocalThumbnailPreviews());
		return builder.build();
	}
	
	private com.facebook.imagepipeline.request.ImageRequest buildImageRequest() {
		// Local thumbnail previews are enabled on the pipeline request whatever the field holds.
		// The field only drives tap-to-retry in buildController. A null decodeOptions is passed
		// through as the resize options.
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getUrl())).setProgressiveRenderingEnabled(isProgressiveRendering()).setLocalThumbnailPreviewsEnabled(true).setResizeOptions(getDecodeOptions()).setAutoRotateEnabled(isAutoRotate());
		return builder.build();
	}
	
	private com.facebook.imagepipeline.request.ImageRequest buildThumbnailRequest() {
		// TextUtils.isEmpty is true for both null and "", and either case yields no low-res
		// request.
		return TextUtils.isEmpty(getThumbnailUrl()) ?
		        null : com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(getThumbnailUrl()));
	}
	
	/**
	 * Only reachable through Builder.build(). It copies every Builder field one-to-one.
	 */
	private ImageRequest(Builder builder) {
		url = builder.url;
		thumbnailUrl = builder.thumbnailUrl;
		sampleSize = builder.sampleSize;
		progressiveRendering = builder.progressiveRendering;
		autoRotate = builder.autoRotate;
		localThumbnailPreviews = builder.localThumbnailPreviews;
		decodeOptions = builder.decodeOptions;
	}
	
	/**
	 * Fluent setters return the same Builder, so calls can be chained before build().
	 */
	public static class Builder {
		private String url = "";

		private String thumbnailUrl = "";
		
		private int sampleSize = 0;
		private boolean progressiveRendering = false;
		private boolean autoRotate = false;
		private boolean localThumbnailPreviews = false;
		private ResizeOptions decodeOptions;
		
		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}
		public Builder setProgressiveRendering(boolean progressiveRendering) {
			this.progressiveRendering = progressiveRendering;
			return this;
		}
		public Builder setAutoRotate(boolean autoRotate) {
			this.autoRotate = autoRotate;
			return this;
		}
		public Builder setLocalThumbnailPreviews(boolean flag) {
			this.localThumbnailPreviews = flag;
			return this;
		}
		public ImageRequest build() {
			return new ImageRequest(this);
		}
	}
	
}
