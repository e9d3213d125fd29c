/*
 * LinearLayoutManager that measures exactly as its parent does. It also keeps, in a private field,
 * the RecyclerView.Recycler handed to the most recent onMeasure call.
 */
package com.tortemex.hystyle.detail.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class DetailLinearLayoutManager extends LinearLayoutManager {


    public DetailLinearLayoutManager(Context context) {
        super(context);
    }

    private RecyclerView.Recycler recycler;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        this.recycler = recycler;
    }
}
