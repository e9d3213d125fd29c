package com.tortemex.hystyle.find.callback;

import android.view.View;

/**
 * 条目点击监听回调
 */
public interface OnItemClickListener {
    /**
     * view   被点击的view
     * position  被点击的index
     */
    void onItemClick(View view, int position);
}
