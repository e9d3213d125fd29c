/*
 * Shows one photo, read from the path in the "photoPath" argument, in a TouchImageView. The file
 * is loaded as JPEG bytes by PhotoCompressor and drawn by Glide, center-cropped, with a fallback
 * drawable while loading and on error.
 */
package com.tortemex.photopicker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tortemex.photopicker.R;
import com.tortemex.photopicker.utils.PhotoCompressor;
import com.tortemex.photopicker.view.TouchImageView;

public class PhotoSkimFragment extends Fragment {

    String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires the fragment to be created with an arguments bundle; a missing key leaves
        // photoPath null.
        photoPath = bundle.getString("photoPath");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_skim_photo, container, false);
        TouchImageView imageView = (TouchImageView) rootView.findViewById(R.id.iv_skim_pic);
        byte[] byteArray = null;
        byteArray = PhotoCompressor.loadJpegBytes(photoPath,1080);
        // Glide runs only while the fragment is attached and the loader returned non-empty bytes;
        // otherwise the image view stays as inflated.
        if (getContext() != null&&byteArray != null&&byteArray.length>0 ) {
            Glide.with(getContext())
                    .load(byteArray)
                    .placeholder(R.drawable.img_no_pic_style_big)
                    .centerCrop()
                    .error(R.drawable.img_no_pic_style_big)
                    .into(imageView);
        }
        return rootView;
    }
}
