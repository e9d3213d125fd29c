package com.tortemex.ultrafresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.d.o;
import com.facebook.drawee.e.e_2;
import com.tortemex.ultrafresco.zoomable.ZoomableDraweeView;

/**
 * A zoomable view with the same rounding and image setters as UltraDraweeView, plus loading by
 * URL.
 */
public class UltraZoomableDraweeView extends ZoomableDraweeView {

	public UltraZoomableDraweeView(Context context,
			com.facebook.drawee.e.a_2 hierarchy) {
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
	 * Uses a new e_2 when the hierarchy returns null.
	 */
	public e_2 getRoundingParams() {
		e_2 params = getHierarchy().c();
		if (params == null) {
			params = new e_2();
		}
		return params;
	}
	
	public void setBorderColor(int color) {
		// Changes to the params take effect only through setRoundingParmas.
		setRoundingParmas(getRoundingParams().b(color));
	}

	public void setBorderWidth(float width) {
		setRoundingParmas(getRoundingParams().c(width));
	}

	public void setCornersRadius(float[] radii) {
		setRoundingParmas(getRoundingParams().a(radii));
	}
	public void setCornersRadius(float radius) {
		setRoundingParmas(getRoundingParams().a(radius));
	}
	
	public void setOverlayColor(int color) {
		setRoundingParmas(getRoundingParams().a(true).a(e_2.a_2.OVERLAY_COLOR).a(color));
	}
	
	public void setRoundingParmas(e_2 params) {
		getHierarchy().a(params);
	}

	public void setPadding(float width) {
		setRoundingParmas(getRoundingParams().d(width));
	}
	public void setRoundAsCircle(boolean roundAsCircle) {
		setRoundingParmas(getRoundingParams().a(roundAsCircle));
	}
	public void setRoundingMethod(e_2.a_2 method) {
		setRoundingParmas(getRoundingParams().a(method));
	}
	
	public void setActualImageScaleType(o.b_2 actualImageScaleType) {
		getHierarchy().a(actualImageScaleType);
	}
	public void setPlaceHolderImage(int resId) {
		getHierarchy().a(resId);
	}
	public void setPlaceHolderImage(Drawable drawable) {
		getHierarchy().b(drawable);
	}
	public void setFailureImage(int resId) {
		getHierarchy().b(resId);
	}
	public void setFailureImage(Drawable drawable) {
		getHierarchy().c(drawable);
	}
	public void setProgressBarImage(int resId) {
		getHierarchy().c(resId);
	}
	public void setProgressBarImage(Drawable drawable) {
		getHierarchy().d(drawable);
	}
	/**
	 * Progressive rendering, auto-rotate and local thumbnail previews are always on. No thumbnail
	 * URL is set, so no thumbnail request is made.
	 */
	public void setImageURL(String url) {
		ImageRequest request = new ImageRequest.Builder()
		.setUrl(url)
		.setProgressiveRendering(true)
		.setAutoRotate(true)
		.setLocalThumbnailPreviews(true)
		.build();
		// Each call replaces the current controller.
		setController(request.buildController());
	}
}
