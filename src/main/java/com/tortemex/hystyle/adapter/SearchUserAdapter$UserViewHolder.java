/*
 * Holds the views of one user search row for SearchUserAdapter to fill: the container and
 * subscribe button that take clicks, the avatar shown as a circular image, and the texts and sex
 * icon. The constructor stores the owning adapter first, then has ButterKnife assign every
 * annotated field from the row view, so the fields are null until that call finishes.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

import de.hdodenhof.circleimageview.CircleImageView;

class SearchUserAdapter$UserViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.item_search_user_container)
  RelativeLayout mRelativeContainer;
  @Bind(R.id.image_search_user_avatar)
  CircleImageView mImageAvatar;
  @Bind(R.id.text_search_user_nickname)
  TextView mTextNickName;
  @Bind(R.id.image_search_user_sex)
  ImageView mImageSex;
  @Bind(R.id.text_search_user_constelltion)
  TextView mTextConstelltion;
  @Bind(R.id.text_search_user_province)
  TextView mTextProvince;
  @Bind(R.id.text_search_user_city)
  TextView mTextCity;
  @Bind(R.id.linear_search_user_subscribe)
  LinearLayout mLinearSubscribe;
  @Bind(R.id.text_search_user_subscribe)
  TextView mTextSubscribe;
  final SearchUserAdapter adapter;

  public SearchUserAdapter$UserViewHolder(SearchUserAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
