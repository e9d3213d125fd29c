/*
 * Shows an avatar image from the URL passed in the "avatar" extra, falling back to a default
 * square image, and closes when the image is tapped.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.view.photo.PhotoView;

public class AvatarPreviewActivity extends BaseActivity {
    @Bind(R.id.photoView_avatar)
    PhotoView mPhotoView;
    private String headImgUrl;

    @OnClick(R.id.photoView_avatar)
    public void close(View view){
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            headImgUrl = bundle.getString("avatar");
        }
        mPhotoView.reset();
        // A null or empty URL, including the case with no extras at all, skips Glide and shows the
        // default drawable directly; a failed load ends on the same drawable through error().
        if(!TextUtils.isEmpty(headImgUrl)) {
            Glide.with(this).load(headImgUrl).error(R.drawable.img_square_default).into(mPhotoView);
        } else {
            mPhotoView.setImageResource(R.drawable.img_square_default);
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_preview;
    }
}
