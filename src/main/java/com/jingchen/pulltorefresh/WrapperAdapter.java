/*
 * Exposes the inner RecyclerView adapter that an implementing adapter wraps.
 */
package com.jingchen.pulltorefresh;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {
    RecyclerView.Adapter getWrappedAdapter();
}
