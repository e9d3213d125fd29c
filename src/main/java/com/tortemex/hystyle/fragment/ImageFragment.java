/*
 * Shows one picture loaded by Glide into a PhotoView, using the URL in the "picture" argument,
 * centre-cropped, with the loading drawable as both placeholder and error image. With no URL it
 * loads that drawable itself. Either way the view is then enabled and given a click listener built
 * around this fragment.
 */
package com.tortemex.hystyle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.view.photo.PhotoView;

public class ImageFragment extends BaseFragment {

    @Bind(R.id.image_fragment)
    PhotoView mImageView;

    private String picUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments picUrl stays null, which later takes the else branch.
        if (bundle != null) {
            picUrl = bundle.getString("picture");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("----------->pic==onItemClick==getLargeImageUrl=mPicture=" + picUrl);

        // TextUtils.isEmpty treats both null and "" as having no picture.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide
                    .with(getActivity())
                    .load(picUrl)
                    .placeholder(R.drawable.img_photo_loading_black)
                    .error(R.drawable.img_photo_loading_black)
                    .centerCrop()
                    .into(mImageView);
        } else {
            // No picture given: show the loading placeholder itself
            Glide
                    .with(getActivity())
                    .load(Integer.valueOf(R.drawable.img_photo_loading_black))
                    .placeholder(R.drawable.img_photo_loading_black)
                    .error(R.drawable.img_photo_loading_black)
                    .centerCrop()
                    .into(mImageView);
        }

        mImageView.enable();
        mImageView.setOnClickListener(new ImageClickListener(this));

    }
}
