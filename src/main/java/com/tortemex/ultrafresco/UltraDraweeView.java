package com.tortemex.ultrafresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.c.b_2;
import com.facebook.drawee.c.c_2;
import com.facebook.drawee.c.d_2;
import com.facebook.drawee.d.o;
import com.facebook.drawee.e.e_2;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView with shortcut setters for rounding and placeholder images, and a fixed
 * listener it attaches to the controllers it builds.
 */
public class UltraDraweeView extends SimpleDraweeView {
	private d_2<Object> listener;

	public UltraDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener(context, attrs);
	}
	
	public UltraDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener(context, attrs);
		initListener(context, attrs);
	}


	private void initListener(Context context, AttributeSet attrs) {
		// Every callback is empty. The instance exists so getListener and each load can share one
		// object.
		listener = new c_2<Object>() {

			@Override
			public void a(String id) {
				
				
			}
			@Override
			public void a(String id, Object extraInfo) {
				
			}
			@Override
			public void a(String id, Object extraInfo, Animatable animatable) {
				
			}
			@Override
			public void b(String id, Throwable throwable) {
				
			}
		};
	}
	
	@Override
	public void a(Uri uri, Object callerContext) {
		// The new controller is built from the URI, the caller context and the view's current
		// controller.
		com.facebook.drawee.g.d_2 cBuilder = getControllerBuilder().b(uri).e(callerContext).b(getController());
		// The listener is attached only when the builder is a b_2. Other builders get none.
		if (cBuilder instanceof b_2) {
			((b_2) cBuilder).a(listener);
		}
		// Replaces the controller on every call.
		setController(cBuilder.p());
	}
	
	public d_2<Object> getListener() {
		return listener;
	}
	
	/**
	 * Falls back to a new e_2 when the hierarchy returns null, so the setters below always have
	 * params to change.
	 */
	public e_2 getRoundingParams() {
		e_2 params = getHierarchy().c();
		if (params == null) {
			params = new e_2();
		}
		return params;
	}
	
	public void setBorderColor(int color) {
		// Each setter changes the current params and writes them back through setRoundingParmas. A
		// change made only to the returned params has no effect until it is written back.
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
		// Applies the OVERLAY_COLOR method together with the color in one write.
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
}
