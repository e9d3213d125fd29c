/*
 * Adds to ZoomableDraweeView the same hierarchy shortcuts UltraDraweeView has, plus setImageURL.
 * Rounding setters read the hierarchy's RoundingParams (or a new one), change them, and write them
 * back through setRoundingParmas. setImageURL builds an ImageRequest with fixed options and
 * installs the controller it produces.
 */
package com.tortemex.ultrafresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.tortemex.ultrafresco.zoomable.ZoomableDraweeView;

public class UltraZoomableDraweeView extends ZoomableDraweeView {

	/**
	 * Takes a hierarchy built by the caller instead of one inflated from attributes.
	 */
	public UltraZoomableDraweeView(Context context,
			com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}
	
	public UltraZoomableDraweeView(Context context) {
		super(context);
	}

	public UltraZoomableDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UltraZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Uses a new RoundingParams when the hierarchy returns null.
	 */
	public RoundingParams getRoundingParams() {
		RoundingParams params = getHierarchy().getRoundingParams();
		if (params == null) {
			params = new RoundingParams();
		}
		return params;
	}
	
	/**
	 * Read-modify-write: other rounding attributes already set are kept.
	 */
	public void setBorderColor(int color) {
		setRoundingParmas(getRoundingParams().setBorderColor(color));
	}

	public void setBorderWidth(float width) {
		setRoundingParmas(getRoundingParams().setBorderWidth(width));
	}

	public void setCornersRadius(float[] radii) {
		setRoundingParmas(getRoundingParams().setCornersRadii(radii));
	}
	public void setCornersRadius(float radius) {
		setRoundingParmas(getRoundingParams().setCornersRadius(radius));
	}
	
	/**
	 * Forces circle rounding and the OVERLAY_COLOR method along with the color.
	 */
	public void setOverlayColor(int color) {
		setRoundingParmas(getRoundingParams().setRoundAsCircle(true).setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(color));
	}
	
	public void setRoundingParmas(RoundingParams params) {
		getHierarchy().setRoundingParams(params);
	}

	public void setPadding(float width) {
		setRoundingParmas(getRoundingParams().setPadding(width));
	}
	public void setRoundAsCircle(boolean roundAsCircle) {
		setRoundingParmas(getRoundingParams().setRoundAsCircle(roundAsCircle));
	}
	public void setRoundingMethod(RoundingParams.RoundingMethod method) {
		setRoundingParmas(getRoundingParams().setRoundingMethod(method));
	}
	
	/**
	 * Non-rounding settings go straight to the hierarchy.
	 */
	public void setActualImageScaleType(ScalingUtils.ScaleType actualImageScaleType) {
		getHierarchy().setActualImageScaleType(actualImageScaleType);
	}
	public void setPlaceHolderImage(int resId) {
		getHierarchy().setPlaceholderImage(resId);
	}
	public void setPlaceHolderImage(Drawable drawable) {
		getHierarchy().setPlaceholderImage(drawable);
	}
	public void setFailureImage(int resId) {
		getHierarchy().setFailureImage(resId);
	}
	public void setFailureImage(Drawable drawable) {
		getHierarchy().setFailureImage(drawable);
	}
	public void setProgressBarImage(int resId) {
		getHierarchy().setProgressBarImage(resId);
	}
	public void setProgressBarImage(Drawable drawable) {
		getHierarchy().setProgressBarImage(drawable);
	}
	/**
	 * Turns on progressive rendering, auto-rotation and local thumbnail previews. That last flag
	 * also enables tap-to-retry. No thumbnail URL is given, so no low-res request is attached.
	 * Each call replaces the current controller.
	 */
	public void setImageURL(String url) {
		ImageRequest request = new ImageRequest.Builder()
		.setUrl(url)
		.setProgressiveRendering(true)
		.setAutoRotate(true)
		.setLocalThumbnailPreviews(true)
		.build();
		setController(request.buildController());
	}
}
