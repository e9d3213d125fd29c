/*
 * Row holder for the recommended-users item. It keeps its adapter and, through ButterKnife, the
 * title and nested grid that bindRecommendUserItem sizes and fills with a RecommendUserAdapter.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class StyleAdapter$RecommendUserViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.item_style_recommend_title_text)
    TextView mTextRecommendTitle;

    @Bind(R.id.item_style_recommend_user_recyclerView)
    RecyclerView mRecommendUser;

    final StyleAdapter adapter;

    public StyleAdapter$RecommendUserViewHolder(StyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
