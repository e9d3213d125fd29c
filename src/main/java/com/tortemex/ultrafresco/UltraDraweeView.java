/*
 * A SimpleDraweeView that attaches its own controller listener whenever an image URI is set. It
 * also offers one-call setters for the drawee hierarchy. Each rounding setter reads the current
 * RoundingParams (or a new one when none exists), changes one or more attributes, and writes the
 * params back through setRoundingParmas. Scale type, placeholder, failure and progress images go
 * straight to the hierarchy.
 */
package com.tortemex.ultrafresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class UltraDraweeView extends SimpleDraweeView {
	/**
	 * Set by initListener during construction and attached to each controller built in
	 * setImageURI.
	 */
	private ControllerListener<Object> listener;

	public UltraDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener(context, attrs);
	}
	
	public UltraDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener(context, attrs);
		initListener(context, attrs);
	}


	/**
	 * Every overridden callback has an empty body, so the attached listener reacts to no events.
	 */
	private void initListener(Context context, AttributeSet attrs) {
		listener = new BaseControllerListener<Object>() {

			@Override
			public void onRelease(String id) {
				
				
			}
			@Override
			public void onSubmit(String id, Object extraInfo) {
				
			}
			@Override
			public void onFinalImageSet(String id, Object extraInfo, Animatable animatable) {
				
			}
			@Override
			public void onFailure(String id, Throwable throwable) {
				
			}
		};
	}
	
	@Override
	public void setImageURI(Uri uri, Object callerContext) {
		// Passing the current controller lets the builder reuse it. The caller context is
		// forwarded to the new controller.
		com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder cBuilder = getControllerBuilder().setUri(uri).setCallerContext(callerContext).setOldController(getController());
		// The listener is attached only when the builder is an AbstractDraweeControllerBuilder. Other builders get none.
		if (cBuilder instanceof AbstractDraweeControllerBuilder) {
			((AbstractDraweeControllerBuilder) cBuilder).setControllerListener(listener);
		}
		setController(cBuilder.build());
	}
	
	/**
	 * Returns the same listener instance that setImageURI attaches.
	 */
	public ControllerListener<Object> getListener() {
		return listener;
	}
	
	/**
	 * Falls back to a new RoundingParams when the hierarchy returns null, so the setters below always have
	 * params to change.
	 */
	public RoundingParams getRoundingParams() {
		RoundingParams params = getHierarchy().getRoundingParams();
		if (params == null) {
			params = new RoundingParams();
		}
		return params;
	}
	
	/**
	 * Like the other rounding setters, this relies on getRoundingParams never returning null, so
	 * the chained call always has an object.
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
	 * Changes three settings in one write: circle rounding, the OVERLAY_COLOR method and the
	 * color.
	 */
	public void setOverlayColor(int color) {
		setRoundingParmas(getRoundingParams().setRoundAsCircle(true).setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(color));
	}
	
	/**
	 * The single point where rounding changes reach the hierarchy. Every rounding setter above and
	 * below funnels through it.
	 */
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
	 * These setters bypass RoundingParams and change the hierarchy directly.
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
}
