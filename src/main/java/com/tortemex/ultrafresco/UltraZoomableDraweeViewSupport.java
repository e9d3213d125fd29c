/*
 * A variant of UltraZoomableDraweeView that differs only in where its zoom controller comes from.
 * It overrides createZoomableController to return the controller built by
 * ZoomableControllerFactory.create().
 */
package com.tortemex.ultrafresco;

import android.content.Context;
import android.util.AttributeSet;

import com.tortemex.ultrafresco.zoomable.ZoomableController;
import com.tortemex.ultrafresco.zoomable.ZoomableControllerFactory;

public class UltraZoomableDraweeViewSupport extends UltraZoomableDraweeView {

	public UltraZoomableDraweeViewSupport(Context context,
			com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}
	
	public UltraZoomableDraweeViewSupport(Context context) {
		super(context);
	}

	public UltraZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UltraZoomableDraweeViewSupport(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * All four constructors defer to the parent; only this factory hook changes.
	 */
	@Override
	protected ZoomableController createZoomableController() {
		return ZoomableControllerFactory.create();
	}
}
